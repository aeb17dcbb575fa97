package com.garnovex.customwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.garnovex.basic.project.SurveyMearsurePointManagerPageActivity;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.customwidget.ClickToRefreshDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MultipleChoiceDialogTest {

    /**
     * The point library (Input → coordinate manager) opens its filter as the single-choice dialog
     * with the current filter checked; a tap on another row closes it and the list keeps only the
     * points of that kind.
     */
    @Test
    public void filterDialogShowsTheChoicesAndTheTappedRowFiltersTheList() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        DatabaseManager.getInstance(null).getSurveyBaseDao().deleteAll();
        int[] modes = {1, 5}; // a measured point, an input point
        for (int mode : modes) {
            SurveyBaseItem p = new SurveyBaseItem();
            p.setPointName("M" + mode);
            p.setIsDelete(false);
            p.setModeOfCoor(mode);
            DatabaseManager.getInstance(null).getSurveyBaseDao().insert(p);
        }
        SurveyMearsurePointManagerPageActivity library = (SurveyMearsurePointManagerPageActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
        assertEquals(2, library.getRecordCount());

        shadowOf(library).clickMenuItem(R.id.itemSetting);
        shadowOf(Looper.getMainLooper()).idle();
        MultipleChoiceDialog fragment = (MultipleChoiceDialog) library.getFragmentManager().findFragmentByTag("SelectDialog");
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        ListView list = ((CustomAlertDialog) dialog).getListView();
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(0, list.getCheckedItemPosition());

        shadowOf(list).performItemClick(2); // input points
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(library.getFragmentManager().findFragmentByTag("SelectDialog"));
        assertEquals(1, library.getRecordCount());
    }

    /** The accept-point picker opened with row 1 as its default stays open once its rows are drawn. */
    @Test
    public void acceptPointPickerStaysOpenOnceItsDefaultRowIsDrawn() {
        ClickToRefreshDialog picker = ClickToRefreshDialog.newInstance("t", new ArrayList<>(Arrays.asList("A", "B")), 1, 0);
        picker.show(ProgramStart.mainScreen().getSupportFragmentManager(), "pick");
        shadowOf(Looper.getMainLooper()).idle(); // the list draws its rows
        assertTrue(picker.getDialog() != null && picker.getDialog().isShowing());
    }
}
