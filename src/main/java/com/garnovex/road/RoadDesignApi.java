/*
 * Exposes a native road-design library to Java as static methods, with no fields and no state of
 * its own. Each method takes its handle and argument objects, passes their getCPtr pointers
 * together with the wrapper objects to the southRoadLibJNI native bridge, and turns integer
 * results back into enums such as RoadError, DesignMode and MakeStakeType via swigToEnum. Shared
 * state lives behind two handle kinds: a RoadHandle from startRoadDesign, which the element,
 * coordinate, intersection, vertical curve, section, slope and broken chain methods act on, and a
 * SettingOutHandle from startSettingOut, which holds stakes and is linked to a road through
 * setRoad. Values the native side hands back beyond the return value travel through primitive
 * arrays or caller-supplied objects.
 */
package com.garnovex.road;

/**
 * Every method only forwards to native code, so no Java-side data is shared between handles; two
 * RoadHandle objects meet only where a method like setRoad passes both.
 */
public class RoadDesignApi {
  /**
   * The native int result is mapped with RoadError.swigToEnum; passing the handle object beside
   * its raw pointer keeps the wrapper reachable while the native call runs, a pattern every method
   * here repeats.
   */
  public static RoadError loadExtraFile(RoadHandle handle, String pathName) {
    return RoadError.swigToEnum(southRoadLibJNI.LoadExtraFile(RoadHandle.getCPtr(handle), handle, pathName));
  }
  /**
   * Returns nothing, so unlike designRoad no status reaches the caller from this step.
   */
  public static void updateData(RoadHandle handle) {
    southRoadLibJNI.UpdateData(RoadHandle.getCPtr(handle), handle);
  }
  /**
   * The road result comes back only as a RoadError; any computed geometry stays behind the handle
   * and is read later through getters such as getDrawingPoint or getStakeCoordinate.
   */
  public static RoadError designRoad(RoadHandle handle) {
    return RoadError.swigToEnum(southRoadLibJNI.DesignRoad(RoadHandle.getCPtr(handle), handle));
  }
  public static void clearRoad(RoadHandle handle) {
    southRoadLibJNI.ClearRoad(RoadHandle.getCPtr(handle), handle);
  }
  /**
   * A zero native pointer becomes null instead of a wrapper, so callers must check the result
   * before passing it to any other method here; a non-zero pointer is wrapped with the flag false.
   */
  public static RoadHandle startRoadDesign() {
    long lib = southRoadLibJNI.StartRoadDesign();
    return lib == 0 ? null : new RoadHandle(lib, false);
  }
  /**
   * Only the pointer is handed to native code; the Java RoadHandle object itself is left as it is
   * by this method.
   */
  public static void endRoadDesign(RoadHandle handle) {
    southRoadLibJNI.EndRoadDesign(RoadHandle.getCPtr(handle), handle);
  }
  public static void setStartMileage(RoadHandle handle, double mileage) {
    southRoadLibJNI.SetStartMileage(RoadHandle.getCPtr(handle), handle, mileage);
  }
  public static void setMileageInterval(RoadHandle handle, double interval) {
    southRoadLibJNI.SetMileageInterval(RoadHandle.getCPtr(handle), handle, interval);
  }
  /**
   * mode.swigValue() turns the enum into the int the native side takes, so a null mode throws
   * NullPointerException before any native call; the same holds for every enum parameter in this
   * class.
   */
  public static void setRoadDesignMode(RoadHandle handle, DesignMode mode) {
    southRoadLibJNI.SetRoadDesignMode(RoadHandle.getCPtr(handle), handle, mode.swigValue());
  }
  /**
   * The double[] is passed straight to native code, which can write into its elements, because a
   * plain double argument could not carry a value back; the return value is a separate double.
   */
  public static double getRoadMileage(RoadHandle handle, double[] mileage) {
    return southRoadLibJNI.GetRoadMileage(RoadHandle.getCPtr(handle), handle, mileage);
  }
  public static DesignMode getRoadDesignMode(RoadHandle handle) {
    return DesignMode.swigToEnum(southRoadLibJNI.GetRoadDesignMode(RoadHandle.getCPtr(handle), handle));
  }
  public static RoadError saveProject(RoadHandle handle, String pathName) {
    return RoadError.swigToEnum(southRoadLibJNI.SaveProject(RoadHandle.getCPtr(handle), handle, pathName));
  }
  /**
   * The Element goes over as pointer plus wrapper together with an int position, and the boolean
   * is whatever the native call returns.
   */
  public static boolean addElement(RoadHandle handle, Element elem, int index) {
    return southRoadLibJNI.AddElement(RoadHandle.getCPtr(handle), handle, Element.getCPtr(elem), elem, index);
  }
  public static boolean deleteElement(RoadHandle handle, int index) {
    return southRoadLibJNI.DeleteElement(RoadHandle.getCPtr(handle), handle, index);
  }
  /**
   * The caller supplies the Element object rather than receiving a new one, so native code works
   * on that existing object through its pointer.
   */
  public static boolean getElement(RoadHandle handle, int index, Element elem) {
    return southRoadLibJNI.GetElement(RoadHandle.getCPtr(handle), handle, index, Element.getCPtr(elem), elem);
  }
  public static boolean setElement(RoadHandle handle, int index, Element elem) {
    return southRoadLibJNI.SetElement(RoadHandle.getCPtr(handle), handle, index, Element.getCPtr(elem), elem);
  }
  public static int getElementCount(RoadHandle handle) {
    return southRoadLibJNI.GetElementCount(RoadHandle.getCPtr(handle), handle);
  }
  /**
   * Mileage and index go in by value here, while getChangeSection takes double[] and int[] in
   * those same positions; for example a call with ccsIndex 0, mileage 120.0 and index 2 sends
   * those three numbers unchanged, between the ints of secDir and ccsMark and the list pointer.
   */
  public static boolean setChangeSection(RoadHandle handle, SectionDirection secDir, ChangeSectionMark ccsMark, int ccsIndex, double mileage, VectorDouble list, int index) {
    return southRoadLibJNI.SetChangeSection(RoadHandle.getCPtr(handle), handle, secDir.swigValue(), ccsMark.swigValue(), ccsIndex, mileage, VectorDouble.getCPtr(list), list, index);
  }
  /**
   * Same selector arguments as setChangeSection, but mileage and index are arrays so native code
   * can write values into them for the caller.
   */
  public static boolean getChangeSection(RoadHandle handle, SectionDirection secDir, ChangeSectionMark ccsMark, int ccsIndex, double[] mileage, VectorDouble list, int[] index) {
    return southRoadLibJNI.GetChangeSection(RoadHandle.getCPtr(handle), handle, secDir.swigValue(), ccsMark.swigValue(), ccsIndex, mileage, VectorDouble.getCPtr(list), list, index);
  }
  /**
   * Selection is by the pair of enums plus ccsIndex, matching the counts that
   * getChangeSectionCount reports for the same pair.
   */
  public static boolean deleteChangeSection(RoadHandle handle, SectionDirection secDir, ChangeSectionMark ccsMark, int ccsIndex) {
    return southRoadLibJNI.DeleteChangeSection(RoadHandle.getCPtr(handle), handle, secDir.swigValue(), ccsMark.swigValue(), ccsIndex);
  }
  public static int getChangeSectionCount(RoadHandle handle, SectionDirection secDir, ChangeSectionMark ccsMark) {
    return southRoadLibJNI.GetChangeSectionCount(RoadHandle.getCPtr(handle), handle, secDir.swigValue(), ccsMark.swigValue());
  }
  /**
   * Same argument shape as setChangeSection, with a SideSlope object in place of the VectorDouble
   * list.
   */
  public static boolean setSideSlope(RoadHandle handle, SectionDirection secDir, SideSlopeMark ssMark, int ssIndex, double mileage, SideSlope slope, int index) {
    return southRoadLibJNI.SetSideSlope(RoadHandle.getCPtr(handle), handle, secDir.swigValue(), ssMark.swigValue(), ssIndex, mileage, SideSlope.getCPtr(slope), slope, index);
  }
  /**
   * mileage and index are arrays for the same reason as in getChangeSection, and slope is a
   * caller-owned object passed by pointer.
   */
  public static boolean getSideSlope(RoadHandle handle, SectionDirection secDir, SideSlopeMark ssMark, int ssIndex, double[] mileage, SideSlope slope, int[] index) {
    return southRoadLibJNI.GetSideSlope(RoadHandle.getCPtr(handle), handle, secDir.swigValue(), ssMark.swigValue(), ssIndex, mileage, SideSlope.getCPtr(slope), slope, index);
  }
  public static boolean deleteSideSlope(RoadHandle handle, SectionDirection secDir, SideSlopeMark ssMark, int ssIndex) {
    return southRoadLibJNI.DeleteSideSlope(RoadHandle.getCPtr(handle), handle, secDir.swigValue(), ssMark.swigValue(), ssIndex);
  }
  public static int getSideSlopeCount(RoadHandle handle, SectionDirection secDir, SideSlopeMark ssMark) {
    return southRoadLibJNI.GetSideSlopeCount(RoadHandle.getCPtr(handle), handle, secDir.swigValue(), ssMark.swigValue());
  }
  /**
   * Unlike addElement and addCoordinate there is no index parameter, so where the chain lands is
   * decided entirely on the native side.
   */
  public static boolean addBrokenChain(RoadHandle handle, BrokenChain bk) {
    return southRoadLibJNI.AddBrokenChain(RoadHandle.getCPtr(handle), handle, BrokenChain.getCPtr(bk), bk);
  }
  public static boolean deleteBrokenChain(RoadHandle handle, int index) {
    return southRoadLibJNI.DeleteBrokenChain(RoadHandle.getCPtr(handle), handle, index);
  }
  public static boolean getBrokenChain(RoadHandle handle, int index, BrokenChain bk) {
    return southRoadLibJNI.GetBrokenChain(RoadHandle.getCPtr(handle), handle, index, BrokenChain.getCPtr(bk), bk);
  }
  public static boolean setBrokenChain(RoadHandle handle, int index, BrokenChain bk) {
    return southRoadLibJNI.SetBrokenChain(RoadHandle.getCPtr(handle), handle, index, BrokenChain.getCPtr(bk), bk);
  }
  public static int getBrokenChainCount(RoadHandle handle) {
    return southRoadLibJNI.GetBrokenChainCount(RoadHandle.getCPtr(handle), handle);
  }
  /**
   * Takes an insert position like addElement; the Coordinate2 is passed as pointer plus wrapper.
   */
  public static boolean addCoordinate(RoadHandle handle, Coordinate2 coord, int index) {
    return southRoadLibJNI.AddCoordinate(RoadHandle.getCPtr(handle), handle, Coordinate2.getCPtr(coord), coord, index);
  }
  public static boolean deleteCoordinate(RoadHandle handle, int index) {
    return southRoadLibJNI.DeleteCoordinate(RoadHandle.getCPtr(handle), handle, index);
  }
  public static boolean getCoordinate(RoadHandle handle, int index, Coordinate2 coord) {
    return southRoadLibJNI.GetCoordinate(RoadHandle.getCPtr(handle), handle, index, Coordinate2.getCPtr(coord), coord);
  }
  public static boolean setCoordinate(RoadHandle handle, int index, Coordinate2 coord) {
    return southRoadLibJNI.SetCoordinate(RoadHandle.getCPtr(handle), handle, index, Coordinate2.getCPtr(coord), coord);
  }
  public static int getCoordinateCount(RoadHandle handle) {
    return southRoadLibJNI.GetCoordinateCount(RoadHandle.getCPtr(handle), handle);
  }
  /**
   * The Java parameter order is plate, secDir, index, and the native call receives them in that
   * same order with secDir converted to its int.
   */
  public static boolean addStandardSectionPlate(RoadHandle handle, Plate plate, SectionDirection secDir, int index) {
    return southRoadLibJNI.AddStandardSectionPlate(RoadHandle.getCPtr(handle), handle, Plate.getCPtr(plate), plate, secDir.swigValue(), index);
  }
  public static boolean deleteStandardSectionPlate(RoadHandle handle, SectionDirection secDir, int index) {
    return southRoadLibJNI.DeleteStandardSectionPlate(RoadHandle.getCPtr(handle), handle, secDir.swigValue(), index);
  }
  public static boolean getStandardSectionPlate(RoadHandle handle, SectionDirection secDir, int index, Plate plate) {
    return southRoadLibJNI.GetStandardSectionPlate(RoadHandle.getCPtr(handle), handle, secDir.swigValue(), index, Plate.getCPtr(plate), plate);
  }
  public static boolean setStandardSectionPlate(RoadHandle handle, SectionDirection secDir, int index, Plate plate) {
    return southRoadLibJNI.SetStandardSectionPlate(RoadHandle.getCPtr(handle), handle, secDir.swigValue(), index, Plate.getCPtr(plate), plate);
  }
  public static int getStandardSectionPlateCount(RoadHandle handle, SectionDirection secDir) {
    return southRoadLibJNI.GetStandardSectionPlateCount(RoadHandle.getCPtr(handle), handle, secDir.swigValue());
  }
  /**
   * Intersections use the same add, get, set, delete and count pattern as elements and
   * coordinates, all keyed by an int index on one RoadHandle.
   */
  public static boolean addIntersection(RoadHandle handle, Intersection pi, int index) {
    return southRoadLibJNI.AddIntersection(RoadHandle.getCPtr(handle), handle, Intersection.getCPtr(pi), pi, index);
  }
  public static int getIntersectionCount(RoadHandle handle) {
    return southRoadLibJNI.GetIntersectionCount(RoadHandle.getCPtr(handle), handle);
  }
  public static boolean getIntersection(RoadHandle handle, int index, Intersection pi) {
    return southRoadLibJNI.GetIntersection(RoadHandle.getCPtr(handle), handle, index, Intersection.getCPtr(pi), pi);
  }
  public static boolean setIntersection(RoadHandle handle, int index, Intersection pi) {
    return southRoadLibJNI.SetIntersection(RoadHandle.getCPtr(handle), handle, index, Intersection.getCPtr(pi), pi);
  }
  public static boolean deleteIntersection(RoadHandle handle, int index) {
    return southRoadLibJNI.DeleteIntersection(RoadHandle.getCPtr(handle), handle, index);
  }
  /**
   * Pairs with getStakeCoordinate below, which reads one stake by index from the same RoadHandle.
   */
  public static int getStakeCoordinateCount(RoadHandle handle) {
    return southRoadLibJNI.GetStakeCoordinateCount(RoadHandle.getCPtr(handle), handle);
  }
  public static boolean setVerticalCurve(RoadHandle handle, int index, VerticalCurve vcg) {
    return southRoadLibJNI.SetVerticalCurve(RoadHandle.getCPtr(handle), handle, index, VerticalCurve.getCPtr(vcg), vcg);
  }
  /**
   * Like addBrokenChain, takes no index, so placement is left to native code.
   */
  public static boolean addVerticalCurve(RoadHandle handle, VerticalCurve vcg) {
    return southRoadLibJNI.AddVerticalCurve(RoadHandle.getCPtr(handle), handle, VerticalCurve.getCPtr(vcg), vcg);
  }
  public static boolean getVerticalCurve(RoadHandle handle, int index, VerticalCurve vcg) {
    return southRoadLibJNI.GetVerticalCurve(RoadHandle.getCPtr(handle), handle, index, VerticalCurve.getCPtr(vcg), vcg);
  }
  public static int getVerticalCurveCount(RoadHandle handle) {
    return southRoadLibJNI.GetVerticalCurveCount(RoadHandle.getCPtr(handle), handle);
  }
  public static boolean deleteVerticalCurve(RoadHandle handle, int index) {
    return southRoadLibJNI.DeleteVerticalCurve(RoadHandle.getCPtr(handle), handle, index);
  }
  public static boolean getStakeCoordinate(RoadHandle handle, int index, StakeCoordinate stake) {
    return southRoadLibJNI.GetStakeCoordinate(RoadHandle.getCPtr(handle), handle, index, StakeCoordinate.getCPtr(stake), stake);
  }
  /**
   * The caller provides both the DrawingRange and an empty or reused VectorDrawingPoint, both
   * passed as pointer plus wrapper, along with the step value; only the status comes back as a
   * RoadError.
   */
  public static RoadError getDrawingPoint(RoadHandle handle, DrawingRange range, double step, VectorDrawingPoint polyline) {
    return RoadError.swigToEnum(southRoadLibJNI.GetDrawingPoint(RoadHandle.getCPtr(handle), handle, DrawingRange.getCPtr(range), range, step, VectorDrawingPoint.getCPtr(polyline), polyline));
  }
  /**
   * north and east go in by value; mileage, offset and index are arrays so the native side can
   * return three values from one call while the boolean reports the native result.
   */
  public static boolean getMileageAndOffset(RoadHandle handle, double north, double east, double[] mileage, double[] offset, int[] index) {
    return southRoadLibJNI.GetMileageAndOffset(RoadHandle.getCPtr(handle), handle, north, east, mileage, offset, index);
  }
  /**
   * The input height and the result are separate parameters, with outHeight an array so it can be
   * written; index here is a plain int, so unlike getMileageAndOffset it cannot carry a value
   * back.
   */
  public static boolean getHeight(RoadHandle handle, double mileage, double offset, double height, double[] outHeight, int index) {
    return southRoadLibJNI.GetHeight(RoadHandle.getCPtr(handle), handle, mileage, offset, height, outHeight, index);
  }
  /**
   * Three output arrays let one call return north, east and azimuth for the given mileage, offset
   * and height.
   */
  public static boolean getPositionAndAzimuth(RoadHandle handle, double mileage, double offset, double height, double[] north, double[] east, double[] azimuth, int index) {
    return southRoadLibJNI.GetPositionAndAzimuth(RoadHandle.getCPtr(handle), handle, mileage, offset, height, north, east, azimuth, index);
  }
  /**
   * Outputs distance and dheight through arrays; angle and height are inputs passed by value.
   */
  public static boolean getOffset(RoadHandle handle, double north, double east, double angle, double height, double[] distance, double[] dheight, int index) {
    return southRoadLibJNI.GetOffset(RoadHandle.getCPtr(handle), handle, north, east, angle, height, distance, dheight, index);
  }
  /**
   * side is a plain int rather than a SectionDirection enum, so it goes to native code without
   * conversion and without the null check that enum parameters get.
   */
  public static boolean getRoadSide(RoadHandle handle, double mileage, int side, VectorPlate list, int index) {
    return southRoadLibJNI.GetRoadSide(RoadHandle.getCPtr(handle), handle, mileage, side, VectorPlate.getCPtr(list), list, index);
  }
  public static boolean getStandardSection(RoadHandle handle, SectionDirection secDir, VectorPlate list) {
    return southRoadLibJNI.GetStandardSection(RoadHandle.getCPtr(handle), handle, secDir.swigValue(), VectorPlate.getCPtr(list), list);
  }
  /**
   * Argument order differs from setChangeSection: mileage comes first here, followed by secDir and
   * ccsMark, with no ccsIndex.
   */
  public static boolean addChangeSection(RoadHandle handle, double mileage, SectionDirection secDir, ChangeSectionMark ccsMark, VectorDouble elems, int index) {
    return southRoadLibJNI.AddChangeSection(RoadHandle.getCPtr(handle), handle, mileage, secDir.swigValue(), ccsMark.swigValue(), VectorDouble.getCPtr(elems), elems, index);
  }
  /**
   * Mirrors addChangeSection with a SideSlope value in place of the VectorDouble.
   */
  public static boolean addSideSlope(RoadHandle handle, double mileage, SectionDirection secDir, SideSlopeMark ssMark, SideSlope ssv, int index) {
    return southRoadLibJNI.AddSideSlope(RoadHandle.getCPtr(handle), handle, mileage, secDir.swigValue(), ssMark.swigValue(), SideSlope.getCPtr(ssv), ssv, index);
  }
  /**
   * From here on most methods take a SettingOutHandle and unwrap it with SettingOutHandle.getCPtr
   * instead of the road handle.
   */
  public static boolean getStake(SettingOutHandle handle, int index, StakeCoordinate stake) {
    return southRoadLibJNI.GetStake(SettingOutHandle.getCPtr(handle), handle, index, StakeCoordinate.getCPtr(stake), stake);
  }
  public static boolean deleteStake(SettingOutHandle handle, int index) {
    return southRoadLibJNI.DeleteStake(SettingOutHandle.getCPtr(handle), handle, index);
  }
  public static void clearSettingOut(SettingOutHandle handle) {
    southRoadLibJNI.ClearSettingOut(SettingOutHandle.getCPtr(handle), handle);
  }
  public static int getStakeCount(SettingOutHandle handle) {
    return southRoadLibJNI.GetStakeCount(SettingOutHandle.getCPtr(handle), handle);
  }
  /**
   * Passes both handles' pointers and wrappers, linking the setting-out session to a road model;
   * it is the one method here that takes both handle kinds.
   */
  public static boolean setRoad(SettingOutHandle handle, RoadHandle road) {
    return southRoadLibJNI.SetRoad(SettingOutHandle.getCPtr(handle), handle, RoadHandle.getCPtr(road), road);
  }
  public static RoadError saveExtraStakeToProject(SettingOutHandle handle, String pathName) {
    return RoadError.swigToEnum(southRoadLibJNI.SaveExtraStakeToProject(SettingOutHandle.getCPtr(handle), handle, pathName));
  }
  public static boolean addStake(SettingOutHandle handle, StakeCoordinate stake, int index) {
    return southRoadLibJNI.AddStake(SettingOutHandle.getCPtr(handle), handle, StakeCoordinate.getCPtr(stake), stake, index);
  }
  public static RoadError loadExtraStakeFromRd(SettingOutHandle handle, String filePath) {
    return RoadError.swigToEnum(southRoadLibJNI.LoadExtraStakeFromRD(SettingOutHandle.getCPtr(handle), handle, filePath));
  }
  /**
   * Same zero-to-null rule as startRoadDesign, so a failed start yields null rather than a
   * wrapper.
   */
  public static SettingOutHandle startSettingOut() {
    long lib = southRoadLibJNI.StartSettingOut();
    return lib == 0 ? null : new SettingOutHandle(lib, false);
  }
  public static void endSettingOut(SettingOutHandle handle) {
    southRoadLibJNI.EndSettingOut(SettingOutHandle.getCPtr(handle), handle);
  }
  /**
   * Mileage, offset and h go in by value and the answer is written into the caller's
   * SettingOutResult object; the status returns as a RoadError.
   */
  public static RoadError roadSettingOut(SettingOutHandle handle, double mileage, double offset, double h, SettingOutResult result) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadSettingOut(SettingOutHandle.getCPtr(handle), handle, mileage, offset, h, SettingOutResult.getCPtr(result), result));
  }
  /**
   * mode is converted with swigValue, so a null mode throws before the native call, while the
   * mileage range, gaps and index pass through unchanged.
   */
  public static void setTarget(SettingOutHandle handle, SettingOutMode mode, double startMileage, double endMileage, double gaps, int index) {
    southRoadLibJNI.SetTarget(SettingOutHandle.getCPtr(handle), handle, mode.swigValue(), startMileage, endMileage, gaps, index);
  }
  /**
   * Builds a fresh MileageLimit wrapper around the returned pointer on each call, using the flag
   * true, whereas both start methods pass false.
   */
  public static MileageLimit getMileageLimit(SettingOutHandle handle) {
    return new MileageLimit(southRoadLibJNI.GetMileageLimit(SettingOutHandle.getCPtr(handle), handle), true);
  }
  /**
   * Hands the caller's MileageLimit to native code as pointer plus wrapper; nothing is returned.
   */
  public static void setMileageLimit(SettingOutHandle handle, MileageLimit mileageLimit) {
    southRoadLibJNI.SetMileageLimit(SettingOutHandle.getCPtr(handle), handle, MileageLimit.getCPtr(mileageLimit), mileageLimit);
  }
  /**
   * Takes a RoadHandle, not a SettingOutHandle, so stake-making type is set on the road model
   * itself.
   */
  public static void setMakeStakeType(RoadHandle handle, MakeStakeType type) {
    southRoadLibJNI.SetMakeStakeType(RoadHandle.getCPtr(handle), handle, type.swigValue());
  }
  /**
   * Returns the type as an enum through MakeStakeType.swigToEnum while the info array lets native
   * code hand back extra values in the same call.
   */
  public static MakeStakeType getMakeStakeInfo(RoadHandle handle, double[] info) {
    return MakeStakeType.swigToEnum(southRoadLibJNI.GetMakeStakeInfo(RoadHandle.getCPtr(handle), handle, info));
  }
}
