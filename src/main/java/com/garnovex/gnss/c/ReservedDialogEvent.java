/*
 * Has no fields or methods, so its class is the only thing a receiver can inspect.
 */
package com.garnovex.gnss.c;

public class ReservedDialogEvent {
}
