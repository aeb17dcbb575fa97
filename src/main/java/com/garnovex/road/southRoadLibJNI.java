/*
 * Declares the Java side of a native road library: every method is a static native call into the
 * library loaded when the class initialises. The calls fall into groups: edits and queries on a
 * RoadHandle, setting-out calls on a SettingOutHandle, field getters and setters for each native
 * struct, list helpers for VectorDouble, VectorPlate and VectorDrawingPoint, no-argument int
 * getters, and new_/delete_ pairs that create and free native objects. Native objects cross the
 * boundary as a long address, most often followed by the matching Java object.
 */
package com.garnovex.road;

public class southRoadLibJNI {
    /**
     * Each object argument comes as a pair such as jarg1 and jarg1_: the long is the address of
     * the native object and the Java object is its wrapper. Passing the wrapper as a JNI argument
     * keeps it reachable until the call returns. Every Add and Delete call returns a boolean, as
     * do most Set calls, while the design, load and save calls return an int.
     */
    public final static native boolean AddBrokenChain(long jarg1, RoadHandle jarg1_, long jarg2, BrokenChain jarg2_);

    public final static native boolean AddChangeSection(long jarg1, RoadHandle jarg1_, double jarg2, int jarg3, int jarg4, long jarg5, VectorDouble jarg5_, int jarg6);

    public final static native boolean AddElement(long jarg1, RoadHandle jarg1_, long jarg2, Element jarg2_, int jarg3);

    public final static native boolean AddIntersection(long jarg1, RoadHandle jarg1_, long jarg2, Intersection jarg2_, int jarg3);

    public final static native boolean AddSideSlope(long jarg1, RoadHandle jarg1_, double jarg2, int jarg3, int jarg4, long jarg5, SideSlope jarg5_, int jarg6);

    /**
     * AddStake, DeleteStake, GetStake and GetStakeCount act on a SettingOutHandle, while
     * GetStakeCoordinate and GetStakeCoordinateCount read from a RoadHandle. Both routes use the
     * same StakeCoordinate type.
     */
    public final static native boolean AddStake(long jarg1, SettingOutHandle jarg1_, long jarg2, StakeCoordinate jarg2_, int jarg3);

    public final static native boolean AddStandardSectionPlate(long jarg1, RoadHandle jarg1_, long jarg2, Plate jarg2_, int jarg3, int jarg4);

    public final static native boolean AddVerticalCurve(long jarg1, RoadHandle jarg1_, long jarg2, VerticalCurve jarg2_);

    /**
     * Both BrokenChain fields, afterMileage and beforMileage, have a getter and a setter that work
     * through the native address, so the values live on the native side rather than in Java
     * fields.
     */
    public final static native double BrokenChain_afterMileage_get(long jarg1, BrokenChain jarg1_);

    public final static native void BrokenChain_afterMileage_set(long jarg1, BrokenChain jarg1_, double jarg2);

    public final static native double BrokenChain_beforMileage_get(long jarg1, BrokenChain jarg1_);

    public final static native void BrokenChain_beforMileage_set(long jarg1, BrokenChain jarg1_, double jarg2);

    /**
     * No-argument int getters such as this one, DESIGN_MODE_INTERSECTION_get and
     * SIDESLOPE_MARK_FILL_get hand Java a value defined in the native library. Reading it through
     * the call keeps Java in step with the library instead of relying on a copied literal.
     */
    public final static native int CHANGESECTION_MARK_HEIGHTEN_get();

    public final static native void ClearRoad(long jarg1, RoadHandle jarg1_);

    public final static native void ClearSettingOut(long jarg1, SettingOutHandle jarg1_);

    public final static native int DESIGN_MODE_INTERSECTION_get();

    public final static native boolean DeleteBrokenChain(long jarg1, RoadHandle jarg1_, int jarg2);

    public final static native boolean DeleteChangeSection(long jarg1, RoadHandle jarg1_, int jarg2, int jarg3, int jarg4);

