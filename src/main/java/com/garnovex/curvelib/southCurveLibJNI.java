/*
 * Declares the static native entry points of the southcurvelib library, which the
 * System.loadLibrary call in the class initializer binds before the first native here runs.
 * Wrappers allocate native objects through new_ functions that return raw long handles and free
 * them through delete_ functions that take only a handle. Fields and operations go through
 * functions that take the handle first, followed by the Java wrapper it belongs to. Struct and
 * list arguments such as tagStakeResult or NodeNEVector are passed the same way, as a handle and
 * wrapper pair. Results come back as primitives, Strings, booleans or further long handles.
 */
package com.garnovex.curvelib;

public class southCurveLibJNI {
	static { System.loadLibrary("southcurvelib");}
	/**
	 * If the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError during class
	 * initialization, and later uses of the class fail with NoClassDefFoundError. new_tagRect
	 * returns the handle that Rect2's public constructor wraps and owns.
	 */
	public final static native long new_tagRect();
	/**
	 * Takes only the handle and no wrapper; Rect2.release calls it at most once per owned
	 * rectangle because it clears ownsHandle first.
	 */
	public final static native void delete_tagRect(long cPtr);
	/**
	 * Each of the four bound setters takes Rect2's handle and the Rect2 itself. No getters are
	 * declared for these bounds, so Java code can write a rectangle but cannot read it back.
	 */
	public final static native void tagRect_dMinN_set(long cPtr, Rect2 obj, double dMinN);
	public final static native void tagRect_dMaxN_set(long cPtr, Rect2 obj, double dMaxN);
	public final static native void tagRect_dMinE_set(long cPtr, Rect2 obj, double dMinE);
	public final static native void tagRect_dMaxE_set(long cPtr, Rect2 obj, double dMaxE);
	
	/**
	 * The NodeNE vector entries: get takes an int index and returns the element as a long handle,
	 * not a Java object, so the caller has to wrap it. The size of this vector is declared
	 * separately at the end of the class and returns a long.
	 */
	public final static native long new_VectorNodeNE__SWIG_0();
	public final static native long VectorNodeNE_get(long cPtr, NodeNEVector obj, int index);
	public final static native void delete_VectorNodeNE(long cPtr);
	/**
	 * Only north and east getters exist for NodeNE here; the only way to create one is
	 * new_tagNodeNE further down.
	 */
	public final static native void delete_tagNodeNE(long cPtr);
	public final static native double tagNodeNE_north_get(long cPtr, NodeNE obj);
	public final static native double tagNodeNE_east_get(long cPtr, NodeNE obj);
	
