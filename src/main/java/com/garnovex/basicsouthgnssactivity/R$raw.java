/*
 * Maps raw resource names to int IDs for calls such as Resources.openRawResource. All of them
 * share 0x7F05; for example, beep is 0x7F050000.
 */
package com.garnovex.basicsouthgnssactivity;

public final class R$raw {
    public static final int beep = 2131034112;
    public static final int gpsstatus0 = 2131034113;
    public static final int gpsstatus1 = 2131034114;
    public static final int gpsstatus2 = 2131034115;
    public static final int gpsstatus3 = 2131034116;
    public static final int gpsstatus4 = 2131034117;
    public static final int savedone = 2131034118;
}
