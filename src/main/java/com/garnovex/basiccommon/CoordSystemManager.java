/*
 * Keeps an editable list of code strings whose changes call perform on registered ActionCallback
 * listeners, and holds the current ProjectSettings. The static fillSettingsFromCoordSystem turns a
 * CoordinateSystemParameter into a new ProjectSettings and installs it on the manager held by
 * AppSession. The static updateDatabaseCoordinates recomputes every stored survey item through the
 * project's coordinate transform, saves each one, and rebuilds the overlay once at the end.
 */
package com.garnovex.basiccommon;

import android.content.Context;

import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.CorrectParm;
import com.garnovex.coordtransform.DataProjLambert;
import com.garnovex.coordtransform.DataProjMKT;
import com.garnovex.coordtransform.DataProjMKTRSO;
import com.garnovex.coordtransform.DataProjMktTwo;
import com.garnovex.coordtransform.DataProjObliqueMkt;
import com.garnovex.coordtransform.DataProjTransverseMercator;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.HeightFitParameter;
import com.garnovex.coordtransform.TranParameter;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.coordtransform.VerticalBalanceParm;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CoordSystemManager {
    private ProjectSettings settings =null;
    private LinkedList<String> codes;
    private MarkerInterface activeItem = null;
    /**
     * notifyListeners walks this list in insertion order. A listener must not add or remove
     * listeners from inside perform, because changing a LinkedList during a for-each walk throws
     * ConcurrentModificationException.
     */
    private LinkedList<ActionCallback> listeners = new LinkedList<ActionCallback>();
    /**
     * Deletes through the iterator, so entries can be removed while the list is being traversed.
     */
    private void removeNullListeners() {
        Iterator<ActionCallback> it = listeners.iterator();
        while (it.hasNext()) {
            ActionCallback act = it.next();
            if(act == null)
                it.remove();
        }
    }

    /**
     * The result is tied to this manager as owner but does not become current until it is passed
     * to setSettings.
     */
    public ProjectSettings newSettings() {
        return new ProjectSettings(this);
    }

    /**
     * Duplicates are allowed, and listeners are notified on every call.
     */
    public void addCode(String code){
        getCodes().add(code);
        notifyListeners();
    }

    /**
     * Static method, so it reads from and writes to the manager returned by AppSession rather than
     * any receiver. Example: "/sdcard/cs/a.sys" gives folder "/sdcard/cs" and file "a.sys".
     * "/a.sys" has its slash at index 0, which counts as a bare name, so the default folder is
     * used with file name "/a.sys".
     */
    public static  void fillSettingsFromCoordSystem(String path, CoordinateSystemParameter systemPar){
        ProjectSettings settings = AppSession.getInstance().getCodeListManager().newSettings();
        // a bare file name goes into the default coordinate system folder
        if(path.lastIndexOf('/')<=0){
            settings.folder = ProjectManager.getInstance().getCoordSysPath();
            settings.setFileName(path);
        }
        else{
            settings.folder = path.substring(0,path.lastIndexOf('/'));
            settings.setFileName(path.substring(path.lastIndexOf('/')+1));
        }
        EllipsoidPar ellispar = systemPar.getEllipPar();
        int idx = 0;
        // One object is refilled by each getEllipsoidByIndex call. Its values are copied into a
        // fresh CoordPoint through setters, so reusing it does not alias earlier entries.
        EllipsoidPar item = new EllipsoidPar();
        CCoordTransform tran = new CCoordTransform();
        // Runs until the transform reports no ellipsoid at index i. idx ends as the last
        // case-insensitive name match, or 0 when nothing matches, so entry 0 is then treated as
        // selected.
        for(int i = 0;tran.getEllipsoidByIndex(i, item);i++){
            CoordPoint pt = AppSession.getInstance().getCodeListManager().newPoint();
            pt.setName(item.getName());
            pt.setXCoord(item.getA());
            pt.setYCoord(item.getReFlat());
            settings.getPoints().add(pt);
            if(ellispar.getName().equalsIgnoreCase(item.getName()))
                idx = i;
        }
        settings.setIndex(idx);
        settings.setCoordName(ellispar.getName());
        // The chosen ellipsoid's A goes into originLat and its ReFlat into originLon.
        settings.setOriginLat(ellispar.getA());
        settings.setOriginLon(ellispar.getReFlat());
        // The projection type's numeric value becomes selectedIndex, which tells readers how to
        // interpret the datum list filled below.
        settings.setSelectedIndex(systemPar.getProjType().swigValue());
        // Each listed branch appends exactly nine datum values, padded with 0.0, and eight flags.
        // The default branch appends nothing, so for any other projection type both lists stay
        // empty. Slot meaning depends on the branch: slot 2 is the central meridian for most
        // types, but base latitude for PT_OBLIQUE_MERCATOR_TWO and central longitude for the
        // oblique Mercator types.
        switch (systemPar.getProjType()) {
            case PT_GAUSS:
            case PT_UTM:
            case PT_STEREO_GRAPHIC:
            case PT_DUAL_STEREO:
                DataProjTransverseMercator sterPar = systemPar.getProjPar().getDptm();
                settings.addDatumParams(sterPar.getN(), sterPar.getE(), sterPar.getCentMerd(), sterPar.getBaseLat(), sterPar.getScale(), sterPar.getPrjAlt(), 0.0, 0.0, 0.0);
                settings.addFlags(0,0,1,1,0,0,0,0);
                break;
            case PT_MKT_CUT:
            case PT_MKT_TANG:
                DataProjMKT mktPar = systemPar.getProjPar().getDpm();
                settings.addDatumParams(mktPar.getDbN(), mktPar.getDbE(), mktPar.getDbCentMerd(),mktPar.getDbBaseLat(),mktPar.getDbCutLat(),0.0,0.0,0.0,0.0);
                settings.addFlags(0, 0,1,1,0,0,0,0);
                break;
            case PT_OLIQUE_MERCATOR_RSO:
                DataProjMKTRSO mktRSOPar = systemPar.getProjPar().getDpmr();
                settings.addDatumParams(mktRSOPar.getDbN(),mktRSOPar.getDbE(),mktRSOPar.getDbCentMerd(),mktRSOPar.getDbBaseLat(),mktRSOPar.getDbAzimuth(),mktRSOPar.getDbScale(),0.0,0.0,0.0);
                settings.addFlags(0, 0,1,1,1,0,0,0);
                break;
            case PT_OBLIQUE_MERCATOR_TWO:
                DataProjMktTwo mktTwoPar = systemPar.getProjPar().getDpmt();
                // This layout has no central meridian; slots 3–6 hold two longitude/latitude pairs
                // and slot 7 holds scale.
                settings.addDatumParams(mktTwoPar.getDbN(),mktTwoPar.getDbE(),mktTwoPar.getDbBaseLat(),mktTwoPar.getDbLon1(),mktTwoPar.getDbLat1(),mktTwoPar.getDbLon2(),mktTwoPar.getDbLat2(),mktTwoPar.getDbScale(),0.0);
                settings.addFlags(0,0,1,1,1,1,1,0);
                break;
            case PT_LAMBERT_DUAL_LAT:
            case PT_LAMBERT: {
                DataProjLambert scImprovePar = systemPar.getProjPar().getDpl();
                // Lambert puts the two standard parallels in slots 4 and 5 and the scale in slot
                // 6.
                settings.addDatumParams(scImprovePar.getDbN(),scImprovePar.getDbE(),scImprovePar.getDbCentMerd(),scImprovePar.getDbBaseLat(),
                                                scImprovePar.getDbStdParallel1(),scImprovePar.getDbStdParallel2(),scImprovePar.getDbScale(),0.0,0.0);
                settings.addFlags(0,0,1,1,1,1,0,0);
                break;
            }
            case PT_OBLIQUE_MERCATOR:
            case PT_OBLIQUE_MERCATOR_HOTINE:{
                DataProjObliqueMkt sevenPar = systemPar.getProjPar().getDpom();
                settings.addDatumParams(sevenPar.getDbN(),sevenPar.getDbE(),sevenPar.getDbCentLng(),sevenPar.getDbCentLat(),
                        sevenPar.getDbAzimuth(),sevenPar.getDbBearing(),sevenPar.getDbScale(),0.0,0.0);
                settings.addFlags(0,0,1,1,1,1,0,0);
                break;
            }
            default:
                break;
        }
        // Each block below sets its active flag from the parameter's validity but appends its
        // values whether valid or not. The names cross over: seven-parameter values go into
        // projection params, four-parameter values into ellipsoid params, correction values into
        // height params, and height-fit values into transform params.
        TranParameter sevenPar = systemPar.getSevenPar();
        settings.setProjectionActive(sevenPar.isValid());
        settings.addProjectionParams(sevenPar.getX(),sevenPar.getY(),sevenPar.getZ(),
                sevenPar.getRotX(),sevenPar.getRotY(),sevenPar.getRotZ(),sevenPar.getScl());
        TranParm4 fourPar = systemPar.getFourPar();
        settings.setEllipsoidActive(fourPar.isValid());
        settings.addEllipsoidParams(fourPar.getDbN(),fourPar.getDbE(),fourPar.getDbRot(),fourPar.getDbScl(),
                fourPar.getDbOrgN(),fourPar.getDbOrgE());
        CorrectParm directPar = systemPar.getCorrectPar();
        settings.setTransformActive(directPar.getBValid());
        settings.addHeightParams(directPar.getDbN(),directPar.getDbE(),directPar.getDbH());
        HeightFitParameter heightPar = systemPar.getHFitPar();
        settings.setHeightActive(heightPar.isValid());
        settings.addTransformParams(heightPar.getA0(),heightPar.getA1(),heightPar.getA2(),heightPar.getA3(),
                heightPar.getA4(),heightPar.getA5(),heightPar.getN(),heightPar.getE());
        VerticalBalanceParm verPar = systemPar.getVerBalanPar();
        settings.setVerBalan(verPar.isValid(), verPar.getMode(), verPar.getH(), verPar.getNorthSlope(),
                verPar.getEastSlope(), verPar.getOrgN(), verPar.getOrgE());
        // projectionType receives the elevation calculation type, and note receives the elevation
        // model file name.
        settings.setProjectionType(systemPar.getElvCalcType().swigValue());
        settings.setNote(systemPar.getElvModeFileName());
        // Replaces the current settings without notifying any listener.
        AppSession.getInstance().getCodeListManager().setSettings(settings);
    }

    /**
     * An item whose getTypeOfCoor is 1 gets latitude, longitude and altitude recomputed from
     * north, east and height. Any other value recomputes north, east and height from latitude,
     * longitude and altitude. Each item is written back to the DAO individually before the overlay
     * is rebuilt.
     */
    public static void updateDatabaseCoordinates(){
        CCoordTransform tran = ProjectManager.getInstance().getCoordTransform();
        // One-element arrays act as output parameters, filled by the transform call and reused for
        // every item.
        double l[] = new double[1], b[] = new double[1], h[] = new double[1];
        List<SurveyBaseItem> arrayItem = SurveyItemManager.getInstance((Context) null).getSurveyItems();
        for(int i =0;i<arrayItem.size();i++){
            SurveyBaseItem item = arrayItem.get(i);
            if(item.getTypeOfCoor()==1){
                tran.xyhToBlh2(item.getNorth(), item.getEast(), item.getHigh(), l, b, h);
                item.setLatitude(l[0]);
                // b[0] from xyhToBlh2 is stored as longitude, and l[0] as latitude.
                item.setLongitude(b[0]);
                item.setAltitude(h[0]);

            }
            else{
                tran.blhToXyh(item.getLatitude(), item.getLongitude(), item.getAltitude(), l, b, h);
                item.setNorth(l[0]);
                item.setEast(b[0]);
                item.setHigh(h[0]);
            }
            SurveyItemManager.getInstance((Context) null).getSurveyBaseDao().update(item);
        }
        SurveyItemManager.getInstance((Context) null).rebuildOverlay();
    }

    /**
     * A null listener is ignored, but the same listener can be added twice and will then be called
     * twice per notification.
     */
    public void addListener(ActionCallback listener) {
        if(listener != null) {
            listeners.add(listener);
        }
    }

    public CoordPoint newPoint() {
        return new CoordPoint(this);
    }

    /**
     * Only the first case-insensitive match is replaced. For ["A","b","B"], replaceCode("b","X")
     * gives ["A","X","B"]. Listeners are notified even when nothing matched.
     */
    public void replaceCode(String oldCode,String newCode){
        for(int i=0;i<getCodes().size();i++){
            if(oldCode.compareToIgnoreCase(getCodes().get(i))==0){
                getCodes().set(i,newCode);
                break;
            }
        }
        notifyListeners();
    }

    public void setSettings(ProjectSettings settings) {
        this.settings = settings;
    }

    /**
     * Matches by reference and removes only the first occurrence.
     */
    public void removeListener(ActionCallback listener)
    {
        Iterator<ActionCallback> it = listeners.iterator();
        while (it.hasNext()) 
        {
            ActionCallback act = it.next();
            if(act == listener) 
            {
                it.remove();
                break;
            }
        }
    }

    public ProjectSettings getSettings() {
        return settings;
    }

    /**
     * Integer minus int yields an int, so this calls remove by index, not by value. For codes
     * [a,b,c,d] and positions [1,3]: removing 1 leaves [a,c,d], then removing 3-1=2 leaves [a,c].
     * Out-of-range positions are skipped silently, while a position smaller than its loop index
     * gives a negative index, which remove rejects with an exception. Listeners are notified only
     * if something was removed.
     */
    public void removeCodes(ArrayList<Integer> array){
        Boolean isNeedNotify = false;
        // positions are taken as ascending; each removal shifts the later ones down by one
        for(int i = 0;i<array.size();i++){
            if(array.get(i) - i<getCodes().size()) {
                getCodes().remove(array.get(i) - i);
                isNeedNotify = true;
            }
        }
        if(isNeedNotify == true)
            notifyListeners();
    }

    /**
     * Created on first access, so it never returns null and all code methods go through it.
     */
    public LinkedList<String> getCodes() {
        if(codes== null)
            codes = new LinkedList<String>();
        return codes;
    }

    /**
     * Null entries are skipped during the walk and purged afterwards, rather than removed
     * mid-loop.
     */
    public void notifyListeners(){
        Boolean needClean = false;
        for (ActionCallback listener : listeners) {
            if(listener != null)
                listener.perform();
            else
                needClean = true;
        }
        if(needClean)
            removeNullListeners();
    }

    /**
     * Listeners are notified only if the list was non-empty beforehand.
     */
    public void clearCodes(){
        int removeCount = getCodes().size();
        getCodes().clear();
        if(removeCount!=0)
            notifyListeners();
    }
}
