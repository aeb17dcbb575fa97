package com.garnovex.basiccommon;

import java.util.LinkedList;

/**
 * The names of the data dictionary files (.gdd) found in the dictionary folder, in the order
 * added.
 */
public class GddFileList {
    private final LinkedList<String> names = new LinkedList<String>();

    public void clear() {
        names.clear();
    }

    public void add(String name) {
        names.add(name);
    }

    public LinkedList<String> getNames() {
        return names;
    }
}
