package com.garnovex.epstar.epline;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EPLineSurveyToolTest {

    private static Intent threePoints(String tool, double n1, double e1, double n2, double e2, double n3, double e3) {
        return new Intent(RuntimeEnvironment.getApplication(), EPLineSurveyToolCommonActivity.class)
                .putExtra("EPLineSurveyToolsIdentifier", tool)
                .putExtra("NodeName1", "P1").putExtra("NodeNoth1", n1).putExtra("NodeEath1", e1)
                .putExtra("NodeName2", "P2").putExtra("NodeNoth2", n2).putExtra("NodeEath2", e2)
                .putExtra("NodeName3", "P3").putExtra("NodeNoth3", n3).putExtra("NodeEath3", e3);
    }

    /** Deflection at P2 = 180 - (azimuth P2->P1 - azimuth P2->P3), shown with its sign. */
    @Test
    public void deflectionAngleOfThreeKnownPoints() {
        // P1 south of P2, P3 north-east of P2: azimuths 180 and 45, deflection 45 (to the right).
        EPLineSurveyToolCommonActivity activity = Robolectric.buildActivity(EPLineSurveyToolCommonActivity.class,
                threePoints("DeflectionAngle", 0, 0, 100, 0, 200, 100)).setup().get();
        activity.findViewById(R.id.btSure).performClick();

        double deflection = 180.0 - (180.0 - 45.0);
        assertEquals("-" + CoordinateFormat.formatAngle(deflection, 1, 8),
                ((TextView) activity.findViewById(R.id.textViewResultOne)).getText().toString());
        assertEquals(String.format(java.util.Locale.ENGLISH, CoordinateFormat.DISTANCE_FORMAT, 100.0),
                ((TextView) activity.findViewById(R.id.textViewResultSubOnePointName)).getText().toString());

        // A left turn (P3 north-west of P2) gets the "+" sign.
        activity = Robolectric.buildActivity(EPLineSurveyToolCommonActivity.class,
                threePoints("DeflectionAngle", 0, 0, 100, 0, 200, -100)).setup().get();
        activity.findViewById(R.id.btSure).performClick();
        assertEquals("+" + CoordinateFormat.formatAngle(45.0, 1, 8),
                ((TextView) activity.findViewById(R.id.textViewResultOne)).getText().toString());
    }
}
