package com.garnovex.egstar.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.widget.EditText;

import com.garnovex.basic.mearsure.SurveyPointManagerPageSaveActivity;
import com.garnovex.basic.project.PointLibraryTest;
import com.garnovex.basic.project.SurveyMearsurePointManagerPageActivity;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.EGStarSurveyMapActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.location.PositionTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The survey map (Measure popup, "Point survey") draws the points collected on it at once, with
 * no tile server reachable: osmdroid's own resources are packaged with the program's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurveyMapDrawTest {
    /** The point, and a place about 1 km north of it, off the drawn map. */
    private static final double LAT = 30.5, LON = 114.25, AWAY = 30.51;
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    /** Lays the map out at a fixed size, centred on the point, and draws the whole view. */
    public static Bitmap draw(MapView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 640);
        view.getController().setZoom(18.0);
        view.getController().setCenter(new GeoPoint(LAT, LON));
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Moves the receiver stand-in and waits until the program's position is there. */
    private void moveTo(double lat) {
        standIn.receiver.setPosition(lat, LON, 45.0);
        ReceiverConnection.waitFor(() -> Math.abs(PositionTracker.getInstance().getCorrectedLatitude() - lat) < 1e-9, 5000);
    }

    @Test
    public void collectedPointIsDrawnWithoutTiles() {
        EGStarSurveyMapActivity map = (EGStarSurveyMapActivity) ProgramStart.fromPopup(standIn.fixedMain(),
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPointSurvey);
        MapView view = map.findViewById(R.id.SouthMapView);
        // the receiver's own mark drawn away from the point
        moveTo(AWAY);
        Bitmap empty = draw(view);

        // collect at the point from the map's first button, OK on the save screen
        moveTo(LAT);
        map.findViewById(R.id.bottomBtn1).performClick();
        Intent request = PointSurveyTest.startedForResult(map, 601);
        Activity save = Robolectric.buildActivity(SurveyPointManagerPageSaveActivity.class, request).setup().get();
        save.findViewById(R.id.buttonSurfaceSaveSure).performClick();
        shadowOf(map).receiveResult(request, Activity.RESULT_OK, shadowOf(save).getResultIntent());

        moveTo(AWAY);
        Bitmap drawn = draw(view);
        Point at = view.getProjection().toPixels(new GeoPoint(LAT, LON), null);
        assertNotEquals(empty.getPixel(at.x, at.y), drawn.getPixel(at.x, at.y));
    }

    /**
     * At 360 dp, a new project: the point survey stores K1, K2, K3 about 33 m apart and draws K3;
     * point library → K3 → Delete, OK: the survey map no longer draws K3 (K2 still), and the
     * library's Add proposes K3 again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pointDeletedInTheLibraryIsNotDrawnAndItsNameIsProposedAgain() {
        EGStarMainActivity main = standIn.fixedMain();
        ProgramStart.newProject(main, "Deleted");
        EGStarSurveyMapActivity map = (EGStarSurveyMapActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemPointSurvey);
        moveTo(AWAY);
        Bitmap empty = draw(map.findViewById(R.id.SouthMapView));
        for (int k = 1; k <= 3; k++) {
            moveTo(LAT - (3 - k) * 0.0003);
            SurveySettingsTest.collectAndSave(map, "K" + k);
        }
        moveTo(AWAY);
        MapView view = map.findViewById(R.id.SouthMapView);
        Bitmap drawn = draw(view);
        Point k3 = view.getProjection().toPixels(new GeoPoint(LAT, LON), null);
        assertNotEquals(empty.getPixel(k3.x, k3.y), drawn.getPixel(k3.x, k3.y));
        map.finish();

        SurveyMearsurePointManagerPageActivity library = (SurveyMearsurePointManagerPageActivity) ProgramStart.fromPopup(
                main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCoordinateManager);
        int row = 0;
        while (!"K3".equals(library.buildItemLabels(library.pageItemIndexes.get(row)).get(0))) row++;
        PointLibraryTest.tapRowAndChoose(library, row, 2);
        ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        map = (EGStarSurveyMapActivity) ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure,
                R.id.tvPopupMenuItemPointSurvey);
        view = map.findViewById(R.id.SouthMapView);
        drawn = draw(view);
        k3 = view.getProjection().toPixels(new GeoPoint(LAT, LON), null);
        Point k2 = view.getProjection().toPixels(new GeoPoint(LAT - 0.0003, LON), null);
        assertEquals(empty.getPixel(k3.x, k3.y), drawn.getPixel(k3.x, k3.y));
        assertNotEquals(empty.getPixel(k2.x, k2.y), drawn.getPixel(k2.x, k2.y));

        library.findViewById(R.id.btAdd).performClick();
        Activity editor = ProgramStart.follow(library);
        assertEquals("K3", ((EditText) editor.findViewById(R.id.textViewPointName)).getText().toString());
    }
}
