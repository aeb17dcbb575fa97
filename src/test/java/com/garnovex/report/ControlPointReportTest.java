package com.garnovex.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.garnovex.basic.mearsure.ControlPointCollectActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.basiccommon.PageCollectManager;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The control-point report, from the main screen: Measure → control point survey → collect; when
 * the observation completes, the save screen's OK writes the HTML report of the epochs and their
 * average into the project's control result folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlPointReportTest {

    @Test
    public void completedObservationSavedUnderItsNameWritesTheReport() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        Activity map = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemControlPointSurvey);
        map.findViewById(R.id.bottomBtn1).performClick();
        ControlPointCollectActivity collect = ProgramStart.follow(map);

        // the epochs the countdown hands over when the observation completes (no receiver here)
        ArrayList<CoordinateResult> epochs = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            epochs.add(CoordinateFormat.fromNorthEastHeight(3380000.0 + 0.01 * i, 500000.01 + 0.01 * i, 25.0 + 0.01 * i));
        }
        PageCollectManager.getInstance(collect).onComplete(epochs);

        Activity save = ProgramStart.follow(collect);
        ((EditText) save.findViewById(R.id.textViewPointName)).setText("CP1");
        save.findViewById(R.id.buttonSurfaceSaveSure).performClick();
        shadowOf(collect).receiveResult(save.getIntent(), shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());

        File report = new File(ProjectManager.getInstance().getControlResultPath(),
                new SimpleDateFormat("yyyyMMdd").format(new Date()) + "CP1.html");
        assertTrue(report.getPath(), report.isFile());
        String html = new String(Files.readAllBytes(report.toPath()), Charset.forName("GB2312"));
        assertTrue(html.contains("<th rowspan=\"4\" scope=\"row\">CP1</th>"));
        // the average of the three epochs
        assertTrue(html.contains("rowspan=\"4\">3380000.020</td>"));
        assertTrue(html.contains("rowspan=\"4\">500000.030</td>"));
    }
}
