package com.garnovex.online;

import java.util.ArrayList;
import java.util.List;

/**
 * The coordinate systems (work areas) the conversion server offers, by name and id. systemId is
 * the id chosen for online conversion (-1: none); requestCount numbers the conversion requests.
 */
public class CoordSystemParams {
    public static int systemId = -1;
    public static int requestCount = 0;

    private final List<String> names = new ArrayList<String>();
    private final List<Integer> ids = new ArrayList<Integer>();

    void add(int id, String name) {
        ids.add(id);
        names.add(name);
    }

    public List<String> getNames() {
        return names;
    }

    /** the id of the system with this name, or -1 */
    public int getIndex(String name) {
        int position = names.indexOf(name);
        return position < 0 ? -1 : ids.get(position);
    }
}
