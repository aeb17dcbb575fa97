package com.garnovex.could;

import static com.garnovex.basic.user.UserAccountTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.garnovex.basic.user.CloudAccount;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import standin.CloudStandIn;

/**
 * Field tasks: signed in on the user page, the project list's cloud icon offers the task filter,
 * and the chosen filter loads the user's tasks from the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTaskTest {
    @Rule
    public CloudAccount account = new CloudAccount();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The project stays open in the program between tests: the others start in "default". */
    @After
    public void reopenDefault() {
        ProjectManager.getInstance().openProject("default");
    }

    /** Signed in on the user page; returns the project list with its cloud icon. */
    private Activity signedInProjectList(EGStarMainActivity main) throws Exception {
        account.signIn(main);
        return ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarProject, R.id.tvPopupMenuItemOpenProject);
    }

    @Test
    public void aTaskBecomesAProjectWithItsAttachmentsAndIsTakenThenSubmittedOnOpen() throws Exception {
        claimAndOpenTask(ProgramStart.mainScreen());
    }

    /**
     * A task with a coordinate system and a stake file: the chosen filter claims it, it becomes a
     * project with its attachments, and opening that project binds and submits the task.
     */
    private String claimAndOpenTask(EGStarMainActivity main) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the task's coordinate system (a copy of the default project's) and a stakeout point file
        File sys = projectSystemCopy("Lot7.sys");
        File skp = tmp.newFile("lot7.skp");
        byte[] stakes = "S1,100,200,10\nS2,110,205,10\n".getBytes(StandardCharsets.UTF_8);
        Files.write(skp.toPath(), stakes);
        String taskId = account.cloud.addTask("surveyor", "Lot 7", sys, skp);

        Activity projects = signedInProjectList(main);
        claimTasks(projects);
        File project = new File(ProjectManager.getInstance().getProjectDataPath(), "Lot 7");
        File stakeFile = new File(ProjectManager.getInstance().getStakeoutPath(), "lot7.skp");
        waitFor(() -> new File(project, "Lot7.sys").exists() && stakeFile.length() == stakes.length
                && account.cloud.tasks.get(taskId).status == 1);

        assertArrayEquals(Files.readAllBytes(sys.toPath()), Files.readAllBytes(new File(project, "Lot7.sys").toPath()));
        assertArrayEquals(stakes, Files.readAllBytes(stakeFile.toPath()));
        // taken: in progress on the cloud
        assertEquals(1, account.cloud.tasks.get(taskId).status);

        // the new project is listed; opening it binds the task to it and submits it
        ListView rows = (ListView) projects.findViewById(R.id.listViewtrajectorymanager);
        int row = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            TextView name = rows.getAdapter().getView(i, null, rows).findViewById(R.id.textProgramName);
            if ("Lot 7".equals(name.getText().toString())) row = i;
        }
        assertTrue("task project listed", row >= 0);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lot 7", ProjectManager.getInstance().getProjectName());
        assertEquals(taskId, ProjectConfigManager.getInstance().getConfig().getProjectTaskConfig().getName());
        waitFor(() -> account.cloud.tasks.get(taskId).detailRequests == 2);
        assertEquals("claimed, then submitted", 2, account.cloud.tasks.get(taskId).detailRequests);
        return taskId;
    }

    /** A copy of the open project's coordinate system file, for a task. */
    private File projectSystemCopy(String name) throws Exception {
        File sys = tmp.newFile(name);
        Files.copy(new File(ProjectManager.getInstance().getProjectDir(), ProjectManager.getInstance().getCurrentProjectName()).toPath(),
                sys.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return sys;
    }

    /** The project list's cloud button, then the filter's entry that claims the user's tasks. */
    private static void claimTasks(Activity projects) {
        projects.findViewById(R.id.imageViewCloudsync).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog filter = (MultipleChoiceDialog) projects.getFragmentManager().findFragmentByTag("singleDialog");
        shadowOf(((CustomAlertDialog) filter.getDialog()).getListView()).performItemClick(3);
    }

    /** Claiming two tasks binds each new project to its task; the open local project stays local. */
    @Test
    public void claimingTwoTasksLeavesTheOpenProjectLocal() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File sys = projectSystemCopy("Pits.sys");
        String first = account.cloud.addTask("surveyor", "Pit 1", sys);
        String second = account.cloud.addTask("surveyor", "Pit 2", sys);

        Activity projects = signedInProjectList(main);
        claimTasks(projects);
        File secondConfig = new File(ProjectManager.getInstance().getProjectDataPath(), "Pit 2/Config/ProjectConfig.xml");
        waitFor(() -> secondConfig.exists() && account.cloud.tasks.get(first).status == 1 && account.cloud.tasks.get(second).status == 1);
        assertTrue(new String(Files.readAllBytes(secondConfig.toPath()), StandardCharsets.UTF_8).contains("<name>" + second + "</name>"));
        // each new project has its own survey database
        assertTrue(new File(secondConfig.getParentFile().getParentFile(), "Survey/Pit 2.db").isFile());
        projects.finish();

        Activity library = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
        library.findViewById(R.id.btStatus).performClick();
        assertEquals(library.getString(R.string.LocalProjectStatus), ShadowToast.getTextOfLatestToast());
    }

    /**
     * In the claimed task's project, the point list's upload-status button: the ticked summary
     * (point count, coordinate system, remark) and the points exported as CSV go to the task,
     * which the upload marks done.
     */
    @Test
    public void theClaimedTasksSummaryAndPointsReachTheTask() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        CloudStandIn.Task task = account.cloud.tasks.get(claimAndOpenTask(main));
        // a point as the survey collects it
        SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromNorthEastHeight(3320001.5, 596001.25, 48.0), Arrays.asList("S1", "TREE"));
        Activity library = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
        library.findViewById(R.id.btStatus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CustomAlertDialog upload = (CustomAlertDialog) ((DialogFragment) library.getFragmentManager()
                .findFragmentByTag("SurveyPointUpload")).getDialog();
        for (int box : new int[] {R.id.checkTemplateIsSelectedPointNum, R.id.checkTemplateIsSelectedCoorSys,
                R.id.checkTemplateIsSelectedAddRemark, R.id.checkTemplateIsSelectedExport}) {
            upload.findViewById(box).performClick();
        }
        ((EditText) upload.findViewById(R.id.editTextAddRemark)).setText("as staked");
        upload.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !task.log.isEmpty() && !task.results.isEmpty() && task.status == 100);

        JSONObject summary = new JSONObject(task.log.get(0));
        assertEquals("1", summary.getString("pointSum"));
        assertEquals("Lot 7", summary.getString("coorSys"));
        assertEquals("as staked", summary.getString("remark"));
        assertTrue(task.results.get(0).name.endsWith(".csv"));
        assertTrue(new String(task.results.get(0).data, "GB2312").contains("S1"));
        assertEquals(100, task.status);
    }
}