	/**
	 * Road manager operations take the manager's handle and its RoadManager wrapper. Opening a
	 * file returns an int code while loading returns a boolean, so each result has to be checked
	 * in its own way.
	 */
	public final static native int CRoadManage_OpenRoadFile(long cPtr, RoadManager obj, String strName);
	public final static native boolean CRoadManage_LoadRoadFile(long cPtr, RoadManager obj, String strName);
	public final static native int CRoadManage_DesignCalculate(long cPtr, RoadManager obj, int iType);
	/**
	 * Two overloads: _0 takes a maximum length and a NodeNEVector as handle plus wrapper; _1 adds
	 * a Rect2 the same way, before the length.
	 */
	public final static native boolean CRoadManage_GetNodeList__SWIG_0(long cPtr, RoadManager obj, double dMaxLen, long nodeCPtr, NodeNEVector posvList);
	/**
	 * A rectangle handle taken through Rect2.getCPtr reaches this call as 0 when the Rect2 is
	 * null, because getCPtr maps null to 0.
	 */
	public final static native boolean CRoadManage_GetNodeList__SWIG_1(long cPtr, RoadManager obj, long rectCPtr, Rect2 rect, double dMaxLen, long nodeCPtr, NodeNEVector posvList);
	/**
	 * Takes a mileage, a horizontal offset and a tagCurveNode as handle plus wrapper, and returns
	 * a boolean.
	 */
	public final static native boolean CRoadManage_GetNodeformMileage(long cPtr, RoadManager obj, double dMileage, double dHoriOffset, long nodeCPtr, tagCurveNode node);
	/**
	 * Sets an int mode with two values and a height offset. GetStakeMode returns only an int, so
	 * none of the three doubles can be read back through this table.
	 */
	public final static native void CRoadManage_SetStakeMode(long cPtr, RoadManager obj, int iMode, double dValueA, double dValueB, double dHeightOffset);
	public final static native int CRoadManage_GetStakeMode(long cPtr, RoadManager obj);
	/**
	 * Takes a measured north, east and height and a tagStakeResult as handle plus wrapper, and
	 * returns an int.
	 */
	public final static native int CRoadManage_StakeCalculate(long cPtr, RoadManager obj, double dNorth, double dEast, double dHeight, long resultCPtr, tagStakeResult result);
	/**
	 * Each count is a separate native call; this class holds no fields, so nothing is cached on
	 * the Java side.
	 */
	public final static native int CRoadManage_GetElementCount(long cPtr, RoadManager obj);
	public final static native int CRoadManage_GetCurveNodeCount(long cPtr, RoadManager obj);
	public final static native int CRoadManage_GetIntersectCount(long cPtr, RoadManager obj);
	/**
	 * Curve nodes are added, fetched by int index and deleted by int index, and each call reports
	 * success as a boolean; only the _1 form of add is declared.
	 */
	public final static native boolean CRoadManage_AddCurveNodeItem__SWIG_1(long cPtr, RoadManager obj, long nodeCPtr, tagCurveNode node);
	public final static native boolean CRoadManage_GetCurveNodeItem(long cPtr, RoadManager obj, int index, long nodeCPtr, tagCurveNode node);
	public final static native boolean CRoadManage_DeleteCurveNodeItem(long cPtr, RoadManager obj, int index);
	/**
	 * The NodeTextVector is created by the caller through new_VectorNodeText__SWIG_0 and passed as
	 * handle plus wrapper, along with three boolean flags.
	 */
	public final static native boolean CRoadManage_GetNodeTextList(long cPtr, RoadManager obj, long listCPtr, NodeTextVector nodeTextList, boolean bWithName, boolean bKm, boolean bAlreadyStakeMask);
	/**
	 * Follows the same pattern, with an IntVector and three boolean flags.
	 */
	public final static native boolean CRoadManage_GetValidIndexList__SWIG_0(long cPtr, RoadManager obj, long listCPtr, IntVector validList, boolean bNoIntersect, boolean bKm, boolean bStakeMask);
	/**
	 * Saving returns an int, as opening does, unlike the boolean returned by LoadRoadFile.
	 */
	public final static native int CRoadManage_SaveRoadFile__SWIG_1(long cPtr, RoadManager obj, String strName);
	
	/**
	 * The constructor, the destructor and the SWIGUpcast entry take or return bare long handles,
	 * with no wrapper argument.
	 */
	public final static native long new_CRoadManage();
	public final static native void delete_CRoadManage(long cPtr);
	public final static native long CRoadManage_SWIGUpcast(long cPtr);

	/**
	 * The stake point manager has the same shape: node items are tagCurveNode handle and wrapper
	 * pairs addressed by int index, and file open and save return int codes.
	 */
	public final static native long new_CStakePointManage();
	public final static native void delete_CStakePointManage(long cPtr);
	public final static native boolean CStakePointManage_AddStakeNodeItem__SWIG_1(long cPtr, StakePointManager obj, long nodeCPtr, tagCurveNode node);
	public final static native int CStakePointManage_OpenPointFile(long cPtr, StakePointManager obj, String strName);
	public final static native int CStakePointManage_SavePointFile(long cPtr, StakePointManager obj, String strName);
	public final static native boolean CStakePointManage_DeleteStakeNodeItem(long cPtr, StakePointManager obj, int index);
	public final static native boolean CStakePointManage_GetStakeNodeItem(long cPtr, StakePointManager obj, int index, long nodeCPtr, tagCurveNode node);
	/**
	 * Takes a north and an east coordinate and returns an int.
	 */
	public final static native int CStakePointManage_GetLatestStakeNode(long cPtr, StakePointManager obj, double north,double east);
	public final static native int CStakePointManage_GetStakeNodeCount(long cPtr, StakePointManager obj);
	/**
	 * GetLastStakeIndex returns an int. SetAlreadyStakeMask sets a boolean flag on the item at an
	 * int index and returns a boolean.
	 */
	public final static native int CStakePointManage_GetLastStakeIndex(long cPtr, StakePointManager obj);
	public final static native boolean CStakePointManage_SetAlreadyStakeMask(long cPtr, StakePointManager obj, int index, boolean bAlreadyStaked);
	public final static native boolean CStakePointManage_SetStakeNodeItem(long cPtr, StakePointManager obj, int index, long nodeCPtr, tagCurveNode node);
	/**
	 * Takes an item index in addition to the measured north, east and height, then a
	 * tagStakeResult as handle plus wrapper, and returns an int.
	 */
	public final static native int CStakePointManage_StakeCalculate(long cPtr, StakePointManager obj, int index, double north, double east, double height,long resultCPtr, tagStakeResult result);
	public final static native long CStakePointManage_SWIGUpcast(long cPtr);


