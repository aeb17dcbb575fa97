/*
 * Reads survey data from comma-separated or custom-delimited text files decoded as GB2312, and
 * turns each row into point, line, node or control-point records. Point importers parse a row, run
 * it through the project transform from ProjectManager so that plane and geodetic values are both
 * filled, and buffer SurveyBaseItem rows with extension and tilt maps keyed by list position. They
 * flush to SurveyItemManager every 100 rows and once more at the end. importFileByType picks a
 * point importer from a mode number and the file name; the line, node and control-point importers
 * instead hand items to the manager or calculator passed in. All methods are static and share the
 * two static date formats.
 */
package com.garnovex.config2;

import android.content.Context;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.coordtransform.ControlCoordPar;
import com.garnovex.coordtransform.TransformParameterCalculator;
import com.garnovex.curvelib.PolylineItem;
import com.garnovex.curvelib.StakeLineManager;
import com.garnovex.curvelib.StakePointManager;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.database.EPLineDHExtItem;
import com.garnovex.database.EPLineSWExtItem;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.database.TiltSurveyItem;
import com.garnovex.stakeout.StakeoutListOverlay;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * 测量数据文件导入器
 * 负责测量点、曲线数据、坐标转换参数等文件的导入
 */
public class SurveyDataImporter {

    /**
     * Parses a date column and a time column joined with no separator, since the pattern has no
     * gap between day and hour; callers concatenate two fields before parsing. It uses the default
     * time zone.
     */
    private static SimpleDateFormat dashDateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
    /**
     * Parses a single 14-digit field of year, month, day, hour, minute and second; the two
     * full-record layouts store the result as the row's UTC time.
     */
    private static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 导入测量点文件
     *
     * @param fileType 文件类型（4、5、6）
     * @param fileName 文件路径
     * @return 导入是否成功
     */
    public static boolean importSurveyPoints(int fileType, String fileName) {
        // Becomes true when the first row is buffered, so a file with no usable rows gives false.
        // Any exception reaching the outer catch resets it to false, even after earlier batches
        // were passed to insertItems.
        boolean result = false;
        InputStreamReader inputReader = null;

        try {
            // A missing or unreadable file throws here, and the method returns false without
            // buffering anything.
            inputReader = new InputStreamReader(new FileInputStream(fileName), "GB2312");
            BufferedReader bufReader = new BufferedReader(inputReader);

            // The three containers travel together: extItem and tiltItem are keyed by each row's
            // index in listItem, so insertItems can pair every base record with its extension and
            // optional tilt record.
            List<SurveyBaseItem> listItem           = new ArrayList<SurveyBaseItem>();
            HashMap<Integer, SurveyExtItem> extItem = new HashMap<Integer, SurveyExtItem>();
            HashMap<Integer, TiltSurveyItem> tiltItem = new HashMap<Integer, TiltSurveyItem>();

            String data;
            while ((data = bufReader.readLine()) != null) {
                // A row is dropped unparsed when the text NaN occurs at any position after the
                // first character.
                int indexOfNan = data.indexOf("NaN");
                if (indexOfNan > 0) {
                    // 数据含有NaN
                    continue;
                }

                // String.split drops trailing empty fields, so a row ending in commas yields fewer
                // fields than its commas suggest.
                String line[] = data.split(",");

                // out holds the three parsed input values, and the one-element arrays receive the
                // transform's three outputs by reference.
                double out[] = new double[3];
                double Lat[] = new double[1];
                double Lon[] = new double[1];
                double Alt[] = new double[1];

                // Rows with fewer than four fields are ignored. A fifth field, when present,
                // becomes the point code.
                if (line.length >= 4) {
                    SurveyBaseItem item = null;
                    SurveyExtItem ext   = null;
                    TiltSurveyItem tilt = null;
                    try {
                        item = new SurveyBaseItem();
                        ext  = new SurveyExtItem();
                        tilt = new TiltSurveyItem();

                        // Type 4 holds plane north, east and height. Types 5 and 6 hold latitude
                        // and longitude as angle text, parsed with formats 3 and 0. For any other
                        // value no case matches, and an item with only default values is still
                        // buffered.
                        switch (fileType) {
                            case 4:
                            {
                                item.setPointName(new String(line[0].getBytes("UTF8"), "UTF8"));      // 点号 并转换编码
                                if (line.length >= 5)
                                    item.setCode((line[4] == null) ? "" : line[4]);     // 编码

                                out[0] = Double.valueOf(line[1]);
                                out[1] = Double.valueOf(line[2]);
                                out[2] = Double.valueOf(line[3]);

                                // Plane values are stored exactly as read, and the project
                                // transform supplies latitude, longitude and height from them.
                                ProjectManager.getInstance().getCoordTransform().xyhToBlh(out[0], out[1], out[2], Lat, Lon, Alt);

                                item.setNorth(out[0]);       // 北（x）
                                item.setEast(out[1]);        // 东（y）
                                item.setHigh(out[2]);        // 大地高（h）
                                item.setLatitude(Lat[0]);	 // 纬度（b）
                                item.setLongitude(Lon[0]);	 // 经度（l）
                                item.setAltitude(Alt[0]);    // 高程（H）

                                // The file carries no time, so local time is the moment of import.
                                // UTC time is the current time minus the zone's raw offset, which
                                // leaves daylight saving out.
                                Date curDate = new Date();
                                item.setLocalTime(curDate.getTime());
                                item.setUtcTime(System.currentTimeMillis() - TimeZone.getDefault().getRawOffset()); // UTC时间

                                // Every row gets save type 0, coordinate mode 5 and coordinate
                                // type 1, whichever of the three layouts it came from.
                                item.setTypeOfSave(0);
                                item.setModeOfCoor(5);
                                item.setTypeOfCoor(1);	// 参考坐标系
                            }
                            break;

                            case 5:
                            {
                                item.setPointName(new String(line[0].getBytes("UTF8"), "UTF8"));      // 点号 并转换编码
                                if (line.length >= 5)
                                    item.setCode((line[4] == null) ? "" : line[4]);     // 编码

                                out[0] = CoordinateFormat.parseAngle(line[1], 3);
                                out[1] = CoordinateFormat.parseAngle(line[2], 3);
                                out[2] = Double.valueOf(line[3]);

                                // Here the transform runs the other way, and its outputs become
                                // north, east and height, so the arrays named Lat, Lon and Alt
                                // carry plane values in this case.
                                ProjectManager.getInstance().getCoordTransform().blhToXyh(out[0], out[1], out[2], Lat, Lon, Alt);

                                item.setNorth(Lat[0]);       // 北（x）
                                item.setEast(Lon[0]);        // 东（y）
                                item.setHigh(Alt[0]);        // 大地高（h）
                                item.setLatitude(out[0]);	 // 纬度（b）
                                item.setLongitude(out[1]);	 // 经度（l）
                                item.setAltitude(out[2]);    // 高程（H）

                                Date curDate = new Date();
                                item.setLocalTime(curDate.getTime());
                                item.setUtcTime(System.currentTimeMillis() - TimeZone.getDefault().getRawOffset()); // UTC时间

                                item.setTypeOfSave(0);
                                item.setModeOfCoor(5);
                                item.setTypeOfCoor(1);	// 参考坐标系
                            }
                            break;

                            case 6:
                            {
                                item.setPointName(new String(line[0].getBytes("UTF8"), "UTF8"));      // 点号 并转换编码
                                if (line.length >= 5)
                                    item.setCode((line[4] == null) ? "" : line[4]);     // 编码

                                // This case matches type 5 except that the angle text is parsed
                                // with format 0.
                                out[0] = CoordinateFormat.parseAngle(line[1], 0);
                                out[1] = CoordinateFormat.parseAngle(line[2], 0);
                                out[2] = Double.valueOf(line[3]);

                                ProjectManager.getInstance().getCoordTransform().blhToXyh(out[0], out[1], out[2], Lat, Lon, Alt);

                                item.setNorth(Lat[0]);       // 北（x）
                                item.setEast(Lon[0]);        // 东（y）
                                item.setHigh(Alt[0]);        // 大地高（h）
                                item.setLatitude(out[0]);	 // 纬度（b）
                                item.setLongitude(out[1]);	 // 经度（l）
                                item.setAltitude(out[2]);    // 高程（H）

                                Date curDate = new Date();
                                item.setLocalTime(curDate.getTime());
                                item.setUtcTime(System.currentTimeMillis() - TimeZone.getDefault().getRawOffset()); // UTC时间

                                item.setTypeOfSave(0);
                                item.setModeOfCoor(5);
                                item.setTypeOfCoor(1);	// 参考坐标系
                            }
                            break;
                        }
                    }
                    catch (NumberFormatException e) {
                        // A malformed number skips only this row. Other exceptions, such as one
                        // from the transform, escape to the outer catch and end the whole import.
                        continue;
                    }

                    // 添加数据项
                    listItem.add(item);
                    // The key is the index the item just got in listItem. A flush empties the
                    // list, so keys restart at 0 and stay aligned with the new batch; for example,
                    // the 101st row of a file is stored under key 0.
                    extItem.put(listItem.size() - 1, ext);
                    result = true;

                    // A tilt record is stored only when the extension says tilt surveying is in
                    // use, so tiltItem can have gaps in its keys.
                    if (ext.getIsUseTiltSurvey())
                        tiltItem.put(listItem.size() - 1, tilt);

                    // Flushing every 100 rows keeps the buffers small. All three containers are
                    // cleared together so their keys stay consistent for the next batch.
                    if (listItem.size() == 100) {
                        // 插入数据到数据库
                        SurveyItemManager.getInstance((Context) null).insertItems(listItem, extItem, tiltItem);
                        listItem.clear();
                        extItem.clear();
                        tiltItem.clear();
                    }
                }
            }

            // Sends the last partial batch; for example, a 250-row file is flushed as 100, 100 and
            // then these 50.
            if (listItem.size() > 0)
                SurveyItemManager.getInstance((Context) null).insertItems(listItem, extItem, tiltItem);

            bufReader.close();
            inputReader.close();
        } catch (Exception e) {
            result = false;
        } finally {
            // The finally block also closes the reader when an exception skipped the close above,
            // and errors from that close are ignored.
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    /**
     * 导入曲线/线文件
     *
     * @param fileType 文件类型（0、1为文本格式，2为SKL格式）
     * @param fileName 文件路径
     * @param stakeoutLineManager 放样线管理器
     * @return 导入是否成功
     */
    public static boolean importCurveLines(int fileType, String fileName, StakeLineManager stakeoutLineManager) {
        // Set to true once any polyline is added. fileType and the file name together choose SKL
        // or text parsing; any other combination returns false without opening the file.
        boolean result = false;
        // The SKL branch accepts .skl anywhere after the first character of the name and parses
        // the file with a fresh StakeLineManager.
        if (fileType == 2 && fileName.indexOf(".skl") > 0) {
            // SKL格式
            StakeLineManager lineManager = new StakeLineManager();
            lineManager.openLineFile(fileName);
            // Each polyline from the SKL file is copied into a new PolylineItem and added to the
            // StakeoutListOverlay singleton, not to the stakeoutLineManager argument.
            for (int i = 0; i < lineManager.getPolylineCount(); i++) {
                PolylineItem item = new PolylineItem();
                lineManager.getPolylineItem(i, item);

                item.getStartHeight();
                StakeoutListOverlay.getInstance().addPolylineItem(item);
                result = true;
            }
        }
        else if ((fileType == 0 || fileType == 1) && fileName.endsWith(".txt")) {
            // 文本格式
            try {
                // The text branch reads rows as GB2312. A failure to open or read the file lands
                // in the catch at the end and yields false.
                InputStreamReader inputReader = new InputStreamReader(new FileInputStream(fileName), "GB2312");
                BufferedReader bufReader     = new BufferedReader(inputReader);

                // 设置编码 获取第一行文本
                String data = bufReader.readLine();
                while (data != null) {
                    String line[] = data.split(",");
                    // Rows with fewer than five fields fit neither text layout and are skipped.
                    if (line.length < 5) {
                        // 获取下一行文本
                        data = bufReader.readLine();
                        continue;
                    }

                    PolylineItem item = new PolylineItem();
                    item.setName(line[0]);
                    try {
                        // Type 0 rows hold name, start north, east and height, then end north,
                        // east and height, and an empty field counts as 0. For example,
                        // L1,100,200,,150,250,5 gives a start height of 0 and an end height of 5.
                        if (line.length >= 7 && fileType == 0) {
                            item.setStartNorth(line[1].isEmpty() ? 0 : Double.valueOf(line[1]));	// 起点北坐标Ｘ
                            item.setStartEast(line[2].isEmpty() ? 0 : Double.valueOf(line[2])); 	// 起点东坐标Ｙ
                            item.setStartHeight(line[3].isEmpty() ? 0 : Double.valueOf(line[3]));	// 起点高程Ｚ

                            item.setEndNorth(line[4].isEmpty() ? 0 : Double.valueOf(line[4]));		// 终点北坐标Ｘ
                            item.setEndEast(line[5].isEmpty() ? 0 : Double.valueOf(line[5]));		// 终点东坐标Ｙ
                            item.setEndHeight(line[6].isEmpty() ? 0 : Double.valueOf(line[6]));		// 终点高程Ｚ
                        }
                        else if (line.length < 5 || fileType != 1) {
                            // 获取下一行文本
                            data = bufReader.readLine();
                            continue;
                        }
                        else {
                            // Type 1 rows are two-dimensional: name, start north, start east, end
                            // north, end east. Both heights are set to 0.
                            item.setStartNorth(line[1].isEmpty() ? 0 : Double.valueOf(line[1]));    // 起点北坐标Ｘ
                            item.setStartEast(line[2].isEmpty() ? 0 : Double.valueOf(line[2]));     // 起点东坐标Ｙ
                            item.setStartHeight(0);                                                 // 起点高程Ｚ

                            item.setEndNorth(line[3].isEmpty() ? 0 : Double.valueOf(line[3]));		// 终点北坐标Ｘ
                            item.setEndEast(line[4].isEmpty() ? 0 : Double.valueOf(line[4]));		// 终点东坐标Ｙ
                            item.setEndHeight(0);                                                  // 终点高程Ｚ
                        }
                    }
                    catch (Exception e) {
                        // 获取下一行文本
                        data = bufReader.readLine();
                        // A bad number skips the row. The next line has to be read before
                        // continuing, because the loop tests data; without that read the same row
                        // would repeat forever.
                        continue;
                    }

                    // The item goes to the caller's manager, and result is set only after it has
                    // been added.
                    stakeoutLineManager.addPolylineItem(item);
                    // 获取下一行文本
                    data = bufReader.readLine();
                    result = true;

                }
                bufReader.close();
                inputReader.close();
            } catch (Exception e) {
                // A read failure reports false even when some lines were already added to the
                // manager.
                result = false;
            }
        }

        return result;
    }

    /**
     * 导入曲线点文件
     *
     * @param fileType 文件类型（.dat：0为北东顺序；.txt：2、3、4）
     * @param fileName 文件路径
     * @param stakeoutNodeManager 放样点管理器
     * @return 导入是否成功
     */
    public static boolean importCurveNodes(int fileType, String fileName, StakePointManager stakeoutNodeManager) {
        boolean result = false;
        // An empty path returns false before any file is touched.
        if (fileName.isEmpty())
            return result;

        // For .skp files each node is copied from a fresh StakePointManager into the caller's
        // manager. This path returns true even when the file held no nodes.
        if (fileName.endsWith(".skp")) {
            StakePointManager pointManager = new StakePointManager();
            pointManager.openPointFile(fileName);

            for (int i = 0; i < pointManager.getStakeNodeCount(); i++) {
                tagCurveNode item = new tagCurveNode();
                pointManager.getStakeNodeItem(i, item);

                stakeoutNodeManager.addStakeNodeItem(item);
            }
            result = true;
        }
        else {
            try {
                InputStreamReader inputReader = new InputStreamReader(new FileInputStream(fileName), "GB2312");
                BufferedReader bufReader     = new BufferedReader(inputReader);

                // 设置编码 获取第一行文本
                String data = bufReader.readLine();
                // The extension decides the layout. .dat rows hold a name and two plane values in
                // an order set by fileType, and .txt rows follow fileType 2 to 4. Any other
                // extension closes the file and returns false.
                if (fileName.endsWith(".dat")) {
                    while (data != null) {
                        String line[] = data.split(",");
                        // Both text layouts need a name plus three values, so shorter rows are
                        // skipped.
                        if (line.length < 4) {
                            // 获取下一行文本
                            data = bufReader.readLine();
                            continue;
                        }

                        tagCurveNode item = new tagCurveNode();
                        item.setName(line[0]);
                        try {
                            // fileType 0 reads north, then east; any other value swaps them. For
                            // example, P1,10,20,5 gives north 10 and east 20 with type 0, and
                            // north 20 and east 10 otherwise.
                            if (fileType == 0) {
                                item.setNorth(Double.valueOf(line[1]));
                                item.setEast(Double.valueOf(line[2]));
                            } else {
                                item.setNorth(Double.valueOf(line[2]));
                                item.setEast(Double.valueOf(line[1]));
                            }
                            item.setHeight(Double.valueOf(line[3]));
                        }
                        catch (Exception e) {
                            // 获取下一行文本
                            data = bufReader.readLine();
                            continue;
                        }
                        stakeoutNodeManager.addStakeNodeItem(item);

                        // 获取下一行文本
                        data = bufReader.readLine();
                    }
                }
                else if (fileName.endsWith(".txt")) {
                    // 文本格式
                    while (data != null) {
                        String line[] = data.split(",");
                        if (line.length < 4) {
                            // 获取下一行文本
                            data = bufReader.readLine();
                            continue;
                        }

                        double out[] = new double[3];
                        double Lat[] = new double[1];
                        double Lon[] = new double[1];
                        double Alt[] = new double[1];

                        tagCurveNode item = new tagCurveNode();
                        item.setName(line[0]);

                        try {
                            // Type 2 holds plane north, east and height directly. Types 3 and 4
                            // hold latitude, longitude and height, with the angle text parsed with
                            // formats 3 and 0, and the project transform turns them into plane
                            // values. For any other type the node keeps only its name and is still
                            // added.
                            switch (fileType) {
                                case 2:
                                    // 北、东、高程顺序
                                    item.setNorth(Double.valueOf(line[1]));
                                    item.setEast(Double.valueOf(line[2]));
                                    item.setHeight(Double.valueOf(line[3]));
                                    break;

                                case 3:
                                    out[0] = CoordinateFormat.parseAngle(line[1], 3);
                                    out[1] = CoordinateFormat.parseAngle(line[2], 3);
                                    out[2] = Double.valueOf(line[3]);

                                    // blhToXyh writes north, east and height into Lat, Lon and
                                    // Alt, which are then stored as the node's plane values.
                                    ProjectManager.getInstance().getCoordTransform().blhToXyh(out[0], out[1], out[2], Lat, Lon, Alt);

                                    item.setNorth(Lat[0]);
                                    item.setEast(Lon[0]);
                                    item.setHeight(Alt[0]);
                                    break;

                                case 4:
                                    out[0] = CoordinateFormat.parseAngle(line[1], 0);
                                    out[1] = CoordinateFormat.parseAngle(line[2], 0);
                                    out[2] = Double.valueOf(line[3]);

                                    ProjectManager.getInstance().getCoordTransform().blhToXyh(out[0], out[1], out[2], Lat, Lon, Alt);

                                    item.setNorth(Lat[0]);          // 北（x）
                                    item.setEast(Lon[0]);           // 东（y）
                                    item.setHeight(Alt[0]);         // 大地高（h）
                                    break;
                            }
                        }
                        catch (Exception e) {
                            // 获取下一行文本
                            data = bufReader.readLine();
                            continue;
                        }

                        stakeoutNodeManager.addStakeNodeItem(item);

                        // 获取下一行文本
                        data = bufReader.readLine();
                    }
                }
                else {
                    // An unsupported extension closes the reader and returns false after reading
                    // only the first line.
                    bufReader.close();
                    inputReader.close();
                    return false;
                }

                bufReader.close();
                inputReader.close();
                // This is set once the whole file has been read, so a readable file with no valid
                // rows still returns true.
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }

        return result;

    }

    /**
     * 统一文件导入入口
     * 根据文件类型调用相应的导入方法
     *
     * @param mode 导入模式/文件格式类型
     * @param fileName 文件路径
     * @param bIsCgcs2000 坐标系标志
     * @return 导入是否成功
     */
    public static boolean importFileByType(int mode, String fileName, boolean bIsCgcs2000) {
        boolean result = false;
        // An empty path returns false before any dispatch.
        if (fileName.isEmpty())
            return result;

        // Dispatch needs both a mode and a matching name test. indexOf(...) > 0 accepts the
        // extension anywhere after the first character, so a.dat.bak qualifies for modes 0 to 2
        // just as a.dat does.
        if ((mode == 0 || mode == 1 || mode == 2) && fileName.indexOf(".dat") > 0) {
            // Only this importer receives the coordinate-system flag.
            result = importSurveyFileByType(mode, fileName, bIsCgcs2000);
        }
        else if (mode == 3 && fileName.indexOf(".RTK") > 0) {
            result = importTiltSurveyFile(fileName);
        }
        else if ((mode == 4 || mode == 5 || mode == 6) && fileName.indexOf(".txt") > 0) {
            result = importSurveyPoints(mode, fileName);
        }
        else if (mode == 7 && fileName.indexOf(".xyh") > 0) {
            result = importEpLineFile(fileName);
        }

        // An unmatched mode or name leaves result false.
        return result;
    }

    /**
     * 通用的分隔符文件导入方法
     * 支持自定义列映射和多种列组合
     *
     * @param fileInfo 文件导入格式信息
     * @param fileName 文件路径
     * @return 导入是否成功
     */
    public static boolean importDelimitedFile(FileImportFormatItem fileInfo, String fileName)
    {
        boolean result = false;
        // The path must end with the format item's suffix; otherwise nothing is read and false is
        // returned.
        if (fileName.isEmpty() || !fileName.endsWith(fileInfo.getSuffix()))
            return result;
        try {
            InputStreamReader inputReader = new InputStreamReader(new FileInputStream(fileName), "GB2312");
            BufferedReader bufReader = new BufferedReader(inputReader);

            List<SurveyBaseItem> listItem 			= new ArrayList<SurveyBaseItem>();
            HashMap<Integer, SurveyExtItem> extItem = new HashMap<Integer, SurveyExtItem>();
            HashMap<Integer, TiltSurveyItem> tiltItem = new HashMap<Integer, TiltSurveyItem>();

            String data;

            // The description is a comma list of column codes, and position i names what field i
            // of every row holds. For example, 0,1,2,3 means point name, north, east and height.
            String columns[] = fileInfo.getDescription().split(",");
            List<String> columnList = Arrays.asList(columns);

            // The flags record which value pairs the layout holds: codes 1 and 2 give plane north
            // and east, 5 and 6 give latitude and longitude, and 9 and 10 set the third flag. A
            // layout with none of these returns false before any row is read.
            boolean NORHT_EAST = false;
            boolean LON_LAT = false;
            boolean XYZ = false;

            if (columnList.contains("1") && columnList.contains("2")) {
                NORHT_EAST = true;
            }

            if (columnList.contains("5") && columnList.contains("6")) {
                LON_LAT = true;
            }

            if (columnList.contains("9") && columnList.contains("10")) {
                XYZ = true;
            }

            if(!NORHT_EAST && !LON_LAT && !XYZ) {
                return result;
            }

            // An angle format of 1 in the format item is passed to parseAngle as 3; other values
            // pass through unchanged.
            int angleFormat = fileInfo.getAngleFormat();
            if(angleFormat == 1)
                angleFormat = 3;

            while ((data = bufReader.readLine()) != null) {
                int indexOfNan = data.indexOf("NaN");
                if (indexOfNan > 0) {
                    // 数据含有NaN
                    continue;
                }

                // The separator is handed to String.split, which treats it as a regular expression
                // rather than literal text.
                String line[] = data.split(fileInfo.getSeparator());

                // Rows with fewer fields than the layout has columns are skipped, so every line[i]
                // read below is in range.
                if (line.length < columns.length)
                    continue;

                // Fields the layout does not name keep these defaults, so an unmapped height
                // parses as 0 and an unmapped name or code stays empty.
                String PointName = "";
                String NorthN = "0";
                String EastE = "0";
                String HeightH = "0";
                String LatB = "0";
                String LonL = "0";
                String LonH = "0";
                String Code = "";
                String SourceX = "0";
                String SourceY = "0";
                String SourceZ = "0";

                for(int i=0; i<columns.length; i++)
                {
                    // Codes outside 0 to 10 are ignored, and when a code appears twice the later
                    // column wins. A code that is not an integer throws outside the inner try,
                    // which ends the import with false.
                    switch (Integer.valueOf(columns[i]))
                    {
                        case 0:
                            PointName = line[i];
                            break;
                        case 1:
                            NorthN = line[i];
                            break;
                        case 2:
                            EastE = line[i];
                            break;
                        case 3:
                            HeightH = line[i];
                            break;
                        case 4:
                            Code = line[i];
                            break;
                        case 5:
                            LatB = line[i];
                            break;
                        case 6:
                            LonL = line[i];
                            break;
                        case 7:
                            LonH = line[i];
                            break;
                        case 8:
                            SourceX = line[i];
                            break;
                        case 9:
                            SourceY = line[i];
                            break;
                        case 10:
                            SourceZ = line[i];
                            break;
                    }
                }

                double out[] = new double[3];
                double Lat[] = new double[1];
                double Lon[] = new double[1];
                double Alt[] = new double[1];

                double dNorth = 0;
                double dEast = 0;
                double dH = 0;
                double dB = 0;
                double dL = 0;
                double dBeijing54H = 0;

                SurveyBaseItem item = null;
                SurveyExtItem ext   = null;
                TiltSurveyItem tilt = null;
                try {
                    item = new SurveyBaseItem();
                    ext  = new SurveyExtItem();
                    tilt = new TiltSurveyItem();

                    item.setPointName(new String(PointName.getBytes("UTF8"), "UTF8"));      // 点号 并转换编码
                    item.setCode((Code == null) ? "" : Code);     // 编码

                    // Since at least one flag is set, exactly one branch runs. Plane-only input,
                    // with or without the third pair, takes this branch; geodetic-only input, with
                    // or without the third pair, takes the second; plane plus geodetic takes the
                    // third; the third pair alone takes the last.
                    if(NORHT_EAST && !LON_LAT) {
                        out[0] = Double.valueOf(NorthN);
                        out[1] = Double.valueOf(EastE);
                        out[2] = Double.valueOf(HeightH);

                        // Plane values are kept as given, and the transform supplies latitude,
                        // longitude and height.
                        ProjectManager.getInstance().getCoordTransform().xyhToBlh(out[0], out[1], out[2], Lat, Lon, Alt);
                        dNorth = out[0];
                        dEast = out[1];
                        dH = out[2];
                        dB = Lat[0];
                        dL = Lon[0];
                        dBeijing54H = Alt[0];
                        item.setTypeOfCoor(1);
                    }
                    else if(!NORHT_EAST && LON_LAT)
                    {
                        out[0] = CoordinateFormat.parseAngle(LatB, angleFormat);
                        out[1] = CoordinateFormat.parseAngle(LonL, angleFormat);
                        out[2] = Double.valueOf(LonH);

                        // B/L-only input goes through the full source-to-plane chain (blhToXyh).
                        // TypeOfCoor is 0 in this branch, 1 in the two plane
                        // branches and 2 in the XYZ branch.
                        ProjectManager.getInstance().getCoordTransform().blhToXyh(out[0], out[1], out[2], Lat, Lon, Alt);
                        dNorth = Lat[0];
                        dEast = Lon[0];
                        dH = Alt[0];
                        dB = out[0];
                        dL = out[1];
                        dBeijing54H = out[2];
                        item.setTypeOfCoor(0);
                    }
                    else if(NORHT_EAST && LON_LAT)
                    {
                        // When both pairs are present no transform runs, and every value is stored
                        // exactly as read.
                        dNorth = Double.valueOf(NorthN);
                        dEast = Double.valueOf(EastE);
                        dH= Double.valueOf(HeightH);

                        dB = CoordinateFormat.parseAngle(LatB, angleFormat);
                        dL = CoordinateFormat.parseAngle(LonL, angleFormat);
                        dBeijing54H = Double.valueOf(LonH) ;

                        item.setTypeOfCoor(1);
                    }
                    else if(!NORHT_EAST && !LON_LAT && XYZ)
                    {

                        out[0] = Double.valueOf(SourceX);
                        out[1] = Double.valueOf(SourceY);
                        out[2] = Double.valueOf(SourceZ);

                        // The same three source values are converted twice, once to plane values
                        // and once to geodetic values. The plane results are copied out before the
                        // second call overwrites the shared output arrays.
                        ProjectManager.getInstance().getCoordTransform().xyzToXyh(out[0], out[1], out[2], Lat, Lon, Alt);

                        dNorth = Lat[0];
                        dEast = Lon[0];
                        dH = Alt[0];

                        // 反算经纬度、高程
                        ProjectManager.getInstance().getCoordTransform().xyzToBlh(out[0], out[1], out[2], Lat, Lon, Alt);

                        dB = Lat[0];
                        dL = Lon[0];
                        dBeijing54H = Alt[0];
                        item.setTypeOfCoor(2);
                    }

                    item.setNorth(dNorth);					// 北（x）
                    item.setEast(dEast);					// 东（y）
                    item.setHigh(dH);						// 大地高（H）
                    item.setLatitude(dB); 					// 纬度（b）
                    item.setLongitude(dL);					// 经度（l）
                    item.setAltitude(dBeijing54H);			// 高程（H）

                    // Time stamps follow the same import-time rule as the fixed-layout point
                    // importer.
                    Date curDate = new Date();
                    item.setLocalTime(curDate.getTime());
                    item.setUtcTime(System.currentTimeMillis() - TimeZone.getDefault().getRawOffset()); // UTC时间

                    item.setTypeOfSave(0);
                    item.setModeOfCoor(5);

                }
                catch (NumberFormatException e) {
                    // Only number-format errors skip a row here; any other exception ends the
                    // import with false.
                    continue;
                }

                // 添加数据项
                listItem.add(item);
                // Buffering and the 100-row flush work as in importSurveyPoints, with keys
                // restarting at 0 after each flush.
                extItem.put(listItem.size() - 1, ext);
                result = true;

                if (ext.getIsUseTiltSurvey())
                    tiltItem.put(listItem.size() - 1, tilt);

                if (listItem.size() == 100) {
                    // 插入数据到数据库
                    SurveyItemManager.getInstance((Context) null).insertItems(listItem, extItem, tiltItem);
                    listItem.clear();
                    extItem.clear();
                    tiltItem.clear();
                }
            }

            if (listItem.size() > 0)
                SurveyItemManager.getInstance((Context) null).insertItems(listItem, extItem, tiltItem);

            bufReader.close();
            inputReader.close();
        }
        catch (Exception e) {
            result = false;
        }

        return result;
    }


    /**
     * 导入EP线文件（.xyh格式）
     *
     * @param fileName EP线文件路径
     * @return 导入是否成功
     */
    public static boolean importEpLineFile(String fileName)
    {
        // Each row becomes one of two record kinds chosen by field 15. Base, extension and
        // kind-specific records are buffered by list index and flushed through insertItemsWithExt.
        boolean result = false;
        try {
            InputStreamReader inputReader = new InputStreamReader(new FileInputStream(fileName), "GB2312");
            BufferedReader bufReader = new BufferedReader(inputReader);

            List<SurveyBaseItem> listItem 			= new ArrayList<SurveyBaseItem>();
            HashMap<Integer, SurveyExtItem> extItem = new HashMap<Integer, SurveyExtItem>();
            // dhItem and swItem share listItem's index space, and each buffered row index appears
            // in exactly one of them.
            HashMap<Integer, EPLineDHExtItem> dhItem = new HashMap<Integer, EPLineDHExtItem>();
            HashMap<Integer, EPLineSWExtItem> swItem = new HashMap<Integer, EPLineSWExtItem>();

            String data;
            while ((data = bufReader.readLine()) != null) {
                int indexOfNan = data.indexOf("NaN");
                if (indexOfNan > 0) {
                    // 数据含有NaN
                    continue;
                }

                String line[] = data.split(",");

                double out[] = new double[3];
                double Lat[] = new double[1];
                double Lon[] = new double[1];
                double Alt[] = new double[1];

                boolean bIsDH = false;

                try {
                    SurveyBaseItem item = new SurveyBaseItem();
                    SurveyExtItem ext  = new SurveyExtItem();

                    // Field 15 selects the kind: 0 gives save type 61 with a DH record, 1 gives
                    // save type 62 with an SW record, and any other integer skips the row through
                    // the continue in default. A row too short to have field 15 throws an index
                    // error, which the inner handler does not catch.
                    switch (Integer.valueOf(line[15]))
                    {
                        case 0:
                            item.setTypeOfSave(61);
                            bIsDH = true;
                            break;
                        case 1:
                            item.setTypeOfSave(62);
                            break;
                        default:
                            continue;
                    }

                    item.setPointName(new String(line[0].getBytes("UTF8"), "UTF8"));      // 点号 并转换编码
                    // The code is taken from field 4 as it stands, with no null check, unlike the
                    // fixed-layout importers.
                    item.setCode(line[4]);     // 编码

                    out[0] = Double.valueOf(line[1]);
                    out[1] = Double.valueOf(line[2]);
                    out[2] = Double.valueOf(line[3]);

                    ProjectManager.getInstance().getCoordTransform().xyhToBlh(out[0], out[1], out[2], Lat, Lon, Alt);

                    // 北（x）
                    item.setNorth(out[0]);
                    // 东（y）
                    item.setEast(out[1]);
                    // 大地高（H）
                    item.setHigh(out[2]);
                    // 纬度（b）
                    item.setLatitude(Lat[0]);
                    // 经度（l）
                    item.setLongitude(Lon[0]);
                    // 高程（H）
                    item.setAltitude(Alt[0]);
                    // 天线高、定位质量
                    item.setHeightOfAntenna(Double.valueOf(line[5]));
                    item.setSolutionType(Integer.valueOf(line[6]));

                    item.setHRMS(Float.valueOf(line[7]));
                    item.setVRMS(Float.valueOf(line[8]));
                    item.setSatInSolution(Integer.valueOf(line[9]));
                    item.setPDOP(Float.valueOf(line[10]));

                    // 时间字符串
                    item.setLocalTime(dashDateFormat.parse(line[12] + line[11]).getTime());

                    // The local time above joins field 12, then field 11, and reads them with the
                    // dashed pattern. This method never assigns a UTC time.
                    item.setModeOfCoor(5);
                    item.setTypeOfCoor(1);	// 参考坐标系

                    // Smoothing count, mileage and offset come from fields 13, 17 and 28 for both
                    // kinds, so every row needs at least 29 fields.
                    ext.setSmoothTimes(Integer.valueOf(line[13]));
                    ext.setMileage(Double.valueOf(line[17]));
                    ext.setOffset(Double.valueOf(line[28]));

                    EPLineDHExtItem dh = null;
                    EPLineSWExtItem sw = null;
                    // DH rows read fields 16 and 18 to 25. SW rows read field 25 and fields 30 to
                    // 32, so an SW row needs at least 33 fields.
                    if (bIsDH)
                    {
                        dh  = new EPLineDHExtItem();

                        dh.setPtType(Integer.valueOf(line[16]));		// 点类型
                        dh.setPoleType(Integer.valueOf(line[18]));		// 杆塔类型
                        dh.setLinkCode(Integer.valueOf(line[19]));
                        dh.setGLAngle(Double.valueOf(line[20]));
                        dh.setGouType(Integer.valueOf(line[21]));		// 沟坎类型
                        dh.setGLWidth(Double.valueOf(line[22]));
                        dh.setPtAfterSel(line[23]);
                        dh.setPtBeforeSel(line[24]);
                        dh.setMeasureHigh(Double.valueOf(line[25]));
                    }
                    else
                    {
                        sw  = new EPLineSWExtItem();

                        sw.setMeasureHigh(Double.valueOf(line[25]));
                        sw.setFeatureType(line[30]);
                        sw.setGeologyType(line[31]);
                        sw.setNote(line[32]);
                    }

                    // The base and extension records share this list index as their key, which
                    // insertItemsWithExt uses to match them.
                    listItem.add(item);
                    result = true;
                    extItem.put(listItem.size() - 1, ext);

                    if (bIsDH)
                        dhItem.put(listItem.size() - 1, dh);
                    else
                        swItem.put(listItem.size() - 1, sw);

                }
                catch (NumberFormatException e) {
                    // A malformed number drops the row. Date-parse errors and out-of-range field
                    // indexes are not caught here and end the import with false.
                    continue;
                }

                // The 100-row flush clears all four containers together so their shared keys
                // restart at 0.
                if (listItem.size() == 100) {
                    // 插入数据到数据库
                    SurveyItemManager.getInstance((Context) null).insertItemsWithExt(listItem, extItem, dhItem, swItem);
                    listItem.clear();
                    extItem.clear();
                    dhItem.clear();
                    swItem.clear();
                }
            }

            if (listItem.size() > 0)
                SurveyItemManager.getInstance((Context) null).insertItemsWithExt(listItem, extItem, dhItem, swItem);

            bufReader.close();
            inputReader.close();
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * 导入坐标转换文件
     * 加载控制点数据用于坐标系转换参数计算
     *
     * @param fileName 转换文件路径 (.cot格式)
     * @param transCoordCalc 坐标转换参数计算器
     * @return 导入是否成功
     */
    public static boolean importCoordTransformFile(String fileName, TransformParameterCalculator transCoordCalc)
    {
        // Starts true and becomes false only if an exception escapes, so a readable file with no
        // valid rows still reports success after clearing the calculator.
        boolean isSucceed = true;
        // Only non-empty paths ending in .cot are read.
        if ( fileName.isEmpty() || !( fileName.endsWith( ".cot" ) ) )
            return false;

        // 读文件填加网内点
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            String bitMap = "GB2312";
            inputReader = new InputStreamReader( new FileInputStream(new File( fileName ) ), bitMap );
            bufReader = new BufferedReader( inputReader );

            // 设置编码
            String data = bufReader.readLine();

            // 先清除原网内点
            transCoordCalc.removeAll();

            // The calculator's existing control points were removed just above, after the file
            // opened and its first line was read. A file that cannot be opened leaves them in
            // place, while one that opens replaces them with the valid rows that follow.
            while (data != null) {
                String line[] = data.split(",");
                // Rows with fewer than five fields are skipped here. Rows that pass but lack
                // fields read later throw an index error, and the catch below skips them too.
                if (line.length < 5) {
                    data = bufReader.readLine();
                    continue;
                }

                ControlCoordPar item = new ControlCoordPar();
                item.setName(line[0]);

                try {
                    item.setKnownN( Double.valueOf( line[1] ) );
                    item.setKnownE( Double.valueOf( line[2] ) );
                    item.setKnownH( Double.valueOf( line[3] ) );

                    // Field 11 decides how latitude and longitude are read. With exactly 11
                    // fields, or an empty field 11, fields 4 and 5 are angle text parsed with
                    // format 3; otherwise they are plain numbers. A row of 5 to 10 fields indexes
                    // past its end here, and the catch skips it.
                    if (line.length == 11 || line[11].length() <= 0) {
                        // 无第12列时按角度字符串解析经纬度
                        item.setSourceB( CoordinateFormat.parseAngle( line[4],3 ) );
                        item.setSourceL( CoordinateFormat.parseAngle( line[5], 3 ) );
                    }
                    else {
                        item.setSourceB(Double.valueOf( line[4] ));
                        item.setSourceL(Double.valueOf( line[5] ));

                    }
                    item.setSourceH(Double.valueOf( line[6] ));


                    if( line.length > 7 ){
                        item.setHrms( line[7].isEmpty() ? 0 : Double.valueOf( line[7] ) );
                        item.setVrms( line[8].isEmpty() ? 0 : Double.valueOf( line[8] ) );
                    }

                    if( line.length > 9 ){
                        // Plane use and height use are turned on only when fields 9 and 10 are
                        // exactly Y; any other text, lowercase y included, leaves them off.
                        item.setUsePlane( line[9].compareTo( "Y" ) == 0 );
                        item.setUseHeight( line[10].compareTo( "Y" ) == 0 );
                    }

                }
                catch (Exception e) {
                    // Any error in the row skips it. The next line has to be read before
                    // continuing, or the loop would keep testing the same row.
                    data = bufReader.readLine();
                    continue;
                }
                // Control points are added in file order.
                transCoordCalc.add(item);
                // 获取下一行文本
                data = bufReader.readLine();
            }
            bufReader.close();
            inputReader.close();
        } catch (Exception e) {
            isSucceed = false;
        }

        return isSucceed;
    }

    /**
     * 导入倾斜测量文件
     * 从RTK格式导入测量数据和倾斜参数
     *
     * @param filename 倾斜测量文件路径 (.RTK格式)
     * @return 导入是否成功
     */
    public static boolean importTiltSurveyFile(String filename)
    {
        // Reads the 41-field layout that importFileByType sends for mode 3, and fills base,
        // extension and optional tilt records. They are buffered and flushed as in the other point
        // importers.
        boolean bResult = false;

        try {

            InputStreamReader inputReader = new InputStreamReader( new FileInputStream( filename ), "GB2312" );
            BufferedReader bufReader = new BufferedReader( inputReader );

            List<SurveyBaseItem> listItem = new ArrayList<SurveyBaseItem>();
            HashMap<Integer, SurveyExtItem> extItem = new HashMap<Integer, SurveyExtItem>();
            HashMap<Integer, TiltSurveyItem> tiltItem = new HashMap<Integer, TiltSurveyItem>();

            String data;
            while ((data = bufReader.readLine()) != null) {
                int indexOfNan = data.indexOf("NaN");
                if (indexOfNan > 0) {
                    // 数据含有NaN
                    continue;
                }

                String line[] = data.split(",");

                double out[] = new double[3];
                double Lat[] = new double[1];
                double Lon[] = new double[1];
                double Alt[] = new double[1];

                SurveyBaseItem item = null;
                SurveyExtItem ext = null;
                TiltSurveyItem tilt = null;

                // Rows with fewer than 41 fields are skipped, so every index up to 40 below is in
                // range.
                if ( line.length < 41 )
                    continue;

                item = new SurveyBaseItem();
                ext = new SurveyExtItem();

                try {

                    // 点号
                    item.setPointName( new String( line[0].getBytes( "UTF8" ), "UTF8" ) );
                    // 编码
                    item.setCode(line[4]);

                    // Latitude and longitude are angle text parsed with format 3. The height
                    // passed to the transform comes from field 28, while field 3 is stored
                    // separately as the ground ellipsoid height further down.
                    out[0] = CoordinateFormat.parseAngle( line[1], 3 );
                    out[1] = CoordinateFormat.parseAngle( line[2], 3 );
                    out[2] = Double.valueOf( line[28] );

                    // The transform outputs fill north, east and height, and the parsed geodetic
                    // values are stored as latitude, longitude and altitude.
                    ProjectManager.getInstance().getCoordTransform().blhToXyh( out[0], out[1], out[2], Lat, Lon, Alt );

                    // 北（x）
                    item.setNorth( Lat[0] );
                    // 东（y）
                    item.setEast( Lon[0] );
                    // 大地高（H）
                    item.setHigh( Alt[0] );
                    // 纬度（b）
                    item.setLatitude( out[0] );
                    // 经度（l）
                    item.setLongitude( out[1] );
                    // 高程（H）
                    item.setAltitude( out[2] );

                    // 定位质量
                    item.setSolutionType( parseSolutionType(line[6]));
                    // The solution type above maps field 6 through parseSolutionType; HRMS, VRMS,
                    // satellite count and PDOP come from fields 7 to 10.
                    item.setHRMS( Float.valueOf( line[7] ) );
                    item.setVRMS( Float.valueOf( line[8] ) );
                    item.setSatInSolution( Integer.valueOf( line[9] ).intValue() );
                    item.setPDOP( Float.valueOf( line[10] ) );

                    // 时间
                    item.setLocalTime( dashDateFormat.parse( line[11] + line[12] ).getTime() );

                    // 里程、偏距
                    ext.setMileage(	Double.valueOf( line[13] ));
                    ext.setOffset( 	Double.valueOf( line[14] ));

                    // 天线高
                    item.setHeightOfAntenna( Double.valueOf( line[5] ));

                    item.setBaseSpaceDist( Double.valueOf( line[15] ));
                    item.setBaseDist( 		Double.valueOf( line[16] ));
                    item.setAgeOfDiff( 		Integer.valueOf( line[17] ));	// 龄期
                    // The save type comes from field 18 here, unlike the fixed-layout importers,
                    // which set 0.
                    item.setTypeOfSave(Integer.valueOf(line[18]));

                    // 里程桩号（Y）,高程桩号（X）
                    ext.setPileMileage( Double.valueOf( line[19] ));	// 里程桩号
                    ext.setPileHigh( 	Double.valueOf( line[20] ));	// 高程桩号

                    // 测量时间
                    item.setUtcTime( compactDateFormat.parse( line[21]).getTime()); // 时间，格式：yyyyMMddHHmmss

                    // 天线类型
                    ext.setTypeOfAntenna( Integer.valueOf( line[22] ));

                    // 量取高度
                    ext.setInputHeightOfAntenna( Double.valueOf( line[23] ));
                    // The coordinate mode read here decides below how field 26 is used.
                    item.setModeOfCoor( Integer.valueOf(line[24]) );

                    if( !line[25].isEmpty() ){
                        ext.setTypeOfSaveRelated1(Double.valueOf(line[25]));
                    }

                    if( !line[26].isEmpty() ){
                        ext.setTypeOfSaveRelated2(Double.valueOf(line[26]));
                    }

                    if( !line[27].isEmpty() ){
                        ext.setTypeOfSaveRelated3(Double.valueOf(line[27]));
                    }

                    // Field 26 serves twice: as the second save-related value and, in coordinate
                    // mode 2, as the smoothing count. For example, mode 2 with field 26 set to 5
                    // stores 5 in both places. In mode 2, a non-integer such as 2.5 throws
                    // NumberFormatException in Integer.valueOf, and the row is skipped.
                    if( item.getModeOfCoor()==2 && !line[26].isEmpty() ){
                        ext.setSmoothTimes(Integer.valueOf(line[26]));
                    }

                    // 测地高,大地高
                    ext.setGroundEllipsoidHigh( Double.valueOf(line[3]));

                    // 桩设计高程
                    ext.setPileDesignHigh( Double.valueOf(line[29]) );

                    // 桩设计高差
                    ext.setPileDesignHighDiff( Double.valueOf(line[30]) );

                    // Tilt fields 32 to 39 are read only when field 31 is exactly 1. Otherwise
                    // tilt stays null and no tilt record is stored for the row.
                    ext.setIsUseTiltSurvey( line[31].equals("1") ?true:false );
                    if(ext.getIsUseTiltSurvey())
                    {
                        tilt = new TiltSurveyItem();

                        // 倾斜测量模式
                        tilt.setTiltMode(Integer.valueOf(line[32]));
                        tilt.setAxis(Double.valueOf(line[33]));
                        //横倾角
                        tilt.setRoll(Double.valueOf(line[34]));
                        // 纵倾角
                        tilt.setPitch(Double.valueOf(line[35]));
                        //航向角
                        tilt.setHeading(Double.valueOf(line[36]));

                        // X轴气泡
                        tilt.setEBubbleX(Double.valueOf(line[37]));
                        // Y轴气泡
                        tilt.setEBubbleY(Double.valueOf(line[38]));

                        // 角速度
                        tilt.setYawRate(Double.valueOf(line[39]));
                    }

                    // TPI use is turned on only when field 40 is exactly 1.
                    ext.setIsUseTPI(line[40].equals("1") ?true:false);

                    // Completes the smoothing rule: any row that did not take its count from field
                    // 26 gets 1.
                    if( item.getModeOfCoor()!=2 || line[26].isEmpty() )
                        ext.setSmoothTimes(1);

                    // 添加数据项
                    listItem.add(item);
                    extItem.put(listItem.size() - 1, ext);
                    bResult = true;

                    if (ext.getIsUseTiltSurvey())
                        tiltItem.put(listItem.size() - 1, tilt);

                }
                catch (NumberFormatException e) {
                    // Only number-format errors skip a row. An unparseable date in fields 11, 12
                    // or 21 ends the import with false.
                    continue;
                }


                if (listItem.size() == 100) {
                    // 插入数据到数据库
                    SurveyItemManager.getInstance((Context) null).insertItems(listItem, extItem, tiltItem);
                    listItem.clear();
                    extItem.clear();
                    tiltItem.clear();
                }
            }

            if (listItem.size() > 0)
                SurveyItemManager.getInstance((Context) null).insertItems(listItem, extItem, tiltItem);

            bufReader.close();
            inputReader.close();
        } catch (Exception e) {
            bResult = false;
        }

        return bResult;
    }

    /**
     * 按文件类型导入测量文件
     * 根据不同的fileType值导入不同格式的数据
     *
     * @param fileType 文件格式类型（0、1、2）
     * @param filename 文件路径
     * @param curIsCgcs2000 坐标系标志（当前未使用）
     * @return 导入是否成功
     */
    public static boolean importSurveyFileByType(int fileType, String filename, boolean curIsCgcs2000)
    {
        // Becomes true once a row is buffered. Any exception that escapes the loop turns it back
        // to false, even after batches were flushed.
        boolean bResult = false;

        try {

            String bitMap = "GB2312";
            InputStreamReader inputReader = new InputStreamReader( new FileInputStream( filename ), bitMap );
            BufferedReader bufReader      = new BufferedReader( inputReader );

            List<SurveyBaseItem> listItem           = new ArrayList<SurveyBaseItem>();
            HashMap<Integer, SurveyExtItem> extItem = new HashMap<Integer, SurveyExtItem>();
            HashMap<Integer, TiltSurveyItem> tiltItem = new HashMap<Integer, TiltSurveyItem>();

            String data;
            while ((data = bufReader.readLine()) != null) {
                int indexOfNan = data.indexOf("NaN");
                if (indexOfNan > 0) {
                    // 数据含有NaN
                    continue;
                }

                String line[] = data.split(",");

                double out[] = new double[3];
                double Lat[] = new double[1];
                double Lon[] = new double[1];
                double Alt[] = new double[1];

                SurveyBaseItem item = null;
                SurveyExtItem ext = null;
                TiltSurveyItem tilt = null;

                // Every layout needs at least five fields. Layout 2 needs 39, which is checked
                // inside its case.
                if ( line.length < 5 )
                    continue;

                try {
                    item = new SurveyBaseItem();
                    ext = new SurveyExtItem();
                    // Layout 0 is name, north, east, height, code. Layout 1 is name, code, east,
                    // north, height. Layout 2 is a full record with quality, time, pile and tilt
                    // fields. For any other fileType no case matches, and a default item is still
                    // buffered.
                    switch (fileType) {
                        case 0:
                        {
                            item.setPointName(new String(line[0].getBytes("UTF8"), "UTF8"));
                            if (line.length >= 5)
                                item.setCode( (line[4] == null) ? "" : line[4] );

                            out[0] = Double.valueOf(line[1]);
                            out[1] = Double.valueOf(line[2]);
                            out[2] = Double.valueOf(line[3]);

                            ProjectManager.getInstance().getCoordTransform().xyhToBlh(out[0], out[1], out[2], Lat, Lon, Alt);

                            item.setNorth(out[0]);                   // 北（x）
                            item.setEast(out[1]);                    // 东（y）
                            item.setHigh(out[2]);                    // 大地高（h）
                            item.setLatitude(Lat[0]);	             // 纬度（b）
                            item.setLongitude(Lon[0]);	             // 经度（l）
                            item.setAltitude(Alt[0]);                // 高程（H）

                            Date curDate = new Date();
                            item.setLocalTime(curDate.getTime());
                            item.setUtcTime(System.currentTimeMillis() - TimeZone.getDefault().getRawOffset());  // UTC时间

                            item.setTypeOfSave(0);
                            item.setModeOfCoor(5);
                            item.setTypeOfCoor(1);
                        }
                        break;
                        case 1:
                        {

                            item.setPointName(new String(line[0].getBytes("UTF8"), "UTF8"));     // 点号 并转换编码
                            item.setCode(line[1]);			                    // 编码

                            // Layout 1 stores east before north. For example, P1,C,500,300,10
                            // gives north 300, east 500 and height 10.
                            out[0] = Double.valueOf(line[3]);
                            out[1] = Double.valueOf(line[2]);
                            out[2] = Double.valueOf(line[4]);

                            ProjectManager.getInstance().getCoordTransform().xyhToBlh(out[0], out[1], out[2], Lat, Lon, Alt);

                            item.setNorth(out[0]);                   // 北（x）
                            item.setEast(out[1]);                    // 东（y）
                            item.setHigh(out[2]);                    // 大地高（h）
                            item.setLatitude(Lat[0]);	             // 纬度（b）
                            item.setLongitude(Lon[0]);	             // 经度（l）
                            item.setAltitude(Alt[0]);                // 高程（H）

                            Date curDate = new Date();
                            item.setLocalTime(curDate.getTime());
                            item.setUtcTime(System.currentTimeMillis() - TimeZone.getDefault().getRawOffset());  // UTC时间

                            item.setTypeOfSave(0);
                            item.setModeOfCoor(5);
                            item.setTypeOfCoor(1);
                        }
                        break;
                        case 2:
                        {
                            // This continue leaves both the switch and the try, and moves the read
                            // loop to the next line, so short layout-2 rows are skipped.
                            if (line.length < 39)
                                continue;

                            // 点号
                            item.setPointName(new String(line[0].getBytes("UTF8"), "UTF8"));
                            // 编码
                            item.setCode(line[4]);

                            out[0] = Double.valueOf(line[1]);
                            out[1] = Double.valueOf(line[2]);
                            out[2] = Double.valueOf(line[3]);

                            // Plane values are stored as read, and the transform supplies
                            // latitude, longitude and height.
                            ProjectManager.getInstance().getCoordTransform().xyhToBlh(out[0], out[1], out[2], Lat, Lon, Alt);

                            // 北（x）
                            item.setNorth(out[0]);
                            // 东（y）
                            item.setEast(out[1]);
                            // 大地高（h）
                            item.setHigh(out[2]);
                            // 纬度（b）
                            item.setLatitude(Lat[0]);
                            // 经度（l）
                            item.setLongitude(Lon[0]);
                            // 高程（H）
                            item.setAltitude(Alt[0]);

                            // 定位质量
                            item.setSolutionType(parseSolutionType(line[5]));
                            // Quality fields sit one position earlier than in the 41-field layout:
                            // HRMS, VRMS, satellite count and PDOP are fields 6 to 9. The local
                            // time just below joins fields 10 and 11.
                            item.setHRMS(Float.valueOf(line[6]));
                            item.setVRMS(Float.valueOf(line[7]));
                            item.setSatInSolution(	Integer.valueOf(line[8]));
                            item.setPDOP(Float.valueOf(line[9]));

                            // 时间
                            item.setLocalTime(dashDateFormat.parse(line[10] + line[11]).getTime());

                            // 里程、偏距
                            ext.setMileage(Double.valueOf(line[12]));
                            ext.setOffset(Double.valueOf(line[13]));

                            item.setHeightOfAntenna(Double.valueOf(line[14]));
                            // Unlike the 41-field layout, this layout reads the smoothing count
                            // directly from field 15.
                            ext.setSmoothTimes(Integer.valueOf(line[15]));

                            item.setBaseSpaceDist(Double.valueOf(line[16]));
                            item.setBaseDist(Double.valueOf(line[17]));

                            // 龄期
                            item.setAgeOfDiff(	Integer.valueOf(line[18]));
                            // The save type comes from field 21 and the coordinate mode from field
                            // 19.
                            item.setTypeOfSave(	Integer.valueOf(line[21]));
                            item.setModeOfCoor(	Integer.valueOf(line[19]));

                            // 里程桩号（Y）,高程桩号（X）
                            ext.setPileMileage(Double.valueOf(line[22]));
                            ext.setPileHigh(Double.valueOf(line[23]));

                            // 测量时间 格式：yyyyMMddHHmmss
                            item.setUtcTime(compactDateFormat.parse(line[24]).getTime());

                            // 天线类型,天线高
                            ext.setTypeOfAntenna(Integer.valueOf(line[25]));
                            ext.setInputHeightOfAntenna(Double.valueOf(line[26]));

                            ext.setPileDesignHigh(Double.valueOf(line[27]));
                            ext.setPileDesignHighDiff(Double.valueOf(line[28]));
                            // Tilt fields 30 to 37 are read only when field 29 is exactly 1;
                            // otherwise tilt stays null.
                            ext.setIsUseTiltSurvey(line[29].equals("1") ?true:false);
                            if (ext.getIsUseTiltSurvey())
                            {
                                tilt = new TiltSurveyItem();

                                //倾斜测量模式
                                tilt.setTiltMode(	Integer.valueOf(line[30]));
                                tilt.setAxis(Double.valueOf(line[31]));
                                //横倾角
                                tilt.setRoll(Double.valueOf(line[32]));
                                // 纵倾角
                                tilt.setPitch(Double.valueOf(line[33]));
                                //航向角
                                tilt.setHeading(Double.valueOf(line[34]));

                                // X轴气泡
                                tilt.setEBubbleX(Double.valueOf(line[35]));
                                // Y轴气泡
                                tilt.setEBubbleY(Double.valueOf(line[36]));

                                // 角速度
                                tilt.setYawRate(Double.valueOf(line[37]));
                            }
                            // TPI use is turned on only when field 38 is exactly 1.
                            ext.setIsUseTPI(line[38].equals("1") ?true:false);

                        }
                        break;
                    }
                }
                catch (NumberFormatException e) {
                    // A malformed number skips the row. A date that fails to parse ends the import
                    // with false.
                    continue;
                }

                // 添加数据项
                listItem.add(item);
                // The key is the row's index in the current batch and restarts at 0 after each
                // 100-row flush.
                extItem.put(listItem.size() - 1, ext);
                bResult = true;

                if (ext.getIsUseTiltSurvey())
                    tiltItem.put(listItem.size() - 1, tilt);

                if (listItem.size() == 100) {
                    // 插入数据到数据库
                    SurveyItemManager.getInstance((Context) null).insertItems(listItem, extItem, tiltItem);
                    listItem.clear();
                    extItem.clear();
                    tiltItem.clear();
                }
            }

            if (listItem.size() > 0)
                SurveyItemManager.getInstance((Context) null).insertItems(listItem, extItem, tiltItem);

            bufReader.close();
            inputReader.close();
        } catch (Exception e) {
            bResult = false;
        }

        return bResult;
    }

    /**
     * 解析解类型
     */
    private static int parseSolutionType(String solutionTypeStr) {
        // Maps the file's solution code to the stored code: 1 to 0, 5 to 1, 6 to 2, 10 to 4 and 8
        // to 5. Any other string, an empty one included, also gives 0, the same as 1.
        switch (solutionTypeStr) {
            case "1":  return 0;
            case "5":  return 1;
            case "6":  return 2;
            case "10": return 4;
            case "8":  return 5;
            default:   return 0;
        }
    }
}
