/*
 * Exports the current survey database to text files in several fixed column layouts and builds the
 * list of export formats a caller picks from by index. initFormats rebuilds the inherited items
 * list, and exportFile looks up an entry by index, resolves the output name and dispatches on the
 * entry's type to a writer; the dxf, kml, coordinate, stake and custom writers it calls are not
 * defined in this class. Each writer shown here follows the same cycle: create a WriterFile, list
 * every row from a SurveyItemManager DAO, build one line per row, encode it as GB2312, write it
 * and close the file. The two RTK layouts begin with a Rem header built from the latest base
 * station and end each row with '*' and an uppercase hexadecimal CRC. exportPoints can point the
 * shared SurveyItemManager at another project's database for the length of the export and then
 * points it back at the current project.
 */
package com.garnovex.export;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.database.BaseStationItem;
import com.garnovex.database.ProcessSurveyItem;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.database.TiltSurveyItem;
import com.garnovex.southcxxlib.utility.WriterFile;
import com.garnovex.config2.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

public class SurveyExporter2 extends SurveyExporter {

    // 将存储的解类型转换为导出用的解状态码
    private int solutionTypeCode(int code){
        // Maps the stored solution type to the code written in the solution column of every row
        // writer: 1 gives 5, 2 and 3 both give 6, 4 gives 10, 5 gives 8, and any other value, such
        // as 0 or 7, falls through to 1.
        switch (code) {
            case 1:
                return 5;
            case 2:
            case 3:
                return 6;
            case 4:
                return 10;
            case 5:
                return 8;
        }
        return 1;
    }

    /**
     * Public and static, so any caller can read it or replace it directly, bypassing getInstance.
     */
    public static SurveyExporter2 instance = null;
    /**
     * The first call creates the exporter and later calls return that same object, so items filled
     * by initFormats stay available to exportFile.
     */
    public static SurveyExporter2 getInstance() {
        if (instance == null) {
            instance = new SurveyExporter2();
        }
        return instance;
    }

    @Override
    public int exportFile(int index, String filename) {
        // Rejects an index outside the items list, a null name and a name whose first character is
        // '.', returning -1 before any file is created. A dot later in the name, as in "a.RTK",
        // passes.
        if (index < 0 || index >= getCount() || filename == null || filename.indexOf('.') == 0) {
            return -1;
        }

        int result = -1;
        // Splits the path at its last '/', so "/sd/out/a.RTK" gives the directory "/sd/out" and
        // the name "a.RTK". resolveFileName receives both together with the chosen format entry,
        // and its result replaces filename for the writer.
        filename = resolveFileName(filename.substring(0, filename.lastIndexOf('/')), filename.substring(filename.lastIndexOf('/') + 1), this.getItem(index));
        // The type values in these cases are the ones initFormats assigns. A type not listed
        // leaves result at -1. The writers defined in this class always return 0, so types 4 to 7
        // yield 0 unless an exception escapes.
        switch (this.getItem(index).type) {
            case -1: {
                // Only the user-defined entry carries a field order, format option and separator
                // type, and all three are passed from the stored entry.
                result = exportCustomText(filename, this.getItem(index).fieldOrder, this.getItem(index).formatOption, this.getItem(index).separatorType);
                break;
            }
            case 0: {
                result = exportDxf(filename);
                break;
            }
            case 1: {
                result = exportPoints(filename, 0);
                break;
            }
            case 2: {
                result = exportCoordinates(filename, false);
                break;
            }
            case 3: {
                result = exportCurve(filename);
                break;
            }
            case 4: {
                result = exportFullSurvey(filename);
                break;
            }
            case 5: {
                result = exportSurvey(filename);
                break;
            }
            case 6: {
                result = exportSmoothedSurvey(filename);
                break;
            }
            case 7: {
                result = exportEastNorth(filename);
                break;
            }
        }
        return result;
    }