	/**
	 * The EP line manager has two add overloads: _1 without a position, and _0 with an int iIndex
	 * after the node.
	 */
	public final static native long new_CStakeEPLineManage();
	public final static native void delete_CStakeEPLineManage(long cPtr);
	public final static native boolean CStakeEPLineManage_AddStakeNodeItem__SWIG_1(long cPtr, StakeEPLineManager obj, long nodeCPtr, tagCurveNode node);

	public final static native boolean CStakeEPLineManage_AddStakeNodeItem__SWIG_0(long cPtr, StakeEPLineManager obj, long nodeCPtr, tagCurveNode node, int iIndex);

	/**
	 * Open and save take a file name String and return an int; items are read or deleted by int
	 * index with boolean results.
	 */
	public final static native int CStakeEPLineManage_OpenLineFile(long cPtr, StakeEPLineManager obj, String strName);
	public final static native int CStakeEPLineManage_SaveLineFile(long cPtr, StakeEPLineManager obj, String strName);
	public final static native boolean CStakeEPLineManage_DeleteStakeNodeItem(long cPtr, StakeEPLineManager obj, int index);
	public final static native boolean CStakeEPLineManage_GetStakeNodeItem(long cPtr, StakeEPLineManager obj, int index, long nodeCPtr, tagCurveNode node);
	public final static native int CStakeEPLineManage_GetStakeNodeCount(long cPtr, StakeEPLineManager obj);
	public final static native long CStakeEPLineManage_SWIGUpcast(long cPtr);

	/**
	 * A delete is declared for CStakeManage but no new, and its methods take a StakeManager
	 * wrapper.
	 */
	public final static native void delete_CStakeManage(long cPtr);
	/**
	 * The four bounds are passed as double arrays. The plain double parameters elsewhere in this
	 * table are copies, but an array is a reference whose elements the native side can change and
	 * the caller can read after the call. noIntersectSearch is an ordinary boolean argument.
	 */
	public final static native boolean CStakeManage_GetMapRange(long cPtr, StakeManager obj, double dMinN[],double dMaxN[],double dMinE[],double dMaxE[],boolean noIntersectSearch );
	/**
	 * Mileage interval and start mileage are get and set pairs on the same handle; ClearFile takes
	 * nothing beyond the handle and wrapper.
	 */
	public final static native double CStakeManage_GetMileageInterval(long cPtr, StakeManager obj );
	public final static native void CStakeManage_SetMileageInterval(long cPtr, StakeManager obj, double interval);
	public final static native double CStakeManage_GetStartMileage(long cPtr, StakeManager obj );
	public final static native void CStakeManage_SetStartMileage(long cPtr, StakeManager obj, double dStartMileage);
	public final static native void CStakeManage_ClearFile(long cPtr, StakeManager obj );

