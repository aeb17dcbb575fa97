/*
 * A package-private class with no fields or methods.
 */
package com.garnovex.basic.project;

class ProjectUnusedStubOne
{
}
