/*
 * Process-wide settings shared through public static fields: theme, polling gates, request codes
 * and intent extra keys used between screens, delay values, plus helpers for pixel conversion,
 * SHA-1 hex digests and a default server list. Most fields are not final, so any code may reassign
 * them at runtime.
 */
package com.garnovex.gnss.customs;

import android.content.Context;

import com.garnovex.gnss.customwidget.NotificationHelper;
import com.garnovex.egstar.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ActivityConstants {
    public static int themeId = R.style.Theme_Originaltheme;
    public static String defaultDevice = "android_gpsdevice";
    private static String firstSha1 = null;
    /**
     * Converts dp to whole pixels by scaling with screen density and adding 0.5 before truncating:
     * 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    /**
     * Returns the SHA-1 of the text's bytes in the platform default charset as 40 uppercase hex
     * characters, or null if SHA-1 is unavailable, because the digest then stays null.
     */
    public static String sha1(String text) {
        byte[] digest = null;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(text.getBytes());
            digest = sha1.digest();
        } catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return bytesToHex(digest);
    }

    /**
     * Each byte becomes two uppercase hex digits, so {0x0A, 0xFF} gives "0AFF"; a null or empty
     * array returns null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            String hex = "";
            for (int i = 0; i < bytes.length; i++) {
                hex += String.format("%02X", bytes[i]);
            }
            return hex;
        } else {
            return null;
        }
    }

    public static NotificationHelper notificationHelper = new NotificationHelper();
    public static int pollIntervalMs = 300;
    /** Gates of the main screen's Bluetooth reconnect and network login polls. */
    public static boolean autoReconnectEnabled = true;
    public static boolean autoLoginEnabled = true;
    // States of a setting request while its replies come in
    public static final int STATE_WAITING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;
    /**
     * Reuses values 0 to 2 of the STATE codes and adds 3 for done, so the two sets cannot be told
     * apart by value alone.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_DONE = 3;
    public static String bluetoothNameExtra = "BlueEquiSelectItemName";
    public static String bluetoothAddressExtra = "BlueEquiSelectItemAddress";
    /**
     * Request codes 100 to 103, 500, 600 and 700 are all distinct, which lets a result handler
     * tell which started screen returned.
     */
    public static int bluetoothRequestCode = 500;
    public static int wifiRequestCode = 600;
    public static String wifiNameExtra = "WifiEquiSelectItem";
    public static String wifiAddressExtra = "WifiEquiSelectItemIndex";
    public static int languageRequestCode = 700;

    public static String languageChangedAction = "LanguageChanged";
    public static int equipmentTypeRequestCode = 100;
    public static String equipmentTypeExtra = "EquipmentTypeSelectIndex";
    public static int connectionTypeRequestCode = 101;
    public static String connectionTypeExtra = "ConnectionTypeSelectIndex";
    public static int templateSelectRequestCode = 102;
    public static int templateEditRequestCode = 103;

    public static String templateIdExtra = "TemplateSelectIndex";
    public static String templateNameExtra = "TemplateListData";
    public static String templateSourceExtra = "TemplateTitle";
    public static int maxDelay = 10000;

    public static int LONG_DELAY = 12000;

    public static int mediumDelay = 18000;
    public static int newDelay = 3000;
    public static int noSelection = -1;

    public static int typeNone = 0;
    public static int typeFirst = 1;
    public static int typeSecond = 2;
    /**
     * Builds a new list of four host:port entries on every call, so a caller may modify it without
     * affecting others.
     */
    public static ArrayList<String> getDefaultServers(){
        ArrayList<String> serverData = new ArrayList<String>();
        serverData.add("203.0.113.10:2010");
        serverData.add("203.0.113.11:2018");
        serverData.add("203.0.113.12:2010");
        serverData.add("caster.example:2010");
        return serverData;
    }

    public static boolean enabledFlag = true;
    public static int COUNT_DELAY = 62000;
}
