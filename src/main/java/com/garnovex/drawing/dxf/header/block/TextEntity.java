/*
 * Holds a piece of text and its formatting for a DXF drawing. The constructor takes width, ascent
 * and the four margins from the context settings, sets scale 0.5 and alignment 0, and puts the
 * text on layer "0" with style Standard; setters then change single values and getters return
 * them. Identity rests on the name alone, compared without regard to case, so names that differ
 * only in case count as the same key in sets and maps.
 */
package com.garnovex.drawing.dxf.header.block;

import com.garnovex.dxf.DrawingContext;
import com.garnovex.dxf.entity.Entity;
import com.garnovex.dxf.entity.LayerInfo;
import com.garnovex.dxf.table.TextStyle;

public class TextEntity extends Entity {
    private double originX;
    private double originY;
    private double originZ;
    private int flags;
    private DrawingContext context;
    private String name;
    private String text;
    private LayerInfo textLayer;
    private double scale;
    private int alignment;
    private double width;
    private double ascent;
    private double marginLeft;
    private double marginRight;
    private double marginTop;
    private double marginBottom;
    private TextStyle textStyle;

    public TextEntity(DrawingContext context, String name, String text) {
        super(0.0, 0.0, 0.0);
        this.context = context;
        this.name = name;
        this.text = text;
        // Layer "0" and style Standard are names DxfWriter always writes, as the layer 0 record
        // and the Standard style record.
        textLayer = new LayerInfo("0");
        scale = 0.5;
        alignment = 0;
        // These defaults are copied from the settings once, here, so later changes to the settings
        // do not reach entities that already exist.
        width = context.getSettings().getDefaultTextWidth();
        ascent = context.getSettings().getDefaultTextAscent();
        marginLeft = context.getSettings().getDefaultMarginLeft();
        marginRight = context.getSettings().getDefaultMarginRight();
        marginTop = context.getSettings().getDefaultMarginTop();
        marginBottom = context.getSettings().getDefaultMarginBottom();
        textStyle = new TextStyle("Standard");
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    /**
     * Keeps the layer in this class's own field, and getLayer reads that same field, so the two
     * overrides have to change together.
     */
    @Override
    public void setLayer(LayerInfo layer) {
        this.textLayer = layer;
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public String getName() {
        return name;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getText() {
        return text;
    }

    public void setAscent(double ascent) {
        this.ascent = ascent;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public double getScale() {
        return scale;
    }

    public void setMarginRight(double marginRight) {
        this.marginRight = marginRight;
    }

    @Override
    public double getX() {
        return originX;
    }

    public void setMarginTop(double marginTop) {
        this.marginTop = marginTop;
    }

    @Override
    public boolean equals(Object o) {
        // Compares names without regard to case, so "Title" equals "TITLE"; it calls getName on
        // the other object, whose name must not be null.
        return o instanceof TextEntity && ((TextEntity) o).getName().equalsIgnoreCase(name);
    }

    /**
     * Hashes the name without regard to case, to agree with equals.
     */
    @Override
    public int hashCode() {
        if (name == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < name.length(); i++) {
            // Folding each char to upper case and then to lower case matches how equalsIgnoreCase
            // compares chars. For "Ab" and "aB" both steps give 97 and then 98, so h = 31 * 97 +
            // 98 = 3105 for either name.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
        }
        return h;
    }

    @Override
    public double getY() {
        return originY;
    }

    @Override
    public double getZ() {
        return originZ;
    }

    public int getFlags() {
        return flags;
    }

    public double getWidth() {
        return width;
    }

    @Override
    public LayerInfo getLayer() {
        return textLayer;
    }

    public double getAscent() {
        return ascent;
    }

    public double getMarginLeft() {
        return marginLeft;
    }

    public double getMarginRight() {
        return marginRight;
    }

    public double getMarginTop() {
        return marginTop;
    }

    public double getMarginBottom() {
        return marginBottom;
    }

    public int getAlignment() {
        return alignment;
    }
}
