/*
 * Collects raw position samples for one control point, trims outliers to compute an averaged
 * coordinate, and writes an HTML report encoded as GB2312. Callers obtain the shared object
 * through getInstance, set the name, antenna height and times, and add samples with addRecord.
 * They must then call computeAverage before writeReport, because every report section reads the
 * entries list and the average that computeAverage fills. writeReport joins head, summary, grid
 * and geodetic coordinate tables, deviation table and footer into one file in that order, building
 * each section as a string and then converting it to bytes.
 */
package com.garnovex.report;

import android.content.Context;

import com.garnovex.egstar.R;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.southcxxlib.utility.WriterFile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ControlPointReport {
	Context context = null;
	static ControlPointReport instance = null;
	String pointName = "";
	double antennaHeight = 0f;
	/**
	 * Every raw sample added through addRecord; the deviation table and the total and grade counts
	 * run over all of these, not only the retained entries.
	 */
	ArrayList<CoordinateResult> records = null;
	/**
	 * Samples that survived trimming in computeAverage, in the order it leaves them; the
	 * coordinate tables show at most the first four.
	 */
	ArrayList<ReportEntry> entries = null;
	/**
	 * Result of the last computeAverage; the coordinate tables and the deviation table measure
	 * against it.
	 */
	CoordinateResult average = null;
	long startTime = 0;
	long endTime = 0;
	/**
	 * Both tolerances serve twice: as the spread that triggers trimming in computeAverage, and as
	 * the limit beyond which a deviation cell is drawn in the STYLE4 class.
	 */
	double horizontalTolerance = 0.1;
	double verticalTolerance = 0.1;
	/** Antenna height mode (as AntennaHeightConfig) the report height is measured to. */
	int heightMode = 0;

	/**
	 * Lazily creates the single shared report on the first call; later calls return it unchanged
	 * and ignore their context argument. The lists must exist before reset runs, since reset
	 * clears them.
	 */
	public static ControlPointReport getInstance(Context context) {
		if (instance == null) {
			instance = new ControlPointReport();
			instance.context = context;
			instance.records = new ArrayList<CoordinateResult>();
			instance.entries = new ArrayList<ReportEntry>();
			instance.reset();
		}
		return instance;
	}

	/**
	 * Returns null if the platform lacks the GB2312 charset; writeReport then skips that section
	 * instead of writing it.
	 */
	private byte[] encodeGb2312(String string) {
		byte[] result = null;
		try {
			result = string.getBytes("GB2312");
		} catch(UnsupportedEncodingException ex) {
		}
		return result;
	}

	private byte[] buildHead() {
		String html = "<HTML>\r\n";
		html += "<head>\r\n";
		// The declared charset matches the encoding used by encodeGb2312, so viewers decode the
		// resource strings as they were written.
		html += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\" />\r\n";
		html += String.format("<title>%s</title>\r\n", context.getResources().getString(R.string.ControlPointReportTitle));
		html += "<style type=\"text/css\">\r\n";
		html += "<!--\r\n";
		// STYLE4 marks out-of-tolerance values and a partial grade; STYLE5 marks the title and a
		// full grade.
		html += ".STYLE4 {color: #FF0000}\r\n";
		html += ".STYLE5 {color: #225AD9}\r\n";
		html += "-->\r\n";
		html += "</style>\r\n";
		html += "</head>\r\n\r\n";
		return encodeGb2312(html);
	}

	private byte[] buildSummary() {
		String html = "<body>\r\n";
		html += String.format("<h2 align=\"center\" class=\"STYLE5\">%s(V2014)</h2>\r\n", context.getResources().getString(R.string.ControlPointReportTitle));
		html += String.format("<tr><td>%s: </td><td><font face=arial><b>%s</b></font><td></tr>", context.getResources().getString(R.string.ControlPointReportPtName), pointName);
		// Integer percentage of retained entries over raw records, truncated: 7 of 10 gives 70,
		// and 2 of 3 gives 66. Only writeReport's check that records is non-empty keeps this from
		// dividing by zero.
		int grade = entries.size() * 100 / records.size();
		// Only equal counts get the full-grade line; anything else shows the percentage in STYLE4.
		if (grade == 100) {
			html += String.format("<h3 class=\"STYLE5\">%s</h3>\r\n", context.getResources().getString(R.string.ControlPointReportGradeAll));
		} else {
			html += String.format("<h3 class=\"STYLE4\">%s</h3>\r\n", String.format(context.getResources().getString(R.string.ControlPointReportGrade), grade) + "%");
		}
		html += String.format("<p>%s: %.2fm</p>\r\n", context.getResources().getString(R.string.setting_item_collect_conditionantenna_high), antennaHeight);
		// The cast applies to the difference before the division by 1000, so 125400 becomes 125.
		html += String.format("<p>%s: %ds</p>\r\n", context.getResources().getString(R.string.ControlPointReportObservationTime), (int)(endTime - startTime) / 1000);
		return encodeGb2312(html);
	}

	private byte[] buildNehTable() {
		String html = String.format("<p>%s</p>\r\n", context.getResources().getString(R.string.ControlPointReportTitleNEH));
		html += "<table width=\"934\" border=\"1\">\r\n";
		html += "<tr>\r\n";
		html += String.format("<th width=\"91\" rowspan=\"2\" scope=\"col\">%s</th>\r\n", context.getResources().getString(R.string.SurveyPointFieldName));
		html += String.format("<th width=\"58\" rowspan=\"2\" align=\"center\" valign=\"middle\" nowrap scope=\"col\">%s</th>\r\n", context.getResources().getString(R.string.RoadDesignCurveNodeItemInfoSerial));
		html += String.format("<th colspan=\"3\" scope=\"col\">%s</th>\r\n", context.getResources().getString(R.string.ControlPointReportObservationData));
		html += String.format("<th colspan=\"3\" scope=\"col\">%s</th>\r\n", context.getResources().getString(R.string.ControlPointReportCoordAverage));
		html += "</tr>\r\n";
		html += "<tr>\r\n";
		html += String.format("<td height=\"19\">%s</td>\r\n", context.getResources().getString(R.string.ControlPointReportCoordNorth));
		html += String.format("<td>%s</td>\r\n", context.getResources().getString(R.string.ControlPointReportCoordEast));
		html += String.format("<td>%s</td>\r\n", context.getResources().getString(R.string.ControlPointReportCoordHigh));
		html += String.format("<td height=\"19\">%s</td>\r\n", context.getResources().getString(R.string.ControlPointReportCoordNorth));
		html += String.format("<td>%s</td>\r\n", context.getResources().getString(R.string.ControlPointReportCoordEast));
		html += String.format("<td>%s</td>\r\n", context.getResources().getString(R.string.ControlPointReportCoordHigh));
		html += "</tr>\r\n";
		html += "<tr>\r\n";
		// The point name cell spans four rows and the first sample shares its row, so each later
		// sample only opens a new row with its serial and coordinates.
		html += String.format("<th rowspan=\"4\" scope=\"row\">%s</th>\r\n", pointName);
		// Lists at most four samples, even when computeAverage kept more.
		for (int i = 0; i < entries.size() && i < 4; i ++) {
			if (i == 0) {
				html += String.format("<td height=\"19\" width=\"58\">%s</td>\r\n", entries.get(i).serial);
				html += String.format("<td width=\"106\">%.3f </td>\r\n", entries.get(i).point.getNorth());
				html += String.format("<td width=\"106\">%.3f </td>\r\n", entries.get(i).point.getEast());
				html += String.format("<td width=\"106\">%.3f </td>\r\n", entries.get(i).point.getElevation());
				// The average cells span the same four rows and are emitted only with the first
				// sample.
				html += String.format("<td width=\"106\" rowspan=\"4\">%.3f</td>\r\n", average.getNorth());
				html += String.format("<td width=\"106\" rowspan=\"4\">%.3f</td>\r\n", average.getEast());
				html += String.format("<td width=\"106\" rowspan=\"4\">%.3f</td>\r\n", average.getElevation());
				html += "</tr>\r\n";
			} else {
				html += "<tr>\r\n";
				html += String.format("<td height=\"19\">%s</td>\r\n", entries.get(i).serial);
				html += String.format("<td>%.3f </td>\r\n", entries.get(i).point.getNorth());
				html += String.format("<td>%.3f </td>\r\n", entries.get(i).point.getEast());
				html += String.format("<td>%.3f </td>\r\n", entries.get(i).point.getElevation());
				html += "</tr>\r\n";
			}
		}
		html += "</table>\r\n";
		return encodeGb2312(html);
	}

	private byte[] buildBlhTable() {
		String html = String.format("<p>%s</p>\r\n", context.getResources().getString(R.string.ControlPointReportTitleBLH));
		html += "<table width=\"934\" border=\"1\">\r\n";
		html += "<tr>\r\n";
		html += String.format("<th width=\"91\" rowspan=\"2\" scope=\"col\">%s</th>\r\n", context.getResources().getString(R.string.SurveyPointFieldName));
		html += String.format("<th width=\"58\" rowspan=\"2\" align=\"center\" valign=\"middle\" nowrap scope=\"col\">%s</th>\r\n", context.getResources().getString(R.string.RoadDesignCurveNodeItemInfoSerial));
		html += String.format("<th colspan=\"3\" scope=\"col\">%s</th>\r\n", context.getResources().getString(R.string.ControlPointReportObservationData));
		html += String.format("<th colspan=\"3\" scope=\"col\">%s</th>\r\n", context.getResources().getString(R.string.ControlPointReportCoordAverage));
		html += "</tr>\r\n";
		html += "<tr>\r\n";
		html += String.format("<td height=\"19\">%s</td>\r\n", context.getResources().getString(R.string.ControlPointReportCoordB));
		html += String.format("<td>%s</td>\r\n", context.getResources().getString(R.string.ControlPointReportCoordL));
		html += String.format("<td>%s</td>\r\n", context.getResources().getString(R.string.ControlPointReportCoordH));
		html += String.format("<td height=\"19\">%s</td>\r\n", context.getResources().getString(R.string.ControlPointReportCoordB));
		html += String.format("<td>%s</td>\r\n", context.getResources().getString(R.string.ControlPointReportCoordL));
		html += String.format("<td>%s</td>\r\n", context.getResources().getString(R.string.ControlPointReportCoordH));
		html += "</tr>\r\n";
		html += "<tr>\r\n";
		// Same layout as the grid table, but latitude and longitude go through
		// CoordinateFormat.formatAngle and the height is the geodetic one.
		html += String.format("<th rowspan=\"4\" scope=\"row\">%s</th>\r\n", pointName);
		for (int i = 0; i < entries.size() && i < 4; i ++) {
			if (i == 0) {
				html += String.format("<td height=\"19\" width=\"58\">%s</td>\r\n", entries.get(i).serial);
				html += String.format("<td width=\"106\">%s </td>\r\n", CoordinateFormat.formatAngle(entries.get(i).point.getLatitude(), 1, 10));
				html += String.format("<td width=\"106\">%s </td>\r\n", CoordinateFormat.formatAngle(entries.get(i).point.getLongitude(), 1, 10));
				html += String.format("<td width=\"106\">%.3f </td>\r\n", entries.get(i).point.getGeodeticHeight());
				html += String.format("<td width=\"106\" rowspan=\"4\">%s</td>\r\n", CoordinateFormat.formatAngle(average.getLatitude(), 1, 10));
				html += String.format("<td width=\"106\" rowspan=\"4\">%s</td>\r\n", CoordinateFormat.formatAngle(average.getLongitude(), 1, 10));
				html += String.format("<td width=\"106\" rowspan=\"4\">%.3f</td>\r\n", average.getGeodeticHeight());
				html += "</tr>\r\n";
			} else {
				html += "<tr>\r\n";
				html += String.format("<td height=\"19\">%s</td>\r\n", entries.get(i).serial);
				html += String.format("<td>%s </td>\r\n", CoordinateFormat.formatAngle(entries.get(i).point.getLatitude(), 1, 10));
				html += String.format("<td>%s </td>\r\n", CoordinateFormat.formatAngle(entries.get(i).point.getLongitude(), 1, 10));
				html += String.format("<td>%.3f </td>\r\n", entries.get(i).point.getGeodeticHeight());
				html += "</tr>\r\n";
			}
		}
		html += "</table>\r\n";
		return encodeGb2312(html);
	}

	private byte[] buildRecordTable() {
		String html = String.format("<p>%s</p>\r\n", context.getResources().getString(R.string.ControlPointReportRecordData));
		html += "<table width=\"200\" border=\"1\">\r\n";
		html += "<tr>\r\n";
		html += String.format("<th scope=\"col\">%s </th>\r\n", context.getResources().getString(R.string.RoadDesignCurveNodeItemInfoSerial));
		html += "<th scope=\"col\">Δx  </th>\r\n";
		html += "<th scope=\"col\">Δy  </th>\r\n";
		html += "<th scope=\"col\">Δh  </th>\r\n";
		html += "</tr>\r\n";

		// Accumulators for the sum of squared horizontal deviations, the largest horizontal
		// deviation, and the signed vertical deviation of largest magnitude.
		double error_sum2 = 0f;
		double max_horizontal_err = 0f;
		double max_vertical_err = 0f;
		// Iterates over every raw record, so samples trimmed out by computeAverage also get a row
		// here.
		for (int i = 0; i < records.size(); i ++) {
			CoordinateResult r = records.get(i);
			double x = r.getNorth() - average.getNorth();
			double y = r.getEast() - average.getEast();
			double z = r.getElevation() - average.getElevation();
			// Horizontal deviation is the planar distance: x 0.03 and y 0.04 give 0.05.
			double horizontal = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
			error_sum2 += Math.pow(horizontal, 2);
			max_horizontal_err = Math.max(max_horizontal_err, horizontal);
			// Keeps the sign of the extreme value: vertical deviations 0.02, -0.05 and 0.03 leave
			// -0.05.
			if (Math.abs(max_vertical_err) < Math.abs(z)) {
				max_vertical_err = z;
			}

			html += "<tr>\r\n";
			html += String.format("<td>%s</td>\r\n", String.format("%d", i + 1));
			// Each component is checked on its own; the horizontal tolerance applies to both x and
			// y.
			if (Math.abs(x) <= horizontalTolerance) {
				html += String.format("<td width=\"80\">%.3f</td>\r\n", x);
			} else {
				html += String.format("<td width=\"80\"><span class=\"STYLE4\">%.3f</span></td>\r\n", x);
			}
			if (Math.abs(y) <= horizontalTolerance) {
				html += String.format("<td width=\"80\">%.3f</td>\r\n", y);
			} else {
				html += String.format("<td width=\"80\"><span class=\"STYLE4\">%.3f</span></td>\r\n", y);
			}
			if (Math.abs(z) <= verticalTolerance) {
				html += String.format("<td width=\"80\">%.3f</td>\r\n", z);
			} else {
				html += String.format("<td width=\"80\"><span class=\"STYLE4\">%.3f</span></td>\r\n", z);
			}
			html += "</tr>\r\n";
		}
		html += "</table>\r\n";

		html += String.format("<p>%s</p>\r\n", context.getResources().getString(R.string.ControlPointReportStatistics));
		html += "<table width=\"200\" border=\"1\">\r\n";
		html += "<tr>\r\n";
		html += String.format("<th scope=\"row\">%s</th>\r\n", context.getResources().getString(R.string.ControlPointReportMidError));
		// Root mean square of the horizontal deviations, scaled by 1000 and truncated. A squared
		// sum of 0.0008 over 2 entries gives sqrt(0.0004) = 0.02, shown as 20. The sum spans all
		// records, but the divisor is the retained entry count.
		html += String.format("<td>%d</td>\r\n", (int)(Math.sqrt(error_sum2 / entries.size()) * 1000));
		html += "<tr>\r\n";
		html += String.format("<th scope=\"row\">%s</th>\r\n", context.getResources().getString(R.string.ControlPointReportErrorNE));
		html += String.format("<td>%d</td>\r\n", (int)(max_horizontal_err * 1000));
		html += "<tr>\r\n";
		html += String.format("<th scope=\"row\">%s</th>\r\n", context.getResources().getString(R.string.ControlPointReportErrorH));
		// The int cast truncates toward zero and keeps the sign, so -0.0456 prints as -45.
		html += String.format("<td>%d</td>\r\n", (int)(max_vertical_err * 1000));
		html += "<tr>\r\n";
		html += String.format("<th scope=\"row\">%s</th>\r\n", context.getResources().getString(R.string.ControlPointReportRecordTotalNum));
		html += String.format("<td>%d</td>\r\n", records.size());
		html += "</tr>\r\n";
		html += "<tr>\r\n";
		html += String.format("<th scope=\"row\">%s</th>\r\n", context.getResources().getString(R.string.ControlPointReportRecordEligibleNum));
		html += String.format("<td>%d</td>\r\n", entries.size());
		html += "</tr>\r\n";
		html += "<tr>\r\n";
		html += String.format("<th scope=\"row\">%s</th>\r\n", context.getResources().getString(R.string.ControlPointReportRecordOverNum));
		// The rejected count is raw records minus retained entries.
		html += String.format("<td>%d</td>\r\n", records.size() - entries.size());
		html += "</tr>\r\n";
		html += "<tr>\r\n";
		html += String.format("<th scope=\"row\">%s</th>\r\n", context.getResources().getString(R.string.ControlPointReportRecordGrade));
		html += String.format("<td>%d</td>\r\n", entries.size() * 100 / records.size());
		html += "</tr>\r\n";
		return encodeGb2312(html);
	}

	private byte[] buildFooter() {
		// Closes the statistics table, which buildRecordTable leaves open, before ending the body.
		String html = "</table>\r\n";
		html += "<p>&nbsp; </p>\r\n";
		html += "</body>\r\n";
		html += "</html>\r\n";
		return encodeGb2312(html);
	}

	/**
	 * 
	 * @param src coordinate results
	 * @return center coordinate
	 */
	public CoordinateResult computeAverage(ArrayList<CoordinateResult> src) {
		// Rebuilds entries from src with 1-based serials. src must hold at least one point,
		// because the trimming steps read the first and last entry unconditionally.
		entries.clear();
		for (int i = 0; i < src.size(); i ++) {
			ReportEntry entry = new ReportEntry(this);
			entry.serial = String.format("%d", i + 1);
			entry.point = src.get(i);
			entries.add(entry);
		}
		
		// Only for PT_NULL projects, both tolerance fields are divided by 103000 in place. The
		// scaled values therefore remain for later calls and for buildRecordTable.
		if (ProjectManager.getInstance().getCoordTransform().getProjectType() == ProjectType.PT_NULL) {
			horizontalTolerance /= 103000;
			verticalTolerance /= 103000;
		}
		
		//sort by elevation
		for (int i = 1; i < entries.size(); i ++) {
			// Stable ascending insertion sort: entry i moves before the first earlier entry that
			// is higher. Elevations 5, 3, 4 become 3, 5, 4 and then 3, 4, 5.
			int n;
			for (n = 0; n < i; n ++) {
				if (entries.get(i).point.getElevation() < entries.get(n).point.getElevation()) {
					break;
				}
			}
			if (n < i) {
				ReportEntry record = entries.get(i);
				entries.remove(i);
				entries.add(n, record);
			}
		}
		
		// Trims only when the elevation spread exceeds the tolerance. The value at index size/2
		// acts as the centre, and entries farther than half the tolerance from it are dropped.
		// With tolerance 0.1 and elevations 10.01, 10.02, 10.05 and 10.30, the centre is 10.05 and
		// only 10.30 goes. The centre itself always stays, so the list never empties.
		if (entries.get(entries.size() - 1).point.getElevation() - entries.get(0).point.getElevation() > verticalTolerance) {
			float half_value = entries.get(entries.size() / 2).point.getElevation();
			// Walking backwards leaves the indices of entries still to visit unchanged as others
			// are removed.
			for (int i = entries.size() - 1; i >= 0; i --) {
				if (Math.abs(half_value - entries.get(i).point.getElevation()) > (verticalTolerance / 2)) {
					entries.remove(i);
				}
			}
		}

		//sort by x
		for (int i = 1; i < entries.size(); i ++) {
			int n;
			for (n = 0; n < i; n ++) {
				if (entries.get(i).point.getNorth() < entries.get(n).point.getNorth()) {
					break;
				}
			}
			if (n < i) {
				ReportEntry record = entries.get(i);
				entries.remove(i);
				entries.add(n, record);
			}
		}

		// Same trim on the north values, against the horizontal tolerance.
		if (entries.get(entries.size() - 1).point.getNorth() - entries.get(0).point.getNorth() > horizontalTolerance) {
			double half_value = entries.get(entries.size() / 2).point.getNorth();
			for (int i = entries.size() - 1; i >= 0; i --) {
				if (Math.abs(half_value - entries.get(i).point.getNorth()) > (horizontalTolerance / 2)) {
					entries.remove(i);
				}
			}
		}

		//sort by x again
		for (int i = 1; i < entries.size(); i ++) {
			int n;
			for (n = 0; n < i; n ++) {
				if (entries.get(i).point.getNorth() < entries.get(n).point.getNorth()) {
					break;
				}
			}
			if (n < i) {
				ReportEntry record = entries.get(i);
				entries.remove(i);
				entries.add(n, record);
			}
		}

		// Applies the same north trim to the list already trimmed above.
		if (entries.get(entries.size() - 1).point.getNorth() - entries.get(0).point.getNorth() > horizontalTolerance) {
			double half_value = entries.get(entries.size() / 2).point.getNorth();
			for (int i = entries.size() - 1; i >= 0; i --) {
				if (Math.abs(half_value - entries.get(i).point.getNorth()) > (horizontalTolerance / 2)) {
					entries.remove(i);
				}
			}
		}

		ArrayList<CoordinateResult> points = new ArrayList<CoordinateResult>();
		for (int i = 0; i < entries.size(); i ++) {
			points.add(entries.get(i).point);
		}
		// First average over all surviving entries; it is the centre for the distance ranking
		// below.
		average = CoordinateFormat.average(points);
		
		//keep only the 4 samples nearest the center
		if (entries.size() > 4) {
			ArrayList<Double> distances = new ArrayList<Double>();
			for (int i = 0; i < entries.size(); i ++) {
				// Planar distance to that average; elevation plays no part in this ranking.
				double distance = Math.sqrt(Math.pow(average.getNorth() - entries.get(i).point.getNorth(), 2) +
						Math.pow(average.getEast() - entries.get(i).point.getEast(), 2));
				distances.add(distance);
			}
			for (int i = 1; i < distances.size(); i ++) {
				int n;
				for (n = 0; n < i; n ++) {
					if (distances.get(i) < distances.get(n)) {
						break;
					}
				}
				if (n < i) {
					// Moves the entry and its distance together, so both lists stay index-aligned
					// while the insertion sort reorders them.
					ReportEntry record = entries.get(i);
					entries.remove(i);
					entries.add(n, record);
					
					double value = distances.get(i);
					distances.remove(i);
					distances.add(n, value);
				}
			}
			points.clear();
			// After sorting, the first four entries are the nearest. The average is recomputed
			// from just these and its point count set to 4, while entries keeps the rest for the
			// report counts.
			for (int i = 0; i < 4; i ++) {
				points.add(entries.get(i).point);
			}
			average = CoordinateFormat.average(points);
			average.setPointCount((short)4);
		}

		// With four or fewer survivors, the first average is returned unchanged.
		return average;
	}

	/**
	 * Clears the per-point data but keeps the tolerances, the height mode and the last average.
	 */
	public void reset() {
		startTime = endTime = 0;
		pointName = "";
		antennaHeight = 0f;
		records.clear();
		entries.clear();
	}

	public void setAntennaHeight(double antennaHeight) {
		this.antennaHeight = antennaHeight;
	}

	public void setHeightMode(int heightMode) {
		this.heightMode = heightMode;
	}

	public void setStartTime(long time) {
		startTime = time;
	}

	public void addRecord(CoordinateResult result) {
		if (records != null) {
			records.add(result);
		}
	}

	public void setPointName(String name) {
		pointName = name;
	}
	
	public String getPointName(){
		return pointName;
	}

	public void setHorizontalTolerance(double tolerance) {
		this.horizontalTolerance = tolerance;
	}

	public void setEndTime(long time) {
		endTime = time;
	}

	/**
	 * Writes nothing and returns false unless there are raw records, computeAverage has left
	 * entries, a point name is set and the project type is not PT_NULL. The records check also
	 * guards the grade divisions.
	 */
	public boolean writeReport(String fileName) {
		boolean isOk = false;
		if (records.size() > 0 && entries.size() > 0 && !pointName.isEmpty() &&
				ProjectManager.getInstance().getCoordTransform().getProjectType() != ProjectType.PT_NULL) {
			WriterFile wf = new WriterFile();
			if(wf.createFile(fileName)) {
				// Sections are written in document order; a section whose encoding failed is
				// skipped rather than aborting the file.
				byte[] temp = buildHead();
				if (temp != null && temp.length > 0) {
					wf.write(temp, temp.length);
				}

				temp = buildSummary();
				if (temp != null && temp.length > 0) {
					wf.write(temp, temp.length);
				}

				temp = buildNehTable();
				if (temp != null && temp.length > 0) {
					wf.write(temp, temp.length);
				}

				temp = buildBlhTable();
				if (temp != null && temp.length > 0) {
					wf.write(temp, temp.length);
				}

				temp = buildRecordTable();
				if (temp != null && temp.length > 0) {
					wf.write(temp, temp.length);
				}

				temp = buildFooter();
				if (temp != null && temp.length > 0) {
					wf.write(temp, temp.length);
				}
				wf.closeFile();
				// The result reflects only that the file was created; the results of the
				// individual writes are not checked.
				isOk = true;
			}
		}

		return isOk;
	}

	public void setVerticalTolerance(double tolerance) {
		this.verticalTolerance = tolerance;
	}
}
