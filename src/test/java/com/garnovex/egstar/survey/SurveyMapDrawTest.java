package com.garnovex.egstar.survey;

import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The survey map (Measure popup, "Point survey") draws the project's stored points with no tile
 * server reachable: osmdroid's own resources are packaged with the program's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SurveyMapDrawTest {
    private static final double LAT = 30.5, LON = 114.25;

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

    @Test
    public void storedPointIsDrawnWithoutTiles() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        MapView view = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure,
                R.id.tvPopupMenuItemPointSurvey).findViewById(R.id.SouthMapView);
        Bitmap empty = draw(view);

        // a point as the survey stores it
        SurveyItemManager.getInstance(null).recordPoint(
                CoordinateFormat.fromLatLonAltitude(LAT, LON, 45.0), Arrays.asList("P1", "TREE"));
        Bitmap drawn = draw(view);
        Point at = view.getProjection().toPixels(new GeoPoint(LAT, LON), null);
        assertNotEquals(empty.getPixel(at.x, at.y), drawn.getPixel(at.x, at.y));
    }
}
