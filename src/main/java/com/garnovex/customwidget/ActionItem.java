package com.garnovex.customwidget;

import android.graphics.drawable.Drawable;

/**
 * One entry of an ActionPopupWindow: its title, icon and action id, and whether picking it leaves
 * the popup open.
 */
public class ActionItem {
    private final int actionId;
    private final String title;
    private final Drawable icon;
    private final boolean sticky;

    public ActionItem(int actionId, String title, Drawable icon, boolean sticky) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
        this.sticky = sticky;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSticky() {
        return sticky;
    }
}
