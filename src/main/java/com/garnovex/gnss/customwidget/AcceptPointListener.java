/*
 * Host callbacks from AcceptPointRefreshDialog: a refresh request, confirmed typed text, and a
 * chosen list index.
 */
package com.garnovex.gnss.customwidget;

import java.util.ArrayList;

public interface AcceptPointListener {
    void onRefresh();
    void onInputConfirmed(int identifier, String text);
    void onItemSelected(int identifier, int index, ArrayList<String> items);
}
