package com.garnovex.epstar.epline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.epstar.EPLineMap;
import com.garnovex.epstar.EPStarLineStakeMapActivity;
import com.garnovex.gnss.ReceiverConnection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EPStarSurfaceManagerPageTest {

    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    /**
     * Receiver stand-in; EP map with a line of azimuth 30, Next pile; Tools → Horizontal offset
     * 2 m left; the line-point save screen, OK. Menu → point library: the EP-line results list
     * the point; Export, file name ep1: the file holds it, the position moved 2 m left of the
     * tangent (N + 2 sin 30, E - 2 cos 30).
     */
    @Test
    public void savedLinePointIsListedAndExported() throws Exception {
        EPStarLineStakeMapActivity map = EPLineMap.onLine(standIn.fixedMain(), 30);
        Activity save = EPLineMap.offset(map, R.id.layoutEPLineSurveyToolOffsetHorizontal, "2");
        save.findViewById(R.id.btSure).performClick();
        shadowOf(map).receiveResult(save.getIntent(), shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());

        shadowOf(map).clickMenuItem(R.id.surveyPointLibrary);
        EPStarSurfaceManagerPageActivity results = ProgramStart.follow(map);
        assertEquals(1, results.getRecordCount());
        results.findViewById(R.id.btExport).performClick();
        Activity export = ProgramStart.follow(results);
        ((EditText) export.findViewById(R.id.editTextExportFileName)).setText("ep1");
        export.findViewById(R.id.btnSure).performClick();
        Intent chosen = shadowOf(export).getResultIntent();
        shadowOf(results).receiveResult(export.getIntent(), shadowOf(export).getResultCode(), chosen);

        List<String> lines = Files.readAllLines(Paths.get(chosen.getStringExtra("filePathName")), StandardCharsets.UTF_8);
        double[] position = CoordinateFormat.blhToNeh(30.5, 114.25, 45.0);
        assertTrue(lines.get(1), lines.get(1).startsWith(String.format(Locale.ENGLISH, "J1,%.3f,%.3f,",
                position[0] + 2 * Math.sin(Math.toRadians(30)), position[1] - 2 * Math.cos(Math.toRadians(30)))));
    }
}
