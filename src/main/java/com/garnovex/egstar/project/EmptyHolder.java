/*
 * Package-private class with no fields, methods or declared constructor.
 */
package com.garnovex.egstar.project;

class EmptyHolder {}