    /**
     * Writes name, code and projected coordinates for every survey point whose solution type is
     * selected by pointTypeList, which must hold exactly four flags. The points may come from a
     * project other than the current one. Returns false on bad arguments and true once the file is
     * closed.
     */
    public boolean exportPoints(String projectName, String filePath, boolean[] pointTypeList, CCoordTransform coordTransform) {
        // An array of any other length, or an empty path, returns false before any database switch
        // or file creation happens.
        if (pointTypeList.length != 4 || filePath.isEmpty()) {
            return false;
        }
        String currentProjectName = ProjectManager.getInstance().getCurrentProjectName();
        // Opening the other project's "Survey" database under the project data path re-targets the
        // SurveyItemManager singleton, so the query below reads that project's points.
        if (!currentProjectName.equals(projectName)) { //不同工程
            String projectPath = ProjectManager.getInstance().getProjectDataPath();
            SurveyItemManager.getInstance(null).openDatabase(projectPath + "/" + projectName + "/" + "Survey", projectName);
        }

        WriterFile writeFile = new WriterFile();
        writeFile.createFile(filePath);

        // An unconditioned query, so every stored survey point is visited and filtered below by
        // solution type.
        List<SurveyBaseItem> surveyList = SurveyItemManager.getInstance(null).getSurveyBaseDao().queryBuilder().list();
        String nameTmp;
        String codeTmp;
        for (int i = 0; i < surveyList.size(); i++) {
            SurveyBaseItem baseItem = surveyList.get(i);
            nameTmp = baseItem.getPointName();
            codeTmp = baseItem.getCode();
            // One-element arrays serve as output parameters that blhToXyh fills with the converted
            // x, y and height.
            double[] dx = new double[1];
            double[] dy = new double[1];
            double[] dh = new double[1];
            String strFormat;

            // The decimal count follows the projection type of ProjectManager's current transform.
            // The coordinates themselves come from the coordTransform argument.
            ProjectType projectType = ProjectManager.getInstance().getCoordTransform().getProjectType();
            if(projectType == ProjectType.PT_NULL){  //无投影时输出经纬度，保留更多小数位
                strFormat = "%s, %s, %.9f, %.9f, %.3f\r\n";
            }else{
                strFormat = "%s, %s, %.3f, %.3f, %.3f\r\n";
            }
            int solutionType = baseItem.getSolutionType();
            // Type 2 is always written. Types 1, 3, 5 and 4 follow flags 0, 1, 2 and 3, so flags 2
            // and 3 map to types 5 and 4 in that order. Any other type is never written. For
            // example, {true, false, false, true} writes types 1, 2 and 4.
            if ((solutionType == 1 && pointTypeList[0])
                    || solutionType == 2
                    || (solutionType == 3 && pointTypeList[1])
                    || (solutionType == 4 && pointTypeList[3])
                    || (solutionType == 5 && pointTypeList[2])) {
                byte[] bTemp = null;
                coordTransform.blhToXyh(baseItem.getLatitude(), baseItem.getLongitude(), baseItem.getAltitude(), dx, dy, dh);

                // Locale.ENGLISH keeps '.' as the decimal point whatever the device locale is, so
                // the ", " separators stay unambiguous. A projected row reads like "P1, TREE,
                // 1234.567, 890.123, 45.678" followed by CRLF.
                String strTemp = String.format(Locale.ENGLISH, strFormat, nameTmp, codeTmp, dx[0], dy[0], dh[0]);
                try {
                    // If GB2312 were unavailable, bTemp would stay null and the point would be
                    // skipped without any error reaching the caller.
                    bTemp = strTemp.getBytes("GB2312");
                } catch (UnsupportedEncodingException e) {
                }
                if ((bTemp != null) && (bTemp.length > 0)) {
                    writeFile.write(bTemp, bTemp.length);
                }
            }
        }
        // The file is closed before the database is switched back, so every written point comes
        // from the same project.
        writeFile.closeFile();

        // This compares against the current project name again and, when it differs, reopens the
        // current project's survey path so later exports and readers see the current project's
        // data.
        if (!ProjectManager.getInstance().getCurrentProjectName().equals(projectName)) { //不同工程
            SurveyItemManager.getInstance(null).openDatabase(ProjectManager.getInstance().getSurveyPath(), ProjectManager.getInstance().getCurrentProjectName());
        }
        // Returns true even when no point matched the flags and the file is empty.
        return true;
    }

    /**
     * These Rem header line templates are public, static and non-final, so a change made anywhere
     * alters every header built afterwards.
     */
    public static String versionFormat = "Rem Version      %s Ver: %s\r\n";
    /**
     * The nine values appear in the order latitude, longitude and altitude, then the three
     * blhToXyz2 results, then the three blhToXyh2 results, each with three decimals.
     */
    public static String baseStationFormat = "Rem BaseStation  %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f %.3f\r\n";
    public static String pdaIdFormat = "Rem PDAID        %s\r\n";
    public static String hostIdFormat = "Rem HostID       %s\r\n";

    /**
     * Builds the four Rem lines written at the top of the RTK files: version, base station
     * position, PDA id and host id. The station data comes from the most recent base station
     * record in the current survey database.
     */
    private String buildRemHeader() {
        StringBuffer strBufTemp = new StringBuffer();
        // Fills the version line with the product code and the version name from
        // ControlDataSourceGlobalUtil.
        strBufTemp.append(String.format(versionFormat, ControlDataSourceGlobalUtil.productCode, ControlDataSourceGlobalUtil.versionName));

        // The latest base station record is used directly, and its latitude, longitude and
        // altitude become the source for both conversions below.
        BaseStationItem baseStationItemTemp = SurveyItemManager.getInstance(null).getLatestBaseStation();
        double[] dBlh = new double[3];
        dBlh[0] = baseStationItemTemp.getLatitude();
        dBlh[1] = baseStationItemTemp.getLongitude();
        dBlh[2] = baseStationItemTemp.getAltitude();

        double[] dX = new double[1];
        double[] dY = new double[1];
        double[] dH = new double[1];
        double[] dx = new double[1];
        double[] dy = new double[1];
        double[] dh = new double[1];
        CCoordTransform coordTransform = ProjectManager.getInstance().getCoordTransform();
        // blhToXyh2 fills the upper-case arrays and blhToXyz2 fills the lower-case ones. The
        // format call below prints the lower-case set first.
        coordTransform.blhToXyh2(dBlh[0], dBlh[1], dBlh[2], dX, dY, dH);
        coordTransform.blhToXyz2(dBlh[0], dBlh[1], dBlh[2], dx, dy, dh);

        // String.format is called here without a Locale, so the numbers follow the device's
        // default locale. The point rows in exportPoints, by contrast, use Locale.ENGLISH.
        String piontPosition = String.format(baseStationFormat, dBlh[0], dBlh[1], dBlh[2], dx[0], dy[0], dh[0], dX[0], dY[0], dH[0]);
        strBufTemp.append(piontPosition);
        // The PDAID line takes the station's device PID and the HostID line takes its device SN.
        strBufTemp.append(String.format(pdaIdFormat, baseStationItemTemp.getDevicePID()));
        strBufTemp.append(String.format(hostIdFormat, baseStationItemTemp.getDeviceSN()));
        return strBufTemp.toString();
    }



