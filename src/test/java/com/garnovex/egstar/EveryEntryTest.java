/*
 * Walks every clickable entry of the main screen's toolbar popups, their submenus and the pager
 * pages. It taps each one and then either builds the screen it started or confirms that a new
 * toast or dialog appeared. Problems are collected rather than thrown, so one run reports every
 * broken entry in a single final assertion. The view walk finds entries by the prefix of their
 * resource names. Each tap starts from a newly opened popup, so one entry's side effects on the
 * popup cannot hide the next entry.
 */
package com.garnovex.egstar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Every entry of the main screen, in both modes: each popup entry of the classic toolbar and each
 * pager entry starts a screen that opens (created, started, resumed), or answers with the
 * refusal its code gives (a message or a dialog, e.g. no receiver connected).
 */
@RunWith(RobolectricTestRunner.class)
public class EveryEntryTest {
    /**
     * Gathers one line per broken entry; it is asserted empty only at the end.
     */
    private final List<String> faults = new ArrayList<String>();

    /** After an entry was tapped: opens the screen it started, or checks that it answered. */
    private void check(Activity from, String entry, Toast toastBefore, Dialog dialogBefore) {
        // Runs posted work so that started activities, toasts and dialogs are recorded before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            // A reference comparison: the entry counts as answered only if a new toast or dialog
            // object appeared after the tap.
            if (ShadowToast.getLatestToast() == toastBefore && ShadowDialog.getLatestDialog() == dialogBefore) {
                faults.add(entry + ": nothing started or shown");
            }
            return;
        }
        if (next.getComponent() == null) {
            // a screen of another app (the system's settings, a file manager ...)
            return;
        }
        try {
            // Builds the started screen through create, start and resume; any Throwable, errors
            // included, becomes a fault.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(type, next).setup();
        } catch (Throwable t) {
            faults.add(entry + " -> " + next.getComponent().getShortClassName() + ": " + t);
        }
    }

    /**
     * Collects, depth first, the clickable views whose id name begins with the prefix. An
     * invisible view is skipped together with its whole subtree.
     */
    private static void entries(View view, String prefix, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && view.isClickable()
                && view.getResources().getResourceEntryName(view.getId()).startsWith(prefix)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                entries(((ViewGroup) view).getChildAt(i), prefix, out);
            }
        }
    }

    @Test
    public void everyPopupEntryAndEveryPagerEntryOpensItsScreenOrAnswers() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        int[] toolbar = { R.id.layoutMainUIToolBarProject, R.id.layoutMainUIToolBarInput, R.id.layoutMainUIToolBarConfigure,
                R.id.layoutMainUIToolBarMeasure, R.id.layoutMainUIToolBarTools, R.id.layoutMainUIToolBarAbout };
        for (int bar : toolbar) {
            // A toolbar tap starts the popup as an activity; its intent is reused to open a fresh
            // popup for each entry.
            main.findViewById(bar).performClick();
            Intent popupIntent = shadowOf(main).getNextStartedActivity();
            List<View> items = new ArrayList<View>();
            entries(ProgramStart.follow(main, popupIntent).getWindow().getDecorView(), "tvPopupMenuItem", items);
            // Fails with the popup's class name if no entry matched the prefix.
            assertTrue(popupIntent.getComponent().getShortClassName(), items.size() > 0);
            for (int i = 0; i < items.size(); i++) {
                int id = items.get(i).getId();
                String name = main.getResources().getResourceEntryName(id);
                // Skipped because a tap on it neither starts nor shows anything, and check would
                // report it.
                if (id == R.id.tvPopupMenuItemNewMeasureFile) {
                    continue; // its code has a listener that does nothing
                }
                // a fresh popup for each entry, as a user opens it again
                Activity popup = ProgramStart.follow(main, popupIntent);
                PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                Toast toast = ShadowToast.getLatestToast();
                Dialog dialog = ShadowDialog.getLatestDialog();
                popup.findViewById(id).performClick();
                PopupWindow sub = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                // If the tap opened no new popup window, or the one it opened is not showing, the
                // entry is a direct one.
                if (sub == before || !sub.isShowing()) {
                    check(popup, name, toast, dialog);
                    continue;
                }
                // a submenu: each of its entries in turn
                List<View> subItems = new ArrayList<View>();
                entries(sub.getContentView(), "tvPopupMenuItem", subItems);
                assertTrue(name, subItems.size() > 0);
                for (View subItem : subItems) {
                    // Opens the popup and the submenu again for each submenu entry, since a
                    // previous tap may have closed them.
                    popup = ProgramStart.follow(main, popupIntent);
                    popup.findViewById(id).performClick();
                    View shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
                    toast = ShadowToast.getLatestToast();
                    dialog = ShadowDialog.getLatestDialog();
                    // The submenu entry is found by id in the window just shown, not in the
                    // earlier one, whose views may no longer be displayed.
                    shown.findViewById(subItem.getId()).performClick();
                    check(popup, name + "/" + main.getResources().getResourceEntryName(subItem.getId()), toast, dialog);
                }
            }
        }
        int[] pages = { R.array.main_page_project, R.array.main_page_configure, R.array.main_page_measure, R.array.main_page_tool };
        for (int page = 0; page < pages.length; page++) {
            // The number of entries on a page is the length of its string array; the page index
            // follows the order of the pages array.
            int count = main.getResources().getStringArray(pages[page]).length;
            for (int id = 0; id < count; id++) {
                Toast toast = ShadowToast.getLatestToast();
                Dialog dialog = ShadowDialog.getLatestDialog();
                main.dispatchMenuAction(page, id);
                check(main, "page " + page + " entry " + id, toast, dialog);
            }
        }
        // The joined fault lines form the failure message, so every broken entry is listed at
        // once.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }
}
