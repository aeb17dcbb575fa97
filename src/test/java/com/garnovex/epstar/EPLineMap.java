package com.garnovex.epstar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.widget.EditText;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.epstar.epline.EPLineListActivity;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: the EP-line map as a user works it (Measure popup entry, line list, taps on the map). */
public final class EPLineMap {

    private EPLineMap() {
    }

    /** Main screen → Measure → the given entry (EP-line survey or tower-foundation stakeout). */
    public static EPStarLineStakeMapActivity open(EGStarMainActivity main, int entryId) {
        EPStarLineStakeMapActivity map = (EPStarLineStakeMapActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarMeasure, entryId);
        while (shadowOf(map).getNextStartedActivity() != null) {
            // drops the screens started on the way here
        }
        return map;
    }

    /**
     * Map → List → Add: the lines through the given points {name, N, E} (Next line between them,
     * Complete at the last); returns the list screen.
     */
    public static ActivityController<EPLineListActivity> addLines(EPStarLineStakeMapActivity map, Object[]... points) {
        map.findViewById(R.id.bottomBtn2).performClick();
        ActivityController<EPLineListActivity> screen = Robolectric.buildActivity(EPLineListActivity.class,
                shadowOf(map).getNextStartedActivity()).setup();
        EPLineListActivity list = screen.get();
        list.findViewById(R.id.btAdd).performClick();
        for (int i = 1; i < points.length; i++) {
            Activity add = ProgramStart.follow(list);
            screen.pause().stop();
            if (i == 1) {
                set(add, R.id.editTextEPLineSurveyListAddLineStartMileage, "0");
                set(add, R.id.editTextEPLineSurveyListAddLineStartName, (String) points[0][0]);
                set(add, R.id.editTextEPLineSurveyListAddLineStartCoordinateNoth, points[0][1].toString());
                set(add, R.id.editTextEPLineSurveyListAddLineStartCoordinateEath, points[0][2].toString());
                set(add, R.id.editTextEPLineSurveyListAddLineStartCoordinateHeight, "10");
            }
            set(add, R.id.editTextEPLineSurveyListAddLineEndName, (String) points[i][0]);
            set(add, R.id.editTextEPLineSurveyListAddLineEndCoordinateNoth, points[i][1].toString());
            set(add, R.id.editTextEPLineSurveyListAddLineEndCoordinateEath, points[i][2].toString());
            set(add, R.id.editTextEPLineSurveyListAddLineEndCoordinateHeight, "10");
            add.findViewById(i + 1 < points.length ? R.id.btNextLine : R.id.btComplete).performClick();
            shadowOf(list).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
            screen.restart().resume();
        }
        return screen;
    }

    /**
     * Main screen → EP-line survey map with the line A-B, A at N 3376000 / E 524000 and B 100 m
     * from it at this azimuth (degrees); Next pile: the map stakes along A-B.
     */
    public static EPStarLineStakeMapActivity onLine(EGStarMainActivity main, double azimuth) {
        EPStarLineStakeMapActivity map = open(main, R.id.tvPopupMenuItemEPLineSurvey);
        close(addLines(map, new Object[]{"A", 3376000, 524000}, new Object[]{"B",
                3376000 + 100 * Math.cos(Math.toRadians(azimuth)), 524000 + 100 * Math.sin(Math.toRadians(azimuth))}));
        map.findViewById(R.id.bottomBtn4).performClick();
        return map;
    }

    /** Tools → this offset tool (horizontal or current): the distance, no height difference, OK; returns the save screen it starts. */
    public static Activity offset(EPStarLineStakeMapActivity map, int toolId, String distance) {
        tool(map, toolId);
        Activity offset = ProgramStart.follow(map);
        set(offset, R.id.editTextToolsTileEPLineSurveyToolDeflectionDistance, distance);
        set(offset, R.id.editTextToolsTileEPLineSurveyToolElevationDifference, "0");
        offset.findViewById(R.id.btSure).performClick();
        return ProgramStart.follow(map);
    }

    /** Map → List → Add the lines (as addLines), Export them to the file of this name, back on the map. */
    public static void saveLines(EPStarLineStakeMapActivity map, String fileName, Object[]... points) {
        ActivityController<EPLineListActivity> list = addLines(map, points);
        list.get().findViewById(R.id.btExport).performClick();
        Activity save = ProgramStart.follow(list.get());
        set(save, R.id.editTextFileName, fileName);
        save.findViewById(R.id.btSure).performClick();
        shadowOf(list.get()).receiveResult(save.getIntent(), Activity.RESULT_OK, shadowOf(save).getResultIntent());
        close(list);
    }

    /** Back on the list: it closes (saving to its file, if it has one) and the map shows again. */
    public static void close(ActivityController<EPLineListActivity> list) {
        list.get().finish();
        list.pause().stop().destroy();
    }

    /** Pans and zooms the map to N/E (zoom 17), then draws its own layers, as the screen shows them. */
    public static void centre(EPStarLineStakeMapActivity map, double north, double east) {
        MapView view = map.findViewById(R.id.SouthMapView);
        double[] ll = CoordinateFormat.displayToLatLng(north, east, 0);
        view.getController().setZoom(17.0);
        view.getController().setCenter(new GeoPoint(ll[0], ll[1]));
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (Overlay overlay : view.getOverlays()) {
            if (overlay.getClass().getName().startsWith("com.garnovex")) {
                overlay.draw(canvas, view, false);
            }
        }
    }

    /** Taps the map where N/E is shown. */
    public static void tap(EPStarLineStakeMapActivity map, double north, double east) {
        MapView view = map.findViewById(R.id.SouthMapView);
        double[] ll = CoordinateFormat.displayToLatLng(north, east, 0);
        Point px = view.getProjection().toPixels(new GeoPoint(ll[0], ll[1]), null);
        ProgramStart.tap(view, px.x, px.y);
    }

    /** Tools button → the entry of the tools popup. */
    public static void tool(EPStarLineStakeMapActivity map, int entryId) {
        map.findViewById(R.id.btnEplineTools).performClick();
        shadowOf(map.getApplication()).getLatestPopupWindow().getContentView().findViewById(entryId).performClick();
    }

    private static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
