/*
 * Exercises the CORS screen's login and coordinate-system list against a conversion server that
 * runs on its own thread on a local port. The server is started before each test and closed after
 * it, following a logout. login fills the screen's fields, taps connect and lets waitFor poll
 * until a toast appears, idling the main looper so replies handed over from the network side are
 * processed. The tests check the toast and login state for wrong and right passwords and pick the
 * second system the server lists. With a receiver connected, they also compare the survey map's
 * N/E with transverse Mercator values for the project's system and the chosen one. NetConvertor is
 * a shared singleton, so the logout in stopServer keeps one test's login out of the next.
 */
package com.garnovex.egstar.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basic.tool.ToolCalculationTest;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.online.CoordSystemParams;
import com.garnovex.online.NetConvertor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.CorsConversionStandIn;
import standin.ReceiverStandIn;

/** CORS conversion login and coordinate-system choice against the conversion-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CorsConversionTest {

    private CorsConversionStandIn server;

    @Before
    public void startServer() throws Exception {
        // One user "rover" with password "secret", and two systems the server offers, with ids 7
        // and 9.
        server = new CorsConversionStandIn(Arrays.asList("USER rover secret", "SYS 7 CGCS2000-114 114",
                "SYS 9 CGCS2000-117 117"), 0);
        // The server runs on its own thread, so the test thread stays free to drive the screens
        // while it answers.
        new Thread(server).start();
    }

    @After
    public void stopServer() {
        // Logs out before closing, so the conversion singleton is not left logged in for the next
        // test.
        NetConvertor.getInstance(null).logout();
        server.close();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s). It does not fail when the condition stays
     * false; the assertions that follow report that.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            // Runs main-looper tasks such as the reply's toast, which the condition may be waiting
            // for.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs anything posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the server, user and password and taps "connect"; waits for the reply's tip. */
    private void login(Activity activity, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.edtIP)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.edtPort)).setText(String.valueOf(server.getPort()));
        ((EditText) activity.findViewById(R.id.edtUsername)).setText("rover");
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        // Clears earlier toasts; without this the second login would stop waiting at once on the
        // first login's toast.
        ShadowToast.reset();
        activity.findViewById(R.id.layoutConnect).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void loginThenChooseCoordinateSystem() throws Exception {
        // main screen → Input popup → "CORS"
        Activity activity = ProgramStart.fromPopup(ProgramStart.mainScreen(), R.id.layoutMainUIToolBarInput,
                R.id.tvPopupMenuItemCORSSetting);
        login(activity, "wrong");
        assertEquals(activity.getString(R.string.msg_login_fail_account_error), ShadowToast.getTextOfLatestToast());
        assertFalse(NetConvertor.getInstance(null).isLoggedIn());

        // A successful login turns the connect label into the logout text, as checked next.
        login(activity, "secret");
        assertEquals(activity.getString(R.string.msg_login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.logout),
                ((TextView) activity.findViewById(R.id.textViewConnect)).getText().toString());

        activity.findViewById(R.id.layoutParamList).performClick();
        final EGStarNetCoordSysActivity list = ProgramStart.follow(activity);
        // Asks the server for its system list; the rows arrive asynchronously, hence the wait
        // below.
        list.findViewById(R.id.layoutRequestParamList).performClick();
        final ListView listView = (ListView) list.findViewById(R.id.listViewParamList);
        waitFor(() -> listView.getAdapter().getCount() == 2);
        assertEquals("CGCS2000-117", listView.getAdapter().getItem(1));
        // Before any choice the system id is 7, that of the first system the server lists.
        assertEquals(7, CoordSystemParams.systemId);

        // Position 1 is "CGCS2000-117" with id 9; the tap opens a confirmation dialog, and its
        // positive button makes the choice.
        listView.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, CoordSystemParams.systemId);
        assertTrue(list.isFinishing());
        // Hands the list's result intent to the CORS screen by hand, as the system would after the
        // list finishes, so the chosen name appears there.
        shadowOf(activity).receiveResult(list.getIntent(), Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("CGCS2000-117", ((TextView) activity.findViewById(R.id.TextViewParamList)).getText().toString());
    }

    /** Waits until the survey map's status line (2nd and 3rd entries: N, E) shows this point. */
    private static void assertStatusShows(Activity map, double[] ne, double tolerance) {
        TextView north = map.findViewById(R.id.textViewBottom2), east = map.findViewById(R.id.textViewBottom3);
        // Each round advances the main looper by one second of simulated time, so position updates
        // due in that time reach the status line before it is read.
        ReceiverConnection.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return close(north, ne[0], tolerance) && close(east, ne[1], tolerance);
        }, 15000);
        assertEquals(ne[0], Double.parseDouble(north.getText().toString()), tolerance);
        assertEquals(ne[1], Double.parseDouble(east.getText().toString()), tolerance);
    }

    private static boolean close(TextView view, double value, double tolerance) {
        String text = view.getText().toString();
        // An empty text means no position is shown yet; it counts as not close rather than
        // reaching parseDouble, which would throw on "".
        return !text.isEmpty() && Math.abs(Double.parseDouble(text) - value) <= tolerance;
    }

    /**
     * With a receiver connected, the survey map shows the project's own plane coordinates
     * (Beijing 54, meridian 114) while the login fails, and the server's converted N/E (its
     * system on meridian 117, GRS80) for two positions once logged in with that system chosen.
     */
    @Test
    public void convertedPointIsThePositionShown() throws Exception {
        ReceiverStandIn receiver = new ReceiverStandIn(ReceiverConnection.PORT, 30.5, 114.25, 45.0, 4, "G:8,R:4");
        receiver.start();
        try {
            EGStarMainActivity main = ProgramStart.mainScreen();
            ReceiverConnection.connect(main, receiver);
            Activity cors = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCORSSetting);
            login(cors, "wrong");
            Activity map = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPointSurvey);
            // Logged out, the map shows the project's own plane coordinates: ellipsoid a = 6378245
            // m, flattening 1/298.3, central meridian 114, within 0.002.
            assertStatusShows(map, ToolCalculationTest.transverseMercator(6378245.0, 1 / 298.3, 114, 30.5, 114.25), 2e-3);

            login(cors, "secret");
            cors.findViewById(R.id.layoutParamList).performClick();
            EGStarNetCoordSysActivity list = ProgramStart.follow(cors);
            list.findViewById(R.id.layoutRequestParamList).performClick();
            ListView listView = list.findViewById(R.id.listViewParamList);
            waitFor(() -> listView.getAdapter().getCount() == 2);
            listView.performItemClick(null, 1, 1);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(9, CoordSystemParams.systemId);

            double grs80 = 1 / 298.257222101;
            // Once logged in with system 9, the expected values use GRS80 (a = 6378137 m) on
            // central meridian 117 instead.
            assertStatusShows(map, ToolCalculationTest.transverseMercator(6378137.0, grs80, 117, 30.5, 114.25), 2e-3);
            // Moving the receiver checks that the new position is converted too, not a value kept
            // from the first; the height 60 passes through unchanged.
            receiver.setPosition(31.0, 116.6, 60.0);
            assertStatusShows(map, ToolCalculationTest.transverseMercator(6378137.0, grs80, 117, 31.0, 116.6), 2e-3);
            assertEquals(60.0, LocationManager2.getInstance().getHeight(), 1e-6);
        } finally {
            // Runs even when an assertion fails, so the device link and the receiver do not
            // outlive the test.
            TopDevice.getInstance(null).disconnect(false);
            receiver.stop();
        }
    }

    /** A password in Chinese characters (two GB2312 bytes each) logs in like an ASCII one. */
    @Test
    public void chinesePasswordLogsIn() throws Exception {
        // Replaces the server started by startServer with one whose only user has a Chinese
        // password; stopServer then closes this replacement through the same field.
        server.close();
        server = new CorsConversionStandIn(Arrays.asList("USER rover \u6d4b\u91cf\u5458"), 0);
        new Thread(server).start();
        Activity activity = ProgramStart.fromPopup(ProgramStart.mainScreen(), R.id.layoutMainUIToolBarInput,
                R.id.tvPopupMenuItemCORSSetting);
        login(activity, "\u6d4b\u91cf\u5458");
        assertEquals(activity.getString(R.string.msg_login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(NetConvertor.getInstance(null).isLoggedIn());
    }
}