	/**
	 * Curve manager: every Calc entry returns an int and takes plane positions as north and east
	 * doubles.
	 */
	public final static native long new_CStakeCurveManage();
	public final static native void delete_CStakeCurveManage(long cPtr);
	/**
	 * Takes three points, given as N1,E1 through N3,E3.
	 */
	public final static native int CStakeCurveManage_CalcBy3Point(long cPtr, StakeCurveManager obj, double N1, double E1, double N2, double E2, double N3, double E3 );
	/**
	 * Takes two points, each with a third value P1 or P2, plus an int curveType first and a
	 * boolean direction flag last.
	 */
	public final static native int CStakeCurveManage_CalcBy2Point(long cPtr, StakeCurveManager obj, int curveType, double N1, double E1, double P1, double N2, double E2, double P2, boolean bDirectionR);
	/**
	 * Takes one point with an azimuth, a degree and a radius, plus the direction flag.
	 */
	public final static native int CStakeCurveManage_CalcBy1Point(long cPtr, StakeCurveManager obj, double N1, double E1, double azimuth, double degree, double radius, boolean bDirectionR);
	/**
	 * Takes a mileage, a north and east point, two azimuths, a radius and the direction flag.
	 */
	public final static native int CStakeCurveManage_CalcTransitionCurve(long cPtr, StakeCurveManager obj, double dMileage, double North, double East, double StartPolyLineAzimuth, double EndPolyLineAzimuth, double transitionRadius, boolean bDirectionR);
	/**
	 * Straight-line forms: two points, or one point with an azimuth and a distance.
	 */
	public final static native int CStakeCurveManage_CalcLineBy2Points(long cPtr, StakeCurveManager obj, double N1, double E1, double N2, double E2);
	public final static native int CStakeCurveManage_CalcLineByAziDist(long cPtr, StakeCurveManager obj, double North, double East, double azimuth, double distance);
	public final static native long CStakeCurveManage_SWIGUpcast(long cPtr);

	/**
	 * The line manager works on PolylineItem objects passed as handle plus wrapper; the package
	 * can get that handle from PolylineItem.getCPtr, which is protected but visible within the
	 * same package.
	 */
	public final static native long new_CStakeLineManage();
	public final static native void delete_CStakeLineManage(long cPtr);
	/**
	 * _1 adds without a position; _0 takes an int index after the item.
	 */
	public final static native boolean CStakeLineManage_AddPolylineItem__SWIG_1(long cPtr, StakeLineManager obj, long itemCPtr, PolylineItem pl);
	public final static native boolean CStakeLineManage_AddPolylineItem__SWIG_0(long cPtr, StakeLineManager obj, long itemCPtr, PolylineItem pl, int index);
	public final static native int CStakeLineManage_OpenLineFile(long cPtr, StakeLineManager obj, String strName);
	public final static native int CStakeLineManage_SaveLineFile(long cPtr, StakeLineManager obj, String strName);
	public final static native boolean CStakeLineManage_DeletePolylineItem(long cPtr, StakeLineManager obj, int index);
	public final static native boolean CStakeLineManage_GetPolylineItem(long cPtr, StakeLineManager obj, int index, long itemCPtr, PolylineItem pl);
	/**
	 * Takes a north and an east coordinate and returns an int.
	 */
	public final static native int CStakeLineManage_GetLatestPolyline(long cPtr, StakeLineManager obj, double dNorth, double dEast);
	public final static native int CStakeLineManage_GetPolylineCount(long cPtr, StakeLineManager obj);
	public final static native int CStakeLineManage_GetLastStakeIndex(long cPtr, StakeLineManager obj);
	public final static native boolean CStakeLineManage_SetAlreadyStakeMask(long cPtr, StakeLineManager obj, int index, boolean bAlreadyStaked);
	public final static native boolean CStakeLineManage_SetPolylineItem(long cPtr, StakeLineManager obj, int index,long itemCPtr, PolylineItem pl);
	/**
	 * Takes an index, the measured north, east and hgt, then a tagStakeResult as handle plus
	 * wrapper, and returns an int.
	 */
	public final static native int CStakeLineManage_StakeCalculate(long cPtr, StakeLineManager obj, int index, double north, double east, double hgt, long resultCPtr, tagStakeResult result);
	/**
	 * Takes an item index, a double interval and a NodeTextVector as handle plus wrapper, and
	 * returns a boolean.
	 */
	public final static native boolean CStakeLineManage_GetPolylineNodeList(long cPtr, StakeLineManager obj, int index, double interval, long vectorCPtr, NodeTextVector nodeVector);
	public final static native long CStakeLineManage_SWIGUpcast(long cPtr);

