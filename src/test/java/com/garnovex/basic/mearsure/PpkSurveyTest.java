package com.garnovex.basic.mearsure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** PPK point survey (Measure popup) with the receiver stand-in connected. */
@RunWith(RobolectricTestRunner.class)
public class PpkSurveyTest {
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    /**
     * Save is refused before any epoch; Start takes the set number of epochs, one a second, and
     * Save appends the averaged point to the project's .ppk file with the receiver's fix data.
     */
    @Test
    public void collectsEpochsAndSavesThePointWithItsFixData() throws Exception {
        EGStarMainActivity main = standIn.fixedMain();
        SurveyPointTypePPKActivity ppk = (SurveyPointTypePPKActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPPKSurvey);
        assertEquals(ppk.getString(R.string.Measure_mode_short_ppk), ppk.getActionBar().getTitle());
        assertEquals(View.GONE, ppk.findViewById(R.id.btnSave).getVisibility());
        ppk.findViewById(R.id.btnSave).performClick();
        assertEquals(ppk.getString(R.string.Measure_result_save_no_data_tips),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ppk.findViewById(R.id.btnStartCollect).performClick();
        long end = System.currentTimeMillis() + 30000;
        while (ppk.findViewById(R.id.btnSave).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ReceiverConnection.waitFor(() -> false, 100);
        }
        ppk.findViewById(R.id.btnSave).performClick();

        File file = new File(ProjectManager.getInstance().getProjectDir(), ProjectManager.getInstance().getProjectName() + ".ppk");
        List<String> lines = Files.readAllLines(file.toPath());
        String[] record = lines.get(lines.size() - 1).split(",");
        assertEquals(30.5, Double.parseDouble(record[1]), 1e-8);
        assertEquals("4", record[6]);
        assertEquals(Math.hypot(0.008, 0.008), Double.parseDouble(record[7]), 1e-3);
        assertEquals(0.012, Double.parseDouble(record[8]), 1e-3);
        assertEquals("21", record[9]);
    }
}
