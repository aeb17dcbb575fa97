/*
 * Loads a four-layer SVG map file into four ShapeGroups and draws them. open clears everything,
 * opens the document, sets a decryption key when the document is encrypted, and loads layers only
 * when there are exactly four. loadLayers builds each group from that layer's .einf index file and
 * leaves vertices for draw to load. Without an index file, it builds every valid entity with all
 * its vertices at once. Vertex loads for layers 0 and 1 are counted in cacheCount, and past 1500
 * recycleShapes empties those two layers only. Layers 0 and 1 alternate by scale, with layer 1
 * used whenever layer 0 is empty.
 */
package com.garnovex.layer;

import android.content.Context;
import android.graphics.Canvas;

import com.garnovex.draw.ShapeFeature;
import com.garnovex.draw.LayerManager;
import com.garnovex.draw.LineFeature;
import com.garnovex.draw.LineStyle;
import com.garnovex.draw.PointFeature;
import com.garnovex.draw.PolygonFeature;
import com.garnovex.draw.PolygonSymbol;
import com.garnovex.draw.ShapeGroup;
import com.garnovex.draw.SymbolStyle;
import com.garnovex.draw.TextSymbol;
import com.garnovex.draw.Vertex;
import com.garnovex.mapview.MapViewport;
import com.garnovex.register.RegisterManager;
import com.garnovex.southcxxlib.dicsvg.SVGFileError;
import com.garnovex.southcxxlib.dicsvg.SvgCoordinate;
import com.garnovex.southcxxlib.dicsvg.SvgDocument;
import com.garnovex.southshapelib.EntityBoxInfo;
import com.garnovex.southshapelib.EntityBoxInfoFile;

import java.util.ArrayList;
import java.util.List;

public class ShapeLayerManager {
    static ShapeLayerManager instance = null;
    private List<ShapeGroup> layers;
    private SvgDocument svgDoc;
    /**
     * Counts lazy vertex loads for layers 0 and 1 only; loadShapes compares it with 1500.
     */
    private int cacheCount = 0;
    /**
     * Field index of the name given to layer 0 shapes. loadLayers sets it to 6 or 9, or to -1 when
     * neither field carries the expected name.
     */
    int districtNameIndex = -1;

    public ShapeLayerManager() {
        svgDoc = new SvgDocument();
        layers = new ArrayList<ShapeGroup>();
    }

