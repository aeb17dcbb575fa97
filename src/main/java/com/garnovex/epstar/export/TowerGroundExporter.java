/*
 * Exports survey points whose save type is 7, together with their tower-ground extension rows,
 * into five formats: a checksummed text file, KML, a comma-separated file with a Chinese header, a
 * CASS-style point list and DXF. export validates the index against the list built by initFormats,
 * turns the path into a free file name and switches on the stored format type. Every writer except
 * DXF first checks that the tower-ground table has rows, returning 1 when it is empty, and then
 * walks and filters the full survey item list from DatabaseManager. The DXF writer instead queries
 * the base table directly. Each writer returns 0 after closing its file.
 */
package com.garnovex.epstar.export;

import android.content.Context;

import com.garnovex.coordtransform.ProjectType;
import com.garnovex.config.ProjectManager;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyBaseItemDao;
import com.garnovex.database.TowerGroundExtItem;
import com.garnovex.draw.DrawPresets;
import com.garnovex.draw.LayerItemConfig;
import com.garnovex.draw.LayerManager;
import com.garnovex.draw.PointSymbol;
import com.garnovex.egstar.R;
import com.garnovex.export.ExportFormat;
import com.garnovex.export.GeoCoordinate;
import com.garnovex.export.KmlFeature;
import com.garnovex.export.KmlWriter;
import com.garnovex.southcxxlib.utility.WriterFile;
import com.garnovex.southdxflib.DxfWriter;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition;

public class TowerGroundExporter extends ExportTask {

