/*
 * Holds one named int resource identifier as a compile-time constant.
 */
package com.garnovex.southgnssserver;

public final class R$integer {
    public static final int abc_max_action_buttons = 2131361792;
}
