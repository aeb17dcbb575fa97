/*
 * Exports power-line survey points to text files and to KML. A point is a survey item whose save
 * type is 61, and its extra records are loaded by its base id. export() checks the format index
 * and path, builds the output file path, then picks one writer method by the format's type. Each
 * writer returns 1 without creating a file when the EPLineDH DAO counts no rows. Otherwise it
 * walks the database's survey item list, formats one line or feature per matching point, writes it
 * and returns 0. initFormats fills the shared formats list whose positions export's formatIndex
 * refers to.
 */
package com.garnovex.epstar.export;

import android.content.Context;

import com.garnovex.coordtransform.ProjectType;
import com.garnovex.config.ProjectManager;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.EPLineDHExtItem;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.egstar.R;
import com.garnovex.export.ExportFormat;
import com.garnovex.export.GeoCoordinate;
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

public class EPLineExporter extends ExportTask {
	protected List<Integer> ptTypes = null;
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

	/*
	 * 特征点按类型
	 */
	@SuppressWarnings("unused")
	private int exportPointsPtType0(String pathName) {
		// An empty DH table stops the export here, before any output file is created, and the
		// caller receives 1 instead of 0.
		long count = DatabaseManager.getInstance(null).getEPLineDHDao().count();
		if(count == 0)
			return 1;        //没数据

		WriterFile writer = new WriterFile();
		writer.createFile(pathName);

		String str = null;
		byte[] bytes = null;

		//文件头
		str = "Rem Version A1.0.201501027\r\n";

		// If GB2312 is unsupported, bytes stays null and the guard below skips the header instead
		// of writing nothing-length data.
		try {
			bytes = str.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
		}
		if(bytes != null && bytes.length > 0)
			writer.write(bytes,bytes.length);

		// The survey item list is fetched again on every pass, and its size is checked each time.
		// Only items saved with type 61 have their DH and ext records loaded.
		for(int i = 0; i <  DatabaseManager.getInstance(null).getSurveyItems().size(); i++) {
			SurveyBaseItem baseItem = DatabaseManager.getInstance(null).getSurveyItems().get(i);
			if(baseItem.getTypeOfSave() == 61) {
				Long id = baseItem.getSurveyBaseId();
				EPLineDHExtItem dhItem = DatabaseManager.getInstance(null).getEPLineDHDao().load(id);
				SurveyExtItem extItem = DatabaseManager.getInstance(null).getSurveyExtDao().load(id);
				if(dhItem.getPtType() == 0) {
					// Builds 22 comma-separated fields, with fields 18 and 19 left empty and a
					// trailing comma before the checksum. Locale.ENGLISH keeps '.' as the decimal
					// mark. A north of 3000000.12345 prints as "3000000.123".
					str = String.format(Locale.ENGLISH, "%s,%.3f,%.3f,%.3f,%s,%d,%.2f,%d,%d,%.4f,%d,%.3f,%s,%s,%.3f,%.3f,%.3f,%s,%s,%s,%s,%s,",
							baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), baseItem.getCode(), dhItem.getPtType(), extItem.getMileage(),
							dhItem.getPoleType(), dhItem.getLinkCode(), dhItem.getGLAngle(), dhItem.getGouType(), dhItem.getGLWidth(),
							dhItem.getPtAfterSel(), dhItem.getPtBeforeSel(), extItem.getOffset(), baseItem.getHeightOfAntenna(), dhItem.getMeasureHigh(),
							"", "",
							baseItem.getPointName(), dateFormat.format(new Date(baseItem.getLocalTime())), dhItem.getNote());

					// The checksum covers the GB2312 bytes of the line so far. It is appended as
					// "*" plus hex padded with spaces to width 8, so 0x1A2B gives "*    1A2B". If
					// encoding fails, the line is written without it.
					try {
						bytes = str.getBytes("GB2312");
						str +=  String.format("*%8X", writer.computeCRC(bytes, bytes.length));
					} catch (UnsupportedEncodingException e) {
					}
					str +=  "\r\n";

					// Cleared so that a failed re-encoding cannot write the previous line's bytes
					// a second time.
					bytes = null;
					try {
						bytes = str.getBytes("GB2312");
					} catch (UnsupportedEncodingException e) {
					}
					if(bytes != null && bytes.length > 0)
						writer.write(bytes,bytes.length);
				}
			}
		}

