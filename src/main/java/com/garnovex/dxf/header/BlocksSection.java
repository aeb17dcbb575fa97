/*
 * Builds the BLOCKS section text of a DXF file: a fixed prelude for model space and two
 * paper-space blocks, then one BLOCK/ENDBLK pair per added block. addBlock collects blocks keyed
 * by name, and buildContent writes them in insertion order. For visible blocks it draws fresh
 * handles from the document header and passes child geometry and attribute definitions to
 * DxfEntityWriter.
 */
package com.garnovex.dxf.header;

import com.garnovex.dxf.DrawingContext;
import com.garnovex.dxf.colors.DxfEntityWriter;
import com.garnovex.dxf.entity.Entity;
import com.garnovex.dxf.entity.PointEntity;
import com.garnovex.dxf.entity.Polyline;
import com.garnovex.drawing.dxf.header.block.BaseEntity;

import java.util.ArrayList;

public class BlocksSection extends SectionWriter {
  /**
   * Fixed group-code/value pairs with hard-coded handles, written before any added block. The text
   * ends without a trailing newline; buildContent supplies one before the first block.
   */
  private String blockHeader =
      "  2\n" +
          "BLOCKS\n" +
          "  0\n" +
          "BLOCK\n" +
          "  5\n" +
          "20\n" +
          "330\n" +
          "1F\n" +
          "100\n" +
          "AcDbEntity\n" +
          "  8\n" +
          "0\n" +
          "100\n" +
          "AcDbBlockBegin\n" +
          "  2\n" +
          "*Model_Space\n" +
          " 70\n" +
          "     0\n" +
          " 10\n" +
          "0.0\n" +
          " 20\n" +
          "0.0\n" +
          " 30\n" +
          "0.0\n" +
          "  3\n" +
          "*Model_Space\n" +
          "  1\n" +
          "\n" +
          "  0\n" +
          "ENDBLK\n" +
          "  5\n" +
          "21\n" +
          "330\n" +
          "1F\n" +
          "100\n" +
          "AcDbEntity\n" +
          "  8\n" +
          "0\n" +
          "100\n" +
          "AcDbBlockEnd\n" +
          "  0\n" +
          "BLOCK\n" +
          "  5\n" +
          "D4\n" +
          "330\n" +
          "D2\n" +
          "100\n" +
          "AcDbEntity\n" +
          " 67\n" +
          "     1\n" +
          "  8\n" +
          "0\n" +
          "100\n" +
          "AcDbBlockBegin\n" +
          "  2\n" +
          "*Paper_Space\n" +
          " 70\n" +
          "     0\n" +
          " 10\n" +
          "0.0\n" +
          " 20\n" +
          "0.0\n" +
          " 30\n" +
          "0.0\n" +
          "  3\n" +
          "*Paper_Space\n" +
          "  1\n" +
          "\n" +
          "  0\n" +
          "ENDBLK\n" +
          "  5\n" +
          "D5\n" +
          "330\n" +
          "D2\n" +
          "100\n" +
          "AcDbEntity\n" +
          " 67\n" +
          "     1\n" +
          "  8\n" +
          "0\n" +
          "100\n" +
          "AcDbBlockEnd\n" +
          "  0\n" +
          "BLOCK\n" +
          "  5\n" +
          "D8\n" +
          "330\n" +
          "D6\n" +
          "100\n" +
          "AcDbEntity\n" +
          " 67\n" +
          "     1\n" +
          "  8\n" +
          "0\n" +
          "100\n" +
          "AcDbBlockBegin\n" +
          "  2\n" +
          "*Paper_Space0\n" +
          " 70\n" +
          "     0\n" +
          " 10\n" +
          "0.0\n" +
          " 20\n" +
          "0.0\n" +
          " 30\n" +
          "0.0\n" +
          "  3\n" +
          "*Paper_Space0\n" +
          "  1\n" +
          "\n" +
          "  0\n" +
          "ENDBLK\n" +
          "  5\n" +
          "D9\n" +
          "330\n" +
          "D6\n" +
          "100\n" +
          "AcDbEntity\n" +
          " 67\n" +
          "     1\n" +
          "  8\n" +
          "0\n" +
          "100\n" +
          "AcDbBlockEnd";
  /**
   * Kept in insertion order; addBlock keeps names unique, so the first block added under a given
   * name wins.
   */
  private ArrayList<BaseEntity> blocks = new ArrayList<>();

