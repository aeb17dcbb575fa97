/*
 * Maps each ProjectType constant to a fixed case number from 1 to 15 by its ordinal. A switch on
 * this array therefore keeps its meaning even if the enum's constants are reordered. The array is
 * filled once, when the class is initialized.
 */
package com.garnovex.basic.project;

import com.garnovex.coordtransform.ProjectType;

class ProjectTypeSwitchMap {

    /**
     * The array is sized from the enum's current constant count. Slots for constants not assigned
     * below keep the default 0, which matches no case number.
     */
    static final int[] $SwitchMap$com$garnovex$coordtransform$ProjectType = new int[ProjectType.values().length];

    static {
        // Each assignment has its own catch. A constant missing from the enum at run time then
        // leaves only its own slot at 0, rather than failing class initialization with
        // NoSuchFieldError.
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_GAUSS.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_UTM.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_STEREO_GRAPHIC.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_DUAL_STEREO.ordinal()] = 4;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_MKT_TANG.ordinal()] = 5;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_MKT_CUT.ordinal()] = 6;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_OLIQUE_MERCATOR_RSO.ordinal()] = 7;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_OBLIQUE_MERCATOR_TWO.ordinal()] = 8;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_LAMBERT.ordinal()] = 9;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_LAMBERT_DUAL_LAT.ordinal()] = 10;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_STEREO_GRAPHIC_70.ordinal()] = 11;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_STEREO_GRAPHIC_30.ordinal()] = 12;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_OBLIQUE_MERCATOR.ordinal()] = 13;
        } catch (NoSuchFieldError ignore) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_OBLIQUE_MERCATOR_HOTINE.ordinal()] = 14;
        } catch (NoSuchFieldError ignore) {}
        try {
            // PT_NULL also gets a real case number, 15, so it can be told apart from an unmapped
            // slot holding 0.
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_NULL.ordinal()] = 15;
        } catch (NoSuchFieldError ignore) {}
    }

}