	/**
	 * These constant getters take no handle and no wrapper; each call is a separate native call
	 * that returns the library's value.
	 */
	public final static native int SCD_SUCCEED_get();
	public final static native int SCD_ROAD_DESIGN_TYPE_INTERSECT_get();
	public final static native int SCD_STAKEOUT_DATA_TYPE_NULL_get();
	public final static native int SCD_STAKE_OUT_TYPE_ROAD_get();
	/**
	 * Result struct: created with new_tagStakeResult and freed with delete_tagStakeResult, with
	 * each field read or written by its own native call on the handle and the tagStakeResult
	 * wrapper.
	 */
	public final static native long new_tagStakeResult();
	public final static native void delete_tagStakeResult(long cPtr);
	public final static native void tagStakeResult_name_set(long cPtr, tagStakeResult obj, String name);
	public final static native String tagStakeResult_name_get(long cPtr, tagStakeResult obj);
	public final static native void tagStakeResult_targetIndex_set(long cPtr, tagStakeResult obj, int targetIndex);
	public final static native int tagStakeResult_targetIndex_get(long cPtr, tagStakeResult obj);
	public final static native void tagStakeResult_detalN_set(long cPtr, tagStakeResult obj, double detalN);
	public final static native double tagStakeResult_detalN_get(long cPtr, tagStakeResult obj);
	public final static native void tagStakeResult_detalE_set(long cPtr, tagStakeResult obj, double detalE);
	public final static native double tagStakeResult_detalE_get(long cPtr, tagStakeResult obj);
	public final static native void tagStakeResult_detalH_set(long cPtr, tagStakeResult obj, double detalH);
	public final static native double tagStakeResult_detalH_get(long cPtr, tagStakeResult obj);
	public final static native void tagStakeResult_mileage_set(long cPtr, tagStakeResult obj, double mileage);
	public final static native double tagStakeResult_mileage_get(long cPtr, tagStakeResult obj);
	/**
	 * Offset, azimuth, distance, horizontal and vertical are double fields with the same set and
	 * get pattern.
	 */
	public final static native void tagStakeResult_offset_set(long cPtr, tagStakeResult obj, double offset);
	public final static native double tagStakeResult_offset_get(long cPtr, tagStakeResult obj);
	public final static native void tagStakeResult_azimuth_set(long cPtr, tagStakeResult obj, double azimuth);
	public final static native double tagStakeResult_azimuth_get(long cPtr, tagStakeResult obj);
	public final static native void tagStakeResult_distance_set(long cPtr, tagStakeResult obj, double distance);
	public final static native double tagStakeResult_distance_get(long cPtr, tagStakeResult obj);
	public final static native void tagStakeResult_horizontal_set(long cPtr, tagStakeResult obj, double horizontal);
	public final static native double tagStakeResult_horizontal_get(long cPtr, tagStakeResult obj);
	public final static native void tagStakeResult_vertical_set(long cPtr, tagStakeResult obj, double vertical);
	public final static native double tagStakeResult_vertical_get(long cPtr, tagStakeResult obj);
	public final static native void tagStakeResult_stationMileage_set(long cPtr, tagStakeResult obj, double stationMileage);
	public final static native double tagStakeResult_stationMileage_get(long cPtr, tagStakeResult obj);
	public final static native void tagStakeResult_mileageDiff_set(long cPtr, tagStakeResult obj, double mileageDiff);
	public final static native void tagStakeResult_designHgt_set(long cPtr, tagStakeResult obj, double designHgt);
	public final static native double tagStakeResult_designHgt_get(long cPtr, tagStakeResult obj);

