/*
 * Keeps one open road for stakeout editing and forwards each edit or query to RoadApi with the
 * current road handle. openRoad calls close, opens the named project from the project road
 * directory, picks element or intersection design mode and designs the road. When design succeeds
 * or only lacks a vertical curve, it links the road to the setting-out handle and loads its extra
 * stakes. Adding, updating or removing a standard section plate re-pads that side's change marks
 * through applyMarkChanges. saveRoad and saveDesign write back to currentPath, and close ends both
 * handles; methods used before any road is opened pass a null handle to RoadApi.
 */
package com.garnovex.stakeout;

import com.garnovex.config.ProjectManager;
import com.garnovex.road.BrokenChain;
import com.garnovex.road.ChangeSectionMark;
import com.garnovex.road.DesignMode;
import com.garnovex.road.DrawingRange;
import com.garnovex.road.Element;
import com.garnovex.road.Intersection;
import com.garnovex.road.MakeStakeType;
import com.garnovex.road.Plate;
import com.garnovex.road.RoadApi;
import com.garnovex.road.RoadError;
import com.garnovex.road.RoadHandle;
import com.garnovex.road.RoadIO;
import com.garnovex.road.SectionDirection;
import com.garnovex.road.SettingOutHandle;
import com.garnovex.road.SideSlope;
import com.garnovex.road.SideSlopeMark;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.road.VectorDouble;
import com.garnovex.road.VectorDrawingPoint;
import com.garnovex.road.VectorPlate;
import com.garnovex.road.VerticalCurve;

public class StakeoutRoadManager {
    /**
     * Volatile and assigned only inside the synchronized block of getInstance.
     */
    private static volatile StakeoutRoadManager instance = null;

    private String currentPath;
    private RoadHandle roadHandle;
    private SettingOutHandle designHandle;
    private String roadName = "";
    private static RoadIO fileManager;

    /**
     * Locks on the class for every call; the static RoadIO used for all opens and saves is created
     * once, together with the first instance.
     */
    public static StakeoutRoadManager getInstance() {
        synchronized (StakeoutRoadManager.class) {
            if (instance == null) {
                instance = new StakeoutRoadManager();
                fileManager = new RoadIO();

            }
        }
        return instance;
    }

    /**
     * Makes every heighten and widen mark on one side carry exactly one value per standard section
     * plate. Existing values are kept by position, missing ones are taken from the plate's slope
     * ratio or width, and extra ones are dropped. With 3 plates a widen mark [2.0, 3.5] becomes
     * [2.0, 3.5, width of plate 3]; with 1 plate it becomes [2.0]. Each mark keeps its position.
     */
    private void applyMarkChanges(SectionDirection direction) {
        VectorPlate vectorPlate = new VectorPlate();
        getSectionData(direction, vectorPlate);

        // Pad every heightening mark so its value array matches the number of standard section plates
        for (int i = 0; i < countChangeMarks(direction, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN); i++) {
            // One-element array that receives the mark's position from getChangeMarkInfo.
            double[] markPos = new double[1];
            VectorDouble oldSlopeRatio = new VectorDouble();
            getChangeMarkInfo(direction, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN, i, markPos, oldSlopeRatio);

            VectorDouble slopeRatio = new VectorDouble();
            for (int j = 0; j < vectorPlate.size(); ++j) {
                if (j < oldSlopeRatio.size()) {
                    slopeRatio.add(oldSlopeRatio.get(j));
                } else {
                    slopeRatio.add(vectorPlate.get(j).getSlopeRatio());
                }
            }
            setChangeMarkInfo(direction, ChangeSectionMark.CHANGESECTION_MARK_HEIGHTEN, slopeRatio, markPos[0], i);
        }

        // Pad every widening mark so its width array matches the number of standard section plates
        for (int i = 0; i < countChangeMarks(direction, ChangeSectionMark.CHANGESECTION_MARK_WIDEN); i++) {
            double[] markPos = new double[1];
            VectorDouble width = new VectorDouble();
            getChangeMarkInfo(direction, ChangeSectionMark.CHANGESECTION_MARK_WIDEN, i, markPos, width);
            VectorDouble newWidth = new VectorDouble();
            for (int j = 0; j < vectorPlate.size(); ++j) {
                if (j < width.size()) {
                    newWidth.add(width.get(j));
                } else {
                    newWidth.add(vectorPlate.get(j).getWidth());
                }
            }
            setChangeMarkInfo(direction, ChangeSectionMark.CHANGESECTION_MARK_WIDEN, newWidth, markPos[0], i);
        }
    }

