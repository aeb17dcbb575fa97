/*
 * Exposes the native road library as static Java calls, each forwarding straight to
 * southRoadLibJNI with no logic of its own. Road design works on a RoadHandle and setting out on a
 * SettingOutHandle, and startRoadDesign and startSettingOut are the only calls here that create
 * them. Each call passes a handle's raw pointer together with the handle object and turns enum
 * arguments into their swig ints. Native status ints come back as RoadError or MakeStakeType
 * through swigToEnum, while boolean, int and double results are returned unchanged.
 */
package com.garnovex.road;

public class RoadApi {
  /**
   * The direction goes over as its swig int, and the native int count reaches the caller
   * unconverted.
   */
  public static int getStandardSectionPlateCount(RoadHandle roadSettingParameter, SectionDirection direction) {
    return southRoadLibJNI.GetStandardSectionPlateCount(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, direction.getSwigValue());
  }

  /**
   * Direction and mark both cross as swig ints, so the count is keyed by the pair;
   * getChangeSection, setChangeSection and deleteChangeSection take the same pair plus an index.
   */
  public static int getChangeSectionCount(RoadHandle roadSettingParameter, SectionDirection direction, ChangeSectionMark mark) {
    return southRoadLibJNI.GetChangeSectionCount(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, direction.getSwigValue(), mark.getSwigValue());
  }

  /**
   * Mirrors getChangeSectionCount for side slopes: getSideSlope, setSideSlope and deleteSideSlope
   * take the same direction-and-mark pair alongside nIndex.
   */
  public static int getSideSlopeCount(RoadHandle roadSettingParameter, SectionDirection direction, SideSlopeMark mark) {
    return southRoadLibJNI.GetSideSlopeCount(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, direction.getSwigValue(), mark.getSwigValue());
  }

  /**
   * Unlike loadExtraFile, this takes a setting-out handle and returns the raw native int rather
   * than a RoadError.
   */
  public static int loadExtraStake(SettingOutHandle handle, String filePath) {
    return southRoadLibJNI.LoadExtraStake(SettingOutHandle.getPointer(handle), handle, filePath);
  }

  /**
   * Calls the native GetMakeStakeInfo with offset passed as an array and maps its int to a
   * MakeStakeType; setMakeStakeType sends that enum back as its swig value.
   */
  public static MakeStakeType getMakeStakeType(RoadHandle roadSettingParameter, double[] offset) {
    return MakeStakeType.swigToEnum(southRoadLibJNI.GetMakeStakeInfo(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, offset));
  }

  /**
   * The range and the output vector each cross as pointer plus object, minInterval passes through
   * untouched, and the native status int becomes a RoadError.
   */
  public static RoadError getDrawingPoint(RoadHandle roadSettingParameter, DrawingRange range, double minInterval, VectorDrawingPoint drawingPoint) {
    return RoadError.swigToEnum(southRoadLibJNI.GetDrawingPoint(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, DrawingRange.getPointer(range), range, minInterval, VectorDrawingPoint.getCPtr(drawingPoint), drawingPoint));
  }

  public static RoadError loadExtraFile(RoadHandle roadSettingParameter, String filePath) {
    return RoadError.swigToEnum(southRoadLibJNI.LoadExtraFile(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, filePath));
  }

