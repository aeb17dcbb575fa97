package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.egstar.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The point picker that PointDataSelector opens: it lists the project's points and hands the
 * picked one back; without MoreSelectItem the export bar stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class PointPickerTest {

    @Test
    public void pickedPointIsReturned() {
        Context app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppConfig.getInstance(app);
        SurveyItemManager.getInstance(app);
        DatabaseManager.getInstance(app);
        new File(ProjectManager.getInstance().getProjectDataPath()).mkdirs();
        assertEquals(0, ProjectManager.getInstance().createProject(app, "pick", "", "tester", "", false));
        SurveyBaseItem p = new SurveyBaseItem();
        p.setPointName("P7");
        p.setCode("C");
        p.setNorth(100.5);
        p.setEast(200.25);
        p.setHigh(3);
        p.setIsDelete(false);
        p.setModeOfCoor(5);
        DatabaseManager.getInstance(null).getSurveyBaseDao().insert(p);

        Intent intent = new Intent().putExtra("MoreSelectItem", false).putExtra("SurveySelectItem", true);
        Activity screen = Robolectric.buildActivity(SurveyPointManagerPageInputActivity.class, intent).setup().get();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.barMoreSelectImport).getVisibility());
        ((SurveyPointManagerPageInputActivity) screen).styleItemView(null, 0);
        screen.findViewById(R.id.btSure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("P7", shadowOf(screen).getResultIntent().getStringExtra("ItemName"));
    }
}
