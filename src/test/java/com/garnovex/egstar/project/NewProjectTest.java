package com.garnovex.egstar.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basic.project.ProjectPageManageListActivity;
import com.garnovex.basic.setting.SettingPageManageActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.basic.project.ProgramCurrentInfoActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Project popup: "New project" creates and opens a project (an empty name is refused), "Open
 * project" lists the projects, shows the current one's properties and opens the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProjectTest {

    private EGStarMainActivity main;

    @Before
    public void startProgram() {
        main = ProgramStart.mainScreen();
        // the main screen's receiver poll runs on its own; the project screens' tasks run in line
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The project stays open in the program between tests: the others start in "default". */
    @After
    public void reopenDefault() {
        ProjectManager.getInstance().openProject("default");
    }

    static ListView rows(Activity list) {
        ShadowLooper.idleMainLooper();
        return (ListView) list.findViewById(R.id.listViewtrajectorymanager);
    }

    /** The row of the project list that shows this project name, or -1. */
    public static int rowOf(ListView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            TextView text = rows.getAdapter().getView(i, null, rows).findViewById(R.id.textProgramName);
            if (name.equals(text.getText().toString())) return i;
        }
        return -1;
    }

    /** Configure popup → "Project settings", antenna page: the height shown, then this one typed, OK. */
    private String antennaHeight(String typed) {
        SettingPageManageActivity settings = (SettingPageManageActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemProjectSetting);
        ShadowLooper.idleMainLooper();
        EditText height = settings.findViewById(R.id.edtAntennaHeight);
        String shown = height.getText().toString();
        height.setText(typed);
        settings.findViewById(R.id.btnSure).performClick();
        return shown;
    }

    private static String projectConfig(String project) throws Exception {
        return new String(Files.readAllBytes(new File(ProjectManager.getInstance().getProjectDataPath(),
                project + "/Config/ProjectConfig.xml").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aSettingChangedRightAfterCreatingAProjectIsThatProjects() throws Exception {
        antennaHeight("1.5");
        ProgramStart.newProject(main, "Road2");
        // the new project starts from its own settings, not the open project's
        assertEquals("1.80", antennaHeight("2.25"));
        assertTrue(projectConfig("Road2"), projectConfig("Road2").contains("<antennaHeight>2.25</antennaHeight>"));
        assertTrue(projectConfig("default"), projectConfig("default").contains("<antennaHeight>1.5</antennaHeight>"));
    }

    @Test
    public void newProjectIsCreatedListedAndOpenedButNotWithoutAName() {
        File data = new File(ProjectManager.getInstance().getProjectDataPath());
        int before = data.list().length;
        Activity refused = ProgramStart.newProject(main, "  ");
        assertEquals(refused.getString(R.string.ProgramItemNewProjectNoNameTips), ShadowToast.getTextOfLatestToast());
        assertEquals(before, data.list().length);
        assertEquals("default", ProjectManager.getInstance().getProjectName());

        ProgramStart.newProject(main, "Road1");
        assertEquals("Road1", ProjectManager.getInstance().getProjectName());
        File dir = new File(ProjectManager.getInstance().getProjectDataPath(), "Road1");
        assertTrue(new File(dir, "Road1.gp").isFile());
        assertTrue(new File(dir, "Survey/Road1.db").isFile());

        ProjectPageManageListActivity list = (ProjectPageManageListActivity)
                ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarProject, R.id.tvPopupMenuItemOpenProject);
        ListView rows = rows(list);
        // the current project heads the screen; the others are rows
        assertEquals("Road1", ((TextView) list.findViewById(R.id.textViewCurrentProjectName)).getText().toString());
        assertEquals(-1, rowOf(rows, "Road1"));
        int row = rowOf(rows, "default");
        assertTrue(row >= 0);
        // the header opens the current project's properties
        list.findViewById(R.id.linearlayoutCurProject).performClick();
        Activity properties = ProgramStart.follow(list);
        assertTrue(((TextView) properties.findViewById(R.id.TextViewProjectName)).getText().toString().contains("Road1"));
        assertTrue(((TextView) properties.findViewById(R.id.textviewProjectiveMode)).getText().length() > 0);
        // its text block, the current project's information
        list.findViewById(R.id.layoutCurrentProject).performClick();
        assertEquals(ProgramCurrentInfoActivity.class, ProgramStart.follow(list).getClass());

        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        ShadowLooper.idleMainLooper();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("default", ProjectManager.getInstance().getProjectName());
        assertEquals(EGStarMainActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