    public final static native boolean DeleteElement(long jarg1, RoadHandle jarg1_, int jarg2);

    public final static native boolean DeleteIntersection(long jarg1, RoadHandle jarg1_, int jarg2);

    public final static native boolean DeleteSideSlope(long jarg1, RoadHandle jarg1_, int jarg2, int jarg3, int jarg4);

    public final static native boolean DeleteStake(long jarg1, SettingOutHandle jarg1_, int jarg2);

    public final static native boolean DeleteStandardSectionPlate(long jarg1, RoadHandle jarg1_, int jarg2, int jarg3);

    public final static native boolean DeleteVerticalCurve(long jarg1, RoadHandle jarg1_, int jarg2);

    public final static native int DesignRoad(long jarg1, RoadHandle jarg1_);

    /**
     * Java can only read a DrawingPoint and only write a DrawingRange: a range gets its four
     * bounds set here, and points are read back for their north and east. GetDrawingPoint takes
     * both a DrawingRange and a VectorDrawingPoint.
     */
    public final static native double DrawingPoint_east_get(long jarg1, DrawingPoint jarg1_);

    public final static native double DrawingPoint_north_get(long jarg1, DrawingPoint jarg1_);

    public final static native void DrawingRange_maxE_set(long jarg1, DrawingRange jarg1_, double jarg2);

    public final static native void DrawingRange_maxN_set(long jarg1, DrawingRange jarg1_, double jarg2);

    public final static native void DrawingRange_minE_set(long jarg1, DrawingRange jarg1_, double jarg2);

    public final static native void DrawingRange_minN_set(long jarg1, DrawingRange jarg1_, double jarg2);

    public final static native int Element_ELEMENT_TYPE_NONE_get();

    public final static native double Element_azimuth_get(long jarg1, Element jarg1_);

    public final static native void Element_azimuth_set(long jarg1, Element jarg1_, double jarg2);

    public final static native boolean Element_direction_get(long jarg1, Element jarg1_);

    public final static native void Element_direction_set(long jarg1, Element jarg1_, boolean jarg2);

    public final static native double Element_east_get(long jarg1, Element jarg1_);

    public final static native void Element_east_set(long jarg1, Element jarg1_, double jarg2);

    public final static native double Element_endRadius_get(long jarg1, Element jarg1_);

    public final static native void Element_endRadius_set(long jarg1, Element jarg1_, double jarg2);

    public final static native double Element_length_get(long jarg1, Element jarg1_);

    public final static native void Element_length_set(long jarg1, Element jarg1_, double jarg2);

    /**
     * Element_mileage_get and Element_azimuth1_get have no setter, unlike the other Element
     * fields, so those two values can only be read from Java.
     */
    public final static native double Element_mileage_get(long jarg1, Element jarg1_);

    public final static native double Element_north_get(long jarg1, Element jarg1_);

    public final static native void Element_north_set(long jarg1, Element jarg1_, double jarg2);

    public final static native double Element_startRadius_get(long jarg1, Element jarg1_);

    public final static native void Element_startRadius_set(long jarg1, Element jarg1_, double jarg2);

    public final static native int Element_type_get(long jarg1, Element jarg1_);

    public final static native void Element_type_set(long jarg1, Element jarg1_, int jarg2);

    public final static native void EndRoadDesign(long jarg1, RoadHandle jarg1_);

    public final static native void EndSettingOut(long jarg1, SettingOutHandle jarg1_);

    public final static native boolean GetBrokenChain(long jarg1, RoadHandle jarg1_, int jarg2, long jarg3, BrokenChain jarg3_);

    public final static native int GetBrokenChainCount(long jarg1, RoadHandle jarg1_);

    /**
     * GetChangeSection mirrors SetChangeSection: where Set takes a double and a trailing int by
     * value, Get takes a double[] and an int[] in the same positions. The arrays give the native
     * side somewhere to write those numbers back, alongside the VectorDouble.
     */
    public final static native boolean GetChangeSection(long jarg1, RoadHandle jarg1_, int jarg2, int jarg3, int jarg4, double[] jarg5, long jarg6, VectorDouble jarg6_, int[] jarg7);

