package com.garnovex.event;

import java.util.ArrayList;

/**
 * Carries a chosen parameter set between screens: its kind (for example "ProjectiveMode"), the
 * chosen index and the parameter values.
 */
public class ParamsEvent {
    private final String type;
    private final int index;
    private final ArrayList<Double> params;

    public ParamsEvent(String type, int index, ArrayList<Double> params) {
        this.type = type;
        this.index = index;
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<Double> getParams() {
        return params;
    }
}
