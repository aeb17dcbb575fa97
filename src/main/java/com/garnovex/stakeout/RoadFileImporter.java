/*
 * Imports road alignment files into the project's road directory as .road projects. importByType
 * checks that the file extension matches the numeric type, then sends .rd, .ip and .rod files to
 * importRoadFile, which loads and saves them through RoadDesignApi, and .xlsx files to importXlsx.
 * importXlsx turns every worksheet into its own road: it finds the header columns, reads one
 * intersection per data row with readCellText, and saves the road under the sheet name. Each
 * import opens a road design handle and a setting-out handle and ends both before returning,
 * including on failure.
 */
package com.garnovex.stakeout;

import android.util.Log;

import com.garnovex.config.ProjectManager;
import com.garnovex.road.Intersection;
import com.garnovex.road.RoadDesignApi;
import com.garnovex.road.RoadError;
import com.garnovex.road.RoadHandle;
import com.garnovex.road.SettingOutHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFFormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RoadFileImporter {

    /**
     * Returns the evaluated value of one cell as text, or "" for blank, error, formula-typed and
     * unrecognised results. Non-date numbers use Java's double text, so a cell holding 1 reads as
     * "1.0" and 25.5 as "25.5"; date-formatted numbers become dd/MM/yy. Any NullPointerException
     * while reading, such as from a null row, yields "", which callers treat as an empty cell.
     */
    private static String readCellText(Row sheetRow, int col, FormulaEvaluator formulaEvaluator) {
        String cellText = "";
        try {
            Cell cell = sheetRow.getCell(col);
            // Evaluating through the formula evaluator gives a formula cell's computed value, so
            // the switch sees the result type rather than the formula.
            CellValue cellValue = formulaEvaluator.evaluate(cell);
            switch (cellValue.getCellType()) {
                case Cell.CELL_TYPE_BOOLEAN:
                    cellText += cellValue.getBooleanValue();
                    break;
                case Cell.CELL_TYPE_NUMERIC:
                    // 日期类型需要先判断
                    double d = cellValue.getNumberValue();
                    if (HSSFDateUtil.isCellDateFormatted(cell)) {
                        double dd = cellValue.getNumberValue();
                        Date date = HSSFDateUtil.getJavaDate(dd);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
                        cellText = sdf.format(date);
                    } else {
                        cellText += d;
                    }

                    break;
                case Cell.CELL_TYPE_FORMULA:
                    break;
                case Cell.CELL_TYPE_STRING:
                    cellText += cellValue.getStringValue();
                    break;
                case Cell.CELL_TYPE_BLANK:
                    // 此类型暂不处理
                    break;
                case Cell.CELL_TYPE_ERROR:
                    break;
                default:
                    break;
            }
        } catch (NullPointerException e) {

        }
        return cellText;
    }

    /**
     * Dispatches only when the extension matches the type: 0 for .rd, 1 for .ip, 2 for .xlsx, 3
     * for .rod. An empty path, an unknown type or a mismatch such as type 0 with an .xlsx file
     * returns false without opening any file.
     */
    public static boolean importByType(int type, String filePath) {
        boolean bResult = false;
        if (!filePath.isEmpty()) {
            if (filePath.endsWith(".rd") && type == 0) {
                bResult = importRoadFile(filePath);
            } else if (filePath.endsWith(".ip") && type == 1) {
                bResult = importRoadFile(filePath);
            } else if (filePath.endsWith(".xlsx") && type == 2) {
                // Any exception from the workbook import, including a NumberFormatException from a
                // badly filled cell, is logged and becomes false; roads already saved for earlier
                // sheets stay saved.
                try {
                    bResult = importXlsx(filePath);
                } catch (Exception e) {
                    Log.e("egstar3", e.getMessage());
                    e.printStackTrace();
                }
            } else if (filePath.endsWith(".rod") && type == 3) {
                bResult = importRoadFile(filePath);
            }
        }
        return bResult;
    }

    /**
     * Creates one .road project per worksheet and returns true once every sheet has been
     * processed, whether or not it was saved. Only an IOException returns false; other exceptions
     * propagate after the finally block ends open handles and closes the stream.
     */
    public static boolean importXlsx(String filePath) {
        // One Intersection is reused for every row of every sheet; each added row first sets its
        // name, north, east, radius, both lengths and both end radii.
        Intersection intersection = new Intersection();
        InputStream is = null;
        RoadHandle roadHandle = null;
        SettingOutHandle settingOutHandle = null;
        try {
            is = new FileInputStream(filePath);
            XSSFWorkbook xssfWorkbook = new XSSFWorkbook(is);
            sheets:
            for (int sheetIndex = 0; sheetIndex < xssfWorkbook.getNumberOfSheets(); sheetIndex++) {
                // Fresh handles per sheet; every path through the loop body ends them and sets
                // them to null, so the finally block only ends handles left open by an exception.
                roadHandle = RoadDesignApi.startRoadDesign();
                settingOutHandle = RoadDesignApi.startSettingOut();

                XSSFSheet xssfSheet = xssfWorkbook.getSheetAt(sheetIndex);
                String roadName = xssfSheet.getSheetName();
                // One past the last row index, so a sheet whose last row index is 9 gives 10. A
                // sheet with no physical rows gives 0, so no rows are read and an empty road is
                // still saved under the sheet name.
                int rows = xssfSheet.getPhysicalNumberOfRows() == 0 ? 0 : xssfSheet.getLastRowNum() + 1;
                XSSFFormulaEvaluator formulaEvaluator = xssfWorkbook.getCreationHelper().createFormulaEvaluator();


                // A header label that is never found leaves its column index at 0, so that field
                // is then read from the first column.
                int startRow = 0;      //起始行
                int nameCol = 0;       //交点号列
                int northCol = 0;       //N列
                int eastCol = 0;          //E列
                int radiusCol = 0;      //半径列
                int lengthCol = 0;      //线长度列
                int paramCol = 0;       //线参数列
                boolean isIntersectionHeaderDetected = false;
                // Scans rows from the top, recording the column of each known header label, until
                // a cell's text is "1.0" (a numeric 1 also reads that way); data rows start on the
                // row after it.
                for (int rowNum = startRow; rowNum < rows; rowNum++) {
                    Row xssfRow = xssfSheet.getRow(rowNum);
                    if (xssfRow == null) {
                        // A missing row before the header skips the whole sheet
                        RoadDesignApi.endSettingOut(settingOutHandle);
                        RoadDesignApi.endRoadDesign(roadHandle);
                        settingOutHandle = null;
                        roadHandle = null;
                        continue sheets;
                    }
                    // Cells are scanned up to the physical cell count, and the scan stops at the
                    // "1.0" cell, so labels to its right on that row are not recorded.
                    int col = xssfRow.getPhysicalNumberOfCells();
                    for (int colNum = 0; colNum < col; colNum++) {
                        String cellText = readCellText(xssfRow, colNum, formulaEvaluator);
                        if (cellText.equals("交  点  号")) {    //获取交点号列
                            nameCol = colNum;
                        }
                        if (cellText.equals("N (X)")) {  //获取横坐标
                            northCol = colNum;
                        }
                        if (cellText.equals("E (Y)")) {   //获取纵坐标
                            eastCol = colNum;
                        }
                        if (cellText.equals("半    径")) {
                            radiusCol = colNum;
                        }
                        if (cellText.equals("线长度")) {
                            lengthCol = colNum;
                        }
                        if (cellText.equals("线参数")) {
                            paramCol = colNum;
                        }
                        if (cellText.equals("1.0")) {     //判断获取交点对应行开始的行号
                            startRow = rowNum + 1;
                            isIntersectionHeaderDetected = true;
                            break;
                        }
                    }
                    if (isIntersectionHeaderDetected) {
                        break;
                    }
                }
                if (!isIntersectionHeaderDetected) {
                    // No header row found: no data rows are read
                    startRow = rows;
                }
                // Reads one intersection per row in the fixed order name, north, east, radius,
                // lengths, parameters. Later steps use the radius and lengths stored by earlier
                // ones, so the case order matters. A null row reads "" for the name and is
                // skipped.
                for (int rowNum = startRow; rowNum < rows; rowNum++) {
                    XSSFRow xssfRow = xssfSheet.getRow(rowNum);
                    // Reset per row so that a blank radius or length cell gives 0 in the
                    // end-radius math instead of the previous row's value.
                    double beforeIpLengthBefore = 0;
                    double beforeIpLengthAfter = 0;
                    double radius = 0;
                    columns:
                    for (int index = 0; index < 6; index++) {
                        String cellText;
                        double a;
                        double b;
                        switch (index) {
                            case 0:
                                cellText = readCellText(xssfRow, nameCol, formulaEvaluator);
                                // A row with an empty name cell is skipped whole, and no
                                // intersection is added for it.
                                if (cellText.equals("")) {
                                    break columns;
                                }
                                intersection.setName(cellText);
                                break;
                            case 1:
                                cellText = readCellText(xssfRow, northCol, formulaEvaluator);
                                // North and east must parse as numbers; an empty or text cell
                                // throws NumberFormatException, which ends the whole import.
                                intersection.setNorth(Double.parseDouble(cellText));
                                break;
                            case 2:
                                cellText = readCellText(xssfRow, eastCol, formulaEvaluator);
                                intersection.setEast(Double.parseDouble(cellText));
                                break;
                            case 3:
                                cellText = readCellText(xssfRow, radiusCol, formulaEvaluator);
                                if (cellText.equals("")) {
                                    intersection.setRadius(0);
                                } else {
                                    radius = Double.parseDouble(cellText);
                                    intersection.setRadius(radius);
                                }
                                break;
                            case 4:
                                cellText = readCellText(xssfRow, lengthCol, formulaEvaluator);
                                if (cellText.equals("")) {
                                    intersection.setLength1(0);
                                    intersection.setLength2(0);
                                } else {
                                    // A cell holding two values on separate lines gives different
                                    // back and ahead lengths: "120.5\n130" sets length1 to 120.5
                                    // and length2 to 130. A single value sets both.
                                    int pos = cellText.lastIndexOf("\n");
                                    if (pos != -1) {        //交点间距前进与后退不同
                                        int length = cellText.length();
                                        String a1 = cellText.substring(0, pos);
                                        beforeIpLengthBefore = Double.parseDouble(a1);
                                        String b1 = cellText.substring(pos + 1, length);
                                        beforeIpLengthAfter = Double.parseDouble(b1);
                                    } else {
                                        beforeIpLengthAfter = Double.parseDouble(cellText);
                                        beforeIpLengthBefore = Double.parseDouble(cellText);
                                    }
                                    intersection.setLength1(beforeIpLengthBefore);
                                    intersection.setLength2(beforeIpLengthAfter);
                                }
                                break;
                            case 5:
                                cellText = readCellText(xssfRow, paramCol, formulaEvaluator);
                                if (cellText.equals("")) {
                                    intersection.setStartRadius(0);
                                    intersection.setEndRadius(0);
                                } else {
                                    // Parameters split the same way: the value before the newline
                                    // is A for the start side and the one after is B for the end
                                    // side, and a single value serves both.
                                    int pos = cellText.lastIndexOf("\n");
                                    if (pos != -1) {
                                        int length = cellText.length();
                                        String a1 = cellText.substring(0, pos);
                                        a = Double.parseDouble(a1);
                                        String b1 = cellText.substring(pos + 1, length);
                                        b = Double.parseDouble(b1);
                                    } else {
                                        a = Double.parseDouble(cellText);
                                        b = Double.parseDouble(cellText);
                                    }
                                    double startRadius, endRadius;
                                    // Exact equality of A²/L with R stores -1 as the start radius;
                                    // for example, A=200, L=100 and R=400 give 40000/100 = 400.
                                    // With a blank radius (R=0) the formula gives 0, and with a
                                    // blank length (L=0) and non-zero A it gives R.
                                    if (Math.pow(a, 2) / beforeIpLengthBefore == radius) {
                                        startRadius = -1;
                                    } else {
                                        // Otherwise the radius is derived from parameter, length
                                        // and radius, as A²·R/(A²−L·R). For A=300, L=100 and R=400
                                        // this gives 90000·400/(90000−40000) = 720.
                                        startRadius = Math.pow(a, 2) * radius / (Math.pow(a, 2) - beforeIpLengthBefore * radius);
                                    }
                                    // Same test for the end side, using B and the ahead length.
                                    if (Math.pow(b, 2) / beforeIpLengthAfter == radius) {
                                        endRadius = -1;
                                    } else {
                                        endRadius = Math.pow(b, 2) * radius / (Math.pow(b, 2) - beforeIpLengthAfter * radius);
                                    }

                                    intersection.setStartRadius(startRadius);
                                    intersection.setEndRadius(endRadius);
                                }
                                // The intersection is added only here, after all six columns are
                                // read, with index -1 for every row.
                                RoadDesignApi.addIntersection(roadHandle, intersection, -1);
                                break;
                            default:
                                break;
                        }
                    }
                }


                //传入的路线名称带有空格，需要去除
                String RoadName = roadName + ".road";
                // The sheet is skipped without saving when the space-stripped name still has a
                // directory part. "K1.road" passes, but a sheet named "a/K1" gives "a/K1.road",
                // whose File name is "K1.road", so it fails.
                if (!isPlainFileName(RoadName.replace(" ", ""))) {
                    RoadDesignApi.endSettingOut(settingOutHandle);
                    RoadDesignApi.endRoadDesign(roadHandle);
                    settingOutHandle = null;
                    roadHandle = null;
                    continue;
                }
                String strFilePath = ProjectManager.getInstance().getRoadPath() + "/" + RoadName;
                // Spaces are removed from the whole path, including the road directory part, so a
                // sheet named "K 1" is saved as K1.road.
                strFilePath = strFilePath.replace(" ", "");
                RoadDesignApi.saveProject(roadHandle, strFilePath);

                RoadDesignApi.endSettingOut(settingOutHandle);
                RoadDesignApi.endRoadDesign(roadHandle);
                settingOutHandle = null;
                roadHandle = null;
            }
            // Reached after all sheets, even when some were skipped for a missing row or an
            // unusable name.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Only handles left open by an exception thrown mid-sheet are still set here.
            if (settingOutHandle != null)
                RoadDesignApi.endSettingOut(settingOutHandle);
            if (roadHandle != null)
                RoadDesignApi.endRoadDesign(roadHandle);
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * True when name has no directory component, that is, when File.getName returns it unchanged.
     */
    private static boolean isPlainFileName(String name) {
        return new File(name).getName().equals(name);
    }

    /**
     * Loads a .rd, .ip or .rod file into a new road and, on IO_SUCCEED, saves it as its file name
     * without extension plus .road in the road directory. Extra stakes are read from the file only
     * for .rd input, but saveExtraStakeToProject runs for every type. Any Throwable gives false,
     * and both handles are always ended.
     */
    private static boolean importRoadFile(String filePath) {
        boolean bResult = false;
        RoadHandle roadHandle = RoadDesignApi.startRoadDesign();
        SettingOutHandle designHandle = RoadDesignApi.startSettingOut();
        try {
            RoadError roadError;
            roadError = RoadDesignApi.loadExtraFile(roadHandle, filePath);
            if (roadError == RoadError.IO_SUCCEED) {
                File roadFile = new File(filePath);
                // Every caller passes a name ending in .rd, .ip or .rod, so a dot is found; for
                // example, /data/K12.rd becomes K12.road.
                int dotPos = roadFile.getName().lastIndexOf('.');
                String roadName = roadFile.getName().substring(0, dotPos);
                String strFilePath = ProjectManager.getInstance().getRoadPath() + "/" + roadName + ".road";
                RoadDesignApi.saveProject(roadHandle, strFilePath);

                if (filePath.endsWith(".rd")) {
                    RoadDesignApi.loadExtraStakeFromRd(designHandle, filePath);
                }
                RoadDesignApi.saveExtraStakeToProject(designHandle, strFilePath);

                bResult = true;
            }
        } catch (Throwable e) {
            bResult = false;
        } finally {
            RoadDesignApi.endSettingOut(designHandle);
            RoadDesignApi.endRoadDesign(roadHandle);
        }
        return bResult;
    }
}
