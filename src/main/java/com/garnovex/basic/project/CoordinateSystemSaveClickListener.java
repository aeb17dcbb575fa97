/*
 * When its dialog button is clicked, reads the name typed on the add/modify page and makes sure it
 * carries a .sys extension. It then asks ProjectManager to open that name from its directory and
 * returns to the previous page.
 */
package com.garnovex.basic.project;

import android.content.DialogInterface;

import com.garnovex.config.ProjectManager;

class CoordinateSystemSaveClickListener implements DialogInterface.OnClickListener {
    final ProjectItemPageCoordinateSystemAddModifyActivity activity;

    CoordinateSystemSaveClickListener(ProjectItemPageCoordinateSystemAddModifyActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String coordSysName = activity.coordSystemNameEdit.getText().toString();
        // The test ignores case and matches ".sys" anywhere in the name. For example, "Grid.SYS"
        // is kept as is, while "grid" becomes "grid.sys".
        if (coordSysName.toLowerCase().indexOf(".sys") < 0)
            coordSysName += ".sys";
        ProjectManager.getInstance().openProjectFromDir(coordSysName, true);
        activity.returnToPreviousPage();
    }
}
