/*
 * Empty interface that declares no methods and no behaviour of its own.
 */
package com.garnovex.basiccommon;

public interface MarkerInterface {
}
