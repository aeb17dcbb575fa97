/*
 * Static, stateless Java face of a native drawing library: there are no fields, and every member
 * but one drawPoint overload is native. Current drawing settings come in setter and getter pairs
 * (line width, colour, layer, text style, line type, pattern), and each draw*, insertBlock and
 * drawPathTo* call returns a long id for the entity it creates. The path* calls take coordinates
 * and return nothing, while drawPathTo* take none and return an id, so a path is built up over
 * several calls before one drawPathTo* call turns it into a spline, polyline or hatch.
 */
package com.LandaRex;

public class MxLibDraw {
    public static native float lineWidth();

    public static native void setLineWidth(float width);

    /**
     * Colour goes in and comes out as a long array, the same form used by drawColor.
     */
    public static native void setDrawColor(long[] color);

    public static native String lineType();

    public static native String layerName();

    public static native String textStyle();

    public static native void setTextStyle(String textStyle);

    public static native long[] drawColor();

    public static native void addLinetype(String name, String descrip, float sumlen);

    public static native long drawLine(double x1, double y1, double x2,
                                       double y2);

    public static native long drawCircle(double cenx, double ceny, double r);

    public static native long drawArc(double cenx, double ceny, double r,
                                      double sa, double ea);

    public static native long drawText(double x, double y, double height,
                                       String value);

    public static native void addTextStyle1(String name, String fontname,
                                            String bigfontname, float xscale);

    public static native void addLayer(String name);

    public static native void setLayerName(String name);

    /**
     * Two-dimensional form: passes z = 0, written as a float literal that Java widens to double.
     */
    public static long drawPoint(double x, double y) {
        return drawPoint(x, y, 0.0f);
    }

    public static native long drawPoint(double x, double y, double z);

    public static native long drawEllipse(double cenx, double ceny, double lx,
                                          double ly, double ratio);

    public static native long drawEllipseArc(double cenx, double ceny,
                                             double lx, double ly, double ratio, double sa, double ea);

    public static native long drawBlockReference(double x, double y,
                                                 String blkname, double xScale, double yScale);

    /**
     * Same as drawBlockReference but names the block by its id instead of by name.
     */
    public static native long drawBlockReference2(double x, double y, long blkId,
                                                  double xScale, double yScale);

    public static native long insertBlock(String name, String file);

    public static native void addPatternDefinition(String name, String value);

    public static native long drawPathToSpline();

    public static native long drawPathToPolyline();

    public static native long drawPathToHatch(double rotate);

    public static native void clearExclude();

    public static native void pathMoveTo(double x, double y);

    public static native void pathMoveToEx(double x, double y, double nx, double ny, double nz);

    public static native void pathLineTo(double x, double y);

    public static native void pathLineToEx(double x, double y, double nx, double ny, double nz);

    public static native void pathMakeExclude(boolean exclude);

    public static native void setPatternDefinition(String et);

    public static native void setLineType(String lt);

    public static native String patternDefinition();

}