	/**
	 * size returns a long but get takes an int index, so a loop such as for (int i = 0; i < size;
	 * i++) compares an int with a long; with a size of 3 it reads indexes 0, 1 and 2.
	 */
	public final static native long new_VectorInt__SWIG_0();
	/**
	 * clear takes the handle and the wrapper; delete takes only the handle.
	 */
	public final static native void VectorInt_clear(long cPtr, IntVector obj);
	public final static native long VectorInt_size(long cPtr, IntVector obj);
	public final static native int VectorInt_get(long cPtr, IntVector obj, int index);
	public final static native void delete_VectorInt(long cPtr);
	
	/**
	 * tagElementItem: directionR can only be read, while type, north, east, azimuth and length
	 * each have set and get entries.
	 */
	public final static native void delete_tagElementItem(long cPtr);
	public final static native long new_tagElementItem();
	public final static native boolean tagElementItem_directionR_get(long cPtr, tagElementItem obj);
	public final static native void tagElementItem_type_set(long cPtr, tagElementItem obj, int type);
	public final static native int tagElementItem_type_get(long cPtr, tagElementItem obj);
	public final static native void tagElementItem_north_set(long cPtr, tagElementItem obj, double north);
	public final static native double tagElementItem_north_get(long cPtr, tagElementItem obj);
	public final static native void tagElementItem_east_set(long cPtr, tagElementItem obj, double east);
	public final static native double tagElementItem_east_get(long cPtr, tagElementItem obj);
	public final static native void tagElementItem_azimuth_set(long cPtr, tagElementItem obj, double azimuth);
	public final static native double tagElementItem_azimuth_get(long cPtr, tagElementItem obj);
	public final static native void tagElementItem_length_set(long cPtr, tagElementItem obj, double length);
	public final static native double tagElementItem_length_get(long cPtr, tagElementItem obj);
	/**
	 * Constant getter with no handle or wrapper argument.
	 */
	public final static native int tagElementItem_CURVE_ELEMENT_TYPE_NONE_get();
	
	/**
	 * tagCurveNode: type has only a setter and index only a getter here; the other fields have set
	 * and get pairs.
	 */
	public final static native long new_tagCurveNode();
	public final static native void delete_tagCurveNode(long cPtr);
	public final static native void tagCurveNode_type_set(long cPtr, tagCurveNode obj, int type);
	public final static native void tagCurveNode_mileage_set(long cPtr, tagCurveNode obj,double mileage);
	public final static native double tagCurveNode_mileage_get(long cPtr, tagCurveNode obj);
	public final static native void tagCurveNode_name_set(long cPtr, tagCurveNode obj,String name);
	public final static native String tagCurveNode_name_get(long cPtr, tagCurveNode obj);
	public final static native void tagCurveNode_height_set(long cPtr, tagCurveNode obj,double height);
	public final static native double tagCurveNode_height_get(long cPtr, tagCurveNode obj);
	public final static native void tagCurveNode_east_set(long cPtr, tagCurveNode obj,double east);
	public final static native double tagCurveNode_east_get(long cPtr, tagCurveNode obj);
	public final static native void tagCurveNode_north_set(long cPtr, tagCurveNode obj, double north);
	public final static native double tagCurveNode_north_get(long cPtr, tagCurveNode obj);
	public final static native void tagCurveNode_azimuth_set(long cPtr, tagCurveNode obj, double azimuth);
	public final static native double tagCurveNode_azimuth_get(long cPtr, tagCurveNode obj);
	public final static native void tagCurveNode_baseStation_set(long cPtr, tagCurveNode obj, double baseStation);
	public final static native double tagCurveNode_baseStation_get(long cPtr, tagCurveNode obj);
	public final static native int tagCurveNode_index_get(long cPtr, tagCurveNode obj);
	/**
	 * Another constant getter with no handle argument.
	 */
	public final static native int tagCurveNode_CURVE_NODE_TYPE_NONE_get();