    public int countSections(SectionDirection direction) {
        return RoadApi.getStandardSectionPlateCount(roadHandle, direction);
    }

    public int countChangeMarks(SectionDirection direction, ChangeSectionMark markType) {
        return RoadApi.getChangeSectionCount(roadHandle, direction, markType);
    }

    public int countSideSlopeMarks(SectionDirection direction, SideSlopeMark markType) {
        return RoadApi.getSideSlopeCount(roadHandle, direction, markType);
    }

    public MakeStakeType getMakeStakeType(double[] mileage) {
        return RoadApi.getMakeStakeType(roadHandle, mileage);
    }

    /**
     * filePath is a name relative to the road directory and becomes roadName. Returns the open
     * error if the project cannot be opened, otherwise the design result. For design errors other
     * than ERROR_LACK_VERTICAL_CURVE the handles stay open, but the road is not linked to the
     * setting-out handle and no extra stakes are loaded.
     */
    public RoadError openRoad(String filePath, boolean bEditing) {
        // Ends the previous road's handles only when it had both a name and a handle.
        close();
        String path = ProjectManager.getInstance().getRoadPath() + "/" + filePath;
        roadName = filePath;
        currentPath = path;
        roadHandle = RoadApi.startRoadDesign();
        designHandle = RoadApi.startSettingOut();
        RoadError roadError = fileManager.openProject(roadHandle, path);
        if (roadError == RoadError.IO_SUCCEED) {
            // Use element mode when the road has elements, otherwise intersection mode
            int elementCount = RoadApi.getElementCount(roadHandle);
            if (elementCount > 0) {
                RoadApi.setRoadDesignMode(roadHandle, DesignMode.DESIGN_MODE_ELEMENT);
            } else {
                RoadApi.setRoadDesignMode(roadHandle, DesignMode.DESIGN_MODE_INTERSECTION);
            }
            roadError = RoadApi.designRoad(roadHandle);
            // A missing vertical curve still counts as usable, so the road is linked and its
            // stakes are loaded.
            if (roadError == RoadError.ROAD_DESIGN_SUCCEED || roadError == RoadError.ERROR_LACK_VERTICAL_CURVE) {
                RoadApi.setRoad(designHandle, roadHandle);
                fileManager.openExtraStakeFromProject(designHandle, path);
            }
        } else {
            // On open failure the handles are ended and the name and path are cleared.
            close();
            currentPath = "";
        }

        return roadError;
    }

    /**
     * Sets the road's start mileage.
     */
    public void setDistance(double startDistance) {
        RoadApi.setStartMileage(roadHandle, startDistance);
    }

    public void setDesignMode(DesignMode designMode) {
        RoadApi.setRoadDesignMode(roadHandle, designMode);
    }

    public void setMakeStakeType(MakeStakeType makeStakeType) {
        RoadApi.setMakeStakeType(roadHandle, makeStakeType);
    }

    /**
     * Reads the standard section plate at index on this side into plate via
     * getStandardSectionPlate.
     */
    public void setSectionItem(SectionDirection direction, int index, Plate plate) {
        RoadApi.getStandardSectionPlate(roadHandle, direction, index, plate);
    }

    /**
     * Fills vectorDrawingPoint with the road's drawing points over drawingRange at the given
     * distance interval.
     */
    public void setElementOffset(DrawingRange drawingRange, double distanceInterval, VectorDrawingPoint vectorDrawingPoint) {
        RoadApi.getDrawingPoint(roadHandle, drawingRange, distanceInterval, vectorDrawingPoint);
    }

    /**
     * Adds the plate, then re-pads the side's change marks so each mark has a value for the new
     * plate.
     */
    public void addSectionItem(Plate plate, SectionDirection direction, int index) {
        RoadApi.addStandardSectionPlate(roadHandle, plate, direction, index);
        applyMarkChanges(direction);
    }

    /**
     * roadName keeps the leading '/', so "/roads/K1.road" gives "/K1.road". A path without '/'
     * makes substring(-1) throw StringIndexOutOfBoundsException.
     */
    public void setCurrentPath(String path) {
        currentPath = path;
        roadName = currentPath.substring(currentPath.lastIndexOf('/'));
    }

