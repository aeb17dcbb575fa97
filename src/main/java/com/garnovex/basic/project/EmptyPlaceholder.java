/*
 * Package-private class with no fields, constructors or methods declared.
 */
package com.garnovex.basic.project;

class EmptyPlaceholder {
}
