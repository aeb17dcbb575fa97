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

import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.online.CoordSystemParams;
import com.garnovex.online.NetConvertor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.CorsConversionStandIn;

/** CORS conversion login and coordinate-system choice against the conversion-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CorsConversionTest {

    private CorsConversionStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new CorsConversionStandIn(Arrays.asList("USER rover secret", "SYS 7 CGCS2000-114 114",
                "SYS 9 CGCS2000-117 117"), 0);
        new Thread(server).start();
    }

    @After
    public void stopServer() {
        NetConvertor.getInstance(null).logout();
        server.close();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the server, user and password and taps "connect"; waits for the reply's tip. */
    private void login(Activity activity, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.edtIP)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.edtPort)).setText(String.valueOf(server.getPort()));
        ((EditText) activity.findViewById(R.id.edtUsername)).setText("rover");
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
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

        login(activity, "secret");
        assertEquals(activity.getString(R.string.msg_login_success), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.logout),
                ((TextView) activity.findViewById(R.id.textViewConnect)).getText().toString());

        activity.findViewById(R.id.layoutParamList).performClick();
        final EGStarNetCoordSysActivity list = ProgramStart.follow(activity);
        list.findViewById(R.id.layoutRequestParamList).performClick();
        final ListView listView = (ListView) list.findViewById(R.id.listViewParamList);
        waitFor(() -> listView.getAdapter().getCount() == 2);
        assertEquals("CGCS2000-117", listView.getAdapter().getItem(1));
        assertEquals(7, CoordSystemParams.systemId);

        listView.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, CoordSystemParams.systemId);
        assertTrue(list.isFinishing());
        shadowOf(activity).receiveResult(list.getIntent(), Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("CGCS2000-117", ((TextView) activity.findViewById(R.id.TextViewParamList)).getText().toString());
    }
}
