/*
 * Describes one import file format: its name, file suffix, description, angle format code and
 * field separator, each stored under its own XML element name. Plain getters and setters with no
 * validation; a new item starts with empty text, angle format 0 and a comma as separator.
 */
package com.garnovex.config2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class FileImportFormatItem  {
    public FileImportFormatItem() {
    }

    public String getName() {
        return name;
    }

    public void setAngleFormat(int angleFormat) {
        this.angleFormat = angleFormat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAngleFormat() {
        return angleFormat;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public String getSeparator() {
        return separator;
    }

    @XStreamAlias("Name")
    private String name = "";            //文件格式名称
    @XStreamAlias("Suffix")
    private String suffix = "";          //导入文件后缀
    @XStreamAlias("Description")
    private String description = "";
    /**
     * Stored as a plain int code, and nothing here limits which values are allowed.
     */
    @XStreamAlias("AngleFormat")
    private int angleFormat = 0;
    @XStreamAlias("Separator")
    private String separator = ",";
}
