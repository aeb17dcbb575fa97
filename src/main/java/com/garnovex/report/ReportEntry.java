package com.garnovex.report;

import com.garnovex.southcxxlib.dicsvg.CoordinateResult;

// one numbered sample of a control point report
class ReportEntry {
	final ControlPointReport owner;

	/**
	 * 1-based position in the computeAverage input, kept after entries are reordered.
	 */
	public String serial;
	public CoordinateResult point;	

	ReportEntry(ControlPointReport parent) {
		owner = parent;
		serial = "";
		point = null;
	}
}
