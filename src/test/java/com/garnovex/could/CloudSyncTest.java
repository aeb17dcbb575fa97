package com.garnovex.could;

import static com.garnovex.basic.user.UserAccountTest.openLogin;
import static com.garnovex.basic.user.UserAccountTest.type;
import static com.garnovex.basic.user.UserAccountTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.garnovex.basic.user.UserAccountTest;
import com.garnovex.basic.user.UserLoginActivity;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.CloudStandIn;

/**
 * Cloud data sync of the coordinate-system folder, set up as the coordinate-system list does it
 * (folder, ".sys", cloud folder "2") and started from its sync confirmation, against the cloud
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        UserAccountTest.androidCallbacks();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).setLoginCredentials("", "");
        AppConfig.getInstance(null).setSynCheckPass("");
        cloud = new CloudStandIn(tmp.newFolder("cloud"), 81);
        cloud.start();
        cloud.passwords.put("surveyor", "s3cret");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The coordinate-system list's sync: its folder settings, then the confirmation. */
    private static void syncCoordinateSystems(Activity screen) {
        CloudSyncManager sync = CloudSyncManager.getInstance(screen);
        sync.setConfig(ProjectManager.getInstance().getCoordSysPath(), ".sys", "2");
        sync.setMode(0);
        sync.showSyncConfirm(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void uploadedCoordinateSystemIsListedAndDownloadedBackTheSame() throws Exception {
        UserLoginActivity login = openLogin();
        type(login, R.id.editTextUser, "surveyor");
        type(login, R.id.editTextPsw, "s3cret");
        login.findViewById(R.id.buttonLogin).performClick();
        waitFor(login::isFinishing);
        // back on the user page, which fetches the token the data calls carry
        LoginRegisterManager.getInstance(login).syncCloud();
        waitFor(() -> !AppConfig.getInstance(null).getSynCheckPass().isEmpty());
        assertTrue(CloudSyncManager.getInstance(login).canSync());

        File sys = new File(ProjectManager.getInstance().getCoordSysPath(), "Site 1.sys");
        sys.getParentFile().mkdirs();
        byte[] content = "[CoordinateSystem]\nName=Site 1\nEllipsoid=WGS84\nCentralMeridian=114\n"
                .getBytes(StandardCharsets.UTF_8);
        Files.write(sys.toPath(), content);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        syncCoordinateSystems(screen);
        waitFor(() -> !cloud.files.isEmpty());
        CloudStandIn.StoredFile stored = cloud.files.values().iterator().next();
        assertEquals("Site 1.sys", stored.name);
        assertArrayEquals(content, stored.data);

        assertTrue(sys.delete());
        syncCoordinateSystems(screen);
        waitFor(() -> sys.length() == content.length);
        assertArrayEquals(content, Files.readAllBytes(sys.toPath()));
        assertEquals(1, cloud.files.size());
    }
}
