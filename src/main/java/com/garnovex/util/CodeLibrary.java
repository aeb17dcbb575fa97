package com.garnovex.util;

import java.util.ArrayList;

/**
 * The point codes offered when a point is saved, in the order the user set them.
 */
public class CodeLibrary {
    private ArrayList<CodeItem> codeItems = new ArrayList<CodeItem>();

    public ArrayList<CodeItem> getCodeItems() {
        return codeItems;
    }

    public static class CodeItem {
        private String code;

        public CodeItem(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