    /**
     * Entries read their display names from formatNames where given. The type 5 entry uses index
     * 4, type 4 uses 5, type 6 uses 6, type 7 uses 7, DXF uses 0, type 2 uses 2, type 3 uses 3 and
     * the custom entry uses 8. The KML entry always keeps its built-in name, and each entry checks
     * a different length bound before it reads its index.
     */
    public void initFormats(String[] formatNames) {
        // The list is rebuilt from scratch. The add order below fixes the index that exportFile
        // receives: index 0 is type 5, 1 is type 4, 2 is type 6, 3 is type 7, 4 is type 0, 5 is
        // type 1, 6 is type 2, 7 is type 3 and 8 is the user-defined type -1.
        this.items.clear();

        ExportFormat format = new ExportFormat();
        format.type = 5;
        format.name = "mobile 3.0";
        if (formatNames.length > 1) {
            format.name = formatNames[4];
        }
        // Types 5 and 4 write ".RTK" files, while types 6, 7 and 2 share the ".dat" extension. The
        // extension is the only way a caller can tell them apart by file name.
        format.extension = "RTK";
        items.add(format);

        ExportFormat fullSurveyFormat = new ExportFormat();
        fullSurveyFormat.type = 4;
        fullSurveyFormat.name = "mobile 3.0 Result";
        if (formatNames.length > 1) {
            fullSurveyFormat.name = formatNames[5];
        }
        fullSurveyFormat.extension = "RTK";
        items.add(fullSurveyFormat);

        ExportFormat smoothedSurveyFormat = new ExportFormat(); //平滑后测点station
        smoothedSurveyFormat.type = 6;
        smoothedSurveyFormat.name = "mobile 3.0";
        if (formatNames.length > 1) {
            smoothedSurveyFormat.name = formatNames[6];
        }
        smoothedSurveyFormat.extension = "dat";
        items.add(smoothedSurveyFormat);

        ExportFormat eastNorthFormat = new ExportFormat();
        eastNorthFormat.type = 7;
        eastNorthFormat.name = "mobile 3.0";
        if (formatNames.length >= 7) {
            eastNorthFormat.name = formatNames[7];
        }
        eastNorthFormat.extension = "dat";
        items.add(eastNorthFormat);

        ExportFormat dxfFormat = new ExportFormat();
        dxfFormat.type = 0;
        dxfFormat.name = "dxf file";
        if (formatNames.length > 1) {
            dxfFormat.name = formatNames[0];
        }
        dxfFormat.extension = "dxf";
        items.add(dxfFormat);

        // The KML entry takes no name from formatNames, so it always shows "Google earth".
        ExportFormat kmlFormat = new ExportFormat();
        kmlFormat.type = 1;
        kmlFormat.name = "Google earth";
        kmlFormat.extension = "kml";
        items.add(kmlFormat);

        ExportFormat coordinateFormat = new ExportFormat();
        coordinateFormat.type = 2;
        coordinateFormat.name = "DAT(E,N,H) file";
        if (formatNames.length >= 2) {
            coordinateFormat.name = formatNames[2];
        }
        coordinateFormat.extension = "dat";
        items.add(coordinateFormat);

        ExportFormat stakePointFormat = new ExportFormat();
        stakePointFormat.type = 3;
        stakePointFormat.name = "Stake point file";
        if (formatNames.length >= 3) {
            stakePointFormat.name = formatNames[3];
        }
        stakePointFormat.extension = "skp";
        items.add(stakePointFormat);

        // The user-defined entry starts with the name "User-defined", a ".csv" extension and the
        // field order "0,1,2,3,4,5,6,7,8". A stored description may replace all of these below.
        ExportFormat customFormat = new ExportFormat();
        customFormat.type = -1;
        customFormat.name = "User-defined";

        if (formatNames.length >= 8) {
            customFormat.name = formatNames[8];
        }

        customFormat.extension = "csv";
        customFormat.fieldOrder = "0,1,2,3,4,5,6,7,8";

        String defaultStr = AppConfig.getInstance(null).getCustomFormatDescription();
        // The '|' is escaped because split takes a regular expression, in which a bare '|' means
        // alternation. Only a description with exactly five parts is applied, and any other count
        // keeps the defaults. For example, "Mine|txt|0 1 2|0|1" sets the name to "Mine", the
        // extension to "txt" and the field order to "0 1 2".
        String[] defaultStrs = defaultStr.split("\\|");
        if (defaultStrs.length == 5) {
            customFormat.name = defaultStrs[0];
            customFormat.extension = defaultStrs[1];
            customFormat.fieldOrder = defaultStrs[2];
            // Integer.valueOf throws NumberFormatException on non-numeric text, which would end
            // initFormats before the custom entry is added.
            customFormat.formatOption = Integer.valueOf(defaultStrs[3]);
            customFormat.separatorType = Integer.valueOf(defaultStrs[4]);
            // With separator type 1, spaces in the stored field order become commas, so "0 1 2" is
            // kept as "0,1,2". Other separator types keep the text unchanged.
            if(customFormat.separatorType == 1){
                customFormat.fieldOrder = customFormat.fieldOrder.replace(' ', ',');
            }
        }
        // Added last, so the custom entry always sits at index 8.
        items.add(customFormat);
    }

