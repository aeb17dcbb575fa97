/*
 * TypeToken subclass recording the full generic type ArrayList<Double>, which Gson needs to read
 * JSON arrays as lists of doubles on the height fitting page.
 */
package com.garnovex.basic.project;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HeightFittingDoubleListTypeToken extends TypeToken<ArrayList<Double>> {
    final ProjectItemPageCoordinateSystemUseHeightFittingParamActivity activity;

    HeightFittingDoubleListTypeToken(ProjectItemPageCoordinateSystemUseHeightFittingParamActivity owner) {
        activity = owner;
    }
}
