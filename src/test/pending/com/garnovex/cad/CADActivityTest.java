package com.garnovex.cad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.StakeoutLineOverlay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import mxdrawobj.MxDrawTable;

@RunWith(RobolectricTestRunner.class)
public class CADActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the CAD screen and opens an empty drawing through the stake-line list's answer. */
    private CADActivity openDrawing() throws Exception {
        File drawing = folder.newFile("empty.dwg");
        try (FileWriter w = new FileWriter(drawing)) {
            w.write("MXDRAWTABLE 1\n");
        }
        CADActivity activity = Robolectric.buildActivity(CADActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CADActivity.class)).setup().get();
        activity.findViewById(R.id.bottomBtn2).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectPageStakeoutCadListActivity.class.getName(), list.getComponent().getClassName());
        shadowOf(activity).receiveResult(list, Activity.RESULT_OK,
                new Intent().putExtra("openFile", true).putExtra("filePathName", drawing.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks a draw command from the edit bar's draw menu and types its points. */
    private void draw(CADActivity activity, int item, double... xy) throws Exception {
        activity.findViewById(R.id.btnEdit5).performClick();
        PopupWindow menu = ShadowApplication.getInstance().getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        for (int i = 0; i + 1 < xy.length; i += 2) {
            MxDrawTable.typePoint(xy[i], xy[i + 1]);
        }
        MxDrawTable.awaitCommand();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawLineStakeItAndUndo() throws Exception {
        CADActivity activity = openDrawing();
        activity.findViewById(R.id.btnEditMode).performClick();

        draw(activity, R.id.layoutDrawLine, 10, 20, 30, 20);
        List<MxDrawTable.Entity> entities = MxDrawTable.entities();
        assertEquals(1, entities.size());
        MxDrawTable.Entity line = entities.get(0);
        assertEquals("McDbLine", line.type);
        assertEquals(10.0, line.points.get(0)[0], 1e-9);
        assertEquals(20.0, line.points.get(0)[1], 1e-9);
        assertEquals(30.0, line.points.get(1)[0], 1e-9);

        // The rectangle is the last entity, so undo takes it and leaves the line.
        draw(activity, R.id.layoutDrawRectangle, 0, 0, 4, 3);
        assertEquals(2, MxDrawTable.entities().size());
        assertEquals(4, MxDrawTable.entities().get(1).points.size());
        activity.findViewById(R.id.btnEdit2).performClick();
        assertEquals(1, MxDrawTable.entities().size());
        assertEquals("McDbLine", MxDrawTable.entities().get(0).type);

        // Back in stake mode the picked line becomes the stake line (drawing y is north, x east).
        activity.findViewById(R.id.btnEdit1).performClick();
        activity.findViewById(R.id.btnSelectMode).performClick();
        MxDrawTable.pick(line.id);
        shadowOf(Looper.getMainLooper()).idle();
        StakeoutResult result = StakeoutLineOverlay.getInstance().stakeAt(22.0, 20.0, 0.0);
        assertNotNull(result);
        assertEquals(2.0, Math.abs(result.getOffset()), 1e-6);
    }

    @Test
    public void collectWithoutLicenceShowsNotRegisteredAndStoresNothing() throws Exception {
        CADActivity activity = Robolectric.buildActivity(CADActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CADActivity.class)).setup().get();
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.bottomBtn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No save screen opened, so no point was stored.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
