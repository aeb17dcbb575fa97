package com.garnovex.basic.project.layer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.garnovex.draw.LayerManager;
import com.garnovex.egstar.EGStarApplication;
import com.garnovex.egstar.R;
import com.garnovex.egstar.project.NewProjectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The layer list (Tools popup): a layer hidden there is stored with the project. */
@RunWith(RobolectricTestRunner.class)
public class LayerListTest {

    @Before
    public void openProject() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EGStarApplication.initialize(RuntimeEnvironment.getApplication());
        NewProjectActivity project = Robolectric.buildActivity(NewProjectActivity.class, new Intent()).setup().get();
        ((EditText) project.findViewById(R.id.edtProjectName)).setText("Layers");
        project.findViewById(R.id.btnSure).performClick();
    }

    private static CheckBox firstLayerVisible(LayerPageManagerActivity2 screen) {
        ListView list = (ListView) screen.findViewById(R.id.listViewLayerList);
        View row = list.getAdapter().getView(0, null, list);
        return (CheckBox) row.findViewById(R.id.checkBoxVisible);
    }

    @Test
    public void hiddenLayerStaysHiddenAfterReopening() {
        LayerPageManagerActivity2 screen = Robolectric.buildActivity(LayerPageManagerActivity2.class, new Intent()).setup().get();
        CheckBox visible = firstLayerVisible(screen);
        assertTrue(visible.isChecked());
        visible.setChecked(false);
        // the action bar's back arrow closes the list
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());

        // the layers are read again from the project, as on the next start
        LayerManager.getInstance().initLayers();
        screen = Robolectric.buildActivity(LayerPageManagerActivity2.class, new Intent()).setup().get();
        assertFalse(firstLayerVisible(screen).isChecked());
    }
}
