/*
 * Walks several screens at two phone widths and checks listed controls with whole(), saving a
 * picture of each window with save() on the way. The width string is used both in the picture file
 * names and in the saved format names, so the 360 and 320 runs write separate files and separate
 * formats. Three more tests each reach one screen at a narrow size: the stake point list, the
 * Wi-Fi IP/port dialog and the Measure popup's PPK entry.
 */
package com.garnovex.egstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnovex.basic.mearsure.SurveyPointTypePPKActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config2.FileImportConfigManager;
import com.garnovex.config2.FileImportFormatItem;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.SelectEditDialog;
import com.garnovex.export.SurveyExporter2;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.gnss.WifiSearchConnectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The point library, the point editor, the custom export and import format screens (every field),
 * the coordinate system parameters, the layer list and the survey and stake maps at phone sizes:
 * each control the code uses is seen whole, its words unsplit; a custom export format and a custom
 * import format of 5 fields are saved with OK.
 * Saves their pictures to target/phone-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWidthTest {
    /**
     * JUnit applies this rule around every test; fixedMain() on it supplies the main screen for
     * most tests here.
     */
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screensAt360dp() throws Exception {
        // The qualifiers set the screen width, height and density; the width string passed along
        // only names the pictures and formats.
        screens("360");
    }

    @Test
    @Config(qualifiers = "w320dp-h568dp-xhdpi")
    public void screensAt320dp() throws Exception {
        screens("320");
    }

    private void screens(String width) throws Exception {
        EGStarMainActivity main = standIn.fixedMain();
        // One point, given as north, east and height, is recorded before the point library opens.
        SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromNorthEastHeight(3320001.5, 596001.25, 48.0), Arrays.asList("S1", "TREE"));

        Activity library = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
        save(library, width, "point-library");
        // The library's button bar must show every button whole at this width.
        whole(library, R.id.btAdd, R.id.btImport, R.id.btExport, R.id.textViewEdit);
        library.findViewById(R.id.btAdd).performClick();
        Activity editor = ProgramStart.follow(library);
        save(editor, width, "point-editor");
        whole(editor, R.id.textViewPointName, R.id.textViewCode, R.id.textViewNoth, R.id.textViewEath,
                R.id.textViewControlCollectValue_3, R.id.btComplete);

        // Project → Import/Export → Export, the user-defined *.csv format, Edit
        Activity export = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarProject,
                R.id.tvPopupMenuItemImportExport, R.id.tvPopupMenuItemExport);
        // setSelection alone fires the listener only on a later layout pass; calling the listener
        // directly makes the screen switch to position 8 now, with a null view and an id equal to
        // the position.
        Spinner types = export.findViewById(R.id.spinnerFileType);
        types.setSelection(8);
        types.getOnItemSelectedListener().onItemSelected(types, null, 8, 8);
        export.findViewById(R.id.btnEdit).performClick();
        Activity format = ProgramStart.follow(export);
        // Select all ticks every field before the grid is checked, so the saved format holds them
        // all.
        format.findViewById(R.id.checkBoxSelectAll).performClick();
        ViewGroup fields = formatScreen(format, width, "Stakes");
        // A GridView only creates children for what it lays out, so one child per exporter header
        // means every field got a view.
        assertEquals(SurveyExporter2.getInstance().getHeaders().length, fields.getChildCount());
        format.findViewById(R.id.btComplete).performClick();
        assertTrue(format.isFinishing());
        // OK must save the name typed in formatScreen under item 8, e.g. "Stakes 320" in the 320
        // dp run.
        assertEquals("Stakes " + width, SurveyExporter2.getInstance().getItem(8).name);

        // Point library → Import → Custom formats → Add: suffix csv, name, north, east, height and code, OK
        library.findViewById(R.id.btImport).performClick();
        Activity importScreen = ProgramStart.follow(library);
        importScreen.findViewById(R.id.btnFormatManage).performClick();
        Activity formats = ProgramStart.follow(importScreen);
        whole(formats, R.id.btAdd);
        formats.findViewById(R.id.btAdd).performClick();
        Activity importFormat = ProgramStart.follow(formats);
        importFormat.findViewById(R.id.layoutExtensions).performClick();
        // Idling lets the dialog fragment commit, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        SelectEditDialog suffixes = (SelectEditDialog) importFormat.getFragmentManager().findFragmentByTag("InputDialog");
        // The item is clicked through the dialog's list view, the same path a touch takes.
        shadowOf(((CustomAlertDialog) suffixes.getDialog()).getListView()).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        fields = formatScreen(importFormat, width, "Points");
        assertEquals(importFormat.getResources().getStringArray(R.array.CustomImportFormatFieldArr).length, fields.getChildCount());
        // The first five field checkboxes are ticked in grid order, which is why the saved
        // description lists the indexes 0 to 4.
        for (int i = 0; i < 5; i++) {
            fields.getChildAt(i).findViewById(R.id.checkBoxEntityName).performClick();
        }
        importFormat.findViewById(R.id.btComplete).performClick();
        assertTrue(importFormat.isFinishing());
        // The new format is expected at the end of the saved list.
        List<FileImportFormatItem> saved = FileImportConfigManager.getInstance().getConfig().getItemList();
        assertEquals("Points " + width, saved.get(saved.size() - 1).getName());
        // The description joins the ticked field indexes with commas: five fields from 0 give
        // "0,1,2,3,4".
        assertEquals("0,1,2,3,4", saved.get(saved.size() - 1).getDescription());

        Activity parameters = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure,
                R.id.tvPopupMenuItemCoordinateTransformParameterSetting);
        save(parameters, width, "coordinate-parameters");
        whole(parameters, R.id.btAnother, R.id.btCaculate, R.id.btCancer, R.id.btcoorsyssure);

        Activity layers = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemOtherTools, R.id.tvPopupMenuItemImportBaseMap);
        ViewGroup list = layers.findViewById(R.id.listViewLayerList);
        save(layers, width, "layer-list");
        // A ListView holds children only for visible rows, so this checks the controls of each row
        // on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            whole(list.getChildAt(i), R.id.checkBoxVisible, R.id.buttonUp, R.id.buttonDown);
        }

        Activity survey = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPointSurvey);
        TextView firstBottom = survey.findViewById(R.id.textViewBottom1);
        // The first bottom text fills in once positions arrive; the picture is taken only after
        // that, and the wait gives up after its limit.
        ReceiverConnection.waitFor(() -> firstBottom.getText().length() > 0, 10000);
        save(survey, width, "survey-map");
        whole(survey, R.id.textViewInfo1, R.id.textViewInfo2, R.id.textViewInfo3, R.id.textViewInfo4,
                R.id.textViewInfo5, R.id.textViewInfo6, R.id.textViewBottom1, R.id.textViewBottom2, R.id.textViewBottom3, R.id.textViewBottom4,
                R.id.bottomBtn1, R.id.bottomBtn2, R.id.bottomBtn3, R.id.bottomBtn4, R.id.bottomBtn5);
        // The text is the failure message, so a wrapped value shows in the report.
        assertEquals(firstBottom.getText().toString(), 1, firstBottom.getLineCount());

        Activity stake = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPointStake);
        save(stake, width, "stake-map");
        whole(stake, R.id.bottomBtn1, R.id.bottomBtn2, R.id.bottomBtn3, R.id.bottomBtn4, R.id.bottomBtn5);
        for (int id : new int[] {R.id.spinnerBottom1, R.id.spinnerBottom2, R.id.spinnerBottom3, R.id.spinnerBottom4}) {
            // Each spinner's selected view is checked through its text1 child, the standard id of
            // a simple spinner item's text.
            whole(((Spinner) stake.findViewById(id)).getSelectedView(), android.R.id.text1);
        }
    }

    /**
     * A custom format screen: the name typed, its controls and OK seen whole, then each field
     * scrolled to and seen whole; returns the fields.
     */
    private static ViewGroup formatScreen(Activity format, String width, String name) throws Exception {
        ((EditText) format.findViewById(R.id.editTextFileName)).setText(name + " " + width);
        save(format, width, name + "-format");
        whole(format, R.id.editTextFileName, R.id.layoutExtensions, R.id.layoutAngleFormat, R.id.radioComma,
                R.id.radioBlank, R.id.checkBoxSelectAll, R.id.buttonSelectClear, R.id.btComplete);
        ViewGroup fields = format.findViewById(R.id.gridViewCandidateField);
        for (int i = 0; i < fields.getChildCount(); i++) {
            View field = fields.getChildAt(i);
            // With immediate set, the rectangle, given in the field's own coordinates, makes the
            // scrolling ancestor jump so the whole field is on screen before it is checked.
            field.requestRectangleOnScreen(new Rect(0, 0, field.getWidth(), field.getHeight()), true);
            whole(field, R.id.checkBoxEntityName);
        }
        // The second picture shows the grid as it stands after the last scroll.
        save(format, width, name + "-fields");
        return fields;
    }

    /** Each view is on screen whole, with a size; a text's lines break between words (or after a '/') and all show. */
    private static void whole(Object screen, int... ids) {
        for (int id : ids) {
            // screen must be an Activity or a View; anything else fails the cast.
            View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
            String name = view.getResources().getResourceEntryName(id);
            Rect seen = new Rect();
            // isShown needs the view and all its ancestors visible, and getGlobalVisibleRect
            // returns false when no part of the view is visible.
            assertTrue(name + " is not seen", view.isShown() && view.getGlobalVisibleRect(seen) && view.getWidth() > 0 && view.getHeight() > 0);
            // Full size and visible size are compared as text, e.g. a 200x48 view cut by the
            // screen edge to 200x30 fails with both sizes in the message.
            assertEquals(name + " is cut", view.getWidth() + "x" + view.getHeight(), seen.width() + "x" + seen.height());
            if (view instanceof TextView && !(view instanceof EditText)) {
                TextView text = (TextView) view;
                Layout layout = text.getLayout();
                // Every line but the last must end on whitespace or '/': "Export " then "format"
                // passes, "Exp" then "ort" fails.
                for (int line = 0; line + 1 < layout.getLineCount(); line++) {
                    char end = text.getText().charAt(layout.getLineEnd(line) - 1);
                    assertTrue(name + " splits a word: " + text.getText(), Character.isWhitespace(end) || end == '/');
                }
                // The laid-out text height must fit inside the view's height less its top and
                // bottom compound padding, so no line is hidden below.
                assertTrue(name + " is cut: " + text.getText(), layout.getHeight() <= text.getHeight()
                        - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom());
            }
        }
    }

    private static void save(Activity screen, String width, String name) throws Exception {
        // For example, width "320" and name "layer-list" give target/phone-320-layer-list.png,
        // relative to the working directory.
        StartProgramTest.savePicture(screen.getWindow().getDecorView(), new File("target/phone-" + width + "-" + name + ".png"));
    }

    /** Measure → Point stakeout → the list: the stake point list's Add, Import and Export seen whole at 320 dp. */
    @Test
    @Config(qualifiers = "w320dp-h568dp-xhdpi")
    public void stakePointListBarAt320dp() throws Exception {
        // The stake point list opens from the stake map's second bottom button.
        Activity stake = ProgramStart.fromPopup(standIn.fixedMain(), R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPointStake);
        stake.findViewById(R.id.bottomBtn2).performClick();
        Activity list = ProgramStart.follow(stake);
        save(list, "320", "stake-point-list");
        whole(list, R.id.btAdd, R.id.btImport, R.id.btExport);
    }

    /** Not yet connected, Configure → connect → Wi-Fi → the device list → Add: the IP/port dialog's Cancel on one line at 320 dp. */
    @Test
    @Config(qualifiers = "w320dp-h568dp-xhdpi")
    public void ipPortDialogAt320dp() throws Exception {
        // mainScreen() is used here rather than the rule's fixedMain(), so the device manager
        // opens with no receiver connected.
        Activity manager = ProgramStart.fromPopup(ProgramStart.mainScreen(),
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemBluetoothManager);
        manager.findViewById(R.id.radioWifi).performClick();
        manager.findViewById(R.id.linearLayoutEquipmenList).performClick();
        // The device list is started for a result; it is built directly from that intent.
        Intent search = shadowOf(manager).getNextStartedActivityForResult().intent;
        Activity searchScreen = Robolectric.buildActivity(WifiSearchConnectActivity.class, search).setup().get();
        shadowOf(searchScreen).clickMenuItem(R.id.itemWifiAdd);
        // Idling lets the add dialog show before its buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView cancel = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        // The button text is the failure message; it must lay out on exactly one line.
        assertEquals(cancel.getText().toString(), 1, cancel.getLineCount());
    }

    /** Measure → the popup scrolled to PPK survey, seen whole with a height; a tap on it opens the PPK survey page at 320×533 dp. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-xhdpi")
    public void measurePopupReachesPpkSurveyAt320dp() throws Exception {
        EGStarMainActivity main = standIn.fixedMain();
        main.findViewById(R.id.layoutMainUIToolBarMeasure).performClick();
        Activity popup = ProgramStart.follow(main);
        View ppk = popup.findViewById(R.id.tvPopupMenuItemPPKSurvey);
        // The popup is scrolled so the PPK entry is wholly on screen before the picture and the
        // checks.
        ppk.requestRectangleOnScreen(new Rect(0, 0, ppk.getWidth(), ppk.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        save(popup, "320", "measure-popup");
        whole(popup, R.id.tvPopupMenuItemPPKSurvey);
        Rect seen = new Rect();
        ppk.getGlobalVisibleRect(seen);
        // The tap goes through the decor view at the entry's visible center; the global visible
        // rect is in the same window coordinates, so the entry must really take the touch, not
        // just accept performClick.
        ProgramStart.tap(popup.getWindow().getDecorView(), seen.exactCenterX(), seen.exactCenterY());
        shadowOf(Looper.getMainLooper()).idle();
        // The tap must start the PPK survey screen and close the popup.
        assertTrue(ProgramStart.follow(popup) instanceof SurveyPointTypePPKActivity);
        assertTrue(popup.isFinishing());
    }
}
