package com.garnovex.gnss.setting;

/**
 * A GNSS info page that redraws itself from TopDevice when the poll task ticks.
 */
interface RefreshableFragment {
    void refresh();
}
