/*
 * Builds a lookup table indexed by ProjectType ordinal that gives each of twelve listed projection
 * types a fixed number from 1 to 12. A slot for any constant not listed stays 0. Each assignment
 * sits in its own try, so if a constant is absent from ProjectType at run time, the
 * NoSuchFieldError is swallowed and only that slot is left empty.
 */
package com.garnovex.basic.project;

import com.garnovex.coordtransform.ProjectType;

class ProjectTypeSwitchMapForCoordSys {
    /**
     * Sized from values().length at class initialisation, so every ordinal has a slot. For
     * example, PT_UTM's slot holds 2 whatever ordinal PT_UTM has.
     */
    static final int[] $SwitchMap$com$garnovex$coordtransform$ProjectType = new int[ProjectType.values().length];

    static {
        try {
            // The numbers follow the order of these assignments, not the enum's ordinals.
            // Reordering ProjectType moves which slot holds each number but not the number each
            // constant gets.
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_GAUSS.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_UTM.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_STEREO_GRAPHIC.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_DUAL_STEREO.ordinal()] = 4;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_MKT_TANG.ordinal()] = 5;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_MKT_CUT.ordinal()] = 6;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_OLIQUE_MERCATOR_RSO.ordinal()] = 7;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_OBLIQUE_MERCATOR_TWO.ordinal()] = 8;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_LAMBERT.ordinal()] = 9;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_LAMBERT_DUAL_LAT.ordinal()] = 10;
        } catch (NoSuchFieldError e1) {}
        try {
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_OBLIQUE_MERCATOR.ordinal()] = 11;
        } catch (NoSuchFieldError e1) {}
        try {
            // PT_OBLIQUE_MERCATOR_HOTINE gets 12, the highest value. Reading the table for a type
            // not named here yields 0.
            $SwitchMap$com$garnovex$coordtransform$ProjectType[ProjectType.PT_OBLIQUE_MERCATOR_HOTINE.ordinal()] = 12;
        } catch (NoSuchFieldError e1) {}
    }
}
