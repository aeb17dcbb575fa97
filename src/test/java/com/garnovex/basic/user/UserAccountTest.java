package com.garnovex.basic.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.egstar.StartProgramTest;
import com.garnovex.gnss.customs.ConfigStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Cloud account, reached from the main screen's About popup: sign-up, login and logout against the
 * cloud stand-in on 127.0.0.1 (the address is typed on the login screen, which points
 * RetrofitClient at it).
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {
    @Rule
    public CloudAccount account = new CloudAccount();

    /** As on a device, Retrofit hands its answers to the main thread. */
    public static void androidCallbacks() {
        // The OkHttpClient is created first, so that OkHttp sets itself up under the JVM's real VM
        // name before the name is changed below.
        new okhttp3.OkHttpClient();
        String vm = System.getProperty("java.vm.name");
        // Retrofit chooses its platform once, from java.vm.name being "Dalvik"; building under
        // that name makes it the Android platform, whose callbacks are posted to the main looper,
        // and later Retrofit instances keep that choice.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new retrofit2.Retrofit.Builder();
        } finally {
            // Restoring the name in finally keeps the real value for all other code, even when the
            // builder throws.
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Polls at most 500 times with 10 ms sleeps, so about 5 s of waiting, and returns without
     * failing when time runs out; callers assert afterwards. The last idle runs posted work once
     * more, even after the condition held.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A missing id makes setText throw on null; an id of a view that is not an EditText fails the
     * cast.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The user page, as a user opens it: main screen, About popup, "Cloud platform". */
    public static UserPageManageActivity openUserPage() {
        return (UserPageManageActivity) ProgramStart.fromPopup(ProgramStart.mainScreen(),
                R.id.layoutMainUIToolBarAbout, R.id.tvPopupMenuItemCouldPlatform);
    }

    /**
     * Taps the user name on the user page (signed out), which opens the login screen for a
     * result, and types the stand-in's address into the login screen's server dialog.
     */
    public static UserLoginActivity openLogin(UserPageManageActivity page) {
        // The click starts the login screen for a result; follow builds that started screen.
        page.findViewById(R.id.textviewUser).performClick();
        UserLoginActivity login = ProgramStart.follow(page);
        login.findViewById(R.id.TextViewSouthCloudAddress).performClick();
        // Idling lets the address dialog show, so the lookup by the "InputAddDialog" tag finds its
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) login.getFragmentManager().findFragmentByTag("InputAddDialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.editTextSelectTemplate)).setText("127.0.0.1");
        ((CustomAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's handling, so the typed address is in use before any login
        // request is sent.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Hands the login screen's result back to the user page. */
    public static void returnTo(UserPageManageActivity page, UserLoginActivity login) {
        // The intent names the request being answered; the result code and data are whatever the
        // login screen last set, so this only carries a sign-in after login has finished.
        shadowOf(page).receiveResult(new Intent(page, UserLoginActivity.class), shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
    }

    /**
     * The login screen finishes only when the login is accepted; on refusal waitFor runs out
     * quietly, and callers check isFinishing.
     */
    public static void login(UserLoginActivity login, String user, String password) throws Exception {
        type(login, R.id.editTextUser, user);
        type(login, R.id.editTextPsw, password);
        login.findViewById(R.id.buttonLogin).performClick();
        waitFor(login::isFinishing);
    }

    @Test
    public void signUpThenLoginShowsTheUserOnTheUserPageAndLogoutClearsIt() throws Exception {
        UserPageManageActivity page = openUserPage();
        UserLoginActivity login = openLogin(page);
        login.findViewById(R.id.TextViewForRegister).performClick();
        UserRegisterActivity reg = ProgramStart.follow(login);
        type(reg, R.id.editTextUserRgt, "surveyor");
        type(reg, R.id.editTextPswRgt, "s3cret");
        type(reg, R.id.editTextPsw02Rgt, "s3cret");
        type(reg, R.id.editTextPsw03Mobile, "13800000000");
        reg.findViewById(R.id.btGetMobileCode).performClick();
        // Without this wait the smsCodes lookup below could find nothing yet.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        type(reg, R.id.editTextPsw04MobileCode, account.cloud.smsCodes.get("13800000000"));
        reg.findViewById(R.id.Register).performClick();
        waitFor(reg::isFinishing);
        assertTrue("sign-up accepted", reg.isFinishing());

        login(login, "surveyor", "s3cret");
        assertTrue("login accepted", login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(account.cloud.tokens.get("surveyor"),
                ConfigStore.getInstance(RuntimeEnvironment.getApplication()).getLoginToken());
        returnTo(page, login);
        TextView user = (TextView) page.findViewById(R.id.textviewUser);
        assertEquals("surveyor", user.getText().toString());
        // A successful login switches the sync flag on.
        assertTrue(AppConfig.getInstance(null).isUseSyn());

        page.findViewById(R.id.buttonExit).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the logout confirmation's handling, after which the user name reverts to the
        // login prompt and the stored user is empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.LoginText), user.getText().toString());
        assertEquals("", AppConfig.getInstance(null).getLoginUser());
    }

    /** Signed in, the user page's rows have height and a label, the exit button its word; its picture goes to target/user-page.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void userPageShowsLabelledRowsAndButtons() throws Exception {
        // signIn returns only once the sync check pass is set, so the page shows its signed-in
        // rows; native graphics gives the rows real measured heights.
        UserPageManageActivity page = account.signIn(ProgramStart.mainScreen());
        for (int row : new int[] {R.id.linearLayoutRegister, R.id.layoutUpdateCheckVersion, R.id.layoutAboutSystem,
                R.id.layoutManageTemplate, R.id.layoutAboutSystemFeedBack, R.id.SynchronizationDatasSetting}) {
            ViewGroup group = page.findViewById(row);
            // The resource entry name in the message tells which row has no height or an empty
            // first child label.
            assertTrue(page.getResources().getResourceEntryName(row), group.getHeight() > 0
                    && ((TextView) group.getChildAt(0)).getText().length() > 0);
        }
        assertEquals(page.getString(R.string.logout), ((Button) page.findViewById(R.id.buttonExit)).getText().toString());
        // the page's whole scrolled content
        View content = ((ViewGroup) page.findViewById(R.id.SynchronizationDatasSetting).getParent());
        StartProgramTest.savePicture(content, new File("target/user-page.png"));
    }

    @Test
    public void loginWithAnEmptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        UserLoginActivity login = openLogin(openUserPage());
        type(login, R.id.editTextUser, "surveyor");
        type(login, R.id.editTextPsw, "");
        login.findViewById(R.id.buttonLogin).performClick();
        waitFor(() -> false);

        assertFalse(login.isFinishing());
        assertTrue(account.cloud.tokens.isEmpty());
        assertEquals(login.getString(R.string.UserMessageFail), ShadowToast.getTextOfLatestToast());
    }
}
