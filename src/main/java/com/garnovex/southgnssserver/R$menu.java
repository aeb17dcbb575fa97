/*
 * Holds int identifiers for menu resources, passed to a MenuInflater. They are compile-time
 * constants, inlined into callers.
 */
package com.garnovex.southgnssserver;

public final class R$menu {
    public static final int gnss_menu = 2131623936;
    public static final int main_menu = 2131623937;
    public static final int main_menu_more = 2131623938;
    public static final int main_menu_no_connect = 2131623939;
    public static final int setting_net_config_menu = 2131623942;
    public static final int wifi_menu = 2131623956;
}
