/*
 * Keeps the project's boundary polygons in a lazily created singleton and persists them as JSON in
 * DefaultBorder.txt under the project directory. Each StakeoutSettings is one border made of
 * NamedCoordinate points. load fills the list when the instance is built; add, remove and clear
 * change only memory until save rewrites the file. drawBorders paints every border on an osmdroid
 * map canvas when visible is set. The export methods write one border's points to a text file, or
 * add borders to the shared DrawingContext as closed polylines with point and attribute inserts
 * and then save that drawing.
 */
package com.garnovex.stakeout;

import android.graphics.Canvas;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.config.ProjectManager;
import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.DrawPresets;
import com.garnovex.draw.PointMarker;
import com.garnovex.draw.PointSymbol;
import com.garnovex.draw.TextSymbol;
import com.garnovex.draw.PolygonDraw;
import com.garnovex.draw.PolygonPainter;
import com.garnovex.draw.MapViewHelper;
import com.garnovex.dxf.DrawingContext;
import com.garnovex.dxf.entity.InsertEntity;
import com.garnovex.dxf.entity.LayerInfo;
import com.garnovex.dxf.entity.Polyline;
import com.garnovex.dxf.writer.geometry.Vertex;
import com.garnovex.drawing.dxf.header.block.BlockEntity;
import com.garnovex.drawing.dxf.header.block.TextEntity;
import com.garnovex.dxf.table.TextStyle;
import com.garnovex.southcxxlib.utility.WriterFile;
import com.garnovex.config2.CommonUtils;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

import org.osmdroid.views.MapView;

public class BorderManager {
    /**
     * Starts at 0 and is not range-checked on set; getSelectedBorder returns null for any index
     * outside the list.
     */
    private int selectedIndex;

    private static BorderManager instance;
    /**
     * Replaced wholesale by load, and kept non-null even when the file holds JSON null.
     */
    private ArrayList<StakeoutSettings> borders = new ArrayList<>();
    /**
     * Resolved once when the instance is built, from the project directory current at that moment;
     * after resetInstance the next getInstance reads it again.
     */
    String filePath = ProjectManager.getInstance().getProjectDir() + "/DefaultBorder.txt";

    private Gson gson = new Gson();
    private final PolygonPainter boundaryStyle;
    private final PointSymbol markerStyle;

    private BorderManager() {
        load();

        // Red 3-pixel outline with a blue fill at alpha 50; drawBorders overwrites penColors for
        // each border.
        boundaryStyle = new PolygonPainter();
        boundaryStyle.penStyles = new int[]{0};
        boundaryStyle.penColors = new int[]{Color.RED};
        boundaryStyle.penWidths = new int[]{3};
        boundaryStyle.fillColor = Color.BLUE;
        boundaryStyle.fillMode = 1;
        boundaryStyle.enabled = true;
        boundaryStyle.fillAlpha = 50;

        // Preset 1 is cast to PointSymbol because it is drawn on every vertex in drawBorders.
        markerStyle = (PointSymbol) DrawPresets.getInstance().getPoint(1);
    }

    /**
     * The unsynchronized first test skips locking once the instance exists; the second test inside
     * the lock stops two threads from both building one.
     */
    public static BorderManager getInstance() {
        if (instance == null) {
            synchronized (BorderManager.class) {
                if (instance == null) {
                    instance = new BorderManager();
                }
            }
        }

        return instance;
    }

    /**
     * Only clears the static reference; unsaved changes held by the old instance are not written,
     * and the next getInstance reloads from the file.
     */
    public void resetInstance() {
        instance = null;
    }

    /**
     * The index must be in range or ArrayList throws; selectedIndex is not adjusted, so afterwards
     * it may point at a different border.
     */
    public void removeBorder(int index) {
        borders.remove(index);
    }