    /**
     * Writes the Rem header, then one checksummed row per survey point, then one checksummed row
     * per process survey point, all in one file. Each row has 41 comma-terminated columns followed
     * by '*', the CRC and CRLF. Always returns 0.
     */
    public int exportFullSurvey(String filename) {
        WriterFile writeFile = new WriterFile();
        writeFile.createFile(filename);

        List<SurveyBaseItem> surveyList = SurveyItemManager.getInstance(null).getSurveyBaseDao().queryBuilder().list();

        // getBytes() with no argument encodes the header in the platform default charset, while
        // every row below is encoded as GB2312.
        byte[] bTemp = buildRemHeader().getBytes();
        if ((bTemp != null) && (bTemp.length > 0)) {
            writeFile.write(bTemp, bTemp.length);
        }

        for (int i = 0; i < surveyList.size(); i++) {
            SurveyBaseItem baseItem = surveyList.get(i);
            // The extension record is loaded by the base row's id, and its values are interleaved
            // column by column with the base row's values.
            SurveyExtItem extItem = SurveyItemManager.getInstance(null).getSurveyExtDao().load(baseItem.getSurveyBaseId());
            StringBuffer strBufTemp = new StringBuffer();
            strBufTemp.append(baseItem.getPointName());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.formatAngle(baseItem.getLatitude(), 3, 10));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.formatAngle(baseItem.getLongitude(), 3, 10));
            strBufTemp.append(',');//分隔符

            // Column 4 holds the extension's ground ellipsoid height, and the base row's altitude
            // comes later, in column 29.
            strBufTemp.append(CoordinateFormat.format(extItem.getGroundEllipsoidHigh()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getCode());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getHeightOfAntenna()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(solutionTypeCode(baseItem.getSolutionType()));
            strBufTemp.append(',');//分隔符

            // floatValue narrows the boxed HRMS, and likewise VRMS and PDOP below, before
            // formatting. The process rows further down format these values without narrowing.
            strBufTemp.append(CoordinateFormat.format(baseItem.getHRMS().floatValue()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getVRMS().floatValue()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getSatInSolution());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getPDOP().floatValue()));
            strBufTemp.append(',');//分隔符

            // Columns 12 and 13 split the local timestamp into date and time, for example
            // "2020-01-02" and "03:04:05". Column 22 writes the UTC timestamp as a single run,
            // such as "20200102030405".
            String strTime = CommonUtils.formatTimestampWithPattern("yyyy-MM-dd", baseItem.getLocalTime());
            strBufTemp.append(strTime);
            strBufTemp.append(',');//分隔符

