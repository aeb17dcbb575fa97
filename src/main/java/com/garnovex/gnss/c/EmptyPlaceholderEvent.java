/*
 * Fieldless event type; posting it signals by class alone, without payload.
 */
package com.garnovex.gnss.c;

public class EmptyPlaceholderEvent { }
