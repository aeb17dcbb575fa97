package com.garnovex.epstar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EPStarLineStakeMapActivityTest {

    /** EP-line survey (131): collect without a licence shows the register dialog and saves nothing. */
    @Test
    public void collectWithoutLicenceShowsNotRegisteredAndStoresNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EPStarLineStakeMapActivity.class)
                .putExtra("BarStatusMeasure", 131);
        EPStarLineStakeMapActivity activity = Robolectric.buildActivity(EPStarLineStakeMapActivity.class, intent)
                .setup().get();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens opened while starting up are not part of this job
        }
        activity.findViewById(R.id.bottomBtn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // No save screen (request 601) was opened, so no point reached the database.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
