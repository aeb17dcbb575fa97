package com.garnovex.toolposition;

/**
 * The offset (indirect survey) methods that CPositionOffset subclasses solve.
 */
public enum SurveyOffsetType {
	/** polar: one point, a distance and an azimuth */
	SURVEY_OFFSET_TYPE_1PT_1LINE_1ANGLE,
	/** distance intersection: two points and the distance from each */
	SURVEY_OFFSET_TYPE_2PT_2LINE,
	/** forward intersection: two points and the angle at each */
	SURVEY_OFFSET_TYPE_2PT_2ANGLE,
	/** three points on a circle: its centre */
	SURVEY_OFFSET_TYPE_3PT,
	/** side intersection: two points, the angle and the distance at the second */
	SURVEY_OFFSET_TYPE_2PT_1LINE_1ANGLE,
	/** intersection of line P1-P2 with line P3-P4 */
	SURVEY_OFFSET_TYPE_4PT
}
