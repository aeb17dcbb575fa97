package com.garnovex.customwidget;

import java.util.ArrayList;

public interface MultipleChoiceListener {
    /**
     * index is the row in items. identifier tells which dialog fired.
     */
    public void onItemSelected2(int identifier, int index, ArrayList<String> items);
}