    /**
     * Loads a point, line or polygon from the svg layer
     *
     */
    private boolean loadShapes(ShapeFeature shape,int layerIndex,int entityId) {
        if (shape == null) {
            return false;
        }
        //如果加载过多数据，回收利用已用完的对象
        if (cacheCount > 1500) {
            recycleShapes();
        }
        if (svgDoc.isEntityValid(layerIndex, entityId)){
            // Only layers 0 and 1 count toward the limit, matching the two layers recycleShapes
            // empties.
            if ((layerIndex == 0) || (layerIndex == 1))
                cacheCount ++;

            // Only layer 0 shapes are named here, from districtNameIndex; when that index is -1,
            // the cast passes (short) -1.
            if (layerIndex == 0){
                shape.setName(svgDoc.getFieldValue((short)districtNameIndex));
            }

            SvgCoordinate pt = new SvgCoordinate();
            // Reads the entity's points by cursor until getNextPointIndex returns a negative
            // index.
            for (int vertex = svgDoc.getFirstPointIndex(layerIndex, entityId); vertex >= 0; vertex = svgDoc.getNextPointIndex(layerIndex, entityId)) {
                svgDoc.getPoint(vertex, pt);
                Vertex v = new Vertex();
                v.type = vertex;
                v.penUp = false;
                v.screenX = pt.getX();
                v.screenY = pt.getY();
                // An insert index of 0 appends; a value n inserts at n - 1, e.g. 1 puts the vertex
                // first.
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
    private void loadLayers(String path) {
        // The list is rebuilt from scratch, so document layer i always ends up at list index i.
        layers.clear();
        // One EntityBoxInfoFile object is reused and reopened for each layer's index file.
        EntityBoxInfoFile eInfFile = new EntityBoxInfoFile();
        for (int i = 0; i < svgDoc.getLayerCount(); ++i) {
            boolean supportEinf = false;
            // Drops the last four characters and appends the layer number, e.g. /maps/city.svg
            // with layer 2 gives /maps/city2.einf. A path shorter than four characters makes
            // substring throw.
            String einfFileName = path.substring(0, path.length() - 4) + i + ".einf";
            supportEinf=eInfFile.openFile(einfFileName);
            ShapeGroup layer = new ShapeGroup(svgDoc.getLayerType(i));
            layer.setName(svgDoc.getLayerName(i));
            // For point layers, the group id is the field index used for shape names. It is 3 by
            // default, 2 when field 2 is named 符号名称, or else 4 when field 4 is named 注记内容.
            if (svgDoc.getLayerType(i) == 0){
                layer.setId(3);
                    String shapeFieldName = svgDoc.getFieldName(i,2);
                    if ( shapeFieldName.compareTo("符号名称") == 0){
                        layer.setId(2);
                    }else {
                        shapeFieldName = svgDoc.getFieldName(i,4);
                        if (shapeFieldName.compareTo("注记内容") == 0)
                            layer.setId(4);
                    }
            } else {
                //非点要素层的label字段没有用到过
                layer.setId(-1);
                // Only layer 0, when it is not a point layer, gets a name field index: 6 if field
                // 6 is named 行政区名称, else 9 if field 9 is, else -1.
                if (i == 0 ) {
                    districtNameIndex = -1;
                    String shapeFieldName = svgDoc.getFieldName(0,6);
                    if ( shapeFieldName.compareTo("行政区名称") == 0){
                        districtNameIndex = 6;
                    } else {
                        shapeFieldName = svgDoc.getFieldName(0,9);
                        if (shapeFieldName.compareTo("行政区名称") == 0)
                            districtNameIndex = 9;
                    }

                }

            }

            // With an index file, each record adds a shape built from its bounding info, with no
            // vertices; draw loads them later.
            while (supportEinf) {
                EntityBoxInfo eBoxInfo = new EntityBoxInfo();
                if (eInfFile.nextEntityInfo(eBoxInfo)) {
                    ShapeFeature shape;
                    int entityId = eBoxInfo.getNFID();
                    if(svgDoc.isEntityValid(i, entityId)){
                        switch (svgDoc.getLayerType(i)) {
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
                            // Point shapes take their name from the field whose index is the group
                            // id.
                            if (svgDoc.getLayerType(i) == 0) {
                                ArrayList<String> caption = new ArrayList<>();
                                for (short ii = 0; ii < 5; ii++) {
                                    caption.add(svgDoc.getFieldValue(ii));
                                }
                                shape.setName(svgDoc.getFieldValue((short) layer.getId()));
                            }
                            layer.addShape(shape);
                        }
                    }
                } else {
                    break;
                }
            }
            // Without an index file, every valid entity from 0 to getEntityCount - 1 is built and
            // all its vertices appended now. These shapes reach the lazy load in draw only after
            // being recycled.
            if (supportEinf)
                eInfFile.close();
            else {
                for (int k = 0; k < svgDoc.getEntityCount(i); ++k) {
                    if (svgDoc.isEntityValid(i,k)){
                        ShapeFeature shape;
                        switch (svgDoc.getLayerType(i)) {
                            case 0:
                                shape = new PointFeature(k);
                                break;
                            case 1:
                                shape = new LineFeature(k);
                                break;
                            case 2:
                                shape = new PolygonFeature(k);
                                break;
                            default:
                                shape = null;
                                break;
                        }
                        if (shape != null) {
                            if (svgDoc.getLayerType(i) == 0) {
                                shape.setName(svgDoc.getFieldValue((short) layer.getId()));
                            }

                            SvgCoordinate pt = new SvgCoordinate();
                            for (int vertex = svgDoc.getFirstPointIndex(i, k); vertex >= 0; vertex = svgDoc.getNextPointIndex(i, k)) {
                                svgDoc.getPoint(vertex, pt);
                                Vertex v = new Vertex();
                                v.type = vertex;
                                v.penUp = false;
                                v.screenX = pt.getX();
                                v.screenY = pt.getY();
                                shape.addVertex(v);
                            }
                            shape.setHighlight(true);
                            layer.addShape(shape);
                        }
                    }
                }
            }
            layers.add(layer);
        }
        LayerManager.getInstance().markChanged();
    }

    /**
     * Empties the vertices of layers 0 and 1 so they reload on the next draw. If
     * LayerManager.drawing turns false, it returns early without resetting cacheCount.
     */
    private void recycleShapes(){
        for (int j = 0; j < layers.size(); ++j) {
            if ((j == 0) || (j == 1)) {
                ShapeGroup layer = layers.get(j);
                for (int i = 0; i < layer.shapeCount(); ++i) {
                    if(!LayerManager.drawing)
                        return;
                    layer.getShape(i).clearVertices();
                }
            }
        }
        cacheCount = 0;
    }

    public ShapeGroup getLayer(int index)
    {
        // Out-of-range indexes, including any index before a file is loaded, return null.
        return (( index >= 0) && (index < layers.size()) ) ? layers.get(index) : null;
    }


    public void draw(Canvas canvas) {
        // Draws nothing unless the four layers from a successful open are present.
        if (layers.size() != 4)
            return;
        double[] xy = MapViewport.getInstance().getBoundsInMap(canvas.getClipBounds());
        boolean  firstLayerEmpty = false;
        for (int j = 0; j < layers.size(); ++j) {
            ShapeGroup layer = layers.get(j);
            SymbolStyle polyStyle = null, lineStyle = null;
            TextSymbol  textStyle = null;
            double scale  = MapViewport.getInstance().getScale();
            // Layer 0 shows above scale 2.0 with labels sized 200/scale, e.g. scale 4 gives 50. If
            // it is empty, firstLayerEmpty lets layer 1 take its place.
            if (j == 0) {
                if (scale<=2.0)
                    continue;
                if (layer.shapeCount() <= 0 ) {
                    firstLayerEmpty = true;
                    continue;
                }
                textStyle= new TextSymbol();
                textStyle.setTextSize((int) (200.0 / scale));
                polyStyle = new PolygonSymbol();
                ((PolygonSymbol) polyStyle).layers = 0;
            }else  if (j == 1) {
                // Layer 1 shows at scale 2.0 or below, or at any scale when layer 0 was empty;
                // firstLayerEmpty must be set by layer 0 first.
                if ((scale>2.0) && !firstLayerEmpty)
                    continue;
                polyStyle = new PolygonSymbol();
                ((PolygonSymbol) polyStyle).layers = 0;
            }else  if (j == 2) {
                // Layer 2 draws as lines only at scale 1.5 or below.
                if (scale>1.5)
                    continue;
                lineStyle = new LineStyle();
            }else  if (j == 3) {
                // Layer 3 draws text only at scale 2.3 or below, sized 18/scale, e.g. scale 2
                // gives 9.
                if (scale > 2.3)
                    continue;
                textStyle= new TextSymbol();
                textStyle.setTextSize((int) (18.0 / scale));
            }
            if ((lineStyle == null) && (polyStyle == null )  && (textStyle == null) )
                continue;
            int count = 0;
            for (int i = 0; i < layer.shapeCount(); ++i) {
                // Clearing the shared drawing flag ends the whole draw, not just this layer.
                if(!LayerManager.drawing)
                    return;
                ShapeFeature shape = layer.getShape(i);
                    if (shape.intersects(xy[0], xy[2], xy[1], xy[3])) {
                        int numberOfVertices = shape.getVertexCount();
                        // Vertices that were never loaded, or were recycled, are read now.
                        if (numberOfVertices < 1) {
                            loadShapes(shape,j,shape.getType());
                        }
                        double[] pts = shape.getScreenCoords();
                        float[] screenPt = MapViewport.getInstance().mapToScreen(pts);
                        // Only layer 3 has neither a fill nor a line style, so its shapes draw as
                        // text at their first screen point, coloured by style type.
                        if ((lineStyle == null) && (polyStyle == null)) {
                            textStyle.setColorIndex(shape.getStyleType());
                            textStyle.draw(canvas, shape.getName(), screenPt[0], screenPt[1], false);
                        } else {
                            if (polyStyle != null) {
                                polyStyle.setColor(shape.getStyleType());
                                polyStyle.draw(canvas, screenPt);
                            } else if (lineStyle != null) {
                                lineStyle.setColor(shape.getStyleType());
                                lineStyle.draw(canvas, screenPt);
                            }
                            // Layer 0 also labels each polygon at its label point when
                            // getPointCoords returns true.
                            if (textStyle != null) {
                                double[] xPt = new double[1];
                                double[] yPt = new double[1];
                                float[] screenX = new float[1];
                                float[] screenY = new float[1];
                                if (shape.getPointCoords(xPt, yPt)) {
                                    MapViewport.getInstance().mapToScreenPoint(xPt[0], yPt[0], screenX, screenY);
                                    textStyle.draw(canvas, shape.getName(), screenX[0], screenY[0], true);
                                }
                            }
                        }
                        // The cap applies only when layer 0 is empty. count is checked before it
                        // increments, so each drawn layer stops after its 82nd visible shape.
                        if (firstLayerEmpty) {
                            if (count++ > 80)
                                break;
                        }

                    }
            }
        }
    }


    /**
     * Clears the shape layer
     */
    public boolean clear() {
        // Always returns true; districtNameIndex and cacheCount keep their values.
        layers.clear();
        svgDoc.clear();
        return true;
    }

    /**
     * Opens a CAD shape layer file
     *
     * @param path Full path to the file
     */
    public boolean open(String path) {
        boolean open = false;

        // Clearing first means a failed open leaves no layers, and draw then does nothing.
        clear();
        if (svgDoc.open(path, null)==SVGFileError.SVG_FILE_SUCCEED.getValue()) {
            // The key must be set before loadLayers reads any entity; it comes from the
            // registration manager's machine id.
            if (svgDoc.isEncrypted() ) {
                svgDoc.setDecryptKey(RegisterManager.getInstance((Context) null).getMachineId());
            }
            //需要4个图层
            if (svgDoc.getLayerCount() == 4) {
                loadLayers(path);
                open = true;
            }
        }
        return open;
    }

    /**
     * Checks if a point is in the shape
     */

    public boolean hitTest(double[] x, double[] y, double[] minx, double[] maxx, boolean bSetSelect) {
        boolean intersect = false;
        if (layers.size()<=0)
            return false;

        // Tests layer 0 when it has shapes, else layer 1, mirroring draw's fallback. The list
        // holds either zero or four groups, so index 1 exists here.
        if (layers.get(0).shapeCount() > 0)
            intersect = layers.get(0).drawShapes(x, y, minx, maxx, bSetSelect);
        else
            intersect=layers.get(1).drawShapes(x,y,minx,maxx, bSetSelect);

        return intersect;
    }

    public SvgDocument getSvgDocument() {return svgDoc;}
}
