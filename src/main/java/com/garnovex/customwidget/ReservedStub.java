/*
 * Empty package-private class with no members or behavior.
 */
package com.garnovex.customwidget;

class ReservedStub {
}
