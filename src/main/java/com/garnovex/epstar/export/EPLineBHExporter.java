/*
 * Exports survey point records, each an extension row joined to its survey base row, to one of
 * three files picked by format index: a GB2312 text file whose lines end in a hex checksum, a KML
 * file with one placemark per point, or a GB2312 text file with the same lines but no checksums.
 * export checks the request, builds the destination path and dispatches on the format type that
 * initFormats registered. The two text writers walk every loaded record and choose a line layout
 * from the point type, the measure type and the base row's code. They keep earlier point names in
 * instance fields so that later lines can refer back to earlier points. Those fields are never
 * reset, so one instance carries its back-reference state from one text export into the next.
 */
package com.garnovex.epstar.export;

import android.content.Context;

import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.EPLineBHExtItem;
import com.garnovex.database.EPLineBHExtItemDao;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.egstar.R;
import com.garnovex.export.ExportFormat;
import com.garnovex.export.GeoCoordinate;
import com.garnovex.export.KmlFeature;
import com.garnovex.export.KmlWriter;
import com.garnovex.southcxxlib.utility.WriterFile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every writer here reads the whole table through loadAll. The two text writers share the three
 * back-reference fields below.
 */
public class EPLineBHExporter extends ExportTask {

    protected List<Integer> selectedIndexes = null;
    /**
     * Name of the record handled in the previous loop pass. It is set only after a line is
     * written, so while a line is being built it still names the record before it. It starts
     * empty, so a first record that needs it ends up with nothing after the '-' separator, e.g.
     * 'L12.500-,'.
     */
    private String perPtName = "";
    /**
     * Copied from perPtName only on passes where forwardReverseFlg is true. Depending on the
     * parity of the pass, it names either the previous record or the one two back. The '3-3'
     * layouts print it next to perPtName.
     */
    private String nextPtName = "";
    /**
     * Flipped on every record that reaches the layout switch. It starts true, so in a fresh
     * instance the records at indexes 0, 2, 4 and so on refresh nextPtName. Its value survives the
     * end of an export and decides the parity for the next call on the same instance.
     */
    private boolean forwardReverseFlg = true;

    /**
     * Registers the formats in the order 0, 1, 2, so each entry's list position equals its type
     * value. The first and third entries share a display string and differ only in file extension.
     */
    @Override
    public void initFormats(Context context) {

        // Clearing first keeps a repeated call from appending a second set of three entries.
        formats.clear();

        // Type 0 is routed by export to exportWithChecksum and gets the 'txt' extension.
        ExportFormat format = new ExportFormat();
        format.type = 0;
        format.name = context.getResources().getString(R.string.EPLineBaiHeData);
        format.extension = "txt";
        formats.add(format);

        // Type 1 is routed to the KML writer.
        format = new ExportFormat();
        format.type = 1;
        format.name = context.getResources().getString(R.string.EPLineGoogEarthleData);
        format.extension = "kml";
        formats.add(format);

        // Type 2 goes to exportPlain. It reuses the type 0 title string, so only the 'dat'
        // extension tells it apart from the checksummed entry.
        format = new ExportFormat();
        format.type = 2;
        format.name = context.getResources().getString(R.string.EPLineBaiHeData);
        format.extension = "dat";
        formats.add(format);
    }