    public final static native int GetChangeSectionCount(long jarg1, RoadHandle jarg1_, int jarg2, int jarg3);

    public final static native int GetDrawingPoint(long jarg1, RoadHandle jarg1_, long jarg2, DrawingRange jarg2_, double jarg3, long jarg4, VectorDrawingPoint jarg4_);

    public final static native boolean GetElement(long jarg1, RoadHandle jarg1_, int jarg2, long jarg3, Element jarg3_);

    public final static native int GetElementCount(long jarg1, RoadHandle jarg1_);

    public final static native boolean GetHeight(long jarg1, RoadHandle jarg1_, double jarg2, double jarg3, double jarg4, double[] jarg5, int jarg6);

    public final static native boolean GetIntersection(long jarg1, RoadHandle jarg1_, int jarg2, long jarg3, Intersection jarg3_);

    public final static native int GetIntersectionCount(long jarg1, RoadHandle jarg1_);

    /**
     * The double[] is where the native side can write doubles back. The caller must allocate it
     * large enough, since native code cannot grow a Java array.
     */
    public final static native int GetMakeStakeInfo(long jarg1, RoadHandle jarg1_, double[] jarg2);

    /**
     * Returns a bare long, not a MileageLimit, although SetMileageLimit takes an address and
     * wrapper pair. The caller gets only an address, while the MileageLimit accessors take an
     * address with a wrapper.
     */
    public final static native long GetMileageLimit(long jarg1, SettingOutHandle jarg1_);

    /**
     * Takes three doubles and a trailing int by value, and hands values back through three
     * double[] arrays that the caller allocates.
     */
    public final static native boolean GetPositionAndAzimuth(long jarg1, RoadHandle jarg1_, double jarg2, double jarg3, double jarg4, double[] jarg5, double[] jarg6, double[] jarg7, int jarg8);

    public final static native double GetRoadMileage(long jarg1, RoadHandle jarg1_, double[] jarg2);

    public final static native boolean GetSideSlope(long jarg1, RoadHandle jarg1_, int jarg2, int jarg3, int jarg4, double[] jarg5, long jarg6, SideSlope jarg6_, int[] jarg7);

    public final static native int GetSideSlopeCount(long jarg1, RoadHandle jarg1_, int jarg2, int jarg3);

    public final static native boolean GetStake(long jarg1, SettingOutHandle jarg1_, int jarg2, long jarg3, StakeCoordinate jarg3_);

    public final static native boolean GetStakeCoordinate(long jarg1, RoadHandle jarg1_, int jarg2, long jarg3, StakeCoordinate jarg3_);

    public final static native int GetStakeCoordinateCount(long jarg1, RoadHandle jarg1_);

    public final static native int GetStakeCount(long jarg1, SettingOutHandle jarg1_);

    public final static native boolean GetStandardSection(long jarg1, RoadHandle jarg1_, int jarg2, long jarg3, VectorPlate jarg3_);

    public final static native boolean GetStandardSectionPlate(long jarg1, RoadHandle jarg1_, int jarg2, int jarg3, long jarg4, Plate jarg4_);

    public final static native int GetStandardSectionPlateCount(long jarg1, RoadHandle jarg1_, int jarg2);

    public final static native boolean GetVerticalCurve(long jarg1, RoadHandle jarg1_, int jarg2, long jarg3, VerticalCurve jarg3_);

    public final static native int GetVerticalCurveCount(long jarg1, RoadHandle jarg1_);

    public final static native double Intersection_east_get(long jarg1, Intersection jarg1_);

    public final static native void Intersection_east_set(long jarg1, Intersection jarg1_, double jarg2);

    public final static native double Intersection_endRadius_get(long jarg1, Intersection jarg1_);

