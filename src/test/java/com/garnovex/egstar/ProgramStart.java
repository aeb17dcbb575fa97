package com.garnovex.egstar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.project.NewProjectTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * Clicks a toolbar entry of the main screen, an entry of its popup that drops down a submenu,
     * then the submenu's entry; returns the started screen.
     */
    public static Activity fromSubmenu(EGStarMainActivity main, int toolbarId, int entryId, int subEntryId) {
        main.findViewById(toolbarId).performClick();
        Activity popup = follow(main);
        popup.findViewById(entryId).performClick();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(subEntryId).performClick();
        return follow(popup);
    }

    /** Project popup → New project: the name typed, OK; returns the new-project screen. */
    public static Activity newProject(EGStarMainActivity main, String name) {
        Activity screen = fromPopup(main, R.id.layoutMainUIToolBarProject, R.id.tvPopupMenuItemNewProject);
        ((EditText) screen.findViewById(R.id.edtProjectName)).setText(name);
        screen.findViewById(R.id.btnSure).performClick();
        return screen;
    }

    /**
     * Project popup → Open project: the named project's row, OK; the project opens on a worker
     * thread, then its message reaches the running main screen (a single task). Returns the
     * project list screen.
     */
    public static Activity openProject(EGStarMainActivity main, String name) throws InterruptedException {
        Activity list = fromPopup(main, R.id.layoutMainUIToolBarProject, R.id.tvPopupMenuItemOpenProject);
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.listViewtrajectorymanager);
        int row = NewProjectTest.rowOf(rows, name);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        // the screens started before stay among the started ones (shared by all screens): dropped,
        // so that the main screen's next start is the project's message
        while (shadowOf(list).getNextStartedActivity() != null) {
        }
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (!isMainScreen(shadowOf(list).peekNextStartedActivity()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(isMainScreen(shadowOf(list).peekNextStartedActivity()));
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(list).getNextStartedActivity()));
        return list;
    }

    private static boolean isMainScreen(Intent started) {
        return started != null && EGStarMainActivity.class.getName().equals(started.getComponent().getClassName());
    }

    /** A finger tap on the view at x, y of its own coordinates: down, then up 10 ms later. */
    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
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
