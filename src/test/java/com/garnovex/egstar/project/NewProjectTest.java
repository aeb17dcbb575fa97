package com.garnovex.egstar.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.config.ProjectManager;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.egstar.EGStarApplication;
import com.garnovex.egstar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Project popup's "new project" screen creates and opens a project, its template picker lists
 * the projects and a picked one seeds the next project; an empty name is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProjectTest {

    @Before
    public void mountStorageAndStartApp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // what the main screen does first
        EGStarApplication.initialize(RuntimeEnvironment.getApplication());
    }

    private static Activity create(String name) {
        Activity screen = Robolectric.buildActivity(NewProjectActivity.class, new Intent()).setup().get();
        ((EditText) screen.findViewById(R.id.edtProjectName)).setText(name);
        screen.findViewById(R.id.btnSure).performClick();
        return screen;
    }

    private static List<String> listedNames() throws InterruptedException {
        // the scan runs as an AsyncTask; its result comes back on the main looper
        for (int i = 0; i < 100 && AppSession.getInstance().layerManager.getItems().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < AppSession.getInstance().layerManager.getItems().size(); i++)
            names.add(AppSession.getInstance().layerManager.getItems().get(i).getDisplayName());
        return names;
    }

    @Test
    public void newProjectIsCreatedListedAndUsedAsTemplate() throws InterruptedException {
        create("Road1");
        NewProjectActivity screen = (NewProjectActivity) create("Road2");
        File dir = new File(ProjectManager.getInstance().getProjectDataPath(), "Road1");
        assertTrue(dir.isDirectory());
        assertTrue(new File(dir, "Road1.gp").isFile());
        assertEquals("Road2", ProjectManager.getInstance().getProjectName());

        // the template picker lists the projects; the current one heads the list
        screen.findViewById(R.id.layoutSelectApplyProject).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SelectApplyProjectListActivity list = Robolectric.buildActivity(SelectApplyProjectListActivity.class, pick).setup().get();
        List<String> names = listedNames();
        assertTrue(names.toString(), names.contains("Road1"));
        assertFalse(names.contains("Road2"));

        list.onItemClick(null, null, names.indexOf("Road1"), 0);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Road1", ((TextView) screen.findViewById(R.id.tvApplyProject)).getText().toString());
        ((CheckBox) screen.findViewById(R.id.CheckBoxUseProject)).setChecked(true);
        ((EditText) screen.findViewById(R.id.edtProjectName)).setText("Road3");
        screen.findViewById(R.id.btnSure).performClick();
        assertEquals("Road3", ProjectManager.getInstance().getProjectName());
        assertTrue(new File(ProjectManager.getInstance().getProjectDataPath(), "Road3/Road3.gp").isFile());
    }

    @Test
    public void emptyNameIsRefused() {
        Activity screen = Robolectric.buildActivity(NewProjectActivity.class, new Intent()).setup().get();
        File data = new File(ProjectManager.getInstance().getProjectDataPath());
        int before = data.list().length;
        ((EditText) screen.findViewById(R.id.edtProjectName)).setText("  ");
        screen.findViewById(R.id.btnSure).performClick();
        assertEquals(screen.getString(R.string.ProgramItemNewProjectNoNameTips), ShadowToast.getTextOfLatestToast());
        assertEquals(before, data.list().length);
        assertFalse(screen.isFinishing());
    }
}
