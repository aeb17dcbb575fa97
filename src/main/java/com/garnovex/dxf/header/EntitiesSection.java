/*
 * Collects entities by kind and writes the ENTITIES section text in a fixed order: block inserts,
 * points, polylines, single-line texts, then multiline texts. Each list keeps insertion order and
 * accepts duplicates. All kinds except single-line text go through DxfEntityWriter; TEXT records
 * are formatted here, each with a handle drawn from the document header on every build.
 */
package com.garnovex.dxf.header;

import com.garnovex.dxf.DrawingContext;
import com.garnovex.dxf.colors.DxfEntityWriter;
import com.garnovex.dxf.entity.InsertEntity;
import com.garnovex.dxf.entity.MultilineText;
import com.garnovex.dxf.entity.PointEntity;
import com.garnovex.dxf.entity.Polyline;
import com.garnovex.dxf.entity.SingleLineText;

import java.util.ArrayList;

public class EntitiesSection extends SectionWriter {
  private ArrayList<PointEntity> points = new ArrayList<PointEntity>();
  private ArrayList<Polyline> polylines = new ArrayList<Polyline>();
  private ArrayList<SingleLineText> texts = new ArrayList<SingleLineText>();
  private ArrayList<InsertEntity> blockInserts = new ArrayList<InsertEntity>();
  private ArrayList<MultilineText> mtexts = new ArrayList<MultilineText>();
  public EntitiesSection(DrawingContext document) {
    super(document);
    this.prefix = "ENTITIES";
  }
  @Override
  protected StringBuilder buildContent() {
    StringBuilder sb = new StringBuilder();

    // The section name is written without a trailing newline; the text loop prepends one before
    // its first record.
    sb.append("2\n" + prefix);

    sb.append(DxfEntityWriter.writeInserts(document, blockInserts));

    sb.append(DxfEntityWriter.writePoints(document, points));

    sb.append(DxfEntityWriter.writePolylines(document, polylines));

    for (int i = 0; i < texts.size(); ++i) {
      SingleLineText text = texts.get(i);
      if (i == 0) sb.append("\n");

      // Each record takes a new handle, so building twice numbers the texts differently. getStyle
      // must return non-null, or getName throws a NullPointerException.
      String s =
          "   0\n" +
              "TEXT\n" +
              "  5\n" +
              Integer.toHexString(document.getHeader().nextHandle()) + "\n" +
              "330\n" +
              "1F\n" +
              "100\n" +
              "AcDbEntity\n" +
              "  8\n" +
              text.getLayer().getName() + "\n" +
              "62\n" +
              text.getColorIndex() +
              "\n" +
              "100\n" +
              "AcDbText\n" +
              " 10\n" +
              text.getX() + "\n" +
              " 20\n" +
              text.getY() + "\n" +
              " 30\n" +
              text.getZ() + "\n" +
              " 40\n" +
              text.getTextHeight() + "\n" +
              "  1\n" +
              text.getContent() + "\n" +
              "7\n" +
              text.getStyle().getName() + "\n" +
              "100\n" +
              "AcDbText";
      // The last record gets no trailing newline.
      if (i != texts.size() - 1) s += "\n";

      sb.append(s);
    }

    sb.append(DxfEntityWriter.writeMtexts(document, mtexts));

    return sb;
  }

  /**
   * Appends without checking for duplicates, unlike BlocksSection.addBlock.
   */
  public void addBlockInsert(InsertEntity insert) {
    blockInserts.add(insert);
  }
  public void addPolyline(Polyline polyline) { polylines.add(polyline); }
  public void addMText(MultilineText mtext) { mtexts.add(mtext); }
  public void addPoint(PointEntity pt) { points.add(pt); }
  public void addText(SingleLineText text) { texts.add(text); }
}
