package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The target ellipsoid row of the coordinate system screens opens the picker with the current
 * ellipsoid; a listed ellipsoid hands back its table values, the last row the typed ones.
 */
@RunWith(RobolectricTestRunner.class)
public class DestEllipsoidPickTest {

    private static Activity open(String name, double major, double reFlat) {
        Intent intent = new Intent()
                .putExtra("CoordinateSystemDestEclipsoidSelected", name)
                .putExtra("CoordinateSystemDestEllipsoidMajor", major)
                .putExtra("CoordinateSystemDestEllipsoidOblateness", reFlat);
        return Robolectric.buildActivity(ProjectItemPageDestEclipsoidSettingActivity.class, intent).setup().get();
    }

    @Test
    public void listedEllipsoidAndUserDefinedOneAreReturned() {
        Activity screen = open("Mine", 6378000.0, 300.0);
        // an unknown name selects the user-defined row and shows its values for editing
        assertEquals("6378000.0", ((EditText) screen.findViewById(R.id.editTextMajorSemiAxis)).getText().toString());
        screen.findViewById(R.id.btComplete).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("User Define", result.getStringExtra("CoordinateSystemDestEclipsoidSelected"));
        assertEquals(300.0, result.getDoubleExtra("CoordinateSystemDestEllipsoidOblateness", 0), 1e-9);

        screen = open("Mine", 0, 0);
        shadowOf((ListView) screen.findViewById(R.id.listViewEclipsoid)).performItemClick(0);
        screen.findViewById(R.id.btComplete).performClick();
        result = shadowOf(screen).getResultIntent();
        assertEquals("WGS84", result.getStringExtra("CoordinateSystemDestEclipsoidSelected"));
        assertEquals(6378137.0, result.getDoubleExtra("CoordinateSystemDestEllipsoidMajor", 0), 1e-6);
    }
}
