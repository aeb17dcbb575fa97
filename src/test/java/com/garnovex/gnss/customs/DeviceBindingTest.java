package com.garnovex.gnss.customs;

import static com.garnovex.basic.user.UserAccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.garnovex.gnss.network.SouthCloudManageService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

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
        // The dialog is captured before the click, so the wait below fires only when a new dialog
        // is shown, not on one already open.
        Dialog before = ShadowDialog.getLatestDialog();
        advanced.findViewById(R.id.LinearLayoutDeviceBinding).performClick();
        Activity binding = ProgramStart.follow(advanced);
        // not bound yet: the page offers to bind
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ReceiverConnection.confirm();
        UISwitch bound = binding.findViewById(R.id.switchIsStartBinding);
        waitFor(bound::isChecked);

        // The serial is the key the cloud binds under, so an empty one would make the lookup below
        // meaningless.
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
        // The binding is stored before sign-in, so the page finds the receiver already bound to
        // "surveyor".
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

    /**
     * Upload and send on (binding page): the corrections (RTCM, binary) the cloud relay sends after
     * its "ICY 200 OK" reach the receiver byte for byte.
     */
    @Test
    public void relayedCorrectionsReachTheReceiverUnchanged() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ReceiverConnection.connect(main, standIn.receiver);
        account.cloud.boundDevices.put(SicClient.getInstance().getSerialNumber(), "surveyor");
        account.signIn(main);
        // The bytes are 0x80+i for i up to 118, so rtcm[1]=0x81 and rtcm[118]=0xF6; every byte but
        // the trailing newline has its high bit set, so any character decoding along the way would
        // change them.
        byte[] rtcm = new byte[120];
        for (int i = 0; i < rtcm.length - 1; i++) {
            rtcm[i] = (byte) (0x80 + i);
        }
        rtcm[0] = (byte) 0xD3;
        rtcm[rtcm.length - 1] = '\n';
        // Port 0 lets the system pick a free port, which the app's cloud server setting is then
        // pointed at.
        try (ServerSocket relay = new ServerSocket(0)) {
            ConfigStore.getInstance(null).setCloudServer("127.0.0.1", relay.getLocalPort());
            Thread server = new Thread(() -> {
                try (Socket app = relay.accept()) {
                    InputStream in = app.getInputStream();
                    String request = "";
                    // This reads the app's request one byte at a time until the blank line (CRLF
                    // CRLF) ends the headers or the stream ends, so the reply is sent only after
                    // the full request.
                    for (int c; !request.endsWith("\r\n\r\n") && (c = in.read()) >= 0; ) {
                        request += (char) c;
                    }
                    app.getOutputStream().write("ICY 200 OK\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    app.getOutputStream().write(rtcm);
                    app.getOutputStream().flush();
                    // Draining the upload keeps the socket open until the app disconnects, instead
                    // of closing it as soon as the corrections are sent.
                    while (in.read() >= 0) {
                        // the receiver's data the app uploads, until it disconnects
                    }
                } catch (IOException ignored) {
                }
            });
            // As a daemon, the thread does not keep the JVM alive if the app never connects and
            // accept blocks.
            server.setDaemon(true);
            server.start();

            Activity modes = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemInstrumentSetting);
            modes.findViewById(R.id.layoutSettingAdvanced).performClick();
            Activity advanced = ProgramStart.follow(modes);
            advanced.findViewById(R.id.LinearLayoutDeviceBinding).performClick();
            Activity binding = ProgramStart.follow(advanced);
            // The baseline is taken here because the receiver may already have counted correction
            // bytes before the switches are turned on.
            long before = standIn.receiver.getCorrectionBytes();
            binding.findViewById(R.id.switchIsSend).performClick();
            binding.findViewById(R.id.switchIsStartUploading).performClick();
            // Robolectric only records a started service, so this builds it from the intent the
            // binding page started and runs create and startCommand by hand.
            ServiceController<SouthCloudManageService> service = Robolectric.buildService(
                    SouthCloudManageService.class, shadowOf(binding).getNextStartedService()).create().startCommand(0, 1);
            // Expected growth is 11 (the length of "ICY 200 OK\n") plus 120, so before+131.
            long expected = before + "ICY 200 OK\n".length() + rtcm.length;
            ReceiverConnection.waitFor(() -> standIn.receiver.getCorrectionBytes() >= expected, 30000);
            service.destroy();

            assertTrue(((UISwitch) binding.findViewById(R.id.switchIsSend)).isChecked());
            // Exact equality, not the >= used in the wait, makes any extra or repeated bytes fail
            // the test.
            assertEquals(expected, standIn.receiver.getCorrectionBytes());
        }
    }
}