	/**
	 * new_tagNodeNE is the only NodeNE constructor declared, and it returns a bare handle.
	 */
	public final static native long new_tagNodeNE();
	/**
	 * NodeText vector: add takes the element's handle and NodeText wrapper after the vector's own
	 * pair, and get returns an element as a long handle.
	 */
	public final static native long new_VectorNodeText__SWIG_0();
	public final static native void delete_VectorNodeText(long cPtr);
	public final static native void VectorNodeText_clear(long cPtr, NodeTextVector obj);
	public final static native long VectorNodeText_get(long cPtr, NodeTextVector obj, int index);
	public final static native void VectorNodeText_add(long cPtr, NodeTextVector obj, long valueCPtr, NodeText value);
	/**
	 * size returns a long, like the other vector sizes, while get takes an int index.
	 */
	public final static native long VectorNodeText_size(long cPtr, NodeTextVector obj);

	/**
	 * tagNodeText: north and east have get and set pairs, while name has only a getter.
	 */
	public final static native long new_tagNodeText();
	public final static native void delete_tagNodeText(long cPtr);
	public final static native void tagNodeText_north_set(long cPtr, NodeText obj, double north);
	public final static native double tagNodeText_north_get(long cPtr, NodeText obj);
	public final static native void tagNodeText_east_set(long cPtr, NodeText obj, double east);
	public final static native double tagNodeText_east_get(long cPtr, NodeText obj);
	public final static native String tagNodeText_name_get(long cPtr, NodeText obj);

	/**
	 * These entries back PolylineItem. stakeMark, length and azimuth have getters only, which
	 * matches PolylineItem exposing them as read-only.
	 */
	public final static native long new_tagPolylineItem();
	public final static native void delete_tagPolylineItem(long cPtr);
	public final static native void tagPolylineItem_mileage_set(long cPtr, PolylineItem obj, double mileage);
	public final static native void tagPolylineItem_name_set(long cPtr, PolylineItem obj, String name);
	public final static native String tagPolylineItem_name_get(long cPtr, PolylineItem obj);
	public final static native double tagPolylineItem_startNorth_get(long cPtr, PolylineItem obj);
	public final static native void tagPolylineItem_startNorth_set(long cPtr, PolylineItem obj, double north);
	public final static native void tagPolylineItem_endNorth_set(long cPtr, PolylineItem obj, double north);
	public final static native void tagPolylineItem_startHeight_set(long cPtr, PolylineItem obj, double startHeight);
	public final static native void tagPolylineItem_startName_set(long cPtr, PolylineItem obj, String startName);
	
	/**
	 * stakeMark is the value behind both PolylineItem.isStakeMark and its alias isStaked.
	 */
	public final static native boolean tagPolylineItem_stakeMark_get(long cPtr, PolylineItem obj);
	/**
	 * mileage backs both getMileage and getStartMileage in PolylineItem.
	 */
	public final static native double tagPolylineItem_mileage_get(long cPtr, PolylineItem obj);
	public final static native double tagPolylineItem_startHeight_get(long cPtr, PolylineItem obj);
	public final static native String tagPolylineItem_startName_get(long cPtr, PolylineItem obj);

	public final static native void tagPolylineItem_startEast_set(long cPtr, PolylineItem obj, double startEast);
	public final static native void tagPolylineItem_endName_set(long cPtr, PolylineItem obj, String endName);
	public final static native void tagPolylineItem_endHeight_set(long cPtr, PolylineItem obj, double endHeight);
	public final static native void tagPolylineItem_endEast_set(long cPtr, PolylineItem obj, double endEast);

	public final static native double tagPolylineItem_startEast_get(long cPtr, PolylineItem obj);
	public final static native double tagPolylineItem_endEast_get(long cPtr, PolylineItem obj);
	public final static native double tagPolylineItem_endHeight_get(long cPtr, PolylineItem obj);
	public final static native double tagPolylineItem_endNorth_get(long cPtr, PolylineItem obj);
	/**
	 * No setter is declared for length or azimuth.
	 */
	public final static native double tagPolylineItem_length_get(long cPtr, PolylineItem obj);
	public final static native double tagPolylineItem_azimuth_get(long cPtr, PolylineItem obj);
	public final static native String tagPolylineItem_endName_get(long cPtr, PolylineItem obj);

	/**
	 * Size of the NodeNE vector, declared apart from the rest of its group; it returns a long,
	 * while VectorNodeNE_get takes an int index.
	 */
	public final static native long VectorNodeNE_size(long cPtr, NodeNEVector obj);
}
