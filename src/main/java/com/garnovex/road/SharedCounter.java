/*
 * Holds one static int counter that starts at zero and is shared process-wide.
 */
package com.garnovex.road;

class SharedCounter {
    static int count = 0;
}
