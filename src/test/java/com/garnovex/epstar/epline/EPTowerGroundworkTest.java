package com.garnovex.epstar.epline;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EPTowerGroundworkTest {

    private static String fmt(double v) {
        return String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, v);
    }

    /**
     * A 10 x 6 foundation around tower (N1000, E500), turned by 90 degrees: the stakes lie on the
     * circle through the corners (radius sqrt(5^2 + 3^2)); A is at 90 + s and C opposite it, B at
     * 90 + 3s and D opposite it, s = atan(3 / 5); A-B is the width and B-C the length.
     */
    @Test
    public void towerOfKnownCentreSizeAndAngleGivesItsCornerStakes() {
        // Angles typed in decimal degrees (the angle unit of the system settings).
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).setUnitAngle(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EPTowerGroundworkActivity.class)
                .putExtra("TowerName", "T1").putExtra("TowerNorth", 1000.0).putExtra("TowerEast", 500.0)
                .putExtra("TowerHeight", 20.0).putExtra("TowerMileage", 150.0).putExtra("AzimuthAngle", 0.0);
        EPTowerGroundworkActivity activity = Robolectric.buildActivity(EPTowerGroundworkActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.editTextLength)).setText("10");
        ((EditText) activity.findViewById(R.id.editTextWide)).setText("6");
        ((EditText) activity.findViewById(R.id.editTextAngle)).setText("90");
        ((EditText) activity.findViewById(R.id.editTextPointdx)).setText("0");
        ((EditText) activity.findViewById(R.id.editTextPointdy)).setText("0");
        ((EditText) activity.findViewById(R.id.editTextPointdh)).setText("0");
        activity.findViewById(R.id.btCaculate).performClick();

        ListView list = activity.findViewById(R.id.listViewResult);
        assertEquals(4, list.getAdapter().getCount());
        double r = Math.sqrt(34.0);
        double s = Math.toDegrees(Math.atan(3.0 / 5.0));
        double[][] expected = {
                {997.0, 505.0},
                {1000 + r * Math.cos(Math.toRadians(90 + 3 * s)), 500 + r * Math.sin(Math.toRadians(90 + 3 * s))},
                {1003.0, 495.0},
                {1000 - r * Math.cos(Math.toRadians(90 + 3 * s)), 500 - r * Math.sin(Math.toRadians(90 + 3 * s))}};
        String[] names = {"A", "B", "C", "D"};
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.textViewTitle_1)).getText().toString());
            assertEquals(fmt(expected[i][0]), ((TextView) row.findViewById(R.id.textViewNoth_1)).getText().toString());
            assertEquals(fmt(expected[i][1]), ((TextView) row.findViewById(R.id.textViewEath_1)).getText().toString());
        }
        assertEquals(6.0, Math.hypot(expected[0][0] - expected[1][0], expected[0][1] - expected[1][1]), 1e-9);
        assertEquals(10.0, Math.hypot(expected[1][0] - expected[2][0], expected[1][1] - expected[2][1]), 1e-9);
    }
}
