/*
 * Root object of FileImportFormatConfig.xml, holding the import format items under the
 * FileImportFormatItemList element. getItemList returns the live list, so edits to it are kept by
 * the next save.
 */
package com.garnovex.config2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("FileImportFormatConfig")
public class FileImportFormatConfig {
    public FileImportFormatConfig() {
    }

    public ArrayList<FileImportFormatItem> getItemList() {
        return itemList;
    }

    @XStreamAlias("FileImportFormatItemList")
    public ArrayList<FileImportFormatItem> itemList = new ArrayList<FileImportFormatItem>();
}
