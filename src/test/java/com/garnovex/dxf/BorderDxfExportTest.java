package com.garnovex.dxf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.garnovex.basic.project.SurveyFileExportActivity;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.area.BorderListActivity;
import com.garnovex.egstar.R;
import com.garnovex.southdxflib.DxfLayer;
import com.garnovex.southdxflib.DxfLineData;
import com.garnovex.southdxflib.DxfReader;
import com.garnovex.stakeout.BorderManager;
import com.garnovex.stakeout.NamedCoordinate;
import com.garnovex.stakeout.StakeoutSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Borders to DXF from the main screen: Measure → area survey → border list → Export opens the
 * export screen (exportType 11), which gives the DXF path back to the list; the border manager
 * writes the drawing, and the DXF reader of the map layers reads the border back as a closed
 * polyline.
 */
@RunWith(RobolectricTestRunner.class)
public class BorderDxfExportTest {

    /** Picks a spinner entry the way a tap does: selection, then the item-selected callback. */
    static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }


    private static NamedCoordinate corner(String name, double n, double e) {
        NamedCoordinate c = new NamedCoordinate();
        c.setName(name);
        c.setNorthing(n);
        c.setEasting(e);
        c.setElevation(10.0);
        return c;
    }

    @Test
    public void exportedBorderIsReadBackAsItsPolyline() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        BorderManager borders = BorderManager.getInstance();
        borders.clear();
        StakeoutSettings parcel = new StakeoutSettings();
        parcel.setName("Parcel 7");
        parcel.setDescription("field");
        parcel.getEntries().add(corner("A", 1000.0, 500.0));
        parcel.getEntries().add(corner("B", 1000.0, 560.0));
        parcel.getEntries().add(corner("C", 1040.0, 560.0));
        parcel.getEntries().add(corner("D", 1040.0, 500.0));
        borders.addBorder(parcel);

        SurveyFileExportActivity screen = exportAs(main, 1);
        Intent result = shadowOf(screen).getResultIntent();
        String path = result.getStringExtra("filePathName");
        assertTrue(path.endsWith("parcels.dxf"));
        shadowOf(list).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), result);
        assertEquals(list.getString(R.string.setting_item_trajectory_manager_export_success), ShadowToast.getTextOfLatestToast());

        DxfReader reader = new DxfReader();
        assertTrue(reader.openFile(path));
        assertTrue(reader.importData());
        DxfLineData outline = null;
        int lines = 0;
        for (int i = 0; i < reader.getLayerCount(); i++) {
            DxfLayer layer = reader.getDxfLayer(i);
            // the corner and label inserts add no geometry
            assertEquals(0, layer.getPointCount());
            for (int j = 0; j < layer.getLineCount(); j++, lines++) {
                outline = layer.getLineData(j);
            }
        }
        assertEquals(1, lines);
        // closed: the four corners and the first again, northing as X
        assertEquals(5, outline.getSize());

        // each attribute (corner name, area, ...) names its own insert as owner
        String[] rows = new String(Files.readAllBytes(new File(path).toPath()), "GBK").split("\n");
        String entity = "";
        String insertHandle = null;
        int attribs = 0;
        for (int i = 0; i + 1 < rows.length; i += 2) {
            String code = rows[i].trim();
            String value = rows[i + 1].trim();
            if (code.equals("0")) {
                entity = value;
            } else if (entity.equals("INSERT") && code.equals("5")) {
                insertHandle = value;
            } else if (entity.equals("ATTRIB") && code.equals("330")) {
                assertEquals(insertHandle, value);
                attribs++;
            }
        }
        // the four corner names and the six texts of the label insert
        assertEquals(10, attribs);
        double[][] expected = {{1000, 500}, {1000, 560}, {1040, 560}, {1040, 500}, {1000, 500}};
        for (int k = 0; k < 5; k++) {
            assertEquals(expected[k][0], outline.getPoint(k).getDx(), 1e-6);
            assertEquals(expected[k][1], outline.getPoint(k).getDy(), 1e-6);
        }
        assertTrue(new File(path).length() > 0);
    }

    /** List → Export as text on a device whose locale writes decimal commas: the columns stay comma-separated. */
    @Test
    public void exportedBorderTextKeepsItsColumnsInACommaLocale() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        BorderManager borders = BorderManager.getInstance();
        borders.clear();
        StakeoutSettings parcel = new StakeoutSettings();
        parcel.setName("Parcel 8");
        parcel.getEntries().add(corner("A", 1000.25, 500.5));
        parcel.getEntries().add(corner("B", 1000.25, 560.5));
        parcel.getEntries().add(corner("C", 1040.25, 560.5));
        borders.addBorder(parcel);

        SurveyFileExportActivity screen = exportAs(main, 0);
        Intent result = shadowOf(screen).getResultIntent();
        String path = result.getStringExtra("filePathName").replace("*", "Parcel 8");
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            shadowOf(list).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), result);
        } finally {
            Locale.setDefault(before);
        }
        assertEquals(list.getString(R.string.setting_item_trajectory_manager_export_success), ShadowToast.getTextOfLatestToast());

        String text = new String(Files.readAllBytes(new File(path).toPath()), "GB2312");
        assertEquals("A,,1000.250,500.500,10.000\r\nB,,1000.250,560.500,10.000\r\nC,,1040.250,560.500,10.000\r\n", text);
    }

    /** The border list the export screen was opened from. */
    private BorderListActivity list;

    /** Measure → area survey → border list → Export; the file type chosen, named parcels, OK. */
    private SurveyFileExportActivity exportAs(EGStarMainActivity main, int fileType) {
        Activity map = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemAreaSurvey);
        map.findViewById(R.id.bottomBtn2).performClick();
        list = ProgramStart.follow(map);
        list.findViewById(R.id.btExport).performClick();
        SurveyFileExportActivity screen = ProgramStart.follow(list);
        choose((Spinner) screen.findViewById(R.id.spinnerFileType), fileType);
        ((EditText) screen.findViewById(R.id.editTextExportFileName)).setText("parcels");
        screen.findViewById(R.id.btnSure).performClick();
        assertTrue(screen.isFinishing());
        return screen;
    }
}
