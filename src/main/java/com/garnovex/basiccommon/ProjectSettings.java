/*
 * Holds one coordinate-system definition as filled by
 * CoordSystemManager.fillSettingsFromCoordSystem. It records file location, ellipsoid entries with
 * the chosen index, the projection type with its datum values and flags, and several transform
 * blocks, each an active flag plus a flat Double list, together with vertical-balance values.
 * Every add method appends its values in a fixed slot order and nothing clears the lists. Calling
 * an add method twice on the same object therefore doubles that list, and readers locate values by
 * position.
 */
package com.garnovex.basiccommon;

import java.util.ArrayList;

public class ProjectSettings {

    /**
     * Public, and assigned directly rather than through a setter.
     */
    public String folder;
    private String fileName;
    /**
     * Position in points of the selected ellipsoid.
     */
    private int index = 0;
    private String coordName = "";
    /**
     * fillSettingsFromCoordSystem stores the ellipsoid's A in originLat and its ReFlat in
     * originLon.
     */
    private double originLat;
    private double originLon;
    private ArrayList<CoordPoint> points = new ArrayList<>();
    /**
     * Holds the projection type's numeric value, which decides how slots in datumParams are read.
     */
    private int selectedIndex = 0;
    /**
     * Grows by nine values per addDatumParams call, while flags grows by eight per addFlags call.
     */
    private ArrayList<Double> datumParams = new ArrayList<>();
    private ArrayList<Integer> flags = new ArrayList<>();

    /**
     * Each active flag defaults to true until fillSettingsFromCoordSystem overwrites it from the
     * matching parameter's validity.
     */
    private boolean projectionActive = true;
    /**
     * Receives the seven-parameter transform values.
     */
    private ArrayList<Double> projectionParams = new ArrayList<>();

    private boolean ellipsoidActive = true;
    /**
     * Receives the four-parameter transform values.
     */
    private ArrayList<Double> ellipsoidParams = new ArrayList<>();

    private boolean transformActive = true;
    /**
     * Receives the correction parameter's N, E and H values.
     */
    private ArrayList<Double> heightParams = new ArrayList<>();

    private boolean heightActive = true;
    /**
     * Receives the height-fit values.
     */
    private ArrayList<Double> transformParams = new ArrayList<>();

    /**
     * Receives the elevation calculation type, not the projection type.
     */
    private int projectionType = 0;
    private String note;

    final CoordSystemManager owner;

    /**
     * Resets every field to the same defaults as the initializers, except note: the initializer
     * leaves it null, while this sets it to "".
     */
    public ProjectSettings(CoordSystemManager owner) {
        this.owner = owner;
        folder = new String();
        fileName = new String();
        index = 0;
        coordName = "";
        originLat = 0.0;
        originLon = 0.0;
        points = new ArrayList<CoordPoint>();
        selectedIndex = 0;
        datumParams = new ArrayList<Double>();
        flags = new ArrayList<Integer>();

        projectionActive = true;
        projectionParams = new ArrayList<Double>();

        ellipsoidActive = true;
        ellipsoidParams = new ArrayList<Double>();

        transformActive = true;
        heightParams = new ArrayList<Double>();

        heightActive = true;
        transformParams = new ArrayList<Double>();

        projectionType = 0;
        note = "";
    }

    public String getFileName() {
        return fileName;
    }

