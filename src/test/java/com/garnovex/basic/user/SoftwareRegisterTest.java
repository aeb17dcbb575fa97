package com.garnovex.basic.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.register.RegisterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Software registration screen, from the main screen's About popup: the licence check
 * stays in force, so a typed code is refused by the licence library and the screen keeps its
 * unregistered state.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareRegisterTest {

    @Test
    public void aTypedCodeIsRefusedAndTheScreenStaysUnregistered() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                "android.permission.READ_PRIVILEGED_PHONE_STATE");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        // the device id, as the licence manager reads it once the phone permission is granted
        RegisterManager.getInstance(app).initDeviceId(app);
        // main screen, About popup, "App register"
        UserPageManageRegisterActivity screen = (UserPageManageRegisterActivity) ProgramStart.fromPopup(
                ProgramStart.mainScreen(), R.id.layoutMainUIToolBarAbout, R.id.tvPopupMenuItemAppRegister);
        String machineCode = ((TextView) screen.findViewById(R.id.TextView02)).getText().toString();
        String deadline = ((TextView) screen.findViewById(R.id.TextView06)).getText().toString();
        assertEquals("A80861234567890123", RegisterManager.getInstance(null).getMachineId());

        ((EditText) screen.findViewById(R.id.editTextRegisterSn)).setText("ab12 cd34 ef56 gh78");
        screen.findViewById(R.id.buttonRegister).performClick();

        assertEquals(screen.getString(R.string.setting_item_register_error), ShadowToast.getTextOfLatestToast());
        assertEquals(machineCode, ((TextView) screen.findViewById(R.id.TextView02)).getText().toString());
        assertEquals(deadline, ((TextView) screen.findViewById(R.id.TextView06)).getText().toString());
    }
}
