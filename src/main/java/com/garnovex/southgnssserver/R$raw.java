/*
 * Holds the raw beep resource identifier, a compile-time constant.
 */
package com.garnovex.southgnssserver;

public final class R$raw {
    public static final int beep = 2131034112;
}