  public BlocksSection(DrawingContext document) {
    super(document);
  }

  /**
   * Matches by name only, so two different objects with the same name count as one.
   */
  private boolean containsBlock(BaseEntity block) {
    boolean found = false;
    for (BaseEntity b : blocks) {
      if (b.getName().equals(block.getName())) {
        found = true;
        break;
      }
    }

    return found;
  }

  @Override
  protected StringBuilder buildContent() {
    StringBuilder sb = new StringBuilder();
    sb.append(blockHeader);

    for (int i = 0; i < blocks.size(); ++i) {
      BaseEntity block = blocks.get(i);
      // Separates the last line of the prelude from the first block; no newline is added when the
      // list is empty.
      if (i == 0) sb.append("\n");

      // Blocks that are not visible supply their own full text through toDxfString and take no
      // handles here.
      if (! block.isVisible()) {
        sb.append(block.toDxfString());
      } else {
        // One handle serves as this BLOCK's handle (code 5) and its owner (330), and is reused as
        // the owner of the ENDBLK below. Integer.toHexString gives lowercase hex, so 255 becomes
        // "ff".
        String code = Integer.toHexString(document.getHeader().nextHandle());

        sb.append(
            " 0\n" +
                "BLOCK\n" +
                "  5\n" +
                code + "\n" +
                "330\n" +
                code + "\n" +
                "100\n" +
                "AcDbEntity\n" +
                "  8\n" +
                block.getLayerName() + "\n" +
                "100\n" +
                "AcDbBlockBegin\n" +
                "  2\n" +
                block.getName() + "\n" +
                " 70\n" +
                "     0\n" +
                " 10\n" +
                "0.0\n" +
                " 20\n" +
                "0.0\n" +
                " 30\n" +
                "0.0\n" +
                "  3\n" +
                block.getName() + "\n" +
                "  1\n");

        // Only PointEntity and Polyline children are written, each through a one-element list. Any
        // other type appends an empty builder.
        for (Entity entity : block.getChildren()) {
          StringBuilder s = new StringBuilder();
          if (entity instanceof PointEntity) {
            ArrayList<PointEntity> points = new ArrayList<PointEntity>();
            PointEntity point = (PointEntity)entity;
            points.add(point);
            s = DxfEntityWriter.writePoints(document, points);
          } else if (entity instanceof Polyline) {
            ArrayList<Polyline> polylines = new ArrayList<Polyline>();
            polylines.add((Polyline)entity);
            s = DxfEntityWriter.writePolylines(document, polylines);
          }

          sb.append(s);
        }

        StringBuilder st =
            DxfEntityWriter.writeAttdefs(document, block.getTextEntities());

        // A null result from writeAttdefs is skipped.
        if (st != null) sb.append(st);

        // The leading newline separates the child and attribute output from ENDBLK. ENDBLK takes a
        // second fresh handle, so each visible block uses two handles and rebuilding the section
        // draws new ones.
        sb.append("\n" +
                "  0\n" +
                "ENDBLK\n" +
                "  5\n" +
                Integer.toHexString(document.getHeader().nextHandle()) + "\n" +
                "330\n" +
                code + "\n" +
                "100\n" +
                "AcDbEntity\n" +
                "  8\n" +
                "0\n" +
                "100\n" +
                "AcDbBlockEnd");
      }

      // Newlines go only between blocks, so the section text ends without one.
      if (i != blocks.size() - 1) sb.append("\n");
    }

    return sb;
  }
  /**
   * Duplicate names are ignored without notice: a later block with an existing name is dropped and
   * does not replace the earlier one.
   */
  public void addBlock(BaseEntity block) {
    if (! containsBlock(block))  blocks.add(block);
  }
}
