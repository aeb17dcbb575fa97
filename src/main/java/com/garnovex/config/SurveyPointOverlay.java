/*
 * Holds one shared SvgDocument for the survey point file, together with an in-memory dictionary
 * and a drawable group of point shapes. getInstance builds the models once. loadSvgFile closes any
 * previous document and opens the file, or creates it from that dictionary. refreshOverlay then
 * turns each feature of layer 0 into a PointFeature and asks LayerManager to redraw.
 * SurveyPointImportThread reads the same document through getSvgDoc and closes it when done.
 */
package com.garnovex.config;

import com.garnovex.draw.ShapeFeature;
import com.garnovex.draw.LayerManager;
import com.garnovex.draw.PointFeature;
import com.garnovex.draw.ShapeGroup;
import com.garnovex.draw.Vertex;
import com.garnovex.southcxxlib.dicsvg.CoordinateResult;
import com.garnovex.southcxxlib.dicsvg.DictionaryAttribute;
import com.garnovex.southcxxlib.dicsvg.DictionaryLayer;
import com.garnovex.southcxxlib.dicsvg.SVGFileError;
import com.garnovex.southcxxlib.dicsvg.SvgDictionary;
import com.garnovex.southcxxlib.dicsvg.SvgDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.overlay.simplefastpoint.SimpleFastPointOverlay;

public class SurveyPointOverlay {
    private static volatile SurveyPointOverlay instance = null;
    private int pointCount = 0;

    private List<IGeoPoint> points = new ArrayList<>();

    String svgPath = "";
    String svgName = "";
    public SimpleFastPointOverlay pointOverlay = null;
    private ShapeGroup drawLayer = null;
    private SvgDocument svgDoc = null;
    private SvgDictionary svgDicData = null;

    public static SurveyPointOverlay getInstance() {
        if (instance == null) {
            synchronized (SurveyPointOverlay.class) {
                if (instance == null) {
                    instance = new SurveyPointOverlay();
                    instance.initSvgModels();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the dictionary used when a new file is created: one layer, SurveyPoint, with
     * attribute 0 Name (30 characters, required, default Pt1) and attribute 1 Code (30 characters,
     * optional). Each model is built only while it is still null.
     */
    private void initSvgModels() {
        if (svgDicData == null) {
            svgDicData = new SvgDictionary();
            DictionaryLayer dic = new DictionaryLayer();
            dic.setName("SurveyPoint");
            dic.setLayerType(0);
            dic.setFlags(0);
            DictionaryAttribute attribute = new DictionaryAttribute();
            attribute.setName("Name");
            attribute.setLength(30);
            attribute.setRequired(true);
            attribute.setDefaultValue("Pt1");

            attribute.setReadWriteType(1);
            dic.addAttribute(attribute);

            attribute = new DictionaryAttribute();
            attribute.setName("Code");
            attribute.setLength(30);
            attribute.setRequired(false);
            attribute.setReadWriteType(0);
            dic.addAttribute(attribute);

            svgDicData.addLayer(dic);
        }

        if (svgDoc == null) {
            svgDoc = new SvgDocument();
        }
        if (drawLayer == null) {
            drawLayer = new ShapeGroup(0);
        }
    }

    /**
     * Returns true only when open or create reports success; any other code, including the
     * dictionary error, gives false.
     */
    public boolean loadSvgFile(String svrPath) {
        // Clears shapes and points and closes the previous document so the same SvgDocument can be
        // reused.
        resetSurvey();
        int ret;
        File tmpFile = new File(svrPath);
        if (tmpFile.exists()) {
            ret = svgDoc.open(svrPath, null);
            if (ret == SVGFileError.SVG_FILE_ERROR_DIC.getValue()) {
            }
        } else {
            // A missing file is created with the built-in dictionary.
            ret = svgDoc.create(svrPath, svgDicData, 0, "");
        }

        if (ret == SVGFileError.SVG_FILE_SUCCEED.getValue()) {
            refreshOverlay();
        } else {
            return false;
        }
        return true;
    }

    public void clearPoints() {
        points.clear();
        pointCount = 0;
    }

    public boolean resetSurvey() {
        drawLayer.clear();

        svgDoc.close();

        clearPoints();
        return true;
    }

    public String getSvgName() {
        return svgName;
    }

    public SvgDocument getSvgDoc() {
        return svgDoc;
    }

    /**
     * Adds a shape for every feature of layer 0 that can be selected; the feature index becomes
     * the shape id and attribute 0 its name.
     */
    public void refreshOverlay() {
        drawLayer.setId(0);

        for (int index = 0; index < svgDoc.getFeatureCount(0); index++) {
            if (svgDoc.selectFeature(0, index)) {
                ShapeFeature pointFeature = new PointFeature(index);
                if (pointFeature != null) {
                    pointFeature.setName(svgDoc.getAttribute((short) 0));
                    CoordinateResult result = new CoordinateResult();
                    int vertexType = svgDoc.getPointIndex(0, index);
                    // A feature without a point index still gets a shape, but with no vertex.
                    if (vertexType >= 0) {
                        svgDoc.readPoint(vertexType, result);
                        //加入顶点信息
                        Vertex vertex = new Vertex();
                        vertex.type = vertexType;
                        vertex.penUp = false;
                        // The X and Y that were read are stored unchanged as the vertex screen
                        // coordinates.
                        vertex.screenX = result.getX();
                        vertex.screenY = result.getY();
                        pointFeature.addVertex(vertex);
                    }
                    drawLayer.addShape(pointFeature);
                }
            }
        }
        // Flags the layers as changed so the new shapes get drawn.
        LayerManager.getInstance().markChanged();
    }
}