    /**
     * Adds a change-section mark at mileage and returns RoadApi's result.
     */
    public boolean checkChangeMark(double mileage, SectionDirection direction, ChangeSectionMark markType, VectorDouble changeMarkParam) {
        return RoadApi.addChangeSection(roadHandle, mileage, direction, markType, changeMarkParam);
    }

    /**
     * Adds a side-slope mark at mileage and returns RoadApi's result.
     */
    public boolean checkSideSlope(double mileage, SectionDirection direction, SideSlopeMark markType, SideSlope sideSlope) {
        return RoadApi.addSideSlope(roadHandle, mileage, direction, markType, sideSlope);
    }

    /**
     * Passes 0 and 0 as the two middle arguments of getHeight and receives the result in r.
     */
    public boolean getStationPoint(double stationNo, double[] r) {
        return RoadApi.getHeight(roadHandle, stationNo, 0, 0, r);
    }

    public boolean deleteElement(int index) {
        return RoadApi.deleteElement(roadHandle, index);
    }

    public boolean updateElement(int index, Element element) {
        return RoadApi.setElement(roadHandle, index, element);
    }

    public boolean updateAlignment(int index, BrokenChain brokenChain) {
        return RoadApi.setBrokenChain(roadHandle, index, brokenChain);
    }

    public boolean updateVerticalCurve(int index, VerticalCurve verticalCurve) {
        return RoadApi.setVerticalCurve(roadHandle, index, verticalCurve);
    }

    /**
     * Reads the intersection at index into stakePoint.
     */
    public boolean setStakePoint(int index, Intersection stakePoint) {
        return RoadApi.getIntersection(roadHandle, index, stakePoint);
    }

    /**
     * Reads the stake coordinate at index into sideSlope.
     */
    public boolean setSideSlopeAt(int index, StakeCoordinate sideSlope) {
        return RoadApi.getStakeCoordinate(roadHandle, index, sideSlope);
    }

    /**
     * Passes index -1 on to RoadApi.addElement.
     */
    public boolean appendElement(Element element) {
        return insertElementAt(element, -1);
    }

    public boolean insertElementAt(Element element, int index) {
        return RoadApi.addElement(roadHandle, element, index);
    }

    /**
     * Change marks are re-padded only when the plate was actually deleted.
     */
    public boolean removeSectionAt(SectionDirection direction, int index) {
        boolean success = RoadApi.deleteStandardSectionPlate(roadHandle, direction, index);
        if (success) {
            applyMarkChanges(direction);
        }
        return success;
    }

    public boolean removeChangeMark(SectionDirection direction, ChangeSectionMark markType, int index) {
        return RoadApi.deleteChangeSection(roadHandle, direction, markType, index);
    }

    /**
     * markPos receives the mark's position, which applyMarkChanges reads from markPos[0].
     */
    public boolean getChangeMarkInfo(SectionDirection direction, ChangeSectionMark markType, int index, double[] markPos, VectorDouble changeMarkParam) {
        return RoadApi.getChangeSection(roadHandle, direction, markType, index, markPos, changeMarkParam);
    }

    /**
     * Index and position arrive in the opposite order from the one RoadApi.setChangeSection takes,
     * and are swapped when forwarded.
     */
    public boolean setChangeMarkInfo(SectionDirection direction, ChangeSectionMark markType, VectorDouble changeMarkParam, double markPos, int index) {
        return RoadApi.setChangeSection(roadHandle, direction, markType, index, markPos, changeMarkParam);
    }

    public boolean removeSideSlopeMark(SectionDirection direction, SideSlopeMark markType, int index) {
        return RoadApi.deleteSideSlope(roadHandle, direction, markType, index);
    }

    public boolean setSideSlopeMark(SectionDirection direction, SideSlopeMark markType, int index, double markPos, SideSlope sideSlope) {
        return RoadApi.setSideSlope(roadHandle, direction, markType, index, markPos, sideSlope);
    }

    public boolean getSideSlopeMarkInfo(SectionDirection direction, SideSlopeMark markType, int index, double[] markPos, SideSlope sideSlope) {
        return RoadApi.getSideSlope(roadHandle, direction, markType, index, markPos, sideSlope);
    }

    public boolean getSectionData(SectionDirection sectionDirection, VectorPlate sectionPlates) {
        return RoadApi.getStandardSection(roadHandle, sectionDirection, sectionPlates);
    }

    public boolean appendAlignment(BrokenChain brokenChain) {
        return RoadApi.addBrokenChain(roadHandle, brokenChain);
    }

