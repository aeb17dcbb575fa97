/*
 * Exercises the project list reached from the Project popup in three cases: deleting a ticked
 * project, cancelling that deletion, and reloading after a scan that found no project folder. Each
 * test creates projects through ProgramStart.newProject with AsyncTask work forced inline, so
 * folder creation and list loading finish before the next step. Rows are located by project name
 * with rowOf, which returns -1 when the name is not listed.
 */
package com.garnovex.basic.project;

import static com.garnovex.egstar.project.NewProjectTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import com.garnovex.config.ProjectManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Project popup → "Open project": a ticked project is deleted from the list and from storage. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {

    @Test
    public void tickedProjectIsDeleted() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        // With the executor replaced by a direct call, every AsyncTask started after this line
        // runs to completion synchronously. The project creation and list load below rely on that.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ProgramStart.newProject(main, "Old");
        ProgramStart.newProject(main, "Cur");
        // Each project is a folder named after it under the project data path. It must exist
        // before the deletion, or the later exists check would prove nothing.
        File old = new File(ProjectManager.getInstance().getProjectDataPath(), "Old");
        assertTrue(old.isDirectory());

        ProjectPageManageListActivity list = (ProjectPageManageListActivity)
                ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarProject, R.id.tvPopupMenuItemOpenProject);
        ShadowLooper.idleMainLooper();
        ListView rows = (ListView) list.findViewById(R.id.listViewtrajectorymanager);
        int row = rowOf(rows, "Old");
        assertTrue(row >= 0);
        // Edit is pressed before the row click. The row click then ticks the row that barRemove
        // acts on.
        list.findViewById(R.id.textViewEdit).performClick();
        // performItemClick needs a view, a position and an id, so the row's view is built from the
        // adapter. The row index is passed as both position and id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        list.findViewById(R.id.barRemove).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion posted by the dialog's positive button finish before the folder and
        // the list are checked.
        ShadowLooper.idleMainLooper();

        assertFalse(old.exists());
        assertEquals(-1, rowOf(rows, "Old"));
        // "default" stays listed and Cur's folder is checked separately, so the test confirms that
        // only the ticked project was removed.
        assertTrue(rowOf(rows, "default") >= 0);
        assertTrue(new File(ProjectManager.getInstance().getProjectDataPath(), "Cur").isDirectory());
    }

    /** Removing a ticked project and pressing the dialog's cancel button keeps it. */
    @Test
    public void cancelInRemoveDialogKeepsProject() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ProgramStart.newProject(main, "Kept");
        ProgramStart.newProject(main, "Now");
        File kept = new File(ProjectManager.getInstance().getProjectDataPath(), "Kept");

        ProjectPageManageListActivity list = (ProjectPageManageListActivity)
                ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarProject, R.id.tvPopupMenuItemOpenProject);
        ShadowLooper.idleMainLooper();
        ListView rows = (ListView) list.findViewById(R.id.listViewtrajectorymanager);
        int row = rowOf(rows, "Kept");
        list.findViewById(R.id.textViewEdit).performClick();
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        list.findViewById(R.id.barRemove).performClick();
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        String cancel = list.getString(R.string.SettingItemCoordinateSystemDialogTipCancel);
        // Which side of the dialog holds the cancel label is not fixed. The test picks the
        // negative button if it reads cancel and the positive one otherwise, then asserts that the
        // chosen button really shows the cancel text.
        int which = cancel.contentEquals(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText())
                ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE;
        assertEquals(cancel, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(kept.isDirectory());
        assertTrue(rowOf(rows, "Kept") >= 0);
    }

    /** A scan that finds no project folder does not keep the next load from listing the projects. */
    @Test
    public void listLoadsAgainAfterAScanOfAMissingFolder() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ProgramStart.newProject(main, "Back");
        // away is the data folder's path with "~" appended, a sibling name. Renaming to it makes
        // the project folder vanish for the first scan.
        File data = new File(ProjectManager.getInstance().getProjectDataPath()), away = new File(data + "~");
        assertTrue(data.renameTo(away));
        ProjectPageManageListActivity list = (ProjectPageManageListActivity)
                ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarProject, R.id.tvPopupMenuItemOpenProject);
        // This first load scans while the data folder is missing.
        ShadowLooper.idleMainLooper();
        // The folder is restored before the second load. The rename must succeed, or the reload
        // would have nothing to find.
        assertTrue(away.renameTo(data));
        // showLoadingState starts a new load on the same list screen. The assertion then requires
        // that the earlier empty scan does not stop it listing the projects.
        list.showLoadingState();
        ShadowLooper.idleMainLooper();
        assertTrue(rowOf((ListView) list.findViewById(R.id.listViewtrajectorymanager), "default") >= 0);
    }
}
