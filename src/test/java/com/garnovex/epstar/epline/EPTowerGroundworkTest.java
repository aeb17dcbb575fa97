package com.garnovex.epstar.epline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.epstar.EPLineMap;
import com.garnovex.epstar.EPStarLineStakeMapActivity;
import com.garnovex.listview.ZrcListView;
import com.garnovex.stakeout.StakeoutManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EPTowerGroundworkTest {

    /** The select way is project config (a singleton): back to the default, selecting on the map. */
    @After
    public void selectOnTheMapAgain() {
        StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().setSelectType(0);
        StarProjectConfigManager.getInstance().saveConfig();
    }

    private static String fmt(double v) {
        return String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, v);
    }

    /**
     * EP map → List: line T1 (N1000, E500) → T2 due north, saved as towers.epl; back; Measure →
     * Tower-foundation stakeout: Calculate, tap T1. The tower screen takes T1 with the bearing the
     * map gives it (180, from T2 back to T1); a 10 x 6 foundation turned by 90 more: the stakes lie
     * on the circle through the corners (radius sqrt(5^2 + 3^2)), A at 270 + s and C opposite it,
     * B at 270 + 3s and D opposite it, s = atan(3 / 5); A-B is the width and B-C the length. OK
 * keeps them: the stake list shows the tower and leads back to the map.
     */
    @Test
    public void towerOfKnownCentreSizeAndAngleGivesItsCornerStakes() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        EPTowerGroundworkActivity tower = calculateTowerOnT1(main, "towers");

        ListView stakes = tower.findViewById(R.id.listViewResult);
        assertEquals(4, stakes.getAdapter().getCount());
        double r = Math.sqrt(34.0);
        double s = Math.toDegrees(Math.atan(3.0 / 5.0));
        double[] bearings = {270 + s, 270 + 3 * s, 90 + s, 90 + 3 * s};
        String[] names = {"A", "B", "C", "D"};
        double[][] expected = new double[4][];
        for (int i = 0; i < 4; i++) {
            expected[i] = new double[]{1000 + r * Math.cos(Math.toRadians(bearings[i])), 500 + r * Math.sin(Math.toRadians(bearings[i]))};
            View row = stakes.getAdapter().getView(i, null, stakes);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.textViewTitle_1)).getText().toString());
            assertEquals(fmt(expected[i][0]), ((TextView) row.findViewById(R.id.textViewNoth_1)).getText().toString());
            assertEquals(fmt(expected[i][1]), ((TextView) row.findViewById(R.id.textViewEath_1)).getText().toString());
        }
        assertEquals(6.0, Math.hypot(expected[0][0] - expected[1][0], expected[0][1] - expected[1][1]), 1e-9);
        assertEquals(10.0, Math.hypot(expected[1][0] - expected[2][0], expected[1][1] - expected[2][1]), 1e-9);

        // OK stores the tower's stakes; the stake list (bottom button 2) shows it and leads back to the map.
        tower.findViewById(R.id.btSure).performClick();
        shadowOf(towers).receiveResult(tower.getIntent(), Activity.RESULT_OK, shadowOf(tower).getResultIntent());
        towers.findViewById(R.id.bottomBtn2).performClick();
        Activity stakeList = ProgramStart.follow(towers);
        assertEquals(1, ((ListView) stakeList.findViewById(R.id.listViewTower)).getAdapter().getCount());
        shadowOf(stakeList).clickMenuItem(android.R.id.home);
        Intent back = shadowOf(stakeList).getNextStartedActivity();
        assertEquals(EPStarLineStakeMapActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("IsStakeReturnMap", false));
    }

    /**
     * Line T1-T2-T3 saved as towers2.epl; Tower-foundation stakeout → Settings: select by list,
     * OK; Calculate lists the nodes of the open EP line; tapping T2 opens the tower screen with
     * T2's name and centre.
     */
    @Test
    public void towerPickedFromTheLineNodesWhenTheSettingsSelectByList() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        EPStarLineStakeMapActivity map = EPLineMap.open(main, R.id.tvPopupMenuItemEPLineSurvey);
        EPLineMap.saveLines(map, "towers2",
                new Object[]{"T1", 1000, 500}, new Object[]{"T2", 1100, 500}, new Object[]{"T3", 1100, 600});
        map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        EPStarLineStakeMapActivity towers = EPLineMap.open(main, R.id.tvPopupMenuItemGroundStakeout);
        towers.findViewById(R.id.bottomBtn5).performClick();
        Activity settings = ProgramStart.follow(towers);
        settings.findViewById(R.id.layoutSelectType).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog ways = (MultipleChoiceDialog) settings.getFragmentManager().findFragmentByTag("SelectDialog");
        shadowOf(((CustomAlertDialog) ways.getDialog()).getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.btSure).performClick();
        shadowOf(towers).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals(1, StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().getSelectType());

        towers.findViewById(R.id.btnTGCalculate).performClick();
        EPTowerGroundworStakeoutEPLineFileActivity nodes = ProgramStart.follow(towers);
        assertEquals(3, nodes.getRecordCount());
        ZrcListView rows = nodes.findViewById(R.id.listViewCommonFeatureItems);
        rows.getOnItemClickListener().onItemClick(rows, null, 1, 0);
        EPTowerGroundworkActivity tower = ProgramStart.follow(nodes);
        assertEquals("T2", ((TextView) tower.findViewById(R.id.textViewStatus)).getText().toString());
        assertEquals(fmt(1100), ((TextView) tower.findViewById(R.id.textViewNoth)).getText().toString());
        assertEquals(fmt(500), ((TextView) tower.findViewById(R.id.textViewEath)).getText().toString());
    }

    /**
     * The tower of the first case (T1, 10 x 6, turned by 90), kept with OK; Settings: eight
     * stakes on, OK. The stake list, tower row opened, shows eight stakes, A to D where they were.
     */
    @Test
    public void eightStakesSettingKeepsTheCornerStakesInPlace() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        EPTowerGroundworkActivity tower = calculateTowerOnT1(main, "towers3");
        tower.findViewById(R.id.btSure).performClick();
        shadowOf(towers).receiveResult(tower.getIntent(), Activity.RESULT_OK, shadowOf(tower).getResultIntent());

        towers.findViewById(R.id.bottomBtn5).performClick();
        Activity settings = ProgramStart.follow(towers);
        settings.findViewById(R.id.switchEightMode).performClick();
        settings.findViewById(R.id.btSure).performClick();
        shadowOf(towers).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        try {
            towers.findViewById(R.id.bottomBtn2).performClick();
            Activity stakeList = ProgramStart.follow(towers);
            ListView list = stakeList.findViewById(R.id.listViewTower);
            list.performItemClick(null, 0, 0);
            ShadowLooper.idleMainLooper();
            ListView menu = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getController().getListView();
            shadowOf(menu).populateItems();
            menu.performItemClick(null, 0, 0);
            ShadowLooper.idleMainLooper();
            ListView stakes = list.getAdapter().getView(0, null, list).findViewById(R.id.listViewItem);
            assertEquals(8, stakes.getAdapter().getCount());
            double r = Math.sqrt(34.0);
            double s = Math.toDegrees(Math.atan(3.0 / 5.0));
            double[] bearings = {270 + s, 270 + 3 * s, 90 + s, 90 + 3 * s};
            String[] names = {"A", "B", "C", "D"};
            for (int i = 0; i < 4; i++) {
                View row = stakes.getAdapter().getView(i, null, stakes);
                assertEquals(names[i], ((TextView) row.findViewById(R.id.textViewTitle_1)).getText().toString());
                assertEquals(fmt(1000 + r * Math.cos(Math.toRadians(bearings[i]))), ((TextView) row.findViewById(R.id.textViewNoth_1)).getText().toString());
                assertEquals(fmt(500 + r * Math.sin(Math.toRadians(bearings[i]))), ((TextView) row.findViewById(R.id.textViewEath_1)).getText().toString());
            }
        } finally {
            // the manager and its eight-stake flag outlive this screen: back to no tower, four stakes
            StakeoutManager.getInstance().setHighlightEnabled(false);
            StakeoutManager.getInstance().removePoint(0);
            StakeoutManager.getInstance().savePoints();
            StarProjectConfigManager.getInstance().getConfig().getTgStakeConfig().setEightMode(false);
            StarProjectConfigManager.getInstance().saveConfig();
        }
    }

    /** The map the tower screen was opened from. */
    private EPStarLineStakeMapActivity towers;

    /**
     * Line T1 (N1000, E500) → T2 due north saved under the name; Tower-foundation stakeout:
     * Calculate, tap T1; a 10 x 6 foundation turned by 90, calculated.
     */
    private EPTowerGroundworkActivity calculateTowerOnT1(EGStarMainActivity main, String lines) {
        // Angles typed in decimal degrees (the angle unit of the system settings).
        AppConfig.getInstance(main).setUnitAngle(0);
        EPStarLineStakeMapActivity map = EPLineMap.open(main, R.id.tvPopupMenuItemEPLineSurvey);
        EPLineMap.saveLines(map, lines,
                new Object[]{"T1", 1000, 500}, new Object[]{"T2", 1100, 500});
        map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        towers = EPLineMap.open(main, R.id.tvPopupMenuItemGroundStakeout);
        towers.findViewById(R.id.btnTGCalculate).performClick();
        EPLineMap.centre(towers, 1050, 500);
        EPLineMap.tap(towers, 1000, 500);
        EPTowerGroundworkActivity tower = ProgramStart.follow(towers);
        ((EditText) tower.findViewById(R.id.editTextLength)).setText("10");
        ((EditText) tower.findViewById(R.id.editTextWide)).setText("6");
        ((EditText) tower.findViewById(R.id.editTextAngle)).setText("90");
        ((EditText) tower.findViewById(R.id.editTextPointdx)).setText("0");
        ((EditText) tower.findViewById(R.id.editTextPointdy)).setText("0");
        ((EditText) tower.findViewById(R.id.editTextPointdh)).setText("0");
        tower.findViewById(R.id.btCaculate).performClick();
        return tower;
    }
}
