/*
 * Maps menu names to int IDs that are passed to a MenuInflater. Every ID shares the upper half
 * 0x7F0E; for example, gnss_menu, 2131623936, is 0x7F0E0000.
 */
package com.garnovex.basicsouthgnssactivity;

public final class R$menu {
    public static final int gnss_menu = 2131623936;
    public static final int main_menu = 2131623937;
    public static final int main_menu_more = 2131623938;
    public static final int main_menu_no_connect = 2131623939;
    public static final int menu_navigation = 2131623940;
    public static final int menu_qcode_share = 2131623941;
    public static final int setting_net_config_menu = 2131623942;
    public static final int template_title_menu_complete = 2131623943;
    public static final int template_title_menu_import = 2131623944;
    /**
     * The entry index steps from 8 to 11 here and from 15 to 20 at wifi_menu, so no ID can be
     * counted from its neighbour.
     */
    public static final int template_title_menu_refresh = 2131623947;
    public static final int template_title_menu_save = 2131623948;
    public static final int template_title_menu_setting = 2131623949;
    public static final int template_title_menu_setting_and_detail = 2131623950;
    public static final int template_title_menu_share = 2131623951;
    public static final int wifi_menu = 2131623956;
}
