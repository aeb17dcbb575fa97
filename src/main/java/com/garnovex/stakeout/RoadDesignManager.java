/*
 * Keeps one shared road design session and wraps the RoadDesignApi calls made on it. loadRoad
 * closes any earlier session, starts a road design handle and a setting-out handle, and reads the
 * project file through the shared RoadIO. It then runs the design, and when the design succeeds or
 * lacks only a vertical curve, it gives the road to the setting-out handle and reads its extra
 * stakes. Most methods then forward their arguments with the current road handle unchecked, so
 * loadRoad or reset is expected to have run first. Edits to intersections, coordinates, broken
 * chains, elements and start mileage raise the modified flag, which validate and an accepted load
 * clear. Changes to standard section plates are followed by recalcSections, which refits that
 * side's change-section point lists.
 */
package com.garnovex.stakeout;

import com.garnovex.config.ProjectManager;
import com.garnovex.road.BrokenChain;
import com.garnovex.road.ChangeSectionMark;
import com.garnovex.road.Coordinate2;
import com.garnovex.road.VectorPlate;
import com.garnovex.road.DesignMode;
import com.garnovex.road.DrawingRange;
import com.garnovex.road.Element;
import com.garnovex.road.VerticalCurve;
import com.garnovex.road.Intersection;
import com.garnovex.road.MakeStakeType;
import com.garnovex.road.Plate;
import com.garnovex.road.RoadDesignApi;
import com.garnovex.road.RoadError;
import com.garnovex.road.RoadHandle;
import com.garnovex.road.RoadIO;
import com.garnovex.road.VectorDrawingPoint;
import com.garnovex.road.SectionDirection;
import com.garnovex.road.VectorDouble;
import com.garnovex.road.SettingOutHandle;
import com.garnovex.road.SideSlope;
import com.garnovex.road.SideSlopeMark;
import com.garnovex.road.StakeCoordinate;

public class RoadDesignManager {
    /**
     * Shared instance, written only inside the synchronized block of getInstance.
     */
    private static volatile RoadDesignManager _roadDesignManager = null;
    /**
     * Reads and writes project files. It is static and is assigned only alongside the first
     * instance in getInstance, so save, saveBackup and loadRoad need the manager to have come from
     * getInstance.
     */
    private static RoadIO m_roadIo = null;
    /**
     * Full road file path: the ProjectManager road directory, a '/', then the file name. It is
     * emptied when loadRoad cannot open the file and is kept by close.
     */
    private String filePath;
    /**
     * Null before the first loadRoad and after close. It is started together with
     * m_settingOutHandle in loadRoad, while reset replaces only this handle.
     */
    private RoadHandle m_roadHandle = null;
    private SettingOutHandle m_settingOutHandle = null;
    /**
     * File name as given to loadRoad, or the part from the last '/' on in setFilePath. It is
     * cleared by close and by a failed open.
     */
    private String fileName = "";
    /**
     * Raised before each alignment edit call, whether or not the edit succeeds. It is cleared by
     * validate and by a load whose design result is accepted.
     */
    private boolean modified = false;

    public static RoadDesignManager getInstance() {
        RoadDesignManager roadDesignManager;
        synchronized (RoadDesignManager.class) {
            if (_roadDesignManager == null) {
                // The instance and the shared RoadIO are created together under the class lock, so
                // no caller gets the instance before the RoadIO exists.
                _roadDesignManager = new RoadDesignManager();
                m_roadIo = new RoadIO();
            }
            roadDesignManager = _roadDesignManager;
        }
        return roadDesignManager;
    }

    public RoadError validate() {
        // The flag is cleared before designRoad runs, so it reads false afterwards whatever
        // RoadError comes back, including a failed design.
        this.modified = false;
        return RoadDesignApi.designRoad(this.m_roadHandle);
    }

    public int getSectionCount(SectionDirection side) {
        return RoadDesignApi.getStandardSectionPlateCount(this.m_roadHandle, side);
    }

    /**
     * Returns the broken-chain count from RoadDesignApi; the element count comes from
     * getCurveCount.
     */
    public int getElementCount() {
        return RoadDesignApi.getBrokenChainCount(this.m_roadHandle);
    }

    public int getCurveCount() {
        return RoadDesignApi.getElementCount(this.m_roadHandle);
    }

    /**
     * Returns the vertical curve count, while getSectionNumber returns the intersection count.
     */
    public int getNodeCount() {
        return RoadDesignApi.getVerticalCurveCount(this.m_roadHandle);
    }

