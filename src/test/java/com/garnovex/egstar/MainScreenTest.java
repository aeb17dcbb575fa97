/*
 * Drives the program's main screen under Robolectric the way a user would: the splash guide leads
 * to it, each toolbar popup reaches an entry screen, the UI setting switches between the classic
 * toolbar layout and the pager layout, Back asks before exiting, and a typed central meridian is
 * checked against a receiver's positions. Each step builds the activity that the previous screen
 * started, read from that screen's shadow queue of started intents, often through the ProgramStart
 * helpers. A freshly built main screen shows the last chosen layout, so the layout tests end by
 * choosing classic again.
 */
package com.garnovex.egstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.view.View;

import com.garnovex.basic.project.ProjectPageManageListActivity;
import com.garnovex.basic.project.SurveyMearsurePointManagerPageActivity;
import com.garnovex.basic.setting.SettingPageManageActivity;
import com.garnovex.basic.tool.ToolCalculateIndirectSurveyActivity;
import com.garnovex.basic.user.UserPageManageRegisterActivity;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.about.AboutPopupMenuActivity;
import com.garnovex.egstar.configure.ConfigurePopupMenuActivity;
import com.garnovex.egstar.input.InputPopupMenuActivity;
import com.garnovex.egstar.measure.MeasurePopupMenuActivity;
import com.garnovex.egstar.project.ProjectPopupMenuActivity;
import com.garnovex.egstar.tools.ExportPlaneCoordinateResultFileActivity;
import com.garnovex.egstar.tools.ToolsPopupMenuActivity;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.location.PositionTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit applies this rule around every test in the class; the meridian test hands its receiver
     * field to ReceiverConnection.connect.
     */
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    /**
     * getNextStartedActivity removes the intent from the activity's queue, so a second call
     * returns the following start; the assertion fails the test when nothing was started instead
     * of letting a null reach getComponent.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    /**
     * The splash built fresh must show its guide layout; Skip must start the main screen and also
     * finish the splash, so Back cannot return to the guide.
     */
    @Test
    public void afterAVersionChangeTheGuideShowsAndSkipOpensTheMainScreen() {
        // setup() runs the full create, start, resume and make-visible sequence, so the views are
        // inflated and clickable.
        EGStarSplash splash = Robolectric.buildActivity(EGStarSplash.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layoutGuidePage).getVisibility());
        splash.findViewById(R.id.btnSkip).performClick();
        assertEquals(EGStarMainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachPopupOpensFromTheToolbarAndStartsAnEntry() {
        EGStarMainActivity main = Robolectric.buildActivity(EGStarMainActivity.class).setup().get();
        // The four arrays are parallel: index i gives the toolbar view, the popup it must start,
        // the popup entry to click and the screen that entry must start. For example, i = 3 clicks
        // Measure, expects MeasurePopupMenuActivity, clicks Point survey and expects
        // EGStarSurveyMapActivity.
        int[] toolbar = { R.id.layoutMainUIToolBarProject, R.id.layoutMainUIToolBarInput, R.id.layoutMainUIToolBarConfigure,
                R.id.layoutMainUIToolBarMeasure, R.id.layoutMainUIToolBarTools, R.id.layoutMainUIToolBarAbout };
        Class<?>[] popups = { ProjectPopupMenuActivity.class, InputPopupMenuActivity.class, ConfigurePopupMenuActivity.class,
                MeasurePopupMenuActivity.class, ToolsPopupMenuActivity.class, AboutPopupMenuActivity.class };
        int[] entry = { R.id.tvPopupMenuItemOpenProject, R.id.tvPopupMenuItemCoordinateManager, R.id.tvPopupMenuItemProjectSetting,
                R.id.tvPopupMenuItemPointSurvey, R.id.tvPopupMenuItemDataPostProcessing, R.id.tvPopupMenuItemAppRegister };
        Class<?>[] target = { ProjectPageManageListActivity.class, SurveyMearsurePointManagerPageActivity.class,
                SettingPageManageActivity.class, EGStarSurveyMapActivity.class, ExportPlaneCoordinateResultFileActivity.class,
                UserPageManageRegisterActivity.class };
        for (int i = 0; i < toolbar.length; i++) {
            main.findViewById(toolbar[i]).performClick();
            // Reading the intent also removes it from main's queue, so the next pass reads only
            // the next popup's start.
            Intent popupIntent = shadowOf(main).getNextStartedActivity();
            assertEquals(popups[i].getName(), popupIntent.getComponent().getClassName());
            // The popup is built with the very intent main sent, so its extras reach it as in a
            // real start; asSubclass narrows Class<?> to what buildActivity accepts.
            Activity popup = Robolectric.buildActivity(popups[i].asSubclass(Activity.class), popupIntent).setup().get();
            popup.findViewById(entry[i]).performClick();
            assertEquals(target[i].getName(), started(popup));
        }
    }

    /**
     * The classic layout has no view pager; the pager layout is recognised by its bottom radio
     * group.
     */
    @Test
    public void switchingTheUiModeShowsThePagerWhoseEntriesStartTheirScreens() {
        EGStarMainActivity main = Robolectric.buildActivity(EGStarMainActivity.class).setup().get();
        assertNull(main.findViewById(R.id.viewPager));
        // clickMenuItem sends the item to the activity's options-menu handling, as a tap on the
        // overflow entry would.
        shadowOf(main).clickMenuItem(R.id.itemUiSetting);
        Intent configure = shadowOf(main).getNextStartedActivity();
        assertEquals(UIConfigureActivity.class.getName(), configure.getComponent().getClassName());
        UIConfigureActivity ui = Robolectric.buildActivity(UIConfigureActivity.class, configure).setup().get();
        ui.findViewById(R.id.radioUiPager).performClick();
        // Choosing a layout must close the setting screen at once, with no separate confirm.
        assertTrue(ui.isFinishing());

        // A new main screen built after the setting finished shows the pager, so the choice is
        // kept beyond the finished setting screen.
        EGStarMainActivity pager = Robolectric.buildActivity(EGStarMainActivity.class).setup().get();
        assertNotNull(pager.findViewById(R.id.radioGroupMainBottomButton));
        // the tools page's "Indirect survey" entry
        pager.dispatchMenuAction(3, 5);
        assertEquals(ToolCalculateIndirectSurveyActivity.class.getName(), started(pager));
        // back to the classic main screen, which the other tests start from
        shadowOf(pager).clickMenuItem(R.id.itemUiSetting);
        // The explicit type argument only sets follow's return type; this choice is not asserted
        // on, it just restores the classic layout.
        ProgramStart.<UIConfigureActivity>follow(pager).findViewById(R.id.radioUiClassic).performClick();
    }

    @Test
    public void backAsksBeforeExitingAndStatus110ClosesTheProject() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        // onKeyDown is called directly rather than through key dispatch, so only the activity's
        // own Back handling is exercised.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        // The question dialog's message view must hold the exit title string, and main must still
        // be running while it waits for an answer.
        assertEquals(main.getString(R.string.titleExit),
                ((TextView) question.findViewById(R.id.message)).getText().toString());
        assertFalse(main.isFinishing());

        // what a screen sends back to the main screen to close the project and leave
        Intent leave = new Intent(main, EGStarMainActivity.class)
                .putExtra(ControlDataSourceGlobalUtil.mainUiDoSomeThingTypeKey, 110);
        // A second main screen gets the intent through newIntent; with the type key set to 110 it
        // must finish itself and leave ProjectManager with no open project.
        assertTrue(Robolectric.buildActivity(EGStarMainActivity.class).setup().newIntent(leave).get().isFinishing());
        assertFalse(ProjectManager.getInstance().isProjectOpen());
    }

    /**
     * Main screen menu → UI setting → a layout: the choice returns to the main screen that started
     * the setting (as the platform hands it back when that screen comes to the front again); returns
     * that screen once it has recreated itself.
     */
    private static EGStarMainActivity uiSetting(ActivityController<EGStarMainActivity> controller, int radioId) {
        EGStarMainActivity main = controller.get();
        shadowOf(main).clickMenuItem(R.id.itemUiSetting);
        // The setting must be started for a result with request code 1001; a plain start would
        // give a different code here.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        // Stopping main while the setting is in front follows the platform's lifecycle, so the
        // result below arrives to a restarted screen.
        controller.pause().stop();
        UIConfigureActivity ui = ProgramStart.follow(main, started.intent);
        ui.findViewById(radioId).performClick();
        assertTrue(ui.isFinishing());
        // Restart, then the result, then resume is the platform's order: onActivityResult comes
        // after onStart and before onResume.
        controller.restart();
        // receiveResult looks up the request code by the exact intent that was started, so
        // started.intent must be passed, not a copy.
        shadowOf(main).receiveResult(started.intent, shadowOf(ui).getResultCode(), shadowOf(ui).getResultIntent());
        controller.resume();
        // The recreation is posted, so the looper is idled until the controller holds a different
        // instance, at most 100 rounds; the assertion after it catches a screen that never
        // recreated.
        for (int i = 0; i < 100 && controller.get() == main; i++) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(main.isDestroyed());
        return controller.get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void uiSettingRebuildsTheMainScreenThatStartedIt() {
        // the main screen as ProgramStart.mainScreen() starts it, kept with its controller to see it recreate
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The controller is kept, unlike in ProgramStart.mainScreen(), because uiSetting needs it
        // to drive the lifecycle and to see the recreated instance.
        ActivityController<EGStarMainActivity> controller = Robolectric.buildActivity(EGStarMainActivity.class).setup();
        assertNotNull(controller.get().findViewById(R.id.layoutMainUIToolBarProject));

        EGStarMainActivity pager = uiSetting(controller, R.id.radioUiPager);
        // The pager layout has the bottom radio group and no classic toolbar; after the second
        // switch it is the other way round.
        assertNotNull(pager.findViewById(R.id.radioGroupMainBottomButton));
        assertNull(pager.findViewById(R.id.layoutMainUIToolBarProject));

        // back to the classic main screen, which the other tests start from
        EGStarMainActivity classic = uiSetting(controller, R.id.radioUiClassic);
        assertNotNull(classic.findViewById(R.id.layoutMainUIToolBarProject));
        assertNull(classic.findViewById(R.id.radioGroupMainBottomButton));
    }

    /** The messages of the central-meridian tips showing among these dialogs. */
    private static List<String> meridianTips(List<Dialog> dialogs) {
        List<String> tips = new ArrayList<>();
        for (Dialog dialog : dialogs) {
            TextView message = dialog.findViewById(R.id.message);
            // A dialog counts only while it is showing, has a message view and its text begins
            // with the tip title string; dialogs without that view are skipped without error.
            if (dialog.isShowing() && message != null && message.getText().toString()
                    .startsWith(dialog.getContext().getString(R.string.titleProgramCoordSystemProjOne))) {
                tips.add(message.getText().toString());
            }
        }
        return tips;
    }

    /**
     * Main menu → Coordinate system → Modify: the projection's central meridian typed, OK, applied;
     * back on the main screen (stopped meanwhile, as the platform does, and handed a result only if
     * it asked for one), until its poll has checked the applied system and the next positions came
     * in; returns the central-meridian tips shown since the menu.
     */
    private static List<String> meridianTyped(ActivityController<EGStarMainActivity> controller, String meridian) {
        EGStarMainActivity main = controller.get();
        // The count of dialogs shown so far is taken first, so only tips shown from this call on
        // are returned.
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(main).clickMenuItem(R.id.itemCoordinateSystem);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Main is stopped while the coordinate-system screens are in front, as the platform would
        // do.
        controller.pause().stop();
        Activity properties = ProgramStart.follow(main, started.intent);
        properties.findViewById(R.id.BtProjectModifyProperse).performClick();
        Activity modify = ProgramStart.follow(properties);
        modify.findViewById(R.id.LayoutProjectModeSetting).performClick();
        // peek leaves the intent in the queue so follow(modify) can still start it; the kept copy
        // lets the result go back under the matching intent.
        Intent modeIntent = shadowOf(modify).peekNextStartedActivity();
        Activity mode = ProgramStart.follow(modify);
        ((EditText) mode.findViewById(R.id.layoutProjectiveModeTm).findViewById(R.id.EditTextValue_2)).setText(meridian);
        mode.findViewById(R.id.btComplete).performClick();
        // The mode screen's result is handed to modify by hand, because the lifecycle here is
        // driven step by step rather than by a real activity stack.
        shadowOf(modify).receiveResult(modeIntent, Activity.RESULT_OK, shadowOf(mode).getResultIntent());
        modify.findViewById(R.id.btcoorsyssure).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        controller.restart();
        // A negative request code means the properties screen was started without asking for a
        // result, so none is delivered.
        if (started.requestCode >= 0) {
            shadowOf(main).receiveResult(started.intent, shadowOf(properties).getResultCode(), shadowOf(properties).getResultIntent());
        }
        controller.resume();
        // The position time before resuming is recorded, so the wait below needs positions newer
        // than it by more than 1000 in getFixTime's units, together with the stake-out check flag
        // cleared.
        long since = PositionTracker.getInstance().getFixTime();
        ReceiverConnection.waitFor(() -> !StakeoutCheck.getInstance().isChecked()
                && PositionTracker.getInstance().getFixTime() > since + 1000, 30000);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        return meridianTips(dialogs.subList(shown, dialogs.size()));
    }

    /**
     * Receiver at 30.5 / 114.25 in the default system (meridian 114): no tip after connect; the
     * central meridian typed 6° away in the main menu's Coordinate system, back on the main screen
     * one tip names it after the next positions; back at 114, no tip.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void coordinateSystemFromTheMenuTipsTheTypedMeridianWhenTheReceiverIsOutside() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<EGStarMainActivity> controller = Robolectric.buildActivity(EGStarMainActivity.class).setup();
        // The receiver is connected to this controller's screen, and the test waits for a valid
        // position before anything is checked.
        ReceiverConnection.connect(controller.get(), standIn.receiver);
        ReceiverConnection.waitFor(() -> PositionTracker.getInstance().isFixValid(), 15000);
        // With the default system, no tip at all may have appeared by now.
        assertEquals(0, meridianTips(ShadowDialog.getShownDialogs()).size());

        List<String> tips = meridianTyped(controller, "120");
        // The list itself is the failure message, so a wrong count shows every tip text.
        assertEquals(tips.toString(), 1, tips.size());
        // The tip must show the typed meridian in degrees, minutes and tenths of seconds.
        assertTrue(tips.get(0), tips.get(0).contains("120°00′00.0″"));
        // Each call counts only the dialogs shown since its own start, so the earlier 120 tip is
        // not counted again.
        assertEquals(0, meridianTyped(controller, "114").size());
    }
}
