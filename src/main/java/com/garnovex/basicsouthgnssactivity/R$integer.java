/*
 * Holds the single integer-resource identifier abc_max_action_buttons as a compile-time constant.
 */
package com.garnovex.basicsouthgnssactivity;

public final class R$integer {
    public static final int abc_max_action_buttons = 2131361792;
}
