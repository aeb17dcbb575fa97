package com.garnovex.basic.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TriangleCalculateTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Method 0 (three sides) on 3-4-5: the angle opposite c is 90 degrees and the area is 6. */
    @Test
    public void triangleFromThreeSides() {
        Activity activity = Robolectric.setupActivity(ToolCalculateTriangleCalculateActivity.class);
        type(activity, R.id.textViewTriangleCalculateValue_1, "3");
        type(activity, R.id.textViewTriangleCalculateValue_2, "4");
        type(activity, R.id.textViewTriangleCalculateValue_3, "5");
        activity.findViewById(R.id.buttonAverageCaculate).performClick();
        String result = ((TextView) activity.findViewById(R.id.textViewCaculateResult)).getText().toString();
        assertTrue(result, result.contains(activity.getString(R.string.ToolCalculateTriangleAngleGamma) + ":90.0000"));
        assertTrue(result, result.contains(activity.getString(R.string.ToolCalculateResultArea) + ":6.0000"));

        // 3, 4, 7 is no triangle: no result.
        type(activity, R.id.textViewTriangleCalculateValue_3, "7");
        activity.findViewById(R.id.buttonAverageCaculate).performClick();
        assertEquals(activity.getString(R.string.CustomCaculateFaileResultZero), ShadowToast.getTextOfLatestToast());
    }

}
