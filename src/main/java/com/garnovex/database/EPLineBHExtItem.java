/*
 * Carries one measurement record as plain fields: a Long SurveyBaseId, a free-text Note, integer
 * type and measurement codes, and double distances, heights and angles. DaoSession registers it as
 * the entity of EPLineBHExtItemDao. It is filled either all at once by the 28-argument constructor
 * or field by field through setters, and every accessor reads or writes its field directly, with
 * no range check, conversion or derived value.
 */
package com.garnovex.database;

public class EPLineBHExtItem {
    /**
     * The only boxed number; it may be null, whereas every other numeric field starts at 0 when
     * the no-argument constructor is used.
     */
    private Long SurveyBaseId;
    /**
     * Any int is accepted; nothing in this class checks it against the listed point codes.
     */
    private int PtType; // 0 区域角点 1 左边 2 右边 3 沟角点 6 中心线点 7 地面点
    private String Note;
    private int MeasureType;              // 地面四角点测量方式：测量|测距|方位角|象限角|水平角   沟下挖测量方式： 测量|方位角|象限角|水平角  地形测量方式： 测量|测距|方位角|象限角|水平角

    private int GouType; //电线沟塔类型 0 转角塔 1 耐张塔 2 承实塔 3 直线塔

    private int PoleType;               //塔类型    5直转塔 6转角塔 7耐张塔 8承实塔 9终端塔
    /**
     * Kept as an int flag rather than a boolean; Java's default 0 already matches the stated
     * default.
     */
    private int OverHeadLine;           //靠边电力线   =0该边无电力线跨越；=1该边有电力线跨越；默认0
    private double MeasureHigh;           //测量的仪器高   单位（米）

    /**
     * An object from the no-argument constructor starts at 0.0 here and in Width, matching the
     * stated defaults.
     */
    private double Angle;                 ////四角测定,四角点的方位角第一点的方位角    默认 0;
    private double Width;                 ////四角测定,四角点的方位角第一点的测距    默认 0;

    private int SlopeCode;

    private int Underground;                // 0 没有地下管线,1 有地下管线 默认 0；

    private double Depth;                   //沟深   单位（米）



    private int GouTypeRiver;               //河流沟

    /**
     * Separate from OtherSideHeight; the constructor and setters set the two independently and
     * neither is computed from the other.
     */
    private double OtherSideDepth;              //对岸高差   单位（米）

    private double InnerWidth;                  //塔基宽度   单位（米）


    private int GouTypeRoad;


    private double OtherSideHeight;//对岸高差
    private int GouTypePond;        //水塘沟

    /**
     * Not computed from LeftLength and RightLength; all three are set independently.
     */
    private double Length;          //边长


    private int GouTypeHouse;           //其它建筑物沟

    private double LeftLength;          //左边长
    private double RightLength;         //右边长




    /**
     * Measurement-type codes live in separate fields, so MeasureType, MeasureTypePond,
     * MeasureTypeHouse and MeasureTypeTwoPoint can all hold values at once.
     */
    private int MeasureTypePond;            //测量类型， 水塘沟：0 角点测量 1 四手测量 2 中心线测量
    private int MeasureTypeHouse;           //测量类型，其它房屋沟：0 四角测量 1 中心线测量 测量方式

    private int MeasureTypeTwoPoint;


    private int OverHeadLineOther;//其他发现的靠边电力线 =0该边无电力线跨越；=1该边有电力线跨越；默认0

    private double Height;              //坡高   单位（米）


    /**
     * Leaves SurveyBaseId and Note null and every primitive field at 0 or 0.0; callers fill the
     * rest through setters.
     */
    public EPLineBHExtItem() {

    }

    /**
     * Arguments are assigned in field declaration order, 28 in all. Many neighbours share a type,
     * e.g. MeasureType, GouType, PoleType and OverHeadLine are four consecutive ints, as are
     * MeasureTypePond through OverHeadLineOther, and LeftLength and RightLength are adjacent
     * doubles, so swapped arguments compile and store values in the wrong fields. Note is the only
     * String, and SurveyBaseId may be passed as null.
     */
    public EPLineBHExtItem(Long SurveyBaseId, int PtType, String Note, int MeasureType, int GouType, int PoleType, int OverHeadLine, double MeasureHigh,
                           double Angle, double Width, int SlopeCode, int Underground,double Depth,int GouTypeRiver, double OtherSideDepth, double InnerWidth,
                           int GouTypeRoad,double OtherSideHeight,int GouTypePond, double Length,int GouTypeHouse,
                           double LeftLength,double RightLength,int MeasureTypePond,int MeasureTypeHouse,int MeasureTypeTwoPoint,int OverHeadLineOther,
                           double Height) {
        this.SurveyBaseId = SurveyBaseId;
        this.PtType = PtType;
        this.Note = Note;
        this.MeasureType = MeasureType;
        this.GouType = GouType;
        this.PoleType = PoleType;
        this.OverHeadLine = OverHeadLine;
        this.MeasureHigh = MeasureHigh;
        this.Angle = Angle;
        this.Width = Width;
        this.SlopeCode = SlopeCode;
        this.Underground = Underground;
        this.Depth = Depth;

        this.GouTypeRiver = GouTypeRiver;
        this.OtherSideDepth = OtherSideDepth;
        this.InnerWidth = InnerWidth;

        this.GouTypeRoad = GouTypeRoad;
        this.OtherSideHeight = OtherSideHeight;

        this.GouTypePond = GouTypePond;
        this.Length = Length;

        this.GouTypeHouse = GouTypeHouse;

        this.LeftLength = LeftLength;
        this.RightLength = RightLength;

        this.MeasureTypePond = MeasureTypePond;
        this.MeasureTypeHouse = MeasureTypeHouse;
        this.MeasureTypeTwoPoint = MeasureTypeTwoPoint;

        this.OverHeadLineOther = OverHeadLineOther;
        this.Height = Height;




    }

