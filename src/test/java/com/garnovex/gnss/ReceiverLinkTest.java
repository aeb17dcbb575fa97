package com.garnovex.gnss;

import static com.garnovex.gnss.ReceiverConnection.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.config.SurveyItemManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.egstar.StartProgramTest;
import com.garnovex.gnss.setting.SettingPageRtkAboutMachineReg;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.mapview.LocationManager2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

/**
 * The receiver link over Wi-Fi, from the main screen, against the receiver stand-in: the connect
 * screen, the position stream into LocationManager2 and the status bar, and the register page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverLinkTest {
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();
    private EGStarMainActivity main;

    @Before
    public void start() {
        main = ProgramStart.mainScreen();
    }

    /**
     * Configure → connect → Wi-Fi → 127.0.0.1:65432 → Connect: the stand-in's position and
     * RTK-fixed solution reach LocationManager2 and the main screen's status bar; Disconnect ends
     * the link.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wifiConnectShowsReceiverSolutionOnTheStatusBar() throws Exception {
        BlueManagerActivity manager = ReceiverConnection.connect(main, standIn.receiver);
        assertEquals("127.0.0.1:" + ReceiverConnection.PORT, ((TextView) manager.findViewById(R.id.textViewBlueSelect)).getText().toString());
        StartProgramTest.savePicture(manager.getWindow().getDecorView(), new File("target/wifi-connect.png"));

        LocationManager2 location = LocationManager2.getInstance();
        TextView satellites = main.findViewById(R.id.tvSatelliteCount);
        waitFor(() -> location.getSolutionType() == 4 && location.getHrms() > 0
                && "21".equals(satellites.getText().toString()), 30000);
        assertEquals(30.5, location.getCorrectedLatitude(), 1e-7);
        assertEquals(114.25, location.getCorrectedLongitude(), 1e-7);
        assertEquals(45.0, location.getRawAltitude(), 1e-3);
        assertTrue(location.getHrms() > 0 && location.getHrms() < 0.05);
        assertEquals("21", satellites.getText().toString());
        assertEquals(location.getSolutionText(), ((TextView) main.findViewById(R.id.tvSolutionType)).getText().toString());
        assertFalse(((TextView) main.findViewById(R.id.tvHrms)).getText().toString().isEmpty());
        assertFalse(((TextView) main.findViewById(R.id.tvTime)).getText().toString().isEmpty());

        manager.findViewById(R.id.buttonBlueDisconnect).performClick();
        assertEquals(ConnectListener.CommanderStatus.FAIL, TopDevice.getInstance(null).getCommanderStatus());
    }

    /**
     * The serial link: the port dialog's choice is kept, and with no serial port here Connect
     * fails cleanly: the screen says so and the link stays down.
     */
    @Test
    public void serialLinkWithoutAPortFailsCleanly() {
        BlueManagerActivity manager = (BlueManagerActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemBluetoothManager);
        manager.findViewById(R.id.radioSerial).performClick();
        manager.findViewById(R.id.linearLayoutEquipmenList).performClick();
        ReceiverConnection.confirm();
        assertEquals("ttyMT2:57600", ((TextView) manager.findViewById(R.id.textViewBlueSelect)).getText().toString());

        manager.findViewById(R.id.buttonBlueConnect).performClick();
        waitFor(() -> manager.getString(R.string.ConnectDeviceFailed).equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(manager.getString(R.string.ConnectDeviceFailed), ShadowToast.getTextOfLatestToast());
        assertEquals(ConnectListener.CommanderStatus.FAIL, TopDevice.getInstance(null).getCommanderStatus());
    }

    /**
     * The About popup offers the receiver register page only over a Bluetooth link; over Wi-Fi
     * its entry stays disabled. The page itself sends the typed code (spaces removed) to the
     * receiver, which refuses every code, and shows the refusal.
     */
    @Test
    public void registerCodeGoesToReceiverAndItsRefusalIsShown() {
        ReceiverConnection.connect(main, standIn.receiver);
        main.findViewById(R.id.layoutMainUIToolBarAbout).performClick();
        android.app.Activity about = ProgramStart.follow(main);
        assertFalse(about.findViewById(R.id.tvPopupMenuItemHostRegister).isEnabled());

        SettingPageRtkAboutMachineReg page = Robolectric.buildActivity(SettingPageRtkAboutMachineReg.class,
                new Intent(about, SettingPageRtkAboutMachineReg.class)).setup().get();
        ((EditText) page.findViewById(R.id.editTextAboutMachineRegCode)).setText("ABCD 1234 EF");
        page.findViewById(R.id.buttonAboutMachineRegister).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("FAIL"), 30000);

        assertTrue(standIn.receiver.getCommands().contains("#SIC,,SET,DEVICE.REGI,ABCD1234EF"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(page.getString(R.string.setting_rtk_about_machine_reg_failed)));
        assertEquals("20991231", standIn.receiver.get("DEVICE.EXPIRE_DATE"));
    }

    /**
     * Disconnect → Connect to the same receiver, twice in a row, while it keeps the same base:
     * each time the position follows the receiver again and the base is still held.
     */
    @Test
    public void reconnectWithTheSameBaseFollowsTheReceiverAgain() {
        standIn.receiver.setBase(7, 30.5, 114.3, 25.0);
        BlueManagerActivity manager = ReceiverConnection.connect(main, standIn.receiver);
        waitFor(() -> LocationManager2.getInstance().getBaseLatitude() != 0, 30000);
        for (int i = 1; i <= 2; i++) {
            manager.findViewById(R.id.buttonBlueDisconnect).performClick();
            manager.findViewById(R.id.buttonBlueConnect).performClick();
            waitFor(() -> LocationManager2.getInstance().getBaseLatitude() != 0, 30000);
            double latitude = 30.5 + i / 1000.0;
            standIn.receiver.setPosition(latitude, 114.25, 45.0);
            waitFor(() -> Math.abs(LocationManager2.getInstance().getCorrectedLatitude() - latitude) < 1e-7, 30000);
            assertEquals(latitude, LocationManager2.getInstance().getCorrectedLatitude(), 1e-7);
            assertEquals(30.5, LocationManager2.getInstance().getBaseLatitude(), 1e-7);
            assertEquals("7", LocationManager2.getInstance().getRefStationName());
            assertEquals(7, SurveyItemManager.getInstance(main).getLatestBaseStation().getBaseStationId());
        }
    }

    /**
     * On a device without Bluetooth the connect screen opens all the same, and the Wi-Fi link can
     * be chosen there.
     */
    @Test
    public void connectScreenOpensOnADeviceWithoutBluetooth() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        BlueManagerActivity manager = (BlueManagerActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemBluetoothManager);
        manager.findViewById(R.id.radioWifi).performClick();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.linearLayoutEquipmenList).getVisibility());
    }

    /** Bluetooth link: a search that finds the paired receiver again lists it once. */
    @Test
    public void pairedReceiverFoundBySearchIsListedOnce() {
        BluetoothDevice paired = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(paired));
        BlueManagerActivity manager = (BlueManagerActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemBluetoothManager);
        manager.findViewById(R.id.radioBluetooth).performClick();
        manager.findViewById(R.id.buttonBlueSearch).performClick();
        manager.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, paired));
        ShadowLooper.idleMainLooper();

        ListView devices = manager.findViewById(R.id.listViewBlueSearchEqui);
        assertEquals(1, devices.getAdapter().getCount());
    }

    /**
     * The receiver closes the Wi-Fi link (it is switched off): the program sees the end of the
     * stream and tears its link down.
     */
    @Test
    public void receiverClosingTheLinkIsSeenAsADisconnect() {
        ReceiverConnection.connect(main, standIn.receiver);
        standIn.receiver.stop();
        waitFor(() -> TopDevice.getInstance(null).getCommanderStatus() == ConnectListener.CommanderStatus.FAIL, 30000);
        assertEquals(ConnectListener.CommanderStatus.FAIL, TopDevice.getInstance(null).getCommanderStatus());
    }

    /** The phone's own GPS: Connect, GPS then switched off, Disconnect: the link's location listener is let go. */
    @Test
    public void phoneGpsLinkLetsGoOfItsListenerWhenGpsWasSwitchedOff() {
        ShadowLocationManager gps = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BlueManagerActivity manager = (BlueManagerActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemBluetoothManager);
        manager.findViewById(R.id.radioLocal).performClick();
        manager.findViewById(R.id.buttonBlueConnect).performClick();
        assertEquals(1, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        manager.findViewById(R.id.buttonBlueDisconnect).performClick();
        assertTrue(gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
