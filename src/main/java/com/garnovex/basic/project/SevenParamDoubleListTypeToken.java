/*
 * Gson TypeToken that keeps the generic type ArrayList<Double>, so JSON arrays on the
 * seven-parameter page can be read back as lists of doubles.
 */
package com.garnovex.basic.project;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SevenParamDoubleListTypeToken extends TypeToken<ArrayList<Double>> {
    final ProjectItemPageCoordinateSystemUseSevenParamActivity activity;

    SevenParamDoubleListTypeToken(ProjectItemPageCoordinateSystemUseSevenParamActivity owner) {
        activity = owner;
    }
}
