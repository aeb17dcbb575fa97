/*
 * Holds the first layer of one SVG map file as a ShapeGroup and draws it. open clears any previous
 * file, opens the SvgDocument and calls loadLayer, which creates one shape per valid entity listed
 * in a companion .einf file but loads no vertices. draw then loads vertices on demand for visible
 * shapes that lack them, counting each load in cacheCount. Past 1500 loads, recycleShapes empties
 * every shape so that shapes reload later. The group's id doubles as the field index for shape
 * names and follows the label index passed to draw.
 */
package com.garnovex.layer;

import android.graphics.Canvas;

import com.garnovex.draw.DrawPresets;
import com.garnovex.draw.ShapeFeature;
import com.garnovex.draw.LayerItemConfig;
import com.garnovex.draw.LayerManager;
import com.garnovex.draw.LineFeature;
import com.garnovex.draw.PointFeature;
import com.garnovex.draw.PolygonFeature;
import com.garnovex.draw.ShapeGroup;
import com.garnovex.draw.SymbolStyle;
import com.garnovex.draw.TextSymbol;
import com.garnovex.draw.Vertex;
import com.garnovex.mapview.MapViewport;
import com.garnovex.southcxxlib.dicsvg.SVGFileError;
import com.garnovex.southcxxlib.dicsvg.SvgCoordinate;
import com.garnovex.southcxxlib.dicsvg.SvgDocument;
import com.garnovex.southshapelib.EntityBoxInfo;
import com.garnovex.southshapelib.EntityBoxInfoFile;

/**
 * Contains all the svg format shapes from one file.
 *
 */
public class ShapeLayer {
    private ShapeGroup layer;
    private SvgDocument svgDoc;
    /**
     * Number of shapes whose vertices were loaded since the last full recycle; loadShapes compares
     * it with 1500.
     */
    private int cacheCount = 0;
    /**
     * Path of the loaded file, empty when nothing is loaded, so open can tell a repeated call from
     * a new file.
     */
    private String filePath;

    public ShapeLayer() {
        filePath  = "";
        svgDoc = new SvgDocument();
        layer = null;
    }

    /**
     * Loads a point, line or polygon from the svg layer
     *
     */
    private boolean loadShapes(ShapeFeature shape,int entityId) {
        if (shape == null) {
            return false;
        }
        //如果加载过多数据，回收利用已用完的对象
        if (cacheCount > 1500) {
            recycleShapes();
        }
        if (svgDoc.isEntityValid(0,entityId)) {
            cacheCount ++;
            // The group id is the field index copied from layerConfig.labelIndex in draw, so the
            // name comes from the label field chosen there.
            short id = (short)layer.getId();
            shape.setName(svgDoc.getFieldValue(id));
            SvgCoordinate pt = new SvgCoordinate();
           // Walks the entity's points through the document's cursor, advancing with
           // getNextPointIndex until it returns a negative index.
           for (int vertex = svgDoc.getFirstPointIndex(0,entityId); vertex >= 0; vertex = svgDoc.getNextPointIndex(0,entityId)) {
                svgDoc.getPoint(vertex,pt);
                Vertex v = new Vertex();
                v.type = vertex;
                v.penUp = false;
                v.screenX = pt.getX();
                v.screenY = pt.getY();
                // An insert index of 0 appends; any other value n places the vertex at position n
                // - 1, e.g. 3 inserts it at index 2.
                if (svgDoc.getPointInsertIndex() == 0)
                    shape.addVertex(v);
                else
                    shape.insertVertex(svgDoc.getPointInsertIndex() - 1, v);
            }
            shape.setHighlight(true);
            return true;
        }
        return false;
    }


    /**
     * 加载CAD图层点线面的数据的关键代码段。
     *
     */
    private void loadLayer(String path) {
        boolean supportEinf = false;
        EntityBoxInfoFile eInfFile = new EntityBoxInfoFile();
        // Replaces the extension with 0.einf, e.g. /maps/a.svg gives /maps/a0.einf. The path must
        // contain a '.', or substring throws.
        String einfFileName = path.substring(0,path.lastIndexOf('.')) + "0" + ".einf";
        supportEinf = eInfFile.openFile(einfFileName);
        layer = new ShapeGroup(svgDoc.getLayerType(0));
        layer.setName(svgDoc.getLayerName(0));
        // An id of -1 differs from any non-negative label index, so the first such draw recycles
        // and sets the id to the configured label field.
        layer.setId(-1);
        // Without an .einf file this loop is skipped and the layer stays empty; each record adds
        // one shape built from its bounding info, with no vertices yet.
        while (supportEinf) {
            EntityBoxInfo eBoxInfo = new EntityBoxInfo();
            if (eInfFile.nextEntityInfo(eBoxInfo)) {
                ShapeFeature shape;
                int entityId = eBoxInfo.getNFID();
                if(svgDoc.isEntityValid(0,entityId)) {
                    // Layer types 0, 1 and 2 give point, line and polygon features; any other type
                    // adds nothing.
                    switch (svgDoc.getLayerType(0)) {
                        case 0:
                            shape = new PointFeature(eBoxInfo);
                            break;
                        case 1:
                            shape = new LineFeature(eBoxInfo);
                            break;
                        case 2:
                            shape = new PolygonFeature(eBoxInfo);
                            break;
                        default:
                            shape = null;
                            break;
                    }
                    if (shape != null) {
                        layer.addShape(shape);
                    }
                }
            } else {
                break;
            }
        }
        if (supportEinf)
            eInfFile.close();
        LayerManager.getInstance().markChanged();
    }

