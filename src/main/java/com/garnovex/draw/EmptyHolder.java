/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garnovex.draw;

class EmptyHolder
{
}