            strTime = CommonUtils.formatTimestampWithPattern("HH:mm:ss", baseItem.getLocalTime());
            strBufTemp.append(strTime);
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getMileage()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getOffset()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getBaseSpaceDist()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getBaseDist()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getAgeOfDiff());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getTypeOfSave());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getPileMileage()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getPileHigh()));
            strBufTemp.append(',');//分隔符

            strTime = CommonUtils.formatTimestampWithPattern("yyyyMMddHHmmss", baseItem.getUtcTime());
            strBufTemp.append(strTime);
            strBufTemp.append(',');//分隔符

            strBufTemp.append(extItem.getTypeOfAntenna());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getInputHeightOfAntenna()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getModeOfCoor());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getTypeOfSaveRelated1()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getTypeOfSaveRelated2()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getTypeOfSaveRelated3()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getAltitude()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getPileDesignHigh()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getPileDesignHighDiff()));
            strBufTemp.append(',');//分隔符

            // The tilt flag is written as 1 or 0, and the eight tilt columns that follow always
            // exist, filled or empty.
            strBufTemp.append(extItem.getIsUseTiltSurvey() ? 1 : 0);
            strBufTemp.append(',');//分隔符

            if (extItem.getIsUseTiltSurvey()) {
                // The tilt record is read only when the extension flag is set, and it shares the
                // survey base id as its key.
                TiltSurveyItem tiltSurvey = SurveyItemManager.getInstance(null).tiltSurveyDao().load(baseItem.getSurveyBaseId());

                strBufTemp.append(tiltSurvey.getTiltMode());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getAxis());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getRoll());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getPitch());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getHeading());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getEBubbleX());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getEBubbleY());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getYawRate());
                strBufTemp.append(',');//分隔符
            } else {
                // Eight bare commas give eight empty fields, so a row without tilt has the same
                // column count and positions as a row with tilt, for example "...,0,,,,,,,,,1,*"
                // followed by the checksum.
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
            }

            strBufTemp.append(extItem.getIsUseTPI() ? 1 : 0);
            strBufTemp.append(',');//分隔符

            // The CRC covers the GB2312 bytes of the whole row up to and including '*'.
            // toHexString gives no zero padding, so 2623 becomes "A3F", and a negative int becomes
            // eight digits, as with -1 giving "FFFFFFFF".
            strBufTemp.append('*');
            byte[] crcBytes = strBufTemp.toString().getBytes(Charset.forName("GB2312"));
            String checksum = Integer.toHexString((int) writeFile.computeCRC(crcBytes, crcBytes.length)).toUpperCase();
            strBufTemp.append(checksum);

            // The CRLF is appended after the checksum, so it is not covered by the CRC.
            strBufTemp.append("\r\n");
            bTemp = null;
            try {
                bTemp = strBufTemp.toString().getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
            }
            if ((bTemp != null) && (bTemp.length > 0)) {
                writeFile.write(bTemp, bTemp.length);
            }
        }

        // Process survey rows follow the survey rows in the same file, with no second header, and
        // use the same separator, '*' and CRC scheme.
        List<ProcessSurveyItem> processSurveyList = SurveyItemManager.getInstance(null).getProcessSurveyDao().queryBuilder().list();
        for (int i = 0; i < processSurveyList.size(); i++) {
            ProcessSurveyItem baseItem = processSurveyList.get(i);
            StringBuffer strBufTemp = new StringBuffer();
            strBufTemp.append(baseItem.getPointName());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.formatAngle(baseItem.getLatitude(), 3, 10));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.formatAngle(baseItem.getLongitude(), 3, 10));
            strBufTemp.append(',');//分隔符

            // Unlike the survey rows, column 4 here is the altitude and the ground ellipsoid
            // height moves to column 29. Column 19 holds the coordinate mode and column 25 the
            // save type, the reverse of the survey rows.
            strBufTemp.append(CoordinateFormat.format(baseItem.getAltitude()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getCode());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getHeightOfAntenna()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(solutionTypeCode(baseItem.getSolutionType()));
            strBufTemp.append(',');//分隔符

            // HRMS, VRMS and PDOP are formatted here without the float narrowing used for the
            // survey rows.
            strBufTemp.append(CoordinateFormat.format(baseItem.getHRMS()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getVRMS()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getSatInSolution());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getPDOP()));
            strBufTemp.append(',');//分隔符

            String strTime = CommonUtils.formatTimestampWithPattern("yyyy-MM-dd", baseItem.getLocalTime());
            strBufTemp.append(strTime);
            strBufTemp.append(',');//分隔符

            strTime = CommonUtils.formatTimestampWithPattern("HH:mm:ss", baseItem.getLocalTime());
            strBufTemp.append(strTime);
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getMileage()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getOffset()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getBaseSpaceDist()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getBaseDist()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getAgeOfDiff());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getModeOfCoor());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getPileMileage()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getPileHigh()));
            strBufTemp.append(',');//分隔符

            strTime = CommonUtils.formatTimestampWithPattern("yyyyMMddHHmmss", baseItem.getUtcTime());
            strBufTemp.append(strTime);
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getTypeOfAntenna());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getInputHeightOfAntenna()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getTypeOfSave());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getTypeOfSaveRelated1()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getTypeOfSaveRelated2()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getTypeOfSaveRelated3()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getGroundEllipsoidHigh()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getPileDesignHigh()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getPileDesignHighDiff()));
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getIsUseTiltSurvey() ? 1 : 0);
            strBufTemp.append(',');//分隔符

            // All eight tilt columns are always filled from the process row itself, whatever the
            // tilt flag says, so no empty placeholder branch is needed.
            strBufTemp.append(baseItem.getTiltMode());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getAxis());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getRoll());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getPitch());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getHeading());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getEBubbleX());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getEBubbleY());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getYawRate());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getIsUseTPI() ? 1 : 0);
            strBufTemp.append(',');//分隔符

            strBufTemp.append('*');
            byte[] crcBytes = strBufTemp.toString().getBytes(Charset.forName("GB2312"));
            String checksum = Integer.toHexString((int) writeFile.computeCRC(crcBytes, crcBytes.length)).toUpperCase();
            strBufTemp.append(checksum);

            strBufTemp.append("\r\n");
            bTemp = null;
            try {
                bTemp = strBufTemp.toString().getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
            }
            if ((bTemp != null) && (bTemp.length > 0)) {
                writeFile.write(bTemp, bTemp.length);
            }
        }

        // The file is closed once after both tables have been written, and 0 is returned whatever
        // was written.
        writeFile.closeFile();

        return 0;
    }

    // 带 Rem 文件头和校验码的测点导出
    public int exportSurvey(String strFileName) {
        // Produces the same header and survey-row layout as the first half of exportFullSurvey,
        // with identical column order and checksum, but writes no process survey rows.
        WriterFile writeFile = new WriterFile();
        writeFile.createFile(strFileName);

        List<SurveyBaseItem> surveyList = SurveyItemManager.getInstance(null).getSurveyBaseDao().queryBuilder().list();
        // The header is encoded with the platform default charset, as in exportFullSurvey, while
        // the rows below use GB2312.
        byte[] bTemp = buildRemHeader().getBytes();
        if ((bTemp != null) && (bTemp.length > 0)) {
            writeFile.write(bTemp, bTemp.length);
        }

        for (int i = 0; i < surveyList.size(); i++) {
            SurveyBaseItem baseItem = surveyList.get(i);
            // Extension values fill columns 4, 14, 15, 20, 21 and 23 to 31 and the tilt and TPI
            // flags. The base row supplies the rest.
            SurveyExtItem extItem = SurveyItemManager.getInstance(null).getSurveyExtDao().load(baseItem.getSurveyBaseId());
            StringBuffer strBufTemp = new StringBuffer();
            //1. 点名称
            strBufTemp.append(baseItem.getPointName());
            strBufTemp.append(',');//分隔符

            //2. 纬度
            strBufTemp.append(CoordinateFormat.formatAngle(baseItem.getLatitude(), 3, 10));
            strBufTemp.append(',');//分隔符

            //3. 经度
            strBufTemp.append(CoordinateFormat.formatAngle(baseItem.getLongitude(), 3, 10));
            strBufTemp.append(',');//分隔符

            //4. 椭球高
            strBufTemp.append(CoordinateFormat.format(extItem.getGroundEllipsoidHigh()));
            strBufTemp.append(',');//分隔符

            //5. CODE
            strBufTemp.append(baseItem.getCode());
            strBufTemp.append(',');//分隔符

            //6. 天线高
            strBufTemp.append(CoordinateFormat.format(baseItem.getHeightOfAntenna()));
            strBufTemp.append(',');//分隔符

            //7. 解类型
            strBufTemp.append(solutionTypeCode(baseItem.getSolutionType()));
            strBufTemp.append(',');//分隔符

            //8. 水平精度
            strBufTemp.append(CoordinateFormat.format(baseItem.getHRMS().floatValue()));
            strBufTemp.append(',');//分隔符

            //9. 垂直精度
            strBufTemp.append(CoordinateFormat.format(baseItem.getVRMS().floatValue()));
            strBufTemp.append(',');//分隔符

            //10. 卫星数
            strBufTemp.append(baseItem.getSatInSolution());
            strBufTemp.append(',');//分隔符

            //11. PDOP
            strBufTemp.append(CoordinateFormat.format(baseItem.getPDOP().floatValue()));
            strBufTemp.append(',');//分隔符

            //12. 日期
            String strTime = CommonUtils.formatTimestampWithPattern("yyyy-MM-dd", baseItem.getLocalTime());
            strBufTemp.append(strTime);
            strBufTemp.append(',');//分隔符

            //13. 时间
            strTime = CommonUtils.formatTimestampWithPattern("HH:mm:ss", baseItem.getLocalTime());
            strBufTemp.append(strTime);
            strBufTemp.append(',');//分隔符

            //14. 里程
            strBufTemp.append(CoordinateFormat.format(extItem.getMileage()));
            strBufTemp.append(',');//分隔符

            //15. 偏移
            strBufTemp.append(CoordinateFormat.format(extItem.getOffset()));
            strBufTemp.append(',');//分隔符

            //16. 基站距离 ：基线分量
            strBufTemp.append(CoordinateFormat.format(baseItem.getBaseSpaceDist()));
            strBufTemp.append(',');//分隔符

            //17. 基线长度
            strBufTemp.append(CoordinateFormat.format(baseItem.getBaseDist()));
            strBufTemp.append(',');//分隔符

            //18. 龄期
            strBufTemp.append(baseItem.getAgeOfDiff());
            strBufTemp.append(',');//分隔符

            //19. 保存类型
            strBufTemp.append(baseItem.getTypeOfSave());
            strBufTemp.append(',');//分隔符

            //20. 指标桩里程
            strBufTemp.append(CoordinateFormat.format(extItem.getPileMileage()));
            strBufTemp.append(',');//分隔符

            //21. 指标桩高程
            strBufTemp.append(CoordinateFormat.format(extItem.getPileHigh()));
            strBufTemp.append(',');//分隔符

            //22. 测点测量时间
            strTime = CommonUtils.formatTimestampWithPattern("yyyyMMddHHmmss", baseItem.getUtcTime());
            strBufTemp.append(strTime);
            strBufTemp.append(',');//分隔符

            //23. 天线类型
            strBufTemp.append(extItem.getTypeOfAntenna());
            strBufTemp.append(',');//分隔符

            //24. 输入天线高
            strBufTemp.append(CoordinateFormat.format(extItem.getInputHeightOfAntenna()));
            strBufTemp.append(',');//分隔符

            //25. 坐标来源
            strBufTemp.append(baseItem.getModeOfCoor());
            strBufTemp.append(',');//分隔符

            //26. 保存相关字段1
            strBufTemp.append(CoordinateFormat.format(extItem.getTypeOfSaveRelated1()));
            strBufTemp.append(',');//分隔符

            //27. 保存相关字段2
            strBufTemp.append(CoordinateFormat.format(extItem.getTypeOfSaveRelated2()));
            strBufTemp.append(',');//分隔符

            //28. 保存相关字段3
            strBufTemp.append(CoordinateFormat.format(extItem.getTypeOfSaveRelated3()));
            strBufTemp.append(',');//分隔符

            // Column 29 is the base row's altitude, while column 4 above used the extension's
            // ground ellipsoid height.
            strBufTemp.append(CoordinateFormat.format(baseItem.getAltitude()));
            strBufTemp.append(',');//分隔符

            //30. 设计高程
            strBufTemp.append(CoordinateFormat.format(extItem.getPileDesignHigh()));
            strBufTemp.append(',');//分隔符

            //31. 设计高程差
            strBufTemp.append(CoordinateFormat.format(extItem.getPileDesignHighDiff()));
            strBufTemp.append(',');//分隔符

            //32. 是否使用倾斜测量 FALSE是0，TRUE 是1
            strBufTemp.append(extItem.getIsUseTiltSurvey() ? 1 : 0);
            strBufTemp.append(',');//分隔符

            // Whether tilt is used or not, eight fields follow the flag, either the tilt record's
            // values or eight empty fields, which keeps the column count fixed at 41.
            if (extItem.getIsUseTiltSurvey()) {
                TiltSurveyItem tiltSurvey = SurveyItemManager.getInstance(null).tiltSurveyDao().load(baseItem.getSurveyBaseId());

                strBufTemp.append(tiltSurvey.getTiltMode());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getAxis());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getRoll());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getPitch());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getHeading());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getEBubbleX());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getEBubbleY());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getYawRate());
                strBufTemp.append(',');//分隔符
            } else {
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
            }

            strBufTemp.append(extItem.getIsUseTPI() ? 1 : 0);

            // The TPI flag gets its own trailing comma before '*', matching the row ending in
            // exportFullSurvey, so both files checksum identically built rows.
            strBufTemp.append(',');//分隔符
            strBufTemp.append('*');
            // The CRC is computed from the GB2312 bytes of the row through '*', then appended as
            // uppercase hex with no padding. The CRLF added afterwards is outside the checksum.
            byte[] crcBytes = strBufTemp.toString().getBytes(Charset.forName("GB2312"));
            String checksum = Integer.toHexString((int) writeFile.computeCRC(crcBytes, crcBytes.length)).toUpperCase();
            strBufTemp.append(checksum);
            strBufTemp.append("\r\n");

            bTemp = null;
            try {
                bTemp = strBufTemp.toString().getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {

            }
            if ((bTemp != null) && (bTemp.length > 0)) {
                writeFile.write(bTemp, bTemp.length);
            }
        }

        writeFile.closeFile();
        // Returns 0 after closing, even if some rows were skipped because encoding failed.
        return 0;
    }

    /**
     * Writes every process survey point as a plain comma-separated row of plane coordinates and
     * survey metadata. It writes no Rem header and no checksum, and each row ends with the TPI
     * flag and CRLF with no trailing comma. Always returns 0.
     */
    public int exportEastNorth(String filename) {
        WriterFile writeFile = new WriterFile();
        writeFile.createFile(filename);

        List<ProcessSurveyItem> processSurveyList = SurveyItemManager.getInstance(null).getProcessSurveyDao().queryBuilder().list();
        for (int i = 0; i < processSurveyList.size(); i++) {
            ProcessSurveyItem baseItem = processSurveyList.get(i);
            StringBuffer strBufTemp = new StringBuffer();
            strBufTemp.append(baseItem.getPointName());//点名称 1
            strBufTemp.append(',');//分隔符

            // North is written before east, so column 2 is northing and column 3 is easting.
            strBufTemp.append(CoordinateFormat.format(baseItem.getNorth()));//北坐标 2
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getEast()));//东坐标 3
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getHigh()));//高程 4
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getCode());//CODE 5
            strBufTemp.append(',');//分隔符

            strBufTemp.append(solutionTypeCode(baseItem.getSolutionType()));//解类型 6
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getHRMS()));//水平精度 7
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getVRMS()));//垂直精度 8
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getSatInSolution());//卫星数 9
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getPDOP()));//PDOP 10
            strBufTemp.append(',');//分隔符

            String strTime = CommonUtils.formatTimestampWithPattern("yyyy-MM-dd", baseItem.getLocalTime());
            strBufTemp.append(strTime);//日期 11
            strBufTemp.append(',');//分隔符

            strTime = CommonUtils.formatTimestampWithPattern("HH:mm:ss", baseItem.getLocalTime());
            strBufTemp.append(strTime);//时间 12
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getMileage()));//里程 13
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getOffset()));//偏移 14
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getHeightOfAntenna()));//天线高 15
            strBufTemp.append(',');//分隔符

            // Column 16 is always the literal "1". In exportSmoothedSurvey the same column carries
            // the smoothing count.
            strBufTemp.append("1");//16
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getBaseSpaceDist()));//基站坐标差(基线分量) 17
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getBaseDist()));//基站距离(基线长度) 18
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getAgeOfDiff());//龄期 19
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getModeOfCoor());//坐标来源 20
            strBufTemp.append(',');//分隔符

            // The point name is repeated in column 21, so readers must not treat that column as
            // unique data.
            strBufTemp.append(baseItem.getPointName());//点名称 21
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getTypeOfSave());//保存类型 22
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getPileMileage()));//指标桩里程 23
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getPileHigh()));//指标桩高程 24
            strBufTemp.append(',');//分隔符

            strTime = CommonUtils.formatTimestampWithPattern("yyyyMMddHHmmss", baseItem.getUtcTime());
            strBufTemp.append(strTime);//测点测量时间 25
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getTypeOfAntenna());//天线类型 26
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getInputHeightOfAntenna()));//输入天线杆高 27
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getPileDesignHigh()));    //设计高程
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getPileDesignHighDiff())); //设计高差
            strBufTemp.append(',');//分隔符

            // Here the separator comes before each tilt value rather than after it. With tilt on,
            // the row ends "1,m,a,r,p,h,x,y,yaw" before the TPI comma. With tilt off, eight commas
            // produce eight empty fields, as in "0,,,,,,,,,1", so both cases keep the same column
            // count.
            strBufTemp.append(baseItem.getIsUseTiltSurvey() ? 1 : 0);
            if (baseItem.getIsUseTiltSurvey()) {
                strBufTemp.append(',');//分隔符
                strBufTemp.append(baseItem.getTiltMode());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(baseItem.getAxis());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(baseItem.getRoll());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(baseItem.getPitch());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(baseItem.getHeading());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(baseItem.getEBubbleX());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(baseItem.getEBubbleY());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(baseItem.getYawRate());
            } else {
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
            }

            // This single comma separates the TPI flag from the last tilt field or placeholder in
            // both branches.
            strBufTemp.append(',');//分隔符
            strBufTemp.append(baseItem.getIsUseTPI() ? 1 : 0);

            // No '*' or CRC is added, so readers of this layout cannot validate rows the way
            // RTK-file readers can.
            strBufTemp.append("\r\n");
            byte[] bTemp = null;
            try {
                bTemp = strBufTemp.toString().getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
            }
            if ((bTemp != null) && (bTemp.length > 0)) {
                writeFile.write(bTemp, bTemp.length);
            }
        }

        writeFile.closeFile();
        return 0;
    }

    // 导出平滑后测点station
    public int exportSmoothedSurvey(String filename) {
        // Writes every survey point in the same column layout as exportEastNorth, except that
        // column 16 carries the point's smoothing count. It reads from the survey base and
        // extension tables and loads tilt data from the tilt table when flagged. It writes no
        // header and no checksum, and always returns 0.
        WriterFile writeFile = new WriterFile();
        writeFile.createFile(filename);

        List<SurveyBaseItem> surveyList = SurveyItemManager.getInstance(null).getSurveyBaseDao().queryBuilder().list();
        for (int i = 0; i < surveyList.size(); i++) {
            SurveyBaseItem baseItem = surveyList.get(i);
            // The extension record supplies mileage, offset, smoothing count, pile data, antenna
            // data and the tilt and TPI flags. The base row supplies the coordinates and the
            // quality values.
            SurveyExtItem extItem = SurveyItemManager.getInstance(null).getSurveyExtDao().load(baseItem.getSurveyBaseId());

            StringBuffer strBufTemp = new StringBuffer();
            strBufTemp.append(baseItem.getPointName());
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getNorth()));//北坐标
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getEast()));//东坐标
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getHigh()));//高程
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getCode());//CODE
            strBufTemp.append(',');//分隔符

            strBufTemp.append(solutionTypeCode(baseItem.getSolutionType()));//解类型
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getHRMS().floatValue()));//水平精度
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getVRMS().floatValue()));//垂直精度
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getSatInSolution());//卫星数
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getPDOP().floatValue()));//PDOP
            strBufTemp.append(',');//分隔符

            String strTime = CommonUtils.formatTimestampWithPattern("yyyy-MM-dd", baseItem.getLocalTime());
            strBufTemp.append(strTime);//日期
            strBufTemp.append(',');//分隔符

            strTime = CommonUtils.formatTimestampWithPattern("HH:mm:ss", baseItem.getLocalTime());
            strBufTemp.append(strTime);//时间
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getMileage()));//里程
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getOffset()));//偏移
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getHeightOfAntenna()));//天线高
            strBufTemp.append(',');//分隔符

            // The smoothing count goes in the column where exportEastNorth writes the constant
            // "1", so both files can share a reader that interprets column 16 by file type.
            strBufTemp.append(extItem.getSmoothTimes());//平滑次数
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getBaseSpaceDist()));//基站坐标差(基线分量)
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(baseItem.getBaseDist()));//基站距离(基线长度)
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getAgeOfDiff());//龄期
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getModeOfCoor());//坐标来源
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getPointName());//点名称
            strBufTemp.append(',');//分隔符

            strBufTemp.append(baseItem.getTypeOfSave());//保存类型
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getPileMileage()));//指标桩里程
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getPileHigh()));//指标桩高程
            strBufTemp.append(',');//分隔符

            strTime = CommonUtils.formatTimestampWithPattern("yyyyMMddHHmmss", baseItem.getUtcTime());
            strBufTemp.append(strTime);//测点测量时间
            strBufTemp.append(',');//分隔符

            strBufTemp.append(extItem.getTypeOfAntenna());//天线类型
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getInputHeightOfAntenna()));//输入天线杆高
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getPileDesignHigh()));    //设计高程
            strBufTemp.append(',');//分隔符

            strBufTemp.append(CoordinateFormat.format(extItem.getPileDesignHighDiff())); //设计高差
            strBufTemp.append(',');//分隔符

            strBufTemp.append(extItem.getIsUseTiltSurvey() ? 1 : 0);
            if (extItem.getIsUseTiltSurvey()) {
                // Only flagged points touch the tilt table, which is looked up by the same survey
                // base id as the extension record.
                TiltSurveyItem tiltSurvey = SurveyItemManager.getInstance(null).tiltSurveyDao().load(baseItem.getSurveyBaseId());
                strBufTemp.append(',');//分隔符
                strBufTemp.append(tiltSurvey.getTiltMode());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getAxis());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getRoll());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getPitch());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getHeading());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getEBubbleX());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getEBubbleY());
                strBufTemp.append(',');//分隔符

                strBufTemp.append(tiltSurvey.getYawRate());
            } else {
                // Eight commas stand in for the eight tilt values, matching the column count of
                // the flagged branch, which writes separators before its values.
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
                strBufTemp.append(',');//分隔符
            }

            // The TPI flag ends the row with no trailing comma, exactly as in exportEastNorth.
            strBufTemp.append(',');//分隔符
            strBufTemp.append(extItem.getIsUseTPI() ? 1 : 0);

            strBufTemp.append("\r\n");
            byte[] bTemp = null;
            try {
                bTemp = strBufTemp.toString().getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
            }
            if ((bTemp != null) && (bTemp.length > 0)) {
                writeFile.write(bTemp, bTemp.length);
            }
        }
        // The file is closed once after the loop, so an empty survey table still produces an empty
        // file, and 0 is returned.
        writeFile.closeFile();
        return 0;
    }
}