    /**
     * Writes a header line, then one line per record in loadAll order. Each record line is
     * followed by '*', an eight-character hex checksum of the line text and CRLF. Returns 1
     * without creating a file when the table is empty, and 0 after closing the file. There is no
     * deleted-flag check here, so deleted points are written as well.
     */
    private int exportWithChecksum(String filePath){

        EPLineBHExtItemDao extItemDao = DatabaseManager.getInstance(null).getEPLineBHDao();

        // An empty table returns 1 before createFile runs, so no file is created for it; export
        // hands the 1 straight back to its caller.
        if(extItemDao.count() == 0){
            return 1;
        }

        WriterFile writer = new WriterFile();

        // The file is opened before any record is read, so the header is written even if no record
        // then matches a layout.
        writer.createFile(filePath);

        byte[] strBuff = null;
        try {
            // The header uses the same GB2312 encoding as the record lines but carries no
            // checksum.
            strBuff = "Rem Version A1.0.201501027\r\n".getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {

        }

        // If GB2312 were unavailable, the empty catch leaves strBuff null and the header is simply
        // not written.
        if(strBuff != null && strBuff.length > 0){
            writer.write(strBuff, strBuff.length);
        }



        // Records are processed in the order loadAll returns them. That order decides which names
        // perPtName and nextPtName carry into each line.
        List<EPLineBHExtItem> items = extItemDao.loadAll();

        // Seeded with the header text. A record whose point type, measure type or code matches no
        // branch leaves fmtStr unchanged. On the first record that means the header text is
        // checksummed and written again. Later it means the previous line is written again, and by
        // then that line already ends with its checksum and CRLF, so a second checksum is appended
        // after it.
        String fmtStr = "Rem Version A1.0.201501027\r\n";
        // Holds the integer part of the house type for point type 10; it is reassigned inside that
        // case before each use.
        String gouType = "";


        for (int i = 0; i < items.size(); i++) {
            EPLineBHExtItem item = items.get(i);

            Long surveyBaseId = item.getSurveyBaseId();
            // The base row supplies name, coordinates and code, and it is used without a null
            // check. So every extension row must point at an existing base row whose code is not
            // null, since code.equals is called on it.
            SurveyBaseItem surveyBaseItem = DatabaseManager.getInstance(null).getSurveyBaseDao().load(surveyBaseId);

            // on every other point, keep the point name before the previous one
            if (forwardReverseFlg) {
                nextPtName = perPtName;
                forwardReverseFlg = false;
            } else {
                forwardReverseFlg = true;
            }

            // Point types 0 to 10 each choose a layout; any other value matches no case and the
            // previous fmtStr is reused. Every layout starts with the same four fields: the padded
            // name, 'L' plus north, 'L' plus east and 'L' plus height.
            switch (item.getPtType()) {
                case 0: {
                    String code = surveyBaseItem.getCode();
                    // Point type 0 formats only when the code is exactly '00000000', and it then
                    // writes the fixed tag 'L91' instead of measured values.
                    if (code.equals("00000000")) {
                        // %3s right-aligns the name to at least three characters and never
                        // truncates: "7" becomes "  7", while "P1234" stays whole. North and east
                        // get eight decimals and height three, always with a dot as decimal
                        // mark.
                        fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                surveyBaseItem.getPointName(),
                                surveyBaseItem.getNorth(),
                                surveyBaseItem.getEast(),
                                surveyBaseItem.getHigh(),
                                "L91"
                        );
                    }
                }
                break;
                case 1: {
                    String code = surveyBaseItem.getCode();
                    if (code.equals("")) {
                        // Point type 1 needs an empty code. The fixed argument fills the %s, so
                        // the tail is always 'L1+L1,'. For example, name 'P1', north 1.5, east
                        // 2.25 and height 3 give ' P1,L1.50000000,L2.25000000,L3.000,L1+L1,'.
                        fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s+L1,",
                                surveyBaseItem.getPointName(),
                                surveyBaseItem.getNorth(),
                                surveyBaseItem.getEast(),
                                surveyBaseItem.getHigh(),
                                "L1"
                        );
                    }
                }
                break;
                case 2: {
                    String code = surveyBaseItem.getCode();
                    if (code.equals("")) {
                        // The gou type value goes through %s, so its string form follows 'L2+L'
                        // with no numeric formatting applied.
                        fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L2+L%s,",
                                surveyBaseItem.getPointName(),
                                surveyBaseItem.getNorth(),
                                surveyBaseItem.getEast(),
                                surveyBaseItem.getHigh(),
                                item.getGouType()
                        );
                    }
                }
                break;
                case 3: {
                    String code = surveyBaseItem.getCode();
                    // From point type 3 on, the measure type chooses the layout. 0 is a single
                    // point with an empty code; 1, and for some point types 2, is a pair coded
                    // '2-1' then '2-2'; 3 is a group coded '3-1', '3-2', '3-3'. Only the last
                    // record of a pair or group carries measured values.
                    int type = item.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // Single-point layout: overhead line and pole type are printed with
                            // %s, and measured height and angle with three decimals, each behind
                            // an 'L'.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%.3f+L%.3f+L%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getOverHeadLine(),
                                    item.getMeasureHigh(),
                                    item.getAngle(),
                                    item.getPoleType()

                            );
                        }
                    } else if (type == 1) {
                        // The first point of a pair writes only a fixed tag, 'L95' here. Its name
                        // then becomes perPtName for the '2-2' line that follows.
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            // The '-%s' suffix links this point to the record handled just before
                            // it. For example, overhead line '3', measured height 12.5 and a
                            // preceding point 'P7' end the line with 'L3+L12.500-P7,'. If the
                            // '2-2' record does not directly follow its '2-1', the link names
                            // whatever record came before.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%.3f-%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getOverHeadLine(),
                                    item.getMeasureHigh(),
                                    perPtName
                            );
                        }
                    }
                }
                break;
                case 4: {
                    String code = surveyBaseItem.getCode();
                    int type = item.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // Width prints as 0.000 unless it exceeds 1e-6. So a negative width
                            // such as -0.5 gives 'L0.000' instead of 'L-0.500', and a tiny
                            // negative value cannot come out as '-0.000'.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%.3f+L%.3f+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getOverHeadLine(),
                                    item.getMeasureHigh(),
                                    item.getAngle(),
                                    (item.getWidth() > 1e-6 ? item.getWidth() : 0.0)
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            // The same width clamp as the single-point layout applies here, after
                            // the link to the previous point.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%.3f-%s+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getOverHeadLine(),
                                    item.getMeasureHigh(),
                                    perPtName,
                                    (item.getWidth() > 1e-6 ? item.getWidth() : 0.0)
                            );
                        }
                    } else if (type == 2) {
                        // Under measure type 2 the pair's first point writes 'L91' rather than
                        // 'L95'.
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("2-2")) {
                            // Type 2 pairs put 'T' and the previous record's name directly after
                            // the other overhead line. For example, other line '5', previous point
                            // 'P7', height 12.5 and angle 30 give 'L5TP7+L12.500+L30.000,'.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%sT%s+L%.3f+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getOverHeadLineOther(),
                                    perPtName,
                                    item.getMeasureHigh(),
                                    item.getAngle()
                            );
                        }
                    } else if (type == 3) {
                        if (code.equals("3-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("3-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("3-3")) {
                            // nextPtName depends on pass parity. In a fresh instance with A, B, C
                            // at indexes 0, 1, 2, index 2 refreshes nextPtName, so both fields
                            // hold 'B' and the tail reads 'L5TB+L12.500-B,' for other line '5' and
                            // height 12.5. With one extra record in front (A, B, C at 1, 2, 3),
                            // nextPtName holds 'A' and the tail reads 'L5TA+L12.500-B,'.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%sT%s+L%.3f-%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getOverHeadLineOther(),
                                    nextPtName,
                                    item.getMeasureHigh(),
                                    perPtName
                            );
                        }
                    }
                }
                break;
                case 5: {
                    String code = surveyBaseItem.getCode();
                    int type = item.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // Slope layouts print the slope code with %s and the measured height
                            // without an 'L' prefix, while angle and width keep theirs. Unlike
                            // point type 4, width is not clamped here.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+L%.3f+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getSlopeCode(),
                                    item.getMeasureHigh(),
                                    item.getAngle(),
                                    item.getWidth()
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f-%s+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getSlopeCode(),
                                    item.getMeasureHigh(),
                                    perPtName,
                                    item.getWidth()
                            );
                        }
                    }
                }
                break;
                case 6: {
                    String code = surveyBaseItem.getCode();
                    int type = item.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // Underground layouts carry the underground value, depth and angle.
                            // The '2-2' form drops the angle and links to the previous record
                            // instead.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%.3f+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getUnderground(),
                                    item.getDepth(),
                                    item.getAngle()
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%.3f-%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getUnderground(),
                                    item.getDepth(),
                                    perPtName
                            );
                        }
                    }
                }
                break;
                case 7: {
                    String code = surveyBaseItem.getCode();
                    int type = item.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // River layouts print river type, then width and depth without 'L',
                            // then angle, a fixed field and the other-side depth. The fixed field
                            // always prints 'L0.000' because the literal 0.0 is passed.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+%.3f+L%.3f+L%.3f+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getGouTypeRiver(),
                                    item.getWidth(),
                                    item.getDepth(),
                                    item.getAngle(),
                                    0.0,
                                    item.getOtherSideDepth()
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+%.3f-%s+L%.3f+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getGouTypeRiver(),
                                    item.getWidth(),
                                    item.getDepth(),
                                    perPtName,
                                    0.0,
                                    item.getOtherSideDepth()
                            );
                        }
                    } else if (type == 2) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("2-2")) {
                            // Here the '%s' right after the river type is the previous point's
                            // name, with no 'T' marker. The angle has four decimals, while the
                            // same branch in exportPlain uses three.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%s+%.3f+L%.4f+L%.3f+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getGouTypeRiver(),
                                    perPtName,
                                    item.getDepth(),
                                    item.getAngle(),
                                    0.0,
                                    item.getOtherSideDepth()
                            );
                        }
                    } else if (type == 3) {
                        if (code.equals("3-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("3-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("3-3")) {
                            // The group's last point prints nextPtName after the river type and
                            // perPtName after the depth, with the parity rule shown for point type
                            // 4.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%s+%.3f-%s+L%.3f+L%.3f+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getGouTypeRiver(),
                                    nextPtName,
                                    item.getDepth(),
                                    perPtName,
                                    item.getAngle(),
                                    0.0,
                                    item.getOtherSideDepth()
                            );
                        }
                    }
                }
                break;
                case 8: {
                    String code = surveyBaseItem.getCode();
                    int type = item.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // Road layouts print road type, width and measured height, then the
                            // angle with four decimals in both text writers. They end with a fixed
                            // '+0.000' and the other-side value, neither of which has an 'L'.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+%.3f+L%.4f+%.3f+%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getGouTypeRoad(),
                                    item.getWidth(),
                                    item.getMeasureHigh(),
                                    item.getAngle(),
                                    0.0,
                                    item.getOtherSideHeight()
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+%.3f-%s+%.3f+%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getGouTypeRoad(),
                                    item.getWidth(),
                                    item.getMeasureHigh(),
                                    perPtName,
                                    0.0,
                                    item.getOtherSideHeight()
                            );
                        }
                    } else if (type == 2) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("2-2")) {
                            // Road pairs under measure type 2 put the previous name after '+T',
                            // whereas point type 4 puts 'T' directly after the line value.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+T%s+%.3f+L%.4f+%.3f+%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getGouTypeRoad(),
                                    perPtName,
                                    item.getMeasureHigh(),
                                    item.getAngle(),
                                    0.0,
                                    item.getOtherSideDepth()
                            );
                        }
                    } else if (type == 3) {
                        if (code.equals("3-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("3-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("3-3")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+T%s+%.3f-%s+%.3f+%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getGouTypeRoad(),
                                    nextPtName,
                                    item.getMeasureHigh(),
                                    perPtName,
                                    0.0,
                                    item.getOtherSideDepth()
                            );
                        }
                    }
                }
                break;
                case 9: {
                    String code = surveyBaseItem.getCode();
                    int type = item.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // Point type 9 writes a fixed 'L45' in place of a type value, followed
                            // by width and angle without 'L'.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L45+%.3f+%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    item.getWidth(),
                                    item.getAngle()
                            );
                        }
                    } else if (type == 1) {
                        // This pair starts with 'L91', unlike measure type 1 in point types 3 to 8
                        // and 10, which start with 'L95'.
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("2-2")) {
                            // Produces 'L45T' plus the previous name, e.g. 'L45TP7+2.000,' for
                            // previous point 'P7' and width 2.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L45T%s+%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    perPtName,
                                    item.getWidth()
                            );
                        }
                    }
                }
                break;
                case 10: {
                    String pt2 = "";
                    String code = surveyBaseItem.getCode();
                    int type = item.getMeasureType();
                    // parity selects the letter suffix appended to the house type
                    int a = (int) (item.getGouTypeHouse() / 2.0 + 0x6B);
                    // Worked example: house type 4 gives (int)(2.0 + 107) = 109, which is odd, so
                    // a becomes 1 and the suffix is 'B'. House types 2 and 3 give 108, so 'A'; 0
                    // and 1 give 107, so 'B'. The letter therefore flips every two values. A
                    // negative odd sum, such as house type -216 giving -1, makes a equal -1; that
                    // matches neither branch and leaves pt2 empty.
                    a = a % 2;
                    // The cast drops any fractional part, so a house type of 4 prints as '4' and,
                    // together with the suffix above, the value becomes '4B'.
                    gouType = String.valueOf(((int) (item.getGouTypeHouse())));
                    if (type == 0) {
                        if (code.equals("")) {
                            if (a == 0) {
                                pt2 = gouType + "A";
                            } else if (a == 1) {
                                pt2 = gouType + "B";
                            }
                            // House single-point layout: suffixed type, width without 'L',
                            // measured height, left length, right length without 'L', and angle.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+L%.3f+L%.3f+%.3f+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    pt2,
                                    item.getWidth(),
                                    item.getMeasureHigh(),
                                    item.getLeftLength(),
                                    item.getRightLength(),
                                    item.getAngle()
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            if (a == 0) {
                                pt2 = gouType + "A";
                            } else if (a == 1) {
                                pt2 = gouType + "B";
                            }
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+L%.3f+L%.3f+L%.3f-%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    pt2,
                                    item.getWidth(),
                                    item.getMeasureHigh(),
                                    item.getLeftLength(),
                                    item.getRightLength(),
                                    perPtName
                            );
                        }
                    } else if (type == 2) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("2-2")) {

                            // The second pair form uses letters C and D with the same parity rule,
                            // so house type 4 gives '4D'.
                            if (a == 0) {
                                pt2 = gouType + "C";
                            } else if (a == 1) {
                                pt2 = gouType + "D";
                            }
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%s+%.3f+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    pt2,
                                    perPtName,
                                    item.getWidth(),
                                    item.getMeasureHigh()
                            );
                        }
                    } else if (type == 3) {
                        if (code.equals("3-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("3-2")) {
                            // Here '3-2' also writes 'L91'; only the '3-3' record carries values.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("3-3")) {
                            // '3-3' uses letters E and F, then nextPtName, perPtName and the
                            // measured height, each behind 'L'.
                            if (a == 0) {
                                pt2 = gouType + "E";
                            } else if (a == 1) {
                                pt2 = gouType + "F";
                            }
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%s+L%s+L%.3f,",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    pt2,
                                    nextPtName,
                                    perPtName,
                                    item.getMeasureHigh()
                            );
                        }
                    }
                }
                break;
            }

            // append the line checksum
            try {
                byte[] strBytes = fmtStr.getBytes("GB2312");
                // The checksum covers the GB2312 bytes of the line up to its trailing comma,
                // before '*' and CRLF are added. %8X pads to eight characters with spaces, not
                // zeros, so a value of 0x1A2B is appended as '*    1A2B'. If the encoding failed,
                // the encode below fails as well and nothing is written for this record.
                fmtStr += String.format("*%8X", writer.computeCRC(strBytes, strBytes.length));
            } catch (UnsupportedEncodingException e) {

            }

            // CRLF is added after the checksum, so it is not part of the checksummed text.
            fmtStr += "\r\n";
            // Resetting the buffer stops a failed encode from writing the previous line's bytes a
            // second time.
            strBuff = null;
            try {
                strBuff = fmtStr.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {

            }

            if(strBuff != null && strBuff.length > 0){
                writer.write(strBuff, strBuff.length);
            }

            // Updated only after the write, so the branches above always see the previous record's
            // name. A record that matched no branch still becomes the previous point for the next
            // one.
            perPtName = surveyBaseItem.getPointName();
        }


        // The file is closed only after the loop, since nothing inside it returns early.
        writer.closeFile();

        // 0 reports a written file; together with 1 for an empty table, these are the only values
        // this method returns.
        return 0;
    }

    /**
     * Returns -1 for an out-of-range format index, a null name, a name starting with '.', or an
     * unregistered type. Otherwise it returns the chosen writer's result: 0 when written, 1 when
     * there are no records.
     */
    @Override
    public int export(int formatID, String configurationName) {

        // indexOf('.') == 0 rejects only a leading dot; dots elsewhere in the name pass.
        if(formatID < 0 || formatID >= this.getFormatCount() ||
                configurationName == null || configurationName.indexOf('.') == 0){
            return -1;
        }

        // The name must contain '/', because otherwise lastIndexOf gives -1 and substring(0, -1)
        // throws. For example, '/sdcard/jobs/line1' splits into folder '/sdcard/jobs' and name
        // 'line1'.
        String folder = configurationName.substring(0, configurationName.lastIndexOf('/'));
        String name = configurationName.substring(configurationName.lastIndexOf('/') + 1);

        // The path is built once, from the format object chosen by the index, and handed to
        // whichever writer the type selects.
        String destPath = buildFilePath(folder, name, getFormat(formatID));

        // Dispatch uses the stored type rather than the index; with the list initFormats builds,
        // the two are equal.
        switch (getFormat(formatID).type) {

            case 0:{
                return exportWithChecksum(destPath);
            }
            case 1:{
                // The 2 is passed through as the geometry type of every placemark.
                return exportGeodetic(destPath, 2);
            }
            case 2:{
                // exportPlain receives 2 as separator and false as appendHeader.
                return exportPlain(destPath, 2, false);
            }
            default:{
                return -1;
            }

        }
    }

    /**
     * Writes one KML placemark per record, using latitude, longitude and altitude rather than the
     * north and east values of the text formats. The record note becomes the description.
     * Deleted points are included, and the back-reference state fields are not touched.
     */
    protected int exportGeodetic(String filePath, int iconType) {

        EPLineBHExtItemDao extItemDao = DatabaseManager.getInstance(null).getEPLineBHDao();

        // An empty table returns 1 before the KML file is opened.
        if(extItemDao.count() == 0){
            return 1;
        }

        KmlWriter writer = new KmlWriter();

        // The file is opened once before the loop, and finish is called once after the last
        // placemark.
        writer.openFile(filePath, true);

        List<EPLineBHExtItem> items = extItemDao.loadAll();

        for (int i = 0; i < items.size(); i++) {
            EPLineBHExtItem extItem = items.get(i);
            Long surveyBaseId = extItem.getSurveyBaseId();
            // As in the text writers, every extension row must resolve to a base row, because the
            // result is dereferenced immediately.
            SurveyBaseItem surveyBaseItem = DatabaseManager.getInstance(null).getSurveyBaseDao().load(surveyBaseId);

            KmlFeature placemark = new KmlFeature();
            // The placemark name is the raw point name, without the %3s padding used in the text
            // lines.
            placemark.name = surveyBaseItem.getPointName();
            placemark.description = extItem.getNote();
            // All placemarks share the geometry type passed in, which is 2 when called from
            // export.
            placemark.geometryType = iconType;

            ArrayList<GeoCoordinate> points = new ArrayList<>();
            GeoCoordinate pt = new GeoCoordinate();
            pt.latitude = surveyBaseItem.getLatitude();
            pt.longitude = surveyBaseItem.getLongitude();
            pt.altitude = surveyBaseItem.getAltitude();

            points.add(pt);

            // Each placemark holds exactly one coordinate. The list is copied into the field, so
            // the feature does not share the local list.
            placemark.coordinates = new ArrayList<GeoCoordinate>(points);

            // Placemarks are written in loadAll order, one per record.
            writer.writeFeature(placemark);
        }

        writer.finish();

        // Returns 0 after finish, whatever the contents of the records.
        return 0;
    }

    /**
     * Writes the same record lines as exportWithChecksum, but with no header, no '*' checksum and
     * no trailing comma; each format string ends its own line with CRLF. Base points flagged as
     * deleted are skipped. Returns 1 for an empty table and 0 after closing the file.
     */
    protected int exportPlain(String filePath, int separator, boolean appendHeader) {

        EPLineBHExtItemDao extItemDao = DatabaseManager.getInstance(null).getEPLineBHDao();


        // An empty table returns 1 before createFile, so no file is created.
        if (extItemDao.count() == 0) {
            return 1;
        }

        WriterFile writer = new WriterFile();

        writer.createFile(filePath);

        List<EPLineBHExtItem> items = extItemDao.loadAll();

        // Starts empty, so a first record that matches no layout encodes to zero bytes and writes
        // nothing. After that, an unmatched record writes the previous line again exactly as it
        // was.
        String fmtStr = "";
        String gouType = "";

        for (int i = 0; i < items.size(); i++) {
            EPLineBHExtItem extItem = items.get(i);
            Long surveyBaseId = extItem.getSurveyBaseId();
            SurveyBaseItem surveyBaseItem = DatabaseManager.getInstance(null).getSurveyBaseDao()
                    .load(surveyBaseId);

            // deleted points are skipped
            if (surveyBaseItem.getIsDelete()) {
                // The continue comes before the toggle and the perPtName update, so deleted
                // records are invisible to the back-references: the next line links to the last
                // point that was not deleted.
                continue;
            }

            // Worked trace in a fresh instance with records A, B, C, D: A sets nextPtName to ''
            // and the flag to false; B only sets the flag back to true; C copies 'B'; D only flips
            // the flag. So at C both fields hold 'B', and at D nextPtName is 'B' while perPtName
            // is 'C'.
            if (forwardReverseFlg) {
                nextPtName = perPtName;
                forwardReverseFlg = false;
            } else {
                forwardReverseFlg = true;
            }

            // This is the same branch table as in exportWithChecksum, so a change to one layout
            // usually has to be made in both writers.
            switch (extItem.getPtType()) {
                case 0: {
                    String code = surveyBaseItem.getCode();
                    if (code.equals("00000000")) {
                        // The tag is followed directly by CRLF, e.g. '
                        // P1,L1.50000000,L2.25000000,L3.000,L91' and then CRLF for name 'P1',
                        // north 1.5, east 2.25 and height 3.
                        fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                surveyBaseItem.getPointName(),
                                surveyBaseItem.getNorth(),
                                surveyBaseItem.getEast(),
                                surveyBaseItem.getHigh(),
                                "L91"
                        );
                    }
                }
                break;
                case 1: {
                    String code = surveyBaseItem.getCode();
                    if (code.equals("")) {
                        // As in the checksum writer the tail is always 'L1+L1', here closed by
                        // CRLF instead of a comma.
                        fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s+L1\r\n",
                                surveyBaseItem.getPointName(),
                                surveyBaseItem.getNorth(),
                                surveyBaseItem.getEast(),
                                surveyBaseItem.getHigh(),
                                "L1");
                    }
                }
                break;
                case 2: {
                    String code = surveyBaseItem.getCode();
                    if (code.equals("")) {
                        fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L2+L%s\r\n",
                                surveyBaseItem.getPointName(),
                                surveyBaseItem.getNorth(),
                                surveyBaseItem.getEast(),
                                surveyBaseItem.getHigh(),
                                extItem.getGouType()
                        );
                    }
                }
                break;
                case 3: {
                    String code = surveyBaseItem.getCode();
                    int type = extItem.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // Single-point overhead layout: overhead line and pole type are
                            // printed as strings, measured height and angle with three decimals.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%.3f+L%.3f+L%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getOverHeadLine(),
                                    extItem.getMeasureHigh(),
                                    extItem.getAngle(),
                                    extItem.getPoleType()
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            // The link after '-' is the previous non-deleted record's name, or
                            // empty on the first record of a fresh instance.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%.3f-%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getOverHeadLine(),
                                    extItem.getMeasureHigh(),
                                    perPtName
                            );
                        }
                    }
                }
                break;
                case 4: {
                    String code = surveyBaseItem.getCode();
                    int type = extItem.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // Width is clamped to 0.000 unless it exceeds 1e-6, as in the checksum
                            // writer.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%.3f+L%.3f+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getOverHeadLine(),
                                    extItem.getMeasureHigh(),
                                    extItem.getAngle(),
                                    (extItem.getWidth() > 1e-6 ? extItem.getWidth() : 0.0)
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%.3f-%s+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getOverHeadLine(),
                                    extItem.getMeasureHigh(),
                                    perPtName,
                                    (extItem.getWidth() > 1e-6 ? extItem.getWidth() : 0.0)
                            );
                        }
                    } else if (type == 2) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("2-2")) {
                            // 'T' plus the previous name follows the other overhead line directly,
                            // e.g. 'L5TP7+L12.500+L30.000'.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%sT%s+L%.3f+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getOverHeadLineOther(),
                                    perPtName,
                                    extItem.getMeasureHigh(),
                                    extItem.getAngle()
                            );
                        }
                    } else if (type == 3) {
                        if (code.equals("3-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("3-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("3-3")) {
                            // The group's last line reads nextPtName and perPtName, which can
                            // differ or coincide depending on pass parity.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%sT%s+L%.3f-%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getOverHeadLineOther(),
                                    nextPtName,
                                    extItem.getMeasureHigh(),
                                    perPtName
                            );
                        }
                    }
                }
                break;
                case 5: {
                    String code = surveyBaseItem.getCode();
                    int type = extItem.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // Measured height is printed without 'L' and width is not clamped,
                            // matching the checksum writer.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+L%.3f+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getSlopeCode(),
                                    extItem.getMeasureHigh(),
                                    extItem.getAngle(),
                                    extItem.getWidth()
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f-%s+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getSlopeCode(),
                                    extItem.getMeasureHigh(),
                                    perPtName,
                                    extItem.getWidth()
                            );
                        }
                    }
                }
                break;
                case 6: {
                    String code = surveyBaseItem.getCode();
                    int type = extItem.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // Underground value, depth and angle, each behind 'L'.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%.3f+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getUnderground(),
                                    extItem.getDepth(),
                                    extItem.getAngle()
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%.3f-%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getUnderground(),
                                    extItem.getDepth(),
                                    perPtName
                            );
                        }
                    }
                }
                break;
                case 7: {
                    String code = surveyBaseItem.getCode();
                    int type = extItem.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // The literal 0.0 always prints 'L0.000' in the fifth attribute field.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+%.3f+L%.3f+L%.3f+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getGouTypeRiver(),
                                    extItem.getWidth(),
                                    extItem.getDepth(),
                                    extItem.getAngle(),
                                    0.0,
                                    extItem.getOtherSideDepth()
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+%.3f-%s+L%.3f+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getGouTypeRiver(),
                                    extItem.getWidth(),
                                    extItem.getDepth(),
                                    perPtName,
                                    0.0,
                                    extItem.getOtherSideDepth()
                            );
                        }
                    } else if (type == 2) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("2-2")) {
                            // The angle has three decimals here, while the matching checksum
                            // branch prints four.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%s+%.3f+L%.3f+L%.3f+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getGouTypeRiver(),
                                    perPtName,
                                    extItem.getDepth(),
                                    extItem.getAngle(),
                                    0.0,
                                    extItem.getOtherSideDepth()
                            );
                        }
                    } else if (type == 3) {
                        if (code.equals("3-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("3-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("3-3")) {
                            // Angle, the fixed 0.000 and the other-side depth follow the link to
                            // the previous point.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%s+%.3f-%s+L%.3f+L%.3f+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getGouTypeRiver(),
                                    nextPtName,
                                    extItem.getDepth(),
                                    perPtName,
                                    extItem.getAngle(),
                                    0.0,
                                    extItem.getOtherSideDepth()
                            );
                        }
                    }
                }
                break;
                case 8: {
                    String code = surveyBaseItem.getCode();
                    int type = extItem.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // The angle uses four decimals here, the same as in the checksum
                            // writer.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+%.3f+L%.4f+%.3f+%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getGouTypeRoad(),
                                    extItem.getWidth(),
                                    extItem.getMeasureHigh(),
                                    extItem.getAngle(),
                                    0.0,
                                    extItem.getOtherSideHeight()
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+%.3f-%s+%.3f+%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getGouTypeRoad(),
                                    extItem.getWidth(),
                                    extItem.getMeasureHigh(),
                                    perPtName,
                                    0.0,
                                    extItem.getOtherSideHeight()
                            );
                        }
                    } else if (type == 2) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("2-2")) {
                            // '+T' and the previous name follow the road type, as in the checksum
                            // writer.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+T%s+%.3f+L%.4f+%.3f+%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getGouTypeRoad(),
                                    perPtName,
                                    extItem.getMeasureHigh(),
                                    extItem.getAngle(),
                                    0.0,
                                    extItem.getOtherSideDepth()
                            );
                        }
                    } else if (type == 3) {
                        if (code.equals("3-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("3-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("3-3")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+T%s+%.3f-%s+%.3f+%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getGouTypeRoad(),
                                    nextPtName,
                                    extItem.getMeasureHigh(),
                                    perPtName,
                                    0.0,
                                    extItem.getOtherSideDepth()
                            );
                        }
                    }
                }
                break;
                case 9: {
                    String code = surveyBaseItem.getCode();
                    int type = extItem.getMeasureType();
                    if (type == 0) {
                        if (code.equals("")) {
                            // The fixed 'L45' replaces a type value; width and angle carry no 'L'.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L45+%.3f+%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    extItem.getWidth(),
                                    extItem.getAngle()
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("2-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L45T%s+%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    perPtName,
                                    extItem.getWidth()
                            );
                        }
                    }
                }
                break;
                case 10: {
                    String pt2 = "";
                    String code = surveyBaseItem.getCode();
                    int type = extItem.getMeasureType();

                    // parity selects the letter suffix appended to the type number
                    int a = (int) (extItem.getGouTypeHouse() / 2.0 + 0x6B);

                    // Same rule as in exportWithChecksum: house type 2 gives (int)(1.0 + 107) =
                    // 108, so a is 0, and the value prints as '2A', '2C' or '2E' depending on the
                    // layout.
                    a = a % 2;
                    gouType = String.valueOf(((int) (extItem.getGouTypeHouse())));
                    if (type == 0) {
                        if (code.equals("")) {
                            if (a == 0) {
                                pt2 = gouType + "A";
                            } else if (a == 1) {
                                pt2 = gouType + "B";
                            }
                            // Width and right length have no 'L' prefix; the other measured values
                            // do.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+L%.3f+L%.3f+%.3f+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    pt2, extItem.getWidth(),
                                    extItem.getMeasureHigh(),
                                    extItem.getLeftLength(),
                                    extItem.getRightLength(),
                                    extItem.getAngle()
                            );
                        }
                    } else if (type == 1) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L95"
                            );
                        } else if (code.equals("2-2")) {
                            if (a == 0) {
                                pt2 = gouType + "A";
                            } else if (a == 1) {
                                pt2 = gouType + "B";
                            }
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+%.3f+L%.3f+L%.3f+L%.3f-%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    pt2, extItem.getWidth(),
                                    extItem.getMeasureHigh(),
                                    extItem.getLeftLength(),
                                    extItem.getRightLength(),
                                    perPtName
                            );
                        }
                    } else if (type == 2) {
                        if (code.equals("2-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("2-2")) {
                            if (a == 0) {
                                pt2 = gouType + "C";
                            } else if (a == 1) {
                                pt2 = gouType + "D";
                            }
                            // The type-2 pair puts the previous name right after the suffixed
                            // house type, then width and measured height.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%s+%.3f+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    pt2,
                                    perPtName,
                                    extItem.getWidth(),
                                    extItem.getMeasureHigh());
                        }
                    } else if (type == 3) {
                        if (code.equals("3-1")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("3-2")) {
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,%s\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    "L91"
                            );
                        } else if (code.equals("3-3")) {
                            if (a == 0) {
                                pt2 = gouType + "E";
                            } else if (a == 1) {
                                pt2 = gouType + "F";
                            }
                            // The group's last line prints the suffixed type, nextPtName,
                            // perPtName and the measured height, each behind 'L'.
                            fmtStr = String.format(Locale.ENGLISH, "%3s,L%.8f,L%.8f,L%.3f,L%s+L%s+L%s+L%.3f\r\n",
                                    surveyBaseItem.getPointName(),
                                    surveyBaseItem.getNorth(),
                                    surveyBaseItem.getEast(),
                                    surveyBaseItem.getHigh(),
                                    pt2,
                                    nextPtName,
                                    perPtName,
                                    extItem.getMeasureHigh()
                            );
                        }
                    }
                }
                break;
            }
            // Each record gets a fresh buffer, so a failed encode leaves it null and the record is
            // skipped rather than written in another charset.
            byte[] strBuff = null;
            try {
                strBuff = fmtStr.getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {

            }
            // The length check drops the empty line produced when the very first record matched no
            // layout.
            if (strBuff != null && strBuff.length > 0) {
                writer.write(strBuff, strBuff.length);
            }
            // Updated after the write, including for records that matched no branch, so the next
            // record links to this one.
            perPtName = surveyBaseItem.getPointName();
        }

        // Closed once after the loop; 0 is returned whether or not any line was actually written.
        writer.closeFile();
        return 0;
    }
}
