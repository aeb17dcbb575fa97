/*
 * Saves one DH survey point in the same two steps, and tracks multi-point sequences of types 5 and
 * 6. startSaveActivity stores the fix in this.point, works out its distance from the previous fix
 * plus its mileage and offset, and opens ToolsEPLineDHSaveActivity. handleSaveResult builds the
 * point codes, keeps the sequence's start and end codes in DhSurveyConfig and blanks fields that
 * do not apply. It records the point, advances the index and saves the config. After a "2-2"
 * point, the angle is also copied onto the latest matching "2-1" record's extension row.
 * handleSaveResult relies on the point stored by the preceding startSaveActivity.
 */
package com.garnovex.epstar.savepoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.basiccommon.OperationCommand;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.EPLineDHExtItem;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.database.SurveyBaseItemDao;
import com.garnovex.egstar.R;
import com.garnovex.location.PositionTracker;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.stakeout.CurveStakeoutView;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.SoundPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EPLineDHSaveHandler extends OperationCommand {
    public EPLineDHSaveHandler(Activity activity) {
        super(activity);
        this.type = 5;
    }

    /**
     * Type 5 maps indices 0 and 1 to "2-1" and "2-2", and type 6 maps indices 0 to 2 to "3-1"
     * through "3-3". Any other type or out-of-range index gives "0".
     */
    private String getDhCode(int ptType, int ptIndex) {
        String code = "0";

        if (ptType == 5)
        {
            if (ptIndex ==0)
                code = "2-1";
            else if (ptIndex ==1)
                code = "2-2";
        }
        else if (ptType ==6)
        {
            if (ptIndex ==0)
                code = "3-1";
            else if (ptIndex ==1)
                code = "3-2";
            else if (ptIndex == 2)
                code = "3-3";
        }
        else if (ptType == 2)
        {
            code = "0";
        }
        return code;
    }

    @Override
    public void startSaveActivity(CoordinateResult point) {
        // The straight-line distance from the previous fix is sent to the form as
        // EPLineDHWide_5_1; on the first save it is 0.
        double gapWidth = 0;
        if ( this.point!= null)
        {
            gapWidth = Math.sqrt(Math.pow(this.point.getNorth()-point.getNorth(),2) + Math.pow(this.point.getEast()-point.getEast(),2));
        }
        this.point = point;
        // The point gets the mileage and offset from projecting the fix onto the current stakeout
        // curve.
        StakeoutResult stakeoutResult = CurveStakeoutView.getInstance().updatePosition(point.getNorth(), point.getEast(), point.getHigh());
        this.point.setMileage(stakeoutResult.getMileage());
        this.point.setOffset((float) stakeoutResult.getOffset());
        SoundPlayer.getInstance().playSoundOne();

        Intent intent = new Intent(activity, ToolsEPLineDHSaveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle b = new Bundle();
        b.putString("EPLineDHPtFName", StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getFName());
        b.putString("EPLineDHPtJName", StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getPointPrefix());
        b.putString("EPLineDHPtZName", StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getStakePrefix());
        b.putInt("EPLineDHPtType", StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getPtType());
        b.putInt("EPLineDHPtIndex", StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getPtIndex());
        // The form also gets the geodetic latitude, longitude and altitude, which the BH handler
        // does not send.
        b.putDouble("EPLineDHWide_5_1", gapWidth);

        b.putInt("SVGCoordinateSolutionType", point.getSolutionType());
        b.putDouble("SVGCoordinateHrms", point.getHrms());
        b.putDouble("SVGCoordinateVrms", point.getVrms());
        b.putDouble("SVGCoordinateLatitude", point.getLatitude());
        b.putDouble("SVGCoordinateLongitude", point.getLongitude());
        b.putDouble("SVGCoordinateAltitude", point.getAltitude());
        b.putDouble("SVGCoordinateNorth", point.getNorth());
        b.putDouble("SVGCoordinateEast", point.getEast());
        b.putDouble("SVGCoordinateHigh", point.getHigh());
        b.putDouble("EPLineMileage",this.point.getMileage());//传递里程数

        intent.putExtras(b);
        activity.startActivityForResult(intent, 601);
        activity.overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    public void handleSaveResult(boolean isSuccessed, Intent data) {
        if (!isSuccessed) {
            return;
        }

        int ptType;
        // The index comes from the config, not from the form.
        int ptIndex = StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getPtIndex();
        double angle = 90.0,width=0,weBlng = 0;
        int weBlat=0,pierType = 0;
        int pRed = -1;

        int ptCode = -1;
        float pH;
        String pM;
        String m_Coordinate;


        // A missing result intent ends the save before the bundle is read.
        if(data == null)
        {
            return;
        }

        Bundle b = data.getExtras();
        // Missing keys fall back to defaults, so ptType becomes 0. Any exception abandons the save
        // without recording.
        try
        {
            ptType = b.getInt("EPLineDHPtType");
            pM = b.getString("EPLineDHNote", "");
            pH = (float) b.getDouble("SVGCoordinateHigh",this.point.getHigh());
            angle = b.getDouble("EPLineGLAngle",90.0);
            width = b.getDouble("EPLineGLWidth",0);
            weBlng =  b.getDouble("EPLineDHMeasureHigh",0);
            weBlat = b.getInt("EPLineDHGouType",0);
            pierType =b.getInt("EPLineDHPoleType",0);
            //连接码
            pRed= b.getInt("EPLineDHLinkCode",0);
            //点号码
            ptCode = b.getInt("EPLineDHPtCode", 0);

            m_Coordinate = b.getString("Coordinate", "");
        }
        catch (Exception e)
        {
                return;
            }

        // For type 2, the point number takes the place of the sub-type field.
        if (ptType == 2)
            weBlat = ptCode;

        // The code builder is seeded from the DH config and its codes are written back after the
        // point is recorded.
        SavePointCodeBuilder prefixes = new SavePointCodeBuilder();
        prefixes.firstCode =  StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getPointPrefix();
        prefixes.secondCode = StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getStakePrefix();
        prefixes.defaultCode = StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getFName();


        String ptzCode = getDhCode(ptType,ptIndex);

        // The code is read before setCode replaces it, so it names this point, not the next one.
        String code = prefixes.getCode(ptType);

        // Index 0 of type 5 or 6 opens a range by setting the start code and clearing the end
        // code, and index 1 sets the end code. Index 2 of type 6 leaves both as they are, and any
        // other type clears both.
        if(ptType == 5||ptType == 6) {
            if (ptIndex == 0) {
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setStartCode(code);
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setEndCode("");
            } else if (ptIndex == 1) {
                StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setEndCode(code);
            }
        }
        else
        {
            StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setStartCode("");
            StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setEndCode("");
        }
        // The stored code for this type is replaced by one built from the type, sub-type and
        // index, ready for the next save.
        prefixes.setCode(ptType, prefixes.buildCode(ptType, weBlat, ptIndex));

        // points of a type 5 or 6 sequence other than the last are saved as type 2
        int savedPtType;
        int nextPtIndex;
        // Type 6 traces as index 0 saved as 2 then index 1, index 1 saved as 2 then index 2, and
        // index 2 saved as 6 then reset to 0.
        if (ptType == 5 && ptIndex < 1)
        {
            savedPtType = 2;
            nextPtIndex = ptIndex + 1;
        }
        else if (ptType == 6 && ptIndex < 2)
        {
            savedPtType = 2;
            nextPtIndex = ptIndex + 1;
        }
        else
        {
            savedPtType = ptType;
            nextPtIndex = 0;
        }

        int poleCode = -1;
        // Clears to -1 the fields that do not apply to the saved type. Types 0 and 1 fall through
        // to also clear sub-type and link code. Type 3 and all types above 6 take the pole code
        // from the form.
        switch (savedPtType) {
            case 0:
            case 1:
                ptCode = -1;
                // falls through
            case 2:
                weBlat = -1;
                pRed = -1;
                break;
            case 3:
                poleCode = pierType;
                weBlat = -1;
                ptCode = -1;
                break;
            case 4:
            case 5:
            case 6:
                ptCode = -1;
                pRed = -1;
                break;
            default:
                poleCode = pierType;
                break;
        }

        // Positional list: the order decides which field each value fills when recorded.
        List<String> message = new ArrayList<>();
        message.add(code);
        message.add(ptzCode);
        message.add(String.valueOf(savedPtType));
        message.add(pM);
        message.add(pRed>=0?String.valueOf(pRed):"-1");//连接码
        message.add(weBlat>=0?String.valueOf(weBlat):"-1");
        message.add(poleCode>=0?String.valueOf(poleCode):"-1");
        message.add(String.valueOf(weBlng));
        message.add(String.valueOf(angle));
        message.add(String.valueOf(width));
        // Unlike the other fields, an absent or non-positive point number is written as "0" rather
        // than "-1".
        if(ptCode<= 0)
            message.add("0");
        else
            message.add(String.valueOf(ptCode));//点号码
        // The start and end codes are read after the update above, so index 1 of type 5 carries
        // both ends of its range.
        message.add(StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getStartCode());//里程区间值
        message.add(StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().getEndCode());//里程区间值
        message.add(m_Coordinate);



            // Keeps altitude in step with the edited height by applying the same difference to
            // both.
            this.point.setAltitude(this.point.getAltitude() + pH - this.point.getHigh());
            this.point.setHigh(pH);
        this.point.setAntennaHeight((float) ProjectConfigManager.getInstance().getConfig().getAntennaHeightConfig().getAntennaHeight());

        DatabaseManager.getInstance(null).recordSurveyPoint(this.point, message);

        // The original type is kept while the index moves on, so a type 5 or 6 sequence continues
        // on the next save.
        StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setPtType(ptType);
        StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setPtIndex(nextPtIndex);

        StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setPointPrefix(prefixes.firstCode);
        StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setStakePrefix(prefixes.secondCode);
        StarProjectConfigManager.getInstance().getConfig().getDhSurveyConfig().setFName(prefixes.defaultCode);

        // Persists the changed DH config.
        StarProjectConfigManager.getInstance().saveConfig();


        if(ptzCode.equals("2-2"))
        {// copy the angle to the latest matching "2-1" point
            // Reversing makes the loop start from the last entry of the query result. The first
            // entry whose save type is 61 gets the angle, and the loop then stops.
            List<SurveyBaseItem> surveyBaseItems = DatabaseManager.getInstance(null).getSurveyBaseDao().queryBuilder().where(SurveyBaseItemDao.Properties.Code.eq("2-1")).list();

            if (surveyBaseItems.size()>0)
            {
                Collections.reverse(surveyBaseItems);
                for( SurveyBaseItem surveyBaseItem : surveyBaseItems )
                {
                    if(surveyBaseItem.getTypeOfSave() == 61)
                    {
                        Long lgId = surveyBaseItem.getSurveyBaseId();
                        // The extension row shares its id with the survey base record, so the base
                        // record's id loads it directly.
                        EPLineDHExtItem ext = DatabaseManager.getInstance(null).getEPLineDHDao().load(lgId);
                        ext.setGLAngle(angle);
                        DatabaseManager.getInstance(null).getEPLineDHDao().update(ext);
                        break;
                    }
                }
            }

        }


        return;
    }

}