    /**
     * Getters return the stored value unchanged, exactly as the constructor or a setter left it.
     */
    public double getAngle() {
        return Angle;
    }

    public double getDepth() {
        return Depth;
    }

    public int getGouType() {
        return GouType;
    }

    public int getGouTypeHouse() {
        return GouTypeHouse;
    }

    public int getGouTypePond() {
        return GouTypePond;
    }

    public int getGouTypeRiver() {
        return GouTypeRiver;
    }

    public int getGouTypeRoad() {
        return GouTypeRoad;
    }

    public double getHeight() {
        return Height;
    }

    public double getInnerWidth() {
        return InnerWidth;
    }

    public double getLeftLength() {
        return LeftLength;
    }

    public double getLength() {
        return Length;
    }

    public double getMeasureHigh() {
        return MeasureHigh;
    }

    public int getMeasureType() {
        return MeasureType;
    }

    public int getMeasureTypeHouse() {
        return MeasureTypeHouse;
    }

    public int getMeasureTypePond() {
        return MeasureTypePond;
    }

    public int getMeasureTypeTwoPoint() {
        return MeasureTypeTwoPoint;
    }

    public String getNote() {
        return Note;
    }

    public double getOtherSideDepth() {
        return OtherSideDepth;
    }

    public double getOtherSideHeight() {
        return OtherSideHeight;
    }

    public int getOverHeadLine() {
        return OverHeadLine;
    }

    public int getOverHeadLineOther() {
        return OverHeadLineOther;
    }

    public int getPoleType() {
        return PoleType;
    }

    public int getPtType() {
        return PtType;
    }

    public double getRightLength() {
        return RightLength;
    }

    public int getSlopeCode() {
        return SlopeCode;
    }

    /**
     * May return null, unlike the other numeric getters; unboxing it into a long without a check
     * throws a NullPointerException.
     */
    public Long getSurveyBaseId() {
        return SurveyBaseId;
    }

    public int getUnderground() {
        return Underground;
    }

    public double getWidth() {
        return Width;
    }

    /**
     * Setters store the argument without validation, so out-of-range codes or negative lengths are
     * kept as given.
     */
    public void setAngle(double angle) {
        Angle = angle;
    }

    public void setDepth(double depth) {
        Depth = depth;
    }

    public void setGouType(int gouType) {
        GouType = gouType;
    }

    public void setGouTypeHouse(int gouTypeHouse) {
        GouTypeHouse = gouTypeHouse;
    }

    public void setGouTypePond(int gouTypePond) {
        GouTypePond = gouTypePond;
    }

    public void setGouTypeRiver(int gouTypeRiver) {
        GouTypeRiver = gouTypeRiver;
    }

    public void setGouTypeRoad(int gouTypeRoad) {
        GouTypeRoad = gouTypeRoad;
    }

    public void setHeight(double height) {
        Height = height;
    }

    public void setInnerWidth(double innerWidth) {
        InnerWidth = innerWidth;
    }

    public void setLeftLength(double leftLength) {
        LeftLength = leftLength;
    }

    public void setLength(double length) {
        Length = length;
    }

    public void setMeasureHigh(double measureHigh) {
        MeasureHigh = measureHigh;
    }

    public void setMeasureType(int measureType) {
        MeasureType = measureType;
    }

    public void setMeasureTypeHouse(int measureTypeHouse) {
        MeasureTypeHouse = measureTypeHouse;
    }

    public void setMeasureTypePond(int measureTypePond) {
        MeasureTypePond = measureTypePond;
    }

    public void setMeasureTypeTwoPoint(int measureTypeTwoPoint) {
        MeasureTypeTwoPoint = measureTypeTwoPoint;
    }

    /**
     * Null is stored as is, and getNote then returns null.
     */
    public void setNote(String note) {
        Note = note;
    }

    public void setOtherSideDepth(double otherSideDepth) {
        OtherSideDepth = otherSideDepth;
    }

    public void setOtherSideHeight(double otherSideHeight) {
        OtherSideHeight = otherSideHeight;
    }

    public void setOverHeadLine(int overHeadLine) {
        OverHeadLine = overHeadLine;
    }

    public void setOverHeadLineOther(int overHeadLineOther) {
        OverHeadLineOther = overHeadLineOther;
    }

    public void setPoleType(int poleType) {
        PoleType = poleType;
    }

    public void setPtType(int ptType) {
        PtType = ptType;
    }

    public void setRightLength(double rightLength) {
        RightLength = rightLength;
    }

    public void setSlopeCode(int slopeCode) {
        SlopeCode = slopeCode;
    }

    /**
     * Passing null clears the id; no other field changes.
     */
    public void setSurveyBaseId(Long surveyBaseId) {
        SurveyBaseId = surveyBaseId;
    }

    public void setUnderground(int underground) {
        Underground = underground;
    }

    public void setWidth(double width) {
        Width = width;
    }
}
