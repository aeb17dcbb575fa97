/*
 * Holds the mount point names parsed from a caster's source table. The list is static, so every
 * SourceTable instance shares the same entries. parseSourceTable replaces the list, and getSource
 * and getSourceCount read it.
 */
package com.garnovex.gnss.network;

import java.util.ArrayList;
import java.util.List;

public class SourceTable {
   private static List<SourceTableEntry> sources = new ArrayList<SourceTableEntry>();

    public SourceTableEntry getSource(int index) {
        // An index out of range returns null instead of throwing.
        return (index < 0 || index >= sources.size()) ? null : sources.get(index);
    }

    public void clear() {
        if (!sources.isEmpty()) {
            sources.clear();
        }
    }

    public void addSource(SourceTableEntry newSource) {
        if (newSource != null) {
            sources.add(newSource);
        }
    }

    public void parseSourceTable(String response) {
        clear();
        // each "STR;" record starts with the mount point name
        String[] segments = response.split("STR;");
        // Skips segment 0, the text before the first record. For example,
        // "HDR\r\nSTR;MP1;x\r\nSTR;MP2;y" splits into "HDR\r\n", "MP1;x\r\n" and "MP2;y", which
        // gives MP1 and MP2.
        for (int i = 1; i < segments.length; i++) {
            SourceTableEntry entry = new SourceTableEntry();
            // A segment with no semicolon keeps all its text as the name, and an empty segment
            // gives an empty name.
            entry.mountPoint = segments[i].split(";")[0];
            addSource(entry);
        }
    }

    public int getSourceCount() {
        return sources.size();
    }

}
