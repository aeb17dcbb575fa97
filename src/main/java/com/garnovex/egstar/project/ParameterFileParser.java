/*
 * Reads a fixed-column text parameter file into a CoordinateSystemParameter holding projection,
 * ellipsoid, seven-parameter, four-parameter and vertical balance values, then hands it to a
 * CoordinateSystemManager. parseFile checks its inputs, reads the whole file into a string and
 * passes it to parseContent. parseContent chooses one of three tag families, finds the first
 * occurrence of each record tag and cuts fields at fixed offsets after it, mostly 16 characters
 * wide. A record that is missing or too close to the end of the text keeps the parameter object's
 * defaults. The manager is updated only when parsing finishes without an exception.
 */
package com.garnovex.egstar.project;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config2.CommonUtils;
import com.garnovex.coordtransform.CoordinateSystemManager;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.coordtransform.DataProj;
import com.garnovex.coordtransform.DataProjTransverseMercator;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.ProjectType;
import com.garnovex.coordtransform.TranParameter;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.coordtransform.VerticalBalanceParm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ParameterFileParser {

    public static boolean parseFile(String path, CoordinateSystemManager manager)
    {
        boolean nRet = false;
        // An empty path or a null manager returns false before any file access; the path itself
        // must not be null, or isEmpty throws.
        if (path.isEmpty() || manager == null)
            return nRet;

        File file = new File(path);
        // A missing file returns false.
        if (!file.exists())
            return nRet;

        try {
            // Only FileNotFoundException and NumberFormatException are caught below; any other
            // exception propagates to the caller.
            String content = CommonUtils.readStreamToString(new FileInputStream(file));
            // nRet changes only if parseContent returns normally; a field that is not blank but
            // fails to parse throws NumberFormatException, so false is returned and the manager is
            // left untouched.
            nRet = parseContent(content, manager);
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (NumberFormatException ex){
            ex.printStackTrace();
        }

        return nRet;
    }

    // 解析内容
    private static boolean parseContent(String content, CoordinateSystemManager manager)
    {
        String projectSubstring = "";
        String ellipsSubstring = "";
        String sevenParAbc = "";
        String fourParAbc = "";
        String verBalaAbc = "";

        // Tags are checked in the order TM, CB, KI, and the first family found wins; a tag at
        // index 0 counts as absent because every check is > 0. Example: text holding "64CB" but no
        // "64TM" uses 64CB, 65KI, 49CB, 50CB and 81CB, so the CB family shares the 65KI ellipsoid
        // tag with the KI family.
        if (content.indexOf("64TM") > 0) {
            projectSubstring = "64TM";
            ellipsSubstring = "65TM";
            sevenParAbc = "49TM";
            fourParAbc = "50TM";
            verBalaAbc = "81TM";
        } else if (content.indexOf("64CB") > 0) {
            projectSubstring = "64CB";
            ellipsSubstring = "65KI";
            sevenParAbc = "49CB";
            fourParAbc = "50CB";
            verBalaAbc = "81CB";
        } else if (content.indexOf("64KI") > 0) {
            projectSubstring = "64KI";
            ellipsSubstring = "65KI";
            sevenParAbc = "49KI";
            fourParAbc = "50KI";
            verBalaAbc = "81KI";
        } else {
            // No known projection tag: false is returned and nothing is set.
            return false;
        }

        // Only the first occurrence is used; later repeats of the tag are ignored.
        int nIndexOf64 = content.indexOf(projectSubstring);
        String subString64 = "";
        CoordinateSystemParameter coordinateSystemPar = new CoordinateSystemParameter();
        // Requiring more than 150 characters after the tag keeps every slice below in range, since
        // the last one ends at offset 117.
        if ((nIndexOf64 > 0) && (content.length() > nIndexOf64 + 150)) {
            DataProj dataProj = new DataProj();
            DataProjTransverseMercator dataProjTransverseMercator = new DataProjTransverseMercator();

            // Projection type is set to PT_UTM for every tag family.
            coordinateSystemPar.setProjType(ProjectType.PT_UTM);

            // Fields begin 5 characters after the tag start, one character past the 4-character
            // tag, and are each 16 wide. Example: a tag at index 10 puts base latitude in [15, 31)
            // and central meridian in [31, 47).
            subString64 = content.substring(nIndexOf64 + 5, nIndexOf64 + 5 + 16);
            // Base latitude and central meridian go through CoordinateFormat.parseAngle with
            // format 3, not Double.valueOf, and have no blank-field check.
            dataProjTransverseMercator.setBaseLat(CoordinateFormat.parseAngle(subString64, 3));   //基准纬度

            dataProjTransverseMercator.getBaseLat();

            subString64 = content.substring(nIndexOf64 + 5 + 16, nIndexOf64 + 5 + 32);//中央子午线
            dataProjTransverseMercator.setCentMerd(CoordinateFormat.parseAngle(subString64, 3));

            subString64 = content.substring(nIndexOf64 + 5 + 32, nIndexOf64 + 5 + 48);
            // Values for setN, setE, setPrjAlt and setScale start at offsets 53, 69, 85 and 101
            // from the tag.
            subString64 = content.substring(nIndexOf64 + 5 + 48, nIndexOf64 + 5 + 64);
            // A blank field leaves the DataProjTransverseMercator default; Double.valueOf ignores
            // leading and trailing whitespace, so padded numbers parse.
            if (!subString64.trim().isEmpty())
                dataProjTransverseMercator.setN(Double.valueOf(subString64));

            subString64 = content.substring(nIndexOf64 + 5 + 64, nIndexOf64 + 5 + 80);
            if (!subString64.trim().isEmpty())
                dataProjTransverseMercator.setE(Double.valueOf(subString64));

            subString64 = content.substring(nIndexOf64 + 5 + 80, nIndexOf64 + 5 + 96);
            if (!subString64.trim().isEmpty())
                dataProjTransverseMercator.setPrjAlt(Double.valueOf(subString64));

            subString64 = content.substring(nIndexOf64 + 5 + 96, nIndexOf64 + 5 + 112);
            if (!subString64.trim().isEmpty())
                dataProjTransverseMercator.setScale(Double.valueOf(subString64));

            dataProj.setDptm(dataProjTransverseMercator);
            // Projection values are attached only when the record was long enough; otherwise
            // coordinateSystemPar keeps its own default projection parameters.
            coordinateSystemPar.setProjPar(dataProj);
        }

        coordinateSystemPar.getProjPar().getDptm().getBaseLat();

        int nIndexOf65 = content.indexOf(ellipsSubstring);
        String subString65 = "";
        // Ellipsoid fields start 4 characters after the tag, with no separator: setA reads [+4,
        // +20) and setReFlat reads [+20, +36), so more than 36 characters must follow the tag
        // start.
        if ((nIndexOf65 > 0) && (content.length() > nIndexOf65 + 36))
        {
            EllipsoidPar aEllipsoidPar = new EllipsoidPar();
            subString65 = content.substring(nIndexOf65 + 4, nIndexOf65 + 4 + 16);
            if (!subString65.trim().isEmpty()) {
                aEllipsoidPar.setA(Double.valueOf(subString65));
            }

            subString65 = content.substring(nIndexOf65 + 4 + 16, nIndexOf65 + 4 + 32);
            if (!subString65.trim().isEmpty()) {
                aEllipsoidPar.setReFlat(Double.valueOf(subString65));
            }

            //椭球名称
            aEllipsoidPar.setName("User Define");

            coordinateSystemPar.setEllipPar(aEllipsoidPar);
        }

        int nIndexOf49 = content.indexOf(sevenParAbc);
        String subString49 = "";
        // Seven-parameter record: a one-character flag at +4, then fields that need more than 150
        // characters after the tag.
        if ((nIndexOf49 > 0) && (content.length() > nIndexOf49 + 150))
        {
            TranParameter aTranParameter = new TranParameter();
            int flag = 1;
            subString49 = content.substring(nIndexOf49 + 4, nIndexOf49 + 4 + 1);
            if (!subString49.trim().isEmpty())
            {
                // The flag defaults to 1 when blank; a flag that is not a digit throws
                // NumberFormatException and the whole parse fails.
                flag = Integer.valueOf(subString49);
            }

            // Only flags 2 and 3 call setValid(true); any other value keeps the TranParameter
            // default validity.
            if (flag == 2 || flag == 3)
            {
                aTranParameter.setValid(true);
            }

            // Offsets +5 to +37 are not read. Rotations X, Y and Z sit at +37, +53 and +69, then
            // X, Y and Z at +85, +101 and +117, and scale at +133, ending at +149.
            subString49 = content.substring(nIndexOf49 + 4 + 1 + 32, nIndexOf49 + 4 + 1 + 32 + 16);            //旋转角X
            if (!subString49.trim().isEmpty()) {
                aTranParameter.setRotX(Double.valueOf(subString49));
            }

            subString49 = content.substring(nIndexOf49 + 4 + 1 + 32 + 16, nIndexOf49 + 4 + 1 + 32 + 32);      //旋转角Y
            if (!subString49.trim().isEmpty()) {
                aTranParameter.setRotY(Double.valueOf(subString49));
            }

            subString49 = content.substring(nIndexOf49 + 4 + 1 + 32 + 32, nIndexOf49 + 4 + 1 + 32 + 48);      //旋转角Z
            if (!subString49.trim().isEmpty()) {
                aTranParameter.setRotZ(Double.valueOf(subString49));
            }

            subString49 = content.substring(nIndexOf49 + 4 + 1 + 32 + 48, nIndexOf49 + 4 + 1 + 32 + 64);
            if (!subString49.trim().isEmpty()) {
                aTranParameter.setX(Double.valueOf(subString49));
            }

            subString49 = content.substring(nIndexOf49 + 4 + 1 + 32 + 64, nIndexOf49 + 4 + 1 + 32 + 80);
            if (!subString49.trim().isEmpty()) {
                aTranParameter.setY(Double.valueOf(subString49));
            }

            subString49 = content.substring(nIndexOf49 + 4 + 1 + 32 + 80, nIndexOf49 + 4 + 1 + 32 + 96);
            if (!subString49.trim().isEmpty()) {
                aTranParameter.setZ(Double.valueOf(subString49));
            }

            subString49 = content.substring(nIndexOf49 + 4 + 1 + 32 + 96, nIndexOf49 + 4 + 1 + 32 + 112);
            if (!subString49.trim().isEmpty()) {
                aTranParameter.setScl(Double.valueOf(subString49));
            }
            coordinateSystemPar.setSevenPar(aTranParameter);
        }

        int nIndexOf50 = content.indexOf(fourParAbc);
        String subString50 = "";
        // Four-parameter record: more than 100 characters must follow the tag, and validity is set
        // true whenever the record is present, unlike the seven-parameter flag.
        if ((nIndexOf50 > 0) && (content.length() > nIndexOf50 + 100)) {
            TranParm4 aTranParm4 = new TranParm4();
            aTranParm4.setValid(true);

            // Six 16-character fields from +4: origin N, origin E, N, E, rotation, scale, the last
            // ending at +100.
            subString50 = content.substring(nIndexOf50 + 4, nIndexOf50 + 4 + 16);
            if (!subString50.trim().isEmpty()) {
                aTranParm4.setDbOrgN(Double.valueOf(subString50));
            }

            subString50 = content.substring(nIndexOf50 + 4 + 16, nIndexOf50 + 4 + 32);
            if (!subString50.trim().isEmpty()) {
                aTranParm4.setDbOrgE(Double.valueOf(subString50));
            }

            subString50 = content.substring(nIndexOf50 + 4 + 32, nIndexOf50 + 4 + 48);
            if (!subString50.trim().isEmpty()) {
                aTranParm4.setDbN(Double.valueOf(subString50));
            }

            subString50 = content.substring(nIndexOf50 + 4 + 48, nIndexOf50 + 4 + 64);
            if (!subString50.trim().isEmpty()) {
                aTranParm4.setDbE(Double.valueOf(subString50));
            }

            subString50 = content.substring(nIndexOf50 + 4 + 64, nIndexOf50 + 4 + 80);
            if (!subString50.trim().isEmpty()) {
                // Rotation is read through parseAngle with format 3, and only when the field is
                // not blank.
                aTranParm4.setDbRot(CoordinateFormat.parseAngle(subString50, 3));
            }

            subString50 = content.substring(nIndexOf50 + 4 + 80, nIndexOf50 + 4 + 96);
            if (!subString50.trim().isEmpty()) {
                aTranParm4.setDbScl(Double.valueOf(subString50));
            }
            coordinateSystemPar.setFourPar(aTranParm4);
        }

        int nIndexOf81 = content.indexOf(verBalaAbc);
        String subString81 = "";
        // Vertical balance record: more than 85 characters must follow the tag.
        if ((nIndexOf81 > 0) && (content.length() > nIndexOf81 + 85))
        {
            VerticalBalanceParm aVerticalBalanceParm = new VerticalBalanceParm();
            subString81 = content.substring(nIndexOf81 + 4, nIndexOf81 + 4 + 1);
            // Validity is set true whatever the mode digit is; a non-digit mode throws
            // NumberFormatException.
            aVerticalBalanceParm.setValid(true);

            if (!subString81.trim().isEmpty()) {
                aVerticalBalanceParm.setMode(Integer.valueOf(subString81));
            }

            // Five 16-character fields from +5: origin N, origin E, H, north slope and east slope,
            // ending at +85.
            subString81 = content.substring(nIndexOf81 + 5, nIndexOf81 + 16 + 5);
            if (!subString81.trim().isEmpty()) {
                aVerticalBalanceParm.setOrgN(Double.valueOf(subString81));
            }

            subString81 = content.substring(nIndexOf81 + 16 + 5, nIndexOf81 + 16 + 16 + 5);
            if (!subString81.trim().isEmpty()) {
                aVerticalBalanceParm.setOrgE(Double.valueOf(subString81));
            }

            subString81 = content.substring(nIndexOf81 + 16 + 16 + 5, nIndexOf81 + 16 + 16 + 16 + 5);
            if (!subString81.trim().isEmpty()) {
                aVerticalBalanceParm.setH(Double.valueOf(subString81));
            }

            subString81 = content.substring(nIndexOf81 + 16 + 16 + 16 + 5, nIndexOf81 + 16 + 16 + 16 + 16 + 5);
            if (!subString81.trim().isEmpty()) {
                // Slopes are scaled by 1e6 before storing; for example a field reading 0.0000025
                // is stored as 2.5.
                aVerticalBalanceParm.setNorthSlope(Double.valueOf(subString81) * 1e6);
            }

            subString81 = content.substring(nIndexOf81 + 16 + 16 + 16 + 16 + 5, nIndexOf81 + 16 + 16 + 16 + 16 + 16 + 5);
            if (!subString81.trim().isEmpty()) {
                aVerticalBalanceParm.setEastSlope(Double.valueOf(subString81) * 1e6);
            }
            coordinateSystemPar.setVerBalanPar(aVerticalBalanceParm);
        }

        // Reached whenever a tag family was chosen and nothing threw, even if some records were
        // absent or too short and kept their defaults.
        manager.setCoordinateSystemPar(coordinateSystemPar);
        return true;
    }
}
