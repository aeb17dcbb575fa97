package com.garnovex.basic.project.layer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garnovex.draw.LayerManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The layer list (Tools popup, Other tools, base map): a layer hidden there is stored with the project. */
@RunWith(RobolectricTestRunner.class)
public class LayerListTest {

    private static LayerPageManagerActivity2 openLayerList(EGStarMainActivity main) {
        return (LayerPageManagerActivity2) ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemOtherTools, R.id.tvPopupMenuItemImportBaseMap);
    }

    private static CheckBox firstLayerVisible(LayerPageManagerActivity2 screen) {
        ListView list = (ListView) screen.findViewById(R.id.listViewLayerList);
        View row = list.getAdapter().getView(0, null, list);
        return (CheckBox) row.findViewById(R.id.checkBoxVisible);
    }

    @Test
    public void hiddenLayerStaysHiddenAfterReopening() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        LayerPageManagerActivity2 screen = openLayerList(main);
        CheckBox visible = firstLayerVisible(screen);
        assertTrue(visible.isChecked());
        visible.setChecked(false);
        // the action bar's back arrow closes the list
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());

        // the layers are read again from the project, as on the next start
        LayerManager.getInstance().initLayers();
        assertFalse(firstLayerVisible(openLayerList(main)).isChecked());
    }
}
