/*
 * Holds a single SvgDocument parser and turns the loaded document into one ShapeGroup per layer
 * for drawing. loadSvg clears old data, loads the file from the project's data folder together
 * with the project's dictionary, and on success calls rebuildDrawables. rebuildDrawables links
 * each layer to a LayerManager entry by name, builds point, line or polygon features from the
 * parser's valid features and their vertices, and then tells LayerManager that something changed.
 */
package com.garnovex.config;

import com.garnovex.draw.ShapeFeature;
import com.garnovex.draw.LayerItemConfig;
import com.garnovex.draw.LayerManager;
import com.garnovex.draw.LineFeature;
import com.garnovex.draw.PointFeature;
import com.garnovex.draw.PolygonFeature;
import com.garnovex.draw.Point2;
import com.garnovex.draw.ShapeGroup;
import com.garnovex.draw.Vertex;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.southcxxlib.dicsvg.SVGFileError;
import com.garnovex.southcxxlib.dicsvg.SvgDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SvgDrawingCache {

    private static volatile SvgDrawingCache instance = null;
    private SvgDocument svgParser;
    private int lastLayer;
    private int lastPage;
    private int lastItem;
    /**
     * One entry per parser layer, in parser layer order; replaced in full by each rebuild.
     */
    private List<ShapeGroup> drawables;
    private int counter;
    private List<Object> objects;
    private List<Point2> entities;

    public static SvgDrawingCache getInstance() {
        if (instance == null) {
            synchronized(SvgDrawingCache.class) {
                if (instance == null) {
                    instance = new SvgDrawingCache();
                }
            }
        }
        return instance;
    }

    private SvgDrawingCache() {
        this.svgParser = new SvgDocument();
        this.lastLayer = -1;
        this.lastPage = -1;
        this.lastItem = -1;
        this.drawables = new ArrayList();
        this.counter = 0;
        this.objects = new ArrayList();
        this.entities = new ArrayList();
    }

    /**
     * The reset comes first, so a failed load leaves no groups from an earlier file; true only
     * when loadFile returns SVG_FILE_SUCCEED's value.
     */
    public boolean loadSvg(String fileName) {
        reset();
        ProjectManager manager = ProjectManager.getInstance();
        String filePath = manager.getDataPath() + "/" + fileName;
        String dicPath = manager.getProjectDir() + "/" + manager.projectInfo.getDicName();
        boolean ok = SVGFileError.SVG_FILE_SUCCEED.getValue() == svgParser.loadFile(filePath, dicPath);
        if (ok) {
            rebuildDrawables();
        }

        return ok;
    }

    public SvgDocument getParser() {
        return this.svgParser;
    }

    /**
     * Always returns true; it empties both the groups and the parser.
     */
    public boolean reset() {
        drawables.clear();
        svgParser.clear();
        return true;
    }

    public void rebuildDrawables() {
        drawables.clear();

        ShapeFeature feature;
        for(int layer = 0; layer < svgParser.getLayerCount(); ++layer) {
            ShapeGroup group = new ShapeGroup(svgParser.getLayerType(layer));
            group.setName(svgParser.getLayerName(layer));
            // Linear scan for the first LayerManager entry with dataType 0 whose name matches the
            // layer name, ignoring case; its index becomes the group id, which is then used as the
            // field index for feature names.
            for(int i = 0; i < LayerManager.getInstance().getLayerCount(); i++) {
                LayerItemConfig config = LayerManager.getInstance().getLayerItem(i);
                if(config.dataType == 0) {
                    if(config.layerName.compareToIgnoreCase(group.getName()) == 0) {
                        group.setId(i);
                        break;
                    }
                }
            }
            for(int page = 0; page < svgParser.getFeatureCount(layer); ++page) {
                // Invalid features are skipped, but the page index is still what each kept feature
                // stores, so features stay tied to their parser positions.
                if(svgParser.isFeatureValid(layer, page)) {
                    feature = null;
                    // Layer type 0 gives points, 1 lines and 2 polygons; any other type leaves
                    // feature null and the feature is dropped.
                    switch(svgParser.getLayerType(layer)) {
                        case 0:
                            feature = new PointFeature(page);
                            break;
                        case 1:
                            feature = new LineFeature(page);
                            break;
                        case 2:
                            feature = new PolygonFeature(page);
                    }

                    if(feature != null) {
                        feature.setName(svgParser.getFieldString((short) group.getId()));
                        // Field types 4 and 5 are shown as numbers with two decimals in English
                        // format, for example 3.14159 becomes "3.14"; every other type keeps the
                        // string value.
                        switch (svgParser.getFieldType(layer, group.getId())) {
                            case 4:
                            case 5:
                                feature.setName(String.format(Locale.ENGLISH, "%.2f", svgParser.getFieldDouble((short) group.getId())));
                                break;
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            default:
                                feature.setName(svgParser.getFieldString((short) group.getId()));

                        }

                        // One result object is reused for all vertices; its x and y are copied
                        // into a new Vertex on each pass.
                        CoordinateResult coordinate = new CoordinateResult();
                        // walk the feature's points until the parser returns a negative index
                        for(int vertexIndex = svgParser.getFirstPoint(layer, page); vertexIndex >= 0; vertexIndex = svgParser.getNextPoint(layer, page)) {
                            svgParser.getPoint(vertexIndex, coordinate);
                            final Vertex vertex = new Vertex();
                            vertex.index = vertexIndex;
                            vertex.selected = false;
                            vertex.x = coordinate.getX();
                            vertex.y = coordinate.getY();
                            feature.addVertex(vertex);
                        }
                        // Every feature added here starts highlighted.
                        feature.setHighlight(true);
                        group.addShape(feature);
                    }
                }
            }
            // The group is added even when it has no features, so drawables index i still matches
            // parser layer i.
            drawables.add(group);
        }
        // Called once, after every layer has been rebuilt.
        LayerManager.getInstance().markChanged();
    }


}