    public int getSectionNumber() {
        return RoadDesignApi.getIntersectionCount(this.m_roadHandle);
    }

    /**
     * getPointCount and getStakeCount make the same call and return the same stake coordinate
     * count; getVertexCount counts plain coordinates.
     */
    public int getPointCount() {
        return RoadDesignApi.getStakeCoordinateCount(this.m_roadHandle);
    }

    public int getVertexCount() {
        return RoadDesignApi.getCoordinateCount(this.m_roadHandle);
    }

    public int getStakeCount() {
        return RoadDesignApi.getStakeCoordinateCount(this.m_roadHandle);
    }

    /**
     * Counts the change-section marks of one type on one side; recalcSections loops over this
     * count for heighten and widen marks.
     */
    public int getMarkCount(SectionDirection side, ChangeSectionMark sectionMarkType) {
        return RoadDesignApi.getChangeSectionCount(this.m_roadHandle, side, sectionMarkType);
    }

    public int getSlopeMarkCount(SectionDirection side, SideSlopeMark sideSlopeMarkType) {
        return RoadDesignApi.getSideSlopeCount(this.m_roadHandle, side, sideSlopeMarkType);
    }

    /**
     * Returns the make-stake type of the current road; stakeLength goes to getMakeStakeInfo as
     * given.
     */
    public MakeStakeType getStakeType(double[] stakeLength) {
        return RoadDesignApi.getMakeStakeInfo(this.m_roadHandle, stakeLength);
    }

    public boolean saveBackup() {
        // The && stops after a failed save, so extra stakes are written only when the road itself
        // saved. A true result needs both writes to return IO_SUCCEED.
        return save() && m_roadIo.saveExtraStakeToProject(this.m_settingOutHandle, this.filePath) == RoadError.IO_SUCCEED;
    }

    public RoadError loadRoad(String roadFileName, boolean bAutoBuild) {
        // Ends any open handles first, so a reload does not keep the previous road's native
        // sessions.
        close();
        String filePath = ProjectManager.getInstance().getRoadPath();
        String strRoadFilePath = filePath + "/" + roadFileName;
        // Name and path are set before opening so the later calls can use them; both are blanked
        // again below if the open fails.
        this.fileName = roadFileName;
        this.filePath = strRoadFilePath;
        this.m_roadHandle = RoadDesignApi.startRoadDesign();
        this.m_settingOutHandle = RoadDesignApi.startSettingOut();
        // A failed open returns its RoadError after blanking name and path, and the two freshly
        // started handles stay assigned until the next close.
        RoadError ioRet = m_roadIo.openProject(this.m_roadHandle, strRoadFilePath);
        if (ioRet == RoadError.IO_SUCCEED) {
            // Reads the design mode stored with the opened project and sets it again on the handle
            // before the first design run.
            DesignMode mode = RoadDesignApi.getRoadDesignMode(this.m_roadHandle);
            RoadDesignApi.setRoadDesignMode(this.m_roadHandle, mode);
            RoadError ret = RoadDesignApi.designRoad(this.m_roadHandle);
            // ERROR_LACK_VERTICAL_CURVE is accepted like success. The road is linked for setting
            // out even without a vertical curve, and that error is still returned to the caller.
            if (ret == RoadError.ROAD_DESIGN_SUCCEED || ret == RoadError.ERROR_LACK_VERTICAL_CURVE) {
                this.modified = false;
                RoadDesignApi.setRoad(this.m_settingOutHandle, this.m_roadHandle);
                // The RoadError from reading extra stakes is not checked, so the design result is
                // returned either way.
                m_roadIo.openExtraStakeFromProject(this.m_settingOutHandle, strRoadFilePath);
                return ret;
            }
            // Other design errors come back with the handles open and the path kept, but the
            // setting-out handle gets no road and no extra stakes are read.
            return ret;
        }
        this.fileName = "";
        this.filePath = "";
        return ioRet;
    }

    public void insertSection(Plate section, SectionDirection side, int index) {
        // Adds the plate at index on that side, then refits that side's change-section lists to
        // the new plate count.
        RoadDesignApi.addStandardSectionPlate(this.m_roadHandle, section, side, index);
        recalcSections(side);
    }

    public boolean insertPoint(int node, StakeCoordinate point) {
        // Reads the stake coordinate at index node into point and returns the success flag of
        // getStakeCoordinate.
        return RoadDesignApi.getStakeCoordinate(this.m_roadHandle, node, point);
    }