    /**
     * Empties every shape's vertices so they reload on their next draw. If LayerManager.drawing
     * turns false midway, it returns early with cacheCount unchanged, so the next load tries
     * again.
     */
    private void recycleShapes() {
        if (layer == null)
            return;
        for (int i = 0; i < layer.shapeCount(); ++i) {
            if(!LayerManager.drawing)
                return;
            layer.getShape(i).clearVertices();
        }
        cacheCount = 0;
    }

    /**
     * Clears the shape layer
     */
    public void clear() {
        // Resetting filePath makes a later open of the same path reload the file instead of
        // returning early.
        filePath = "";
        svgDoc.clear();
        if (layer != null) {
            layer = null;
        }
    }


    /**
     * Draw the shape layer
     *
     * @param canvas
     */
    public void draw(Canvas canvas, LayerItemConfig layerConfig) {
        if (layer == null)
            return;
        // A new label index changes which field names come from, so loaded shapes are emptied and
        // reload with the new names.
        if (layer.getId() != layerConfig.labelIndex) {
            recycleShapes();
            layer.setId(layerConfig.labelIndex);
        }
        SymbolStyle symbol = null;
        // Picks the preset symbol for the layer type; any other type leaves symbol null and
        // nothing is drawn.
        switch (layer.getType()) {
            case 0:
                symbol = DrawPresets.getInstance().getPoint(layerConfig.symbolIndex);
                break;
            case 1:
                symbol = DrawPresets.getInstance().getPolyLine(layerConfig.symbolIndex);
                break;
            case 2:
                symbol = DrawPresets.getInstance().getPolygon(layerConfig.symbolIndex);
                break;

        }
        if (symbol == null)
            return;
        double[] xy = MapViewport.getInstance().getBoundsInMap(canvas.getClipBounds());
        int count = 0;
        int labelCount = 0;
        String caption;

        TextSymbol textStyle = DrawPresets.getInstance().getText(layerConfig.labelSymbolIndex);
        textStyle.sizeMode = layerConfig.labelSize;
        for (int i = 0; i < layer.shapeCount(); ++i) {
            ShapeFeature shape = layer.getShape(i);
            // Drawing stops as soon as the shared drawing flag is cleared.
            if(!LayerManager.drawing)
                break;
            if (shape.intersects(xy[0], xy[2], xy[1], xy[3])) {
                int numberOfVertices = shape.getVertexCount();
                // Vertices are read only for visible shapes that have none, either never loaded or
                // emptied by recycleShapes.
                if (numberOfVertices < 1) {
                    loadShapes(shape,shape.getType());
                }
                double[] pts = shape.getScreenCoords();

                float[] screenPt = MapViewport.getInstance().mapToScreen(pts);

                symbol.draw(canvas, screenPt);
                if (layerConfig.displayLabel) {
                    labelCount++;
                    caption = shape.getName();
                    // Entity type 0 puts the label at the first screen point. Other types use the
                    // shape's label point, and no label is drawn when getPointCoords returns
                    // false.
                    if (layerConfig.entityType == 0) {
                        textStyle.draw(canvas, caption, screenPt[0], screenPt[1],false);
                    } else {
                        double[] xyPt = new double[1];
                        double[] yPt = new double[1];
                        float[] screenX = new float[1];
                        float[] screenY = new float[1];
                        if (shape.getPointCoords(xyPt,yPt)) {
                            MapViewport.getInstance().mapToScreenPoint(xyPt[0], yPt[0], screenX, screenY);
                            textStyle.draw(canvas, caption, screenX[0], screenY[0], true);
                        }
                    }
                }
                // count is tested before it increments, so the loop ends after the 72nd visible
                // shape, when the check 71 > 70 first holds.
                if (count++ > 70)
                    break;
            }
        }
    }

    /**
     * Opens a CAD shape layer file
     *
     * @param path Full path to the file
     */
    public boolean open(String path) {
        boolean open = false;
        // An empty path unloads the current file and returns false.
        if (path.length() == 0)
            clear();
         else {
            // The same path, ignoring case, returns true without reloading.
            if (filePath.compareToIgnoreCase(path) == 0)
                open = true;
            else {
                // The previous file is cleared first; filePath is set to path only when the file
                // opens and has at least one layer.
                clear();
                if (svgDoc.open(path, null) == SVGFileError.SVG_FILE_SUCCEED.getValue()) {
                    // A file that opens but has no layers leaves everything cleared and returns
                    // false.
                    if (svgDoc.getLayerCount() > 0) {
                        filePath = path;
                        loadLayer(path);
                        open = true;
                    }
                }
            }
        }
        return open;
    }

    /**
     * Checks if a point is in the map
     */
    public boolean hitTest(double[] x, double[] y, double[] minx, double[] maxx) {
        // Delegates to the group's drawShapes with selection off; returns false when nothing is
        // loaded.
        return layer != null ? layer.drawShapes(x, y, minx, maxx, false) : false;
    }

    /**
     * @return Full path to the file
     */
    public String getFilePath() {
        return filePath;
    }

    public int getLayerType() {
        // Returns -1 when no file is loaded.
        return layer != null ? layer.getType() : -1;
    }

    /**
     *
     * @return svg document
     */
    public SvgDocument getSvgDocument() {return svgDoc;}

    /**
     *
     * @return shapel layer
     */
    public ShapeGroup getLayer() {return layer;}
}
