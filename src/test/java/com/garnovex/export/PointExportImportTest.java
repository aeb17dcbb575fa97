package com.garnovex.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnovex.basic.project.PointLibraryTest;
import com.garnovex.basic.project.SurveyFileExportActivity;
import com.garnovex.basic.project.SurveyFileImportActivity;
import com.garnovex.basic.project.SurveyMearsurePointManagerPageActivity;
import com.garnovex.basic.tool.ToolCalculationTest;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config2.FileImportConfigManager;
import com.garnovex.config2.FileImportFormatItem;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.SelectEditDialog;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.southcxxlib.utility.WriterFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import standin.ReceiverStandIn;

/**
 * Survey points out and in, from the main screen: Project → Import/Export → Export writes the
 * points as CSV; the point library's Import button reads delimited files through the user's
 * custom formats.
 */
@RunWith(RobolectricTestRunner.class)
public class PointExportImportTest {

    private EGStarMainActivity main;

    @Before
    public void setUp() {
        main = ProgramStart.mainScreen();
        // the tests of this class share the program's singletons: each starts with no points
        SurveyItemManager.getInstance(main).getSurveyBaseDao().deleteAll();
        // from here on background tasks run at once; their results reach the screen when the
        // main looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /** Picks a spinner entry the way a tap does: selection, then the item-selected callback. */
    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private List<String> points() {
        List<String> out = new ArrayList<>();
        for (SurveyBaseItem p : SurveyItemManager.getInstance(main).getSurveyBaseDao().loadAll()) {
            if (!p.getIsDelete()) {
                out.add(String.format(Locale.ENGLISH, "%s|%s|%.3f|%.3f|%.3f",
                        p.getPointName(), p.getCode(), p.getNorth(), p.getEast(), p.getHigh()));
            }
        }
        Collections.sort(out);
        return out;
    }

    private SurveyMearsurePointManagerPageActivity pointLibrary() {
        return (SurveyMearsurePointManagerPageActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
    }

    /** The library's Import button, then a tap on the file type and on the file at the storage root. */
    private SurveyFileImportActivity importFile(SurveyMearsurePointManagerPageActivity library, File file, String typeLabel) {
        library.findViewById(R.id.btImport).performClick();
        SurveyFileImportActivity screen = ProgramStart.follow(library);
        Spinner types = screen.findViewById(R.id.spinnerFileType);
        int position = -1;
        for (int i = 0; i < types.getCount(); i++) {
            if (typeLabel.equals(types.getItemAtPosition(i))) position = i;
        }
        choose(types, position);
        ListView files = screen.findViewById(R.id.list);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            if (file.getName().equals(files.getAdapter().getItem(i).toString())) {
                files.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Hands the import screen's answer back to the library, as the system does when it closes. */
    private static void returnTo(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private File atStorageRoot(String name) {
        return new File(AppConfig.getInstance(main).getSoftwareStorageDirectory(), name);
    }

    /** Three points as the survey stores them. */
    private void threePoints() {
        List<SurveyBaseItem> pts = new ArrayList<>();
        HashMap<Integer, SurveyExtItem> ext = new HashMap<>();
        String[][] rows = {{"P1", "TREE", "2500100.125", "500200.25", "12.5"},
                {"P2", "WALL", "2500110.5", "500210.75", "13.25"}, {"P3", "", "2500120.0", "500190.5", "11.0"}};
        for (String[] r : rows) {
            SurveyBaseItem p = new SurveyBaseItem();
            p.setPointName(r[0]);
            p.setCode(r[1]);
            p.setNorth(Double.parseDouble(r[2]));
            p.setEast(Double.parseDouble(r[3]));
            p.setHigh(Double.parseDouble(r[4]));
            p.setIsDelete(false);
            ext.put(pts.size(), new SurveyExtItem());
            pts.add(p);
        }
        SurveyItemManager.getInstance(main).insertItems(pts, ext, null);
    }

    /** Project → Import/Export → Export, the file type at this position, the name typed, OK. */
    private File export(int type, String name) {
        SurveyFileExportActivity export = (SurveyFileExportActivity) ProgramStart.fromSubmenu(main,
                R.id.layoutMainUIToolBarProject, R.id.tvPopupMenuItemImportExport, R.id.tvPopupMenuItemExport);
        choose((Spinner) export.findViewById(R.id.spinnerFileType), type);
        ((EditText) export.findViewById(R.id.editTextExportFileName)).setText(name);
        export.findViewById(R.id.btnSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(export.isFinishing());
        return new File(shadowOf(export).getResultIntent().getStringExtra("filePathName"));
    }

    @Test
    public void threePointsExportedAsCsvImportBackAsTheSamePoints() throws Exception {
        threePoints();
        List<String> before = points();
        File csv = export(8, "three"); // user-defined, *.csv
        assertTrue(csv.getName(), csv.getName().endsWith("three.csv"));

        // the user copies the file to the storage root and empties the library
        Files.copy(csv.toPath(), atStorageRoot("three.csv").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        SurveyItemManager.getInstance(main).getSurveyBaseDao().deleteAll();

        // a format for the CSV's columns (name, code, north, east, height, ...), made on the
        // format screens of the import screen
        SurveyMearsurePointManagerPageActivity library = pointLibrary();
        library.findViewById(R.id.btImport).performClick();
        SurveyFileImportActivity importScreen = ProgramStart.follow(library);
        importScreen.findViewById(R.id.btnFormatManage).performClick();
        Activity formats = ProgramStart.follow(importScreen);
        formats.findViewById(R.id.btAdd).performClick();
        Activity editor = ProgramStart.follow(formats);
        ((EditText) editor.findViewById(R.id.editTextFileName)).setText("CSV back");
        editor.findViewById(R.id.layoutExtensions).performClick(); // extension dialog: dat, txt, csv
        shadowOf(Looper.getMainLooper()).idle();
        CustomAlertDialog extensions = (CustomAlertDialog) ((SelectEditDialog) editor.getFragmentManager().findFragmentByTag("InputDialog")).getDialog();
        assertTrue(extensions.getListView().isShown()); // it opens with its rows, the pen's field hidden
        assertFalse(extensions.getController().getEditView().isShown());
        shadowOf(extensions.getListView()).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        GridView fields = editor.findViewById(R.id.gridViewCandidateField);
        for (int field : new int[] {0, 4, 1, 2, 3}) { // name, code, north, east, height
            ((CheckBox) fields.getAdapter().getView(field, null, fields).findViewById(R.id.checkBoxEntityName)).setChecked(true);
        }
        editor.findViewById(R.id.btComplete).performClick();
        assertTrue(editor.isFinishing());
        formats.finish();
        returnTo(importScreen, formats);
        importScreen.finish();

        SurveyFileImportActivity screen = importFile(library, atStorageRoot("three.csv"), "*.csv-CSV back");
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("importFileSuccess", false));
        returnTo(library, screen);
        assertEquals(3, library.getRecordCount());
        assertEquals(before, points());
    }

    @Test
    public void dxfHeaderHoldsTheExtentOfTheExportedPoints() throws Exception {
        threePoints();
        File dxf = export(4, "three"); // *.dxf
        assertTrue(dxf.getName(), dxf.getName().endsWith("three.dxf"));
        String text = new String(Files.readAllBytes(dxf.toPath()), Charset.forName("GBK"));
        // x is north, y east, as the points are written
        assertTrue(text, text.contains("$EXTMIN\n10\n2500100.125\n20\n500190.5\n"));
        assertTrue(text, text.contains("$EXTMAX\n10\n2500120.0\n20\n500210.75\n"));
    }

    /**
     * Seven parameters in the project's system (Configure → transform parameters), a point typed by N/E in the
     * library, then the library's "transform": its details show the WGS84 B/L/H that PROJ gives for its N/E (cct:
     * inverse tmerc on krass, cart, inverse helmert in the position vector convention, inverse cart on WGS84), and
     * the CSV export gives its N/E.
     */
    @Test
    public void pointTypedByNorthEastGetsItsWgs84BlhWithSevenParameters() throws Exception {
        ToolCalculationTest.sevenParameters(main, true);
        SurveyMearsurePointManagerPageActivity library = pointLibrary();
        library.findViewById(R.id.btAdd).performClick();
        PointLibraryTest.completeEditor(library, "T1", "CP", "3375700"); // east 596488.748, height 50.25
        shadowOf(library).clickMenuItem(R.id.itemDetail);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layoutOther_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PointLibraryTest.tapRowAndChoose(library, 0, 1);
        ListView fields = ProgramStart.follow(library).findViewById(R.id.listViewCommonFeatureItems);
        double[] blh = {30.4965964655, 115.0033036482, 14.5911558904};
        for (int i = 0; i < 3; i++) {
            String shown = ((TextView) fields.getAdapter().getView(5 + i, null, fields).findViewById(R.id.headTextValues))
                    .getText().toString();
            // PROJ's inverse helmert (transposed rotations) is its forward's inverse to 0.2 mm, 1.2 mm in height
            assertEquals(shown, blh[i], i < 2 ? CoordinateFormat.parseAngle(shown) : Double.parseDouble(shown), i < 2 ? 1e-8 : 2e-3);
        }
        String csv = new String(Files.readAllBytes(export(8, "typed").toPath()), Charset.forName("GBK"));
        assertTrue(csv, csv.contains("T1,CP,3375700.0000,596488.7480,50.2500,"));
    }

    /**
     * The "mobile 3.0" export's base-station line holds the base's plane in the project's system, without and with
     * seven parameters: PROJ's cct (tmerc on krass; cart on WGS84, helmert in the position vector convention, inverse
     * cart and tmerc on krass).
     */
    @Test
    public void baseStationLineHoldsTheBasesPlaneInTheProjectsSystem() throws Exception {
        // the connected receiver's RTK fix uses the corrections of base 1 at 30.5 N, 114.3 E, 25 m
        ReceiverStandIn receiver = new ReceiverStandIn(ReceiverConnection.PORT, 30.5, 114.25, 45.0, 4, "G:8,R:4");
        receiver.setBase(1, 30.5, 114.3, 25.0);
        receiver.start();
        try {
            ReceiverConnection.connect(main, receiver);
            ReceiverConnection.waitFor(() -> SurveyItemManager.getInstance(main).getLatestBaseStation().getBaseStationId() == 1, 30000);
            double[][] plane = {{3375639.98152, 528800.22658, 25.0}, {3375687.46058, 528966.78372, 59.79819}};
            for (int seven = 0; seven < 2; seven++) {
                ToolCalculationTest.sevenParameters(main, seven == 1);
                String rtk = new String(Files.readAllBytes(export(0, "base" + seven).toPath()), Charset.forName("GBK"));
                String[] line = Arrays.stream(rtk.split("\r\n")).filter(l -> l.startsWith("Rem BaseStation")).findFirst().get().split(" +");
                for (int i = 0; i < 3; i++) {
                    assertEquals(rtk, plane[seven][i], Double.parseDouble(line[8 + i]), 1e-3);
                }
            }
        } finally {
            TopDevice.getInstance(null).disconnect(false);
            SicClient.getInstance().reset();
            receiver.stop();
        }
    }

    /** One point as the survey stores it: RTK fixed, with its quality values, save type and source. */
    private void fixedPoint(String name) {
        SurveyBaseItem p = new SurveyBaseItem();
        p.setPointName(name);
        p.setCode("TREE");
        p.setNorth(2500100.125);
        p.setEast(500200.25);
        p.setHigh(12.5);
        p.setSolutionType(4);
        p.setHRMS(0.012f);
        p.setVRMS(0.02f);
        p.setPDOP(1.5f);
        p.setSatInSolution(12);
        p.setTypeOfSave(3);
        p.setModeOfCoor(1);
        p.setLocalTime(System.currentTimeMillis());
        p.setUtcTime(System.currentTimeMillis());
        HashMap<Integer, SurveyExtItem> ext = new HashMap<>();
        ext.put(0, new SurveyExtItem());
        SurveyItemManager.getInstance(main).insertItems(new ArrayList<>(Collections.singletonList(p)), ext, null);
    }

    @Test
    public void smoothedDatImportsBackAsTheSameRecord() throws Exception {
        fixedPoint("S1");
        File dat = export(2, "smoothed"); // smoothed survey points, *.dat
        Files.copy(dat.toPath(), atStorageRoot("smoothed.dat").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        SurveyItemManager.getInstance(main).getSurveyBaseDao().deleteAll();

        SurveyFileImportActivity screen = importFile(pointLibrary(), atStorageRoot("smoothed.dat"), "*.dat-Pn,N,E,H,Code,Ant,Sol,HRMS,VRMS,Sats");

        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("importFileSuccess", false));
        SurveyBaseItem back = SurveyItemManager.getInstance(main).getSurveyBaseDao().loadAll().get(0);
        assertEquals(4, back.getSolutionType());
        assertEquals(0.012f, back.getHRMS(), 1e-6f);
        assertEquals(3, back.getTypeOfSave());
        assertEquals(1, back.getModeOfCoor());
    }

    @Test
    public void resultExportChecksumCoversTheGb2312LineOfAChineseName() throws Exception {
        fixedPoint("界桩1");
        byte[] rtk = Files.readAllBytes(export(1, "result").toPath()); // mobile 3.0 Result, *.RTK
        String line = Arrays.stream(new String(rtk, Charset.forName("GB2312")).split("\r\n"))
                .filter(l -> l.startsWith("界桩1,")).findFirst().get();
        byte[] covered = line.substring(0, line.lastIndexOf('*') + 1).getBytes(Charset.forName("GB2312"));
        String crc = Integer.toHexString((int) new WriterFile().computeCRC(covered, covered.length)).toUpperCase();
        assertEquals(line, crc, line.substring(line.lastIndexOf('*') + 1));
    }

    /** A format of the project's FileImportFormatConfig.xml (';' is not offered on the format screen). */
    private static void semicolonFormat() {
        FileImportFormatItem f = new FileImportFormatItem();
        f.setName("Semicolons");
        f.setSuffix("txt");
        f.setDescription("0,1,2,3");
        f.setSeparator(";");
        FileImportConfigManager.getInstance().getConfig().getItemList().add(f);
        FileImportConfigManager.getInstance().saveConfig();
    }

    @Test
    public void semicolonFormatImportsTheFileAndLeavesOutABadLine() throws Exception {
        semicolonFormat();
        File file = atStorageRoot("stakes.txt");
        Files.write(file.toPath(), ("K1;101.5;202.25;3.5\r\n"
                + "K2;north?;205.0;3.0\r\n"
                + "K3;103.0;201.0;4.25\r\n").getBytes(Charset.forName("GB2312")));

        SurveyMearsurePointManagerPageActivity library = pointLibrary();
        SurveyFileImportActivity screen = importFile(library, file, "*.txt-Semicolons");

        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("importFileSuccess", false));
        assertEquals(main.getString(R.string.ImportFileSuccess), ShadowToast.getTextOfLatestToast());
        returnTo(library, screen);
        // the line with an unreadable north is left out, the others come in
        assertEquals(2, library.getRecordCount());
        assertEquals(Arrays.asList("K1||101.500|202.250|3.500", "K3||103.000|201.000|4.250"), points());
    }

    @Test
    public void aFileWithNoReadableLineFailsAndTheScreenStays() throws Exception {
        semicolonFormat();
        File file = atStorageRoot("bad.txt");
        Files.write(file.toPath(), "K1,101.5,202.25,3.5\r\n".getBytes(Charset.forName("GB2312")));

        SurveyFileImportActivity screen = importFile(pointLibrary(), file, "*.txt-Semicolons");

        assertFalse(screen.isFinishing());
        assertEquals(main.getString(R.string.ImportFileFail), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), points());
    }
}
