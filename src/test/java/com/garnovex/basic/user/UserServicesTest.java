package com.garnovex.basic.user;

import static com.garnovex.basic.user.UserAccountTest.openUserPage;
import static com.garnovex.basic.user.UserAccountTest.type;
import static com.garnovex.basic.user.UserAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.report.UpdateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CloudStandIn;

/**
 * The user page's services against the cloud stand-in, whose host names the test JVM resolves to
 * this machine (src/test/resources/hosts): feedback and the app update check.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServicesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        UserAccountTest.androidCallbacks();
        cloud = new CloudStandIn(tmp.newFolder("cloud"), 81);
        cloud.start();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void feedbackIsSentAndTheUpdateCheckFindsTheServersVersion() throws Exception {
        UserPageManageActivity page = openUserPage();
        page.findViewById(R.id.layoutAboutSystemFeedBack).performClick();
        UserPageManageAboutSystemFeedBackActivity feedback = ProgramStart.follow(page);
        type(feedback, R.id.editTextFeedBackDescription, "The level bubble drifts");
        type(feedback, R.id.editTextFeedBackContract, "surveyor@site.test");
        feedback.findViewById(R.id.buttonSendFeedBack).performClick();
        waitFor(() -> !cloud.feedback.isEmpty() && ShadowToast.getLatestToast() != null);
        assertTrue(cloud.feedback.get(0).containsValue("The level bubble drifts"));
        assertEquals(feedback.getString(R.string.setting_item_feedback_success), ShadowToast.getTextOfLatestToast());

        cloud.appName = "app.apk";
        cloud.version = "9.9.1";
        cloud.description = "Fixes";
        page.findViewById(R.id.layoutUpdateCheckVersion).performClick();
        waitFor(() -> UpdateManager.getInstance().hasUpdate);
        assertTrue(UpdateManager.getInstance().hasUpdate);
    }
}
