package com.garnovex.export;

/**
 * One export file format: its type code, name and file extension, and for the user-defined text
 * format the field order, the angle option and the separator.
 */
public class ExportFormat {
    /** Export type code the exporter switches on. */
    public int type;
    /** Shown name. */
    public String name = "";
    /** File extension without the dot. */
    public String extension = "";
    /** Comma separated field indices of a user-defined format. */
    public String fieldOrder = "";
    /** Angle output option of a user-defined format. */
    public int formatOption;
    /** 0 comma, 1 blank. */
    public int separatorType;
    public int angleFormat;
    public int headerType;
    public int id;
    /** The format writes a folder of files rather than one file. */
    public boolean isDirectory;
}
