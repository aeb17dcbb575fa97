/*
 * Exports the project's power-line survey points, those whose save type is 61, as CRC-checked
 * DHD-style records, plain tables and KML placemarks under the project's export path. initFormats
 * fills the inherited format list, and export builds the full output path and then maps the chosen
 * entry's type to one of the writers. Every writer first returns 1 when the EPLineDH table is
 * empty. Otherwise it walks SurveyItemManager's survey list, loads the matching rows by each
 * point's id, writes one record per selected point and returns 0. The main text outputs are GB2312
 * encoded with CRLF line ends.
 */
package com.garnovex.epstar.export;

import android.content.Context;

import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.database.EPLineDHExtItem;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.egstar.R;
import com.garnovex.export.ExportFormat;
import com.garnovex.export.KmlFeature;
import com.garnovex.export.KmlWriter;
import com.garnovex.southcxxlib.utility.WriterFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SurveyExporter extends DataExporter {
    protected List<Integer> exportDhd = null;
    /**
     * Gives the dashed year-month-day date used in DHD-style records and SpanAngle.txt, formatted
     * in the device's default time zone; exportTable uses the eight-digit compact form below
     * instead.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Writes the version header, then one CRC-terminated record for each type-61 point whose point
     * type is 0; points of other types are loaded but skipped.
     */
    private int exportDhd(String strExportFileName)
    {
        int result = 0;

        // The emptiness check counts the whole EPLineDH table, not the survey list, so a project
        // with line rows but no type-61 items still gets a file that holds only the header.
        if(SurveyItemManager.getInstance(null).getEPLineDHDao().count()==0)
            return 1;

        WriterFile writerFile = new WriterFile();
        writerFile.createFile(strExportFileName);

        byte []fileBytes=null;
        try {
            // The header line is written once, before any record; if encoding fails it is simply
            // left out.
            fileBytes = String.format("Rem Version A1.0.201501027\r\n").getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
        }
        if(fileBytes!=null){
            if(fileBytes.length>0){
                writerFile.write(fileBytes,fileBytes.length);
            }
        }
        for(int indexSurvey = 0; indexSurvey<SurveyItemManager.getInstance(null).getSurveyItems().size();indexSurvey++) {
            SurveyBaseItem surveyBaseItem = SurveyItemManager.getInstance(null).getSurveyItems().get(indexSurvey);
            // The base id keys both the EPLineDH row and the extension row loaded below.
            if (surveyBaseItem.getTypeOfSave() == 61) {
                Long ids = surveyBaseItem.getSurveyBaseId();
                EPLineDHExtItem epLineDHExItem = SurveyItemManager.getInstance(null).getEPLineDHDao().load(ids);
                SurveyExtItem surveyExtItem = SurveyItemManager.getInstance(null).getSurveyExtDao().load(ids);

                if(epLineDHExItem.getPtType() == 0) {
                    //点名，北，东，高，编码，点类型，里程，杆型，标注跨越物(连线编码)，跨越角，沟路连码，沟路宽，后中断面点，前中断面点，边桩放样平距，平均天线高程，量高，起点J，终点J，点名，日期，备注 ，校验码
                    String strData = String.format(Locale.ENGLISH, "%s,%.3f,%.3f,%.3f,%s,%d,%.2f,%d,%d,%.4f,%d,%.3f,%s,%s,%.3f,%.3f,%.3f,%s,%s,%s,%s,%s,", surveyBaseItem.getPointName(), surveyBaseItem.getNorth(), surveyBaseItem.getEast(), surveyBaseItem.getHigh(), surveyBaseItem.getCode(), epLineDHExItem.getPtType(), surveyExtItem.getMileage(), epLineDHExItem.getPoleType(), epLineDHExItem.getLinkCode(), epLineDHExItem.getGLAngle(), epLineDHExItem.getGouType(), epLineDHExItem.getGLWidth(), epLineDHExItem.getPtAfterSel(), epLineDHExItem.getPtBeforeSel(), surveyBaseItem.getBaseDist(), surveyBaseItem.getHeightOfAntenna(), epLineDHExItem.getMeasureHigh(), "", "", surveyBaseItem.getPointName(), dateFormat.format(new Date(surveyBaseItem.getLocalTime())), epLineDHExItem.getNote());
                    // Fields are formatted with Locale.ENGLISH so decimals always use '.', and the
                    // two J columns stay empty. The CRC covers the GB2312 bytes of everything up
                    // to and including the trailing comma. It is appended as '*' plus %8X, which
                    // pads with spaces, not zeros, so a value of 0x1A2B becomes "*    1A2B".
                    try {
                        fileBytes = strData.getBytes("GB2312");
                        strData += String.format("*%8X",writerFile.computeCRC(fileBytes, fileBytes.length));
                    } catch (UnsupportedEncodingException e) {

                    }
                    strData+="\r\n";
                    // Cleared so that if the re-encoding below fails nothing is written, rather
                    // than the bytes from the CRC step being written a second time.
                    fileBytes = null;

                    try {
                        fileBytes = strData.getBytes("GB2312");
                    } catch (UnsupportedEncodingException e) {
                    }
                    if(fileBytes!=null){
                        if(fileBytes.length>0){
                            writerFile.write(fileBytes,fileBytes.length);
                        }
                    }
                }
            }
        }
        writerFile.closeFile();
        return result;
    }

    /**
     * Writes the same header and the same CRC-terminated text layout as exportDhd, but only for
     * points whose point type is 1; the output is this text format, not KML markup.
     */
    private int exportKml(String strExportFileName)
    {
        int result = 0;

        if(SurveyItemManager.getInstance(null).getEPLineDHDao().count()==0)
            return 1;

        WriterFile writerFile = new WriterFile();
        writerFile.createFile(strExportFileName);

        byte []fileBytes=null;
        try {
            fileBytes = String.format("Rem Version A1.0.201501027\r\n").getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
        }
        if(fileBytes!=null){
            if(fileBytes.length>0){
                writerFile.write(fileBytes,fileBytes.length);
            }
        }
        for(int indexSurvey = 0; indexSurvey<SurveyItemManager.getInstance(null).getSurveyItems().size();indexSurvey++) {
            SurveyBaseItem surveyBaseItem = SurveyItemManager.getInstance(null).getSurveyItems().get(indexSurvey);
            if (surveyBaseItem.getTypeOfSave() == 61) {
                Long ids = surveyBaseItem.getSurveyBaseId();
                EPLineDHExtItem epLineDHExItem = SurveyItemManager.getInstance(null).getEPLineDHDao().load(ids);
                SurveyExtItem surveyExtItem = SurveyItemManager.getInstance(null).getSurveyExtDao().load(ids);

                if(epLineDHExItem.getPtType() == 1) {
                    //点名，北，东，高，编码，点类型，里程，杆型，标注跨越物(连线编码)，跨越角，沟路连码，沟路宽，后中断面点，前中断面点，边桩放样平距，平均天线高程，量高，起点J，终点J，点名，日期，备注 ，校验码
                    String strData = String.format(Locale.ENGLISH, "%s,%.3f,%.3f,%.3f,%s,%d,%.2f,%d,%d,%.4f,%d,%.3f,%s,%s,%.3f,%.3f,%.3f,%s,%s,%s,%s,%s,", surveyBaseItem.getPointName(), surveyBaseItem.getNorth(), surveyBaseItem.getEast(), surveyBaseItem.getHigh(), surveyBaseItem.getCode(), epLineDHExItem.getPtType(), surveyExtItem.getMileage(), epLineDHExItem.getPoleType(), epLineDHExItem.getLinkCode(), epLineDHExItem.getGLAngle(), epLineDHExItem.getGouType(), epLineDHExItem.getGLWidth(), epLineDHExItem.getPtAfterSel(), epLineDHExItem.getPtBeforeSel(), surveyBaseItem.getBaseDist(), surveyBaseItem.getHeightOfAntenna(), epLineDHExItem.getMeasureHigh(), "", "", surveyBaseItem.getPointName(), dateFormat.format(new Date(surveyBaseItem.getLocalTime())), epLineDHExItem.getNote());
                    try {
                        fileBytes = strData.getBytes("GB2312");
                        strData += String.format("*%8X",writerFile.computeCRC(fileBytes, fileBytes.length));
                    } catch (UnsupportedEncodingException e) {

                    }
                    strData+="\r\n";
                    fileBytes = null;

                    try {
                        fileBytes = strData.getBytes("GB2312");
                    } catch (UnsupportedEncodingException e) {
                    }
                    if(fileBytes!=null){
                        if(fileBytes.length>0){
                            writerFile.write(fileBytes,fileBytes.length);
                        }
                    }
                }
            }
        }
        writerFile.closeFile();
        return result;
    }

    /**
     * Writes DHD-style records for every type-61 point, whatever its point type, and collects one
     * line per point for SpanAngle.txt in the export directory.
     */
    private int exportSpanAngle(String strExportFileName)
    {
        int result = 0;

        if(SurveyItemManager.getInstance(null).getEPLineDHDao().count()==0)
            return 1;

        String strMutDataDate="";
        WriterFile writerFile = new WriterFile();
        writerFile.createFile(strExportFileName);

        File strMutFile = null;
        String strMutPath = ProjectManager.getInstance().getExportPath();
        // SpanAngle.txt always sits at the export root under a fixed name, apart from
        // strExportFileName; it is created empty here if missing, and a creation failure is only
        // printed.
        strMutFile = new File(strMutPath ,"SpanAngle.txt");
        if(!strMutFile.exists())
        {
            try
            {
                strMutFile.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        byte []fileBytes=null;
        try {
            fileBytes = String.format("Rem Version A1.0.201501027\r\n").getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
        }
        if(fileBytes!=null){
            if(fileBytes.length>0){
                writerFile.write(fileBytes,fileBytes.length);
            }
        }
        for(int indexSurvey = 0; indexSurvey<SurveyItemManager.getInstance(null).getSurveyItems().size();indexSurvey++) {
            SurveyBaseItem surveyBaseItem = SurveyItemManager.getInstance(null).getSurveyItems().get(indexSurvey);
            if (surveyBaseItem.getTypeOfSave() == 61) {
                Long ids = surveyBaseItem.getSurveyBaseId();
                EPLineDHExtItem epLineDHExItem = SurveyItemManager.getInstance(null).getEPLineDHDao().load(ids);
                SurveyExtItem surveyExtItem = SurveyItemManager.getInstance(null).getSurveyExtDao().load(ids);

                // The coordinate string is split on 'L', and exactly six parts fill the A and B
                // columns: "1L2L3L4L5L6" gives six values. Java drops trailing empty strings, so
                // "1L2L3L4L5L" gives five parts, and that row gets six empty columns instead.
                String[] strCoodinates = epLineDHExItem.getCoordinate().split("L");
                if(strCoodinates.length==6) {
                    strMutDataDate += String.format("%s,%s,%s,%s,%s,%s,%s,%s\r\n", surveyBaseItem.getPointName(), strCoodinates[0],strCoodinates[1],strCoodinates[2],strCoodinates[3],strCoodinates[4],strCoodinates[5], dateFormat.format(new Date(surveyBaseItem.getLocalTime())));
                }else{
                    strMutDataDate += String.format("%s,%s,%s,%s,%s,%s,%s,%s\r\n", surveyBaseItem.getPointName(), "","","","","","", dateFormat.format(new Date(surveyBaseItem.getLocalTime())));
                }

                //点名，北，东，高，编码，点类型，里程，杆型，标注跨越物(连线编码)，跨越角，沟路连码，沟路宽，后中断面点，前中断面点，边桩放样平距，平均天线高程，量高，起点J，终点J，点名，日期，备注 ，校验码
                String strData = String.format(Locale.ENGLISH, "%s,%.3f,%.3f,%.3f,%s,%d,%.2f,%d,%d,%.4f,%d,%.3f,%s,%s,%.3f,%.3f,%.3f,%s,%s,%s,%s,%s,", surveyBaseItem.getPointName(),surveyBaseItem.getNorth(),surveyBaseItem.getEast(), surveyBaseItem.getHigh(), surveyBaseItem.getCode(), epLineDHExItem.getPtType(),surveyExtItem.getMileage(),epLineDHExItem.getPoleType(), epLineDHExItem.getLinkCode(), epLineDHExItem.getGLAngle(),epLineDHExItem.getGouType(),epLineDHExItem.getGLWidth(),epLineDHExItem.getPtAfterSel(),epLineDHExItem.getPtBeforeSel(), surveyBaseItem.getBaseDist(),surveyBaseItem.getHeightOfAntenna(),epLineDHExItem.getMeasureHigh(),"","", surveyBaseItem.getPointName(),dateFormat.format(new Date(surveyBaseItem.getLocalTime())), epLineDHExItem.getNote());
                // Because no point-type filter applies here, type 0 and type 1 points share this
                // file; the CRC suffix and line end are built the same way as in exportDhd.
                try {
                    fileBytes = strData.getBytes("GB2312");
                    strData += String.format("*%8X",writerFile.computeCRC(fileBytes, fileBytes.length));
                } catch (UnsupportedEncodingException e) {

                }
                strData+="\r\n";
                fileBytes = null;

                try {
                    fileBytes = strData.getBytes("GB2312");
                } catch (UnsupportedEncodingException e) {
                }
                if(fileBytes!=null){
                    if(fileBytes.length>0){
                        writerFile.write(fileBytes,fileBytes.length);
                    }
                }

            }
        }

        // The header is prepended only after the loop. The whole text is then appended to
        // SpanAngle.txt, so each export adds another header plus its rows to whatever the file
        // already holds.
        strMutDataDate = "道亨点名，A点北坐标，A点东坐标，A点高程，B点北坐标，B点东坐标，B点高程，时间\r\n"+strMutDataDate;
        try
        {
            FileOutputStream fos = new FileOutputStream(strMutFile,true);
            try {
                // This text is encoded with the platform default charset, not with GB2312 as the
                // main file is.
                fos.write(strMutDataDate.getBytes());
            } finally {
                fos.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The main file is closed last, after the side-file write. Failures in that write are only
        // printed and do not change the returned 0.
        writerFile.closeFile();
        return result;
    }

    @Override
    public int export(int indexFormat, String exportName) {
        // Stays -1 when the index is out of range or the name starts with '.'; otherwise it takes
        // the chosen writer's result, 0 when written and 1 when there are no EPLineDH rows.
        int rtn = -1;
        if (indexFormat < 0 || indexFormat >= formatCount() || exportName.length() < 0 || exportName.indexOf('.') == 0) {
            //keep the default return value
        } else {
            String rootPath = ProjectManager.getInstance().getExportPath();
            // buildOutputPath is inherited; it is given the export root, the bare name and the
            // chosen format, and its result replaces exportName.
            exportName = buildOutputPath(rootPath, exportName, getFormat(indexFormat));
            // The switch uses the format's type field, not its list position. initFormats gives
            // type 0 to the "dhd" entry, so that entry runs exportSpanAngle; type 1 ("kml") runs
            // exportTrack and type 2 ("dat") runs exportTable.
            switch (getFormat(indexFormat).type) {
                case 0:
                    rtn = exportSpanAngle(exportName);
                    break;
                case 1:
                    rtn = exportTrack(exportName, 0);
                    break;
                case 2:
                    rtn = exportTable(exportName, 0, false);
                    break;
                case 3:
                    rtn = exportDhd(exportName);
                    break;
                case 4:
                    rtn = exportKml(exportName);
                    break;
                default:
                    break;
            }
        }

        return rtn;
    }

    /**
     * Writes one KML feature per type-61 point, using its latitude, longitude and altitude rather
     * than the projected north and east; the point's note becomes the feature description.
     */
    protected int exportTrack(String strExportFileName, int indexFormat) {
        int result = 0;

        if(SurveyItemManager.getInstance(null).getEPLineDHDao().count()==0)
            return 1;

        KmlWriter kmlWriter = new KmlWriter();
        kmlWriter.openFile(strExportFileName, true);
        for(int indexSurvey = 0; indexSurvey<SurveyItemManager.getInstance(null).getSurveyItems().size();indexSurvey++) {
            SurveyBaseItem surveyBaseItem = SurveyItemManager.getInstance(null).getSurveyItems().get(indexSurvey);
            if (surveyBaseItem.getTypeOfSave() == 61) {
                Long ids = surveyBaseItem.getSurveyBaseId();
                EPLineDHExtItem epLineDHExItem = SurveyItemManager.getInstance(null).getEPLineDHDao().load(ids);

                KmlFeature kmlFeature = new KmlFeature();
                kmlFeature.name = surveyBaseItem.getPointName();
                kmlFeature.description = epLineDHExItem.getNote();
                kmlFeature.geometryType = 0;
                kmlFeature.color = 80;

                // Each feature gets a list holding just this one coordinate.
                ArrayList<com.garnovex.export.GeoCoordinate> Coordinate2s = new ArrayList<com.garnovex.export.GeoCoordinate>() ;
                com.garnovex.export.GeoCoordinate coordinate2 = new com.garnovex.export.GeoCoordinate();
                coordinate2.latitude = surveyBaseItem.getLatitude();
                coordinate2.longitude = surveyBaseItem.getLongitude();
                coordinate2.altitude = surveyBaseItem.getAltitude();
                Coordinate2s.add(coordinate2);
                kmlFeature.coordinates = Coordinate2s;

                kmlWriter.writeFeature(kmlFeature);
            }
        }
        // finish is called once, after all features; it is the only closing call made on the
        // writer.
        kmlWriter.finish();

        return result;
    }


    /**
     * Writes a header row of column names, then one plain comma-separated row per type-61 point,
     * with no version line and no CRC. Integer fields use %s here, so they print as plain values.
     */
    protected int exportTable(String strExportFileName, int indexFormat, boolean bGaussProj) {
        int result = 0;

        if(SurveyItemManager.getInstance(null).getEPLineDHDao().count()==0)
            return 1;

        WriterFile writerFile = new WriterFile();
        writerFile.createFile(strExportFileName);

        byte []fileBytes=null;
        try {
            fileBytes = String.format("点名,北,东,高,编码,点类型,里程,杆型,标注跨越物(连线编码),跨越角,沟路连码,沟路宽,后中断面点,前中断面点,边桩放样平距,天线高,量高,起点J,终点J,点名,日期,备注\r\n").getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
        }
        if(fileBytes!=null){
            if(fileBytes.length>0){
                writerFile.write(fileBytes,fileBytes.length);
            }
        }
        for(int indexSurvey = 0; indexSurvey<SurveyItemManager.getInstance(null).getSurveyItems().size();indexSurvey++) {
            SurveyBaseItem surveyBaseItem = SurveyItemManager.getInstance(null).getSurveyItems().get(indexSurvey);
            if (surveyBaseItem.getTypeOfSave() == 61) {
                Long ids = surveyBaseItem.getSurveyBaseId();
                EPLineDHExtItem epLineDHExItem = SurveyItemManager.getInstance(null).getEPLineDHDao().load(ids);
                SurveyExtItem surveyExtItem = SurveyItemManager.getInstance(null).getSurveyExtDao().load(ids);

                //点名，北，东，高，编码，点类型，里程，杆型，标注跨越物(连线编码)，跨越角，沟路连码，沟路宽，后中断面点，前中断面点，边桩放样平距，平均天线高程，量高，起点J，终点J，点名，日期，备注
                String strData = "%s,%.3f,%.3f,%.3f,%s,%s,%.2f,%s,%s,%.4f,%s,%.3f,%s,%s,%.3f,%.3f,%.3f,%s,%s,%s,%s,%s\r\n";
                // When the coordinate transform reports PT_NULL, north and east are written with
                // nine decimals instead of three, e.g. 39.123456789 rather than 39.123. The
                // project type is read again for every point.
                ProjectType projectType = ProjectManager.getInstance().getCoordTransform().getProjectType();
                if(projectType == ProjectType.PT_NULL) {
                    strData = "%s,%.9f,%.9f,%.3f,%s,%s,%.2f,%s,%s,%.4f,%s,%.3f,%s,%s,%.3f,%.3f,%.3f,%s,%s,%s,%s,%s\r\n";
                }
                // The date column uses compactDateFormat, eight digits with no separators, and the
                // pattern already ends each row with CRLF.
                strData = String.format(Locale.ENGLISH, strData, surveyBaseItem.getPointName(),surveyBaseItem.getNorth(),surveyBaseItem.getEast(), surveyBaseItem.getHigh(), surveyBaseItem.getCode(), epLineDHExItem.getPtType(),surveyExtItem.getMileage(),epLineDHExItem.getPoleType(), epLineDHExItem.getLinkCode(), epLineDHExItem.getGLAngle(),epLineDHExItem.getGouType(),epLineDHExItem.getGLWidth(),epLineDHExItem.getPtAfterSel(),epLineDHExItem.getPtBeforeSel(), surveyBaseItem.getBaseDist(),surveyBaseItem.getHeightOfAntenna(),epLineDHExItem.getMeasureHigh(),"","", surveyBaseItem.getPointName(),compactDateFormat.format(new Date(surveyBaseItem.getLocalTime())), epLineDHExItem.getNote());
                fileBytes = null;

                try {
                    fileBytes = strData.getBytes("GB2312");
                } catch (UnsupportedEncodingException e) {
                }

                if(fileBytes!=null){
                    if(fileBytes.length>0){
                        writerFile.write(fileBytes,fileBytes.length);
                    }
                }
            }
        }
        writerFile.closeFile();
        return result;
    }

    @Override
    public void initFormats(Context context) {
        // The list is cleared first so repeated calls do not duplicate entries; each entry is a
        // new ExportFormat because the list holds references to them.
        formats.clear();
        ExportFormat exportFormat = new ExportFormat();

        // export switches on type, and extension is passed to buildOutputPath along with the
        // chosen format.
        exportFormat.type = 0;
        exportFormat.name = context.getResources().getString(R.string.EPLineDaoHengData);
        exportFormat.extension = "dhd";
        formats.add(exportFormat);

        exportFormat = new ExportFormat();
        exportFormat.type = 1;
        exportFormat.name = context.getResources().getString(R.string.EPLineGoogEarthleData);
        exportFormat.extension = "kml";
        formats.add(exportFormat);

        exportFormat = new ExportFormat();
        exportFormat.type = 2;
        // This entry reuses the first entry's name resource, so only the extension, "dat" versus
        // "dhd", tells the two apart.
        exportFormat.name = context.getResources().getString(R.string.EPLineDaoHengData);
        exportFormat.extension = "dat";
        formats.add(exportFormat);
    }
}
