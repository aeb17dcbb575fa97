package com.garnovex.gnss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;

import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.location.PositionTracker;

import de.greenrobot.event.EventBus;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.ReceiverStandIn;

/**
 * Test helper: connects the program to a receiver on 127.0.0.1 the way a user does it, from the
 * main screen: Configure popup, connect entry, Wi-Fi link, add ip:port, pick it, Connect.
 */
public final class ReceiverConnection {
    /** The Wi-Fi link's port, where the receiver stand-in listens. */
    public static final int PORT = 65432;

    private ReceiverConnection() {
    }

    /**
     * Test rule: the receiver stand-in on 127.0.0.1:{@link #PORT} at 30.5 N, 114.25 E, 45 m, RTK
     * fixed, satellites G 8, R 4, C 6, E 3; after the test the program disconnects and it stops.
     */
    public static class StandIn extends ExternalResource {
        public ReceiverStandIn receiver;

        @Override
        protected void before() throws Throwable {
            // the program starts anew with a fresh event bus: an earlier test that ended while an
            // event waited for the main thread left the bus's main-thread poster marked busy, and
            // Robolectric drops the waiting message, so that bus delivers nothing there any more
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            receiver = new ReceiverStandIn(PORT, 30.5, 114.25, 45.0, 4, "G:8,R:4,C:6,E:3");
            receiver.start();
        }

        @Override
        protected void after() {
            if (TopDevice.getInstance(null) != null) {
                TopDevice.getInstance(null).disconnect(false);
                // the next test's program starts anew: its receiver client holds nothing of this receiver
                SicClient.getInstance().reset();
            }
            receiver.stop();
        }

        /** The main screen, connected to the stand-in once the program's position is fixed. */
        public EGStarMainActivity fixedMain() {
            EGStarMainActivity main = ProgramStart.mainScreen();
            connect(main, receiver);
            waitFor(() -> PositionTracker.getInstance().isFixValid(), 15000);
            return main;
        }
    }

    /** Opens the connect screen from the main screen and connects over Wi-Fi; returns the connect screen. */
    public static BlueManagerActivity connect(EGStarMainActivity main, ReceiverStandIn receiver) {
        BlueManagerActivity manager = (BlueManagerActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemBluetoothManager);
        manager.findViewById(R.id.radioWifi).performClick();
        manager.findViewById(R.id.linearLayoutEquipmenList).performClick();
        Intent search = shadowOf(manager).getNextStartedActivityForResult().intent;
        shadowOf(manager).getNextStartedActivity();
        WifiSearchConnectActivity searchScreen = Robolectric.buildActivity(WifiSearchConnectActivity.class, search).setup().get();

        shadowOf(searchScreen).clickMenuItem(R.id.itemWifiAdd);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextIp)).setText("127.0.0.1");
        ((EditText) dialog.findViewById(R.id.editTextPort)).setText(String.valueOf(PORT));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ListView list = searchScreen.findViewById(R.id.listViewWifi);
        int row = 0;
        while (!("127.0.0.1:" + PORT).equals(list.getAdapter().getItem(row))) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        shadowOf(manager).receiveResult(search, Activity.RESULT_OK, shadowOf(searchScreen).getResultIntent());
        manager.findViewById(R.id.buttonBlueConnect).performClick();

        waitFor(() -> TopDevice.getInstance(null).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS
                && !SicClient.getInstance().getSysMode().isEmpty(), 40000);
        assertEquals(ConnectListener.CommanderStatus.SUCCESS, TopDevice.getInstance(null).getCommanderStatus());
        // the answers to what the program asks after a connect are in: the radio's settings (UHF,
        // the stand-in's datalink) come last, after the rover settings the mode's answer asks for
        waitFor(() -> SicClient.getInstance().getUhfBaudrate() > 0, 60000);
        // and two epochs of its position came in since: all an epoch carries is this receiver's
        // (a fix takes its accuracy from the epoch before)
        long[] epochs = {PositionTracker.getInstance().getFixTime(), 0};
        waitFor(() -> {
            long time = PositionTracker.getInstance().getFixTime();
            epochs[1] += time != epochs[0] ? 1 : 0;
            epochs[0] = time;
            return epochs[1] >= 2;
        }, 30000);
        // the main screen checks the project's coordinate system at its first poll with a position,
        // and may show a tip then: wait for it, so no later dialog of the test comes before it
        waitFor(() -> !StakeoutCheck.getInstance().isChecked(), 60000);
        return manager;
    }

    /** True when the screen started last from {@code from} is of this type. */
    public static boolean startedNext(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
    }

    /** Clicks the row with this text in the list of the dialog shown last. */
    public static void pick(String text) {
        BooleanSupplier listShown = () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null;
        // a dialog shown before may still be the latest, and waitFor's last looper run may show a newer one
        for (int tries = 0; tries < 3 && !listShown.getAsBoolean(); tries++) {
            waitFor(listShown, 30000);
        }
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                shadowOf(list).performItemClick(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Clicks the positive button of the dialog shown last. */
    public static void confirm() {
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper until the condition holds or the time is up (the link and the receiver
     * run on real threads); the Robolectric clock, which the program's polls read, keeps up with
     * the real time passing meanwhile (a test that moves it on faster keeps its own pace).
     */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long start = System.currentTimeMillis();
        long clock = SystemClock.uptimeMillis();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < start + timeoutMs) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            long behind = clock + System.currentTimeMillis() - start - SystemClock.uptimeMillis();
            ShadowLooper.idleMainLooper(Math.max(0, behind), TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }

}
