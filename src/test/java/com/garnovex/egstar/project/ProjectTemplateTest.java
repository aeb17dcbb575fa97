/*
 * Creates the project "Road1", then opens New project again and picks "default" as a template
 * through the project picker. The picker's row is found by matching display names in AppSession's
 * layer manager, and the handler is called for that row. The picker's result is passed back to the
 * New project screen by hand. With the template box checked, Sure should open "Road2" and write
 * its .gp file.
 */
package com.garnovex.egstar.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basiccommon.AppSession;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** "New project" with "use a project as template": the picker lists the projects and the new one is made from the picked one. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTemplateTest {

    @Test
    public void projectMadeFromATemplateIsCreated() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        // AsyncTasks run on the calling thread, so project creation is finished before the next
        // step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With Road1 open, the template picked below is a project other than the current one.
        ProgramStart.newProject(main, "Road1");

        Activity screen = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarProject, R.id.tvPopupMenuItemNewProject);
        screen.findViewById(R.id.layoutSelectApplyProject).performClick();
        // peek leaves the intent queued for follow, which takes it; this copy is the request later
        // answered by receiveResult.
        Intent pick = shadowOf(screen).peekNextStartedActivity();
        SelectApplyProjectListActivity list = ProgramStart.follow(screen);
        ShadowLooper.idleMainLooper();
        int row = -1;
        // The last row whose name is "default" wins; when none matches, row stays -1 and the
        // assertion fails.
        for (int i = 0; i < list.getItemCount(); i++) {
            if ("default".equals(AppSession.getInstance().layerManager.getItems().get(i).getDisplayName())) row = i;
        }
        assertTrue(row >= 0);
        list.onItemClick(null, null, row, 0);
        // Delivers the picker's result to the New project screen by hand, as the system would
        // after the picker finishes.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("default", ((TextView) screen.findViewById(R.id.tvApplyProject)).getText().toString());
        ((CheckBox) screen.findViewById(R.id.CheckBoxUseProject)).setChecked(true);
        ((EditText) screen.findViewById(R.id.edtProjectName)).setText("Road2");
        screen.findViewById(R.id.btnSure).performClick();
        assertEquals("Road2", ProjectManager.getInstance().getProjectName());
        assertTrue(new File(ProjectManager.getInstance().getProjectDataPath(), "Road2/Road2.gp").isFile());
    }
}
