/*
 * Exports the project's stored survey points to several file types: DXF drawings labelled with
 * point names or heights, KML placemarks, comma- or space-separated text with a chosen column
 * order, plain coordinate lists, and curve files registered for stakeout. Every exporter except
 * exportProcessText reads its points through loadSurveyItems. That method drops deleted records
 * and applies the filter from setFilterMode, so the filter must be set before an export call. The
 * items list holds the ExportFormat entries that getItem, exportFile and saveItem index. The
 * headers set by setHeaders supply the header row of the two text-column exports, and all text is
 * written as GB2312 bytes.
 */
package com.garnovex.export;

import android.content.Context;
import android.text.TextUtils;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.curvelib.CurveWriter;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config.ProjectManager;
import com.garnovex.database.ProcessSurveyItem;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyBaseItemDao;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.database.SurveyExtOtherItem;
import com.garnovex.draw.LayerItemConfig;
import com.garnovex.draw.LayerManager;
import com.garnovex.location.PositionTracker;
import com.garnovex.southcxxlib.utility.WriterFile;
import com.garnovex.southdxflib.DxfWriter;
import com.garnovex.stakeout.StakeoutFileManager;
import com.garnovex.config2.CommonUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * saveItem only replaces an existing entry with items.set, so any index passed to the index-based
 * methods must already be below getCount().
 */
public abstract class SurveyExporter {
    protected List<ExportFormat> items = new ArrayList<ExportFormat>();
	protected boolean [] selection = null;
	// selects which points loadSurveyItems returns
	private int filterMode = 0;
	/**
	 * Column titles indexed by the same field numbers used in the text export formats; while this
	 * is null no header row is written.
	 */
	private String [] headers = null;

	
	public SurveyExporter()
	{
	}

	public int getCount()
	{
		return items.size();
	}
	
	/**
	 * Rejects an index outside items and a name starting with a dot. It then picks the folder:
	 * format type 6 uses the survey path, any other type the project directory. A free file name
	 * is resolved in that folder, and -1 is the value returned on every path through the method.
	 */
	public int exportFile(int index, String fileName)
	{
		if (index < 0 || index >= getCount() || fileName.length() < 0 || fileName.indexOf('.') == 0)
			return -1;
		String path = ProjectManager.getInstance().getProjectDir();
		if( getItem(index).type == 6 )
		{
			path = ProjectManager.getInstance().getSurveyPath();
		}
		ExportFormat fm = getItem(index);
		resolveFileName(path, fileName, fm);
		return -1;
	}

