package com.garnovex.could;

import static com.garnovex.basic.user.UserAccountTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ListView;

import com.garnovex.basic.user.CloudAccount;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    /** Signed in on the user page; returns the project list with its cloud icon. */
    private Activity signedInProjectList(EGStarMainActivity main) throws Exception {
        account.signIn(main);
        return ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarProject, R.id.tvPopupMenuItemOpenProject);
    }

    @Test
    public void aTaskBecomesAProjectWithItsAttachmentsAndIsTakenThenSubmittedOnOpen() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the task's coordinate system (a copy of the default project's) and a stakeout point file
        File sys = tmp.newFile("Lot7.sys");
        Files.copy(new File(ProjectManager.getInstance().getProjectDir(), ProjectManager.getInstance().getCurrentProjectName()).toPath(),
                sys.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        File skp = tmp.newFile("lot7.skp");
        byte[] stakes = "S1,100,200,10\nS2,110,205,10\n".getBytes(StandardCharsets.UTF_8);
        Files.write(skp.toPath(), stakes);
        String taskId = account.cloud.addTask("surveyor", "Lot 7", sys, skp);

        Activity projects = signedInProjectList(main);
        projects.findViewById(R.id.imageViewCloudsync).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog filter = (MultipleChoiceDialog) projects.getFragmentManager().findFragmentByTag("singleDialog");
        shadowOf(((CustomAlertDialog) filter.getDialog()).getListView()).performItemClick(3);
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
    }
}