    public void setOriginLat(double originLat) {
        this.originLat = originLat;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Appends N, E and H as three consecutive slots.
     */
    public void addHeightParams(Double dbN, Double dbE, Double dbH) {
        heightParams.add(dbN);
        heightParams.add(dbE);
        heightParams.add(dbH);
    }

    /**
     * Appends six slots: N, E, rotation, scale, origin N and origin E.
     */
    public void addEllipsoidParams(Double dbN, Double dbE, Double dbRot, Double dbScl, Double dbOrgN, Double dbOrgE) {
        ellipsoidParams.add(dbN);
        ellipsoidParams.add(dbE);
        ellipsoidParams.add(dbRot);
        ellipsoidParams.add(dbScl);
        ellipsoidParams.add(dbOrgN);
        ellipsoidParams.add(dbOrgE);
    }

    /**
     * Appends seven slots: three translations, three rotations, then scale.
     */
    public void addProjectionParams(Double transX, Double transY, Double transZ, Double rotX, Double rotY, Double rotZ, Double scl) {
        projectionParams.add(transX);
        projectionParams.add(transY);
        projectionParams.add(transZ);
        projectionParams.add(rotX);
        projectionParams.add(rotY);
        projectionParams.add(rotZ);
        projectionParams.add(scl);
    }

    /**
     * Appends eight slots: p0 through p5, then n0 and e0.
     */
    public void addTransformParams(Double p0, Double p1, Double p2, Double p3, Double p4, Double p5, Double n0, Double e0) {
        transformParams.add(p0);
        transformParams.add(p1);
        transformParams.add(p2);
        transformParams.add(p3);
        transformParams.add(p4);
        transformParams.add(p5);
        transformParams.add(n0);
        transformParams.add(e0);
    }

    /**
     * The parameter names describe one layout, but callers pass different values per projection
     * type; Lambert, for instance, sends standard parallels into the dbLongAxisAzimuth and dbScale
     * slots.
     */
    public void addDatumParams(Double dbN, Double dbE, Double dbCentMerd, Double dbCutLat, Double dbLongAxisAzimuth, Double dbScale, Double i, Double j, Double k) {
        datumParams.add(dbN);
        datumParams.add(dbE);
        datumParams.add(dbCentMerd);
        datumParams.add(dbCutLat);
        datumParams.add(dbLongAxisAzimuth);
        datumParams.add(dbScale);
        datumParams.add(i);
        datumParams.add(j);
        datumParams.add(k);
    }

    /**
     * Appends eight integers in argument order.
     */
    public void addFlags(Integer a, Integer b, Integer c, Integer d, Integer e, Integer f, Integer g, Integer h) {
        flags.add(a);
        flags.add(b);
        flags.add(c);
        flags.add(d);
        flags.add(e);
        flags.add(f);
        flags.add(g);
        flags.add(h);
    }

    public void setFileName(String p_strFileName) {
        fileName = p_strFileName;
    }

    public void setEllipsoidActive(boolean ellipsoidActive) {
        this.ellipsoidActive = ellipsoidActive;
    }

    public int getIndex() {
        return index;
    }

    public void setOriginLon(double originLon) {
        this.originLon = originLon;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setCoordName(String p_coordName) {
        this.coordName = p_coordName;
    }

    public void setProjectionActive(boolean projectionActive) {
        this.projectionActive = projectionActive;
    }

    public ArrayList<CoordPoint> getPoints() {
        return points;
    }

    public void setProjectionType(int projectionType) {
        this.projectionType = projectionType;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTransformActive(boolean transformActive) {
        this.transformActive = transformActive;
    }

    public String getCoordName() {
        return coordName;
    }

    public void setHeightActive(boolean heightActive) {
        this.heightActive = heightActive;
    }

    public double getOriginLat() {
        return originLat;
    }

    public double getOriginLon() {
        return originLon;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ArrayList<Double> getDatumParams() {
        return datumParams;
    }

    public boolean isEllipsoidActive() {
        return ellipsoidActive;
    }

    public ArrayList<Double> getEllipsoidParams() {
        return ellipsoidParams;
    }

    public boolean isProjectionActive() {
        return projectionActive;
    }

    public ArrayList<Double> getProjectionParams() {
        return projectionParams;
    }

    public boolean isTransformActive() {
        return transformActive;
    }

    public ArrayList<Double> getHeightParams() {
        return heightParams;
    }

    public boolean isHeightActive() {
        return heightActive;
    }

    public ArrayList<Double> getTransformParams() {
        return transformParams;
    }

    public int getProjectionType() {
        return projectionType;
    }

    public String getNote() {
        return note;
    }

    /**
     * Field initializers run before the constructor body, so these start inactive, with mode 1 and
     * an empty list.
     */
    private boolean verBalanActive = false;
    private int verBalanMode = 1;
    private ArrayList<Double> verBalanParams = new ArrayList<>();

    /**
     * Overwrites the flag and mode but appends five values each call, so repeated calls accumulate
     * values.
     */
    public void setVerBalan(boolean active, int mode, Double h0, Double northSlope, Double eastSlope, Double orgN, Double orgE) {
        verBalanActive = active;
        verBalanMode = mode;
        verBalanParams.add(h0);
        verBalanParams.add(northSlope);
        verBalanParams.add(eastSlope);
        verBalanParams.add(orgN);
        verBalanParams.add(orgE);
    }

    public boolean isVerBalanUsed() {
        return verBalanActive;
    }

    public int getVerBalanMode() {
        return verBalanMode;
    }

    public ArrayList<Double> getVerBalanParams() {
        return verBalanParams;
    }
}
