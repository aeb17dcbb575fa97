package com.garnovex.road;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.config.ProjectManager;
import com.garnovex.stakeout.RoadDesignManager;
import com.garnovex.stakeout.RoadFileImporter;
import com.garnovex.stakeout.RoadStakeout;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Road files in the project's road folder: import of PI lists and workbooks (the import screen's
 * road branch; no screen of the program opens the import screen for roads).
 */
@RunWith(RobolectricTestRunner.class)
public class RoadFilesTest {
    private RoadDesignManager rdm;

    @Before
    public void setUp() {
        // the program reads its settings before any project path
        AppConfig.getInstance(RuntimeEnvironment.getApplication());
        rdm = RoadDesignManager.getInstance();
        rdm.reset();
        rdm.setDesignMode(DesignMode.DESIGN_MODE_INTERSECTION);
    }

    @Test
    public void importedPiListAndWorkbookBecomeRoads() throws Exception {
        File dir = new File(ProjectManager.getInstance().getRoadPath());
        dir.mkdirs();
        File ip = new File(dir.getParentFile(), "R2.ip");
        try (FileWriter w = new FileWriter(ip)) {
            w.write("A,0,0\nB,200,0,100\nC,200,200\n");
        }
        assertFalse(RoadFileImporter.importByType(0, ip.getPath()));
        assertTrue(RoadFileImporter.importByType(1, ip.getPath()));
        assertEquals(RoadError.ERROR_LACK_VERTICAL_CURVE, rdm.loadRoad("R2.road", true));
        assertEquals(3, rdm.getSectionNumber());

        File xlsx = new File(dir.getParentFile(), "roads.xlsx");
        writePis(xlsx, "R3", 2, 3, 4);
        assertTrue(RoadFileImporter.importByType(2, xlsx.getPath()));
        rdm.loadRoad("R3.road", true);
        assertEquals(3, rdm.getSectionNumber());
        Intersection b = new Intersection();
        rdm.insertTransition(1, b);
        assertEquals(200, b.getRadius(), 0);
    }

    /** A .rd road brings its own stakes along: the road file the import saves keeps them. */
    @Test
    public void importedRdRoadKeepsItsStakes() throws Exception {
        File dir = new File(ProjectManager.getInstance().getRoadPath());
        dir.mkdirs();
        File rd = new File(dir.getParentFile(), "R4.rd");
        try (FileWriter w = new FileWriter(rd)) {
            w.write("A,0,0\nB,100,0\n");
        }
        assertTrue(RoadFileImporter.importByType(0, rd.getPath()));
        assertTrue(RoadStakeout.getInstance().openRoadFile("R4.road"));
        // start, 20, 40, 60, 80 and end of the road, then the same six stakes from the .rd
        assertEquals(12, RoadStakeout.getInstance().getStakeCount());
    }

    /** A blank row between the PI rows of a sheet: the PIs after it are imported too. */
    @Test
    public void workbookPiRowsAfterABlankRowAreKept() throws Exception {
        File dir = new File(ProjectManager.getInstance().getRoadPath());
        dir.mkdirs();
        File xlsx = new File(dir.getParentFile(), "gap.xlsx");
        // row 3 is left blank
        writePis(xlsx, "R5", 2, 4, 5);
        assertTrue(RoadFileImporter.importByType(2, xlsx.getPath()));
        rdm.loadRoad("R5.road", true);
        assertEquals(3, rdm.getSectionNumber());
    }

    /**
     * A workbook with one sheet of the given name: the header row, the start mileage row, and
     * PIs A (0, 0), B (300, 0, radius 200) and C (300, 300) on the given rows.
     */
    private static void writePis(File xlsx, String sheetName, int... rows) throws Exception {
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
            XSSFSheet sheet = book.createSheet(sheetName);
            String[] header = {"\u4ea4  \u70b9  \u53f7", "N (X)", "E (Y)", "\u534a    \u5f84", "\u7ebf\u957f\u5ea6", "\u7ebf\u53c2\u6570"};
            XSSFRow row = sheet.createRow(0);
            for (int i = 0; i < header.length; i++)
                row.createCell(i).setCellValue(header[i]);
            sheet.createRow(1).createCell(0).setCellValue(1);
            Object[][] pis = {{"A", 0, 0, 0}, {"B", 300, 0, 200}, {"C", 300, 300, 0}};
            for (int r = 0; r < pis.length; r++) {
                row = sheet.createRow(rows[r]);
                row.createCell(0).setCellValue((String) pis[r][0]);
                for (int c = 1; c < 4; c++)
                    row.createCell(c).setCellValue((Integer) pis[r][c]);
            }
            book.write(out);
        }
    }
}
