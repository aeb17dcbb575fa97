package com.garnovex.gnss.setting;

import static com.garnovex.gnss.ReceiverConnection.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.RadioButton;

import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.topdevice.TopDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.ReceiverStandIn;

/**
 * The work mode page, reached from the main screen's Configure popup with the receiver stand-in
 * connected over Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkModePageTest {
    private ReceiverStandIn receiver;

    @Before
    public void start() throws Exception {
        receiver = new ReceiverStandIn(ReceiverConnection.PORT, 30.5, 114.25, 45.0, 4, "G:8,R:4");
        receiver.start();
    }

    @After
    public void stop() {
        if (TopDevice.getInstance(null) != null) {
            TopDevice.getInstance(null).disconnect(false);
        }
        receiver.stop();
    }

    /**
     * Choosing base station (and confirming) sets the receiver's mode; the reply comes back as the
     * current mode, checks the base radio and opens the base station page.
     */
    @Test
    public void baseModeReachesReceiverAndComesBackAsCurrentMode() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ReceiverConnection.connect(main, receiver);
        assertEquals("ROVER", SicClient.getInstance().getSysMode());
        SettingPageRtkManager2 page = (SettingPageRtkManager2) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemInstrumentSetting);
        page.findViewById(R.id.layoutSettingRtkBaseStation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ReceiverConnection.startedNext(page, SettingPageBaseStationActivity.class), 30000);

        assertEquals("BASE", receiver.get("DEVICE.CUR_SYSMODE"));
        assertEquals("BASE", SicClient.getInstance().getSysMode());
        assertTrue(((RadioButton) page.findViewById(R.id.radioBaseStation)).isChecked());
        assertEquals(SettingPageBaseStationActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
