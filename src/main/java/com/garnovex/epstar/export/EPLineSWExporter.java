/*
 * Exports line-survey records, each joined to its base survey point, into three formats chosen
 * through export: a comma-separated file with a checksum on each line, a KML placemark file, and a
 * plain comma-separated file with a Chinese header. initFormats must run first, because export
 * checks the index against the list it fills and then switches on the stored type. Each writer
 * loads every extension row, loads the base point and survey extension under the same key, and
 * skips base points flagged as deleted. Following the codes documented on ExportTask.export, each
 * writer returns 1 when the extension table is empty and 0 after closing its file.
 */
package com.garnovex.epstar.export;

import android.content.Context;

import com.garnovex.coordtransform.ProjectType;
import com.garnovex.config.ProjectManager;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.EPLineSWExtItem;
import com.garnovex.database.EPLineSWExtItemDao;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.egstar.R;
import com.garnovex.export.ExportFormat;
import com.garnovex.export.GeoCoordinate;
import com.garnovex.export.KmlFeature;
import com.garnovex.export.KmlWriter;
import com.garnovex.southcxxlib.utility.WriterFile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EPLineSWExporter extends ExportTask{

    protected List<Integer> supportedTypes = null;

    /**
     * Writes a version header line, then one GB2312-encoded record for each live extension row,
     * each record closed by a checksum suffix and CRLF.
     */
    private int writeSwdFile(String pathname)
    {
        EPLineSWExtItemDao epLineSWExtItemDao = DatabaseManager.getInstance(null).getEPLineSWDao();
        // An empty table returns 1 before the file is created, so no empty file is left on disk.
        if(epLineSWExtItemDao.count() == 0)
            return 1;

        WriterFile writer = new WriterFile();
        writer.createFile(pathname);

        byte [] buffer = null;
        try {
            String head = "Rem Version A1.0.201501027\r\n";
            // The header uses the same encoding as the records, whose CRC is computed over GB2312
            // bytes below; if encoding failed, the header would simply be left out.
            buffer = head.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
        }
        if (buffer != null && buffer.length > 0) {
            writer.write(buffer, buffer.length);
        }

        List<EPLineSWExtItem> epLineSWExtItemList = epLineSWExtItemDao.loadAll();
        for(int i=0;i<epLineSWExtItemList.size();i++) {
            EPLineSWExtItem epLineSWExtItem = epLineSWExtItemList.get(i);

            // The base point id is the key for both the base table and the survey extension table.
            Long ulKey = epLineSWExtItem.getSurveyBaseId();
            SurveyBaseItem surveyBaseItem = DatabaseManager.getInstance(null).getSurveyBaseDao().load(ulKey);
            // A deleted base point produces no line and is not counted anywhere.
            if (surveyBaseItem.getIsDelete())
                continue;

            SurveyExtItem surveyExtItem = DatabaseManager.getInstance(null).getSurveyExtDao().load(ulKey);

            // Locale.ENGLISH forces '.' as the decimal separator whatever the device locale.
            // Coordinates get three decimals and mileage two, so a north value of 3456789.12345
            // prints as 3456789.123. The trailing comma is part of the checksummed text.
            String record = String.format(Locale.ENGLISH, "%s,%.3f,%.3f,%.3f,%s,%.2f,%s,%s,%s,",
                    surveyBaseItem.getPointName(),
                    surveyBaseItem.getNorth(),
                    surveyBaseItem.getEast(),
                    surveyBaseItem.getHigh(),
                    surveyBaseItem.getCode(),
                    surveyExtItem.getMileage(),
                    epLineSWExtItem.getFeatureType(),
                    epLineSWExtItem.getGeologyType(),
                    epLineSWExtItem.getNote());

            try{
                buffer = record.getBytes("GB2312");
                // The CRC covers exactly the encoded bytes of the record so far, including the
                // trailing comma but not the suffix or the line break.
                long checksum = writer.computeCRC(buffer, buffer.length);
                // %8X pads the uppercase hex value with spaces to eight characters, so a checksum
                // of 0x1A2B appends "L*    1A2B". If encoding fails, the record is written without
                // a suffix.
                record += String.format("L*%8X",checksum);
            } catch (UnsupportedEncodingException e) {
            }

            record += "\r\n";
            // buffer is reset so that a failed encoding is caught by the null check below, rather
            // than the previous bytes being written again.
            buffer = null;
            try {
                buffer = record.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
            }
            if (buffer == null || buffer.length <= 0)
                continue;
            writer.write(buffer, buffer.length);
        }
        writer.closeFile();
        return 0;
    }

    /**
     * Writes one single-point placemark for each live record, using the base point's latitude,
     * longitude and altitude rather than north and east, with the point name as title and the note
     * as description.
     */
    private int writeKmlFile(String pathname, int markerStyle)
    {
        EPLineSWExtItemDao epLineSWExtItemDao = DatabaseManager.getInstance(null).getEPLineSWDao();
        if(epLineSWExtItemDao.count() == 0)
            return 1;

        KmlWriter writer = new KmlWriter();
        writer.openFile(pathname, true);

        List<EPLineSWExtItem> epLineSWExtItemList = epLineSWExtItemDao.loadAll();
        for(int i=0;i<epLineSWExtItemList.size();i++) {
            EPLineSWExtItem epLineSWExtItem = epLineSWExtItemList.get(i);

            Long ulKey = epLineSWExtItem.getSurveyBaseId();
            SurveyBaseItem surveyBaseItem = DatabaseManager.getInstance(null).getSurveyBaseDao().load(ulKey);
            if (surveyBaseItem.getIsDelete())
                continue;

            SurveyExtItem surveyExtItem = DatabaseManager.getInstance(null).getSurveyExtDao().load(ulKey);

            KmlFeature kmlPlacemark = new KmlFeature();
            kmlPlacemark.name = surveyBaseItem.getPointName();
            kmlPlacemark.description = epLineSWExtItem.getNote();

            ArrayList<GeoCoordinate> kmlPoints = new ArrayList<GeoCoordinate>();
            GeoCoordinate point = new GeoCoordinate();
            point.latitude = surveyBaseItem.getLatitude();
            point.longitude = surveyBaseItem.getLongitude();
            point.altitude = surveyBaseItem.getAltitude();
            kmlPoints.add(point);
            // The placemark receives its own copy of the one-point list.
            kmlPlacemark.coordinates = new ArrayList<GeoCoordinate>(kmlPoints);

            writer.writeFeature(kmlPlacemark);
        }
        // finish is reached only after openFile, because the empty-table case returns before the
        // file is opened.
        writer.finish();
        return 0;
    }

    /**
     * Writes a Chinese column header (point name, north, east, height, code, mileage, feature,
     * geology, note), then one CRLF-terminated line for each live record, with no checksum.
     */
    private int writeDatFile(String pathname, int markerStyle,boolean bOrder)
    {
        EPLineSWExtItemDao epLineSWExtItemDao = DatabaseManager.getInstance(null).getEPLineSWDao();
        if(epLineSWExtItemDao.count() == 0)
            return 1;

        WriterFile writer = new WriterFile();
        writer.createFile(pathname);

        byte [] buffer = null;
        try {
            String head = "点名,北,东,高,编码、里程,地物、地质、备注\r\n";
            buffer = head.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
        }
        if (buffer != null && buffer.length > 0) {
            writer.write(buffer, buffer.length);
        }
        List<EPLineSWExtItem> epLineSWExtItemList = epLineSWExtItemDao.loadAll();
        for(int i=0;i<epLineSWExtItemList.size();i++) {

            EPLineSWExtItem epLineSWExtItem = epLineSWExtItemList.get(i);

            Long ulKey = epLineSWExtItem.getSurveyBaseId();
            SurveyBaseItem surveyBaseItem = DatabaseManager.getInstance(null).getSurveyBaseDao().load(ulKey);
            if (surveyBaseItem.getIsDelete())
                continue;

            SurveyExtItem surveyExtItem = DatabaseManager.getInstance(null).getSurveyExtDao().load(ulKey);

            String line = null;

            String strFormat = "%s,%.3f,%.3f,%.3f,%s,%.2f,%s,%s,%s,\r\n";
            // When the project type is PT_NULL, north and east get nine decimals instead of three,
            // so 30.1234567891 prints as 30.123456789 rather than 30.123. The check runs again for
            // every record.
            if(ProjectManager.getInstance().getCoordTransform().getProjectType() == ProjectType.PT_NULL)
            {
                strFormat = "%s,%.9f,%.9f,%.3f,%s,%.2f,%s,%s,%s,\r\n";
            }


            if (bOrder) {
                line = String.format(Locale.ENGLISH, strFormat,
                        surveyBaseItem.getPointName(),
                        surveyBaseItem.getNorth(),
                        surveyBaseItem.getEast(),
                        surveyBaseItem.getHigh(),
                        surveyBaseItem.getCode(),
                        surveyExtItem.getMileage(),
                        epLineSWExtItem.getFeatureType(),
                        epLineSWExtItem.getGeologyType(),
                        epLineSWExtItem.getNote()
                        );
            } else {
                line = String.format(Locale.ENGLISH, strFormat,
                        surveyBaseItem.getPointName(),
                        surveyBaseItem.getNorth(),
                        surveyBaseItem.getEast(),
                        surveyBaseItem.getHigh(),
                        surveyBaseItem.getCode(),
                        surveyExtItem.getMileage(),
                        epLineSWExtItem.getFeatureType(),
                        epLineSWExtItem.getGeologyType(),
                        epLineSWExtItem.getNote()
                        );
            }

            // Reset for the same reason as in writeSwdFile, so that an encoding failure skips only
            // this line.
            buffer = null;
            try {
                buffer = line.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
            }

            if (buffer == null || buffer.length <= 0)
                continue;

            writer.write(buffer, buffer.length);
        }
        writer.closeFile();
        return 0;
    }

    @Override
    public int export(int formatIndex, String pathname)
    {
        // The index must lie within the list filled by initFormats. A pathname that is null or
        // whose first character is '.' is rejected with -1.
        if (formatIndex < 0 || formatIndex >= getFormatCount())
            return -1;
        if (pathname == null || pathname.indexOf('.') == 0)
            return -1;

        // pathname must contain '/', because otherwise lastIndexOf returns -1 and substring(0, -1)
        // throws. For /sdcard/out/line, directory is /sdcard/out and filename is line.
        // buildFilePath then yields /sdcard/out/line.swd, or /sdcard/out/line_1.swd if that file
        // already exists.
        String directory = pathname.substring(0, pathname.lastIndexOf('/'));
        String filename = pathname.substring(pathname.lastIndexOf('/') + 1);
        pathname = this.buildFilePath(directory, filename, this.getFormat(formatIndex));
        // Dispatch uses the format's stored type, not the index; initFormats assigns types 0, 1
        // and 2 in list order, so here the two coincide.
        switch (this.getFormat(formatIndex).type) {
            case 0: //Siwei swd
                return writeSwdFile(pathname);
            case 1: //KML
                return writeKmlFile(pathname, 1);
            case 2: // Siwei DAT
                return writeDatFile(pathname, 1, false);
            default:
                return -1;
        }
    }

    @Override
    public void initFormats(Context context)
    {
        // Clearing first stops repeated calls from adding duplicate entries.
        formats.clear();

        ExportFormat format = new ExportFormat();
        format.type = 0;
        format.name = context.getResources().getString(R.string.EPLineSiWeiData);
        format.extension = "swd";
        formats.add(format);

        format = new ExportFormat();
        format.type = 1;
        format.name = context.getResources().getString(R.string.EPLineGoogEarthleData);
        format.extension = "kml";
        formats.add(format);

        format = new ExportFormat();
        format.type = 2;
        // The DAT entry reuses the SWD display name, so in a list of names only the extension
        // tells the two apart.
        format.name = context.getResources().getString(R.string.EPLineSiWeiData);
        format.extension = "dat";
        formats.add(format);
    }
}
