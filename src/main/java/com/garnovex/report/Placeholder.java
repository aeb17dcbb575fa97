/*
 * An empty package-private class with no members or behavior.
 */
package com.garnovex.report;

class Placeholder
{
}