    public boolean appendVerticalCurve(VerticalCurve verticalCurve) {
        return RoadApi.addVerticalCurve(roadHandle, verticalCurve);
    }

    public boolean appendStakePoint(Intersection stakePoint) {
        return insertStakePoint(stakePoint, -1);
    }

    public boolean insertStakePoint(Intersection stakePoint, int index) {
        return RoadApi.addIntersection(roadHandle, stakePoint, index);
    }

    /**
     * Does nothing unless a name and a road handle are both set; currentPath is left as it was.
     */
    public void close() {
        if (!roadName.isEmpty() && roadHandle != null) {
            RoadApi.endRoadDesign(roadHandle);
            RoadApi.endSettingOut(designHandle);
            roadName = "";
            roadHandle = null;
            designHandle = null;
        }
    }

    /**
     * Sets the road's mileage interval.
     */
    public void setOffset(double offset) {
        RoadApi.setMileageInterval(roadHandle, offset);
    }

    /**
     * Replaces the plate at index, then re-pads the side's change marks.
     */
    public void updateSectionItem(SectionDirection direction, int index, Plate plate) {
        RoadApi.setStandardSectionPlate(roadHandle, direction, index, plate);
        applyMarkChanges(direction);
    }

    /**
     * Fills r with the road mileage via getRoadMileage.
     */
    public void setStationPoint(double[] r) {
        RoadApi.getRoadMileage(roadHandle, r);
    }

    /**
     * Deletes the intersection at index.
     */
    public boolean removeElementAt(int index) {
        return RoadApi.deleteIntersection(roadHandle, index);
    }

    /**
     * Reads the element at index into element.
     */
    public boolean addElement(int index, Element element) {
        return RoadApi.getElement(roadHandle, index, element);
    }

    /**
     * Reads the broken chain at index into brokenChain.
     */
    public boolean addAlignment(int index, BrokenChain brokenChain) {
        return RoadApi.getBrokenChain(roadHandle, index, brokenChain);
    }

    /**
     * Reads the vertical curve at index into verticalCurve.
     */
    public boolean addVerticalCurve(int index, VerticalCurve verticalCurve) {
        return RoadApi.getVerticalCurve(roadHandle, index, verticalCurve);
    }

    public boolean updateStakePoint(int index, Intersection stakePoint) {
        return RoadApi.setIntersection(roadHandle, index, stakePoint);
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Deletes the vertical curve at index and returns RoadApi's result.
     */
    public boolean isSectionValid(int index) {
        return RoadApi.deleteVerticalCurve(roadHandle, index);
    }

    /**
     * Starts a new road handle without ending any current one, and without touching designHandle,
     * roadName or currentPath.
     */
    public void createRoad() {
        roadHandle = RoadApi.startRoadDesign();
    }

    /**
     * Deletes the broken chain at index and returns RoadApi's result.
     */
    public boolean hasElement(int index) {
        return RoadApi.deleteBrokenChain(roadHandle, index);
    }

    /**
     * Extra stakes are saved only if the road save succeeded, because && stops at the first false.
     */
    public boolean saveDesign() {
        return saveRoad() && fileManager.saveExtraStakeToProject(designHandle, currentPath) == RoadError.IO_SUCCEED;
    }

    public boolean saveRoad() {
        return fileManager.saveProject(roadHandle, currentPath) == RoadError.IO_SUCCEED;
    }

    public SettingOutHandle getDesign() {
        return designHandle;
    }

    public RoadHandle getRoadHandle() {
        return roadHandle;
    }

    /**
     * Returns the broken chain count.
     */
    public int getElementCount() {
        return RoadApi.getBrokenChainCount(roadHandle);
    }

    /**
     * Returns the intersection count.
     */
    public int getAlignmentCount() {
        return RoadApi.getIntersectionCount(roadHandle);
    }

    /**
     * Returns the element count.
     */
    public int getStakePointCount() {
        return RoadApi.getElementCount(roadHandle);
    }

    /**
     * Returns the vertical curve count.
     */
    public int getSideSlopeCount() {
        return RoadApi.getVerticalCurveCount(roadHandle);
    }

    /**
     * Returns the stake coordinate count.
     */
    public int getDesignCount() {
        return RoadApi.getStakeCoordinateCount(roadHandle);
    }

    /**
     * Runs the road design and returns its result code, as openRoad does after opening.
     */
    public RoadError validateRoad() {
        return RoadApi.designRoad(roadHandle);
    }
}
