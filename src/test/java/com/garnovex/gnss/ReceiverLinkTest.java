package com.garnovex.gnss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garnovex.egstar.R;
import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.setting.SettingPageRtkAboutMachineReg;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.gnss.topdevice.WifiDataIO;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.register.RegisterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import standin.ReceiverStandIn;

/**
 * The receiver link over Wi-Fi against the receiver stand-in: the connect screen, the position
 * stream into LocationManager2, and the receiver register page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverLinkTest {
    private ReceiverStandIn receiver;
    private int port;

    @Before
    public void startReceiver() throws Exception {
        // the main screen creates these when the program starts
        RegisterManager.getInstance(RuntimeEnvironment.getApplication());
        ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        receiver = new ReceiverStandIn(port, 30.5, 114.25, 45.0, 4, "G:8,R:4,C:6,E:3");
        receiver.start();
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
     * Wi-Fi link, receiver added as ip:port on the search screen, connect: the stand-in's
     * position and RTK-fixed solution arrive in LocationManager2; disconnect ends the link.
     */
    @Test
    public void wifiConnectBringsReceiverPositionToLocationManager() throws Exception {
        BlueManagerActivity manager = Robolectric.buildActivity(BlueManagerActivity.class).setup().get();
        ((RadioButton) manager.findViewById(R.id.radioWifi)).performClick();
        manager.findViewById(R.id.linearLayoutEquipmenList).performClick();
        Intent search = shadowOf(manager).getNextStartedActivityForResult().intent;
        assertEquals(WifiSearchConnectActivity.class.getName(), search.getComponent().getClassName());

        WifiSearchConnectActivity searchScreen = Robolectric.buildActivity(WifiSearchConnectActivity.class, search).setup().get();
        searchScreen.onSelected(5, "127.0.0.1", port);
        ListView list = searchScreen.findViewById(R.id.listViewWifi);
        int row = 0;
        while (!("127.0.0.1:" + port).equals(list.getAdapter().getItem(row))) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        Intent result = shadowOf(searchScreen).getResultIntent();
        assertEquals("127.0.0.1:" + port, result.getStringExtra(ActivityConstants.wifiNameExtra));

        shadowOf(manager).receiveResult(search, Activity.RESULT_OK, result);
        manager.findViewById(R.id.buttonBlueConnect).performClick();

        LocationManager2 location = LocationManager2.getInstance();
        waitFor(() -> location.getSolutionType() == 4 && location.getHrms() > 0, 15000);
        assertEquals(ConnectListener.CommanderStatus.SUCCESS, TopDevice.getInstance(null).getCommanderStatus());
        assertEquals(4, location.getSolutionType());
        assertEquals(30.5, location.getCorrectedLatitude(), 1e-7);
        assertEquals(114.25, location.getCorrectedLongitude(), 1e-7);
        assertEquals(45.0, location.getRawAltitude(), 1e-3);
        assertTrue(location.getHrms() > 0 && location.getHrms() < 0.05);
        assertEquals(21, location.getSatelliteCount());

        manager.findViewById(R.id.buttonBlueDisconnect).performClick();
        assertEquals(ConnectListener.CommanderStatus.FAIL, TopDevice.getInstance(null).getCommanderStatus());
    }


    /**
     * The register page sends the typed code (spaces removed) to the receiver, which checks it;
     * the stand-in refuses every code and the page shows the receiver's refusal.
     */
    @Test
    public void registerCodeGoesToReceiverAndItsRefusalIsShown() throws Exception {
        TopDevice device = TopDevice.getInstance(RuntimeEnvironment.getApplication());
        device.getLinkerTypes();
        device.selectLinker(2);
        WifiDataIO.addDevice("127.0.0.1:" + port);
        device.sendCommand("127.0.0.1:" + port);
        device.connect();
        waitFor(() -> receiver.getCommands().stream().anyMatch(c -> c.contains("GET,DEVICE.INFO.SN")), 15000);

        SettingPageRtkAboutMachineReg page = Robolectric.buildActivity(SettingPageRtkAboutMachineReg.class).setup().get();
        ((EditText) page.findViewById(R.id.editTextAboutMachineRegCode)).setText("ABCD 1234 EF");
        page.findViewById(R.id.buttonAboutMachineRegister).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("FAIL"), 10000);

        assertTrue(receiver.getCommands().contains("#SIC,,SET,DEVICE.REGI,ABCD1234EF"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(page.getString(R.string.setting_rtk_about_machine_reg_failed)));
        assertEquals("20991231", receiver.get("DEVICE.EXPIRE_DATE"));
    }
}
