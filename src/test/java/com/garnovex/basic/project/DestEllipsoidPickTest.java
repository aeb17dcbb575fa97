/*
 * Tests the target-ellipsoid picker reached from the Configure popup's transform-parameter screen.
 * The helper `pick` opens the picker and keeps its intent, so each picked result can be handed
 * back to the same editor. The label starts as "Beijing54", becomes "WGS84" after the first row,
 * and becomes "User Define" after the last row with typed values.
 */
package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Configure popup → transform parameters (the current project's system): the target ellipsoid row
 * opens the picker; a listed ellipsoid comes back with its name, the last row as "User Define"
 * with the typed values.
 */
@RunWith(RobolectricTestRunner.class)
public class DestEllipsoidPickTest {

    private static Activity pick(Activity editor, Intent[] opened) {
        editor.findViewById(R.id.LayoutProjectDestEllipsoid).performClick();
        // Peeking leaves the intent queued so `ProgramStart.follow` can still take it; `opened[0]`
        // keeps it for the later `receiveResult`.
        opened[0] = shadowOf(editor).peekNextStartedActivity();
        return ProgramStart.follow(editor);
    }

    @Test
    public void listedEllipsoidAndUserDefinedOneAreReturned() {
        Activity editor = ProgramStart.fromPopup(ProgramStart.mainScreen(), R.id.layoutMainUIToolBarConfigure,
                R.id.tvPopupMenuItemCoordinateTransformParameterSetting);
        TextView shown = editor.findViewById(R.id.ModifyProjectCoorSysAddDestEllipsoid);
        assertEquals("Beijing54", shown.getText().toString());

        Intent[] opened = new Intent[1];
        Activity picker = pick(editor, opened);
        // Row 0 comes back with major axis 6378137.0 and the label "WGS84", as the assertions
        // below check.
        shadowOf((ListView) picker.findViewById(R.id.listViewEclipsoid)).performItemClick(0);
        picker.findViewById(R.id.btComplete).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(6378137.0, result.getDoubleExtra("CoordinateSystemDestEllipsoidMajor", 0), 1e-6);
        // The result must be delivered against the same intent that opened the picker, or the
        // editor cannot match it to its request.
        shadowOf(editor).receiveResult(opened[0], Activity.RESULT_OK, result);
        assertEquals("WGS84", shown.getText().toString());

        // Reusing `opened` overwrites the first intent, so this result goes back to the second
        // picker's request.
        picker = pick(editor, opened);
        ListView list = picker.findViewById(R.id.listViewEclipsoid);
        // `getCount() - 1` picks the last row, the one that takes typed axis and oblateness
        // values.
        shadowOf(list).performItemClick(list.getAdapter().getCount() - 1);
        ((EditText) picker.findViewById(R.id.editTextMajorSemiAxis)).setText("6378000");
        ((EditText) picker.findViewById(R.id.editTextOblateness)).setText("300");
        picker.findViewById(R.id.btComplete).performClick();
        result = shadowOf(picker).getResultIntent();
        // The typed "300" comes back as 300.0.
        assertEquals(300.0, result.getDoubleExtra("CoordinateSystemDestEllipsoidOblateness", 0), 1e-9);
        shadowOf(editor).receiveResult(opened[0], Activity.RESULT_OK, result);
        assertEquals("User Define", shown.getText().toString());
    }
}