    public final static native void Intersection_endRadius_set(long jarg1, Intersection jarg1_, double jarg2);

    public final static native double Intersection_length1_get(long jarg1, Intersection jarg1_);

    public final static native void Intersection_length1_set(long jarg1, Intersection jarg1_, double jarg2);

    public final static native double Intersection_length2_get(long jarg1, Intersection jarg1_);

    public final static native void Intersection_length2_set(long jarg1, Intersection jarg1_, double jarg2);

    public final static native String Intersection_name_get(long jarg1, Intersection jarg1_);

    public final static native void Intersection_name_set(long jarg1, Intersection jarg1_, String jarg2);

    public final static native double Intersection_north_get(long jarg1, Intersection jarg1_);

    public final static native void Intersection_north_set(long jarg1, Intersection jarg1_, double jarg2);

    public final static native double Intersection_radius_get(long jarg1, Intersection jarg1_);

    public final static native void Intersection_radius_set(long jarg1, Intersection jarg1_, double jarg2);

    public final static native double Intersection_startRadius_get(long jarg1, Intersection jarg1_);

    public final static native void Intersection_startRadius_set(long jarg1, Intersection jarg1_, double jarg2);

    public final static native int LoadExtraFile(long jarg1, RoadHandle jarg1_, String jarg2);

    public final static native int LoadExtraStake(long jarg1, SettingOutHandle jarg1_, String jarg2);

    public final static native int MAKE_STAKE_TYPE_MARK_get();

    public final static native double MileageLimit_max_get(long jarg1, MileageLimit jarg1_);

    public final static native void MileageLimit_max_set(long jarg1, MileageLimit jarg1_, double jarg2);

    public final static native double MileageLimit_min_get(long jarg1, MileageLimit jarg1_);

    public final static native void MileageLimit_min_set(long jarg1, MileageLimit jarg1_, double jarg2);

    public final static native boolean MileageLimit_used_get(long jarg1, MileageLimit jarg1_);

    public final static native void MileageLimit_used_set(long jarg1, MileageLimit jarg1_, boolean jarg2);

    public final static native double Plate_dHeight_get(long jarg1, Plate jarg1_);

    public final static native void Plate_dHeight_set(long jarg1, Plate jarg1_, double jarg2);

    public final static native String Plate_name_get(long jarg1, Plate jarg1_);

    public final static native void Plate_name_set(long jarg1, Plate jarg1_, String jarg2);

    public final static native double Plate_slopeRatio_get(long jarg1, Plate jarg1_);

    public final static native void Plate_slopeRatio_set(long jarg1, Plate jarg1_, double jarg2);

    public final static native String Plate_type_get(long jarg1, Plate jarg1_);

    public final static native void Plate_type_set(long jarg1, Plate jarg1_, String jarg2);

    public final static native double Plate_width_get(long jarg1, Plate jarg1_);

    public final static native void Plate_width_set(long jarg1, Plate jarg1_, double jarg2);

    public final static native int ROAD_DESIGN_SUCCEED_get();

    /**
     * The RoadIO_ calls take two object pairs: first the RoadIO instance from new_RoadIO, then the
     * RoadHandle or SettingOutHandle the call works on, with a String last. SaveProject and
     * SaveExtraStakeToProject take the handle and the String without any RoadIO.
     */
    public final static native int RoadIO_openExtraStakeFromProject(long jarg1, RoadIO jarg1_, long jarg2, SettingOutHandle jarg2_, String jarg3);

    public final static native int RoadIO_openProject(long jarg1, RoadIO jarg1_, long jarg2, RoadHandle jarg2_, String jarg3);

    public final static native int RoadIO_saveExtraStakeToProject(long jarg1, RoadIO jarg1_, long jarg2, SettingOutHandle jarg2_, String jarg3);

    public final static native int RoadIO_saveProject(long jarg1, RoadIO jarg1_, long jarg2, RoadHandle jarg2_, String jarg3);

