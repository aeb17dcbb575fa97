package com.garnovex.gnss.network;

import static com.garnovex.gnss.ReceiverConnection.pick;
import static com.garnovex.gnss.ReceiverConnection.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ResourceTranslator;
import com.garnovex.gnss.setting.SettingPageNetApnConnectActivity;
import com.garnovex.gnss.setting.SettingPageRoverStationActivity;
import com.garnovex.gnss.setting.SettingPageRtkManager2;
import com.garnovex.gnss.setting.SettingPageRtkManagerNetConfigApn;
import com.garnovex.gnss.setting.SettingPageRtkManagerNetDataListManager;
import com.garnovex.online.UdpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import standin.NtripCasterStandIn;

/**
 * The app's own NTRIP client, from the rover page's network profiles, against the caster
 * stand-in: Connect fetches the caster's source table and offers its mount points; a profile
 * with a wrong password is refused at the login and the profile list says so; with the right one
 * the corrections of the mount point picked reach the receiver. The same profiles on the
 * receiver's own network make the receiver log in to the caster itself.
 */
// NtripSession keeps the last profile: run the refused login first, on a session no profile has set
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class NtripSessionTest {
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();
    private NtripCasterStandIn caster;
    private int casterPort;

    @Before
    public void start() throws Exception {
        try (ServerSocket probe = new ServerSocket(0)) {
            casterPort = probe.getLocalPort();
        }
        caster = new NtripCasterStandIn(casterPort, Arrays.asList(
                "STR;RTCM32;Test;RTCM 3.2;1004(1),1005(10);2;GPS+GLO;SNIP;CHN;30.50;114.25;1;0;sNTRIP;none;B;N;0;",
                "STR;NEAR;Test;RTCM 3.2;1004(1),1005(10);2;GPS;SNIP;CHN;30.60;114.35;1;0;sNTRIP;none;B;N;0;",
                "USER surveyor secret", "USER crew3 Mx>9?k", "SOURCEPW feed"));
        caster.start();
    }

    @After
    public void stop() {
        NtripSession.getInstance().disconnect();
        caster.stop();
    }

    /**
     * Rover page: datalink = the network group, the receiver's own network (CELLULAR_NET) or the
     * phone's (BLUETOOTH: corrections through the app); network profiles, one profile added per
     * "user:password", or "user:password@port/mount" (else the caster's port and RTCM32).
     */
    private SettingPageRtkManagerNetDataListManager profiles(String datalink, String... accounts) {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ReceiverConnection.connect(main, standIn.receiver);
        SettingPageRtkManager2 modes = (SettingPageRtkManager2) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemInstrumentSetting);
        modes.findViewById(R.id.layoutSettingRtkRoverStation).performClick();
        SettingPageRoverStationActivity rover = ProgramStart.follow(modes);

        rover.findViewById(R.id.layoutSettingRtkDataLink).performClick();
        pick(rover.getString(R.string.setting_rtk_network_type));
        waitFor(() -> "CELLULAR_NET".equals(SicClient.getInstance().getCurrentDatalink()), 30000);
        if ("BLUETOOTH".equals(datalink)) {
            rover.findViewById(R.id.layoutSettingNetConfig).performClick();
            pick(ResourceTranslator.getInstance(null).translate("BLUETOOTH"));
            waitFor(() -> "BLUETOOTH".equals(SicClient.getInstance().getCurrentDatalink()), 30000);
        }
        assertEquals(datalink, standIn.receiver.get("DEVICE.CUR_DATALINK"));

        rover.findViewById(R.id.layoutSettingRtkNetConfig).performClick();
        Intent listIntent = shadowOf(rover).getNextStartedActivity();
        ActivityController<SettingPageRtkManagerNetDataListManager> listController =
                Robolectric.buildActivity(SettingPageRtkManagerNetDataListManager.class, listIntent).setup();
        SettingPageRtkManagerNetDataListManager list = listController.get();

        for (String account : accounts) {
            String[] f = (account.contains("@") ? account : account + "@" + casterPort + "/RTCM32").split("[:@/]");
            list.findViewById(R.id.buttonAdd).performClick();
            Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
            listController.pause();
            SettingPageRtkManagerNetConfigApn profile = Robolectric.buildActivity(SettingPageRtkManagerNetConfigApn.class, addIntent).setup().get();
            ((EditText) profile.findViewById(R.id.editTextNetConfigName)).setText("caster " + account);
            ((EditText) profile.findViewById(R.id.editTextNetConfigIp)).setText("127.0.0.1");
            ((EditText) profile.findViewById(R.id.editTextNetConfigPort)).setText(f[2]);
            ((EditText) profile.findViewById(R.id.editTextNetConfigUser)).setText(f[0]);
            ((EditText) profile.findViewById(R.id.editTextNetConfigPassword)).setText(f[1]);
            ((EditText) profile.findViewById(R.id.editTextNetConfigMountPoint)).setText(f[3]);
            profile.findViewById(R.id.buttonSure).performClick();
            shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(profile).getResultIntent());
            listController.resume();
        }
        return list;
    }

    /** Picks the profile added back-th from last (1: the last) and clicks Connect. */
    private static void connect(SettingPageRtkManagerNetDataListManager list, int back) {
        ListView rows = list.findViewById(R.id.listViewBasicNetData);
        shadowOf(rows).performItemClick(rows.getAdapter().getCount() - back);
        list.findViewById(R.id.buttonConnect).performClick();
    }

    /** A source feeds corrections (RTCM) to this mount point of the caster; they reach the receiver. */
    private void feed(String mount) throws Exception {
        long before = standIn.receiver.getCorrectionBytes();
        byte[] rtcm = new byte[120];
        rtcm[0] = (byte) 0xD3;
        rtcm[rtcm.length - 1] = '\n';
        try (Socket source = new Socket("127.0.0.1", casterPort)) {
            source.getOutputStream().write(("SOURCE feed /" + mount + "\r\nSource-Agent: NTRIP test\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            source.getInputStream().read(new byte[16]);
            source.getOutputStream().write(rtcm);
            source.getOutputStream().flush();
            waitFor(() -> standIn.receiver.getCorrectionBytes() >= before + rtcm.length, 30000);
        }
        assertTrue(standIn.receiver.getCorrectionBytes() >= before + rtcm.length);
    }

    /** Picks this mount point in the picker that the caster's source table fills; returns the picker's rows. */
    private static List<String> pickMountPoint(SettingPageRtkManagerNetDataListManager list, String mount) {
        Supplier<DialogFragment> picker = () -> (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("AcceptPointDialog");
        waitFor(() -> picker.get() != null && picker.get().getDialog() != null && picker.get().getDialog().isShowing(), 30000);
        ListView rows = picker.get().getDialog().findViewById(R.id.listViewAcceptPoint);
        List<String> names = new ArrayList<>();
        View chosen = null;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            names.add(((TextView) row.findViewById(R.id.textViewMainTitle)).getText().toString());
            chosen = mount.equals(names.get(i)) ? row : chosen;
        }
        chosen.performClick();
        return names;
    }

    @Test
    public void badPasswordLoginReportsUnauthorized() {
        SettingPageRtkManagerNetDataListManager list = profiles("BLUETOOTH", "surveyor:wrong");
        connect(list, 1);
        pickMountPoint(list, "RTCM32");
        String refused = list.getString(R.string.setting_rtk_net_login_failed);
        waitFor(() -> ShadowToast.showedToast(refused), 30000);

        assertTrue(ShadowToast.showedToast(refused));
        assertFalse(list.findViewById(R.id.buttonDisConnect).isEnabled());
    }

    /**
     * With the right password the corrections (RTCM) of the mount point picked are passed on to
     * the receiver; also for a password whose login (Base64) holds a '+'.
     */
    @Test
    public void correctionsReachTheReceiverAfterLogin() throws Exception {
        SettingPageRtkManagerNetDataListManager list = profiles("BLUETOOTH", "surveyor:secret", "crew3:Mx>9?k");
        for (int back = 2; back >= 1; back--) {
            ShadowToast.reset();
            connect(list, back);
            assertEquals(Arrays.asList("RTCM32", "NEAR"), pickMountPoint(list, "NEAR").subList(1, 3));
            waitFor(() -> ShadowToast.showedToast(list.getString(R.string.setting_rtk_net_login_success)), 30000);
            assertTrue(list.findViewById(R.id.buttonDisConnect).isEnabled());
            feed("NEAR");
            list.findViewById(R.id.buttonDisConnect).performClick();
            // the link's reader ends on its closed socket before the next Connect opens another
            waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> Arrays.toString(t.getStackTrace()).contains("ReceiveLoop.run")), 30000);
        }
    }

    /**
     * The receiver's own network (CELLULAR_NET): the profile's work parameters go to the receiver,
     * which logs in to the caster itself; the connect screen names its link state: refused with
     * the wrong password, no such mount point (no corrections then), no caster at the port, and
     * logged in with the right one, and then it takes the caster's corrections.
     */
    @Test
    public void receiverLogsInToTheCasterOfTheProfile() throws Exception {
        int deadPort;
        try (ServerSocket probe = new ServerSocket(0)) {
            deadPort = probe.getLocalPort();
        }
        SettingPageRtkManagerNetDataListManager list = profiles("CELLULAR_NET", "surveyor:wrong",
                "surveyor:secret@" + casterPort + "/NOWHERE", "surveyor:secret@" + deadPort + "/RTCM32", "surveyor:secret");
        String[] shown = {"127.0.0.1:" + casterPort + ", RTCM32, " + list.getString(R.string.LOGIN_FAILD),
                "127.0.0.1:" + casterPort + ", NOWHERE, " + list.getString(R.string.MOUNTPOINT_INEXISTENT),
                "127.0.0.1:" + deadPort + ", RTCM32, " + list.getString(R.string.CONNECT_FAILD),
                "127.0.0.1:" + casterPort + ", RTCM32, " + list.getString(R.string.LOGIN_SUCCED)};
        for (int back = 4; back >= 1; back--) {
            connect(list, back);
            waitFor(() -> ReceiverConnection.startedNext(list, SettingPageNetApnConnectActivity.class), 30000);
            TextView state = ProgramStart.follow(list).findViewById(R.id.textViewNetApnConnectState);
            String expected = shown[4 - back];
            waitFor(() -> expected.equals(state.getText().toString()), 30000);
            assertEquals(expected, state.getText().toString());
            if (back == 3) {
                assertEquals(0, standIn.receiver.getCorrectionBytes());
            }
        }
        assertTrue(list.findViewById(R.id.buttonDisConnect).isEnabled());
        feed("RTCM32");
    }

    /** A finger tap on a stored profile's row highlights it, and Edit then opens that profile. */
    @Test
    public void fingerTapOnAProfileRowSelectsIt() {
        SettingPageRtkManagerNetDataListManager list = profiles("CELLULAR_NET", "surveyor:secret");
        ListView rows = list.findViewById(R.id.listViewBasicNetData);
        waitFor(() -> rows.getChildCount() > 0, 30000);

        View row = rows.getChildAt(rows.getChildCount() - 1);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        ProgramStart.tap(rows, x, y);
        Supplier<Integer> color = () -> ((ColorDrawable) rows.getChildAt(rows.getChildCount() - 1).getBackground()).getColor();
        waitFor(() -> color.get() == 0xFFF5CA42, 10000);

        assertEquals(0xFFF5CA42, (int) color.get());
        list.findViewById(R.id.buttonEdit).performClick();
        SettingPageRtkManagerNetConfigApn edit = ProgramStart.follow(list);
        assertEquals("caster surveyor:secret", ((EditText) edit.findViewById(R.id.editTextNetConfigName)).getText().toString());
    }

    /** The UDP link: ten datagrams sent one right after another each arrive once. */
    @Test
    public void udpSendsInQuickSuccessionEachArriveOnce() throws Exception {
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            UdpClient client = new UdpClient();
            client.setRemote("127.0.0.1", server.getLocalPort());
            client.open();
            for (int i = 0; i < 10; i++) {
                client.send(("m" + i).getBytes(StandardCharsets.US_ASCII));
            }
            Set<String> received = new HashSet<>();
            DatagramPacket packet = new DatagramPacket(new byte[16], 16);
            for (int i = 0; i < 10; i++) {
                server.receive(packet);
                received.add(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII));
            }
            client.close();
            assertEquals(10, received.size());
        }
    }
}
