package com.garnovex.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.garnovex.basic.project.SurveyFileExportActivity;
import com.garnovex.basic.project.SurveyFileImportActivity;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config2.FileImportConfigManager;
import com.garnovex.config2.FileImportFormatItem;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.egstar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Survey points out and in: the export screen writes the user-defined CSV, the import screen
 * reads delimited files through the user's custom formats.
 */
@RunWith(RobolectricTestRunner.class)
public class PointExportImportTest {

    /** Runs the main looper until done (background tasks post their results to it). */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Picks a spinner entry the way a tap does: selection, then the item-selected callback. */
    static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a device with its storage card mounted; settings are loaded at start, before any project
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppConfig.getInstance(app);
        SurveyItemManager.getInstance(app);
        new File(ProjectManager.getInstance().getProjectDataPath()).mkdirs();
        // the export formats the main screen sets up (built-in names)
        SurveyExporter2.getInstance().initFormats(new String[0]);
        FileImportConfigManager.getInstance().getConfig().getItemList().clear();
    }

    private static void newProject(Context app, String name) {
        assertEquals(0, ProjectManager.getInstance().createProject(app, name, "", "tester", "", false));
    }

    private static SurveyBaseItem point(String name, String code, double n, double e, double h) {
        SurveyBaseItem p = new SurveyBaseItem();
        p.setPointName(name);
        p.setCode(code);
        p.setNorth(n);
        p.setEast(e);
        p.setHigh(h);
        p.setIsDelete(false);
        return p;
    }

    private static List<String> pointsOf(Context app) {
        List<String> out = new ArrayList<>();
        for (SurveyBaseItem p : SurveyItemManager.getInstance(app).getSurveyBaseDao().loadAll()) {
            out.add(String.format(java.util.Locale.ENGLISH, "%s|%s|%.3f|%.3f|%.3f",
                    p.getPointName(), p.getCode(), p.getNorth(), p.getEast(), p.getHigh()));
        }
        java.util.Collections.sort(out);
        return out;
    }

    /** A custom import format, as kept in the project's FileImportFormatConfig.xml. */
    private static int addFormat(String name, String suffix, String fields, String separator) {
        FileImportFormatItem f = new FileImportFormatItem();
        f.setName(name);
        f.setSuffix(suffix);
        f.setDescription(fields);
        f.setSeparator(separator);
        FileImportConfigManager.getInstance().getConfig().getItemList().add(f);
        FileImportConfigManager.getInstance().saveConfig();
        return FileImportConfigManager.getInstance().getConfig().getItemList().size() - 1;
    }

    /** Opens the import screen for survey points and imports a file at the storage root. */
    private static SurveyFileImportActivity importFile(Context app, File file, int customFormat) throws Exception {
        Intent intent = new Intent(app, SurveyFileImportActivity.class).putExtra("StakeType", 0);
        SurveyFileImportActivity screen = Robolectric.buildActivity(SurveyFileImportActivity.class, intent).setup().get();
        int builtIn = app.getResources().getStringArray(R.array.SurveyPointImport).length;
        choose((Spinner) screen.findViewById(R.id.spinnerFileType), builtIn + customFormat);
        ListView list = screen.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (file.getName().equals(list.getAdapter().getItem(i).toString())
                    || file.getPath().equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
            }
        }
        waitFor(screen::isFinishing);
        return screen;
    }

    private File atStorageRoot(String name) {
        return new File(AppConfig.getInstance(app).getSoftwareStorageDirectory(), name);
    }

    @Test
    public void threePointsExportedAsCsvImportBackAsTheSamePoints() throws Exception {
        newProject(app, "Out");
        List<SurveyBaseItem> pts = Arrays.asList(point("P1", "TREE", 2500100.125, 500200.25, 12.5),
                point("P2", "WALL", 2500110.5, 500210.75, 13.25), point("P3", "", 2500120.0, 500190.5, 11.0));
        HashMap<Integer, SurveyExtItem> ext = new HashMap<>();
        for (int i = 0; i < 3; i++) ext.put(i, new SurveyExtItem());
        SurveyItemManager.getInstance(app).insertItems(new ArrayList<>(pts), ext, null);
        List<String> before = pointsOf(app);

        Intent intent = new Intent(app, SurveyFileExportActivity.class).putExtra("exportType", 0);
        SurveyFileExportActivity export = Robolectric.buildActivity(SurveyFileExportActivity.class, intent).setup().get();
        choose((Spinner) export.findViewById(R.id.spinnerFileType), 8); // user-defined, *.csv
        ((EditText) export.findViewById(R.id.editTextExportFileName)).setText("three");
        export.findViewById(R.id.btnSure).performClick();
        waitFor(export::isFinishing);
        File csv = new File(shadowOf(export).getResultIntent().getStringExtra("filePathName"));
        assertTrue(csv.getName(), csv.getName().endsWith(".csv"));

        File moved = atStorageRoot("three.csv");
        Files.copy(csv.toPath(), moved.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        newProject(app, "In");
        // the CSV's columns: name, code, north, east, height, ...
        int format = addFormat("CSV back", "csv", "0,4,1,2,3", ",");
        SurveyFileImportActivity screen = importFile(app, moved, format);

        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("importFileSuccess", false));
        assertEquals(before, pointsOf(app));
    }

    @Test
    public void customFormatWithSemicolonsImportsTheFileAndSkipsABadLine() throws Exception {
        newProject(app, "Semi");
        File file = atStorageRoot("stakes.txt");
        Files.write(file.toPath(), ("K1;101.5;202.25;3.5\r\n"
                + "K2;north?;205.0;3.0\r\n"
                + "K3;103.0;201.0;4.25\r\n").getBytes(Charset.forName("GB2312")));
        int format = addFormat("Semicolons", "txt", "0,1,2,3", ";");

        SurveyFileImportActivity screen = importFile(app, file, format);

        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("importFileSuccess", false));
        // the line with an unreadable north is left out, the others come in
        assertEquals(Arrays.asList("K1||101.500|202.250|3.500", "K3||103.000|201.000|4.250"), pointsOf(app));
    }
}
