package com.garnovex.basic.project.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.garnovex.basic.project.SurveyFileImportActivity;
import com.garnovex.config.ProjectManager;
import com.garnovex.draw.LayerManager;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.egstar.survey.SurveyMapDrawTest;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.WmsStandIn;

/**
 * The layer list (Tools popup, Other tools, base map): a layer hidden there is stored with the
 * project; a shape file imported there draws on the survey map; layers of a WMS server are picked
 * there and saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayerListTest {
    /** Where SurveyMapDrawTest.draw centres the map. */
    private static final double LAT = 30.5, LON = 114.25, HALF = 0.0002;
    /** The WKT of the default project's projection (Beijing 1954, Gauss-Krüger, CM 114). */
    private static final String PRJ = "PROJCS[\"Beijing_1954_GK_CM_114E\",GEOGCS[\"GCS_Beijing_1954\",DATUM[\"D_Beijing_1954\","
            + "SPHEROID[\"Krasovsky_1940\",6378245.0,298.3]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],"
            + "PROJECTION[\"Transverse_Mercator\"],PARAMETER[\"False_Easting\",500000.0],PARAMETER[\"False_Northing\",0.0],"
            + "PARAMETER[\"Central_Meridian\",114.0],PARAMETER[\"Scale_Factor\",1.0],PARAMETER[\"Latitude_Of_Origin\",0.0],UNIT[\"Meter\",1.0]]";

    private static LayerPageManagerActivity2 openLayerList(EGStarMainActivity main) {
        return (LayerPageManagerActivity2) ProgramStart.fromSubmenu(main, R.id.layoutMainUIToolBarTools,
                R.id.tvPopupMenuItemOtherTools, R.id.tvPopupMenuItemImportBaseMap);
    }

    /**
     * Builds a fresh row view from the adapter and returns that row's visibility box.
     */
    private static CheckBox rowCheckBox(ListView list, int row) {
        return (CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.checkBoxVisible);
    }

    private static CheckBox firstLayerVisible(LayerPageManagerActivity2 screen) {
        return rowCheckBox((ListView) screen.findViewById(R.id.listViewLayerList), 0);
    }

    @Test
    public void hiddenLayerStaysHiddenAfterReopening() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        LayerPageManagerActivity2 screen = openLayerList(main);
        CheckBox visible = firstLayerVisible(screen);
        // The first layer of a freshly opened project starts out visible. The untick below is what
        // must survive the reload.
        assertTrue(visible.isChecked());
        visible.setChecked(false);
        // the action bar's back arrow closes the list
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());

        // the layers are read again from the project, as on the next start
        LayerManager.getInstance().initLayers();
        assertFalse(firstLayerVisible(openLayerList(main)).isChecked());
    }

    /** A shape file of one polygon: a square of side 2 HALF around LAT, LON (X longitude, Y latitude). */
    private static byte[] square() {
        // Ring of five corners going south-west, north-west, north-east, south-east, then
        // south-west again to close it. With HALF 0.0002 each side is 0.0004 degrees.
        double[] xy = {LON - HALF, LAT - HALF, LON - HALF, LAT + HALF, LON + HALF, LAT + HALF, LON + HALF, LAT - HALF, LON - HALF, LAT - HALF};
        // Record content in bytes: shape type 4, bounding box 32, part and point counts 8, one
        // part index 4, then 16 bytes per point. Five points give 4 + 32 + 8 + 4 + 80 = 128.
        int content = 4 + 32 + 8 + 4 + xy.length * 8;
        // The total is the 100-byte file header, the 8-byte record header and the content: 100 + 8
        // + 128 = 236 bytes.
        ByteBuffer b = ByteBuffer.allocate(100 + 8 + content);
        // The shapefile format keeps the file code and the file length big-endian. The length
        // counts 16-bit words, so 236 / 2 = 118.
        b.order(ByteOrder.BIG_ENDIAN).putInt(0, 9994).putInt(24, b.capacity() / 2);
        // Version 1000 and the shape type are little-endian; shape type 5 is polygon in this
        // format.
        b.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 5);
        // The header's bounding box (xmin, ymin, xmax, ymax) sits at offsets 36 to 60. The z and m
        // ranges after it stay zero.
        b.putDouble(36, LON - HALF).putDouble(44, LAT - HALF).putDouble(52, LON + HALF).putDouble(60, LAT + HALF);
        b.position(100);
        // Record header, big-endian: record number 1, then the content length in words, 128 / 2 =
        // 64.
        b.order(ByteOrder.BIG_ENDIAN).putInt(1).putInt(content / 2);
        b.order(ByteOrder.LITTLE_ENDIAN).putInt(5).putDouble(LON - HALF).putDouble(LAT - HALF).putDouble(LON + HALF).putDouble(LAT + HALF);
        // One part, five points, and that part starting at point index 0.
        b.putInt(1).putInt(xy.length / 2).putInt(0);
        for (double v : xy) b.putDouble(v);
        return b.array();
    }

    @Test
    public void shapeFileWithTheProjectProjectionImportsAndDraws() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        File dir = new File(ProjectManager.getInstance().getMapPath());
        Files.write(new File(dir, "parcel.shp").toPath(), square());
        // The .prj beside the .shp carries the project's own projection as text.
        Files.write(new File(dir, "parcel.prj").toPath(), PRJ.getBytes(StandardCharsets.US_ASCII));
        MapView map = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure,
                R.id.tvPopupMenuItemPointSurvey).findViewById(R.id.SouthMapView);
        // Draws the survey map before the layer exists, to give the baseline pixel.
        Bitmap before = SurveyMapDrawTest.draw(map);

        // Import → the file picker opens in the project's map folder; a tap on the file imports it
        LayerPageManagerActivity2 screen = openLayerList(main);
        int layers = LayerManager.getInstance().getLayerCount();
        screen.findViewById(R.id.barInport).performClick();
        // The intent is peeked before follow so the picker's result can be routed back to the
        // layer list with the matching request.
        Intent pick = shadowOf(screen).peekNextStartedActivity();
        SurveyFileImportActivity picker = ProgramStart.follow(screen);
        ListView files = (ListView) picker.findViewById(R.id.list);
        int row = 0;
        while (!"parcel.shp".equals(files.getAdapter().getItem(row))) row++;
        // The import's AsyncTask runs inline. The reset in finally restores the default executor
        // even if the click throws.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            shadowOf(files).performItemClick(row);
            ShadowLooper.idleMainLooper();
        } finally {
            ShadowPausedAsyncTask.reset();
        }
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The list must have grown by exactly one row, the imported layer.
        assertEquals(layers + 1, ((ListView) screen.findViewById(R.id.listViewLayerList)).getAdapter().getCount());

        Bitmap after = SurveyMapDrawTest.draw(map);
        // The polygon centre in screen pixels; a colour change there shows the polygon is drawn.
        Point at = map.getProjection().toPixels(new GeoPoint(LAT, LON), null);
        assertNotEquals(before.getPixel(at.x, at.y), after.getPixel(at.x, at.y));
    }

    @Test
    public void twoLayersOfAWmsServerAreListedPickedAndSaved() throws Exception {
        WmsStandIn wms = new WmsStandIn(0, "roads:Roads", "parcels:Parcels", "rivers:Rivers");
        wms.start();
        try {
            LayerPageManagerActivity2 screen = openLayerList(ProgramStart.mainScreen());
            screen.findViewById(R.id.barWMS).performClick();
            ShadowLooper.idleMainLooper();
            // The WMS picker is a dialog fragment, found by its tag once the click's posted work
            // has run.
            LayerPageAddSelectedWMSDialog picker = (LayerPageAddSelectedWMSDialog) screen.getSupportFragmentManager().findFragmentByTag("addwms");
            AlertDialog dialog = (AlertDialog) picker.getDialog();
            String url = "http://127.0.0.1:" + wms.getPort() + "/wms?service=WMS&version=1.1.1&request=GetCapabilities";
            ((EditText) dialog.findViewById(R.id.edtWmsUrl)).setText(url);
            dialog.findViewById(R.id.btnWmsSearch).performClick();
            ListView list = (ListView) dialog.findViewById(R.id.listViewWms);
            // The search completes on another thread, so real time is waited. The loop polls every
            // 20 ms for up to 10 s, idling the main looper so the list can fill.
            for (long end = System.currentTimeMillis() + 10000; list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
                ShadowLooper.idleMainLooper();
            }
            // sorted by name: parcels, rivers, roads
            assertEquals(3, list.getAdapter().getCount());
            // Rows 0 and 2 are parcels and roads; rivers in row 1 stays unticked.
            rowCheckBox(list, 0).performClick();
            rowCheckBox(list, 2).performClick();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            // The chosen server and layers are read back from WMSlayers.json in the project's map
            // folder. The stored version equals the one in the URL.
            JSONObject saved = new JSONObject(new String(Files.readAllBytes(
                    new File(ProjectManager.getInstance().getMapPath(), "WMSlayers.json").toPath()), StandardCharsets.UTF_8));
            assertEquals(url, saved.getString("baseUrl"));
            assertEquals("1.1.1", saved.getString("forcedWmsVersion"));
            assertEquals(2, saved.getJSONArray("layers").length());
            // The saved layers keep list order, parcels first and then roads, whose title is the
            // one checked.
            assertEquals("parcels", saved.getJSONArray("layers").getJSONObject(0).getString("name"));
            assertEquals("Roads", saved.getJSONArray("layers").getJSONObject(1).getString("title"));
        } finally {
            wms.stop();
        }
    }
}
