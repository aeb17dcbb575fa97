/*
 * Robolectric tests of the PPK point survey screen, opened from the main screen's Measure popup.
 * The first checks that Save is refused before any data and then checks the fields of the saved
 * .ppk record. The second adds a point code, resets the ConfigRegistry singleton and switches
 * projects twice, then looks for the code in the screen's code popup. The third checks that a save
 * after a project switch goes to the new project's file. collectAndSave is the shared step that
 * starts collection and saves.
 */
package com.garnovex.basic.mearsure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.garnovex.basic.tool.ToolCalculationTest;
import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.util.ConfigRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** PPK point survey (Measure popup) with the receiver stand-in connected. */
@RunWith(RobolectricTestRunner.class)
public class PpkSurveyTest {
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    /**
     * Save is refused before any epoch; Start takes the set number of epochs, one a second, and
     * Save appends the averaged point to the project's .ppk file with the receiver's fix data.
     */
    @Test
    public void collectsEpochsAndSavesThePointWithItsFixData() throws Exception {
        EGStarMainActivity main = standIn.fixedMain();
        SurveyPointTypePPKActivity ppk = (SurveyPointTypePPKActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPPKSurvey);
        assertEquals(ppk.getString(R.string.Measure_mode_short_ppk), ppk.getActionBar().getTitle());
        // Save starts hidden. performClick still calls its listener, which shows the no-data toast
        // checked next.
        assertEquals(View.GONE, ppk.findViewById(R.id.btnSave).getVisibility());
        ppk.findViewById(R.id.btnSave).performClick();
        assertEquals(ppk.getString(R.string.Measure_result_save_no_data_tips),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        collectAndSave(ppk);

        File file = new File(ProjectManager.getInstance().getProjectDir(), ProjectManager.getInstance().getProjectName() + ".ppk");
        List<String> lines = Files.readAllLines(file.toPath());
        // The last line is the record that was just appended, and its comma fields are read by
        // position. record[7] is expected to be the root of the sum of squares of two 0.008
        // values, about 0.0113.
        String[] record = lines.get(lines.size() - 1).split(",");
        assertEquals(30.5, Double.parseDouble(record[1]), 1e-8);
        assertEquals("4", record[6]);
        assertEquals(Math.hypot(0.008, 0.008), Double.parseDouble(record[7]), 1e-3);
        assertEquals(0.012, Double.parseDouble(record[8]), 1e-3);
        assertEquals("21", record[9]);
    }

    /** Codes saved on the code entry are still in the PPK code list after a restart and two project switches. */
    @Test
    public void savedCodesOutlastARestartAndTwoProjectSwitches() throws Exception {
        Activity codes = ToolCalculationTest.pagerEntry(0, 8);
        ((EditText) codes.findViewById(R.id.edtPointCode)).setText("KERB");
        codes.findViewById(R.id.btAdd).performClick();
        codes.finish();
        // a restart: the program reads its code library from its file again
        ReflectionHelpers.setStaticField(ConfigRegistry.class, "instance", null);
        EGStarMainActivity main = ProgramStart.mainScreen();
        // AsyncTasks now run at once on the calling thread, so the project switches below finish
        // before idling the main looper delivers their posted results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ProgramStart.newProject(main, "Kerbs");
        ProgramStart.openProject(main, "default");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("default", ProjectManager.getInstance().getProjectName());

        // The arrow opens a list popup. Its adapter items are gathered so that a failed check
        // prints every code that was offered.
        ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPPKSurvey).findViewById(R.id.ivArrow).performClick();
        ListAdapter offered = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView().getAdapter();
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < offered.getCount(); i++) items.add(offered.getItem(i));
        assertTrue(items.toString(), items.contains("KERB"));
    }

    /** After a switch to a new project, Save appends the point to the new project's .ppk file. */
    @Test
    public void savesThePointInTheProjectOpenNow() throws Exception {
        EGStarMainActivity main = standIn.fixedMain();
        ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPPKSurvey).finish();
        ProgramStart.newProject(main, "PpkSite");
        // Without the inline executor, the switch ends off the test thread. The loop polls for up
        // to 15 s, sleeping 50 ms and idling the main looper on each pass.
        long until = System.currentTimeMillis() + 15000;
        while (!"PpkSite".equals(ProjectManager.getInstance().getProjectName()) && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("PpkSite", ProjectManager.getInstance().getProjectName());

        Activity ppk = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPPKSurvey);
        collectAndSave(ppk);

        assertTrue(new File(ProjectManager.getInstance().getProjectDir(), "PpkSite.ppk").exists());
    }

    /** Start, then, once the set epochs are in and Save shows, Save. */
    private static void collectAndSave(Activity ppk) {
        ppk.findViewById(R.id.btnStartCollect).performClick();
        long end = System.currentTimeMillis() + 30000;
        while (ppk.findViewById(R.id.btnSave).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ReceiverConnection.waitFor(() -> false, 100);
        }
        // Save is clicked even if the limit ran out. A missing point then shows up in the caller's
        // checks.
        ppk.findViewById(R.id.btnSave).performClick();
    }
}
