package com.garnovex.basic.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.R;
import com.garnovex.gnss.customs.ConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.CloudStandIn;

/**
 * Cloud account: sign-up and login against the cloud stand-in on 127.0.0.1
 * (the address is typed on the login screen, which points RetrofitClient at it).
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CloudStandIn cloud;

    /** As on a device, Retrofit hands its answers to the main thread. */
    public static void androidCallbacks() {
        new okhttp3.OkHttpClient();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new retrofit2.Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Before
    public void setUp() throws Exception {
        androidCallbacks();
        // signed out, as after the logout of an earlier session
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).setLoginCredentials("", "");
        AppConfig.getInstance(null).setSynCheckPass("");
        cloud = new CloudStandIn(tmp.newFolder("cloud"), 81);
        cloud.start();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Opens the login screen as the user page does (for a result) and types the stand-in's
     * address into its server dialog.
     */
    public static UserLoginActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        login.onItemSelected(100, "127.0.0.1");
        return login;
    }

    static UserLoginActivity signUpAndLogin(CloudStandIn cloud) throws Exception {
        UserLoginActivity login = openLogin();
        login.findViewById(R.id.TextViewForRegister).performClick();
        UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(reg, R.id.editTextUserRgt, "surveyor");
        type(reg, R.id.editTextPswRgt, "s3cret");
        type(reg, R.id.editTextPsw02Rgt, "s3cret");
        type(reg, R.id.editTextPsw03Mobile, "13800000000");
        reg.findViewById(R.id.btGetMobileCode).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        type(reg, R.id.editTextPsw04MobileCode, cloud.smsCodes.get("13800000000"));
        reg.findViewById(R.id.Register).performClick();
        waitFor(reg::isFinishing);
        assertTrue("sign-up accepted", reg.isFinishing());

        type(login, R.id.editTextUser, "surveyor");
        type(login, R.id.editTextPsw, "s3cret");
        login.findViewById(R.id.buttonLogin).performClick();
        waitFor(login::isFinishing);
        assertTrue("login accepted", login.isFinishing());
        return login;
    }

    @Test
    public void signUpThenLoginStoresTheTokenAndTheUser() throws Exception {
        UserLoginActivity login = signUpAndLogin(cloud);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(cloud.tokens.get("surveyor"),
                ConfigStore.getInstance(RuntimeEnvironment.getApplication()).getLoginToken());
        // the user the user page shows, and the data sync switched on
        assertEquals("surveyor", AppConfig.getInstance(null).getLoginUser());
        assertTrue(AppConfig.getInstance(null).isUseSyn());
    }

    @Test
    public void loginWithAnEmptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        UserLoginActivity login = openLogin();
        type(login, R.id.editTextUser, "surveyor");
        type(login, R.id.editTextPsw, "");
        login.findViewById(R.id.buttonLogin).performClick();
        waitFor(() -> false);

        assertFalse(login.isFinishing());
        assertTrue(cloud.tokens.isEmpty());
        assertEquals(login.getString(R.string.UserMessageFail), ShadowToast.getTextOfLatestToast());
    }
}
