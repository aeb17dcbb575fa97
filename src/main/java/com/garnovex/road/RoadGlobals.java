/*
 * Holds a single shared, mutable static index for the road package, starting at 0.
 */
package com.garnovex.road;

class RoadGlobals {
    static int selectedIndex = 0;
}
