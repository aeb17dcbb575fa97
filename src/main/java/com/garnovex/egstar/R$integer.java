package com.garnovex.egstar;

/**
 * This ID is written in decimal: 2131361792 is 0x7f0a0000, that is package 0x7f, type 0x0a, entry
 * 0.
 */
public final class R$integer {
    public static final int abc_max_action_buttons = 2131361792;
}
