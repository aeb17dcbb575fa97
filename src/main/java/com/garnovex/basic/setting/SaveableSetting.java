package com.garnovex.basic.setting;

/**
 * A settings page that writes its values back when its host asks (on leaving or confirming);
 * false means the values were not valid and nothing was saved.
 */
public interface SaveableSetting {
    boolean save();
}