    /**
     * Takes three doubles by value and a SettingOutResult pair. Of the SettingOutResult fields,
     * only distance and mileage have setters; the rest can only be read from Java, so the object
     * is read after this call rather than filled in beforehand.
     */
    public final static native int RoadSettingOut(long jarg1, SettingOutHandle jarg1_, double jarg2, double jarg3, double jarg4, long jarg5, SettingOutResult jarg5_);

    public final static native int SECTION_DIRECTION_LEFT_get();

    public final static native int SETTING_OUT_MODE_ROAD_get();

    public final static native int SIDESLOPE_MARK_FILL_get();

    public final static native int SaveExtraStakeToProject(long jarg1, SettingOutHandle jarg1_, String jarg2);

    public final static native int SaveProject(long jarg1, RoadHandle jarg1_, String jarg2);

    public final static native boolean SetBrokenChain(long jarg1, RoadHandle jarg1_, int jarg2, long jarg3, BrokenChain jarg3_);

    public final static native boolean SetChangeSection(long jarg1, RoadHandle jarg1_, int jarg2, int jarg3, int jarg4, double jarg5, long jarg6, VectorDouble jarg6_, int jarg7);

    public final static native boolean SetElement(long jarg1, RoadHandle jarg1_, int jarg2, long jarg3, Element jarg3_);

    public final static native boolean SetIntersection(long jarg1, RoadHandle jarg1_, int jarg2, long jarg3, Intersection jarg3_);

    public final static native void SetMakeStakeType(long jarg1, RoadHandle jarg1_, int jarg2);

    public final static native void SetMileageInterval(long jarg1, RoadHandle jarg1_, double jarg2);

    public final static native void SetMileageLimit(long jarg1, SettingOutHandle jarg1_, long jarg2, MileageLimit jarg2_);

    /**
     * Takes a SettingOutHandle pair first and a RoadHandle pair second. Each long must be the
     * address belonging to the wrapper beside it; both are plain long, so the compiler cannot
     * check that.
     */
    public final static native boolean SetRoad(long jarg1, SettingOutHandle jarg1_, long jarg2, RoadHandle jarg2_);

    public final static native void SetRoadDesignMode(long jarg1, RoadHandle jarg1_, int jarg2);

    public final static native boolean SetSideSlope(long jarg1, RoadHandle jarg1_, int jarg2, int jarg3, int jarg4, double jarg5, long jarg6, SideSlope jarg6_, int jarg7);

    public final static native boolean SetStandardSectionPlate(long jarg1, RoadHandle jarg1_, int jarg2, int jarg3, long jarg4, Plate jarg4_);

    public final static native void SetStartMileage(long jarg1, RoadHandle jarg1_, double jarg2);

    /**
     * Takes an int, three doubles and a final int by value and returns nothing, so it gives no
     * success flag.
     */
    public final static native void SetTarget(long jarg1, SettingOutHandle jarg1_, int jarg2, double jarg3, double jarg4, double jarg5, int jarg6);

    public final static native boolean SetVerticalCurve(long jarg1, RoadHandle jarg1_, int jarg2, long jarg3, VerticalCurve jarg3_);

    public final static native double SettingOutResult_azimuth_get(long jarg1, SettingOutResult jarg1_);

    public final static native double SettingOutResult_dE_get(long jarg1, SettingOutResult jarg1_);

    public final static native double SettingOutResult_dH_get(long jarg1, SettingOutResult jarg1_);

    public final static native double SettingOutResult_dN_get(long jarg1, SettingOutResult jarg1_);

    public final static native double SettingOutResult_designH_get(long jarg1, SettingOutResult jarg1_);

    public final static native double SettingOutResult_distance_get(long jarg1, SettingOutResult jarg1_);

    public final static native void SettingOutResult_distance_set(long jarg1, SettingOutResult jarg1_, double jarg2);

    public final static native double SettingOutResult_horizontal_get(long jarg1, SettingOutResult jarg1_);

