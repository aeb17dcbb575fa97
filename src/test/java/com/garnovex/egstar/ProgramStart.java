package com.garnovex.egstar;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** Test helper: reaches screens the way a user does, from the main screen that the launcher opens. */
public final class ProgramStart {

    private ProgramStart() {
    }

    /**
     * The main screen as the program starts it on a device with its storage mounted: assets
     * copied, the "default" project created and open.
     */
    public static EGStarMainActivity mainScreen() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(EGStarMainActivity.class).setup().get();
    }

    /** Clicks a toolbar entry of the main screen, then an entry of the popup it opens; returns the started screen. */
    public static Activity fromPopup(EGStarMainActivity main, int toolbarId, int entryId) {
        main.findViewById(toolbarId).performClick();
        Activity popup = follow(main);
        popup.findViewById(entryId).performClick();
        return follow(popup);
    }

    /** Starts (create, start, resume) the screen that {@code from} started last, with its intent. */
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        return follow(from, next);
    }

    /** Starts (create, start, resume) a screen with the intent {@code from} started it with. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Intent next) {
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
