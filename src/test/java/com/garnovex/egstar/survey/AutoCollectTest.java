package com.garnovex.egstar.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnovex.basic.setting.SettingItemPageCollectAutoStoreActivity;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.EGStarSurveyMapActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.location.PositionTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Auto survey on the map (Measure popup, "Auto survey") with the receiver stand-in walking north. */
@RunWith(RobolectricTestRunner.class)
public class AutoCollectTest {
    private static final double LAT = 30.5, LON = 114.25, HEIGHT = 45.0;
    /** Three metres of latitude in degrees. */
    private static final double THREE_METRES = 3 / 110850.0;

    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    /** The auto survey map with its store page set by time (mode 0, seconds) or distance (mode 1, metres). */
    private EGStarSurveyMapActivity autoMap(int mode, int field, String value) {
        EGStarMainActivity main = standIn.fixedMain();
        EGStarSurveyMapActivity map = (EGStarSurveyMapActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemAutoSurvey);
        map.findViewById(R.id.bottomBtn3).performClick();
        SettingItemPageCollectAutoStoreActivity store = ProgramStart.follow(map);
        ((RadioButton) ((RadioGroup) store.findViewById(R.id.radioGroup)).getChildAt(mode)).setChecked(true);
        ((EditText) store.findViewById(field)).setText(value);
        store.findViewById(R.id.btnSure).performClick();
        return map;
    }

    /**
     * Lets the program's clock run with the real one until the condition holds or the time is up:
     * a fix counts for 2 s of the program's clock and the receiver sends one each real second, so
     * a clock run ahead of it would find every fix stale and collect nothing.
     */
    private static void runUntil(BooleanSupplier condition, long realMs) {
        long clock = System.currentTimeMillis(), end = clock + realMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
            clock = now;
            ReceiverConnection.waitFor(condition, 300);
        }
    }

    /** Up in the action bar: with nothing collecting the map closes at once (and releases the worker). */
    private static void leave(EGStarSurveyMapActivity map) {
        shadowOf(map).clickMenuItem(android.R.id.home);
        assertTrue(map.isFinishing());
    }

    private static long stored() {
        return DatabaseManager.getInstance(null).getSurveyBaseDao().count();
    }

    /** Start stores a point at once and one at every 2 m walked, without the save screen; Stop ends it. */
    @Test
    public void storesAPointEveryDistanceUntilStopped() {
        EGStarSurveyMapActivity map = autoMap(1, R.id.edtAutoDistance, "2");
        long before = stored();
        map.findViewById(R.id.bottomBtn1).performClick();
        assertNotNull("the worker runs in the survey map", map.getFragmentManager().findFragmentByTag("AutoCollectTask"));
        assertTrue(map.findViewById(R.id.bottomBtn2).isEnabled());
        assertFalse(map.findViewById(R.id.bottomBtn1).isEnabled());
        runUntil(() -> stored() == before + 1, 5000);

        for (int i = 1; i <= 3; i++) {
            double lat = LAT + i * THREE_METRES;
            standIn.receiver.setPosition(lat, LON, HEIGHT);
            ReceiverConnection.waitFor(() -> Math.abs(PositionTracker.getInstance().getCorrectedLatitude() - lat) < 1e-9, 5000);
            long expected = before + 1 + i;
            runUntil(() -> stored() == expected, 5000);
        }
        map.findViewById(R.id.bottomBtn2).performClick();
        assertTrue(map.findViewById(R.id.bottomBtn1).isEnabled());
        assertFalse(map.findViewById(R.id.bottomBtn2).isEnabled());

        List<SurveyBaseItem> points = DatabaseManager.getInstance(null).getSurveyBaseDao().loadAll();
        assertEquals(before + 4, points.size());
        for (int i = 0; i < 4; i++) {
            SurveyBaseItem p = points.get((int) before + i);
            assertEquals(LAT + i * THREE_METRES, p.getLatitude(), 1e-8);
            assertEquals(LON, p.getLongitude(), 1e-8);
        }

        // stopped: walking on stores nothing
        standIn.receiver.setPosition(LAT + 5 * THREE_METRES, LON, HEIGHT);
        runUntil(() -> stored() > before + 4, 3000);
        assertEquals(before + 4, stored());
        leave(map);
    }

    /** By time, a receiver standing still gets a point each 2 s, none in between. */
    @Test
    public void byTimeStoresAPointEachIntervalStandingStill() {
        EGStarSurveyMapActivity map = autoMap(0, R.id.edtAutoInterval, "2");
        long before = stored();
        map.findViewById(R.id.bottomBtn1).performClick();
        runUntil(() -> stored() == before + 3, 10000);
        map.findViewById(R.id.bottomBtn2).performClick();

        List<SurveyBaseItem> points = DatabaseManager.getInstance(null).getSurveyBaseDao().loadAll();
        assertEquals(before + 3, points.size());
        for (int i = 1; i < 3; i++) {
            assertTrue(points.get((int) before + i).getLocalTime() - points.get((int) before + i - 1).getLocalTime() >= 2000);
        }
        leave(map);
    }
}