    public void applyOffset(DrawingRange drawingsets, double drawingscale, VectorDrawingPoint roadpolyline) {
        // Fills roadpolyline with drawing points for the given range and scale via
        // getDrawingPoint.
        RoadDesignApi.getDrawingPoint(this.m_roadHandle, drawingsets, drawingscale, roadpolyline);
    }

    public boolean getBrokenChain(int index, BrokenChain outBrokenChain) {
        return RoadDesignApi.getBrokenChain(this.m_roadHandle, index, outBrokenChain);
    }

    public boolean isElementValid(int index) {
        // Calls deleteVerticalCurve on the vertical curve at index and returns its result;
        // modified is not raised here.
        return RoadDesignApi.deleteVerticalCurve(this.m_roadHandle, index);
    }

    public void setSectionElement(SectionDirection side, int iCheckedID, Plate outSection) {
        // Copies standard section plate iCheckedID of that side into outSection.
        RoadDesignApi.getStandardSectionPlate(this.m_roadHandle, side, iCheckedID, outSection);
    }

    public void setDesignMode(DesignMode designType) {
        RoadDesignApi.setRoadDesignMode(this.m_roadHandle, designType);
    }

    public void setStakeType(MakeStakeType makeStakeType) {
        RoadDesignApi.setMakeStakeType(this.m_roadHandle, makeStakeType);
    }

    public void setFilePath(String srcFilePath) {
        this.filePath = srcFilePath;
        int idx = this.filePath.lastIndexOf("/");
        // The name keeps the leading '/': "/data/roads/a.rd" gives idx 11 and fileName "/a.rd". A
        // path with no '/' gives idx -1, and substring(-1) throws StringIndexOutOfBoundsException.
        this.fileName = this.filePath.substring(idx);
    }

    public boolean querySlope(SectionDirection side, SideSlopeMark sideSlopeMarkType, int nIndex, double[] outStartMileage, SideSlope outSideSlope) {
        // finalPos is a scratch output for getSideSlope, and its value is dropped.
        int[] finalPos = new int[1];
        return RoadDesignApi.getSideSlope(this.m_roadHandle, side, sideSlopeMarkType, nIndex, outStartMileage, outSideSlope, finalPos);
    }

    public boolean queryStation(double start, double[] stationLength) {
        // Asks getHeight for the centre line at mileage start with offset 0, angle 0 and index 0,
        // passing stationLength as the output array.
        return RoadDesignApi.getHeight(this.m_roadHandle, start, 0.0d, 0.0d, stationLength, 0);
    }

    public boolean calcPoint(double inNorth, double inEast, double[] mileage, double[] offset, int[] nPos) {
        // Projects a north/east point onto the road; mileage, offset and nPos are output arrays
        // passed straight to getMileageAndOffset.
        return RoadDesignApi.getMileageAndOffset(this.m_roadHandle, inNorth, inEast, mileage, offset, nPos);
    }

    public boolean calcPoints(double inMileage, double inOffset, double inAngle, double inDistance, double[] controllerNorth, double[] controllerEast) {
        // Passes index 0 to getOffset, with the two controller arrays as the north and east
        // outputs.
        return RoadDesignApi.getOffset(this.m_roadHandle, inMileage, inOffset, inAngle, inDistance, controllerNorth, controllerEast, 0);
    }

    public boolean calcDistances(double inMileage, double inOffset, double[] controllerNorth, double[] controllerEast, double[] controllerAltitude, int m_checkedID) {
        // Same call as calculateCoordinate, but on the current road with a caller offset. The
        // third output array sits in the slot that calculateCoordinate names outAzimuth.
        return RoadDesignApi.getPositionAndAzimuth(this.m_roadHandle, inMileage, inOffset, 90.0d, controllerNorth, controllerEast, controllerAltitude, m_checkedID);
    }

    public boolean calcPointsWithSlope(double inMileage, double inOffset, double[] altitude, int m_checkedID) {
        // Makes the same getHeight call as calculateDesignHeight(mileage, offset, ...), with angle
        // 90.
        return RoadDesignApi.getHeight(this.m_roadHandle, inMileage, inOffset, 90.0d, altitude, m_checkedID);
    }

    /**
     * Design height on the centre line of the road held by handle.
     */
    public boolean calculateDesignHeight(RoadHandle handle, double mileage, double[] outHeight, int index) {
        // Offset and angle are both 0 here, the same call queryStation makes on the current road
        // with index 0.
        return RoadDesignApi.getHeight(handle, mileage, 0.0d, 0.0d, outHeight, index);
    }