    /**
     * Gson returns null for an empty file, which is turned into an empty list. On a read failure
     * such as a missing file, the stack trace is printed and the previous list stays as it was.
     */
    public void load() {
        try (FileReader fileReader = new FileReader(filePath)) {
            borders = gson.fromJson(fileReader, new TypeToken<ArrayList<StakeoutSettings>>() {
            }.getType());
            if (borders == null) {
                borders = new ArrayList<>();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setSelectedIndex(int selectedBorder) {
        this.selectedIndex = selectedBorder;
    }

    /**
     * Rewrites the whole file from the current list; failures are only printed, so callers get no
     * signal that nothing was stored.
     */
    public void save() {
        try (FileWriter fileWriter = new FileWriter(filePath)) {
            gson.toJson(borders, new TypeToken<ArrayList<StakeoutSettings>>() {
            }.getType(), fileWriter);
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getBorderCount() {
        return borders.size();
    }

    public StakeoutSettings getBorder(int index) {
        return borders.get(index);
    }

    public void clear() {
        borders.clear();
    }

    public StakeoutSettings getSelectedBorder() {
        if (selectedIndex < 0 || selectedIndex >= borders.size()) {
            return null;
        }
        return borders.get(selectedIndex);
    }

    public NamedCoordinate findPointAt(MapView mapView, float x, float y) {
        mapView.getProjection().unrotateAndScalePoint((int) x, (int) y, null);

        // Builds a square of 40 pixels around the touch: min comes from the corner right of and
        // above the touch, max from the corner left of and below it, and a point matches only when
        // it lies strictly between them on both axes. With x=100 and y=200 the corners are pixels
        // (120,180) and (80,220).
        float offset = 20f;
        double[] min = MapViewHelper.pixelsToLatLng(mapView, new float[]{x + offset, y - offset});
        double[] max = MapViewHelper.pixelsToLatLng(mapView, new float[]{x - offset, y + offset});
        // Borders and points are searched in list order, and the first match wins.
        for (StakeoutSettings border : borders) {
            for (NamedCoordinate point : border.getEntries()) {
                if (point.getEasting() < min[0]
                        && point.getNorthing() < min[1]
                        && point.getEasting() > max[0]
                        && point.getNorthing() > max[1]) {
                    return point;
                }
            }
        }

        return null;
    }

    /**
     * CoordinateFormat converts the area to the configured unit. The value is printed to three
     * decimals with the English locale, so the separator is always a dot, and the unit text
     * follows.
     */
    public String formatArea(double area) {
        return String.format(Locale.ENGLISH, "%.3f", CoordinateFormat.convertArea(area)) + CoordinateFormat.getAreaUnit();
    }

    public void drawBorders(Canvas canvas, MapView mapView) {
        // visible defaults to false, so nothing is drawn until setVisible(true).
        if (!visible) {
            return;
        }

        TextSymbol textPainter = DrawPresets.getInstance().getText(0);
        for (StakeoutSettings border : borders) {
            // The painter is shared by all borders, so its pen color has to be reset before each
            // one is drawn.
            boundaryStyle.penColors = new int[]{border.getColor()};
            PolygonDraw polygon = new PolygonDraw(-1);
            ArrayList<String> names = new ArrayList<>();
            for (NamedCoordinate point : border.getEntries()) {
                // Null entries are skipped for both the vertex and its name, so the two lists stay
                // the same length.
                if (point != null) {
                    com.garnovex.draw.Vertex polygonPoint = new com.garnovex.draw.Vertex();
                    polygonPoint.x = point.getEasting();
                    polygonPoint.y = point.getNorthing();
                    polygon.addPoint(polygonPoint);
                    names.add(point.getName());
                }
            }
            // Points become a flat x,y pixel array; the outline is drawn first, then markers at
            // every vertex, then the vertex names.
            float[] points = MapViewHelper.latLngToPixels(mapView, polygon.getCoordinates());
            boundaryStyle.draw(canvas, points);
            markerStyle.draw(canvas, points);

            // points.length / 2 is the number of pixel pairs, and names.get(i) is drawn at pair i.
            for (int i = 0; i < points.length / 2; i++) {
                String name = names.get(i);
                textPainter.draw(canvas, name, points[2 * i], points[2 * i + 1], true);
            }

            // Length and area come back through one-element arrays, and the sign of the area is
            // dropped by abs.
            double[] perimeter = new double[1];
            double[] areas = new double[1];
            polygon.getLengthAndArea(perimeter, areas);
            double area = Math.abs(areas[0]);
            if (area < 0) {
                return;
            }

            polygon.updateReady(true);
            double[] tempXCoords = new double[1];
            double[] tempYCoords = new double[1];

            // A failure while placing the center label is printed, and the loop carries on with
            // the next border.
            try {
                // The label is drawn only when getCenter reports success: the border name on one
                // line and "Area:" with the formatted area on the next.
                boolean result = polygon.getCenter(tempXCoords, tempYCoords);
                if (result) {
                    double[] borderCenterPoint = new double[]{tempXCoords[0], tempYCoords[0]};
                    float[] tempSendPoint = MapViewHelper.latLngToPixels(mapView, borderCenterPoint);

                    String tempName = border.getName();
                    String drawBorderString = tempName + "\r\n" + "Area:" + formatArea(area);

                    textPainter.draw
                            (canvas, drawBorderString, tempSendPoint[0], tempSendPoint[1], true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Appends only; the file changes only when save is called.
     */
    public void addBorder(StakeoutSettings border) {
        borders.add(border);
    }

    /**
     * Defaults to false and is read only by drawBorders.
     */
    private boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Writes "name,,northing,easting,elevation" per point in GB2312; lines that fail to encode are
     * skipped. False is returned only when the file cannot be created.
     */
    public boolean exportTxt(int selectedBorder, String filePath) {
        // selectedBorder indexes the list directly, so a value out of range throws before any file
        // is created.
        StakeoutSettings border = borders.get(selectedBorder);
        WriterFile checksumFileWriter = new WriterFile();
        if (!checksumFileWriter.createFile(filePath)) {
            return false;
        }
        ArrayList<NamedCoordinate> entries = border.getEntries();
        for (int i = 0; i < entries.size(); ++i) {
            NamedCoordinate point = entries.get(i);
            String item = String.format(Locale.ENGLISH, "%s,%s,%.3f,%.3f,%.3f\r\n", point.getName(), "",

                    point.getNorthing(), point.getEasting(), point.getElevation());
            byte[] dataBuffer = null;
            try {

                dataBuffer = item.getBytes("GB2312");

            } catch (UnsupportedEncodingException exception) {

            }
            // Lines whose encoding failed leave dataBuffer null and are left out; the remaining
            // points are still written in order.
            if (dataBuffer != null && dataBuffer.length > 0) {
                checksumFileWriter.write(dataBuffer, dataBuffer.length);
            }
        }

        checksumFileWriter.closeFile();

        return true;
    }

    /**
     * Layer for the point inserts. Each export creates it and registers it in the drawing before
     * addBorderToDrawing reads it, so that order must be kept.
     */
    LayerInfo pointNameTable;

    /**
     * A border without points returns false before the drawing is touched. The shared
     * DrawingContext singleton is used, so the block, layer and entities are added to whatever it
     * already holds.
     */
    public boolean exportBorder(String path, int selectedBorder) {
        DrawingContext doc = DrawingContext.getInstance();
        StakeoutSettings border = borders.get(selectedBorder);
        if (border.getEntries().size() <= 0) {
            return false;
        }
        BlockEntity blockEntity = new BlockEntity(doc);
        doc.addBlock(blockEntity);
        pointNameTable = new LayerInfo("PointName");
        pointNameTable.setState(7);
        doc.addLayer(pointNameTable);
        addBorderToDrawing(doc, blockEntity, border);
        // true means only that DrawingContext.save completed without throwing; any exception gives
        // false after printing.
        try {
            doc.save(path);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    // selectedBorder: -1 exports all borders, -2 the given list, otherwise the border at that index
    public boolean exportBorders(String path, int selectedBorder, ArrayList<StakeoutSettings> selectedBorders) {
        DrawingContext doc = DrawingContext.getInstance();
        ArrayList<StakeoutSettings> borderList;
        if (selectedBorder == -1) {
            borderList = borders;
        } else if (selectedBorder == -2) {
            // -2 with a null list returns false without adding anything to the drawing.
            if (selectedBorders == null) {
                return false;
            }
            borderList = selectedBorders;
        } else {
            borderList = new ArrayList<>();
            borderList.add(borders.get(selectedBorder));
        }
        // One block is shared by every point insert and label insert across all exported borders.
        BlockEntity blockEntity = new BlockEntity(doc);
        pointNameTable = new LayerInfo("PointName");
        pointNameTable.setState(7);
        doc.addLayer(pointNameTable);
        doc.addBlock(blockEntity);
        // Borders without points are skipped inside addBorderToDrawing, so the drawing can be
        // saved with fewer borders than were asked for.
        for (StakeoutSettings border : borderList) {
            addBorderToDrawing(doc, blockEntity, border);
        }
        try {
            doc.save(path);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Borders are gathered by index (each must be in range, or the call throws) and handed to the
     * -2 path of exportBorders; the local list hides the field of the same name.
     */
    public boolean exportBorderIndices(String path, Integer[] indices) {
        ArrayList<StakeoutSettings> borders = new ArrayList<>();
        for (Integer index : indices) {
            borders.add(this.borders.get(index));
        }

        return exportBorders(path, -2, borders);
    }

    /**
     * Maps a border's color index to the number used as the polyline color and as the flags of the
     * area and name texts: 0 gives 8, 2 gives 5, 3 gives 3, 4 gives 2, and anything else
     * (including 1 and negatives) gives 1.
     */
    private int toLayerCode(int index) {
        int layerCode = 1;
        switch (index) {
            case 0: {
                layerCode = 8;
            }
            break;
            case 2:
                layerCode = 5;
                break;
            case 3:
                layerCode = 3;
                break;
            case 4:
                layerCode = 2;
                break;
            default:
                layerCode = 1;
        }
        return layerCode;
    }

    /**
     * Each point becomes a polyline vertex and an insert of the shared block on the PointName
     * layer, with a PointLabel carrying the point name. The closed polyline is added after the
     * loop, followed by one more insert that holds the name, area, notes, date, point-name list
     * and perimeter texts.
     */
    private void addBorderToDrawing(DrawingContext doc, BlockEntity blockEntity, StakeoutSettings border) {
        Polyline polyline = new Polyline();
        if (border.getEntries().size() <= 0) {
            return;
        }
        PolygonDraw polygon = new PolygonDraw(0);
        polyline.setColorIndex(toLayerCode(border.getColorIndex()));
        polyline.setClosed(1);
        StringBuilder pointNameList = new StringBuilder();

        for (NamedCoordinate point : border.getEntries()) {
            // The vertex is built with northing first, then easting and elevation; the same order
            // is used for the point insert below.
            polyline.addVertex(new Vertex(point.getNorthing(), point.getEasting(), point.getElevation()));
            com.garnovex.draw.Vertex bpoint = new com.garnovex.draw.Vertex();
            bpoint.x = point.getEasting();
            bpoint.y = point.getNorthing();
            // The planar polygon takes easting as x and northing as y, and it is used only for the
            // center, area and perimeter.
            polygon.addPoint(bpoint);

            // Every name is followed by a comma, so three points A, B and C give "A,B,C,".
            pointNameList.append(point.getName());
            pointNameList.append(",");
            InsertEntity insertPoint = new InsertEntity(doc, point.getNorthing(), point.getEasting()
                    , point.getElevation(), blockEntity);
            PointLabel pointLable = new PointLabel(doc, "PN", point.getName());
            pointLable.layer3 = polyline;
            pointLable.setMarginRight(0.5);
            pointLable.setWidth(0.5);
            pointLable.setAscent(0.5);
            pointLable.setMarginTop(0.5);
            pointLable.setFlags(7);
            insertPoint.addChild(pointLable);
            insertPoint.setLayer(pointNameTable);
            doc.addInsert(insertPoint);
        }

        doc.addPolyline(polyline);

        double[] tempXCoords = new double[1];
        double[] tempYCoords = new double[1];

        polygon.updateReady(true);
        polygon.getCenter(tempYCoords, tempXCoords);
        Vertex pos = new Vertex(tempXCoords[0], tempYCoords[0], 0);

        InsertEntity insertText = new InsertEntity(doc, pos.getX(), pos.getY(), pos.getZ(), blockEntity);
        double[] area = new double[1];
        double[] perimeter = new double[1];
        // The same one-element-array outputs as in drawBorders, holding perimeter and signed area.
        polygon.getLengthAndArea(perimeter, area);

        // Text scale follows the width of the polyline's bounding box: a border 180 units wide
        // gives a scale of 10.
        double scale = polyline.getBoundingBox().getWidth() / 18;
        // Shows the absolute area to three decimals with the square-metre sign U+33A1, without the
        // unit conversion that formatArea applies on screen.
        TextEntity areaText = new TextEntity(doc, "area", String.format("%.3f\u33a1", Math.abs(area[0])));
        areaText.setTextStyle(TextStyle.getDefault());
        areaText.setWidth(0.3);
        areaText.setMarginRight(0.3);
        areaText.setAscent(0.3);
        areaText.setMarginTop(0.3);
        areaText.setFlags(toLayerCode(border.getColorIndex()));
        areaText.setScale(scale);

        TextEntity nameText = new TextEntity(doc, "name", String.format("%s", border.getName()));
        nameText.setWidth(0.3);
        nameText.setMarginRight(0.3);
        // Raises the name above the area text by one scaled height plus 5 percent: with scale 10
        // both offsets are 0.3 + 10 + 0.5 = 10.8.
        nameText.setAscent(0.3 + scale + 0.05 * scale);
        nameText.setMarginTop(0.3 + scale + 0.05 * scale);
        nameText.setFlags(toLayerCode(border.getColorIndex()));
        nameText.setScale(scale);
        nameText.setTextStyle(TextStyle.getDefault());
        // String.valueOf keeps the full double precision here rather than three decimals.
        TextEntity perimeterText = new TextEntity(doc, "Perimeter", String.valueOf(perimeter[0]));
        perimeterText.setAlignment(1);
        TextEntity joinList = new TextEntity(doc, "PointNameList", pointNameList.toString());
        joinList.setAlignment(1);
        TextEntity notes = new TextEntity(doc, "Notes", border.getDescription());
        notes.setAlignment(1);
        // The border's timestamp is formatted as a date only, in the yyyy-MM-dd pattern.
        TextEntity built = new TextEntity(doc, "BuildTime", CommonUtils.formatTimestampWithPattern("yyyy-MM-dd", border.getTimestamp()));
        built.setAlignment(1);
        insertText.addChild(nameText);
        insertText.addChild(areaText);
        insertText.addChild(notes);
        insertText.addChild(built);
        insertText.addChild(joinList);
        insertText.addChild(perimeterText);

        doc.addInsert(insertText);
    }

    /**
     * A TextEntity that also keeps a public reference to the polyline its point belongs to. As an
     * inner class, it can be created only through a BorderManager instance.
     */
    public class PointLabel extends TextEntity {

        public PointLabel(DrawingContext document, String name, String text) {
            super(document, name, text);
        }

        public Polyline layer3;
    }
}