	/**
	 * Writes each loaded point to a DXF file as a point on layer "1" and its name as multiline
	 * text on layer "1TEXT". The two layer arguments are the chosen style's symbol indexes modulo
	 * 7, so a symbolIndex of 9 is passed as 2.
	 */
	protected int exportDxf(String filePath)
	{
		LayerItemConfig styleItem = null;
		// If no layer has data type 6, the loop leaves styleItem at the last layer rather than null.
		// A default LayerItemConfig is used only when LayerManager holds no layers.
		for(int i=0; i<LayerManager.getInstance().getLayerCount(); i++) {
			styleItem = LayerManager.getInstance().getLayerItem(i);
			if (styleItem.dataType == 6) {
				break;
			}
		}
		if (styleItem == null)
			styleItem = new LayerItemConfig();
		double[] minLongitude = new double[1];
		double[] maxLongitude = new double[1];
		double[] minLatitude = new double[1];
		double[] maxLatitude = new double[1];
        List<SurveyBaseItem> curveItems = this.loadSurveyItems();
		pointExtent(curveItems, minLongitude, maxLongitude, minLatitude, maxLatitude);
		// A spread under 0.01 on either axis, as with a single point or an empty list, is widened
		// by 1 on each side so the extent given to DxfWriter is never zero-wide. For example, one
		// point at north 500 gives 499 to 501.
		if (maxLongitude[0] - minLongitude[0] < 1e-2) {
			minLongitude[0] -= 1;
			maxLongitude[0] += 1;
		}
		if (maxLatitude[0] - minLatitude[0] < 1e-2) {
			minLatitude[0] -= 1;
			maxLatitude[0] += 1;
		}
		DxfWriter dxfWriter = new DxfWriter(filePath, minLongitude[0], maxLongitude[0], minLatitude[0], maxLatitude[0]);
		dxfWriter.writeTableLayers(2);
		dxfWriter.addTableLayer("1", styleItem.symbolIndex % 7);
		dxfWriter.addTableLayer("1" + "TEXT", styleItem.labelSymbolIndex % 7);

		// Layers are declared before endTableLayers. All points and text are added between writeSectionEntities
		// and endSectionEntities, and endWriter comes last.
		dxfWriter.endTableLayers();
		dxfWriter.writeSectionEntities();

		// Coordinates go to writePoint as north, east, height, matching the extent where x is
		// north and y is east.
		for (int i = 0; i < curveItems.size(); i++) {
            SurveyBaseItem curveItem = curveItems.get(i);
			dxfWriter.writePoint("1", curveItem.getNorth(),  curveItem.getEast(),  curveItem.getHigh());
			final String pNumber = curveItem.getPointName();
			byte[] gbkBytes = null;
			try {
				gbkBytes = pNumber.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			// An empty name, or a JVM without the GB2312 charset, yields no label, but the point
			// itself has already been written.
			if (gbkBytes != null && gbkBytes.length > 0) {
				// The value passed before the bytes is twice the encoded byte count, so a
				// three-byte name gives 6. A two-byte GB2312 character therefore counts twice.
				dxfWriter.writeMText("1" + "TEXT",  curveItem.getNorth(),  curveItem.getEast(), 0, 2, 2*gbkBytes.length, gbkBytes, gbkBytes.length);
			}
		}
		dxfWriter.endSectionEntities();
		dxfWriter.endWriter();
		return 0;
	}

    /**
     * Writes each loaded point as a placemark with one coordinate built from the geographic
     * latitude, longitude and altitude, not the projected north and east. The placemark is named
     * after the point. finish is called once after the last feature.
     */
    protected int exportPoints(String filePath, int version)
    {
        List<SurveyBaseItem> items = this.loadSurveyItems();
        KmlWriter writer = new KmlWriter();
        writer.openFile(filePath, true);
        for (int i = 0; i < items.size(); i++) {
            SurveyBaseItem item = items.get(i);
            KmlFeature placemark = new KmlFeature();
            placemark.name = item.getPointName();
            // The placemark keeps its default description when the point has none.
            if (item.getCode() != null)
                placemark.description = item.getCode();
            placemark.geometryType = 0;
            ArrayList<GeoCoordinate> points = new ArrayList<GeoCoordinate>();
            GeoCoordinate point = new GeoCoordinate();
            point.latitude = item.getLatitude();
            point.longitude = item.getLongitude();
            point.altitude = item.getAltitude();
            points.add(point);
            placemark.coordinates = points;

            writer.writeFeature(placemark);
        }
        writer.finish();
        return 0;
    }

	/**
	 * Writes one line per loaded point with the columns listed in format, a comma list of field
	 * numbers such as "0,2,3,4" for name, north, east and height. It returns 1 for an empty or
	 * non-numeric format, 2 when the file cannot be created, and 0 otherwise. A delimeter of 1
	 * separates with a space, any other value with a comma. precision only affects the latitude
	 * and longitude columns.
	 */
	public int exportCustomText(String filePath, String format, int precision, int delimeter)
    {
		if (format.length() <= 0) {
			return 1;
		}
		WriterFile fp = new WriterFile();
		if (!fp.createFile(filePath)) {
			return 2;
		}
		ArrayList<Integer> aryFormat = new ArrayList<Integer>();

		// Empty entries are skipped, so "0,,3" and "0,3" give the same columns. A non-number such
		// as "a" throws here: the already created file is closed empty and 1 is returned.
		String[] numberStrings = format.split(",");
		try {
			for (int i = 0; i < numberStrings.length; i++) {
				if (! numberStrings[i].isEmpty())
					aryFormat.add(Integer.valueOf(numberStrings[i]));
			}
        } catch (Exception ex) {
			fp.closeFile();
			return 1;
		}

        List<SurveyBaseItem> pItems = this.loadSurveyItems();

		if (true) {
        	String headerFormat = "";
			// Header titles use the field numbers as indexes into headers, and numbers at or past
			// its length are left out. With headers {"Name","Code","N"}, format "0,2" and a comma
			// delimiter, the header is "Name,N" followed by CRLF.
			for (int i = 0; i < aryFormat.size(); i++) {
				int nIndex = aryFormat.get(i);
				if (this.headers == null || nIndex >= this.headers.length) {
					continue;
				}

				if (i == 0) {
					headerFormat = this.headers[nIndex];
				}
				else {
					final String separator = (delimeter == 1) ? " " : ","; 
					headerFormat += separator + this.headers[nIndex];
				}
			}

			// An empty header gets no line break, so nothing is written before the data rows when
			// no title applies.
			if (!headerFormat.isEmpty()) {
				headerFormat = headerFormat + "\r\n";
			}
			byte[] gbkBytes = null;
			try {
				gbkBytes = headerFormat.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			if (gbkBytes != null && gbkBytes.length > 0) {
				fp.write(gbkBytes, gbkBytes.length);
			}
		}
		
        for (int i = 0; i < pItems.size(); i++) {
            SurveyBaseItem item = pItems.get(i);
            // Both extension records are looked up by the point's base id, and either may be null.
            // In that case columns 15 to 19 stay empty, but their separator is still written.
            SurveyExtItem itemBase = SurveyItemManager.getInstance(null).getSurveyExtDao().load(item.getSurveyBaseId());
            SurveyExtOtherItem itemOther = SurveyItemManager.getInstance(null).getSurveyExtOtherDao().load(item.getSurveyBaseId());
			StringBuffer strBuffer = new StringBuffer();
			// Columns follow the order in format, and a number with no case below contributes only
			// a separator.
			for (int j = 0; j < aryFormat.size(); j++) {
				int nIndex = aryFormat.get(j);
				switch (nIndex) {
				case 0:
				{
					final String name = item.getPointName();
					strBuffer.append(name);
				}
					break;
				case 1:
				{
					final String code = item.getCode();
					strBuffer.append(code);
				}
					break;
				case 2:
				{
					final String northCoordinate = CoordinateFormat.format(item.getNorth());
					strBuffer.append(northCoordinate);
				}
					break;
				case 3:
				{
					final String eastCoordinate = CoordinateFormat.format(item.getEast());
					strBuffer.append(eastCoordinate);
				}
					break;
				case 4:
				{
					final String heightCoordinate = CoordinateFormat.format(item.getHigh());
					strBuffer.append(heightCoordinate);
				}
					break;
				case 5:
				{
					final double latitude = item.getLatitude();
					final String latitudeCoordinate = CoordinateFormat.formatAngle(latitude, precision, 10);
					strBuffer.append(latitudeCoordinate);
				}
					break;
				case 6:
				{
					final double longitude = item.getLongitude();
					final String longitudeCoordinate = CoordinateFormat.formatAngle(longitude, precision, 10);
					strBuffer.append(longitudeCoordinate);
				}
					break;
				case 7:
				{
					final String altitudeCoordinate = CoordinateFormat.format(item.getAltitude());
					strBuffer.append(altitudeCoordinate);
				}
					break;
				case 8:
				{
					final long dateTime = item.getLocalTime();
					final String timeText = CommonUtils.formatTimestamp(dateTime);
					strBuffer.append(timeText);					
				}
					break;
				case 9:
				{
					final String hRMS = CoordinateFormat.format(item.getHRMS());
					strBuffer.append(hRMS);
				}
					break;
				case 10:
				{
					final String vRMS = CoordinateFormat.format(item.getVRMS());
					strBuffer.append(vRMS);
				}
					break;
				case 11:
				{
					final String pdop = CoordinateFormat.format(item.getPDOP());
					strBuffer.append(pdop);
				}
					break;
				case 12:
				{
					final String heightOfAntenna = CoordinateFormat.format(item.getHeightOfAntenna());
					strBuffer.append(heightOfAntenna);
				}
					break;
				case 13:
				{
					// The stored numeric solution type is written as the display name
					// PositionTracker gives for it.
					final String solutionName = PositionTracker.getInstance().solutionNameOf(item.getSolutionType());
					strBuffer.append(solutionName);
				}
					break;
				
				case 14:
				{
					strBuffer.append(item.getSatInSolution());
				}
					break;
				case 15:
				if (itemBase != null) {
					final String mileageScaleFactor = CoordinateFormat.format(itemBase.getMileage());
					strBuffer.append(mileageScaleFactor);
				}
					break;
				case 16:
				if (itemBase != null) {
					final String offset = CoordinateFormat.format(itemBase.getOffset());
					strBuffer.append(offset);
				}
					break;
				case 17:
					{if (itemOther != null) {
						final String x = CoordinateFormat.format(itemOther.getLastDist());
						strBuffer.append(x);
					}}
					break;
				case 18:
					{if (itemOther != null) {
						final String x = CoordinateFormat.format(itemOther.getLastSpatialDist());
						strBuffer.append(x);
					}}
					break;
				case 19:
					{if (itemOther != null) {
						final String x = CoordinateFormat.format(itemOther.getLastdH());
						strBuffer.append(x);
					}}
				default:
					break;
				}

				if (j >= 0) {
					final String separator = (delimeter == 1) ? " " : ","; 
					strBuffer.append(separator);
				}
			}
			// Each column, the last included, is followed by the separator before the CRLF. With
			// format "0,2" and commas, point P1 gives "P1," then the formatted north, a comma and
			// CRLF.
			final String strOutput = strBuffer.append("\r\n").toString();

			byte[] gbkBytes = null;
			try {
				gbkBytes = strOutput.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			if (gbkBytes != null && gbkBytes.length > 0) {
				fp.write(gbkBytes, gbkBytes.length);
			}
		}

		fp.closeFile();
		return 0;
    }

	/**
	 * Writes name, code and three coordinates per loaded point as comma-separated GB2312 lines.
	 * With xy true north comes before east; with false east comes first. Height is always last.
	 */
	protected int exportCoordinates(String filePath, boolean xy)
	{
        List<SurveyBaseItem> items = this.loadSurveyItems();
		WriterFile fp = new WriterFile();
		fp.createFile(filePath);
		for (int i = 0; i < items.size(); i++) {
            SurveyBaseItem item = items.get(i);
			String format = "%s,%s,%.3f,%.3f,%.3f\r\n";
			// When the project has no projection type, the two plane values get nine decimals
			// instead of three, so 30.123456789 is kept whole rather than written as 30.123.
			if (ProjectManager.getInstance().getCoordTransform().getProjectType() == ProjectType.PT_NULL)
				format = "%s,%s,%.9f,%.9f,%.3f\r\n";
			// Locale.ENGLISH keeps '.' as the decimal mark whatever the device locale, so the
			// comma stays the only field separator.
			String s = xy ?
					String.format(Locale.ENGLISH, format, item.getPointName(), item.getCode(), item.getNorth(), item.getEast(), item.getHigh())
					: String.format(Locale.ENGLISH, format, item.getPointName(), item.getCode(), item.getEast(), item.getNorth(), item.getHigh());
			byte[] gbkBytes = null;
			try {
				gbkBytes = s.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			if (gbkBytes != null && gbkBytes.length > 0) {
				fp.write(gbkBytes, gbkBytes.length);
			}
		}
		fp.closeFile();
		return 0;
	}
	
	public String getItemName(int index)
	{
		return items.get(index).name;
	}

	/**
	 * Joins path and name, adds the extension if missing, and while that file exists tries name_1,
	 * name_2 and so on. For path "/p", name "a.txt" and extension "txt" with /p/a.txt present, the
	 * result is "/p/a_1.txt". The method only checks existence and creates nothing.
	 */
	protected String resolveFileName(String path, String name, ExportFormat item)
	{
		String fileName = path + "/" + name;
		if (! fileName.endsWith("." + item.extension))
			fileName = fileName + "." + item.extension;
		File file = new File(fileName);
		int order = 0;
		while(file.exists())
		{
			// Only a trailing ".extension" is stripped, so the numbered names become a_1.txt
			// rather than a.txt_1.txt.
			if (name.endsWith("." + item.extension))
				name = name.substring(0, name.lastIndexOf("."));
			order ++;
			fileName = path + "/" + name + "_" + order;
			if (! fileName.endsWith(item.extension))
				fileName = fileName + "." + item.extension;
			file = new File(fileName);
		}
		return fileName;
	}

	public void setHeaders(String[] headers)
	{
		this.headers = headers;
	}

	/**
	 * Stores the format as one "name|extension|fieldOrder|formatOption|separatorType" string, such
	 * as "CSV|csv|0,2,3|1|0", then replaces entry index in items. Index 8 is saved as the custom
	 * description with type -1. Any other index goes to the single standard description with type
	 * 10. It returns false, changing nothing, for an empty name, extension or field order.
	 */
	public boolean saveItem(int index, ExportFormat item)
	{
		if (item.name.isEmpty() || item.extension.isEmpty() || item.fieldOrder.isEmpty())
			return false;
		String value = String.format(Locale.ENGLISH, "%s|%s|%s|%d|%d", item.name, item.extension, item.fieldOrder, item.formatOption, item.separatorType);
		// A '|' inside the name, extension or field order produces more than five parts, so such an
		// item is rejected before anything is stored.
		if (value.split("\\|").length != 5)
			return false;

		if (index == 8) {
			item.type = -1;
			AppConfig.getInstance((Context)null).setCustomFormatDescription(value);
		}
		else 
		{
			item.type = 10;
			AppConfig.getInstance((Context)null).setStandardFormatDescription(value);
		}
		
		items.set(index, item);
		return true;
	}

	/**
	 * The extent of the points written, as the DXF writer takes it: x is north, y east. With no
	 * points it stays at 0.
	 */
	private static void pointExtent(List<SurveyBaseItem> points, double[] minX, double[] maxX, double[] minY, double[] maxY)
	{
		for (int i = 0; i < points.size(); i++) {
			double north = points.get(i).getNorth(), east = points.get(i).getEast();
			// The first point seeds all four values, so the arrays' initial 0 is never compared
			// against a real coordinate.
			minX[0] = i == 0 ? north : Math.min(minX[0], north);
			maxX[0] = i == 0 ? north : Math.max(maxX[0], north);
			minY[0] = i == 0 ? east : Math.min(minY[0], east);
			maxY[0] = i == 0 ? east : Math.max(maxY[0], east);
		}
	}

	/**
	 * Uses the same layers, style lookup and extent widening as exportDxf. Each label is the
	 * formatted height, followed by the code in parentheses when the code is non-empty, such as
	 * the height text then "(TREE)".
	 */
	protected int exportDxfText(String filePath)
	{
		LayerItemConfig styleItem = null;
		for (int i = 0; i < LayerManager.getInstance().getLayerCount(); i++) {
			styleItem = LayerManager.getInstance().getLayerItem(i);
			if (styleItem.dataType == 6) {
				break;
			}
		}
		if (styleItem == null)
			styleItem = new LayerItemConfig();
		double[] minLongitude = new double[1];
		double[] maxLongitude = new double[1];
		double[] minLatitude = new double[1];
		double[] maxLatitude = new double[1];
        List<SurveyBaseItem> curveItems = this.loadSurveyItems();
		pointExtent(curveItems, minLongitude, maxLongitude, minLatitude, maxLatitude);
		if (maxLongitude[0] - minLongitude[0] < 1e-2) {
			minLongitude[0] -= 1;
			maxLongitude[0] += 1;
		}
		if (maxLatitude[0] - minLatitude[0] < 1e-2) {
			minLatitude[0] -= 1;
			maxLatitude[0] += 1;
		}
		DxfWriter dxfWriter = new DxfWriter(filePath, minLongitude[0],
				maxLongitude[0], minLatitude[0], maxLatitude[0]);
		dxfWriter.writeTableLayers(2);
		dxfWriter.addTableLayer("1", styleItem.symbolIndex % 7);
		dxfWriter.addTableLayer("1" + "TEXT", styleItem.labelSymbolIndex % 7);

		dxfWriter.endTableLayers();
		dxfWriter.writeSectionEntities();

		for (int j = 0; j < curveItems.size(); j++) {
            SurveyBaseItem item = curveItems.get(j);
			dxfWriter.writePoint("1", item.getNorth(),  item.getEast(),  item.getHigh());
			String pText;
			if (!TextUtils.isEmpty(item.getCode()))
				pText =  CoordinateFormat.format(item.getHigh()) + "(" + item.getCode() + ")";
			else
				pText =  CoordinateFormat.format(item.getHigh());
			byte[] gbkBytes = null;
			try {
				gbkBytes = pText.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			if (gbkBytes != null && gbkBytes.length > 0) {
				dxfWriter.writeMText("1" + "TEXT", item.getNorth(), item.getEast(), 0, 2, 2*gbkBytes.length, gbkBytes, gbkBytes.length);
			}
		}
		dxfWriter.endSectionEntities();
		dxfWriter.endWriter();
		return 0;
	};

	/**
	 * Uses the same format parsing, return codes, header row and separators as exportCustomText.
	 * Rows come from every ProcessSurveyItem record, with no delete-flag or filterMode condition.
	 * Mileage (15) and offset (16) are read from the record itself, and numbers 17 to 19 have no
	 * column here.
	 */
	public int exportProcessText(String filePath, String format, int precision, int delimeter)
	{
		if (format.length() <= 0) {
			return 1;
		}
		WriterFile fp = new WriterFile();
		if (!fp.createFile(filePath)) {
			return 2;
		}
		ArrayList<Integer> aryFormat = new ArrayList<Integer>();

		String[] numberStrings = format.split(",");
		try {
			for (int i = 0; i < numberStrings.length; i++) {
				if (! numberStrings[i].isEmpty())
					aryFormat.add(Integer.valueOf(numberStrings[i]));
			}
        } catch (Exception ex) {
			fp.closeFile();
			return 1;
		}

		List<ProcessSurveyItem> pItems = SurveyItemManager.getInstance(null).getProcessSurveyDao().queryBuilder().list();

		if (true) {
        	String headerFormat = "";
			for (int i = 0; i < aryFormat.size(); i++) {
				int nIndex = aryFormat.get(i);
				if (this.headers == null || nIndex >= this.headers.length) {
					continue;
				}

				if (i == 0) {
					headerFormat = this.headers[nIndex];
				}
				else {
					final String separator = (delimeter == 1) ? " " : ","; 
					headerFormat += separator + this.headers[nIndex];
				}
			}

			if (!headerFormat.isEmpty()) {
				headerFormat = headerFormat + "\r\n";
			}
			byte[] gbkBytes = null;
			try {
				gbkBytes = headerFormat.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			if (gbkBytes != null && gbkBytes.length > 0) {
				fp.write(gbkBytes, gbkBytes.length);
			}
		}

		for (int i = 0; i < pItems.size(); i++) {
			ProcessSurveyItem item = pItems.get(i);
			StringBuffer strBuffer = new StringBuffer();
			for (int j = 0; j < aryFormat.size(); j++) {
				int nIndex = aryFormat.get(j);
				switch (nIndex) {
				case 0:
				{
					final String name = item.getPointName();
					strBuffer.append(name);
				}
					break;
				case 1:
				{
					final String code = item.getCode();
					strBuffer.append(code);
				}
					break;
				case 2:
				{
					final String northCoordinate = CoordinateFormat.format(item.getNorth());
					strBuffer.append(northCoordinate);
				}
					break;
				case 3:
				{
					final String eastCoordinate = CoordinateFormat.format(item.getEast());
					strBuffer.append(eastCoordinate);
				}
					break;
				case 4:
				{
					final String heightCoordinate = CoordinateFormat.format(item.getHigh());
					strBuffer.append(heightCoordinate);
				}
					break;
				case 5:
				{
					final double latitude = item.getLatitude();
					final String latitudeCoordinate = CoordinateFormat.formatAngle(latitude, precision, 10);
					strBuffer.append(latitudeCoordinate);
				}
				break;
				case 6:
				{
					final double longitude = item.getLongitude();
					final String longitudeCoordinate = CoordinateFormat.formatAngle(longitude, precision, 10);
					strBuffer.append(longitudeCoordinate);
				}
				break;
				case 7:
				{
					final String altitudeCoordinate = CoordinateFormat.format(item.getAltitude());
					strBuffer.append(altitudeCoordinate);
				}
				break;
				case 8:
				{
					final long dateTime = item.getLocalTime();
					final String timeText = CommonUtils.formatTimestamp(dateTime);
					strBuffer.append(timeText);					
				}
				break;
				case 9:
				{
					final String hRMS = CoordinateFormat.format(item.getHRMS());
					strBuffer.append(hRMS);
				}
				break;
				case 10:
				{
					final String vRMS = CoordinateFormat.format(item.getVRMS());
					strBuffer.append(vRMS);
				}
				break;
				case 11:
				{
					final String pdop = CoordinateFormat.format(item.getPDOP());
					strBuffer.append(pdop);
				}
				break;
				case 12:
				{
					final String heightOfAntenna = CoordinateFormat.format(item.getHeightOfAntenna());
					strBuffer.append(heightOfAntenna);
				}
				break;
				case 13:
				{
					final String solutionName = PositionTracker.getInstance().solutionNameOf(item.getSolutionType());
					strBuffer.append(solutionName);
				}
				break;

				case 14:
				{
					strBuffer.append(item.getSatInSolution());
				}
				break;
				case 15:
				{
					final String mileageScaleFactor = CoordinateFormat.format(item.getMileage());
					strBuffer.append(mileageScaleFactor);
				}
				break;
				case 16:
				{
					final String offset = CoordinateFormat.format(item.getOffset());
					strBuffer.append(offset);
				}
				break;
				default:
					break;
				}

				if (j >= 0) {
					final String separator = (delimeter == 1) ? " " : ","; 
					strBuffer.append(separator);
				}
			}
			final String strOutput = strBuffer.append("\r\n").toString();

			byte[] gbkBytes = null;
			try {
				gbkBytes = strOutput.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			if (gbkBytes != null && gbkBytes.length > 0) {
				fp.write(gbkBytes, gbkBytes.length);
			}
		}

		fp.closeFile();
		return 0;
	}

	public ExportFormat getItem(int index) {
		return items.get(index);
	}

	public String[] getHeaders() {
		return headers;
	}

	/**
	 * Builds one curve node per loaded point with its name, north, east and height, in the order
	 * the query returned them. It then saves the file and adds its path to the stakeout file list.
	 */
	protected int exportCurve(String filePath)
	{
		CurveWriter curveWriter = new CurveWriter();
        List<SurveyBaseItem> curveItems = this.loadSurveyItems();
		for (int i = 0; i < curveItems.size(); i++) {
            SurveyBaseItem item = curveItems.get(i);
			final tagCurveNode curveNode = new tagCurveNode();
			curveNode.setName(item.getPointName());
			curveNode.setNorth(item.getNorth());
			curveNode.setEast(item.getEast());
			curveNode.setHeight(item.getHigh());
			curveWriter.addNode(curveNode);
		}

		// The file must be saved before its path is passed to StakeoutFileManager.
		curveWriter.save(filePath);
		StakeoutFileManager.getInstance().addEntry(filePath);
		return 0;
	}

	/**
	 * Excludes records flagged deleted, then narrows by filterMode. Mode 1 keeps ModeOfCoor 0 to
	 * 3, 2 keeps ModeOfCoor 5, 3 keeps ModeOfCoor 4, 4 keeps TypeOfCoor 1 and 5 keeps TypeOfCoor
	 * 0; any other value adds no condition. The query sets no sort order.
	 */
	public List<SurveyBaseItem> loadSurveyItems(){
        org.greenrobot.greendao.query.QueryBuilder<SurveyBaseItem> query = SurveyItemManager.getInstance(null).getSurveyBaseDao().queryBuilder();
        query.where(SurveyBaseItemDao.Properties.IsDelete.notEq(true));
        switch (filterMode){
            case 1:
                query.where(SurveyBaseItemDao.Properties.ModeOfCoor.in(0, 1, 2, 3));
                break;
            case 2:
                query.where(SurveyBaseItemDao.Properties.ModeOfCoor.eq(5));
                break;
            case 3:
                query.where(SurveyBaseItemDao.Properties.ModeOfCoor.eq(4));
                break;
            case 4:
                query.where(SurveyBaseItemDao.Properties.TypeOfCoor.eq(1));
                break;
            case 5:
                query.where(SurveyBaseItemDao.Properties.TypeOfCoor.eq(0));
                break;
            default:
                break;
        }
        return query.list();
    }

    /**
     * Takes effect on the next loadSurveyItems call, so it must be called before the export it
     * should shape.
     */
    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }
}
