package com.garnovex.gnss.customs;

import android.content.Context;
import android.nfc.NdefRecord;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Turns receiver keywords (work modes, datalinks, solution names...) into the text of the string
 * resource of the same name, and remembers each translation so a shown text can be turned back
 * into its keyword. Also holds the NFC tag helpers of the connect screens.
 */
public class ResourceTranslator {
    private static volatile ResourceTranslator instance = null;
    private Context context = null;
    private final HashMap<String, String> cache = new HashMap<String, String>();

    public static ResourceTranslator getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceTranslator.class) {
                if (instance == null) {
                    instance = new ResourceTranslator();
                }
            }
        }
        if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Returns the keyword itself when no string resource has its name.
     */
    public String translate(String key) {
        if (key == null || key.isEmpty() || context == null) {
            return key;
        }
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (id == 0) {
            return key;
        }
        String text = context.getString(id);
        cache.put(text, key);
        return text;
    }

    /**
     * The keyword a translated text was made from, or the text when it was not translated.
     */
    public String getCachedTranslation(String text) {
        String key = cache.get(text);
        return key == null ? text : key;
    }

    public void clearCache() {
        cache.clear();
    }

    public static ArrayList<String> removeDuplicates(ArrayList<String> list) {
        ArrayList<String> result = new ArrayList<String>();
        for (String item : list) {
            if (!result.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * "414243" becomes "ABC"; each pair of hex digits is one character.
     */
    public static String hexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    /**
     * An NFC Forum text record: status byte (encoding flag and language length), language code,
     * text.
     */
    public static NdefRecord createTextRecord(String text, Locale locale, boolean encodeInUtf8) {
        byte[] langBytes = locale.getLanguage().getBytes(Charset.forName("US-ASCII"));
        byte[] textBytes = text.getBytes(Charset.forName(encodeInUtf8 ? "UTF-8" : "UTF-16"));
        byte[] data = new byte[1 + langBytes.length + textBytes.length];
        data[0] = (byte) ((encodeInUtf8 ? 0 : 0x80) + langBytes.length);
        System.arraycopy(langBytes, 0, data, 1, langBytes.length);
        System.arraycopy(textBytes, 0, data, 1 + langBytes.length, textBytes.length);
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], data);
    }
}
