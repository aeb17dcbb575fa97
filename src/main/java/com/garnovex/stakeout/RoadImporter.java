/*
 * Converts road design input files into .road project files in the project's road folder.
 * isAcceptedFile() picks the reader from the file extension together with a type code. A
 * spreadsheet goes to importWorkbook(), which turns each worksheet into one project built row by
 * row from an intersection table. Every other format goes to importRoadFile(), which loads the
 * file through RoadDesignApi. Both readers open a road-design handle and a setting-out handle,
 * save through them, and end both handles whether the import succeeds or fails.
 */
package com.garnovex.stakeout;

import android.util.Log;

import com.garnovex.config.ProjectManager;
import com.garnovex.road.Intersection;
import com.garnovex.road.RoadDesignApi;
import com.garnovex.road.RoadError;
import com.garnovex.road.RoadHandle;
import com.garnovex.road.SettingOutHandle;
import com.garnovex.config2.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCreationHelper;
import org.apache.poi.xssf.usermodel.XSSFFormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RoadImporter {
    /**
     * Returns the evaluated cell as text: a boolean as true or false, a number as Java prints a
     * double (1 becomes 1.0), a date-formatted number as dd/MM/yy, and a string as it is. Blank,
     * error and other cell types give an empty string. A null row or a missing cell ends in the
     * caught NullPointerException and also gives an empty string.
     */
    private static String readCellText(Row row, int col, FormulaEvaluator evaluator) {
        String result = "";
        try {

            Cell cell = row.getCell(col);
            // Formulas are evaluated, so a computed coordinate reads as its value rather than its
            // formula.
            CellValue cellValue = evaluator.evaluate(cell);

            switch (cellValue.getCellType()) {
                case Cell.CELL_TYPE_BOOLEAN:
                    result += cellValue.getBooleanValue();
                    break;
                case Cell.CELL_TYPE_NUMERIC:
                    double numeric = cellValue.getNumberValue();
                    if (HSSFDateUtil.isCellDateFormatted(cell)) {
                        double d = cellValue.getNumberValue();
                        // 取得日期元素，并定义日期格式
                        Date date = HSSFDateUtil.getJavaDate(d);
                        SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yy");
                        result = formater.format(date);

                    } else {
                        result += numeric;
                    }
                    break;
                case Cell.CELL_TYPE_STRING:
                    String stringValue = cellValue.getStringValue();
                    result += stringValue;
                    break;
            }

        } catch (NullPointerException ignored) {

        }

        return result;
    }

    /**
     * Returns true only when the extension after the last dot matches the type code and the chosen
     * import succeeds. The codes are 0 rd, 1 ip, 2 xlsx, 3 rod, 4 pm, 5 jd and 6 sec; a mismatch,
     * such as a .rd file with code 1, returns false without reading the file.
     */
    public static boolean isAcceptedFile(int roadFileType, String filePath) {
        if (filePath.isEmpty()) {
            return false;
        }
        // With no dot, lastIndexOf gives -1 and the whole path is compared as the extension.
        String extName = filePath.substring(filePath.lastIndexOf('.') + 1);
        if (extName.equalsIgnoreCase("rd") && roadFileType == 0) {
            return importRoadFile(filePath);
        } else if (extName.equalsIgnoreCase("ip") && roadFileType == 1) {
            return importRoadFile(filePath);
        } else if (extName.equalsIgnoreCase("xlsx") && roadFileType == 2) {
            // Exceptions from the workbook import, such as a non-numeric coordinate, are logged,
            // and the method then falls through to false.
            try {
                return importWorkbook(filePath);
            } catch (Exception e) {
                Log.e("egstar3", e.getMessage());
                e.printStackTrace();
            }
        } else if (extName.equalsIgnoreCase("rod") && roadFileType == 3) {
            return importRoadFile(filePath);
        } else if (extName.equalsIgnoreCase("pm") && roadFileType == 4) {
            return importRoadFile(filePath);
        } else if (extName.equalsIgnoreCase("jd") && roadFileType == 5) {
            return importRoadFile(filePath);
        } else if (extName.equalsIgnoreCase("sec") && roadFileType == 6) {
            return importRoadFile(filePath);
        }
        return false;
    }

    /**
     * 读取表格，每个工作表保存为一个道路文件
     */
    public static boolean importWorkbook(String filePath) {
        XSSFSheet sheet;
        XSSFRow row;
        XSSFFormulaEvaluator evaluator;
        // One Intersection is reused for every row; each row overwrites its fields before the
        // intersection is added.
        Intersection intersection = new Intersection();
        FileInputStream fis = null;
        RoadHandle roadProjectHandle = null;
        SettingOutHandle settingOutHandle = null;
        try {
            fis = new FileInputStream(filePath);
            XSSFWorkbook wb = new XSSFWorkbook(fis);
            // Each sheet gets fresh handles, which are ended either after its save or when the
            // sheet is skipped.
            sheetLoop:
            for (int sheetIndex = 0; sheetIndex < wb.getNumberOfSheets(); sheetIndex++) {
                roadProjectHandle = RoadDesignApi.startRoadDesign();
                settingOutHandle = RoadDesignApi.startSettingOut();
                sheet = wb.getSheetAt(sheetIndex);
                String roadFileName = sheet.getSheetName();
                // getLastRowNum() is zero-based, so +1 gives the row count including gaps; an
                // empty sheet gives 0.
                int rows = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
                XSSFCreationHelper helper = wb.getCreationHelper();
                evaluator = helper.createFormulaEvaluator();
                //表头所在的列
                int columnName = 0;
                int columnX = 0;
                int columnY = 0;
                int columnR = 0;
                int columnL = 0;
                int columnM = 0;

                int rowIndex = 0;
                // Scans the rows for the header texts and stops at the first cell reading 1.0,
                // which is how readCellText prints a numeric 1. If no such cell is found, rowIndex
                // ends at rows and no data rows are read.
                isFind:
                for (; rowIndex < rows; rowIndex++) {
                    row = sheet.getRow(rowIndex);
                    // 表头之前出现空行时不保存该工作表
                    if (row == null) {
                        RoadDesignApi.endSettingOut(settingOutHandle);
                        RoadDesignApi.endRoadDesign(roadProjectHandle);
                        settingOutHandle = null;
                        roadProjectHandle = null;
                        continue sheetLoop;
                    }
                    // Only column indices below the row's physical cell count are checked.
                    int startingTagValue = row.getPhysicalNumberOfCells();

                    for (int columnIndex = 0; columnIndex < startingTagValue; columnIndex++) {
                        String str = readCellText(row, columnIndex, evaluator);
                        if (str.equals("交  点  号"))
                            columnName = columnIndex;
                        if (str.equals("N (X)"))

                            columnX = columnIndex;
                        if (str.equals("E (Y)"))

                            columnY = columnIndex;
                        if (str.equals("半    径"))

                            columnR = columnIndex;
                        if (str.equals("线长度"))

                            columnL = columnIndex;
                        if (str.equals("线参数"))

                            columnM = columnIndex;
                        if (str.equals("1.0"))
                            break isFind;
                    }
                }

                // Data starts on the row after the one where the scan stopped, so the row holding
                // 1.0 is not itself imported.
                for (int k = rowIndex + 1; k < rows; k++) {
                    row = sheet.getRow(k);

                    double l1 = 0.0, l2 = 0.0;
                    double r = 0.0;

                    // Fields are read in the order name, north, east, radius, lengths, parameters.
                    // The intersection is added only in the last step, so a row that breaks out
                    // early is never added.
                    valueExtract:
                    for (int i = 0; i < 6; i++) {
                        String str;
                        switch (i) {
                            case 0://交点号名
                                str = readCellText(row, columnName, evaluator);
                                // An empty name, including one from a missing row, skips the row;
                                // the rows after it are still read.
                                if (str.equals(""))
                                    break valueExtract;
                                intersection.setName(str);
                                break;
                            case 1://x
                                str = readCellText(row, columnX, evaluator);
                                // An empty or non-numeric value throws NumberFormatException. That
                                // is not an IOException, so it leaves the whole method, and the
                                // finally block still ends the handles.
                                intersection.setNorth(Double.parseDouble(str));
                                break;
                            case 2://y
                                str = readCellText(row, columnY, evaluator);
                                intersection.setEast(Double.parseDouble(str));
                                break;
                            case 3://半径
                                str = readCellText(row, columnR, evaluator);
                                if (!str.equals("")) {
                                    r = Double.parseDouble(str);
                                    intersection.setRadius(r);
                                } else {
                                    intersection.setRadius(0.0);
                                }
                                break;
                            case 4: {//线长度
                                str = readCellText(row, columnL, evaluator);
                                // With no length, l1 and l2 stay 0.0. In the parameter step m²/0
                                // is then infinite and never equals r, so for a nonzero m the
                                // result is a = m²·r/m² = r.
                                if (str.equals("")) {
                                    intersection.setLength1(0.0);
                                    intersection.setLength2(0.0);
                                    break;
                                }
                                // Two values in one cell are split at the last line break; for
                                // example 60, a line break and 80 give l1 = 60 and l2 = 80. A
                                // single value is used for both sides.
                                int index = str.lastIndexOf("\n");
                                if (index != -1) {
                                    int len = str.length();
                                    String para1, para2;
                                    para1 = str.substring(0, index);
                                    para2 = str.substring(index + 1, len);
                                    l1 = Double.parseDouble(para1);
                                    l2 = Double.parseDouble(para2);
                                } else {
                                    l1 = Double.parseDouble(str);
                                    l2 = l1;
                                }
                                intersection.setLength1(l1);
                                intersection.setLength2(l2);
                                break;
                            }
                            case 5: {//线参数
                                str = readCellText(row, columnM, evaluator);
                                // With no parameter, both spiral values are 0 and the row is added
                                // here, without the formula below.
                                if (str.equals("")) {
                                    intersection.setStartRadius(0.0);
                                    intersection.setEndRadius(0.0);
                                    RoadDesignApi.addIntersection(roadProjectHandle, intersection, -1);
                                    break valueExtract;
                                }
                                int index = str.lastIndexOf("\n");
                                double m1, m2;
                                if (index != -1) {
                                    int len = str.length();
                                    String para1, para2;
                                    para1 = str.substring(0, index);
                                    para2 = str.substring(index + 1, len);
                                    m1 = Double.parseDouble(para1);
                                    m2 = Double.parseDouble(para2);
                                } else {
                                    m1 = Double.parseDouble(str);
                                    m2 = m1;
                                }
                                double a1, a2;
                                // An exact match of m²/l and r gives -1. Otherwise a = m²·r/(m² −
                                // l·r). For example, m=300, l=100 and r=400 give 720. With m²
                                // below l·r the result is negative, so it becomes 0. With m=0 and
                                // l·r=0 it is NaN, which also becomes 0.
                                if (Math.pow(m1, 2.0) / l1 == r) {
                                    a1 = -1.0;
                                } else {
                                    a1 = Math.pow(m1, 2.0) * r / (Math.pow(m1, 2.0) - l1 * r);
                                    if (Double.isNaN(a1) || a1 < 0.0)
                                        a1 = 0.0;
                                }
                                if (Math.pow(m2, 2.0) / l2 == r) {
                                    a2 = -1.0;
                                } else {
                                    a2 = Math.pow(m2, 2.0) * r / (Math.pow(m2, 2.0) - l2 * r);
                                    if (Double.isNaN(a2) || a2 < 0.0)
                                        a2 = 0.0;
                                }
                                intersection.setStartRadius(a1);
                                intersection.setEndRadius(a2);
                                // Rows are added in sheet order, each with position -1.
                                RoadDesignApi.addIntersection(roadProjectHandle, intersection, -1);

                                break;
                            }
                        }

                    }
                }

                // The output name is the sheet name plus .road with every space removed, so a
                // sheet named Line A becomes LineA.road; buildFilePath then places it in the road
                // folder.
                roadFileName = roadFileName + ".road";
                roadFileName = roadFileName.replace(" ", "");
                String filename = CommonUtils.buildFilePath(ProjectManager.getInstance().getRoadPath(), roadFileName, "road");
                RoadDesignApi.saveProject(roadProjectHandle,filename);
                // The handles are nulled after they are ended so the finally block does not end
                // them a second time.
                RoadDesignApi.endSettingOut(settingOutHandle);
                RoadDesignApi.endRoadDesign(roadProjectHandle);
                settingOutHandle = null;
                roadProjectHandle = null;
            }
            // Reached once every sheet has been processed, skipped ones included, so a workbook
            // whose sheets were all skipped still returns true.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Ends any handles left open when an exception stopped a sheet part-way, then closes
            // the input stream.
            if (settingOutHandle != null)
                RoadDesignApi.endSettingOut(settingOutHandle);
            if (roadProjectHandle != null)
                RoadDesignApi.endRoadDesign(roadProjectHandle);
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     * Loads one non-spreadsheet road file and, when RoadDesignApi reports IO_SUCCEED, saves it as
     * a .road project named after the input file. Any other status or any Throwable returns false,
     * and both handles are ended in every case.
     */
    private static boolean importRoadFile(String filePath) {
        RoadHandle roadProjectHandle = RoadDesignApi.startRoadDesign();
        SettingOutHandle settingOutHandle = RoadDesignApi.startSettingOut();
        try {
            if (RoadDesignApi.loadExtraFile(roadProjectHandle, filePath) == RoadError.IO_SUCCEED) {
                File file = new File(filePath);
                // Keeps the name up to the last dot, so road1.ip becomes road1.road.
                String roadFileName = file.getName().substring(0, file.getName().lastIndexOf('.')) + ".road";
                String filename = CommonUtils.buildFilePath(ProjectManager.getInstance().getRoadPath(), roadFileName, "road");
                // Extra stakes from a .rd file are loaded before the project is saved.
                if (filePath.toLowerCase().endsWith(".rd")){
                    RoadDesignApi.loadExtraStakeFromRd(settingOutHandle,filePath);
                }
                RoadDesignApi.saveProject(roadProjectHandle,filename);
                // The setting-out data is written under the same file name after the project has
                // been saved.
                RoadDesignApi.saveExtraStakeToProject(settingOutHandle,filename);
                return true;
            }
        } catch (Throwable throwable) {

        } finally {
            RoadDesignApi.endSettingOut(settingOutHandle);
            RoadDesignApi.endRoadDesign(roadProjectHandle);
        }
        return false;
    }
}