		writer.closeFile();

		// Returns 0 even when no point had the requested type, leaving a file with only the header
		// line.
		return 0;
	}

	/*
	 * 特征点按类型
	 */
	@SuppressWarnings({"unused", "UnusedAssignment"})
	private int exportPointsPtType1(String pathName) {
		long count = DatabaseManager.getInstance(null).getEPLineDHDao().count();
		if(count == 0)
			return 1;        //没数据

		WriterFile writer = new WriterFile();
		writer.createFile(pathName);

		String str = null;
		byte[] bytes = null;

		//文件头
		str = "Rem Version A1.0.201501027\r\n";

		try {
			bytes = str.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
		}
		if(bytes != null && bytes.length > 0)
			writer.write(bytes,bytes.length);

		for(int i = 0; i <  DatabaseManager.getInstance(null).getSurveyItems().size(); i++) {
			SurveyBaseItem baseItem = DatabaseManager.getInstance(null).getSurveyItems().get(i);
			if(baseItem.getTypeOfSave() == 61) {
				Long id = baseItem.getSurveyBaseId();
				EPLineDHExtItem dhItem = DatabaseManager.getInstance(null).getEPLineDHDao().load(id);
				SurveyExtItem extItem = DatabaseManager.getInstance(null).getSurveyExtDao().load(id);
				// Works the same way as the type-0 exporter, but keeps only points whose ptType is
				// 1.
				if(dhItem.getPtType() == 1) {
					str = String.format(Locale.ENGLISH, "%s,%.3f,%.3f,%.3f,%s,%d,%.2f,%d,%d,%.4f,%d,%.3f,%s,%s,%.3f,%.3f,%.3f,%s,%s,%s,%s,%s,",
							baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), baseItem.getCode(), dhItem.getPtType(), extItem.getMileage(),
							dhItem.getPoleType(), dhItem.getLinkCode(), dhItem.getGLAngle(), dhItem.getGouType(), dhItem.getGLWidth(),
							dhItem.getPtAfterSel(), dhItem.getPtBeforeSel(), extItem.getOffset(), baseItem.getHeightOfAntenna(), dhItem.getMeasureHigh(),
							"", "",
							baseItem.getPointName(), dateFormat.format(new Date(baseItem.getLocalTime())), dhItem.getNote());

					try {
						bytes = str.getBytes("GB2312");
						str +=  String.format("*%8X", writer.computeCRC(bytes, bytes.length));
					} catch (UnsupportedEncodingException e) {
					}

					str +=  "\r\n";

					bytes = null;
					try {
						bytes = str.getBytes("GB2312");
					} catch (UnsupportedEncodingException e) {
					}
					if(bytes != null && bytes.length > 0)
						writer.write(bytes,bytes.length);
				}
			}
		}

		writer.closeFile();

		return 0;
	}

	/*
	 * 道亨段间角
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
	private int exportSpanAngle(String pathName) {
		long count = DatabaseManager.getInstance(null).getEPLineDHDao().count();
		if(count == 0)
			return 1;        //没数据

		// Collects a second, readable table, one row per type-61 point. It is appended to
		// SpanAngle.txt in the project root after the main file has been written.
		String strOnlyID = "";
		WriterFile writer = new WriterFile();
		writer.createFile(pathName);

		String str = null;
		byte[] bytes = null;

		String m_strRootPath = ProjectManager.getInstance().getRootPath();  //根路径
		// The side file is created if it is absent. Later exports append to it, so it grows with
		// each run.
		File fileInfo = new File(m_strRootPath, "SpanAngle.txt");
		if(!fileInfo.exists()) {
			try {
				fileInfo.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		//文件头
		str = "Rem Version A1.0.201501027\r\n";

		try {
			bytes = str.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
		}
		if(bytes != null && bytes.length > 0)
			writer.write(bytes,bytes.length);

		for(int i = 0; i <  DatabaseManager.getInstance(null).getSurveyItems().size(); i++) {
			SurveyBaseItem baseItem = DatabaseManager.getInstance(null).getSurveyItems().get(i);
			if(baseItem.getTypeOfSave() == 61) {
				Long id = baseItem.getSurveyBaseId();
				EPLineDHExtItem dhItem = DatabaseManager.getInstance(null).getEPLineDHDao().load(id);
				SurveyExtItem extItem = DatabaseManager.getInstance(null).getSurveyExtDao().load(id);

				{
					// The stored coordinate string is split on "L". Exactly six parts map, per the
					// header added below, to A north, east and elevation and then B north, east
					// and elevation.
					String strItem = dhItem.getCoordinate();
					String[] items = strItem.split("L");
					if(items.length == 6) {
						strOnlyID += String.format("%s,%s,%s,%s,%s,%s,%s,%s\r\n",baseItem.getPointName(),items[0],items[1],items[2],items[3],
								items[4],items[5], dateFormat.format(new Date(baseItem.getLocalTime())) );
					}
					else {
						// Any other part count still writes a row: the point name, six empty
						// fields and the date.
						strOnlyID += String.format("%s,%s,%s,%s,%s,%s,%s,%s\r\n",baseItem.getPointName(),"","","","","",
								"", dateFormat.format(new Date(baseItem.getLocalTime())) );
					}
				}

				//写跨测量
				double offset = extItem.getOffset();
				// An offset stored as exactly 1e10 is written as -1 in this file only. The other
				// exporters print the raw value.
				if(offset == 1e10)
					offset = -1;
				// For ptType 2, the eleventh field takes getPtCode(). All other types use
				// getGouType() there, as the other exporters do.
				if (dhItem.getPtType() == 2) {
					str = String.format(Locale.ENGLISH, "%s,%.3f,%.3f,%.3f,%s,%d,%.2f,%d,%d,%.4f,%d,%.3f,%s,%s,%.3f,%.3f,%.3f,%s,%s,%s,%s,%s,",
							baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), baseItem.getCode(), dhItem.getPtType(), extItem.getMileage(),
							dhItem.getPoleType(), dhItem.getLinkCode(), dhItem.getGLAngle(), dhItem.getPtCode(), dhItem.getGLWidth(),
							dhItem.getPtAfterSel(), dhItem.getPtBeforeSel(), offset, baseItem.getHeightOfAntenna(), dhItem.getMeasureHigh(),
							"", "",
							baseItem.getPointName(), dateFormat.format(new Date(baseItem.getLocalTime())), dhItem.getNote());
				}
				else {
					str = String.format(Locale.ENGLISH, "%s,%.3f,%.3f,%.3f,%s,%d,%.2f,%d,%d,%.4f,%d,%.3f,%s,%s,%.3f,%.3f,%.3f,%s,%s,%s,%s,%s,",
							baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), baseItem.getCode(), dhItem.getPtType(), extItem.getMileage(),
							dhItem.getPoleType(), dhItem.getLinkCode(), dhItem.getGLAngle(), dhItem.getGouType(), dhItem.getGLWidth(),
							dhItem.getPtAfterSel(), dhItem.getPtBeforeSel(), offset, baseItem.getHeightOfAntenna(), dhItem.getMeasureHigh(),
							"", "",
							baseItem.getPointName(), dateFormat.format(new Date(baseItem.getLocalTime())), dhItem.getNote());
				}

				try {
					bytes = str.getBytes("GB2312");
					str +=  String.format("*%8X", writer.computeCRC(bytes, bytes.length));
				} catch (UnsupportedEncodingException e) {
				}

				str +=  "\r\n";

				bytes = null;
				try {
					bytes = str.getBytes("GB2312");
				} catch (UnsupportedEncodingException e) {
				}
				if(bytes != null && bytes.length > 0)
					writer.write(bytes,bytes.length);
			}
		}

		// The header is prepended only after the loop, so it sits above the rows that this run
		// appends. Each run therefore adds its own header.
		strOnlyID = "道亨点名，A点北坐标，A点东坐标，A点高程，B点北坐标，B点东坐标，B点高程，时间\r\n" + strOnlyID;

		try {
			// Opened in append mode. Any exception is printed and ignored, and the main file is
			// still closed and 0 is returned.
			FileOutputStream stream = new FileOutputStream(fileInfo, true);
			try {
				// getBytes() without a charset uses the platform default, UTF-8 on Android, while
				// the main file is GB2312.
				stream.write(strOnlyID.getBytes());
			} finally {
				stream.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		writer.closeFile();

		return 0;
	}

	@Override
	public int export(int formatIndex, String pathName) {
		// Returns -1 for an index outside the registered formats or for a null path.
		if(formatIndex < 0 || formatIndex >= this.getFormatCount() || pathName == null) return -1;
		
		// A path that begins with '.' is rejected.
		if(pathName.indexOf('.') == 0) return -1;

		// pathName must contain '/', or substring(0, -1) throws. For example, "/sdcard/out/line1"
		// splits into path "/sdcard/out" and name "line1".
		String path = pathName.substring(0,pathName.lastIndexOf('/'));
		String name = pathName.substring(pathName.lastIndexOf('/') + 1);
		String filePathName = buildFilePath(path, name, getFormat(formatIndex));
		
		// The switch uses the format's type, not its list position. Types 3 and 4 reach the two
		// point-type exporters only if such formats are in the list.
		switch(getFormat(formatIndex).type){
		case 0:
			return exportSpanAngle(filePathName);   //段间角
		case 1:
			return exportKml(filePathName, 0);
		case 2:
			return exportDat(filePathName, 0, false);
		case 3:
			return  exportPointsPtType0(filePathName);
		case 4:
			return  exportPointsPtType1(filePathName);
		default:
			return -1;
		}
	}

	/**
	 * Writes each type-61 point as a single-coordinate feature, using latitude, longitude and
	 * altitude rather than the projected north and east.
	 */
	protected int exportKml(String filePathName, int coordType){
		long count = DatabaseManager.getInstance(null).getEPLineDHDao().count();
		if(count == 0)
		{
			return 1;        //没数据
		}

		KmlWriter writer = new KmlWriter();
		writer.openFile(filePathName, true);

		// Unlike the text exporters, this one loads no SurveyExtItem, because only base fields and
		// the DH note are used.
		for(int i = 0; i <  DatabaseManager.getInstance(null).getSurveyItems().size(); i++) {
			SurveyBaseItem baseItem = DatabaseManager.getInstance(null).getSurveyItems().get(i);
			if(baseItem.getTypeOfSave() != 61)
				continue;

			Long id = baseItem.getSurveyBaseId();
			EPLineDHExtItem dhItem = DatabaseManager.getInstance(null).getEPLineDHDao().load(id);

			// The point name becomes the feature name and the DH note becomes its description.
			// geometryType 0 is used for every feature.
			KmlFeature item = new KmlFeature();
			item.name = baseItem.getPointName();
			item.description = dhItem.getNote();
			item.geometryType = 0;

			List<GeoCoordinate> points = new ArrayList<GeoCoordinate>();

			GeoCoordinate point = new GeoCoordinate();
			point.latitude = baseItem.getLatitude();
			point.longitude = baseItem.getLongitude();
			point.altitude = baseItem.getAltitude();

			points.add(point);

			item.coordinates = new ArrayList<GeoCoordinate>(points);

			writer.writeFeature(item);
		}

		// finish() is called once, after every feature has been written.
		writer.finish();

		return 0;
	}

	//道亨格式文件
	protected int exportDat(String filePathName, int coordType,boolean bNoZ) {
		long count = DatabaseManager.getInstance(null).getEPLineDHDao().count();
		if(count == 0)
		{
			return 1;        //没数据
		}

		WriterFile writer = new WriterFile();
		writer.createFile(filePathName);

		String str = null;
		byte[] bytes = null;

		//文件头
		str = "点名,北,东,高,编码,点类型,里程,杆型,标注跨越物(连线编码),跨越角,沟路连码,沟路宽,后中断面点,前中断面点,边桩放样平距,天线高,量高,起点J,终点J,点名,日期,备注\r\n";

		try {
			bytes = str.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
		}
		if(bytes != null && bytes.length > 0)
			writer.write(bytes,bytes.length);

		for(int i = 0; i <  DatabaseManager.getInstance(null).getSurveyItems().size(); i++) {
			SurveyBaseItem baseItem = DatabaseManager.getInstance(null).getSurveyItems().get(i);
			if(baseItem.getTypeOfSave() != 61)
				continue;

			Long id = baseItem.getSurveyBaseId();
			EPLineDHExtItem dhItem = DatabaseManager.getInstance(null).getEPLineDHDao().load(id);
			SurveyExtItem extItem = DatabaseManager.getInstance(null).getSurveyExtDao().load(id);

			// Integer-valued DH fields use %s here rather than %d, so they are printed through
			// their string form.
			String format = "%s,%.3f,%.3f,%.3f,%s,%s,%.2f,%s,%s,%.4f,%s,%.3f,%s,%s,%.3f,%.3f,%.3f,%s,%s,%s,%s,%s\r\n";
			// When the coordinate transform's projection type is PT_NULL, north and east get nine
			// decimal places instead of three. For example, 3000000.123456789 is printed in full
			// rather than as "3000000.123".
			if(ProjectManager.getInstance().getCoordTransform().getProjectType() == ProjectType.PT_NULL)
				format = "%s,%.9f,%.9f,%.3f,%s,%s,%.2f,%s,%s,%.4f,%s,%.3f,%s,%s,%.3f,%.3f,%.3f,%s,%s,%s,%s,%s\r\n";

			// Dates here use the compact yyyyMMdd pattern, while the other text exporters use the
			// dashed yyyy-MM-dd pattern.
			str = String.format(Locale.ENGLISH, format,
					baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), baseItem.getCode(), dhItem.getPtType(), extItem.getMileage(),
					dhItem.getPoleType(), dhItem.getLinkCode(), dhItem.getGLAngle(), dhItem.getGouType(), dhItem.getGLWidth(),
					dhItem.getPtAfterSel(), dhItem.getPtBeforeSel(), extItem.getOffset(), baseItem.getHeightOfAntenna(), dhItem.getMeasureHigh(),
					"", "",
					baseItem.getPointName(), compactDateFormat.format(new Date(baseItem.getLocalTime())), dhItem.getNote());

			bytes = null;
			try {
				bytes = str.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			if(bytes != null && bytes.length > 0)
				writer.write(bytes,bytes.length);
		}

		writer.closeFile();

		return 0;
	}
	
	/**
	 * The list order sets formatIndex: 0 gives the "dhd" format of type 0, 1 gives KML of type 1,
	 * and 2 gives "dat" of type 2. Types 0 and 2 share one display name string.
	 */
	@Override
	public void initFormats(Context c) {
		// clear current formats
		formats.clear();
		
		// build various formats according to different type
		ExportFormat format ;
		format = new ExportFormat();
		format.type = 0;
		format.name = c.getResources().getString(R.string.EPLineDaoHengData);
		format.extension ="dhd";
		formats.add(format);

		format = new ExportFormat();
		format.type = 1;
		format.name = c.getResources().getString(R.string.EPLineGoogEarthleData);
		format.extension ="kml";
		formats.add(format);

		format = new ExportFormat();
		format.type = 2;
		format.name = c.getResources().getString(R.string.EPLineDaoHengData);
		format.extension ="dat";
		formats.add(format);
	}

}