    public boolean calculateDesignHeight(double mileage, double offset, double[] outHeight, int index) {
        // Height at the given offset with a fixed angle of 90, on the current road.
        return RoadDesignApi.getHeight(this.m_roadHandle, mileage, offset, 90.0d, outHeight, index);
    }

    /**
     * Centre-line point and azimuth of the road held by handle at the mileage.
     */
    public boolean calculateCoordinate(RoadHandle handle, double mileage, double[] outNorth, double[] outEast, double[] outAzimuth, int index) {
        return RoadDesignApi.getPositionAndAzimuth(handle, mileage, 0.0d, 90.0d, outNorth, outEast, outAzimuth, index);
    }

    /**
     * Mileage and offset of a point against the road held by handle; the height is not used.
     */
    public boolean calculateMileage(RoadHandle handle, double north, double east, double height, double[] outMileage, double[] outOffset) {
        // The position output that getMileageAndOffset takes is a throwaway int[1].
        return RoadDesignApi.getMileageAndOffset(handle, north, east, outMileage, outOffset, new int[1]);
    }

    public boolean getSectionAt(double mileage, int nSectionID, VectorPlate roadSide) {
        // Fills roadSide for section nSectionID at mileage through getRoadSide, passing index 0.
        return RoadDesignApi.getRoadSide(this.m_roadHandle, mileage, nSectionID, roadSide, 0);
    }

    public boolean getMarkAt(double mileage, SectionDirection side, ChangeSectionMark changeSectionType, VectorDouble sectionPointList) {
        // Passes the arguments to RoadDesignApi.addChangeSection with index 0 and returns its
        // flag; modified is not raised.
        return RoadDesignApi.addChangeSection(this.m_roadHandle, mileage, side, changeSectionType, sectionPointList, 0);
    }

    public boolean getSlopeAt(double mileage, SectionDirection side, SideSlopeMark slopeType, SideSlope vSideSlope) {
        // Passes the arguments to RoadDesignApi.addSideSlope with index 0 and returns its flag.
        return RoadDesignApi.addSideSlope(this.m_roadHandle, mileage, side, slopeType, vSideSlope, 0);
    }

    public boolean addSection(SectionDirection side, VectorPlate crossSectionIdList) {
        // Fills crossSectionIdList with the side's standard section plates; recalcSections reads
        // this list as its reference.
        return RoadDesignApi.getStandardSection(this.m_roadHandle, side, crossSectionIdList);
    }

    public boolean setIntersection(int index, Intersection intersection) {
        // The flag is set before the call, as in the coordinate, broken-chain and element setters
        // and deletes below, so a rejected edit still marks the road modified.
        this.modified = true;
        return RoadDesignApi.setIntersection(this.m_roadHandle, index, intersection);
    }

    public boolean setCoordinate(int index, Coordinate2 coordinate) {
        this.modified = true;
        return RoadDesignApi.setCoordinate(this.m_roadHandle, index, coordinate);
    }

    public boolean setBrokenChain(int index, BrokenChain brokenChain) {
        this.modified = true;
        return RoadDesignApi.setBrokenChain(this.m_roadHandle, index, brokenChain);
    }

    public boolean deleteCoordinate(int index) {
        this.modified = true;
        return RoadDesignApi.deleteCoordinate(this.m_roadHandle, index);
    }

    public boolean deleteBrokenChain(int index) {
        this.modified = true;
        return RoadDesignApi.deleteBrokenChain(this.m_roadHandle, index);
    }

    public boolean deleteIntersection(int index) {
        this.modified = true;
        return RoadDesignApi.deleteIntersection(this.m_roadHandle, index);
    }

    public boolean getElement(int index, Element outElement) {
        return RoadDesignApi.getElement(this.m_roadHandle, index, outElement);
    }

    public boolean setElement(int index, Element element) {
        this.modified = true;
        return RoadDesignApi.setElement(this.m_roadHandle, index, element);
    }

    public boolean removeElement(int index) {
        this.modified = true;
        return RoadDesignApi.deleteElement(this.m_roadHandle, index);
    }

    public boolean getVerticalCurve(int index, VerticalCurve verticalCurve) {
        return RoadDesignApi.getVerticalCurve(this.m_roadHandle, index, verticalCurve);
    }

    public boolean addSlope(VerticalCurve verticalCurve) {
        // Adds a vertical curve; unlike the alignment edits it leaves modified unchanged.
        return RoadDesignApi.addVerticalCurve(this.m_roadHandle, verticalCurve);
    }

