/*
 * Produces one DXF block definition: the constructor names it GC200, hides it and sets a size of
 * 0.2, and setSize turns a size into the polyline's two vertex positions. toDxfString writes
 * BLOCK, a single LWPOLYLINE and ENDBLK, reading the block and entity handles from the context's
 * settings on each call.
 */
package com.garnovex.drawing.dxf.header.block;

import com.garnovex.dxf.DrawingContext;

public class BlockEntity extends BaseEntity {
    private double size;
    private double startX;
    private double endX;

    public BlockEntity(DrawingContext context) {
        // The name given here is not what gets written, because toDxfString writes GC200 as
        // literal text, so a rename has to change both places.
        super(context, "GC200", 0, 0, 0);
        setVisible(false);
        setSize(0.2);
    }


    /** The polyline's two vertices lie half the size either side of zero on the x axis. */
    public void setSize(double size) {
        this.size = size;
        // With the default 0.2, halfSize is 0.1, which gives startX -0.1 and endX 0.1; a negative
        // size swaps their signs.
        double halfSize = size / 2;
        startX = 0.0 - halfSize;
        endX = halfSize + 0.0;

    }

    @Override
    public StringBuilder toDxfString() {
        // Only size, startX and endX come from this object: the name, origin, layer and visibility
        // kept by the base class are not read, and the ENDBLK handle 126 and owner 123 are fixed
        // text. The block handle is turned into hexadecimal text, while the entity handle is
        // joined as the settings return it. Each vertex carries bulge 1.0, which in DXF makes the
        // segment starting at it a half-circle, and size is also written as the constant width.
        String dxf = " 0\n" +
                "BLOCK\n" +
                "  5\n" +
                Integer.toHexString(context.getSettings().getBlockHandle()) + "\n" +
                "330\n" +
                "123\n" +
                "100\n" +
                "AcDbEntity\n" +
                "  8\n" +
                "0\n" +
                "100\n" +
                "AcDbBlockBegin\n" +
                "  2\n" +
                "GC200\n" +
                " 70\n" +
                "     0\n" +
                " 10\n" +
                "0.0\n" +
                " 20\n" +
                "0.0\n" +
                " 30\n" +
                "0.0\n" +
                "  3\n" +
                "GC200\n" +
                "  1\n" +
                "\n" +
                "  0\n" +
                "LWPOLYLINE\n" +
                "  5\n" +
                context.getSettings().getEntityHandle() + "\n" +
                "330\n" +
                "123\n" +
                "100\n" +
                "AcDbEntity\n" +
                "  8\n" +
                "0\n" +
                "  6\n" +
                "Continuous\n" +
                "62\n" +
                "   30\n" +
                "100\n" +
                "AcDbPolyline\n" +
                " 90\n" +
                "    2\n" +
                " 70\n" +
                "   129\n" +
                " 43\n" +
                size + "\n" +
                " 10\n" +
                startX + "\n" +
                " 20\n" +
                "0.0\n" +
                " 42\n" +
                "1.0\n" +
                " 10\n" +
                endX + "\n" +
                " 20\n" +
                "0.0\n" +
                " 42\n" +
                "1.0\n" +
                "  0\n" +
                "ENDBLK\n" +
                "  5\n" +
                "126\n" +
                "330\n" +
                "123\n" +
                "100\n" +
                "AcDbEntity\n" +
                "  8\n" +
                "0\n" +
                "100\n" +
                "AcDbBlockEnd";
        return new StringBuilder(dxf);
    }
}
