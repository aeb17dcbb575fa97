package com.garnovex.epstar.epline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.epstar.EPLineMap;
import com.garnovex.epstar.EPStarLineStakeMapActivity;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.location.PositionTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import standin.ReceiverStandIn;

@RunWith(RobolectricTestRunner.class)
public class EPStarSurfaceManagerPageTest {

    /**
     * Receiver stand-in; EP map with a line due north, Next pile; Tools → Horizontal offset 2 m
     * left; the line-point save screen, OK. Menu → point library: the EP-line results list the
     * point; Export, file name ep1: the file holds it (name, N, E of the stored point).
     */
    @Test
    public void savedLinePointIsListedAndExported() throws Exception {
        ReceiverStandIn receiver = new ReceiverStandIn(ReceiverConnection.PORT, 30.5, 114.25, 45.0, 4, "G:8,R:4,C:6,E:3");
        receiver.start();
        try {
            EGStarMainActivity main = ProgramStart.mainScreen();
            ReceiverConnection.connect(main, receiver);
            ReceiverConnection.waitFor(() -> PositionTracker.getInstance().isFixValid(), 15000);
            EPStarLineStakeMapActivity map = EPLineMap.open(main, R.id.tvPopupMenuItemEPLineSurvey);
            EPLineMap.close(EPLineMap.addLines(map, new Object[]{"A", 3376000, 524000}, new Object[]{"B", 3376100, 524000}));
            map.findViewById(R.id.bottomBtn4).performClick();
            EPLineMap.tool(map, R.id.layoutEPLineSurveyToolOffsetHorizontal);
            Activity offset = ProgramStart.follow(map);
            ((EditText) offset.findViewById(R.id.editTextToolsTileEPLineSurveyToolDeflectionDistance)).setText("2");
            ((EditText) offset.findViewById(R.id.editTextToolsTileEPLineSurveyToolElevationDifference)).setText("0");
            offset.findViewById(R.id.btSure).performClick();
            Activity save = ProgramStart.follow(map);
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
            double[] position = CoordinateFormat.toGrid(30.5, 114.25, 45.0);
            assertTrue(lines.get(1), lines.get(1).startsWith(String.format(Locale.ENGLISH, "J1,%.3f,%.3f,",
                    position[0], position[1] - 2)));
        } finally {
            TopDevice.getInstance(null).disconnect(false);
            receiver.stop();
        }
    }
}