    public boolean setSideSlope(int index, VerticalCurve verticalCurve) {
        // Replaces the vertical curve at index through setVerticalCurve.
        return RoadDesignApi.setVerticalCurve(this.m_roadHandle, index, verticalCurve);
    }

    public boolean hasMark(SectionDirection side, ChangeSectionMark sectionMarkType, int nIndex) {
        // Calls deleteChangeSection for that mark and returns its result.
        return RoadDesignApi.deleteChangeSection(this.m_roadHandle, side, sectionMarkType, nIndex);
    }

    public boolean hasSlopeMark(SectionDirection side, SideSlopeMark slopeMarkType, int nIndex) {
        // Calls deleteSideSlope for that mark and returns its result.
        return RoadDesignApi.deleteSideSlope(this.m_roadHandle, side, slopeMarkType, nIndex);
    }

    public boolean queryMark(SectionDirection side, ChangeSectionMark markType, int nIndex, double[] outStartMileage, VectorDouble sectionPointList) {
        // Reads mark nIndex, its start mileage into outStartMileage and its point values into
        // sectionPointList; finalPos is dropped.
        int[] finalPos = new int[1];
        return RoadDesignApi.getChangeSection(this.m_roadHandle, side, markType, nIndex, outStartMileage, sectionPointList, finalPos);
    }

    public boolean setSlope(SectionDirection side, SideSlopeMark slopeMarkType, int nIndex, double inStartMileage, SideSlope sideSlope) {
        // Writes side slope nIndex with its start mileage, passing 0 as the last argument.
        return RoadDesignApi.setSideSlope(this.m_roadHandle, side, slopeMarkType, nIndex, inStartMileage, sideSlope, 0);
    }

    public boolean setMarkValue(SectionDirection side, ChangeSectionMark markType, VectorDouble sectionPointList, double inStartMileage, int nIndex) {
        // Reorders the arguments for setChangeSection, which takes the index before the start
        // mileage.
        return RoadDesignApi.setChangeSection(this.m_roadHandle, side, markType, nIndex, inStartMileage, sectionPointList, 0);
    }

    public boolean addCurveSegment(Coordinate2 coordinate) {
        this.modified = true;
        // Passes index -1 to addCoordinate through addCurveSegmentAt; addElement and addTransition
        // do the same for their kinds.
        return addCurveSegmentAt(coordinate, -1);
    }

    public boolean addElement(Element element) {
        this.modified = true;
        return addElementAt(element, -1);
    }

    public boolean addElementAt(Element element, int index) {
        this.modified = true;
        return RoadDesignApi.addElement(this.m_roadHandle, element, index);
    }

    public boolean addCurve(BrokenChain brokenChain) {
        this.modified = true;
        // Broken chains are added without an index argument.
        return RoadDesignApi.addBrokenChain(this.m_roadHandle, brokenChain);
    }

    public boolean addTransition(Intersection intersection) {
        this.modified = true;
        return addTransitionAt(intersection, -1);
    }

    public boolean addCurveSegmentAt(Coordinate2 coordinate, int index) {
        this.modified = true;
        return RoadDesignApi.addCoordinate(this.m_roadHandle, coordinate, index);
    }

    public boolean addTransitionAt(Intersection intersection, int index) {
        this.modified = true;
        return RoadDesignApi.addIntersection(this.m_roadHandle, intersection, index);
    }

    public boolean insertTransition(int nInsertID, Intersection intersection) {
        // Reads intersection nInsertID into intersection via getIntersection.
        return RoadDesignApi.getIntersection(this.m_roadHandle, nInsertID, intersection);
    }

    public boolean insertCurve(int index, Coordinate2 coordinate) {
        // Reads coordinate index into coordinate via getCoordinate.
        return RoadDesignApi.getCoordinate(this.m_roadHandle, index, coordinate);
    }

    public RoadHandle getRoad() {
        // Null when no road is open.
        return this.m_roadHandle;
    }

    public SettingOutHandle getBackup() {
        // The setting-out handle paired with the road in loadRoad; null after close.
        return this.m_settingOutHandle;
    }

    public void setInterval(double dInterval) {
        // Sets the road's start mileage and marks the road modified.
        this.modified = true;
        RoadDesignApi.setStartMileage(this.m_roadHandle, dInterval);
    }

    public void setLength(double dLength) {
        // Sets the mileage interval; modified is left as is.
        RoadDesignApi.setMileageInterval(this.m_roadHandle, dLength);
    }

