/*
 * Exports section survey points from the survey database in one of four text layouts, chosen by
 * type. exportFile validates the index and file name and resolves the final name. It then calls
 * loadPoints, which fills sectionPoints with one centre point per pile mileage and allPoints with
 * side points. Finally it runs a writer that, for each centre point, uses splitSides to gather
 * that mileage's left and right points. The options offsetLimit, sortByOffset, absoluteOffset and
 * accumulateMode live on the shared singleton and persist between exports, and getTypeFlags
 * switches some of them on. Output lines end in CRLF and are encoded as GB2312.
 */
package com.garnovex.export;


import com.garnovex.config.SurveyItemManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyBaseItemDao;
import com.garnovex.database.SurveyExtItem;
import com.garnovex.southcxxlib.utility.WriterFile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition;

public class SectionExporter extends SurveyExporter {

	/**
	 * Created lazily by getInstance and reused afterwards, so options set on it carry over to
	 * later exports.
	 */
	public static SectionExporter instance = null;

	/**
	 * Holds one centre point per pile mileage, in query order; each one drives one section in the
	 * output.
	 */
	private List<SectionPoint> sectionPoints = new ArrayList<SectionPoint>();
	/**
	 * Holds the side points for splitSides: every loaded point outside offsetLimit, plus the
	 * centre points when loadPoints is called with all set.
	 */
	private List<SectionPoint> allPoints = new ArrayList<SectionPoint>();
	/**
	 * With 0, each height difference is measured from the previous point on the same side; with
	 * any other value, all are measured from the centre point's height.
	 */
	private int accumulateMode = 0;
	/**
	 * Points with |offset| strictly below this count as centre points.
	 */
	private double offsetLimit = 0.5;
	/**
	 * When set, writeTextFile and both CSV writers sort each side by |offset|; writeCumulativeFile
	 * sorts regardless.
	 */
	private boolean sortByOffset = false;
	/**
	 * Only writeTextFile reads this, and only for left-side distance steps.
	 */
	private boolean absoluteOffset = false;

	/**
	 * Exchange sort in place by ascending |offset|, comparing every later element with position i:
	 * offsets -3, -1, -2 become -1, -2, -3. Null or single-element lists are untouched, and equal
	 * offsets may change order.
	 */
	private void sortPointsByOffset(List<SectionPoint> sub) {
		if (sub != null && sub.size() > 1)
		{
			int i,j;
			for (i=0; i < sub.size()-1; i++)
			{
				for (j = i+1; j < sub.size(); j++)
				{
					if (Math.abs(sub.get(j).offset) < Math.abs(sub.get(i).offset))
					{
						SectionPoint temp = sub.get(i);
						sub.set(i, sub.get(j));
						sub.set(j, temp);
					}
				}
			}
		}
	}

	/**
	 * Refills left with this pile mileage's points of negative offset and right with its points of
	 * positive offset. Mileages match within 0.0001, and points are taken in allPoints order.
	 * Points at exactly zero offset go to neither side. Returns false only when a list is null.
	 */
	private boolean splitSides(double pileMileage, List<SectionPoint> left, List<SectionPoint> right) {
		int i;
		boolean res = false;

		if (left != null && right != null)
		{
			// 清空
			left.clear();
			right.clear();
 
			// 读取桩号匹配的断面点，并将当前桩号的断面点分两侧存放
			for (i=0; i < allPoints.size(); i++)
			{
				SectionPoint p = allPoints.get(i);
				if (Math.abs(p.pileMileage - pileMileage) > 0.0001)
					continue;

				if(p.offset < 0)
					left.add(p);
				if (p.offset > 0)
					right.add(p);
			}
			res = true;
		}
		return res;
	}

