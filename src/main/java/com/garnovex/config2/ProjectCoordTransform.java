/*
 * Gives the app one shared TransformParameterCalculator, created on the first getInstance call
 * without locking and adding no members of its own.
 */
package com.garnovex.config2;

import com.garnovex.coordtransform.TransformParameterCalculator;

public class ProjectCoordTransform extends TransformParameterCalculator {
    private static ProjectCoordTransform instance = null;

    public static ProjectCoordTransform getInstance() {
        if (instance == null) {
            instance = new ProjectCoordTransform();
        }
        return instance;
    }
}
