package com.garnovex.basic.user;

import static com.garnovex.basic.user.UserAccountTest.openUserPage;
import static com.garnovex.basic.user.UserAccountTest.type;
import static com.garnovex.basic.user.UserAccountTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.report.UpdateManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The user page's services against the cloud stand-in, whose host names the test JVM resolves to
 * this machine (src/test/resources/hosts): feedback and the app update check and download.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServicesTest {
    @Rule
    public CloudAccount account = new CloudAccount();

    @Test
    public void feedbackIsSentAndTheUpdateCheckOffersOnlyANewerVersion() throws Exception {
        UserPageManageActivity page = openUserPage();
        page.findViewById(R.id.layoutAboutSystemFeedBack).performClick();
        UserPageManageAboutSystemFeedBackActivity feedback = ProgramStart.follow(page);
        type(feedback, R.id.editTextFeedBackDescription, "The level bubble drifts");
        type(feedback, R.id.editTextFeedBackContract, "surveyor@site.test");
        feedback.findViewById(R.id.buttonSendFeedBack).performClick();
        // Both are needed: the feedback entry shows the request arrived, and the toast shows the
        // app handled the answer.
        waitFor(() -> !account.cloud.feedback.isEmpty() && ShadowToast.getLatestToast() != null);
        // Each received feedback is a map of form fields; only the description's presence among
        // the values is checked.
        assertTrue(account.cloud.feedback.get(0).containsValue("The level bubble drifts"));
        assertEquals(feedback.getString(R.string.setting_item_feedback_success), ShadowToast.getTextOfLatestToast());

        account.cloud.appName = "app.apk";
        account.cloud.description = "Fixes";
        // the server's version is the app's own: no update
        account.cloud.version = ControlDataSourceGlobalUtil.versionName;
        page.findViewById(R.id.layoutUpdateCheckVersion).performClick();
        // The wait ends only on this toast, since other toasts may show before the check's answer.
        waitFor(() -> page.getString(R.string.setting_item_check_update_is_newest).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.setting_item_check_update_is_newest), ShadowToast.getTextOfLatestToast());
        assertFalse(UpdateManager.getInstance().hasUpdate);

        // A version the app rates newer than its own, so the same click now sets hasUpdate.
        account.cloud.version = "9.9.1";
        page.findViewById(R.id.layoutUpdateCheckVersion).performClick();
        waitFor(() -> UpdateManager.getInstance().hasUpdate);
        assertTrue(UpdateManager.getInstance().hasUpdate);

        // the offered version downloads byte for byte and the installer is handed that file
        account.cloud.apk = "PK\3\4 the 9.9.1 package".getBytes(StandardCharsets.ISO_8859_1);
        // The download offer shows after the check; its positive button starts the download.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity below can take it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(account.cloud.apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