    public final static native double SettingOutResult_mileageDiff_get(long jarg1, SettingOutResult jarg1_);

    public final static native double SettingOutResult_mileage_get(long jarg1, SettingOutResult jarg1_);

    public final static native String SettingOutResult_name_get(long jarg1, SettingOutResult jarg1_);

    public final static native double SettingOutResult_offset_get(long jarg1, SettingOutResult jarg1_);

    public final static native double SettingOutResult_stakeMileage_get(long jarg1, SettingOutResult jarg1_);

    public final static native double SettingOutResult_vertical_get(long jarg1, SettingOutResult jarg1_);

    public final static native int SideSlope_SIDESLOPE_MODE_MUTATION_get();

    public final static native int SideSlope_mode_get(long jarg1, SideSlope jarg1_);

    public final static native void SideSlope_mode_set(long jarg1, SideSlope jarg1_, int jarg2);

    /**
     * Returns a long, whereas the setter takes a VectorPlate pair, so reading the plate list gives
     * an address rather than a VectorPlate wrapper.
     */
    public final static native long SideSlope_plateList_get(long jarg1, SideSlope jarg1_);

    public final static native void SideSlope_plateList_set(long jarg1, SideSlope jarg1_, long jarg2, VectorPlate jarg2_);

    public final static native double StakeCoordinate_azimuth_get(long jarg1, StakeCoordinate jarg1_);

    public final static native void StakeCoordinate_azimuth_set(long jarg1, StakeCoordinate jarg1_, double jarg2);

    public final static native double StakeCoordinate_east_get(long jarg1, StakeCoordinate jarg1_);

    public final static native void StakeCoordinate_east_set(long jarg1, StakeCoordinate jarg1_, double jarg2);

    public final static native double StakeCoordinate_height_get(long jarg1, StakeCoordinate jarg1_);

    public final static native String StakeCoordinate_mark_get(long jarg1, StakeCoordinate jarg1_);

    public final static native void StakeCoordinate_mark_set(long jarg1, StakeCoordinate jarg1_, String jarg2);

    public final static native double StakeCoordinate_mileage_get(long jarg1, StakeCoordinate jarg1_);

    public final static native void StakeCoordinate_mileage_set(long jarg1, StakeCoordinate jarg1_, double jarg2);

    public final static native String StakeCoordinate_name_get(long jarg1, StakeCoordinate jarg1_);

    public final static native void StakeCoordinate_name_set(long jarg1, StakeCoordinate jarg1_, String jarg2);

    public final static native double StakeCoordinate_north_get(long jarg1, StakeCoordinate jarg1_);

    public final static native void StakeCoordinate_north_set(long jarg1, StakeCoordinate jarg1_, double jarg2);

    /**
     * StartRoadDesign and StartSettingOut take no arguments and return a long address from the
     * library itself. new_RoadHandle and new_SettingOutHandle below also return one.
     */
    public final static native long StartRoadDesign();

    public final static native long StartSettingOut();

    /**
     * VectorDouble, VectorPlate and VectorDrawingPoint are handled only through these calls.
     * VectorDouble can be appended to, read and overwritten by index, VectorPlate appended to and
     * read, and VectorDrawingPoint only read.
     */
    public final static native void VectorDouble_add(long jarg1, VectorDouble jarg1_, double jarg2);

    public final static native double VectorDouble_get(long jarg1, VectorDouble jarg1_, int jarg2);

    public final static native void VectorDouble_set(long jarg1, VectorDouble jarg1_, int jarg2, double jarg3);

    /**
     * Sizes come back as long while get and set take an int index, so a caller narrows the size to
     * int to use it as an index bound.
     */
    public final static native long VectorDouble_size(long jarg1, VectorDouble jarg1_);

    /**
     * VectorDrawingPoint_get and VectorPlate_get return the element's address as a long, not a
     * wrapper, while the DrawingPoint and Plate accessors take that address paired with a wrapper.
     */
    public final static native long VectorDrawingPoint_get(long jarg1, VectorDrawingPoint jarg1_, int jarg2);

