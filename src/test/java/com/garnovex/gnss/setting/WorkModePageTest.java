package com.garnovex.gnss.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.RadioButton;

import com.garnovex.egstar.R;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.gnss.topdevice.WifiDataIO;
import com.garnovex.register.RegisterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import standin.ReceiverStandIn;

/**
 * The work mode page against the receiver stand-in, over a Wi-Fi link.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkModePageTest {
    private ReceiverStandIn receiver;
    private int port;

    @Before
    public void connectReceiver() throws Exception {
        // the main screen creates these when the program starts
        RegisterManager.getInstance(RuntimeEnvironment.getApplication());
        ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        receiver = new ReceiverStandIn(port, 30.5, 114.25, 45.0, 4, "G:8,R:4");
        receiver.start();
        TopDevice device = TopDevice.getInstance(RuntimeEnvironment.getApplication());
        device.getLinkerTypes();
        device.selectLinker(2);
        WifiDataIO.addDevice("127.0.0.1:" + port);
        device.sendCommand("127.0.0.1:" + port);
        device.connect();
        waitFor(() -> receiver.getCommands().stream().anyMatch(c -> c.contains("GET,DEVICE.CUR_SYSMODE"))
                && "ROVER".equals(SicClient.getInstance().getSysMode()), 15000);
    }

    @After
    public void stopReceiver() {
        TopDevice.getInstance(RuntimeEnvironment.getApplication()).disconnect(false);
        receiver.stop();
    }

    private static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Choosing base station (and confirming) sets the receiver's mode; the reply comes back as the
     * current mode, checks the base radio and opens the base station page.
     */
    @Test
    public void baseModeReachesReceiverAndComesBackAsCurrentMode() throws Exception {
        assertEquals("ROVER", SicClient.getInstance().getSysMode());
        SettingPageRtkManager2 page = Robolectric.buildActivity(SettingPageRtkManager2.class).setup().get();
        page.findViewById(R.id.layoutSettingRtkBaseStation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "BASE".equals(SicClient.getInstance().getSysMode()), 10000);

        assertEquals("BASE", receiver.get("DEVICE.CUR_SYSMODE"));
        assertEquals("BASE", SicClient.getInstance().getSysMode());
        assertTrue(((RadioButton) page.findViewById(R.id.radioBaseStation)).isChecked());
        assertEquals(SettingPageBaseStationActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
