/*
 * Drives the calculation tools the way a user reaches them, either from the classic main screen's
 * popups or from the pager main screen's tools page. It checks their results against numbers
 * computed here or written into the tests. Helpers type into fields, pick the transform source
 * system, switch project transform parameters, set the length unit and add points through the list
 * screens' type-in dialog. wgs84Xyz and transverseMercator give the reference coordinates. Child
 * screens' results are handed back by hand with receiveResult, using intents peeked before the
 * child is followed.
 */
package com.garnovex.basic.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.basic.setting.SettingPageManageActivity;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.StakeoutCheck;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.config2.ProjectCoordTransform;
import com.garnovex.coordtransform.ControlCoordPar;
import com.garnovex.coordtransform.TranParm4;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.dataaccess.DatabaseManager;
import com.garnovex.database.SurveyBaseItem;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.EGStarSurveyMapActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.egstar.UIConfigureActivity;
import com.garnovex.egstar.survey.SurveySettingsTest;
import com.garnovex.epstar.EPStarLineStakeMapActivity;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.listview.ZrcListView;
import com.garnovex.stakeout.SurfaceDataManager;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/** The calculation tools as the main screen's Tools popup and tools page open them. */
@RunWith(RobolectricTestRunner.class)
public class ToolCalculationTest {

    /**
     * Replaces the field's whole text, so an empty string clears the field.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        // Works for EditText fields as well, since EditText extends TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The main screen switched to its pager by the user, then an entry of one of its pages; back to the classic main screen. */
    public static <T extends Activity> T pagerEntry(int page, int entry) {
        // The pager layout is chosen in the UI settings screen. A new main screen is then
        // obtained, and dispatchMenuAction on it opens the given entry of the given page.
        EGStarMainActivity main = ProgramStart.mainScreen();
        shadowOf(main).clickMenuItem(R.id.itemUiSetting);
        UIConfigureActivity ui = ProgramStart.follow(main);
        ui.findViewById(R.id.radioUiPager).performClick();
        EGStarMainActivity pager = ProgramStart.mainScreen();
        pager.dispatchMenuAction(page, entry); // what the page's grid hands on for that entry
        // The opened screen is captured before the layout is switched back, so the caller still
        // receives it.
        T screen = ProgramStart.follow(pager);
        // back to the classic main screen, which the other tests start from
        shadowOf(pager).clickMenuItem(R.id.itemUiSetting);
        // The classic layout is restored inside the helper itself, so a test that uses it leaves
        // the classic main screen for the next one.
        ProgramStart.<UIConfigureActivity>follow(pager).findViewById(R.id.radioUiClassic).performClick();
        return screen;
    }

    /** The tools page's 8th entry: the tools menu. */
    private static ToolPageManageActivity toolsPage() {
        // Page 3, entry 7: the entry index counts from zero, as "8th entry" shows.
        return pagerEntry(3, 7);
    }