    public final static native long VectorDrawingPoint_size(long jarg1, VectorDrawingPoint jarg1_);

    public final static native void VectorPlate_add(long jarg1, VectorPlate jarg1_, long jarg2, Plate jarg2_);

    public final static native long VectorPlate_get(long jarg1, VectorPlate jarg1_, int jarg2);

    public final static native long VectorPlate_size(long jarg1, VectorPlate jarg1_);

    public final static native double VerticalCurve_height_get(long jarg1, VerticalCurve jarg1_);

    public final static native void VerticalCurve_height_set(long jarg1, VerticalCurve jarg1_, double jarg2);

    public final static native double VerticalCurve_mileage_get(long jarg1, VerticalCurve jarg1_);

    public final static native void VerticalCurve_mileage_set(long jarg1, VerticalCurve jarg1_, double jarg2);

    public final static native double VerticalCurve_radius_get(long jarg1, VerticalCurve jarg1_);

    public final static native void VerticalCurve_radius_set(long jarg1, VerticalCurve jarg1_, double jarg2);

    /**
     * VerticalCurve_slope_get has no setter, unlike height, mileage, radius and type, so slope can
     * only be read from Java.
     */
    public final static native double VerticalCurve_slope_get(long jarg1, VerticalCurve jarg1_);

    /**
     * Each delete_ call takes a bare long with no wrapper beside it. There is one for each type
     * that a new_ call below creates; Coordinate's pair is declared separately near the end.
     */
    public final static native void delete_BrokenChain(long jarg1);

    public final static native void delete_DrawingPoint(long jarg1);

    public final static native void delete_DrawingRange(long jarg1);

    public final static native void delete_Element(long jarg1);

    public final static native void delete_Intersection(long jarg1);

    public final static native void delete_MileageLimit(long jarg1);

    public final static native void delete_Plate(long jarg1);

    public final static native void delete_RoadHandle(long jarg1);

    public final static native void delete_RoadIO(long jarg1);

    public final static native void delete_SettingOutHandle(long jarg1);

    public final static native void delete_SettingOutResult(long jarg1);

    public final static native void delete_SideSlope(long jarg1);

    public final static native void delete_StakeCoordinate(long jarg1);

    public final static native void delete_VectorDouble(long jarg1);

    public final static native void delete_VectorDrawingPoint(long jarg1);

    public final static native void delete_VectorPlate(long jarg1);

    public final static native void delete_VerticalCurve(long jarg1);

    /**
     * Each new_ call takes no arguments and returns only a long address; no Java wrapper is
     * created in this class.
     */
    public final static native long new_BrokenChain();

    public final static native long new_DrawingPoint();

    public final static native long new_DrawingRange();

    public final static native long new_Element();

    public final static native long new_Intersection();

    public final static native long new_MileageLimit();

    public final static native long new_Plate();

    public final static native long new_RoadHandle();

    public final static native long new_RoadIO();

    public final static native long new_SettingOutHandle();

    public final static native long new_SettingOutResult();

    public final static native long new_SideSlope();

    public final static native long new_StakeCoordinate();

    public final static native long new_VectorDouble__SWIG_0();

    public final static native long new_VectorDrawingPoint__SWIG_0();

    public final static native long new_VectorPlate__SWIG_0();

    public final static native long new_VerticalCurve();

    /**
     * The Coordinate2 calls follow the same index-based Add, Delete, Get, Set and Count shape as
     * the Element and Intersection calls on a RoadHandle. The int comes after the object in
     * AddCoordinate and before it in GetCoordinate and SetCoordinate.
     */
    public final static native boolean AddCoordinate(long jarg1, RoadHandle jarg1_, long jarg2, Coordinate2 jarg2_, int jarg3);

    public final static native boolean DeleteCoordinate(long jarg1, RoadHandle jarg1_, int jarg2);