	/**
	 * Writes a companion file named by replacing the last four characters of hdmName with .dmx, so
	 * road.hdm becomes road.dmx; a name shorter than four characters throws. Each centre point
	 * gives one line: pile mileage and height to three decimals, joined by separator. Always
	 * returns true, and exportFile ignores the result.
	 */
	private boolean writeDmxFile(String hdmName, String separator) {
		int i;
		String dmxName = hdmName.substring(0, hdmName.length()-4);
		dmxName += ".dmx";

		WriterFile writer = new WriterFile();
		writer.createFile(dmxName);
		for (i=0; i < sectionPoints.size(); i++)
		{
			SectionPoint p = sectionPoints.get(i);
			String line = String.format(Locale.ENGLISH, "%.3f%s%.3f\r\n", p.pileMileage, separator, p.height);
			byte[] buffer = null;
			// If GB2312 is unsupported, the exception is swallowed, buffer stays null and the line
			// is skipped; the other writers follow the same pattern.
			try {
				buffer = line.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {

			}
			if (buffer != null && buffer.length > 0)
				writer.write(buffer, buffer.length);
		}
		writer.closeFile();
		return true;
	}

	/**
	 * For each centre point, writes a pile mileage line, then a left line and a right line, each
	 * holding a count followed by distance and height-difference pairs; a side with no points
	 * gives an empty line. Always returns 0.
	 */
	private int writeTextFile(String fileName) {
		int i, j;
		List<SectionPoint> left = new ArrayList<SectionPoint>();
		List<SectionPoint> right = new ArrayList<SectionPoint>();
		WriterFile writer = new WriterFile();
		writer.createFile(fileName);

		for (i=0; i < sectionPoints.size(); i++)
		{
			SectionPoint p = sectionPoints.get(i);
			if (!splitSides(p.pileMileage, left, right))
				continue;

			// 写入桩号
			String line = String.format(Locale.ENGLISH, "%.3f\r\n", p.pileMileage);

			// 为左侧断面点按偏距排序
			if (sortByOffset)
				sortPointsByOffset(left);

			// 写个数和坐标
			if (left.size() > 0) {
				line += String.format("%d ", left.size());
				// Distances are steps from the previous point, starting at the centre's zero
				// offset, and heights are relative per accumulateMode. Example: centre height 10,
				// left offsets -2 and -5 with heights 9 and 8, mode 0 and absoluteOffset set give
				// 2 2.000 -1.000 3.000 -1.000; in other modes the second difference is -2.000.
				double lastOffset = 0;
				double acc = p.height;
				for (j = 0; j < left.size(); j++)
				{
					SectionPoint sub = left.get(j);
					double dx = sub.offset - lastOffset;
					lastOffset = sub.offset;
					if (absoluteOffset)
						dx = Math.abs(dx);
					line += String.format(Locale.ENGLISH, "%.3f %.3f ", dx, sub.height - acc);
					if (accumulateMode == 0)
						acc = sub.height;
				}
			}
			line += "\r\n";

			// 为右侧断面点按偏距排序
			if (sortByOffset)
				sortPointsByOffset(right);

			// 写个数和坐标
			if (right.size() > 0) {
				line += String.format("%d ", right.size());
				// The right side steps the same way, but its steps are never made absolute, since
				// absoluteOffset is applied on the left only.
				double lastOffset = 0;
				double acc = p.height;
				for (j = 0; j < right.size(); j++)
				{
					SectionPoint sub = right.get(j);
					double dx = sub.offset - lastOffset;
					lastOffset = sub.offset;
					line += String.format(Locale.ENGLISH, "%.3f %.3f ", dx, sub.height - acc);
					if (accumulateMode == 0)
						acc = sub.height;
				}
			}
			line += "\r\n";

			// 写入文件
			byte[] buffer = null;
			try {
				buffer = line.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			if (buffer != null && buffer.length > 0)
				writer.write(buffer, buffer.length);
		}
		writer.closeFile();
		return 0;
	}

	public static SectionExporter getInstance()	{
		if (instance == null)
			instance = new SectionExporter();
		return instance;
	}

	// 从数据库测量坐标中读取有效的断面测量点
	private boolean loadPoints(boolean all) {
		// Both lists are rebuilt from the database on every export, so nothing from a previous
		// export survives.
		int i, j;
		sectionPoints.clear();
		allPoints.clear();

		// Reads every saved item whose TypeOfSave is 43 or 44. For each, its extension record is
		// loaded by the same id for pile mileage and offset, while the height comes from the base
		// item. No rows means false, with both lists empty.
		List<SurveyBaseItem> list = SurveyItemManager.getInstance(null).getSurveyBaseDao().queryBuilder()
				.whereOr(SurveyBaseItemDao.Properties.TypeOfSave.eq(44), SurveyBaseItemDao.Properties.TypeOfSave.eq(43), new WhereCondition[0]).build().list();
		if (list.size() <= 0)
			return false;

		// 遍历断面测量点，去头部重复
		for (i=0; i < list.size(); i++)
		{
			SurveyBaseItem point = list.get(i);
			SurveyExtItem ext = SurveyItemManager.getInstance(null).getSurveyExtDao().load(point.getSurveyBaseId());
			SectionPoint sp = new SectionPoint(this);
			sp.pileMileage = ext.getPileMileage();
			sp.height = point.getHigh();
			sp.offset = ext.getOffset();

			// A centre candidate is kept only if it is the first seen for its pile mileage, within
			// 0.001; later ones are dropped, so query order decides which height is used.
			if (Math.abs(sp.offset) < offsetLimit)
			{
				// 排除点头部重复点
				boolean ignore =false;
				for (j=0; j < sectionPoints.size(); j++) {
					if (Math.abs(sectionPoints.get(j).pileMileage-sp.pileMileage) < 0.001) {
						ignore = true;
						break;
					}
				}

				// 添加点至sectionPoints
				if (ignore == false) {
					sectionPoints.add(sp);
				}
				// 添加点至allPoints
				if(all == true) {
					// With all set, centre points also become side candidates, and splitSides then
					// places any with a nonzero offset on a side.
					allPoints.add(sp);
				}
			} else {
				allPoints.add(sp);	//如果偏距不在正常范围，只添加至all
			}

		}

		// False when no centre point was found; exportFile then writes no file and returns 1.
		return sectionPoints.size() > 0;

	}

	/**
	 * Writes two rows per centre point. The first holds the pile mileage, then the left
	 * |offset|,height pairs. The second starts with an empty cell and holds the right pairs.
	 * Heights are absolute, offsets are always made positive, and absoluteOffset is not read.
	 * Example: mileage 12, a left point at offset -2 with height 9 and a right point at offset 3
	 * with height 9.5 give 12.000,2.000,9.000, and ,3.000,9.500,.
	 */
	private int writeCsvFile(String fileName) {
		int i, j;

		List<SectionPoint> left = new ArrayList<SectionPoint>();
		List<SectionPoint> right = new ArrayList<SectionPoint>();
		WriterFile writer = new WriterFile();
		writer.createFile(fileName);

		for (i=0; i < sectionPoints.size(); i++)
		{
			SectionPoint p = sectionPoints.get(i);
			if (!splitSides(p.pileMileage, left, right))
				continue;

			if (sortByOffset)
				sortPointsByOffset(left);

			// 写入桩号
			String line = String.format(Locale.ENGLISH, "%.3f,", p.pileMileage);

			if (left.size() > 0) {
				for (j = 0; j < left.size(); j++) {
					SectionPoint sub = left.get(j);
					line += String.format(Locale.ENGLISH, "%.3f,%.3f,", Math.abs(sub.offset), sub.height);
				}
			}
			line += "\r\n";

			if (sortByOffset)
				sortPointsByOffset(right);

			line += ",";
			if (right.size() > 0) {
				for (j = 0; j < right.size(); j++) {
					SectionPoint sub = right.get(j);
					line += String.format(Locale.ENGLISH, "%.3f,%.3f,", Math.abs(sub.offset), sub.height);
				}
			}
			line += "\r\n";

			byte[] buffer = null;
			try {
				buffer = line.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			if (buffer != null && buffer.length > 0)
				writer.write(buffer, buffer.length);

		}
		writer.closeFile();
		return 0;
	}

	/**
	 * Builds rows exactly as writeCsvFile does; its output differs only because exportFile loads
	 * with all set for this type.
	 */
	private int writeCsvPairs(String fileName) {
		int i, j;
		List<SectionPoint> left = new ArrayList<SectionPoint>();
		List<SectionPoint> right = new ArrayList<SectionPoint>();
		WriterFile writer = new WriterFile();
		writer.createFile(fileName);
		for (i=0; i < sectionPoints.size(); i++)
		{
			SectionPoint p = sectionPoints.get(i);
			if (!splitSides(p.pileMileage, left, right))
				continue;

			if (sortByOffset)
				sortPointsByOffset(left);

			// 写入桩号
			String line = String.format(Locale.ENGLISH, "%.3f,", p.pileMileage);

			if (left.size() > 0) {
				for (j = 0; j < left.size(); j++) {
					SectionPoint sub = left.get(j);
					line += String.format(Locale.ENGLISH, "%.3f,%.3f,", Math.abs(sub.offset), sub.height);
				}
			}
			line += "\r\n";

			if (sortByOffset)
				sortPointsByOffset(right);

			line += ",";
			if (right.size() > 0) {
				for (j = 0; j < right.size(); j++) {
					SectionPoint sub = right.get(j);
					line += String.format(Locale.ENGLISH, "%.3f,%.3f,", Math.abs(sub.offset), sub.height);
				}
			}
			line += "\r\n";

			byte[] buffer = null;
			try {
				buffer = line.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			if (buffer != null && buffer.length > 0)
				writer.write(buffer, buffer.length);
		}
		writer.closeFile();
		return 0;
	}

	/**
	 * For each centre point, writes a pile mileage line, then left and right lines of distance
	 * from the centre and height difference, with no counts; both sides are always sorted by
	 * |offset|. Example: centre height 10, right offsets 1 and 3 with heights 9.8 and 9.5 give
	 * 1.000 -0.200 3.000 -0.300 in mode 0, and -0.500 for the second point in other modes.
	 */
	private int writeCumulativeFile(String fileName) {
		int i, j;
		List<SectionPoint> left = new ArrayList<SectionPoint>();
		List<SectionPoint> right = new ArrayList<SectionPoint>();
		WriterFile writer = new WriterFile();
		writer.createFile(fileName);

		for (i=0; i < sectionPoints.size(); i++)
		{
			SectionPoint p = sectionPoints.get(i);
			if (!splitSides(p.pileMileage, left, right))
				continue;

			// 写入桩号
			String line = String.format(Locale.ENGLISH, "%.3f\r\n", p.pileMileage);

			sortPointsByOffset(left);

			if (left.size() > 0) {
				double acc = p.height;
				for (j = 0; j < left.size(); j++) {
					SectionPoint sub = left.get(j);
					line += String.format(Locale.ENGLISH, "%.3f %.3f ", Math.abs(sub.offset), sub.height - acc);
					if (accumulateMode == 0)
						acc = sub.height;
				}
			}
			line += "\r\n";

			sortPointsByOffset(right);

			if (right.size() > 0) {
				double acc = p.height;
				for (j = 0; j < right.size(); j++) {
					SectionPoint sub = right.get(j);
					line += String.format(Locale.ENGLISH, "%.3f %.3f ", sub.offset, sub.height - acc);
					if (accumulateMode == 0)
						acc = sub.height;
				}
			}
			line += "\r\n";

			byte[] buffer = null;
			try {
				buffer = line.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
			}
			if (buffer != null && buffer.length > 0)
				writer.write(buffer, buffer.length);
		}
		writer.closeFile();
		return 0;
	}

	// 获取支持的类型数量
	@Override
	public int getCount() {
		// Counts the entries of items, which setTypeNames fills with four.
		return items.size();
	}

	// 导出至文件
	@Override
	public int exportFile(int index, String fileName) {
		// Returns -1 for an index outside items, a null name, or a name starting with a dot.
		if (index < 0 || index >= getCount())
			return -1;

		if (fileName == null || fileName.indexOf('.') == 0)
			return -1;

		// The name is split at its last slash into directory and file, so it must contain one:
		// without a slash, lastIndexOf gives -1 and substring(0, -1) throws. The resolved name is
		// the one every writer uses.
		fileName = resolveFileName(
				fileName.substring(0, fileName.lastIndexOf('/')),
				fileName.substring(fileName.lastIndexOf('/')+1),
				getItem(index));

		// Stays 1 when loadPoints finds no centre point, so 1 means nothing was written, 0 means a
		// file was written, and -1 means an unknown type.
		int res = 1;
		switch(getItem(index).type) {
			case 0:		// Weid
				if(loadPoints(false))
				{
					// Types 0 and 1 first write the .dmx companion next to the main file, with a
					// space or a comma as separator.
					writeDmxFile(fileName, " ");
					res = writeTextFile(fileName);
				}
				break;
			case 1:		// Tian
				if(loadPoints(false))
				{
					writeDmxFile(fileName, ",");
					res = writeCsvFile(fileName);
				}
				break;
			case 2:		// 重庆
				// Only this type loads with all set, so near-centre points also feed the side
				// lists.
				if(loadPoints(true))
					res = writeCsvPairs(fileName);
				break;
			case 3:		// Haidi
				if(loadPoints(false))
					res = writeCumulativeFile(fileName);
				break;
			default:
				res = -1;
				break;
		}

		return res;
	}

	// 获取类型名称
	@Override
	public String getItemName(int index) {
		// Has no bounds check, unlike exportFile.
		return items.get(index).name;
	}

	// 中桩点的偏距阈值
	public void setOffsetLimit(double radius) {
		// Read on the next loadPoints; it does not reclassify points that are already loaded.
		offsetLimit = radius;
		return;
	}

	// 断面点是否需要按偏距排序
	public void setSortByOffset(boolean flag) {
		sortByOffset = flag;
		return;
	}

	// 偏距换为正值
	public void setAbsoluteOffset(boolean flag) {
		absoluteOffset = flag;
	}

	// 各类格式使用的设备名
	public void setTypeNames(String[] names) {
		// Always rebuilds the same four entries in type order 0 to 3, matching exportFile. Names
		// override the defaults by position, and missing ones keep the defaults.
		items.clear();

		// names must not be null, since its length is read.
		ExportFormat entry = new ExportFormat();
		entry.type = 0;
		entry.name = "Weid";
		if (names.length > 0)
			entry.name = names[0];
		// Types 0, 1 and 3 use hdm, whose four-character .hdm suffix writeDmxFile replaces; type 2
		// uses csv and writes no dmx.
		entry.extension = "hdm";
		items.add(entry);

		entry = new ExportFormat();
		entry.type = 1;
		entry.name = "Tian";
		if (names.length > 1)
			entry.name = names[1];
		entry.extension = "hdm";
		items.add(entry);

		entry = new ExportFormat();
		entry.type = 2;
		entry.name = "ChongQing";
		if (names.length > 2)
			entry.name = names[2];
		entry.extension = "csv";
		items.add(entry);

		entry = new ExportFormat();
		entry.type = 3;
		entry.name = "Haidi";
		if (names.length > 3)
			entry.name = names[3];
		entry.extension = "hdm";
		items.add(entry);
	}

	// 设置高差计算模式（0 为相对前一点）
	public void setAccumulateMode(int mode) {
		// Any value other than 0 measures every height difference from the centre point's height.
		accumulateMode = mode;
	}
	
	// 获取高差计算模式
	public int getAccumulateMode() {
		return accumulateMode;
	}

	// 获取类型的附加属性
	public boolean[] getTypeFlags(int index) {
		// Returns three flags per type, all false for an index out of range. As a side effect,
		// types 1 to 3 switch absoluteOffset on, and types 2 and 3 also switch sortByOffset on.
		// Nothing here switches them off, so later exports keep them until the setters change
		// them.
		boolean res[] = new boolean[3];
		if (index >=0 && index < getCount()) {
			switch (getItem(index).type) {
				case 0:
					res[0] = true;
					res[1] = true;
					res[2] = true;
					break;
				case 1:
					res[0] = false;
					res[1] = true;
					res[2] = false;
					absoluteOffset = true;
					break;
				case 2:
					res[0] = false;
					res[1] = false;
					res[2] = false;
					sortByOffset = true;
					absoluteOffset = true;
					break;
				case 3:
					res[0] = true;
					res[1] = false;
					res[2] = false;
					sortByOffset = true;
					absoluteOffset = true;
					break;
				default:
					res[0] = false;
					res[1] = false;
					res[2] = false;
					break;
			}
		}
		return res;
	}

	/**
	 * These report the current options, including any changes made by getTypeFlags.
	 */
	public double getOffsetLimit() { return offsetLimit; }
	public boolean isSortByOffset() { return sortByOffset; }
	public boolean isAbsoluteOffset() { return absoluteOffset; }
}
