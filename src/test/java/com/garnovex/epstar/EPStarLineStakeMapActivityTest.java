/*
 * Robolectric tests that drive the EP-line survey map the way a user does, through clicks, popups
 * and dialogs. Each screen the code starts is built by hand from the intent it started, and its
 * result is handed back with receiveResult. The lines the map will stake are checked through the
 * CurveStakeoutView singleton. The tests check that Collect without a licence stores nothing, that
 * an exported line file keeps its start mileage, and that a row on the list's second page acts on
 * its own line. texts flattens a dialog's view tree into one string so its wording can be
 * searched.
 */
package com.garnovex.epstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.StakeEPLineManager;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import com.garnovex.epstar.epline.EPLineListActivity;
import com.garnovex.listview.ZrcListView;
import com.garnovex.stakeout.CurveStakeoutView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EPStarLineStakeMapActivityTest {

    /** Measure → EP-line survey; Collect with no licence shows the not-registered dialog and saves nothing. */
    @Test
    public void collectWithoutLicenceShowsNotRegisteredAndStoresNothing() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        EPStarLineStakeMapActivity map = (EPStarLineStakeMapActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemEPLineSurvey);
        // Empties the queue of screens started while opening the map, so the null check after
        // Collect only sees what Collect itself starts.
        while (shadowOf(map).getNextStartedActivityForResult() != null) {
            // drops the screens started on the way here
        }
        // The survey-item count is taken before Collect and compared after it, so an unchanged
        // count means nothing was saved.
        int stored = DatabaseManager.getInstance(map).getSurveyItems().size();

        map.findViewById(R.id.bottomBtn1).performClick();
        // Runs pending main-looper work so that a dialog posted by the click is shown before it is
        // fetched.
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Searching all texts in the window finds the message wherever the dialog layout puts it.
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains(map.getString(R.string.RegisterDialogNoRegister)));
        // A null here means Collect started no screen of its own.
        assertNull(shadowOf(map).getNextStartedActivityForResult());
        assertEquals(stored, DatabaseManager.getInstance(map).getSurveyItems().size());
    }

    /**
     * EP map → List → Add: line A-B starting at mileage 500, saved to m500.epl. The file read
     * again gives the line its start mileage 500 and B its running mileage 600.
     */
    @Test
    public void savedEpLineKeepsItsStartMileage() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        EPStarLineStakeMapActivity map = EPLineMap.open(main, R.id.tvPopupMenuItemEPLineSurvey);
        map.findViewById(R.id.bottomBtn2).performClick();
        // Robolectric does not launch started screens on its own, so the list is built from the
        // intent the map started.
        ActivityController<EPLineListActivity> screen = Robolectric.buildActivity(EPLineListActivity.class,
                shadowOf(map).getNextStartedActivity()).setup();
        Activity list = screen.get();
        list.findViewById(R.id.btAdd).performClick();
        Activity add = ProgramStart.follow(list);
        // The list is paused and stopped while the Add screen is in front, and restarted after its
        // result, as the real lifecycle does.
        screen.pause().stop();
        int[] fields = {R.id.editTextEPLineSurveyListAddLineStartMileage, R.id.editTextEPLineSurveyListAddLineStartName,
                R.id.editTextEPLineSurveyListAddLineStartCoordinateNoth, R.id.editTextEPLineSurveyListAddLineStartCoordinateEath,
                R.id.editTextEPLineSurveyListAddLineStartCoordinateHeight, R.id.editTextEPLineSurveyListAddLineEndName,
                R.id.editTextEPLineSurveyListAddLineEndCoordinateNoth, R.id.editTextEPLineSurveyListAddLineEndCoordinateEath,
                R.id.editTextEPLineSurveyListAddLineEndCoordinateHeight};
        // Values pair with fields by index: A at N 1000 / E 500 and B at N 1100 / E 500 are 100 m
        // apart, so B's running mileage is 500 + 100 = 600.
        String[] values = {"500", "A", "1000", "500", "10", "B", "1100", "500", "10"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) add.findViewById(fields[i])).setText(values[i]);
        }
        add.findViewById(R.id.btComplete).performClick();
        // Passes the Add screen's result to the list as onActivityResult would, so the list takes
        // in the new line.
        shadowOf(list).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        screen.restart().resume();
        list.findViewById(R.id.btExport).performClick();
        Activity save = ProgramStart.follow(list);
        ((EditText) save.findViewById(R.id.editTextFileName)).setText("m500");
        save.findViewById(R.id.btSure).performClick();
        // The save screen's result carries the exported file's path, which is read back below.
        shadowOf(list).receiveResult(save.getIntent(), Activity.RESULT_OK, shadowOf(save).getResultIntent());

        StakeEPLineManager file = new StakeEPLineManager();
        // The file is reopened from the path under "filePathName", independently of the list.
        assertEquals(eFileError.SCD_SUCCEED, file.openLineFile(shadowOf(save).getResultIntent().getStringExtra("filePathName")));
        CurveHelper line = new CurveHelper();
        assertTrue(file.getPolylineItem(0, line));
        assertEquals(500.0, line.getStartMileage(), 1e-9);
        tagCurveNode b = new tagCurveNode();
        // Node 0 is A and node 1 is B, so B's mileage shows the start mileage carried along the
        // line.
        assertTrue(file.getStakeNodeItem(1, b));
        assertEquals(600.0, b.getMileage(), 1e-9);
    }

    /**
     * Walks the tree depth first: a TextView adds its text and a newline, a ViewGroup adds its
     * children's text in order, and any other view adds nothing.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * EP map → List → Add: 21 lines P00-P01 … P20-P21, saved to pages.epl. The list opens on its
     * last page (20 lines a page), page 2: its first row, line 21, titles the row menu and "Stake
     * out the line" stakes it; reopened, Select → that row → Delete removes line 21 and keeps
     * lines 1 to 20.
     */
    @Test
    public void secondPageRowActsOnItsOwnLine() {
        // 22 points give 21 lines; each point is 10 m north of the one before, named P00 to P21
        // with two digits.
        Object[][] points = new Object[22][];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Object[]{String.format(Locale.ENGLISH, "P%02d", i), 3376000 + 10 * i, 524000};
        }
        EPStarLineStakeMapActivity map = EPLineMap.open(ProgramStart.mainScreen(), R.id.tvPopupMenuItemEPLineSurvey);
        EPLineMap.saveLines(map, "pages", points);
        map.findViewById(R.id.bottomBtn2).performClick();
        // The list is opened again so that it reads the saved lines afresh.
        EPLineListActivity list = Robolectric.buildActivity(EPLineListActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        // The first row of the page shown is P20-P21, the 21st line, which proves the list opened
        // on page 2.
        assertEquals("P20-P21", list.buildItemLabels(list.pageItemIndexes.get(0)).get(0));

        ZrcListView rows = list.findViewById(R.id.listViewCommonFeatureItems);
        // The listener is called directly for position 0 of the page shown, with no row view and
        // id 0.
        rows.getOnItemClickListener().onItemClick(rows, null, 0, 0);
        ShadowLooper.idleMainLooper();
        CustomAlertDialog menu = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        String shown = texts(menu.getWindow().getDecorView());
        assertTrue(shown, shown.contains(list.getString(R.string.LineStakeListItemInfoName) + "-P20-P21"));
        // Item 2 of the row menu is "Stake out the line".
        shadowOf(menu.getListView()).performItemClick(2);
        ShadowLooper.idleMainLooper();
        // onNewIntent is called through reflection with the intent the list started, as when the
        // map is brought back to the front.
        ReflectionHelpers.callInstanceMethod(map, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(list).getNextStartedActivity()));
        CurveHelper line = new CurveHelper();
        CurveStakeoutView.getInstance().getElement(CurveStakeoutView.getInstance().getSelectedIndex(), line);
        assertEquals("P20-P21", line.getName());

        map.findViewById(R.id.bottomBtn2).performClick();
        list = Robolectric.buildActivity(EPLineListActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        // Select mode has to be on before a row click marks that row for removal.
        list.findViewById(R.id.textViewEdit).performClick();
        ((ZrcListView) list.findViewById(R.id.listViewCommonFeatureItems)).dispatchItemClick(null, 0, 0);
        list.findViewById(R.id.barRemove).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(20, CurveStakeoutView.getInstance().getElementCount());
        CurveStakeoutView.getInstance().getElement(0, line);
        assertEquals("P00-P01", line.getName());
        CurveStakeoutView.getInstance().getElement(19, line);
        assertEquals("P19-P20", line.getName());
    }
}