    public final static native boolean GetCoordinate(long jarg1, RoadHandle jarg1_, int jarg2, long jarg3, Coordinate2 jarg3_);

    public final static native boolean SetCoordinate(long jarg1, RoadHandle jarg1_, int jarg2, long jarg3, Coordinate2 jarg3_);

    public final static native int GetCoordinateCount(long jarg1, RoadHandle jarg1_);

    public final static native int GetRoadDesignMode(long jarg1, RoadHandle jarg1_);

    public final static native void UpdateData(long jarg1, RoadHandle jarg1_);

    /**
     * GetMileageAndOffset takes two doubles by value and hands values back through two double[]
     * arrays and an int[]. GetOffset below takes four doubles and two double[] arrays.
     */
    public final static native boolean GetMileageAndOffset(long jarg1, RoadHandle jarg1_, double jarg2, double jarg3, double[] jarg4, double[] jarg5, int[] jarg6);

    public final static native boolean GetOffset(long jarg1, RoadHandle jarg1_, double jarg2, double jarg3, double jarg4, double jarg5, double[] jarg6, double[] jarg7, int jarg8);

    /**
     * Takes a double, an int and a final int by value, plus a VectorPlate pair, and returns a
     * boolean. Like GetStandardSection, it uses a VectorPlate, which holds Plate objects added
     * through VectorPlate_add.
     */
    public final static native boolean GetRoadSide(long jarg1, RoadHandle jarg1_, double jarg2, int jarg3, long jarg4, VectorPlate jarg4_, int jarg5);

    public final static native int LoadExtraStakeFromRD(long jarg1, SettingOutHandle jarg1_, String jarg2);

    /**
     * The Coordinate_ accessors, new_Coordinate and delete_Coordinate serve the Coordinate2
     * wrapper type, so the prefix and the Java class name differ.
     */
    public final static native double Coordinate_north_get(long jarg1, Coordinate2 jarg1_);

    public final static native void Coordinate_north_set(long jarg1, Coordinate2 jarg1_, double jarg2);

    public final static native double Coordinate_east_get(long jarg1, Coordinate2 jarg1_);

    public final static native void Coordinate_east_set(long jarg1, Coordinate2 jarg1_, double jarg2);

    public final static native int Coordinate_type_get(long jarg1, Coordinate2 jarg1_);

    public final static native void Coordinate_type_set(long jarg1, Coordinate2 jarg1_, int jarg2);

    public final static native double Coordinate_radius_get(long jarg1, Coordinate2 jarg1_);

    public final static native void Coordinate_radius_set(long jarg1, Coordinate2 jarg1_, double jarg2);

    public final static native boolean Coordinate_direction_get(long jarg1, Coordinate2 jarg1_);

    public final static native void Coordinate_direction_set(long jarg1, Coordinate2 jarg1_, boolean jarg2);

    public final static native int Element_modified_get(long jarg1, Element jarg1_);

    public final static native void Element_modified_set(long jarg1, Element jarg1_, int jarg2);

    public final static native double Element_azimuth1_get(long jarg1, Element jarg1_);

    public final static native void StakeCoordinate_height_set(long jarg1, StakeCoordinate jarg1_, double jarg2);

    public final static native void SettingOutResult_mileage_set(long jarg1, SettingOutResult jarg1_, double jarg2);

    public final static native int VerticalCurve_type_get(long jarg1, VerticalCurve jarg1_);

    public final static native void VerticalCurve_type_set(long jarg1, VerticalCurve jarg1_, int jarg2);

    public final static native void delete_Coordinate(long jarg1);

    public final static native long new_Coordinate();

    static {
        // Runs once, when the class is initialised, before any native method here can be called;
        // on Android it loads libsouthroadlib.so. If the library cannot be loaded, the
        // UnsatisfiedLinkError propagates out of the initialiser and no method in this class can
        // run.
        System.loadLibrary("southroadlib");
    }
}