    /**
     * Both formatters are shared by the write methods of one instance and use the default locale.
     * SimpleDateFormat is not thread-safe, so one exporter should not write two files at once.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Eight-digit year-month-day form used by the DAT file; the checksum file uses the full
     * date-time format above.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Writes one line for each type 7 point: coordinates, side-pile values, start and end pile and
     * a local date-time, each line closed by a CRC suffix. This file has no header line.
     */
    private int writeTowerChecksumFile(String pathname)
    {
        if(DatabaseManager.getInstance(null).getTowerGroundDao().count() == 0)
            return 1;

        WriterFile writer = new WriterFile();
        writer.createFile(pathname);

        // i indexes getSurveyItems() both in the bound and in get, so that list must keep the same
        // contents for the whole loop.
        for(int i=0;i<DatabaseManager.getInstance(null).getSurveyItems().size();i++) {

            SurveyBaseItem surveyBaseItem = DatabaseManager.getInstance(null).getSurveyItems().get(i);
            if(surveyBaseItem.getTypeOfSave() != 7)
                continue;

            Long ulKey = surveyBaseItem.getSurveyBaseId();
            // The extension row is keyed by the base point's id. Every type 7 point needs such a
            // row, because its fields are read below without a null check.
            TowerGroundExtItem towerGroundExtItem = DatabaseManager.getInstance(null).getTowerGroundDao().load(ulKey);

            // North and east get eight decimals and height thirteen. The date is built from the
            // point's local time, taken as milliseconds by Date.
            String record = String.format(Locale.ENGLISH, "%s,%.8f,%.8f,%.13f,%s,%.3f,%.3f,%s,%s,%s,",
                    surveyBaseItem.getPointName(),
                    surveyBaseItem.getNorth(),
                    surveyBaseItem.getEast(),
                    surveyBaseItem.getHigh(),
                    surveyBaseItem.getCode(),
                    towerGroundExtItem.getSidePileFlatDistance(),
                    towerGroundExtItem.getSidePileHighDiff(),
                    towerGroundExtItem.getStartPile(),
                    towerGroundExtItem.getEndPile(),
                    dateTimeFormat.format(new Date(surveyBaseItem.getLocalTime())));

            byte buffer[] = null;
            try{
                buffer = record.getBytes("GB2312");
                // The CRC covers the GB2312 bytes up to and including the trailing comma. The
                // suffix is '*' plus eight space-padded uppercase hex digits, so 0xBEEF gives "*
                // BEEF". If encoding fails, the line is written without the suffix.
                long checksum = writer.computeCRC(buffer, buffer.length);
                record += String.format("*%8X",checksum);

            } catch (UnsupportedEncodingException e) {
            }

            record += "\r\n";
            // Reset so that a failed encoding skips the line instead of writing the previous bytes
            // again.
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

    @Override
    public int export(int formatIndex, String pathname)
    {
        // Same checks as in the line-survey exporter: the index must fall within the list from
        // initFormats, and a null path or one starting with '.' returns -1.
        if (formatIndex < 0 || formatIndex >= getFormatCount())
            return -1;
        if (pathname == null || pathname.indexOf('.') == 0)
            return -1;

        // A path without '/' makes substring(0, -1) throw, so callers must pass a path that
        // contains a directory.
        String directory = pathname.substring(0, pathname.lastIndexOf('/'));
        String filename = pathname.substring(pathname.lastIndexOf('/') + 1);
        pathname = this.buildFilePath(directory, filename, this.getFormat(formatIndex));
        // initFormats assigns types 0 to 4 in list order. Formats 2 and 3 share the dat extension;
        // if a file of that name already exists, buildFilePath picks name_1.dat and so on instead
        // of overwriting it.
        switch (this.getFormat(formatIndex).type) {
            case 0: //checksum
                return writeTowerChecksumFile(pathname);
            case 1: //KML
                return writeTowerKmlFile(pathname, 3);
            case 2: // Tower DAT
                return writeTowerDatFile(pathname, 3, true);
            case 3: // CASS DAT
                return writeCassFile(pathname);
            case 4: // DXF
                return writeDxfFile(pathname);
            default:
                return -1;
        }
    }

    /**
     * Writes every type 7 point as a DXF point on layer 1, with its name as text on layer 1TEXT.
     * Layer colours come from the first layer config whose data type is 6.
     */
    protected int writeDxfFile(String pathname)
    {
        LayerItemConfig item = null;
        // After the loop, item holds the first match. If nothing matches, it holds the last layer,
        // or null when there are no layers; the check below handles both cases.
        for(int i=0; i < LayerManager.getInstance().getLayerCount(); i++)
        {
            item = LayerManager.getInstance().getLayerItem(i);
            if(item.dataType == 6)
            {
                break;
            }
        }

        // When no item of type 6 is found, a default LayerItemConfig supplies the colours.
        if(item == null || item.dataType != 6)
        {
            item = new LayerItemConfig();
        }

        double[] minX = new double[1]; double[] maxX = new double[1];
        double[] minY = new double[1]; double[] maxY = new double[1];
        LayerManager.getInstance().getBounds(minX, maxX, minY, maxY);
        // An extent under 0.01 is widened by 1 on each side, so minX = maxX = 500 becomes 499 to
        // 501, and a single point still gets a 2-unit span.
        if (maxX[0] - minX[0] < 0.01) {
            minX[0] -= 1.0; maxX[0] += 1.0;
        }
        if (maxY[0] - minY[0] < 0.01) {
            minY[0] -= 1.0; maxY[0] += 1.0;
        }

        DxfWriter writer = new DxfWriter(pathname, minX[0], maxX[0], minY[0], maxY[0]);
        writer.writeTableLayers(2);

        // Colour values are reduced modulo 7, so a symbol colour of 9 becomes 2. The cast requires
        // getPoint to return a PointSymbol for this index.
        writer.addTableLayer("1", ((PointSymbol) DrawPresets.getInstance().getPoint(item.symbolIndex)).color%7);
        writer.addTableLayer("1"+"TEXT", DrawPresets.getInstance().getText(item.labelSymbolIndex).color%7);

        // Layers must be added before endTableLayers, and entities go between writeSectionEntities
        // and endSectionEntities.
        writer.endTableLayers();
        writer.writeSectionEntities();

        // Queries the base table for type 7 points whose delete flag is not true. No empty-table
        // check comes before this, so an empty result still produces a DXF containing only the
        // layer table and an empty entity section.
        List<SurveyBaseItem> points = DatabaseManager.getInstance(null).getSurveyBaseDao().queryBuilder().where(
                SurveyBaseItemDao.Properties.TypeOfSave.eq(Integer.valueOf(7)),
                new WhereCondition[]{SurveyBaseItemDao.Properties.IsDelete.notEq(Boolean.valueOf(true))}
        ).build().list();

        for (int i=0; i<points.size(); i++) {
            SurveyBaseItem point = points.get(i);
            writer.writePoint("1", point.getNorth(), point.getEast(), point.getHigh());

            String pointName = point.getPointName();
            byte [] bytes = null;
            try {
                bytes = pointName.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
            }
            // A name that encodes to no bytes gets no text. The sixth argument scales with the
            // byte count, and GB2312 uses two bytes per Chinese character, so T12 gives 6.0 while
            // a two-character Chinese name gives 8.0.
            if (bytes != null && bytes.length > 0)
                writer.writeMText("1" + "TEXT", point.getNorth(), point.getEast(), 0.0, 2.0, 2.0*bytes.length , bytes, bytes.length);
        }

        writer.endSectionEntities();
        writer.endWriter();
        return 0;
    }

    /**
     * Writes one placemark for each type 7 point from latitude, longitude and altitude, with the
     * point code as its description.
     */
    protected int writeTowerKmlFile(String pathname, int markerStyle)
    {
        if(DatabaseManager.getInstance(null).getTowerGroundDao().count() == 0)
            return 1;

        KmlWriter writer = new KmlWriter();
        writer.openFile(pathname, true);

        for(int i=0;i<DatabaseManager.getInstance(null).getSurveyItems().size();i++) {

            SurveyBaseItem surveyBaseItem = DatabaseManager.getInstance(null).getSurveyItems().get(i);
            if(surveyBaseItem.getTypeOfSave() != 7)
                continue;

            KmlFeature kmlPlacemark = new KmlFeature();
            kmlPlacemark.name = surveyBaseItem.getPointName();
            kmlPlacemark.description = surveyBaseItem.getCode();

            ArrayList<GeoCoordinate> kmlPoints = new ArrayList<GeoCoordinate>();
            GeoCoordinate point = new GeoCoordinate();
            point.latitude = surveyBaseItem.getLatitude();
            point.longitude = surveyBaseItem.getLongitude();
            point.altitude = surveyBaseItem.getAltitude();
            kmlPoints.add(point);
            kmlPlacemark.coordinates = new ArrayList<GeoCoordinate>(kmlPoints);

            writer.writeFeature(kmlPlacemark);
        }
        writer.finish();

        return 0;
    }

    /**
     * Writes a Chinese header (point name, north, east, elevation, code, side-pile flat distance,
     * side-pile height difference, start pile, end pile, date), then one CRLF-terminated line for
     * each type 7 point, with no checksum.
     */
    protected int writeTowerDatFile(String pathname, int markerStyle,boolean bOrder)
    {
        if(DatabaseManager.getInstance(null).getTowerGroundDao().count() == 0)
            return 1;

        WriterFile writer = new WriterFile();
        writer.createFile(pathname);

        byte[] buffer = null;
        String line = null;
        String strHead = "点名,北坐标,东坐标,高程,编码,边桩平距,边桩高差,起点桩,终点桩,日期\r\n";

        try {
            buffer = strHead.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
        }
        if (buffer != null && buffer.length > 0) {
            writer.write(buffer, buffer.length);
        }

        for(int i=0;i<DatabaseManager.getInstance(null).getSurveyItems().size();i++) {

            SurveyBaseItem surveyBaseItem = DatabaseManager.getInstance(null).getSurveyItems().get(i);
            if(surveyBaseItem.getTypeOfSave() != 7)
                continue;

            Long ulKey = surveyBaseItem.getSurveyBaseId();
            TowerGroundExtItem towerGroundExtItem = DatabaseManager.getInstance(null).getTowerGroundDao().load(ulKey);

            String pointName = surveyBaseItem.getPointName();
            String code = surveyBaseItem.getCode();
            String startPile = String.valueOf(towerGroundExtItem.getStartPile());
            String endPile = String.valueOf(towerGroundExtItem.getEndPile());
            // Most commas here are followed by a space, unlike the checksum file, and the date
            // uses the compact yyyyMMdd formatter.
            line = String.format(Locale.ENGLISH, "%s, %.8f,%.8f,%.13f, %s, %.3f, %.3f, %s, %s, %s\r\n",
                    pointName,
                    surveyBaseItem.getNorth(),
                    surveyBaseItem.getEast(),
                    surveyBaseItem.getHigh(),
                    code,
                    towerGroundExtItem.getSidePileFlatDistance(),
                    towerGroundExtItem.getSidePileHighDiff(),
                    startPile,
                    endPile,
                    dateFormat.format(new Date(surveyBaseItem.getLocalTime())));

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
    public void initFormats(Context context)
    {
        // Builds five entries whose types 0 to 4 match their list positions. Types 0 and 2 share a
        // display name, and types 2 and 3 share the dat extension.
        formats.clear();

        ExportFormat format = new ExportFormat();
        format.type = 0;
        format.name =  context.getResources().getString(R.string.EPLineTowerGroundworkData);
        format.extension = "tow";
        formats.add(format);

        format = new ExportFormat();
        format.type = 1;
        format.name = context.getResources().getString(R.string.EPLineGoogEarthleData);
        format.extension = "kml";
        formats.add(format);

        format = new ExportFormat();
        format.type = 2;
        format.name =  context.getResources().getString(R.string.EPLineTowerGroundworkData);
        format.extension = "dat";
        formats.add(format);

        format = new ExportFormat();
        format.type = 3;
        format.name =  context.getResources().getString(R.string.EPLineCassData);
        format.extension = "dat";
        formats.add(format);

        format = new ExportFormat();
        format.type = 4;
        format.name =  context.getResources().getString(R.string.FormatNameStringDxf);
        format.extension = "dxf";
        formats.add(format);
    }


    // Cass Data
    protected int writeCassFile(String pathname)
    {
        // Returns 1 when the tower-ground table is empty, even though this writer reads only
        // base-table fields.
        if(DatabaseManager.getInstance(null).getTowerGroundDao().count() == 0)
            return 1;

        WriterFile writer = new WriterFile();
        writer.createFile(pathname);

        for(int i=0;i<DatabaseManager.getInstance(null).getSurveyItems().size();i++) {
            SurveyBaseItem surveybaseItem = DatabaseManager.getInstance(null).getSurveyItems().get(i);
            if (surveybaseItem.getTypeOfSave() != 7)
                continue;

            // Each line is name, code, east, north, height, with east before north, the reverse of
            // the other text formats here. When the project type is PT_NULL, both plane values get
            // nine decimals, so 114.1234567891 prints as 114.123456789.
            String strFormat = "%s,%s,%.3f,%.3f,%.3f\r\n";
            if(ProjectManager.getInstance().getCoordTransform().getProjectType() == ProjectType.PT_NULL)
            {
                strFormat = "%s,%s,%.9f,%.9f,%.3f\r\n";
            }

            String record = String.format(Locale.ENGLISH, strFormat,
                    surveybaseItem.getPointName(),
                    surveybaseItem.getCode(),
                    surveybaseItem.getEast(),
                    surveybaseItem.getNorth(),
                    surveybaseItem.getHigh());

            byte buffer[] = null;

            try{
                buffer = record.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
            }

            // This file has no header and no checksum; a record whose encoding fails is simply
            // left out.
            if (buffer != null && buffer.length > 0) {
                writer.write(buffer, buffer.length);
            }
        }
        writer.closeFile();
        return 0;
    }

}
