package com.garnovex.could;

import static com.garnovex.basic.user.UserAccountTest.openLogin;
import static com.garnovex.basic.user.UserAccountTest.returnTo;
import static com.garnovex.basic.user.UserAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.garnovex.basic.user.UserAccountTest;
import com.garnovex.basic.user.UserLoginActivity;
import com.garnovex.basic.user.UserPageManageActivity;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.CloudStandIn;

/**
 * Field tasks: signed in on the user page, the project list's cloud icon offers the task filter,
 * and the chosen filter loads the user's tasks from the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        UserAccountTest.androidCallbacks();
        cloud = new CloudStandIn(tmp.newFolder("cloud"), 81);
        cloud.start();
        cloud.passwords.put("surveyor", "s3cret");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void theProjectListsTaskFilterLoadsTheUsersTasks() throws Exception {
        // tasks come with the files to work on; a task without any is not listed
        File points = tmp.newFile("lot7.csv");
        Files.write(points.toPath(), "P1,100,200,10\n".getBytes(StandardCharsets.UTF_8));
        cloud.addTask("surveyor", "Boundary of lot 7", points);
        cloud.addTask("surveyor", "No files yet");
        cloud.addTask("someone", "Not mine", points);
        EGStarMainActivity main = ProgramStart.mainScreen();
        UserPageManageActivity page = (UserPageManageActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarAbout, R.id.tvPopupMenuItemCouldPlatform);
        UserLoginActivity login = openLogin(page);
        UserAccountTest.login(login, "surveyor", "s3cret");
        returnTo(page, login);
        waitFor(() -> !AppConfig.getInstance(null).getSynCheckPass().isEmpty());

        Activity projects = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarProject, R.id.tvPopupMenuItemOpenProject);
        projects.findViewById(R.id.imageViewCloudsync).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog filter = (MultipleChoiceDialog) projects.getFragmentManager().findFragmentByTag("singleDialog");
        ListView choices = ((CustomAlertDialog) filter.getDialog()).getListView();
        assertEquals(4, choices.getAdapter().getCount());
        // "All"
        shadowOf(choices).performItemClick(3);
        waitFor(() -> !CloudTaskManager.getInstance(projects).getTaskList().isEmpty());

        assertEquals(1, CloudTaskManager.getInstance(projects).getTaskList().size());
        assertEquals("Boundary of lot 7", CloudTaskManager.getInstance(projects).getTaskList().get(0).getFileName());
    }
}
