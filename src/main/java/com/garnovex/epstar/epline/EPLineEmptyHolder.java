/*
 * Declares a package-private holder type with no fields or methods.
 */
package com.garnovex.epstar.epline;

class EPLineEmptyHolder{
}