  /**
   * north, east and h go over as plain doubles next to the SettingOutResult pointer, and the
   * returned int becomes a RoadError.
   */
  public static RoadError roadSettingOut(SettingOutHandle handle, double north, double east, double h, SettingOutResult result) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadSettingOut(SettingOutHandle.getPointer(handle), handle, north, east, h, SettingOutResult.getPointer(result), result));
  }

  /**
   * Every road-design call below needs a RoadHandle, and this is the only call in the class that
   * makes one.
   */
  public static RoadHandle startRoadDesign() {
    long cPtr = southRoadLibJNI.StartRoadDesign();
    // A zero pointer becomes null instead of a wrapper; the false ownership flag means collecting
    // the Java wrapper does not free the native road.
    return cPtr == 0 ? null : new RoadHandle(cPtr, false);
  }

  public static void endRoadDesign(RoadHandle roadSettingParameter) {
    southRoadLibJNI.EndRoadDesign(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter);
  }

  /**
   * This and the other void setters give the caller no status back from the native side.
   */
  public static void setStartMileage(RoadHandle roadSettingParameter, double startMileage) {
    southRoadLibJNI.SetStartMileage(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, startMileage);
  }

  public static void setRoadDesignMode(RoadHandle roadSettingParameter, DesignMode designMode) {
    southRoadLibJNI.SetRoadDesignMode(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, designMode.getSwigValue());
  }

  public static void setMakeStakeType(RoadHandle roadSettingParameter, MakeStakeType type) {
    southRoadLibJNI.SetMakeStakeType(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, type.getSwigValue());
  }

  public static void endSettingOut(SettingOutHandle handle) {
    southRoadLibJNI.EndSettingOut(SettingOutHandle.getPointer(handle), handle);
  }

  /**
   * m1, m2 and m3 are forwarded in order next to the mode's swig value, with no checks on this
   * side.
   */
  public static void setTarget(SettingOutHandle handle, SettingOutMode mode, double m1, double m2, double m3) {
    southRoadLibJNI.SetTarget(SettingOutHandle.getPointer(handle), handle, mode.getSwigValue(), m1, m2, m3);
  }

  /**
   * limit crosses as pointer plus object; getMileageLimit below hands a new wrapper back the other
   * way.
   */
  public static void setMileageLimit(SettingOutHandle handle, MileageLimit limit) {
    southRoadLibJNI.SetMileageLimit(SettingOutHandle.getPointer(handle), handle, MileageLimit.getPointer(limit), limit);
  }

  /**
   * The boolean is the native result; height is handed over as a double array together with
   * startMileage, dis and offset.
   */
  public static boolean getHeight(RoadHandle roadSettingParameter, double startMileage, double dis, double offset, double[] height) {
    return southRoadLibJNI.GetHeight(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, startMileage, dis, offset, height);
  }

  /**
   * Takes the same inputs as getHeight, but passes three arrays, n, e and az, to the native call
   * in that order.
   */
  public static boolean getPositionAndAzimuth(RoadHandle roadSettingParameter, double startMileage, double dis, double offset, double[] n, double[] e, double[] az) {
    return southRoadLibJNI.GetPositionAndAzimuth(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, startMileage, dis, offset, n, e, az);
  }

  /**
   * dis crosses as a VectorDouble pointer; setChangeSection takes the same vector with an index,
   * and getChangeSection pairs it with a double[] mileage.
   */
  public static boolean addChangeSection(RoadHandle roadSettingParameter, double mileage, SectionDirection side, ChangeSectionMark type, VectorDouble dis) {
    return southRoadLibJNI.AddChangeSection(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, mileage, side.getSwigValue(), type.getSwigValue(), VectorDouble.getCPtr(dis), dis);
  }

  /**
   * Same shape as addChangeSection, with a SideSlope in place of the distance vector and
   * SideSlopeMark in place of ChangeSectionMark.
   */
  public static boolean addSideSlope(RoadHandle roadSettingParameter, double mileage, SectionDirection side, SideSlopeMark mark, SideSlope slope) {
    return southRoadLibJNI.AddSideSlope(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, mileage, side.getSwigValue(), mark.getSwigValue(), SideSlope.getCPtr(slope), slope);
  }

  public static boolean deleteIntersection(RoadHandle roadSettingParameter, int nIndex) {
    return southRoadLibJNI.DeleteIntersection(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, nIndex);
  }

  public static boolean getElement(RoadHandle roadSettingParameter, int nIndex, Element element) {
    return southRoadLibJNI.GetElement(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, nIndex, Element.getCPtr(element), element);
  }

  public static boolean getBrokenChain(RoadHandle roadSettingParameter, int nIndex, BrokenChain brokenChain) {
    return southRoadLibJNI.GetBrokenChain(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, nIndex, BrokenChain.getCPtr(brokenChain), brokenChain);
  }

  public static boolean getVerticalCurve(RoadHandle roadSettingParameter, int nIndex, VerticalCurve verticalCurve) {
    return southRoadLibJNI.GetVerticalCurve(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, nIndex, VerticalCurve.getCPtr(verticalCurve), verticalCurve);
  }

  /**
   * Intersection and Plate are converted with getPointer, while Element, BrokenChain,
   * VerticalCurve, StakeCoordinate and the vectors use getCPtr; either way the object travels with
   * its pointer.
   */
  public static boolean getIntersection(RoadHandle roadSettingParameter, int nIndex, Intersection intersection) {
    return southRoadLibJNI.GetIntersection(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, nIndex, Intersection.getPointer(intersection), intersection);
  }

  public static boolean getStakeCoordinate(RoadHandle roadSettingParameter, int nIndex, StakeCoordinate coord) {
    return southRoadLibJNI.GetStakeCoordinate(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, nIndex, StakeCoordinate.getCPtr(coord), coord);
  }

  /**
   * Argument order is element then nIndex, while setElement takes nIndex then element; each
   * matches its native call's order.
   */
  public static boolean addElement(RoadHandle roadSettingParameter, Element element, int nIndex) {
    return southRoadLibJNI.AddElement(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, Element.getCPtr(element), element, nIndex);
  }

  public static boolean deleteStandardSectionPlate(RoadHandle roadSettingParameter, SectionDirection direction, int nIndex) {
    return southRoadLibJNI.DeleteStandardSectionPlate(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, direction.getSwigValue(), nIndex);
  }

  public static boolean getStandardSectionPlate(RoadHandle roadSettingParameter, SectionDirection direction, int nIndex, Plate plate) {
    return southRoadLibJNI.GetStandardSectionPlate(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, direction.getSwigValue(), nIndex, Plate.getPointer(plate), plate);
  }

  public static boolean deleteChangeSection(RoadHandle roadSettingParameter, SectionDirection side, ChangeSectionMark type, int nIndex) {
    return southRoadLibJNI.DeleteChangeSection(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, side.getSwigValue(), type.getSwigValue(), nIndex);
  }

  public static boolean setChangeSection(RoadHandle roadSettingParameter, SectionDirection side, ChangeSectionMark type, int nIndex, double mileage, VectorDouble dis) {
    return southRoadLibJNI.SetChangeSection(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, side.getSwigValue(), type.getSwigValue(), nIndex, mileage, VectorDouble.getCPtr(dis), dis);
  }

  public static boolean getChangeSection(RoadHandle roadSettingParameter, SectionDirection side, ChangeSectionMark type, int nIndex, double[] mileage, VectorDouble dis) {
    return southRoadLibJNI.GetChangeSection(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, side.getSwigValue(), type.getSwigValue(), nIndex, mileage, VectorDouble.getCPtr(dis), dis);
  }

  public static boolean deleteSideSlope(RoadHandle roadSettingParameter, SectionDirection side, SideSlopeMark mark, int nIndex) {
    return southRoadLibJNI.DeleteSideSlope(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, side.getSwigValue(), mark.getSwigValue(), nIndex);
  }

  public static boolean setSideSlope(RoadHandle roadSettingParameter, SectionDirection side, SideSlopeMark mark, int nIndex, double mileage, SideSlope slope) {
    return southRoadLibJNI.SetSideSlope(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, side.getSwigValue(), mark.getSwigValue(), nIndex, mileage, SideSlope.getCPtr(slope), slope);
  }

  public static boolean getSideSlope(RoadHandle roadSettingParameter, SectionDirection side, SideSlopeMark mark, int nIndex, double[] mileage, SideSlope slope) {
    return southRoadLibJNI.GetSideSlope(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, side.getSwigValue(), mark.getSwigValue(), nIndex, mileage, SideSlope.getCPtr(slope), slope);
  }

  public static boolean getStandardSection(RoadHandle roadSettingParameter, SectionDirection side, VectorPlate plates) {
    return southRoadLibJNI.GetStandardSection(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, side.getSwigValue(), VectorPlate.getCPtr(plates), plates);
  }

  public static boolean addBrokenChain(RoadHandle roadSettingParameter, BrokenChain brokenChain) {
    return southRoadLibJNI.AddBrokenChain(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, BrokenChain.getCPtr(brokenChain), brokenChain);
  }

  public static boolean addVerticalCurve(RoadHandle roadSettingParameter, VerticalCurve verticalCurve) {
    return southRoadLibJNI.AddVerticalCurve(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, VerticalCurve.getCPtr(verticalCurve), verticalCurve);
  }

  /**
   * As in addElement, the object comes before nIndex in both the Java and the native call.
   */
  public static boolean addIntersection(RoadHandle roadSettingParameter, Intersection intersection, int nIndex) {
    return southRoadLibJNI.AddIntersection(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, Intersection.getPointer(intersection), intersection, nIndex);
  }

  /**
   * Java and native order here are plate, direction, nIndex, unlike the getter and setter, which
   * put direction and nIndex first.
   */
  public static boolean addStandardSectionPlate(RoadHandle roadSettingParameter, Plate plate, SectionDirection direction, int nIndex) {
    return southRoadLibJNI.AddStandardSectionPlate(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, Plate.getPointer(plate), plate, direction.getSwigValue(), nIndex);
  }

  public static boolean deleteStake(SettingOutHandle handle, int nIndex) {
    return southRoadLibJNI.DeleteStake(SettingOutHandle.getPointer(handle), handle, nIndex);
  }

  /**
   * Stake calls on a SettingOutHandle are separate from getStakeCoordinate and
   * getStakeCoordinateCount, which read through a RoadHandle.
   */
  public static boolean getStake(SettingOutHandle handle, int nIndex, StakeCoordinate coordinate) {
    return southRoadLibJNI.GetStake(SettingOutHandle.getPointer(handle), handle, nIndex, StakeCoordinate.getCPtr(coordinate), coordinate);
  }

  /**
   * The only call taking both handle kinds: the road's pointer and object follow the setting-out
   * handle's.
   */
  public static boolean setRoad(SettingOutHandle handle, RoadHandle roadSettingParameter) {
    return southRoadLibJNI.SetRoad(SettingOutHandle.getPointer(handle), handle, RoadHandle.getPointer(roadSettingParameter), roadSettingParameter);
  }

  public static boolean addStake(SettingOutHandle handle, StakeCoordinate coordinate, int nIndex) {
    return southRoadLibJNI.AddStake(SettingOutHandle.getPointer(handle), handle, StakeCoordinate.getCPtr(coordinate), coordinate, nIndex);
  }

  /**
   * The double result comes straight from the native call, and pMarginMileage is passed through as
   * an array.
   */
  public static double getRoadMileage(RoadHandle handle, double[] pMarginMileage) {
    return southRoadLibJNI.GetRoadMileage(RoadHandle.getPointer(handle), handle, pMarginMileage);
  }

  public static int getIntersectionCount(RoadHandle roadSettingParameter) {
    return southRoadLibJNI.GetIntersectionCount(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter);
  }

  /**
   * Both saves map the native int to RoadError; saveProject works from a RoadHandle,
   * saveExtraStakeToProject from a SettingOutHandle.
   */
  public static RoadError saveProject(RoadHandle roadSettingParameter, String filePath) {
    return RoadError.swigToEnum(southRoadLibJNI.SaveProject(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, filePath));
  }

  public static RoadError saveExtraStakeToProject(SettingOutHandle handle, String filePath) {
    return RoadError.swigToEnum(southRoadLibJNI.SaveExtraStakeToProject(SettingOutHandle.getPointer(handle), handle, filePath));
  }

  /**
   * Wraps the returned pointer with the ownership flag true, unlike the handle constructors, so
   * this MileageLimit is marked as owning its native memory.
   */
  public static MileageLimit getMileageLimit(SettingOutHandle handle) {
    return new MileageLimit(southRoadLibJNI.GetMileageLimit(SettingOutHandle.getPointer(handle), handle), true);
  }

  public static SettingOutHandle startSettingOut() {
    long cPtr = southRoadLibJNI.StartSettingOut();
    // As with startRoadDesign, a zero pointer yields null and any other value gets an unowned
    // wrapper.
    return cPtr == 0 ? null : new SettingOutHandle(cPtr, false);
  }

  public static void setMileageInterval(RoadHandle roadSettingParameter, double length) {
    southRoadLibJNI.SetMileageInterval(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, length);
  }

  public static boolean deleteElement(RoadHandle roadSettingParameter, int nIndex) {
    return southRoadLibJNI.DeleteElement(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, nIndex);
  }

  public static boolean setElement(RoadHandle roadSettingParameter, int nIndex, Element element) {
    return southRoadLibJNI.SetElement(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, nIndex, Element.getCPtr(element), element);
  }

  /**
   * The index parameter is named i_id here, but it goes into the same native slot as nIndex in the
   * other setters.
   */
  public static boolean setBrokenChain(RoadHandle roadSettingParameter, int i_id, BrokenChain brokenChain) {
    return southRoadLibJNI.SetBrokenChain(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, i_id, BrokenChain.getCPtr(brokenChain), brokenChain);
  }

  public static boolean setVerticalCurve(RoadHandle roadSettingParameter, int nIndex, VerticalCurve verticalCurve) {
    return southRoadLibJNI.SetVerticalCurve(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, nIndex, VerticalCurve.getCPtr(verticalCurve), verticalCurve);
  }

  public static boolean setIntersection(RoadHandle roadSettingParameter, int nIndex, Intersection intersection) {
    return southRoadLibJNI.SetIntersection(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, nIndex, Intersection.getPointer(intersection), intersection);
  }

  public static boolean setStandardSectionPlate(RoadHandle roadSettingParameter, SectionDirection direction, int nIndex, Plate plate) {
    return southRoadLibJNI.SetStandardSectionPlate(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, direction.getSwigValue(), nIndex, Plate.getPointer(plate), plate);
  }

  /**
   * Counts are plain native ints; indexes given to the get, set and delete calls are not checked
   * against them on the Java side.
   */
  public static int getElementCount(RoadHandle roadSettingParameter) {
    return southRoadLibJNI.GetElementCount(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter);
  }

  public static int getStakeCount(SettingOutHandle handle) {
    return southRoadLibJNI.GetStakeCount(SettingOutHandle.getPointer(handle), handle);
  }

  public static boolean deleteBrokenChain(RoadHandle roadSettingParameter, int nIndex) {
    return southRoadLibJNI.DeleteBrokenChain(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, nIndex);
  }

  public static int getStakeCoordinateCount(RoadHandle roadSettingParameter) {
    return southRoadLibJNI.GetStakeCoordinateCount(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter);
  }

  /**
   * Passes only the setting-out handle; clearRoad below is the RoadHandle counterpart.
   */
  public static void clearSettingOut(SettingOutHandle handle) {
    southRoadLibJNI.ClearSettingOut(SettingOutHandle.getPointer(handle), handle);
  }

  public static boolean deleteVerticalCurve(RoadHandle roadSettingParameter, int nIndex) {
    return southRoadLibJNI.DeleteVerticalCurve(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter, nIndex);
  }

  public static int getBrokenChainCount(RoadHandle roadSettingParameter) {
    return southRoadLibJNI.GetBrokenChainCount(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter);
  }

  public static int getVerticalCurveCount(RoadHandle roadSettingParameter) {
    return southRoadLibJNI.GetVerticalCurveCount(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter);
  }

  /**
   * The native status int becomes a RoadError, the same conversion used by getDrawingPoint,
   * loadExtraFile, roadSettingOut and the save calls.
   */
  public static RoadError designRoad(RoadHandle roadSettingParameter) {
    return RoadError.swigToEnum(southRoadLibJNI.DesignRoad(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter));
  }

  /**
   * Returns nothing, so a caller gets no result from the native ClearRoad.
   */
  public static void clearRoad(RoadHandle roadSettingParameter) {
    southRoadLibJNI.ClearRoad(RoadHandle.getPointer(roadSettingParameter), roadSettingParameter);
  }

}
