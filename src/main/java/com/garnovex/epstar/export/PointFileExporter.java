/*
 * Writes the survey points held as extension rows, each joined to its base survey row, to a
 * checksummed text file, a KML file or a plain text file. export checks the format index and path
 * and dispatches on the format type to exportChecked, exportPoints or exportText; each returns 1
 * without writing when the extension table is empty, else 0. The text writers pick a line template
 * per row from point type, measure type and base code, and rows closing a two- or three-point
 * group name earlier rows through instance fields that are never reset. initFormats supplies the
 * three format types export handles.
 */
package com.garnovex.epstar.export;

import android.content.Context;

import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.database.EPLineBHExtItem;
import com.garnovex.database.EPLineBHExtItemDao;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.egstar.R;
import com.garnovex.export.GeoCoordinate;
import com.garnovex.export.ExportFormat;
import com.garnovex.export.KmlFeature;
import com.garnovex.export.KmlWriter;
import com.garnovex.southcxxlib.utility.WriterFile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 文件导出，包括：ASCII文本点坐标，KML文件<br>
 * 描述：从数据库中读取点，导出为不同格式
 */

public class PointFileExporter extends DataExporter {
    protected List<Integer> selectedIndexes = null;
    /**
     * Name of the row just before the current one in either text writer. Both writers update it
     * for every row, matched or not, and neither resets it, so the first rows of a second export
     * on the same instance see the last name from the earlier run.
     */
    private  String previousPointName="";
    /**
     * Name of an earlier row, written only by the "3-3" rows. exportChecked shifts it from
     * previousPointName on every row, while exportText copies it only on rows where alterstandFlag
     * is true, so the two writers fill it by different rules.
     */
    private  String alternatePointName="";
    /**
     * Flipped once per row by both text writers but read only by exportText. Nothing resets it, so
     * its value when exportText starts depends on how many rows earlier runs of either writer
     * visited on this instance.
     */
    private  boolean alterstandFlag =true;
    /**
     * Builds the checksummed text export: a version header, then for each matched row one
     * comma-separated line ending in "*", a hex checksum and CRLF, all encoded as GB2312. Returns
     * 1 before any file is created when the extension table has no rows, otherwise 0, even when no
     * row matched and the file holds only the header.
     */
    private int exportChecked(String outputPath) {
        int nResult = 0;
        SurveyItemManager surveyItemManager = SurveyItemManager.getInstance(null);
        EPLineBHExtItemDao ep = surveyItemManager.getEPLineBHDao();

        // The count is taken before the file is created, so an empty table leaves no file at all.
        // The rows that are actually written come from the separate loadAll call further down.
        long eDatanums=ep.count();
        if( eDatanums==0) {
            nResult=1;
            return nResult;
        }

        // Created only once the table is known to have rows; every later write in this method goes
        // through this writer until closeFile at the end.
        WriterFile writerFile=new WriterFile();
        writerFile.createFile(outputPath);
        //写入版本头

        byte[] bufferName = null;
        try {
            // The header is pure ASCII, so its GB2312 bytes match its characters one for one. It
            // gets no checksum, unlike the record lines, and is skipped entirely if the charset is
            // unavailable, because bufferName then stays null.
            String str="Rem Version A1.0.201501027\r\n";
            bufferName = str.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
        }
        if(bufferName!=null&&bufferName.length>0)
        {
            writerFile.write(bufferName,bufferName.length);
        }


        // The list order is the output order, and it also decides which names previousPointName
        // and alternatePointName hold when a group's closing row is written. The rows of one group
        // therefore have to come out of loadAll consecutively.
        List<EPLineBHExtItem> mEPers= ep.loadAll();
        // This starting value is never written; the loop clears lpstrName before each row is
        // matched.
        String lpstrName ="Rem Version A1.0.201501027\r\n";
        byte[] buffer = null;
        for (int i = 0; i < mEPers.size(); i++) {

            EPLineBHExtItem eb = mEPers.get(i);
            Long longSID=eb.getSurveyBaseId();
            // One DAO load per row. The result is dereferenced without a check, so every extension
            // row must point at an existing base row, and that row's code must be non-null because
            // the branches call equals on it.
            SurveyBaseItem baseItem = SurveyItemManager.getInstance(null).getSurveyBaseDao().load(longSID);

            // alternatePointName is shifted at the end of every record, so it holds the name two
            // records back. For records P0, P1, P2, P3 it holds "", "", P0, P1. The "3-3" rows
            // depend on this.
            if(alterstandFlag){
                // This method never reads the flag, but flipping it still matters. exportText
                // reads it and nothing resets it, so the number of rows visited here sets
                // exportText's starting parity on the same instance.
                alterstandFlag=false;
            }else{
                alterstandFlag=true;
           }
            int stype=eb.getPtType();
            String stype_raw = baseItem.getCode();
            // Only point types 3 to 10 test the measure type; types 0, 1 and 2 ignore it and look
            // at the code alone.
            int mtype=eb.getMeasureType();
            // The point type picks the feature family, the measure type picks the shape within it,
            // and the code picks the member of a group. An empty code goes with measure type 0,
            // "2-1"/"2-2" with a two-point group, and "3-1"/"3-2"/"3-3" with a three-point group.
            // lpstrName is cleared for each record and replaced only when all three match; a
            // record that matches none writes no line.
            lpstrName = "";
            switch (stype) {
                // Point type 0 is the one family that needs the code "00000000". With the empty
                // code that other families use, it writes nothing.
                case 0:
                // Example line: name "7", north 1.5, east 2.25, high 3 gives "
                // 7,L1.50000000,L2.25000000,L3.0000000000000,L91,". %3s pads short names on the
                // left and never truncates long ones. String.format uses Locale.ENGLISH, so the
                // decimal separator is always a dot.
                if(stype_raw.equals("00000000"))
                    lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                            baseItem.getPointName(),
                            baseItem.getNorth(),
                            baseItem.getEast(),
                            baseItem.getHigh(),
                            "L91");
                break;
                // Type 1 writes for an empty code under any measure type. The literal "L1" fills
                // %s before "+L1", so the tail of the line reads ",L1+L1,".
                case 1:
                    if(stype_raw.equals(""))
                        lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s+L1,",
                            baseItem.getPointName(),
                            baseItem.getNorth(),
                            baseItem.getEast(),
                            baseItem.getHigh(),
                            "L1");
                    break;
                // Type 2 also accepts any measure type. getGouType goes through %s, so its string
                // form is used as is: a value of 3 gives ",L2+L3,", and a null value would print
                // as "Lnull".
                case 2:{
                    //沟
                    if(stype_raw.equals(""))
                        lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L2+L%s,",
                            baseItem.getPointName(),
                            baseItem.getNorth(),
                            baseItem.getEast(),
                            baseItem.getHigh(),
                            eb.getGouType());
                }
                break;
                // Type 3 has a single-point form under measure type 0 and a two-row form under
                // measure type 1. Any other measure type, or a code that fits neither form, leaves
                // the line empty.
                case 3:{
                    //电力杆
                    if(mtype==0){
                        // Single-point pole row: overhead line and pole type go through %s,
                        // measured height and angle print with three decimals. Overhead line "2",
                        // height 6.5, angle 90 and pole type "1" give ",L2+L6.500+L90.000+L1,".
                        if(stype_raw.equals(""))
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%.3f+L%.3f+L%s,",
                                baseItem.getPointName(),
                                baseItem.getNorth(),
                                baseItem.getEast(),
                                baseItem.getHigh(),
                                eb.getOverHeadLine(),
                                eb.getMeasureHigh(),
                                eb.getAngle(),
                                eb.getPoleType());
                    }else if(mtype==1){
                        // "2-1" opens the pair and carries only the fixed marker "L95" after the
                        // coordinates; the data fields come on the following "2-2" row.
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }
                        else if(stype_raw.equals("2-2")) {
                            // "2-2" closes the pair by naming the row before it after "-". With
                            // overhead line "5", height 7.25 and previous row "12" the tail is
                            // ",L5+L7.250-12,". The name written is simply that of whichever row
                            // came just before, matched or not.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%.3f-%s,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getOverHeadLine(),eb.getMeasureHigh(),this.previousPointName);
                        }
                    }
                }break;
                // Type 4 is the widest family: measure type 0 is a single point, 1 and 2 are
                // two-row pairs with different closing templates, and 3 is a three-row group.
                case 4:{
                    if(mtype==0){
                        if(stype_raw.equals("")) {
                        // Widths at or below 0.000001, negatives included, print as 0.000. The
                        // conditional promotes the int 0 to the width's floating type, so %.3f
                        // still accepts it. A width of -2.5 gives "+L0.000,".
                        lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%.3f+L%.3f+L%.3f,",
                                baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getOverHeadLine(),eb.getMeasureHigh(),eb.getAngle(),eb.getWidth()>0.000001?eb.getWidth():0);
                    }
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }
                        else if(stype_raw.equals("2-2")) {
                            // Here the previous row's name sits between the height and the width:
                            // height 4, previous "12" and width 3 give "+L4.000-12+L3.000,".
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%.3f-%s+L%.3f,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getOverHeadLine(),eb.getMeasureHigh(),this.previousPointName,
                                    eb.getWidth()>0.000001?eb.getWidth():0);
                        }
                    }else if(mtype==2){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }
                        else if(stype_raw.equals("2-2")) {
                            // The measure type 2 pair closes differently: getOverHeadLineOther is
                            // joined to the previous name by "T" with no "-", as in "L4T12+L", and
                            // the angle follows the height.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%sT%s+L%.3f+L%.3f,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getOverHeadLineOther(),this.previousPointName,eb.getMeasureHigh(),eb.getAngle());
                        }
                    }else if(mtype==3){
                        // "3-1" and "3-2" carry only the markers "L91" and "L95"; "3-3" writes the
                        // data and names both earlier rows. The alternate name is the group's
                        // first row only while the three rows are consecutive, because any row in
                        // between, even an unmatched one, also shifts the names.
                        if(stype_raw.equals("3-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }
                        else if(stype_raw.equals("3-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }
                        else if(stype_raw.equals("3-3")) {
                            // The last point of a three-point group names two earlier points:
                            // alternatePointName after "T" and previousPointName after "-". Which
                            // alternate name holds the point two records back, the group's
                            // first point.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%sT%s+L%.3f-%s,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getOverHeadLineOther(),this.alternatePointName,eb.getMeasureHigh(), this.previousPointName);
                        }
                    }
                }break;

                // Type 5 takes getSlopeCode through %s, and unlike the pole families the measured
                // height has no "L" in front. Code "3", height 2, angle 45 and width 1.5 give
                // ",L3+2.000+L45.000+L1.500,". Only measure types 0 and 1 write.
                case 5:{
                    //坡
                    if(mtype==0){
                        if(stype_raw.equals("")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+L%.3f+L%.3f,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getSlopeCode(),eb.getMeasureHigh(),eb.getAngle(),eb.getWidth());
                        }
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("2-2")) {
                            // The width is written as stored here, without the small-value clamp
                            // that type 4 applies, so a negative width prints negative.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f-%s+L%.3f,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getSlopeCode(),eb.getMeasureHigh(),this.previousPointName,eb.getWidth());
                        }
                    }
                }break;
                // Type 6 writes getUnderground through %s, then depth and angle. Its closing "2-2"
                // row drops the angle and ends with "-" and the previous name, e.g.
                // ",L1+L1.200-12,".
                case 6:{
                    if(mtype==0){
                        if(stype_raw.equals("")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%.3f+L%.3f,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getUnderground(),eb.getDepth(),eb.getAngle());
                        }
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("2-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%.3f-%s,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getUnderground(),eb.getDepth(),this.previousPointName);
                        }
                    }
                }break;
                // Type 7 has the same four measure types as type 4. Width and depth carry no "L",
                // and a literal 0.0 fills the field before the other-side depth: angle 90 and
                // other-side depth 1.2 end the line "+L90.000+L0.000+L1.200,".
                case 7:{
                    //河流
                    if(mtype==0){
                        if(stype_raw.equals("")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+%.3f+L%.3f+L%.3f+L%.3f,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRiver(),eb.getWidth(),eb.getDepth(),eb.getAngle(),0.0,eb.getOtherSideDepth());
                        }
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("2-2")) {
                            // In the closing pair row the previous name takes the angle's place,
                            // after "-" and right behind the depth.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+%.3f-%s+L%.3f+L%.3f,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRiver(),eb.getWidth(),eb.getDepth(),this.previousPointName,0.0,eb.getOtherSideDepth());
                        }
                    }else if(mtype==2){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("2-2")) {
                            // Measure type 2 joins the previous name with "+" rather than "-" or
                            // "T", and prints the angle with four decimals, so 45 becomes
                            // "L45.0000"; exportText's matching row uses three.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%s+%.3f+L%.4f+L%.3f+L%.3f,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRiver(),this.previousPointName, eb.getDepth(),eb.getAngle(),0.0,eb.getOtherSideDepth());
                        }
                    }else if(mtype==3){
                        if(stype_raw.equals("3-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("3-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("3-3")) {
                            // The group's closing row names the alternate after the type code with
                            // "+" and the previous row after the depth with "-", e.g.
                            // "L2+21+1.500-22+L".
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%s+%.3f-%s+L%.3f+L%.3f+L%.3f,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRiver(),this.alternatePointName, eb.getDepth(),this.previousPointName,eb.getAngle(),0.0,eb.getOtherSideDepth());
                        }
                    }

                }break;

                // Type 8: the single-point row reads getHeight for its third field, while
                // exportText's matching row reads getMeasureHigh there. The angle uses four
                // decimals and the last field is getOtherSideHeight.
                case 8:{
                    //公路
                    if(mtype==0){
                        if(stype_raw.equals("")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+%.3f+L%.4f+%.3f+%.3f,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRoad(),eb.getWidth(),eb.getHeight(),eb.getAngle(),0.0,eb.getOtherSideHeight());
                        }
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("2-2")) {
                            // Both the measured height and the other-side height print bare,
                            // without "L"; the previous name follows "-" right after the height.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+%.3f-%s+%.3f+%.3f,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRoad(),eb.getWidth(),eb.getMeasureHigh(),this.previousPointName,0.0,eb.getOtherSideHeight());
                        }
                    }else if(mtype==2){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("2-2")) {
                            // The measure type 2 pair puts "+T" before the previous name, and its
                            // last field comes from getOtherSideDepth, as in the "3-3" row,
                            // whereas measure types 0 and 1 read getOtherSideHeight.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+T%s+%.3f+L%.4f+%.3f+%.3f,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRoad(),this.previousPointName,eb.getMeasureHigh(),eb.getAngle(),0.0,eb.getOtherSideDepth());
                        }
                    }else if(mtype==3){
                        if(stype_raw.equals("3-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("3-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("3-3")) {
                            // "3-3" names the alternate after "+T" and the previous row after "-":
                            // type code "1", alternate "21", height 2 and previous "22" give
                            // "L1+T21+2.000-22+0.000+" followed by the last field.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+T%s+%.3f-%s+%.3f+%.3f,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRoad(),this.alternatePointName,eb.getMeasureHigh(),this.previousPointName,0.0,eb.getOtherSideDepth());
                        }
                    }
                }break;
                // Type 9 writes a fixed "L45" head instead of a field. Its pair under measure type
                // 1 opens with "L91", not the "L95" that the other families' measure type 1 pairs
                // use.
                case 9:{
                    if(mtype==0){
                        if(stype_raw.equals("")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L45+%.3f+%.3f,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getWidth(),eb.getAngle());
                        }
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("2-2")) {
                            // "L45T" is joined directly to the previous name, then the width
                            // follows bare: previous "8" and width 2 give ",L45T8+2.000,".
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L45T%s+%.3f,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),this.previousPointName,eb.getWidth());
                        }
                    }
                }break;
                // Type 10 derives a number-and-letter label from getGouTypeHouse before branching.
                // The letter pair depends on the measure type: A/B for 0 and 1, C/D for 2, E/F for
                // 3.
                case 10:{
                    //房檐
                    double ht=eb.getGouTypeHouse();
                    // The cast binds before %, so this is ((int)(ht/2+107))%2. The letter flips
                    // every two whole units: ht 2 gives 108 and div 0, ht 3.9 gives (int)108.95 =
                    // 108 and div 0, ht 4 gives 109 and div 1. div is 0 or 1 for any ht above
                    // -216.
                    int div=(int)(ht/2+107)%2;
                    // Truncates toward zero, so the label's number drops any fraction: 2.9 gives 2
                    // and -2.9 gives -2.
                    int remainer=(int)ht;
                    String cDivide ="";
                    if(mtype==0)
                    {

                        if(stype_raw.equals("")) {
                            // A div other than 0 or 1 leaves the label empty, so the field prints
                            // as a bare "L" before "+".
                            if(div==0){
                                cDivide=remainer+"A";
                            }else if(div==1){
                                cDivide=remainer+"B";
                            }else{
                                cDivide="";
                            }
                            // Label "5B", width 3, height 2.5, left 1, right 1 and angle 90 give
                            // "L5B+3.000+L2.500+L1.000+1.000+L90.000,". The width and right length
                            // have no "L".
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+L%.3f+L%.3f+%.3f+L%.3f,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),cDivide,eb.getWidth(),eb.getMeasureHigh(),eb.getLeftLength(),eb.getRightLength(),eb.getAngle());
                        }
                    }else if(mtype==1)
                    {
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("2-2")) {
                            // With no else branch, cDivide keeps its empty start when div is
                            // neither 0 nor 1, the same result the single-point row gets from its
                            // explicit empty label.
                            if(div==0){
                                cDivide=remainer+"A";
                            }else if(div==1){
                                cDivide=remainer+"B";
                            }
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+L%.3f+L%.3f+L%.3f-%s,",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),cDivide,eb.getWidth(),eb.getMeasureHigh(),eb.getLeftLength(),eb.getRightLength(),this.previousPointName);
                        }
                    }else if(mtype==2)
                    {
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("2-2")) {
                            // The measure type 2 pair uses C and D, and writes the previous name
                            // right after the label: ht 5, previous "12", width 3 and height 2.5
                            // give "L5D+L12+3.000+L2.500,".
                            if(div==0){
                                cDivide=remainer+"C";
                            }else if(div==1){
                                cDivide=remainer+"D";
                            }
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%s+%.3f+L%.3f,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), cDivide,this.previousPointName,eb.getWidth(),eb.getMeasureHigh());
                        }
                    }else if(mtype==3)
                    {
                        if(stype_raw.equals("3-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("3-2")) {
                            // In this family "3-2" writes "L91" like "3-1"; in types 4, 7 and 8
                            // the "3-2" row writes "L95".
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("3-3")) {
                            if(div==0){
                                cDivide=remainer+"E";
                            }
                            else if(div==1){
                                cDivide=remainer+"F";
                            }
                            // All three labels carry "L": ht 4 gives "4F", so with alternate "21",
                            // previous "22" and height 3 the tail is ",L4F+L21+L22+L3.000,".
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%s+L%s+L%.3f,",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), cDivide,this.alternatePointName,this.previousPointName,eb.getMeasureHigh());
                        }
                    }
                }break;

                // Point types outside 0 to 10 write nothing but still shift the stored names
                // below.
                default:
                    break;
            }

            // An unmatched row writes no line, yet it still shifts both names before the loop
            // moves on, so it counts as one of the earlier rows that a later "2-2" or "3-3" row
            // refers to.
            if (lpstrName.length() == 0) {
                this.alternatePointName=this.previousPointName;
                this.previousPointName=baseItem.getPointName();
                continue;
            }
            try {
                // The checksum covers the GB2312 bytes of the line up to its final comma; the "*",
                // the hex digits and CRLF added afterwards are outside it. %8X pads with spaces,
                // not zeros, and prints uppercase, so a checksum of 0xABC becomes "*     ABC".
                buffer = lpstrName.getBytes("GB2312");
                long crcValue=writerFile.computeCRC(buffer,buffer.length);
                String strCrc=String.format("*%8X",crcValue);
                lpstrName+=strCrc;
            } catch (UnsupportedEncodingException e) {

            }

            // Each record ends with the checksum and then CRLF, whereas the header line ends with
            // CRLF alone.
            lpstrName+="\r\n";

            buffer = null;
            try {
                // The line is encoded again because the checksum and line end were added after the
                // first encoding. If GB2312 were unavailable, buffer stays null and the row is
                // dropped while its names still shift below.
                buffer = lpstrName.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
            }
            if (buffer != null && buffer.length > 0) {
                writerFile.write(buffer, buffer.length);
            }
            // Shifting after the write makes previousPointName the current row and
            // alternatePointName the row before it when the next row is matched.
            this.alternatePointName=this.previousPointName;
            this.previousPointName=baseItem.getPointName();
        }

        //关闭文件
        writerFile.closeFile();
        // Only reached when the table had rows, so the result here is 0.
        return nResult;
    }

    /**
     * 执行导出数据文件
     *
     * @param indexFormat 导出文件格式的索引
     * @param filePath 导出数据文件的路径：
     * @return 0：导出数据成功；1：数据文件没有有效点；<br>
     * -1：indexFormat或filePath无效<br>
     */
    @Override
    public int export(int indexFormat, String filePath) {
        // The index must fall inside the format list; anything outside returns -1 before a path is
        // built.
        if (indexFormat < 0 || indexFormat >= formatCount())
            return -1;

        // filePath must be non-null because length is called on it directly. An empty name or one
        // starting with '.', such as ".txt", returns -1; a dot further in, as in "a.b", passes.
        if (filePath.length() == 0 || filePath.indexOf('.') == 0)
            return -1;

        //获取导出文件的路径
        String outputPath = buildOutputPath(ProjectManager.getInstance().getExportPath(),
                filePath, getFormat(indexFormat));

        // Stays -1 when the format's type is none of 0, 1 or 2.
        int nRet = -1;
        // Dispatch goes by the format's type field rather than its position, so the writer chosen
        // depends on the type initFormats stored.
        switch (getFormat(indexFormat).type) {
            case 0:
                nRet = exportChecked(outputPath);
                break;
            case 1:
                // The KML export always passes geometry type 2, so every feature gets the same
                // geometry type.
                nRet = exportPoints(outputPath, 2);
                break;
            case 2:
                nRet = exportText(outputPath,2,false);
                break;
            default:
                break;
        }

        return nRet;
    }


    /**
     * 导出KML文件
     *
     * @param filePath 文件路径
     * @param geometryType KML要素的几何类型
     */
    protected int exportPoints(String filePath, int geometryType) {
        int nResult = 0;
        SurveyItemManager surveyItemManager = SurveyItemManager.getInstance(null);
        EPLineBHExtItemDao ep = surveyItemManager.getEPLineBHDao();

        // Same empty check as the text writers: returns 1 before the KML file is opened.
        long eDatanums=ep.count();
        if( eDatanums==0) {
            nResult=1;
            return nResult;
        }

        KmlWriter kmlWriter = new KmlWriter();
        // The writer is opened only once rows are known to exist, and finish after the loop ends
        // the file.
        kmlWriter.openFile(filePath, true);

        List<EPLineBHExtItem> mEPers= ep.loadAll();
        // Unlike the text writers, every row becomes one feature whatever its point type, measure
        // type or code, and no earlier row's name is used.
        for (int i = 0; i < mEPers.size(); i++) {
            EPLineBHExtItem eb = mEPers.get(i);
            Long longSID=eb.getSurveyBaseId();
            // Each feature's name and position come from the base row, so every extension row must
            // reference an existing one.
            SurveyBaseItem baseItem = SurveyItemManager.getInstance(null).getSurveyBaseDao().load(longSID);

            KmlFeature kmlFeature = new KmlFeature();
            kmlFeature.name = baseItem.getPointName();
            // The extension row's note becomes the description, and every feature gets the same
            // colour value 80.
            kmlFeature.description = eb.getNote();
            kmlFeature.geometryType = geometryType;
            kmlFeature.color = 80;

            ArrayList<GeoCoordinate> coordinates = new ArrayList<GeoCoordinate>();
            GeoCoordinate coordinate = new GeoCoordinate();
            // Uses the base row's latitude, longitude and altitude, not the north, east and height
            // that the text writers print.
            coordinate.latitude = baseItem.getLatitude();
            coordinate.longitude = baseItem.getLongitude();
            coordinate.altitude = baseItem.getAltitude();
            coordinates.add(coordinate);
            // Each feature gets a one-element coordinate list built fresh for it.
            kmlFeature.coordinates = coordinates;
            kmlWriter.writeFeature(kmlFeature);
        }

        // Runs once after the last feature; the method then returns 0 without looking at the
        // writer's outcome.
        kmlWriter.finish();


        return nResult;
    }
    /**
     * Plain variant of exportChecked: no header, no checksum, GB2312 lines ending in CRLF right
     * after the last field with no trailing comma. The templates match exportChecked's except
     * where noted, but the earlier-name fields are kept by a different rule, explained at the flag
     * test in the loop.
     */
    protected int exportText(String filePath,int types,boolean bDmsFormat){
        int nResult = 0;

        SurveyItemManager surveyItemManager = SurveyItemManager.getInstance(null);
        EPLineBHExtItemDao ep = surveyItemManager.getEPLineBHDao();

        // Returns 1 without creating the file when the table is empty; otherwise the result is 0
        // whether or not any row matches.
        long eDatanums=ep.count();
        if( eDatanums==0) {
            nResult=1;
            return nResult;
        }

        WriterFile writerFile=new WriterFile();
        writerFile.createFile(filePath);

        // Rows are written in loadAll order, which also decides the names that later rows of a
        // group refer to.
        List<EPLineBHExtItem> mEPers= ep.loadAll();
        // lpstrName is cleared for each record, and an empty line encodes to zero bytes, so a
        // record that matches no branch writes nothing.
        String lpstrName = "";
        byte[] buffer = null;
        for (int i = 0; i < mEPers.size(); i++) {
            EPLineBHExtItem eb = mEPers.get(i);
            Long longSID=eb.getSurveyBaseId();
            // Each extension row needs an existing base row with a non-null code, as in
            // exportChecked.
            SurveyBaseItem baseItem = SurveyItemManager.getInstance(null).getSurveyBaseDao().load(longSID);

            // alternatePointName takes previousPointName only when the flag is true, so it changes
            // every other row. On a fresh instance with rows P0 to P5 it holds "", "", P1, P1, P3,
            // P3; a "3-3" row at an odd position sees the row two back, one at an even position
            // sees the row just before.
            if(alterstandFlag){
                this.alternatePointName=this.previousPointName;
                alterstandFlag=false;
            }else{
                alterstandFlag=true;
            }
            int stype=eb.getPtType();
            String stype_raw = baseItem.getCode();
            int mtype=eb.getMeasureType();
            lpstrName = "";
            switch (stype) {
                // Name "7", north 1.5, east 2.25 and high 3 give "
                // 7,L1.50000000,L2.25000000,L3.0000000000000,L91" followed by CRLF, with no
                // trailing comma.
                case 0:{
                    if(stype_raw.equals("00000000"))
                        lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                baseItem.getPointName(),
                                baseItem.getNorth(),
                                baseItem.getEast(),
                                baseItem.getHigh(),
                                "L91");
                }
                break;
                case 1:
                    if(stype_raw.equals(""))
                        lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s+L1\r\n",
                                baseItem.getPointName(),
                                baseItem.getNorth(),
                                baseItem.getEast(),
                                baseItem.getHigh(),
                                "L1");
                    break;
                case 2:{
                    //沟
                    if(stype_raw.equals(""))
                        lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L2+L%s\r\n",
                                baseItem.getPointName(),
                                baseItem.getNorth(),
                                baseItem.getEast(),
                                baseItem.getHigh(),
                                eb.getGouType());
                }
                break;
                case 3:{
                    //电力杆
                    if(mtype==0){
                        if(stype_raw.equals(""))
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%.3f+L%.3f+L%s\r\n",
                                    baseItem.getPointName(),
                                    baseItem.getNorth(),
                                    baseItem.getEast(),
                                    baseItem.getHigh(),
                                    eb.getOverHeadLine(),
                                    eb.getMeasureHigh(),
                                    eb.getAngle(),
                                    eb.getPoleType());
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }
                        else if(stype_raw.equals("2-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%.3f-%s\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getOverHeadLine(),eb.getMeasureHigh(),this.previousPointName);
                        }
                    }
                }break;
                case 4:{
                    if(mtype==0){
                        if(stype_raw.equals("")) {
                            // Same clamp as exportChecked: widths at or below 0.000001, negatives
                            // included, print as 0.000.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%.3f+L%.3f+L%.3f\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getOverHeadLine(),eb.getMeasureHigh(),eb.getAngle(),eb.getWidth()>0.000001?eb.getWidth():0);
                        }
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }
                        else if(stype_raw.equals("2-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%.3f-%s+L%.3f\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getOverHeadLine(),eb.getMeasureHigh(),this.previousPointName,
                                    eb.getWidth()>0.000001?eb.getWidth():0);
                        }
                    }else if(mtype==2){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }
                        else if(stype_raw.equals("2-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%sT%s+L%.3f+L%.3f\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getOverHeadLineOther(),this.previousPointName,eb.getMeasureHigh(),eb.getAngle());
                        }
                    }else if(mtype==3){
                        if(stype_raw.equals("3-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }
                        else if(stype_raw.equals("3-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }
                        else if(stype_raw.equals("3-3")) {
                            // This reads alternatePointName, which under this method's
                            // every-other-row update is the group's first row only when, on a
                            // fresh instance, the closing row sits at an odd position in the list.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%sT%s+L%.3f-%s\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getOverHeadLineOther(),this.alternatePointName,eb.getMeasureHigh(), this.previousPointName);
                        }
                    }
                }break;

                case 5:{
                    //坡
                    if(mtype==0){
                        if(stype_raw.equals("")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+L%.3f+L%.3f\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getSlopeCode(),eb.getMeasureHigh(),eb.getAngle(),eb.getWidth());
                        }
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("2-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f-%s+L%.3f\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getSlopeCode(),eb.getMeasureHigh(),this.previousPointName,eb.getWidth());
                        }
                    }
                }break;
                case 6:{
                    if(mtype==0){
                        if(stype_raw.equals("")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%.3f+L%.3f\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getUnderground(),eb.getDepth(),eb.getAngle());
                        }
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("2-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%.3f-%s\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getUnderground(),eb.getDepth(),this.previousPointName);
                        }
                    }
                }break;
                case 7:{
                    //河流
                    if(mtype==0){
                        if(stype_raw.equals("")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+%.3f+L%.3f+L%.3f+L%.3f\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRiver(),eb.getWidth(),eb.getDepth(),eb.getAngle(),0.0,eb.getOtherSideDepth());
                        }
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("2-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+%.3f-%s+L%.3f+L%.3f\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRiver(),eb.getWidth(),eb.getDepth(),this.previousPointName,0.0,eb.getOtherSideDepth());
                        }
                    }else if(mtype==2){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("2-2")) {
                            // This row prints the angle with three decimals; exportChecked's
                            // matching row uses four.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%s+%.3f+L%.3f+L%.3f+L%.3f\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRiver(),this.previousPointName, eb.getDepth(),eb.getAngle(),0.0,eb.getOtherSideDepth());
                        }
                    }else if(mtype==3){
                        if(stype_raw.equals("3-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("3-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("3-3")) {
                            // Same alternate-name rule as the type 4 "3-3" row above.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%s+%.3f-%s+L%.3f+L%.3f+L%.3f\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRiver(),this.alternatePointName, eb.getDepth(),this.previousPointName,eb.getAngle(),0.0,eb.getOtherSideDepth());
                        }
                    }

                }break;

                case 8:{
                    //公路
                    if(mtype==0){
                        if(stype_raw.equals("")) {
                            // Reads getMeasureHigh where exportChecked's single-point type 8 row
                            // reads getHeight.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+%.3f+L%.4f+%.3f+%.3f\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRoad(),eb.getWidth(),eb.getMeasureHigh(),eb.getAngle(),0.0,eb.getOtherSideHeight());
                        }
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("2-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+%.3f-%s+%.3f+%.3f\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRoad(),eb.getWidth(),eb.getMeasureHigh(),this.previousPointName,0.0,eb.getOtherSideHeight());
                        }
                    }else if(mtype==2){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("2-2")) {
                            // As in exportChecked, the last field of this pair row comes from
                            // getOtherSideDepth.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+T%s+%.3f+L%.4f+%.3f+%.3f\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRoad(),this.previousPointName,eb.getMeasureHigh(),eb.getAngle(),0.0,eb.getOtherSideDepth());
                        }
                    }else if(mtype==3){
                        if(stype_raw.equals("3-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("3-2")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("3-3")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+T%s+%.3f-%s+%.3f+%.3f\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), eb.getGouTypeRoad(),this.alternatePointName,eb.getMeasureHigh(),this.previousPointName,0.0,eb.getOtherSideDepth());
                        }
                    }
                }break;
                case 9:{
                    if(mtype==0){
                        if(stype_raw.equals("")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L45+%.3f+%.3f\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),eb.getWidth(),eb.getAngle());
                        }
                    }else if(mtype==1){
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("2-2")) {
                            // Ends with the width and CRLF directly: previous "8" and width 2 give
                            // ",L45T8+2.000" and then CRLF.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L45T%s+%.3f\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),this.previousPointName,eb.getWidth());

                        }
                    }
                }break;
                case 10:{
                    //房檐
                    double ht=eb.getGouTypeHouse();
                    // Same rule and value as in the .txt export. For example, ht = 5 gives
                    // (int)109.5 = 109, so div = 1 and "5B". ht = -216 gives div = -1, and no
                    // letter branch matches.
                    int div=(int)(ht/2+107)%2;
                    // Truncated label number: 5.7 gives 5, and with div 1 for that value the label
                    // is "5B", "5D" or "5F" depending on the row.
                    int remainer=(int)ht;
                    String cDivide ="";
                    if(mtype==0)
                    {

                        if(stype_raw.equals("")) {
                            if(div==0){
                                cDivide=remainer+"A";
                            }else if(div==1){
                                cDivide=remainer+"B";
                            }else{
                                // Only this single-point row spells out the empty fallback; the
                                // pair and group rows below keep the initial empty label in the
                                // same case.
                                cDivide="";
                            }
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+L%.3f+L%.3f+%.3f+L%.3f\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),cDivide,eb.getWidth(),eb.getMeasureHigh(),eb.getLeftLength(),eb.getRightLength(),eb.getAngle());
                        }
                    }else if(mtype==1)
                    {
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L95");
                        }else if(stype_raw.equals("2-2")) {
                            if(div==0){
                                cDivide=remainer+"A";
                            }else if(div==1){
                                cDivide=remainer+"B";
                            }
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+%.3f+L%.3f+L%.3f+L%.3f-%s\r\n",
                                    baseItem.getPointName(),baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(),cDivide,eb.getWidth(),eb.getMeasureHigh(),eb.getLeftLength(),eb.getRightLength(),this.previousPointName);
                        }
                    }else if(mtype==2)
                    {
                        if(stype_raw.equals("2-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("2-2")) {
                            if(div==0){
                                cDivide=remainer+"C";
                            }else if(div==1){
                                cDivide=remainer+"D";
                            }
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%s+%.3f+L%.3f\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), cDivide,this.previousPointName,eb.getWidth(),eb.getMeasureHigh());
                        }
                    }else if(mtype==3)
                    {
                        if(stype_raw.equals("3-1")) {
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("3-2")) {
                            // "L91" for "3-2", as in exportChecked's type 10 group.
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,%s\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), "L91");
                        }else if(stype_raw.equals("3-3")) {
                            if(div==0){
                                cDivide=remainer+"E";
                            }else if(div==1){
                                cDivide=remainer+"F";
                            }
                            lpstrName=String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.13f,L%s+L%s+L%s+L%.3f\r\n",
                                    baseItem.getPointName(), baseItem.getNorth(), baseItem.getEast(), baseItem.getHigh(), cDivide,this.alternatePointName,this.previousPointName,eb.getMeasureHigh());
                        }
                    }
                }break;

                default:
                    break;
            }

            buffer=null;
            try {
                // If GB2312 were unavailable the buffer stays null and nothing is written for the
                // row, yet the name below still updates.
                buffer = lpstrName.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
            }
            if (buffer != null && buffer.length > 0) {
                writerFile.write(buffer, buffer.length);
            }
            // previousPointName updates for every row, matched or not; alternatePointName changes
            // only at the flag test at the top of the loop.
            this.previousPointName=baseItem.getPointName();
        }

        //关闭文件
        writerFile.closeFile();
        return nResult;
    }
    /**
     * 初始化格式名称等
     */
    @Override
    public void initFormats(Context context) {
        // Clearing first keeps repeated calls from stacking duplicate entries, so the list always
        // ends with exactly these three.
        formats.clear();

        ExportFormat format = new ExportFormat();
        // Type 0 with extension txt is handled by exportChecked.
        format.type = 0;
        format.name = context.getResources().getString(R.string.EPLineBaiHeData);
        format.extension = "txt";
        formats.add(format);

        ExportFormat formatKml = new ExportFormat();
        // Type 1 with extension kml is handled by exportPoints.
        formatKml.type = 1;
        formatKml.name = context.getResources().getString(R.string.EPLineGoogEarthleData);
        formatKml.extension = "kml";
        formats.add(formatKml);

        ExportFormat formatAscii = new ExportFormat();
        // Type 2 with extension dat is handled by exportText; it reuses the name string of type 0,
        // so these two entries differ only by type and extension.
        formatAscii.type = 2;
        formatAscii.name = context.getResources().getString(R.string.EPLineBaiHeData);
        formatAscii.extension = "dat";
        formats.add(formatAscii);

    }


}
