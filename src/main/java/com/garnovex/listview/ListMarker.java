/*
 * Empty marker interface; implementing it adds no methods to honour.
 */
package com.garnovex.listview;

public interface ListMarker {
}
