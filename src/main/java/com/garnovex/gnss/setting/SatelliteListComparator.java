/*
 * Sorts GnssSateInfo objects by ascending PRN for the satellite list page. The untyped compare
 * casts both arguments and delegates to the typed method.
 */
package com.garnovex.gnss.setting;

import com.garnovex.gnssparse.GnssSateInfo;

import java.util.Comparator;

public class SatelliteListComparator implements Comparator {
    final SettingPageGnssInfoSatelliteListActivity satelliteListPage;

    public SatelliteListComparator(SettingPageGnssInfoSatelliteListActivity pageGnssInfoSatelliteListActivity) {
        satelliteListPage = pageGnssInfoSatelliteListActivity;
    }

    public int compareSateInfo(GnssSateInfo sateInfo1, GnssSateInfo sateInfo2) {
        // The result is only 1, -1 or 0. Comparing PRN 3 with PRN 17 gives -1, so PRN 3 comes
        // first. Equal PRNs compare as 0, and their relative order is then up to the sort that
        // uses this comparator.
        if (sateInfo1.getPrn() > sateInfo2.getPrn()) {
            return 1;
        }
        if (sateInfo1.getPrn() < sateInfo2.getPrn()) {
            return -1;
        }
        return 0;
    }

    /**
     * Both arguments must be GnssSateInfo, or the cast throws ClassCastException.
     */
    public int compare(Object obj1, Object obj2) {
        GnssSateInfo sateInfo1 = (GnssSateInfo) obj1;
        GnssSateInfo sateInfo2 = (GnssSateInfo) obj2;
        return compareSateInfo(sateInfo1, sateInfo2);
    }
}
