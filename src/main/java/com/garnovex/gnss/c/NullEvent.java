/*
 * Holds no fields, so a subscriber learns only that one arrived.
 */
package com.garnovex.gnss.c;

public class NullEvent { }