    public double getDesignLength(double[] outMileage) {
        // Returns the value of getRoadMileage and passes outMileage through as its output array.
        return RoadDesignApi.getRoadMileage(this.m_roadHandle, outMileage);
    }

    public void setStandardSectionPlate(SectionDirection side, int sectionType, Plate sourceSection) {
        // Replaces plate sectionType on that side, then refits the change-section lists.
        RoadDesignApi.setStandardSectionPlate(this.m_roadHandle, side, sectionType, sourceSection);
        recalcSections(side);
    }

    public boolean removeSection(SectionDirection side, int index) {
        boolean ret = RoadDesignApi.deleteStandardSectionPlate(this.m_roadHandle, side, index);
        // Refits only after a successful delete; a failed delete leaves the lists untouched.
        if (ret) {
            recalcSections(side);
        }
        return ret;
    }

    // Rebuilds every heighten/widen change-section point list so it matches the
    // standard section's point count, filling missing points from the standard section.
    private void recalcSections(SectionDirection side) {
        int pos;
        // The side's standard plates are read once, and their count sets the length of each
        // rebuilt list.
        VectorPlate crossSectionIdList = new VectorPlate();
        addSection(side, crossSectionIdList);
        // Each heighten mark is read, rebuilt and written back at its own index i with its own
        // start mileage.
        for (int i = 0; i < getMarkCount(side, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN); i++) {
            double[] start = new double[1];
            VectorDouble sectionPointList = new VectorDouble();
            queryMark(side, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN, i, start, sectionPointList);
            VectorDouble sectionPointListn = new VectorDouble();
            int j = 0;
            while (true) {
                pos = j;
                if (pos >= crossSectionIdList.size()) {
                    break;
                }
                // Keeps stored values up to the plate count and fills the rest from the plates'
                // slope ratios. For example, 4 plates and stored [a, b] give [a, b, ratio2,
                // ratio3], 6 stored values are cut to 4, and no plates give an empty list.
                sectionPointListn.add(pos < sectionPointList.size() ? sectionPointList.get(pos) : crossSectionIdList.get(pos).getSlopeRatio());
                j = pos + 1;
            }
            setMarkValue(side, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN, sectionPointListn, start[0], i);
        }
        for (int i = 0; i < getMarkCount(side, ChangeSectionMark.CHANGESECTION_MARK_WIDEN); i++) {
            double[] start = new double[1];
            VectorDouble sectionPointList = new VectorDouble();
            queryMark(side, ChangeSectionMark.CHANGESECTION_MARK_WIDEN, i, start, sectionPointList);
            VectorDouble sectionPointListn = new VectorDouble();
            int j = 0;
            while (true) {
                pos = j;
                if (pos >= crossSectionIdList.size()) {
                    break;
                }
                // Widen marks follow the same rule, filling missing points from each plate's width
                // instead of its slope ratio.
                sectionPointListn.add(pos < sectionPointList.size() ? sectionPointList.get(pos) : crossSectionIdList.get(pos).getWidth());
                j = pos + 1;
            }
            setMarkValue(side, ChangeSectionMark.CHANGESECTION_MARK_WIDEN, sectionPointListn, start[0], i);
        }
    }

    public void close() {
        RoadHandle roadHandle = this.m_roadHandle;
        // Acts only when a road handle exists and then ends both handles; filePath and modified
        // keep their values.
        if (roadHandle != null) {
            RoadDesignApi.endRoadDesign(roadHandle);
            RoadDesignApi.endSettingOut(this.m_settingOutHandle);
            this.fileName = "";
            this.m_roadHandle = null;
            this.m_settingOutHandle = null;
        }
    }

    public void finalizeRoad() {
        RoadHandle roadHandle = this.m_roadHandle;
        if (roadHandle != null) {
            // Sends updateData for the open road; without an open road it does nothing.
            RoadDesignApi.updateData(roadHandle);
        }
    }

    public boolean save() {
        // Writes the road to filePath and returns true only for IO_SUCCEED; extra stakes are
        // written by saveBackup, not here.
        return m_roadIo.saveProject(this.m_roadHandle, this.filePath) == RoadError.IO_SUCCEED;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void reset() {
        // Ends the current road design if there is one and starts an empty one. The setting-out
        // handle, file name, path and modified are left untouched.
        if (this.m_roadHandle != null) {
            RoadDesignApi.endRoadDesign(this.m_roadHandle);
        }
        this.m_roadHandle = RoadDesignApi.startRoadDesign();
    }

    public boolean isModified() {
        return this.modified;
    }
}
