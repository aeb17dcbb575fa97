package com.garnovex.basic.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ToolCalculationTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A point 100 m away at azimuth 45 degrees, and the inverse back to 45 degrees and 100 m. */
    @Test
    public void directAndInverseRoundTrip() {
        Activity direct = Robolectric.setupActivity(ToolCalculateCoordinateDirectCalculateActivity.class);
        type(direct, R.id.editTextStartNorth, "0");
        type(direct, R.id.editTextStartEast, "0");
        type(direct, R.id.editTextStartHeight, "10");
        type(direct, R.id.editTextAzimuth, CoordinateFormat.formatAngle(45.0, 6, false));
        type(direct, R.id.editTextDistance, "100");
        type(direct, R.id.editTextHeightDifference, "2");
        direct.findViewById(R.id.buttonCalculate).performClick();
        assertEquals("N:70.7107\nE:70.7107\nH:12.0000", text(direct, R.id.textViewCaculateResult));

        Activity inverse = Robolectric.setupActivity(ToolCalculateCoordinateInverseCalculateActivity.class);
        type(inverse, R.id.editTextStartNorth, "0");
        type(inverse, R.id.editTextStartEast, "0");
        type(inverse, R.id.editTextStartHeight, "10");
        type(inverse, R.id.editTextEndNorth, "70.7107");
        type(inverse, R.id.editTextEndEast, "70.7107");
        type(inverse, R.id.editTextEndHeight, "12");
        inverse.findViewById(R.id.buttonCalculate).performClick();
        String result = text(inverse, R.id.textViewCaculateResult);
        assertTrue(result, result.contains(":" + CoordinateFormat.formatAngle(45.0, 6, false) + "\n"));
        assertTrue(result, result.contains(":100.0000\n"));
        assertTrue(result, result.contains("dH:2.0000"));
    }

    /** The direct calculation refuses an empty distance and shows no result. */
    @Test
    public void emptyDistanceIsRefused() {
        Activity direct = Robolectric.setupActivity(ToolCalculateCoordinateDirectCalculateActivity.class);
        type(direct, R.id.editTextStartNorth, "1");
        type(direct, R.id.editTextStartEast, "2");
        type(direct, R.id.editTextAzimuth, "90");
        direct.findViewById(R.id.buttonCalculate).performClick();
        assertEquals(direct.getString(R.string.ToolCalculateInputDistance), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, direct.findViewById(R.id.layoutResult).getVisibility());
    }

    /** Three pairs made with rotation 30 degrees, scale 1.0002 and shift (100, -50) give them back. */
    @Test
    @SuppressWarnings("unchecked")
    public void fourParametersFromThreePairs() {
        ToolCalculateFourParameterCalculateActivity activity = Robolectric
                .setupActivity(ToolCalculateFourParameterCalculateActivity.class);
        double r = Math.toRadians(30), k = 1.0002;
        double[][] source = { { 1000, 2000 }, { 1500, 2100 }, { 1200, 2600 } };
        for (double[] s : source) {
            Intent pair = new Intent()
                    .putExtra("TemplateCoordSrcX", String.valueOf(s[0]))
                    .putExtra("TemplateCoordSrcY", String.valueOf(s[1]))
                    .putExtra("TemplateCoordObjX", String.valueOf(100 + k * (Math.cos(r) * s[0] - Math.sin(r) * s[1])))
                    .putExtra("TemplateCoordObjY", String.valueOf(-50 + k * (Math.sin(r) * s[0] + Math.cos(r) * s[1])));
            activity.findViewById(R.id.btAdd).performClick();
            Intent add = shadowOf(activity).getNextStartedActivity();
            assertEquals(ToolCalculateFourParameterAddActivity.class.getName(), add.getComponent().getClassName());
            shadowOf(activity).receiveResult(add, Activity.RESULT_OK, pair);
        }
        assertEquals(3, activity.getItemCount());
        activity.findViewById(R.id.btCaculate).performClick();
        activity.findViewById(R.id.btApply).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("FourParamValid", false));
        ArrayList<Double> four = (ArrayList<Double>) result.getSerializableExtra("FourParam");
        assertEquals(100, four.get(0), 1e-6);
        assertEquals(-50, four.get(1), 1e-6);
        assertEquals(30, four.get(2), 1e-9);
        assertEquals(k, four.get(3), 1e-12);
    }

    /** The average of three points is their mean in N, E and H. */
    @Test
    public void averageOfThreePoints() {
        ToolPageManageAverageCalculateActivity activity = Robolectric
                .setupActivity(ToolPageManageAverageCalculateActivity.class);
        activity.onCoordinateAdded(1, 10, 20, 1);
        activity.onCoordinateAdded(1, 11, 23, 2);
        activity.onCoordinateAdded(1, 15, 20, 6);
        activity.findViewById(R.id.btCaculate).performClick();
        String result = text(activity, R.id.textViewCaculateResult);
        assertTrue(result, result.contains(":" + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, 12.0)));
        assertTrue(result, result.contains(":" + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, 21.0)));
        assertTrue(result, result.contains(":" + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, 3.0)));
    }

    /** A 10 m square has an area of 100 m2 and a perimeter of 40 m; two points are refused. */
    @Test
    public void areaOfSquare() {
        ToolPageManageAreaCalculateActivity activity = Robolectric.setupActivity(ToolPageManageAreaCalculateActivity.class);
        activity.onCoordinateAdded(1, 100, 200, 0);
        activity.onCoordinateAdded(1, 100, 210, 0);
        activity.findViewById(R.id.btCaculate).performClick();
        assertEquals(activity.getString(R.string.ToolCalculateAreaNoTip), ShadowToast.getTextOfLatestToast());

        activity.onCoordinateAdded(1, 110, 210, 0);
        activity.onCoordinateAdded(1, 110, 200, 0);
        activity.findViewById(R.id.btCaculate).performClick();
        assertEquals(String.format(Locale.ENGLISH, "%s:100.0000\n%s:40.0000",
                activity.getString(R.string.ToolCalculateResultArea), activity.getString(R.string.ToolCalculateResultPerimeter)),
                text(activity, R.id.textViewCaculateResult));
    }
}
