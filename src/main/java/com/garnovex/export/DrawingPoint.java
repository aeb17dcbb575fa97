package com.garnovex.export;

import com.garnovex.curvelib.PolylineItem;
import com.garnovex.curvelib.eFileError;
import com.garnovex.stakeout.StakeoutListOverlay;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Exports the stakeout lines (StakeoutListOverlay) in the formats the line import reads:
 * type 0 "name,N1,E1,H1,N2,E2,H2", type 1 "name,N1,E1,N2,E2" (text, GB2312) and type 2 the
 * native .skl line file. The shown names come from setFormatNames, one per type in that order;
 * a name's "*.ext" part gives the file extension.
 */
public class DrawingPoint {
    private static DrawingPoint instance;
    private final List<ExportFormat> formats = new ArrayList<ExportFormat>();

    public static DrawingPoint getInstance() {
        if (instance == null) {
            instance = new DrawingPoint();
        }
        return instance;
    }

    public void setFormatNames(String[] names) {
        formats.clear();
        for (int i = 0; i < names.length; i++) {
            ExportFormat format = new ExportFormat();
            format.type = i;
            format.name = names[i];
            format.extension = i == 2 ? "skl" : "txt";
            int star = names[i].lastIndexOf("*.");
            if (star >= 0) {
                int end = star + 2;
                while (end < names[i].length() && Character.isLetterOrDigit(names[i].charAt(end))) {
                    end++;
                }
                if (end > star + 2) {
                    format.extension = names[i].substring(star + 2, end);
                }
            }
            formats.add(format);
        }
    }

    public int getFormatCount() {
        return formats.size();
    }

    public ExportFormat getFormat(int index) {
        return formats.get(index);
    }

    /**
     * Returns 0 when the file was written, 1 when there is no line, -1 on a bad index or a write
     * error.
     */
    public int exportFile(int index, String path) {
        if (index < 0 || index >= formats.size()) {
            return -1;
        }
        StakeoutListOverlay lines = StakeoutListOverlay.getInstance();
        int count = lines.getPolylineCount();
        if (count <= 0) {
            return 1;
        }
        int type = formats.get(index).type;
        if (type == 2) {
            return lines.saveLineFile(path) == eFileError.SCD_SUCCEED ? 0 : -1;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path), "GB2312")) {
            for (int i = 0; i < count; i++) {
                PolylineItem item = new PolylineItem();
                if (!lines.getPolylineItem(i, item)) {
                    continue;
                }
                if (type == 1) {
                    writer.write(String.format(Locale.ENGLISH, "%s,%.4f,%.4f,%.4f,%.4f\r\n", item.getName(),
                            item.getStartNorth(), item.getStartEast(), item.getEndNorth(), item.getEndEast()));
                } else {
                    writer.write(String.format(Locale.ENGLISH, "%s,%.4f,%.4f,%.4f,%.4f,%.4f,%.4f\r\n", item.getName(),
                            item.getStartNorth(), item.getStartEast(), item.getStartHeight(),
                            item.getEndNorth(), item.getEndEast(), item.getEndHeight()));
                }
            }
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }
}
