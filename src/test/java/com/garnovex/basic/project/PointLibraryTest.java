package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.ListView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.listview.ZrcListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Input popup → "Coordinate manager" (the point library): it lists the points the survey stored;
 * a point added there is found by name, removed into the recycle bin and restored from it.
 */
@RunWith(RobolectricTestRunner.class)
public class PointLibraryTest {

    static void tapRowAndChoose(Activity screen, int row, int choice) {
        ((ZrcListView) screen.findViewById(R.id.listViewCommonFeatureItems)).dispatchItemClick(null, row, row);
        ListView menu = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(menu).performItemClick(choice);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addedPointIsFoundRemovedAndRestored() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        // a point as the survey collects it
        SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromNorthEastHeight(3320001.5, 596001.25, 48.0), Arrays.asList("S1", "TREE"));
        SurveyMearsurePointManagerPageActivity library = (SurveyMearsurePointManagerPageActivity) ProgramStart.fromPopup(
                main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
        assertEquals(1, library.getRecordCount());
        assertEquals("S1", library.buildItemLabels(library.pageItemIndexes.get(0)).get(0));
        for (String name : new String[] {"K1", "K2"}) {
            library.findViewById(R.id.btAdd).performClick();
            Intent add = shadowOf(library).peekNextStartedActivity();
            Activity editor = ProgramStart.follow(library);
            ((EditText) editor.findViewById(R.id.textViewPointName)).setText(name);
            ((EditText) editor.findViewById(R.id.textViewCode)).setText("CP");
            ((EditText) editor.findViewById(R.id.textViewNoth)).setText("3320534.436");
            ((EditText) editor.findViewById(R.id.textViewEath)).setText("596488.748");
            ((EditText) editor.findViewById(R.id.textViewControlCollectValue_3)).setText("50.25");
            editor.findViewById(R.id.btComplete).performClick();
            shadowOf(library).receiveResult(add, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        }
        assertEquals(3, library.getRecordCount());

        ((EditText) library.findViewById(R.id.editTextFilter)).setText("K1");
        library.findViewById(R.id.imgButtonSearch).performClick();
        assertEquals(1, library.getRecordCount());
        assertEquals("K1", library.buildItemLabels(library.pageItemIndexes.get(0)).get(0));
        assertEquals("596488.7480", library.buildItemLabels(library.pageItemIndexes.get(0)).get(3));

        // row menu: edit, check, remove; removal asks first
        tapRowAndChoose(library, 0, 2);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, library.getRecordCount());

        // Detail popup → recycle bin: the point is there and "restore" brings it back
        shadowOf(library).clickMenuItem(R.id.itemDetail);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.layoutOther_3).performClick();
        SurveyMearsurePointRecoverPageActivity recover = ProgramStart.follow(library);
        assertEquals(1, recover.getRecordCount());
        tapRowAndChoose(recover, 0, 1);
        assertEquals(0, recover.getRecordCount());
        library.findViewById(R.id.imgButtonSearch).performClick();
        assertEquals(1, library.getRecordCount());
        assertEquals("K1", library.buildItemLabels(library.pageItemIndexes.get(0)).get(0));
    }
}
