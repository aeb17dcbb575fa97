/*
 * Gson TypeToken subclass that captures ArrayList<Double>, letting Gson turn a JSON array into a
 * list of doubles despite type erasure. It also holds the four-parameter page.
 */
package com.garnovex.basic.project;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FourParamDoubleListTypeToken extends TypeToken<ArrayList<Double>> {
    final ProjectItemPageCoordinateSystemUseFourParamActivity activity;

    FourParamDoubleListTypeToken(ProjectItemPageCoordinateSystemUseFourParamActivity owner) {
        activity = owner;
    }
}
