package com.garnovex.gnss.customs;

import static com.garnovex.basic.user.UserAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.garnovex.basic.user.CloudAccount;
import com.garnovex.basic.user.UserPageManageActivity;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.gnss.config.SicClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Device binding: signed in, with a receiver connected over Wi-Fi, the receiver's advanced page
 * (Configure popup, work mode, Advanced, Device binding) finds the receiver unbound, offers to bind
 * it and binds it to the user on the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindingTest {
    @Rule
    public CloudAccount account = new CloudAccount();
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    @Test
    public void theConnectedReceiverIsBoundToTheSignedInUser() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ReceiverConnection.connect(main, standIn.receiver);
        UserPageManageActivity page = account.signIn(main);

        Activity modes = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemInstrumentSetting);
        modes.findViewById(R.id.layoutSettingAdvanced).performClick();
        Activity advanced = ProgramStart.follow(modes);
        Dialog before = ShadowDialog.getLatestDialog();
        advanced.findViewById(R.id.LinearLayoutDeviceBinding).performClick();
        Activity binding = ProgramStart.follow(advanced);
        // not bound yet: the page offers to bind
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ReceiverConnection.confirm();
        UISwitch bound = binding.findViewById(R.id.switchIsStartBinding);
        waitFor(bound::isChecked);

        String serial = SicClient.getInstance().getSerialNumber();
        assertTrue(!serial.isEmpty());
        assertEquals("surveyor", account.cloud.boundDevices.get(serial));
        assertTrue(bound.isChecked());
    }

    /** After logout on the user page, the binding page of a receiver bound to the old user asks for a login. */
    @Test
    public void afterLogoutDeviceBindingAsksForALogin() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ReceiverConnection.connect(main, standIn.receiver);
        account.cloud.boundDevices.put(SicClient.getInstance().getSerialNumber(), "surveyor");
        UserPageManageActivity page = account.signIn(main);
        page.findViewById(R.id.buttonExit).performClick();
        ReceiverConnection.confirm();

        Activity modes = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemInstrumentSetting);
        modes.findViewById(R.id.layoutSettingAdvanced).performClick();
        Activity advanced = ProgramStart.follow(modes);
        advanced.findViewById(R.id.LinearLayoutDeviceBinding).performClick();
        Activity binding = ProgramStart.follow(advanced);
        // the check finds no login and asks for one, with no user
        waitFor(() -> account.cloud.requests.contains("user/login "));
        assertTrue(account.cloud.requests.contains("user/login "));
        assertFalse(((UISwitch) binding.findViewById(R.id.switchIsStartBinding)).isChecked());
    }
}
