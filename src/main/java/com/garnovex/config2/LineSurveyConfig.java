/*
 * Holds the settings of the line survey and EP-line screens: chainage range, step and mode,
 * display flags, slope and stake type choices, and tip distances. It also holds the save format of
 * collected points, a specified reference point, and the EP-line file and pile last shown. Each
 * field is a plain value with a getter and setter, and nothing checks one field against another,
 * so start chainage above end chainage or a zero step is kept as set. StarProjectConfig stores one
 * instance under EPLineSurveyConfig, and StarProjectConfigManager.applyConfig passes drawPoints to
 * CurveOverlay when that file is loaded.
 */
package com.garnovex.config2;

public class LineSurveyConfig {
    /**
     * code starts null, while remarks, specifiedPointName and curveName start empty.
     */
    private String code;
    private double startChainage;
    private double endChainage;
    private int modeIndex;
    private double step;
    private boolean reversed;
    private boolean drawPoints = true;
    private boolean showLabels = false;
    private boolean showNames = false;
    private boolean autoSave = false;
    /**
     * scale starts at 1, while offsetDistance, step and both chainages start at 0 until set.
     */
    private double scale = 1;
    private double offsetDistance;
    private int slopeMode = 0;
    /**
     * Comma-separated list of stake type codes, by default 0 to 3.
     */
    private String stakeTypes = "0,1,2,3";
    private String remarks = "";
    
    public LineSurveyConfig() {
    }

    public void setShowNames(boolean showNames) {
        this.showNames = showNames;
    }

    public int getModeIndex() {
        return modeIndex;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setModeIndex(int modeIndex) {
        this.modeIndex = modeIndex;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A change here reaches the map only when StarProjectConfigManager loads the file again,
     * because applyConfig copies the value into CurveOverlay only at load time.
     */
    public void setDrawPoints(boolean drawPoints) {
        this.drawPoints = drawPoints;
    }

    public double getScale() {
        return scale;
    }

    public void setOffsetDistance(double offsetDistance) {
        this.offsetDistance = offsetDistance;
    }

    public void setSlopeMode(int slopeMode) {
        this.slopeMode = slopeMode;
    }

    public void setStakeTypes(String stakeTypes) {
        this.stakeTypes = stakeTypes;
    }

    public void setShowLabels(boolean showLabels) { this.showLabels = showLabels; }

    public double getOffsetDistance() {
        return offsetDistance;
    }

    /**
     * Chainages are stored exactly as given; a reversed range is not swapped here, since reversed
     * is a separate flag.
     */
    public void setStartChainage(double startChainage) {
        this.startChainage = startChainage;
    }

    //设置说明
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public void setEndChainage(double endChainage) {
        this.endChainage = endChainage;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public boolean getDrawPoints() {
        return drawPoints;
    }

    public void setStep(double step) {
        this.step = step;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public boolean getShowLabels() { return showLabels; }
    
    public boolean getShowNames() {return showNames; }

    public boolean getAutoSave() {
        return autoSave;
    }

    public int getSlopeMode() {
        return slopeMode;
    }

    public boolean getReversed() {
        return reversed;
    }

    public String getCode() {
        return code;
    }

    public double getStartChainage() {
        return startChainage;
    }

    public double getEndChainage() {
        return endChainage;
    }

    public double getStep() {
        return step;
    }

    public String getStakeTypes() {
        // A null or empty value is replaced by the default and written back to the field, so the
        // getter never returns empty text and the next save stores the default.
        if (stakeTypes == null || stakeTypes.isEmpty())
            stakeTypes = "0,1,2,3";

        return stakeTypes;
    }

    public String getRemarks() {
        return remarks;
    }

    /** EP-line survey screen: distance to a pile at which the map gives its tip. */
    private double tipRange;

    public double getTipRange() {
        return tipRange;
    }

    public void setTipRange(double tipRange) {
        this.tipRange = tipRange;
    }

    private double tipMileage;

    public double getTipMileage() {
        return tipMileage;
    }

    public void setTipMileage(double tipMileage) {
        this.tipMileage = tipMileage;
    }

    /**
     * Both EP-line display flags start on, while showRecently and autoZoom start off.
     */
    private boolean showPreEPLine = true;

    public boolean isShowPreEPLine() {
        return showPreEPLine;
    }

    public void setShowPreEPLine(boolean showPreEPLine) {
        this.showPreEPLine = showPreEPLine;
    }

    private boolean showRecently;

    public boolean isShowRecently() {
        return showRecently;
    }

    public void setShowRecently(boolean showRecently) {
        this.showRecently = showRecently;
    }

    private boolean autoZoom;

    public boolean isAutoZoom() {
        return autoZoom;
    }

    public void setAutoZoom(boolean autoZoom) {
        this.autoZoom = autoZoom;
    }

    /** Save format of collected points: 0 DH, 1 line (SW), 2 BH. */
    private int resultFormatIndex;

    /**
     * Nothing here checks that the value is one of the three listed codes; any int is kept as set.
     */
    public int getResultFormatIndex() {
        return resultFormatIndex;
    }

    public void setResultFormatIndex(int resultFormatIndex) {
        this.resultFormatIndex = resultFormatIndex;
    }

    private boolean showAllEPLine = true;

    public boolean isShowAllEPLine() {
        return showAllEPLine;
    }

    public void setShowAllEPLine(boolean showAllEPLine) {
        this.showAllEPLine = showAllEPLine;
    }

    /** Specified point whose differences the map shows while it is used. */
    private boolean specifiedPointUsed;

    public boolean isSpecifiedPointUsed() {
        return specifiedPointUsed;
    }

    public void setSpecifiedPointUsed(boolean specifiedPointUsed) {
        this.specifiedPointUsed = specifiedPointUsed;
    }

    /**
     * Starts empty, and the north, east and height fields start at 0 until a point is chosen.
     */
    private String specifiedPointName = "";

    public String getSpecifiedPointName() {
        return specifiedPointName;
    }

    public void setSpecifiedPointName(String specifiedPointName) {
        this.specifiedPointName = specifiedPointName;
    }

    private double specifiedPointNorth;

    public double getSpecifiedPointNorth() {
        return specifiedPointNorth;
    }

    public void setSpecifiedPointNorth(double specifiedPointNorth) {
        this.specifiedPointNorth = specifiedPointNorth;
    }

    private double specifiedPointEast;

    public double getSpecifiedPointEast() {
        return specifiedPointEast;
    }

    public void setSpecifiedPointEast(double specifiedPointEast) {
        this.specifiedPointEast = specifiedPointEast;
    }

    private double specifiedPointHeight;

    public double getSpecifiedPointHeight() {
        return specifiedPointHeight;
    }

    public void setSpecifiedPointHeight(double specifiedPointHeight) {
        this.specifiedPointHeight = specifiedPointHeight;
    }

    /** EP-line file and pile the map was on. */
    private String curveName = "";

    public String getCurveName() {
        return curveName;
    }

    public void setCurveName(String curveName) {
        this.curveName = curveName;
    }

    /**
     * Starts at -1, which is not a valid list position, until a pile is set; code that indexes a
     * list with it must handle -1.
     */
    private int pileIndex = -1;

    public int getPileIndex() {
        return pileIndex;
    }

    public void setPileIndex(int pileIndex) {
        this.pileIndex = pileIndex;
    }

}
