package com.garnovex.customwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basic.tool.ToolCalculateAngleMatrixingActivity;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultipleChoiceDialogTest {

    /**
     * The unit row of the angle conversion screen opens the single-choice dialog with the current
     * unit checked; a tap on another row closes it and the screen shows that unit.
     */
    @Test
    public void unitPickerShowsTheChoicesAndReportsTheTappedRow() {
        ToolCalculateAngleMatrixingActivity activity =
                Robolectric.buildActivity(ToolCalculateAngleMatrixingActivity.class).setup().get();
        activity.findViewById(R.id.latoutSeclectUnit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MultipleChoiceDialog fragment = (MultipleChoiceDialog) activity.getFragmentManager().findFragmentByTag("SelectDialog");
        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        ListView list = ((CustomAlertDialog) dialog).getListView();
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(0, list.getCheckedItemPosition());

        shadowOf(list).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.ToolCalculateAngleMatrixingRadian),
                ((TextView) activity.findViewById(R.id.textViewSeclectUnitShow)).getText().toString());
        assertNull(activity.getFragmentManager().findFragmentByTag("SelectDialog"));
    }
}
