package com.garnovex.dxf.table;

/**
 * A DXF text style (STYLE table record).
 */
public class TextStyle {
    private static TextStyle defaultStyle;
    private String name;
    private int flags = 0;
    private double height = 0.0;
    private double widthFactor = 1.0;
    private int generationFlags = 0;
    private String fontFile = "txt";
    private String bigFontFile = "";

    public TextStyle(String name) {
        this.name = name;
    }

    /**
     * The "Standard" style that DxfWriter always writes into its STYLE table.
     */
    public static TextStyle getDefault() {
        if (defaultStyle == null) {
            defaultStyle = new TextStyle("Standard");
        }
        return defaultStyle;
    }

    public String getName() {
        return name;
    }

    public int getFlags() {
        return flags;
    }

    public double getHeight() {
        return height;
    }

    public double getWidthFactor() {
        return widthFactor;
    }

    public int getGenerationFlags() {
        return generationFlags;
    }

    public String getFontFile() {
        return fontFile;
    }

    public String getBigFontFile() {
        return bigFontFile;
    }
}