    /** The list screens' "add": source "type in", then the point dialog. */
    private static void typePoint(Activity screen, String north, String east, String height) {
        // Add opens a choice of source; idling lets that dialog show before it is fetched.
        screen.findViewById(R.id.btAdd).performClick();
        ShadowLooper.idleMainLooper();
        ListView sources = ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getController().getListView();
        // The list has no child rows until populateItems lays them out. Row 0 is the type-in
        // source.
        shadowOf(sources).populateItems();
        // A null view is passed; position 0 alone selects the type-in source.
        sources.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.textViewControlCollectValue_1)).setText(north);
        ((EditText) dialog.findViewById(R.id.textViewControlCollectValue_2)).setText(east);
        ((EditText) dialog.findViewById(R.id.textViewControlCollectValue_3)).setText(height);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the point insertion posted by OK finish before the next add or calculation.
        ShadowLooper.idleMainLooper();
    }

    /** Earth-centred X, Y, Z of latitude/longitude (degrees) and height on WGS84. */
    private static double[] wgs84Xyz(double b, double l, double h) {
        // WGS84 semi-major axis a and flattening f, with first eccentricity squared e2 = f(2 - f),
        // about 0.00669438.
        double a = 6378137.0, f = 1 / 298.257223563, e2 = f * (2 - f);
        double sb = Math.sin(Math.toRadians(b)), cb = Math.cos(Math.toRadians(b));
        // Prime vertical radius of curvature at latitude b. At b = 0 it equals a, so (0, 0, 0)
        // gives X = 6378137 and Y = Z = 0.
        double n = a / Math.sqrt(1 - e2 * sb * sb);
        // Z uses n(1 - e2) rather than n because the meridian section is an ellipse. At b = 90 the
        // term becomes the polar radius, to which h is added.
        return new double[] { (n + h) * cb * Math.cos(Math.toRadians(l)), (n + h) * cb * Math.sin(Math.toRadians(l)),
                (n * (1 - e2) + h) * sb };
    }

    /** Transverse Mercator N, E (scale 1, false easting 500 km) by the Krueger series in n. */
    public static double[] transverseMercator(double a, double f, double meridian, double b, double l) {
        // n is the third flattening, about 0.001679 for Krasovsky's 1/298.3. big is the rectifying
        // radius A = a/(1+n)(1 + n²/4 + n⁴/64).
        double n = f / (2 - f), big = a / (1 + n) * (1 + n * n / 4 + n * n * n * n / 64);
        // Series coefficients to fourth order in n. Each j adds alpha times sin(2jξ)cosh(2jη) to
        // north and alpha times cos(2jξ)sinh(2jη) to east.
        double[] alpha = { n / 2 - 2 * n * n / 3 + 5 * n * n * n / 16 + 41 * Math.pow(n, 4) / 180,
                13 * n * n / 48 - 3 * n * n * n / 5 + 557 * Math.pow(n, 4) / 1440,
                61 * n * n * n / 240 - 103 * Math.pow(n, 4) / 140, 49561 * Math.pow(n, 4) / 161280 };
        // c is the first eccentricity, since e² = f(2 - f) = 4n/(1+n)².
        double c = 2 * Math.sqrt(n) / (1 + n), sinB = Math.sin(Math.toRadians(b));
        // t is the tangent of the conformal latitude, and dl is the longitude from the central
        // meridian in radians. A point on the meridian therefore gets eta 0 and an easting of
        // exactly 500000.
        double t = Math.sinh(atanh(sinB) - c * atanh(c * sinB)), dl = Math.toRadians(l - meridian);
        // xi and eta are the transverse Mercator coordinates on the conformal sphere, before the
        // series correction.
        double xi = Math.atan2(t, Math.cos(dl)), eta = atanh(Math.sin(dl) / Math.sqrt(1 + t * t));
        double north = xi, east = eta;
        for (int j = 1; j <= 4; j++) {
            north += alpha[j - 1] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
            east += alpha[j - 1] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
        }
        // Both values are scaled by A with scale factor 1; the false northing is zero.
        return new double[] { big * north, 500000 + big * east };
    }

    private static double atanh(double x) {
        // Finite only for |x| < 1. At x = 1 the ratio divides by zero and the result is infinite;
        // at x = -1 the log of zero gives minus infinity.
        return 0.5 * Math.log((1 + x) / (1 - x));
    }

    private static double angle(Activity activity, int id) {
        // Parses the shown angle text into decimal degrees for the tolerance checks.
        return CoordinateFormat.parseAngle(text(activity, id));
    }

    /**
     * Coordinate transform (Tools, coordinate transform): earth-centred XYZ of two WGS84 points give
     * their B/L/H; the project's plane coordinates (Beijing 54, meridian 114) of two points give
     * their B/L back; plane input from a system without projection is refused.
     */
    @Test
    public void coordinateTransformFromXyzAndFromPlaneToBlh() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        sevenParameters(main, false); // another test may have left them on
        Activity screen = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemCoordinateTransform1, R.id.tvPopupMenuItemCoordinateTransform2);
        // Source XYZ with target B/L/H. The label check then confirms that the third input is
        // named Z.
        screen.findViewById(R.id.radioRourceXYZ).performClick();
        screen.findViewById(R.id.radioObjectBLH).performClick();
        assertEquals(screen.getString(R.string.CoordinateTransformTextViewZ), text(screen, R.id.TextViewIntputH));
        // The second point lies in the southern hemisphere at 151.2 east, so negative latitudes
        // are also covered.
        for (double[] p : new double[][] { { 30.5, 114.25, 45 }, { -33.8, 151.2, 120.5 } }) {
            double[] xyz = wgs84Xyz(p[0], p[1], p[2]);
            type(screen, R.id.EditTextInputX, String.valueOf(xyz[0]));
            type(screen, R.id.EditTextInputY, String.valueOf(xyz[1]));
            type(screen, R.id.EditTextCoordinateInputH, String.valueOf(xyz[2]));
            screen.findViewById(R.id.buttonForwardSolution).performClick();
            // 1e-8 degree is about a millimetre on the ground; heights are held to 1e-3 m.
            assertEquals(p[0], angle(screen, R.id.editTextCoordinateOutputX), 1e-8);
            assertEquals(p[1], angle(screen, R.id.editTextCoordinateOutputY), 1e-8);
            assertEquals(p[2], Double.parseDouble(text(screen, R.id.EditTextCoordinateOutputH)), 1e-3);
        }

        screen.findViewById(R.id.radioRourceBLH).performClick();
        screen.findViewById(R.id.radioObjectXYH).performClick();
        // N and E are computed here on Krasovsky (a 6378245, f 1/298.3) with meridian 114 and
        // typed into the target fields. Back calculation must return the B and L that produced
        // them.
        for (double[] p : new double[][] { { 30.5, 114.25, 45 }, { 31.02, 112.6, 80 } }) {
            double[] ne = transverseMercator(6378245.0, 1 / 298.3, 114, p[0], p[1]);
            type(screen, R.id.EditTextOutputX, String.valueOf(ne[0]));
            type(screen, R.id.EditTextOutputY, String.valueOf(ne[1]));
            type(screen, R.id.EditTextCoordinateOutputH, String.valueOf(p[2]));
            screen.findViewById(R.id.buttonBackCalculation).performClick();
            assertEquals(p[0], angle(screen, R.id.editTextCoordinateInputX), 1e-8);
            assertEquals(p[1], angle(screen, R.id.editTextCoordinateInputY), 1e-8);
        }

        // plane input needs a projection: the WGS84 source system has none
        screen.findViewById(R.id.radioRourceXYH).performClick();
        screen.findViewById(R.id.buttonForwardSolution).performClick();
        // Only the toast text is checked here; no output field is compared.
        assertEquals(screen.getString(R.string.tool_coordinate_transform_error), ShadowToast.getTextOfLatestToast());
    }

    /** The transform screen's source system picked in the list (null: its first row, the project's own system). */
    private static void sourceSystem(Activity screen, String name) {
        screen.findViewById(R.id.layoutInputSourceCoordinate).performClick();
        Intent pick = shadowOf(screen).peekNextStartedActivity();
        Activity picker = ProgramStart.follow(screen);
        ListView rows = picker.findViewById(R.id.listViewSelectItems);
        // Row 0 is the project's own system, so a named file sits one row below its index in the
        // code list. A name not in that list gives -1 + 1 = 0, the project's own system.
        int row = name == null ? 0 : AppSession.getInstance().getCodeListManager().getCodes().indexOf(name) + 1;
        rows.getAdapter().getView(row, null, rows).performClick();
        // pick was peeked before follow, so the picker's result is delivered as the answer to that
        // request.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The transform screen's fields, source and target: plane N, E, h, and B, L, H. */
    private static final int[][] SOURCE = { { R.id.EditTextInputX, R.id.EditTextInputY, R.id.EditTextCoordinateInputH },
            { R.id.editTextCoordinateInputX, R.id.editTextCoordinateInputY, R.id.EditTextCoordinateInputH } };
    private static final int[][] TARGET = { { R.id.EditTextOutputX, R.id.EditTextOutputY, R.id.EditTextCoordinateOutputH },
            { R.id.editTextCoordinateOutputX, R.id.editTextCoordinateOutputY, R.id.EditTextCoordinateOutputH } };

    /**
     * Point p (N, E, h, B, L, H) typed in form from (0 plane, 1 B/L/H), forward into form to (2: XYZ, p's first three
     * then X, Y, Z, in the plane fields), then the reverse back.
     */
    private static void forwardAndBack(Activity screen, int from, int to, double[] p) {
        // The source radio is chosen by form: 0 is plane XYH, 1 is B/L/H. The target index means 0
        // plane, 1 B/L/H, 2 XYZ.
        screen.findViewById(from == 0 ? R.id.radioRourceXYH : R.id.radioRourceBLH).performClick();
        screen.findViewById(new int[] { R.id.radioObjectXYH, R.id.radioObjectBLH, R.id.radioObjectXYZ }[to]).performClick();
        for (int i = 0; i < 3; i++)
            type(screen, SOURCE[from][i], from == 1 && i < 2 ? CoordinateFormat.formatAngle(p[3 + i], 12, true) : String.valueOf(p[3 * from + i]));
        screen.findViewById(R.id.buttonForwardSolution).performClick();
        // XYZ shares the plane fields, so target 2 uses to % 2 = 0 and p's first three values,
        // which in that case hold X, Y and Z.
        shows(screen, TARGET[to % 2], to % 2, p);
        for (int id : SOURCE[from])
            type(screen, id, "");
        screen.findViewById(R.id.buttonBackCalculation).performClick();
        shows(screen, SOURCE[from], from, p);
    }

    private static void shows(Activity screen, int[] fields, int form, double[] p) {
        for (int i = 0; i < 3; i++) {
            String shown = text(screen, fields[i]);
            // Angles are compared within 5e-9 degrees, about half a millimetre, and lengths within
            // 0.2 mm. The shown text is the assertion message, so a failure displays it.
            if (form == 1 && i < 2)
                assertEquals(shown, p[3 + i], CoordinateFormat.parseAngle(shown), 5e-9);
            else
                assertEquals(shown, p[3 * form + i], Double.parseDouble(shown), 2e-4);
        }
    }

    /** Configure → transform parameters: seven parameters (rotations in degrees) turned on, or off, in the project's system. */
    public static void sevenParameters(EGStarMainActivity main, boolean on) {
        // Three shifts, three rotations in degrees and a scale, typed in that order into the seven
        // value fields.
        sevenParametersTyped(main, on, "-112.3", "48.7", "86.1", "0.0003", "-0.0002", "0.0007", "1.0000034");
    }

    /** Configure → transform parameters: seven parameters turned on, or off, these values typed (none: OK as shown), applied. */
    public static void sevenParametersTyped(EGStarMainActivity main, boolean on, String... values) {
        transformParameters(main, R.id.LayoutProjectSevenParam, R.id.uISwitchCoorSysAddIsUseSevenParam, on,
                new int[] { R.id.textViewSevenValue_0, R.id.textViewSevenValue_1, R.id.textViewSevenValue_2, R.id.textViewSevenValue_3,
                        R.id.textViewSevenValue_4, R.id.textViewSevenValue_5, R.id.textViewSevenValue_6 }, values);
    }

    /** Configure → transform parameters: the editor of this row turned on, or off, values typed into these fields, applied. */
    public static void transformParameters(EGStarMainActivity main, int row, int switchId, boolean on, int[] ids, String... values) {
        Activity current = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure,
                R.id.tvPopupMenuItemCoordinateTransformParameterSetting);
        current.findViewById(row).performClick();
        Intent open = shadowOf(current).peekNextStartedActivity();
        Activity editor = ProgramStart.follow(current);
        // The switch is clicked only when its state differs from on, so a call with the state
        // already set leaves it unchanged.
        if (((UISwitch) editor.findViewById(switchId)).isChecked() != on)
            editor.findViewById(switchId).performClick();
        // With no values, the editor's fields stay as shown and OK applies them.
        for (int i = 0; i < values.length; i++)
            type(editor, ids[i], values[i]);
        editor.findViewById(R.id.btComplete).performClick();
        shadowOf(current).receiveResult(open, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // Confirming applies the system. The idle after the dialog's OK lets posted work finish
        // before the caller continues.
        current.findViewById(R.id.btcoorsyssure).performClick();
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Coordinate transform in the project's system (Beijing 54, meridian 114), forward and back (reverse button), for
     * two points: plane → plane unchanged, plane → B/L/H, B/L/H from beijing54_114.sys → plane; then with seven
     * parameters in the project's system, whose B/L/H are WGS84. Values from PROJ (cs2cs, cct: tmerc on krass; helmert,
     * position vector convention, from WGS84).
     */
    @Test
    public void planeAndBlhForwardAndBackWithAndWithoutSevenParameters() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        Activity screen = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemCoordinateTransform1, R.id.tvPopupMenuItemCoordinateTransform2);
        // points[0] is used with seven parameters off and points[1] with them on; each point is N,
        // E, h, then B, L, H. The B/L/H are the same in both, while the plane values and h differ
        // once the parameters apply.
        double[][][] points = { { { 3454294.1343, 479679.2425, 45.678, 31.2096021665, 113.7867626668, 45.678 },
                { 3301932.9369, 572487.5972, 12.3, 29.8333333336, 114.7499999996, 12.3 } },
                { { 3454339.991647, 479846.589625, 80.154032, 31.2096021666667, 113.786762666667, 45.678 },
                { 3301981.916644, 572653.454555, 47.346525, 29.8333333333333, 114.75, 12.3 } } };
        for (double[][] state : points) {
            // This compares references, so it is true only on the second pass.
            sevenParameters(main, state == points[1]);
            // In the project's own system, plane to plane must come back unchanged; plane to B/L/H
            // follows.
            sourceSystem(screen, null);
            for (double[] p : state) {
                forwardAndBack(screen, 0, 0, p);
                forwardAndBack(screen, 0, 1, p);
            }
            // Next, B/L/H given in beijing54_114.sys are taken into the project's plane
            // coordinates.
            sourceSystem(screen, "beijing54_114.sys");
            for (double[] p : state)
                forwardAndBack(screen, 1, 0, p);
        }
    }

    /**
     * Coordinate transform, source WGS84.sys (B/L/H, the screen's first choice) into the project's system (Beijing 54,
     * meridian 114), forward and back (reverse button), for two points: into XYZ, into plane, then into plane with
     * seven parameters in the project's system; the reverse gives back the typed B/L/H. Values from PROJ (cct: cart on
     * WGS84; tmerc on krass; helmert, position vector convention, from WGS84).
     */
    @Test
    public void wgs84BlhForwardAndBackIntoXyzAndPlaneWithAndWithoutSevenParameters() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        Activity screen = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemCoordinateTransform1, R.id.tvPopupMenuItemCoordinateTransform2);
        assertEquals("WGS84.sys", text(screen, R.id.textviewSourceCoordinateSystem));
        // State 0 targets XYZ, with X, Y, Z in p's first three slots. State 1 targets plane
        // without seven parameters and state 2 plane with them. The typed WGS84 B/L/H are the same
        // in every state.
        double[][][] points = { { { -2259106.536662, 5015030.548070, 3218277.384903, 30.5, 114.25, 45 },
                { -2102447.946358, 5050806.789924, 3267835.220806, 31.02, 112.6, 80 } },
                { { 3375628.288455, 524000.172446, 45, 30.5, 114.25, 45 }, { 3434094.506403, 366313.414719, 80, 31.02, 112.6, 80 } },
                { { 3375675.759800, 524166.819331, 79.736428, 30.5, 114.25, 45 },
                { 3434140.568557, 366482.950305, 112.904074, 31.02, 112.6, 80 } } };
        for (int state = 0; state < 3; state++) {
            // Seven parameters are on only in state 2.
            sevenParameters(main, state == 2);
            for (double[] p : points[state])
                forwardAndBack(screen, 1, state == 0 ? 2 : 0, p);
        }
    }

    /** Configure → project settings, system page: the length unit picked in a tab of the unit list. */
    private static void lengthUnit(EGStarMainActivity main, int tab, int row) {
        SettingPageManageActivity settings = (SettingPageManageActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemProjectSetting);
        // Page 3 carries the length-unit row; idling lets the page's view exist before the lookup.
        settings.pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        settings.pages.get(3).getView().findViewById(R.id.layoutshowUnitLength).performClick();
        Activity picker = ProgramStart.follow(settings);
        picker.findViewById(tab).performClick();
        ListView list = picker.findViewById(R.id.listViewUnit);
        // The tapped row both picks the unit and closes the picker, so no result is handed back
        // here.
        list.getAdapter().getView(row, null, list).performClick();
    }

    /**
     * Space distance (Tools, other calculations): two pairs of B/L/H points, straight through earth-centred XYZ, in the
     * project's length unit (foot, yard, then metre again) converted once; one point twice is refused.
     */
    @Test
    public void spaceDistanceBetweenTwoGeodeticPoints() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        Activity screen = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemOtherCalculate, R.id.tvPopupMenuItemSpaceDistance);
        screen.findViewById(R.id.radioPlaneDistance).performClick();
        screen.findViewById(R.id.radioSpaceDistance).performClick();
        // The third start field's label shows that space mode asks for a height H.
        assertEquals(screen.getString(R.string.CoordinateTransformTextViewH), text(screen, R.id.TextViewStart3));
        double[][][] pairs = { { { 30.5, 114.25, 45 }, { 30.503, 114.252, 60 } }, { { 30.5, 114.25, 45 }, { 30.51, 114.267, 12 } },
                { { 30.5, 114.25, 45 }, { 30.5, 114.25, 45 } } };
        // Each unit row gives the picker tab, the row in that tab, metres per unit and the suffix
        // shown. Foot is row 2 and yard row 1 of the British tab; metre is row 1 of the metric
        // tab.
        Object[][] units = { { R.id.textViewBritich, 2, 0.3048, "ft" }, { R.id.textViewBritich, 1, 0.9144, "yd" },
                { R.id.textViewMetric, 1, 1.0, "m" } };
        for (Object[] unit : units) {
            lengthUnit(main, (Integer) unit[0], (Integer) unit[1]);
            for (double[][] pair : pairs) {
                // Latitude and longitude are typed as angle text with 10 decimals, heights as
                // plain numbers.
                type(screen, R.id.editTextStart1, CoordinateFormat.formatAngle(pair[0][0], 10, true));
                type(screen, R.id.editTextStart2, CoordinateFormat.formatAngle(pair[0][1], 10, true));
                type(screen, R.id.editTextStart3, String.valueOf(pair[0][2]));
                type(screen, R.id.editTextEnd1, CoordinateFormat.formatAngle(pair[1][0], 10, true));
                type(screen, R.id.editTextEnd2, CoordinateFormat.formatAngle(pair[1][1], 10, true));
                type(screen, R.id.editTextEnd3, String.valueOf(pair[1][2]));
                screen.findViewById(R.id.buttonAverageCaculate).performClick();
                double[] p = wgs84Xyz(pair[0][0], pair[0][1], pair[0][2]), q = wgs84Xyz(pair[1][0], pair[1][1], pair[1][2]);
                // Expected: the straight chord between the two XYZ points divided by metres per
                // unit. For example, 100 m shows as 328.0840ft.
                double d = Math.sqrt(Math.pow(p[0] - q[0], 2) + Math.pow(p[1] - q[1], 2) + Math.pow(p[2] - q[2], 2));
                // The third pair is one point twice, so d = 0. That result is refused with a toast
                // instead of a line of text, so no text is compared.
                if (d > 0)
                    assertEquals(String.format(Locale.ENGLISH, "%s:%.4f%s", screen.getString(R.string.SpaceDistance),
                            d / (Double) unit[2], unit[3]), text(screen, R.id.textViewCaculateResult));
            }
        }
        // This toast comes from the last pair of the last unit: the zero distance in metres.
        assertEquals(screen.getString(R.string.CustomCaculateFaileResultZero), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutFourParamResult).getVisibility());
    }

    /** A point 100 m away at azimuth 45 degrees, the inverse back to 45 degrees and 100 m; an empty distance is refused. */
    @Test
    public void directAndInverseRoundTripAndEmptyDistanceRefused() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        Activity direct = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemCoordinateCalculate, R.id.tvPopupMenuItemCalculateCoordinate);
        assertTrue(direct instanceof ToolCalculateCoordinateDirectCalculateActivity);
        // The first press has no distance typed, so the tool must refuse and keep the result
        // hidden.
        type(direct, R.id.editTextStartNorth, "0");
        type(direct, R.id.editTextStartEast, "0");
        type(direct, R.id.editTextStartHeight, "10");
        // The azimuth uses the same 6-decimal angle form that the inverse result is later searched
        // for.
        type(direct, R.id.editTextAzimuth, CoordinateFormat.formatAngle(45.0, 6, false));
        direct.findViewById(R.id.buttonCalculate).performClick();
        assertEquals(direct.getString(R.string.ToolCalculateInputDistance), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, direct.findViewById(R.id.layoutResult).getVisibility());

        type(direct, R.id.editTextDistance, "100");
        type(direct, R.id.editTextHeightDifference, "2");
        direct.findViewById(R.id.buttonCalculate).performClick();
        // 100 cos 45° = 100 sin 45° ≈ 70.7107 for N and E. H is the start height 10 plus the
        // difference 2.
        assertEquals("N:70.7107\nE:70.7107\nH:12.0000", text(direct, R.id.textViewCaculateResult));

        Activity inverse = ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemCoordinateCalculate, R.id.tvPopupMenuItemCalculateAzimuth);
        assertTrue(inverse instanceof ToolCalculateCoordinateInverseCalculateActivity);
        type(inverse, R.id.editTextStartNorth, "0");
        type(inverse, R.id.editTextStartEast, "0");
        type(inverse, R.id.editTextStartHeight, "10");
        // The end point is the direct result rounded to four decimals. The inverse gives 45
        // degrees and 100.0000 m back at its display precision.
        type(inverse, R.id.editTextEndNorth, "70.7107");
        type(inverse, R.id.editTextEndEast, "70.7107");
        type(inverse, R.id.editTextEndHeight, "12");
        inverse.findViewById(R.id.buttonCalculate).performClick();
        String result = text(inverse, R.id.textViewCaculateResult);
        // Each value is matched as ":value" followed by a newline, so the label words can change
        // without breaking the test. dH is matched without the newline.
        assertTrue(result, result.contains(":" + CoordinateFormat.formatAngle(45.0, 6, false) + "\n"));
        assertTrue(result, result.contains(":100.0000\n"));
        assertTrue(result, result.contains("dH:2.0000"));
    }

    /** Three pairs made with rotation 30 degrees, scale 1.0002 and shift (100, -50) give them back into the project. */
    @Test
    public void fourParametersFromThreePairsGoToTheProject() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        // The popups are opened by hand here so that popup, the screen that starts four, is the
        // one its result is handed to.
        main.findViewById(R.id.layoutMainUIToolBarTools).performClick();
        Activity popup = ProgramStart.follow(main);
        popup.findViewById(R.id.tvPopupMenuItemCoordinateTransform1).performClick();
        // The submenu is a PopupWindow, found as the application's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvPopupMenuItemCalculateFourParameters).performClick();
        ToolCalculateFourParameterCalculateActivity four = ProgramStart.follow(popup);

        // Targets are the shift (100, -50) plus k times the source rotated by 30°. For example,
        // (1000, 2000) becomes about (-34.0014, 2182.4972).
        double r = Math.toRadians(30), k = 1.0002;
        double[][] source = { { 1000, 2000 }, { 1500, 2100 }, { 1200, 2600 } };
        for (double[] s : source) {
            four.findViewById(R.id.btAdd).performClick();
            ToolCalculateFourParameterAddActivity add = ProgramStart.follow(four);
            type(add, R.id.editTextCoordinateSrcX, String.valueOf(s[0]));
            type(add, R.id.editTextCoordinateSrcY, String.valueOf(s[1]));
            type(add, R.id.editTextCoordinateObjX, String.valueOf(100 + k * (Math.cos(r) * s[0] - Math.sin(r) * s[1])));
            type(add, R.id.editTextCoordinateObjY, String.valueOf(-50 + k * (Math.sin(r) * s[0] + Math.cos(r) * s[1])));
            add.findViewById(R.id.btComplete).performClick();
            assertTrue(add.isFinishing());
            // The add screen's own intent serves as the request intent.
            shadowOf(four).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        }
        assertEquals(3, four.getItemCount());
        // Calculate comes before Apply, which applies the parameters just computed.
        four.findViewById(R.id.btCaculate).performClick();
        four.findViewById(R.id.btApply).performClick();
        // opened from the menu: "apply to the project?" first
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(four.isFinishing());
        shadowOf(popup).receiveResult(four.getIntent(), Activity.RESULT_OK, shadowOf(four).getResultIntent());

        TranParm4 stored = StakeoutCheck.getInstance().getCoordinateSystemPar().getFourPar();
        assertTrue(stored.isValid());
        assertEquals(100, stored.getDbN(), 1e-6);
        assertEquals(-50, stored.getDbE(), 1e-6);
        // The rotation is stored in degrees, 30 within 1e-9; the scale must be within 1e-12 of
        // 1.0002.
        assertEquals(30, stored.getDbRot(), 1e-9);
        assertEquals(k, stored.getDbScl(), 1e-12);
    }

    /** A 10 m square has an area of 100 m2 and a perimeter of 40 m; two points are refused. */
    @Test
    public void areaOfASquare() {
        Activity area = ProgramStart.fromSubmenu(ProgramStart.mainScreen(), R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemOtherCalculate, R.id.tvPopupMenuItemAreaCalculate);
        // Two points enclose no area, so the toast is the refusal.
        typePoint(area, "100", "200", "0");
        typePoint(area, "100", "210", "0");
        area.findViewById(R.id.btCaculate).performClick();
        assertEquals(area.getString(R.string.ToolCalculateAreaNoTip), ShadowToast.getTextOfLatestToast());

        // With the last two corners the four points run round a 10 m square: area 10 × 10 = 100,
        // perimeter 4 × 10 = 40.
        typePoint(area, "110", "210", "0");
        typePoint(area, "110", "200", "0");
        area.findViewById(R.id.btCaculate).performClick();
        assertEquals(String.format(Locale.ENGLISH, "%s:100.0000\n%s:40.0000",
                area.getString(R.string.ToolCalculateResultArea), area.getString(R.string.ToolCalculateResultPerimeter)),
                text(area, R.id.textViewCaculateResult));
    }

    /** From the tools menu: the triangle of sides 3-4-5 (right angle, area 6; 3-4-7 refused) and the average of three points. */
    @Test
    public void triangleFromThreeSidesAndAverageOfThreePoints() {
        ToolPageManageActivity tools = toolsPage();
        tools.findViewById(R.id.layoutCalculateTriangleCalculate).performClick();
        Activity triangle = ProgramStart.follow(tools);
        // 3² + 4² = 5², so gamma, the angle opposite the longest side, is 90 and the area is ½ × 3
        // × 4 = 6.
        type(triangle, R.id.textViewTriangleCalculateValue_1, "3");
        type(triangle, R.id.textViewTriangleCalculateValue_2, "4");
        type(triangle, R.id.textViewTriangleCalculateValue_3, "5");
        triangle.findViewById(R.id.buttonAverageCaculate).performClick();
        String result = text(triangle, R.id.textViewCaculateResult);
        assertTrue(result, result.contains(triangle.getString(R.string.ToolCalculateTriangleAngleGamma) + ":90.0000"));
        assertTrue(result, result.contains(triangle.getString(R.string.ToolCalculateResultArea) + ":6.0000"));
        // 3 + 4 = 7 makes a flat triangle of zero area, which is refused.
        type(triangle, R.id.textViewTriangleCalculateValue_3, "7");
        triangle.findViewById(R.id.buttonAverageCaculate).performClick();
        assertEquals(triangle.getString(R.string.CustomCaculateFaileResultZero), ShadowToast.getTextOfLatestToast());

        // The same tools screen stays open and opens the next tool.
        tools.findViewById(R.id.LayoutCalculateAverageCaculate).performClick();
        Activity average = ProgramStart.follow(tools);
        // Expected means: N (10+11+15)/3 = 12, E (20+23+20)/3 = 21, H (1+2+6)/3 = 3.
        typePoint(average, "10", "20", "1");
        typePoint(average, "11", "23", "2");
        typePoint(average, "15", "20", "6");
        average.findViewById(R.id.btCaculate).performClick();
        result = text(average, R.id.textViewCaculateResult);
        for (double mean : new double[] { 12, 21, 3 })
            assertTrue(result, result.contains(":" + String.format(Locale.ENGLISH, CoordinateFormat.DECIMAL_FORMAT, mean)));
    }

    /**
     * Every entry of the tools page's tools menu opens its screen (the popups' and the pager's
     * entries: EveryEntryTest). Input popup → correction wizard: the mode screen opens the
     * calculation; the other mode needs a connected receiver, none is connected here.
     */
    @Test
    public void everyToolsEntryOpensItsScreen() {
        ToolPageManageActivity tools = toolsPage();
        // Each entry is clicked on the same tools screen, and the screen it starts is followed and
        // left open.
        int[] menu = { R.id.layoutCalculateCoordinateDirect, R.id.layoutCalculateCoordinateInverse, R.id.layoutCalculateDistanceMatrixing,
                R.id.layoutCalculateTriangleCalculate, R.id.layoutCalculateIntersectionAngle, R.id.layoutSpaceDistance,
                R.id.LayoutCalculateAverageCaculate, R.id.layoutCalculateEquiDistance, R.id.layoutPartialPointCalculate,
                R.id.layoutPartialDeviation };
        for (int entry : menu) {
            tools.findViewById(entry).performClick();
            ProgramStart.follow(tools);
        }

        Activity mode = ProgramStart.fromPopup(ProgramStart.mainScreen(), R.id.layoutMainUIToolBarInput,
                R.id.tvPopupMenuItemCorrectionWizard);
        // The default mode's OK opens the calculation screen. The other mode's radio stays
        // disabled because no receiver is connected.
        mode.findViewById(R.id.btnSure).performClick();
        assertTrue(ProgramStart.follow(mode) instanceof ToolCalculateCorrectParameterCalculateActivity);
        assertFalse(mode.findViewById(R.id.radioBtn1).isEnabled());
    }

    /** Codes added on the project page's code entry (an empty one refused) are offered by the PPK survey's code list. */
    @Test
    public void codeEntryCodesAreOfferedInPpkSurvey() {
        // Page 0, entry 8 is the code entry screen.
        Activity codes = pagerEntry(0, 8);
        codes.findViewById(R.id.btAdd).performClick();
        // With the code field still empty, Add is refused with a toast.
        assertEquals(codes.getString(R.string.can_not_be_empty), ShadowToast.getTextOfLatestToast());
        for (String code : new String[] { "TREE", "POLE" }) {
            type(codes, R.id.edtPointCode, code);
            codes.findViewById(R.id.btAdd).performClick();
        }
        // The codes screen is finished, and the PPK screen is opened from a new main screen.
        codes.finish();

        Activity ppk = ProgramStart.fromPopup(ProgramStart.mainScreen(), R.id.layoutMainUIToolBarMeasure,
                R.id.tvPopupMenuItemPPKSurvey);
        // The arrow opens a ListPopupWindow of codes; each item is read as an object and compared
        // with the added names.
        ppk.findViewById(R.id.ivArrow).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        java.util.List<Object> offered = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            offered.add(list.getAdapter().getItem(i));
        assertTrue(offered.toString(), offered.containsAll(java.util.Arrays.asList("TREE", "POLE")));
        // Picking POLE in the popup fills the PPK code field.
        list.performItemClick(null, offered.indexOf("POLE"), 0);
        assertEquals("POLE", text(ppk, R.id.edtPointCodingPPK));
    }

    /**
     * Point pairs added on the transform-parameter screen (Input popup) are the ones that the
     * export screen's default configuration (Tools popup, data post-processing) loads; OK without a
     * result file name is refused.
     */
    @Test
    public void transformParameterPairsReachTheExportScreen() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        main.findViewById(R.id.layoutMainUIToolBarInput).performClick();
        Activity input = ProgramStart.follow(main);
        input.findViewById(R.id.tvPopupMenuItemTransformParameter).performClick();
        ToolCalculateTransformParameterActivity pairs = ProgramStart.follow(input);
        // The pair list may already hold entries, so counts and indexes are taken relative to
        // before.
        int before = pairs.getItemCount();
        double[][] pair = { { 3375628.288, 524000.172, 20, 30.5, 114.25, 45 }, { 3376000.5, 525100.25, 22, 30.5034, 114.2614, 47.5 } };
        for (double[] p : pair) {
            pairs.findViewById(R.id.btAdd).performClick();
            ToolCalculateTransformParameterAddActivity add = ProgramStart.follow(pairs);
            type(add, R.id.EditTextCoordinateLeavelN, String.valueOf(p[0]));
            type(add, R.id.EditTextCoordinateLeavelE, String.valueOf(p[1]));
            type(add, R.id.EditTextCoordinateLeavelH, String.valueOf(p[2]));
            // B and L are typed as 12-decimal angle text. getSourceB later gives B back in decimal
            // degrees.
            type(add, R.id.editTextCoordinateGroundB, CoordinateFormat.formatAngle(p[3], 12, true));
            type(add, R.id.editTextCoordinateGroundL, CoordinateFormat.formatAngle(p[4], 12, true));
            type(add, R.id.EditTextCoordinateGroundH, String.valueOf(p[5]));
            add.findViewById(R.id.btComplete).performClick();
            shadowOf(pairs).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        }
        assertEquals(before + 2, pairs.getItemCount());
        pairs.finish();

        Activity export = ProgramStart.fromPopup(ProgramStart.mainScreen(), R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemDataPostProcessing);
        export.findViewById(R.id.layoutSelectProject).performClick();
        Activity projects = ProgramStart.follow(export);
        // Picks the current project, and its result goes back to the export screen.
        projects.findViewById(R.id.linearlayoutCurProject).performClick();
        shadowOf(export).receiveResult(projects.getIntent(), Activity.RESULT_OK, shadowOf(projects).getResultIntent());
        export.findViewById(R.id.radioBtn2).performClick();
        // The first OK, with no result file name, must be refused.
        export.findViewById(R.id.btnSure).performClick();
        assertEquals(export.getString(R.string.PleseInputPara), ShadowToast.getTextOfLatestToast());
        type(export, R.id.edtResultFileName, "plane");
        export.findViewById(R.id.btnSure).performClick();

        // After the second OK, the singleton must hold the new pairs at indexes before and before
        // + 1, in the order they were added.
        ProjectCoordTransform loaded = ProjectCoordTransform.getInstance();
        assertEquals(before + 2, loaded.getSize());
        for (int i = 0; i < 2; i++) {
            ControlCoordPar par = new ControlCoordPar();
            // getAt fills par and reports whether the index could be read.
            assertTrue(loaded.getAt(before + i, par));
            assertEquals(pair[i][1], par.getKnownE(), 1e-6);
            assertEquals(pair[i][3], par.getSourceB(), 1e-9);
        }
    }

    /**
     * Pager main screen → Measure page: the power-line map (its mode is power-line staking) → Back,
     * the main screen shows again → tools menu → Equidistance, A to B in 2 steps, compute, save: both
     * points are stored as plain points (type of save 0), not as power-line points without their row.
     */
    @Test
    public void equidistanceSaveAfterPowerLineMapStoresTypeZero() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        shadowOf(main).clickMenuItem(R.id.itemUiSetting);
        ProgramStart.<UIConfigureActivity>follow(main).findViewById(R.id.radioUiPager).performClick();
        // The pager main screen is built with an ActivityController so its lifecycle can be
        // stepped by hand around the map.
        ActivityController<EGStarMainActivity> pager = Robolectric.buildActivity(EGStarMainActivity.class).setup();
        try {
            pager.get().dispatchMenuAction(2, 11); // what the measure page's grid hands on for the power-line map
            // The steps follow Android's order for opening and closing a child screen. The caller
            // pauses, the child is set up, then the caller stops. On back, the child pauses, the
            // caller restarts and resumes, and the child stops and is destroyed.
            pager.pause();
            ActivityController<EPStarLineStakeMapActivity> map = Robolectric.buildActivity(
                    EPStarLineStakeMapActivity.class, shadowOf(pager.get()).getNextStartedActivity()).setup();
            pager.stop();
            // Back: the map closes and the main screen shows again
            map.get().finish();
            map.pause();
            pager.restart().resume();
            map.stop().destroy();

            // Page 3, entry 7 is the tools menu, as in toolsPage.
            pager.get().dispatchMenuAction(3, 7);
            ToolPageManageActivity tools = ProgramStart.follow(pager.get());
            tools.findViewById(R.id.layoutCalculateEquiDistance).performClick();
            Activity equal = ProgramStart.follow(tools);
            type(equal, R.id.TextViewCoordrA1, "3376000");
            type(equal, R.id.TextViewCoordrA2, "524000");
            type(equal, R.id.TextViewCoordrA3, "10");
            equal.findViewById(R.id.TextViewPointB).performClick();
            type(equal, R.id.TextViewCoordrB1, "3376100");
            type(equal, R.id.TextViewCoordrB2, "524000");
            type(equal, R.id.TextViewCoordrB3, "20");
            type(equal, R.id.editTextInterval, "2");
            equal.findViewById(R.id.buttonIndirectSurveyCaculate).performClick();
            equal.findViewById(R.id.buttonIndirectSurveySave).performClick();
            ShadowLooper.idleMainLooper();
            AlertDialog name = (AlertDialog) ((DialogFragment) equal.getFragmentManager()
                    .findFragmentByTag("CollectAutoNameInputDialog")).getDialog();
            // The count is taken just before OK, so the check below sees only the rows this save
            // adds.
            long before = SurveyItemManager.getInstance(null).getSurveyBaseDao().count();
            name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            assertTrue(equal.isFinishing());
            List<SurveyBaseItem> rows = SurveyItemManager.getInstance(null).getSurveyBaseDao().loadAll();
            assertEquals(before + 2, rows.size());
            // The last two rows loaded are taken as the saved points; each must have typeOfSave 0.
            for (SurveyBaseItem row : rows.subList(rows.size() - 2, rows.size()))
                assertEquals(row.getPointName(), 0, row.getTypeOfSave());
        } finally {
            // back to the classic main screen, which the other tests start from
            shadowOf(pager.get()).clickMenuItem(R.id.itemUiSetting);
            ProgramStart.<UIConfigureActivity>follow(pager.get()).findViewById(R.id.radioUiClassic).performClick();
        }
    }

    /**
     * RTK shake survey (Tools, coordinate calculation, indirect survey) on the receiver stand-in:
     * Send runs to 100 % and its save stores the stand-in's position with the N/E/H of a point
     * survey there (the ground, the antenna height taken off), B/L the receiver's.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void rtkShakeSaveHasThePointSurveysNorthEast() throws Throwable {
        // the receiver stand-in's rule around this test alone: the class's other tests run without it
        ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();
        standIn.apply(new Statement() {
            @Override
            public void evaluate() {
                EGStarMainActivity main = standIn.fixedMain();
                EGStarSurveyMapActivity map = (EGStarSurveyMapActivity) ProgramStart.fromPopup(main,
                        R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPointSurvey);
                SurveySettingsTest.collectAndSave(map, "P1");
                map.finish();

                ToolCalculateIndirectSurveyActivity tool = (ToolCalculateIndirectSurveyActivity) ProgramStart.fromSubmenu(main,
                        R.id.layoutMainUIToolBarTools, R.id.tvPopupMenuItemCoordinateCalculate, R.id.tvPopupMenuItemIndirectSurvey);
                tool.findViewById(R.id.layoutIndirectSurveySeclect).performClick();
                ShadowLooper.idleMainLooper();
                MultipleChoiceDialog methods = (MultipleChoiceDialog) tool.getFragmentManager().findFragmentByTag("SelectDialog");
                ListView rows = ((CustomAlertDialog) methods.getDialog()).getListView();
                // Clicks every row whose item, turned into a string, equals the shake method's
                // name.
                for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                    if (tool.getString(R.string.RTKShakeToShake).equals(String.valueOf(rows.getAdapter().getItem(i)))) {
                        shadowOf(rows).performItemClick(i);
                    }
                }
                ShadowLooper.idleMainLooper();
                tool.findViewById(R.id.buttonIndirectSurveySend).performClick();
                // the save is offered once the receiver's "$PSIC,SMC" reaches 100 %
                ReceiverConnection.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.textViewPointName) != null, 30000);
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                ((EditText) dialog.findViewById(R.id.textViewPointName)).setText("S1");
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();

                // Each loop pass keeps the last row found for each name. A missing name leaves
                // null, and the first assertion then fails.
                SurveyBaseItem point = null, shake = null;
                for (SurveyBaseItem p : DatabaseManager.getInstance(null).getSurveyBaseDao().loadAll()) {
                    point = "P1".equals(p.getPointName()) ? p : point;
                    shake = "S1".equals(p.getPointName()) ? p : shake;
                }
                assertEquals(point.getNorth(), shake.getNorth(), 1e-3);
                assertEquals(point.getEast(), shake.getEast(), 1e-3);
                assertEquals(point.getHigh(), shake.getHigh(), 1e-3);
                assertEquals(30.5, shake.getLatitude(), 1e-8);
                assertEquals(114.25, shake.getLongitude(), 1e-8);
            }
        }, Description.EMPTY).evaluate();
    }

    /**
     * Tools page → earthwork → surface file → Open: a file of 101 points; the list dragged up to its
     * second page, whose first row is point 101: the row's editor shows point 101 and its OK writes
     * the typed height into point 101 (not into point 1, the same row of page 1).
     */
    @Test
    public void earthworkSurfacePageTwoFirstRowEditsPoint101() throws Exception {
        // Page 3, entry 3 is earthwork.
        Activity earthwork = pagerEntry(3, 3);
        File file = new File(ProjectManager.getInstance().getProjectDir(), "surface101.txt");
        try (FileWriter w = new FileWriter(file)) {
            // Writes lines S001,1001,2001,11 through S101,1101,2101,111: a name, then N, E and H,
            // each 1000, 2000 or 10 above the index.
            for (int i = 1; i <= 101; i++)
                w.write(String.format(Locale.ENGLISH, "S%03d,%d,%d,%d\n", i, 1000 + i, 2000 + i, 10 + i));
        }
        earthwork.findViewById(R.id.layoutSurfaceFile).performClick();
        Activity list = ProgramStart.follow(earthwork);
        list.findViewById(R.id.btnOpenFile).performClick();
        // The list starts the picker for a result, so the request intent is taken from that
        // record.
        Intent open = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity picker = ProgramStart.follow(list);
        ListView files = picker.findViewById(R.id.listViewFiles);
        // Clicks the row whose item equals the file's name.
        for (int i = 0; i < files.getAdapter().getCount(); i++)
            if (file.getName().equals(files.getAdapter().getItem(i)))
                shadowOf(files).performItemClick(i);
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // the drag up that loads the next page
        ZrcListView rows = list.findViewById(R.id.listViewCommonFeatureItems);
        // One timestamp serves down, move and up: a drag at x 100 from y 600 to y 100 that pulls
        // the list up to load the next page.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 600 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } })
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        Supplier<String> firstRow = () -> rows.getChildCount() == 0 ? ""
                : ((TextView) rows.getChildAt(0).findViewById(R.id.textIndex)).getText().toString();
        // Waits up to 5 s of looper time, in 100 ms steps, until the first visible row is S101.
        for (long end = t + 5000; !"S101".equals(firstRow.get()) && SystemClock.uptimeMillis() < end; )
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("S101", firstRow.get());

        View row = rows.getChildAt(0);
        // Taps at x 50, at the vertical middle of the first row.
        ProgramStart.tap(rows, 50, row.getTop() + row.getHeight() / 2f);
        Intent edit = shadowOf(list).peekNextStartedActivityForResult().intent;
        Activity editor = ProgramStart.follow(list);
        assertEquals("S101", text(editor, R.id.textViewPointName));
        // North is point 101's value, 1101, shown with four decimals.
        assertEquals("1101.0000", text(editor, R.id.textViewNoth));
        type(editor, R.id.textViewControlCollectValue_3, "55.5");
        editor.findViewById(R.id.btComplete).performClick();
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // getPoint is zero-based: index 100 is S101, now 55.5, while index 0 is S001 and still has
        // 10 + 1 = 11.
        assertEquals(55.5, SurfaceDataManager.getInstance().getPoint(100).z, 1e-9);
        assertEquals(11.0, SurfaceDataManager.getInstance().getPoint(0).z, 1e-9);
    }
}
