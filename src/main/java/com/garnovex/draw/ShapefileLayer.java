/*
 * Loads a shapefile and its .prj and .dbf companions into a ShapeGroup, then draws the features on
 * a map canvas. load() builds a coordinate transform from the .prj through setProjection(), reads
 * every record and stores each vertex both in source longitude/latitude and projected through
 * transformPoint(), then opens the .dbf for labels. draw() picks a preset symbol by the group
 * type, skips shapes outside the visible box and labels drawn shapes with getAttributeText().
 * getBounds() compares the layer transform with the project's global transform through
 * needsTransform() and, when they differ, reprojects the header box through transformCoords().
 */
package com.garnovex.draw;

import android.graphics.Canvas;

import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.DataProjLambert;
import com.garnovex.coordtransform.DataProjTransverseMercator;
import com.garnovex.coordtransform.EllipsoidPar;
import com.garnovex.coordtransform.GaussCoordTransform;
import com.garnovex.coordtransform.LambertCoordTransform;
import com.garnovex.coordtransform.ProjectType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.gdal.osr.SpatialReference;
import org.nocrala.tools.gis.data.esri.shapefile.ShapeFileReader;
import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException;
import org.nocrala.tools.gis.data.esri.shapefile.header.ShapeFileHeader;
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PointShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonShape;
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolylineShape;
import org.osmdroid.views.MapView;

public class ShapefileLayer {
    //shape file中文件名、坐标转换参数、要素、属性字段
    private String filePath;
    /**
     * Null until a load succeeds far enough to read shapes; draw(), getBounds() and getShapeType()
     * treat null as an empty layer.
     */
    private ShapeGroup shapeGroup; //shape file中文件的要素

    /**
     * Bounding box from the .shp header, in the file's own coordinates; getBounds() reprojects it
     * on demand.
     */
    private double boxMinX;
    private double boxMinY;
    private double boxMaxX;
    private double boxMaxY;

    /**
     * Built by setProjection() or set to a plain CCoordTransform when no .prj is read; its project
     * type decides whether the layer's own transform or the project's transform is used.
     */
    CCoordTransform coordTransform=null;
    /**
     * Replaced on each successful load, closed by clear(); null when the .dbf could not be opened,
     * so labels become empty strings.
     */
    com.garnovex.southshapelib.DbfReader dbfReader =null;
    //dbf文件与shp文件的要素一一对应

    public ShapefileLayer()
    {
        filePath = "";
        shapeGroup = null;
    }

    /**
     * Returns an empty string when there is no .dbf, the field index is out of range, or the text
     * cannot be decoded.
     */
    private String getAttributeText(int recordIndex, int fieldIndex)
    {
        String value = "";
        if (dbfReader != null && fieldIndex >= 0 && fieldIndex < dbfReader.getFieldCount()) {

            try {
                // Field type 1 is formatted as an integer and 2 as a double; every other type is
                // read as raw bytes.
                switch (dbfReader.getFieldType(fieldIndex)) {
                    case 1: //整形
                        value = Integer.toString(dbfReader.getAttributeInteger(recordIndex, fieldIndex));
                        break;
                    case 2: //浮点
                        value = Double.toString(dbfReader.getAttributeDouble(recordIndex, fieldIndex));
                        break;
                    default: //默认为字符串
                        // Text fields are decoded as GB2312; an UnsupportedEncodingException
                        // leaves the value empty.
                        value = new String(dbfReader.getAttributeString(recordIndex, fieldIndex), "gb2312");
                        break;
                }
            }catch (UnsupportedEncodingException ignored){

            }

        }
        return value;
    }

    private void setProjection(SpatialReference spatialReference) //设置投影
    {
        if (spatialReference != null) {
            //设置椭球参数
            EllipsoidPar ellipsoid = new EllipsoidPar();
            // The ellipsoid comes from the SPHEROID node, semi-major axis and inverse flattening,
            // and is used as both source and destination below, so each transform projects within
            // one ellipsoid without changing datum.
            ellipsoid.setName(spatialReference.GetAttrValue("SPHEROID"));
            ellipsoid.setA(spatialReference.GetSemiMajor());
            ellipsoid.setReFlat(spatialReference.GetInvFlattening());
            String proj = spatialReference.GetAttrValue("PROJECTION");
            if (proj != null && proj.compareToIgnoreCase("") != 0) {
                //设置投影参数
                if (proj.compareToIgnoreCase("Lambert_Conformal_Conic_1SP") == 0
                        || proj.compareToIgnoreCase("Lambert_Conformal_Conic_2SP") == 0){
                    //兰伯特投影坐标正算与反算
                    // 1SP and 2SP take the same seven parameters, both standard parallels included.
                    DataProjLambert projectionParametersLambert = new DataProjLambert();
                    projectionParametersLambert.setDbCentMerd(spatialReference.GetNormProjParm("central_meridian"));
                    projectionParametersLambert.setDbBaseLat(spatialReference.GetNormProjParm("latitude_of_origin"));
                    projectionParametersLambert.setDbN(spatialReference.GetNormProjParm("false_northing"));
                    projectionParametersLambert.setDbE(spatialReference.GetNormProjParm("false_easting"));
                    projectionParametersLambert.setDbScale(spatialReference.GetNormProjParm("scale_factor"));
                    projectionParametersLambert.setDbStdParallel1(spatialReference.GetNormProjParm("standard_parallel_1"));
                    projectionParametersLambert.setDbStdParallel2(spatialReference.GetNormProjParm("standard_parallel_2"));
                    // Lambert conic parameters are read as normalised values from the spatial
                    // reference before the transform is built.
                    coordTransform = new LambertCoordTransform();
                    coordTransform.setSourceEllipsoidPar(ellipsoid);
                    coordTransform.setDestEllipsoidPar(ellipsoid);
                    ((LambertCoordTransform) coordTransform).setProjectionPar(projectionParametersLambert);
                }else {
                    //高斯投影坐标正算与反算 (Transverse_Mercator, and any other projection)
                    DataProjTransverseMercator projectionParametersMercator = new DataProjTransverseMercator();
                    projectionParametersMercator.setCentMerd(spatialReference.GetNormProjParm("central_meridian"));
                    projectionParametersMercator.setN(spatialReference.GetNormProjParm("false_northing"));
                    projectionParametersMercator.setE(spatialReference.GetNormProjParm("false_easting"));
                    projectionParametersMercator.setScale(spatialReference.GetNormProjParm("scale_factor"));
                    projectionParametersMercator.setBaseLat(spatialReference.GetNormProjParm("latitude_of_origin"));
                    // Any named projection that is not Lambert conformal conic,
                    // Transverse_Mercator included, gets a Gauss transform.
                    coordTransform = new GaussCoordTransform();
                    coordTransform.setSourceEllipsoidPar(ellipsoid);
                    coordTransform.setDestEllipsoidPar(ellipsoid);
                    ((GaussCoordTransform) coordTransform).setProjectionPar(projectionParametersMercator);
                }
            }else{
                // An empty or missing PROJECTION name still keeps the ellipsoid, so
                // needsTransform() can compare it with the project's.
                coordTransform = new CCoordTransform(); //如果投影未知，设置坐标转换为空转化，即不执行坐标转换
                coordTransform.setSourceEllipsoidPar(ellipsoid);
                    coordTransform.setDestEllipsoidPar(ellipsoid);
            }
        } else {
            // Without a spatial reference the transform has no ellipsoid set.
            coordTransform = new CCoordTransform();
        }
    }

    /**
     * Takes latitude first and longitude second, and returns the projected pair as {x, y}.
     */
    private double [] transformPoint(double dx, double dy) //点转换
    {
        double [] xx = new double[1];
        double [] yy = new double[1];
        double [] hh = new double[1];
        // When the layer transform is missing or of null type, the project's global transform
        // projects the point instead, so vertices always end up in project coordinates.
        if(coordTransform != null && coordTransform.getProjectType() != ProjectType.PT_NULL )
            coordTransform.blhToXyh(dx, dy, 0 , xx, yy, hh);
        else
            com.garnovex.config.ProjectManager.getInstance().getCoordTransform().blhToXyh(dx, dy, 0 , xx, yy, hh);

        return new double[]{xx[0], yy[0]};
    }

    /**
     * Takes (latitude, longitude) pairs: each pair is projected with the layer transform, or
     * passed through unchanged for a null-type transform, then inverted with the project's
     * transform back to geographic values; the output has the same length and pairing.
     */
    private double [] transformCoords(double [] coords) //多个点转换
    {
        if (coordTransform != null) {
            double[] dstCoords = new double[coords.length];
            double[] horizontalDistances = new double[1];
            double[] verticalDistances = new double[1];
            double[] hh = new double[1];
            double[] xx = new double[1];
            double[] yy = new double[1];
            // i is advanced once in the body and once by the loop, so it steps by 2; for {minY,
            // minX, maxY, maxX} the pairs start at indices 0 and 2.
            for(int i = 0; i < coords.length-1; i++){
                if (coordTransform.getProjectType() != ProjectType.PT_NULL)
                    coordTransform.blhToXyh(coords[i], coords[i+1], 0, horizontalDistances, verticalDistances, hh);
                else {
                    horizontalDistances[0] = coords[i];
                    verticalDistances[0] = coords[i+1];
                }
                com.garnovex.config.ProjectManager.getInstance().getCoordTransform().xyhToBlh(horizontalDistances[0],verticalDistances[0],0,xx,yy,hh);
                dstCoords[i] = xx[0];
                i++;
                dstCoords[i] = yy[0];
            }
            return dstCoords;
        } else {
            // With no layer transform the input array itself is returned.
            return coords;
        }
    }

    /**
     * True when the layer and project transforms differ in type, in semi-major axis or inverse
     * flattening by more than 1e-8, or when both project the sample point more than 1e-11 apart,
     * which catches different projection parameters on the same ellipsoid.
     */
    private boolean needsTransform(double y0, double x0) //判断点、线、面是否需要转换
    {
        if (coordTransform != null) {
            // Comparing types first avoids projecting the sample point whenever the two transforms
            // already differ in kind.
            if (coordTransform.getProjectType() == com.garnovex.config.ProjectManager.getInstance().getCoordTransform().getProjectType()) {
                EllipsoidPar srcEllipsoid = coordTransform.getDestEllipsoidPar();
                EllipsoidPar dstEllipsoid = com.garnovex.config.ProjectManager.getInstance().getCoordTransform().getDestEllipsoidPar();
                if (Math.abs(srcEllipsoid.getA() - dstEllipsoid.getA()) > 0.00000001
                        || Math.abs(srcEllipsoid.getReFlat() - dstEllipsoid.getReFlat()) > 0.00000001) {
                    return true;
                } else {
                    double[] horizontalDistances = new double[1];
                    double[] verticalDistances = new double[1];
                    double[] hh = new double[1];
                    double[] xx = new double[1];
                    double[] yy = new double[1];
                    // The sample point is passed as latitude then longitude, the same order
                    // transformPoint() uses.
                    coordTransform.blhToXyh(y0,x0, 0, horizontalDistances, verticalDistances, hh);
                    com.garnovex.config.ProjectManager.getInstance().getCoordTransform().blhToXyh(y0, x0, 0 , xx, yy, hh);
                    if (Math.abs(horizontalDistances[0] - xx[0]) > 0.00000000001
                            || Math.abs(verticalDistances[0] - yy[0]) > 0.00000000001) {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }
        // A missing layer transform counts as needing no conversion.
        return false;
    }
    //加载shape file
    public boolean load(String dxfFileName) //加载shp文件
    {
        //shapefile 名称
        if (dxfFileName.length() == 0) {
            // An empty name unloads the layer, and the call reports failure.
            clear();
            return false;
        } else {
            // Loading the path already held returns true without rereading; clear() resets the
            // path so the same file can load again.
            if (filePath.compareToIgnoreCase(dxfFileName) == 0)
                return true;

            //过滤shp文件的后缀.shp
            String prefixName = dxfFileName.substring(0, dxfFileName.length() - 4);
            //读取.prj文件
            String prjFileName = prefixName + ".prj";
            //wkt投影文件设置
            WktSpatialReference wktSpatialReference = new WktSpatialReference();
            // If the .prj cannot be read, a plain transform is used, so transformPoint() falls
            // back to the project's transform.
            if (wktSpatialReference.importWktFile(prjFileName)) {
                setProjection(wktSpatialReference);
            } else {
                coordTransform = new CCoordTransform();
            }

            FileInputStream fileInput;
            try {
                fileInput = new FileInputStream(dxfFileName);
            }catch (FileNotFoundException e){
                return false;
            }

            ShapeFileReader reader;
            try {
                // Reading the header can fail; the stream is closed before returning false.
                reader = new ShapeFileReader(fileInput);
            }catch (InvalidShapeFileException | IOException e){
                try {
                    fileInput.close();
                } catch (IOException ignored){
                }
                return false;
            }

            // The header box is stored in source coordinates, not reprojected.
            ShapeFileHeader header = reader.getHeader();
            boxMinX = header.getBoxMinX();
            boxMaxX = header.getBoxMaxX();
            boxMinY = header.getBoxMinY();
            boxMaxY = header.getBoxMaxY();
            // The group type is decided by the first POINT, POLYGON or POLYLINE record found;
            // records of other types after it are still added to that same group.
            shapeGroup = null;

            try {
                // Counts every record, including skipped types, so a feature's index matches its
                // record number and its row in the .dbf.
                int shapeIndex = 0;
                AbstractShape shape;
                while ((shape = reader.next()) != null) {
                    switch (shape.getShapeType()) {
                        case POINT:
                            if (shapeGroup == null) {
                                shapeGroup = new ShapeGroup(0);
                            }
                            PointShape pointShape = (PointShape) shape;
                            PointFeature p = new PointFeature(shapeIndex);
                            Vertex v = new Vertex();
                            // Shapefile Y is stored as latitude and X as longitude, and
                            // transformPoint() receives them in that order.
                            v.latitude = pointShape.getY();
                            v.longitude = pointShape.getX();
                            double[] transCoords = transformPoint(pointShape.getY(),pointShape.getX());
                            v.x = transCoords[0];
                            v.y = transCoords[1];
                            p.addVertex(v);
                            shapeGroup.addShape(p);
                            break;
                        case POLYGON: {
                            if (shapeGroup == null) {
                                shapeGroup = new ShapeGroup(2);
                            }
                            PolygonFeature f = new PolygonFeature(shapeIndex);
                            PolygonShape polygonShape = (PolygonShape) shape;
                            for (int i = 0; i < polygonShape.getNumberOfParts(); i++) {
                                PointData[] points = polygonShape.getPointsOfPart(i);
                                for (int j = 0; j < points.length; j++) {
                                    PointData data = points[j];
                                    Vertex v1 = new Vertex();
                                    v1.latitude = data.getY();
                                    v1.longitude = data.getX();
                                    transCoords = transformPoint(v1.latitude,v1.longitude);
                                    v1.x = transCoords[0];
                                    v1.y = transCoords[1];
                                    // Part 0 is taken as the outer ring; each later part i becomes
                                    // inner ring i - 1.
                                    if (i == 0) {
                                        f.addVertex(v1);
                                    } else {
                                        f.addInnerVertex(i - 1, v1);
                                    }
                                }
                            }
                            // Polygons are marked closed so the ring is not stored with a repeated
                            // end point.
                            f.setClosed(true);
                            shapeGroup.addShape(f);
                        }
                        break;
                        case POLYLINE: {
                            if (shapeGroup == null) {
                                shapeGroup = new ShapeGroup(1);
                            }
                            PolylineShape polylineShape = (PolylineShape)shape;
                            for (int i = 0; i < polylineShape.getNumberOfParts(); i++) {
                                PointData[] points = polylineShape.getPointsOfPart(i);
                                // Each polyline part becomes its own LineFeature, all parts
                                // sharing the record's index.
                                LineFeature f = new LineFeature(shapeIndex);
                                for (int j = 0; j < points.length; j++) {
                                    PointData data = points[j];
                                    Vertex v1 = new Vertex();
                                    v1.latitude = data.getY();
                                    v1.longitude = data.getX();
                                    transCoords = transformPoint(v1.latitude,v1.longitude);
                                    v1.x = transCoords[0];
                                    v1.y = transCoords[1];
                                    f.addVertex(v1);
                                }
                                shapeGroup.addShape(f);
                            }
                        }
                        break;
                        default:
                            break;
                    }

                    shapeIndex++;
                }
            }catch (IOException | InvalidShapeFileException e ){
                // A read error stops the load and returns false; the path and .dbf are left as
                // they were.
                try {
                    fileInput.close();
                } catch (IOException ignored){
                }
                return false;
            }

            try {
                fileInput.close();
            } catch (IOException ignored){

            }

            // The path is recorded only after every record was read.
            filePath = dxfFileName;
            if (dbfReader != null) {
                // Any previous .dbf is closed before the new one is opened.
                dbfReader.close();
            }
            dbfReader = new com.garnovex.southshapelib.DbfReader();
            // The .dbf shares the .shp's base name; if it cannot be opened, dbfReader stays null
            // and labels are empty.
            if(!dbfReader.open(prefixName + ".dbf")) //读取dbf文件
              {
                dbfReader = null;
              }
            return true;
        }
    }

    public void clear() //清除shp中的元素
    {
        // Resetting the path lets a later load() of the same file read it again.
        filePath = "";
        if (shapeGroup != null) {
            shapeGroup.clear();
            shapeGroup = null;
        }

        if (dbfReader != null) {
            dbfReader.close();
            dbfReader = null;
        }
    }

    public void draw(Canvas canvas, LayerItemConfig layerStyle, MapView mapView) //地图绘制shp要素
    {
        if (shapeGroup != null) {
            SymbolStyle spatialObjectSymbol = null;
            // Group type 0 takes a point preset, 1 a polyline preset and 2 a polygon preset; any
            // other type leaves the symbol null and nothing is drawn.
            switch (shapeGroup.getType()) {
                case 0:
                    spatialObjectSymbol = DrawPresets.getInstance().getPoint(layerStyle.symbolIndex);
                    break;
                case 1:
                    spatialObjectSymbol = DrawPresets.getInstance().getPolyLine(layerStyle.symbolIndex);
                    break;
                case 2:
                    spatialObjectSymbol = DrawPresets.getInstance().getPolygon(layerStyle.symbolIndex);
                    break;
                default:
                    break;
            }

            if (spatialObjectSymbol != null) {
                // The visible box in the project's north/east, the coordinates the features hold.
                double[] box = MapViewHelper.convertBounds(mapView.getProjection().getBoundingBox());

                //绘制标注
                TextSymbol s = DrawPresets.getInstance().getText(layerStyle.labelSymbolIndex);

                //顺序绘制
                int count = 0;
                for (int i = 0; i < shapeGroup.shapeCount(); i++) {
                    ShapeFeature shapeObject = shapeGroup.getShape(i);
                    // The shared LayerManager.drawing flag is checked before each shape, so
                    // clearing it stops the draw part way through.
                    if (!LayerManager.drawing) {
                        return;
                    }

                    if (shapeObject.getVertexCount() >= 1) {
                        // Only shapes that intersect the visible box are projected and counted.
                        if (shapeObject.intersects(box[0], box[2], box[1], box[3])) {
                            float[] points = MapViewHelper.latLngToPixels(mapView, shapeObject.getWorldCoords());
                            //绘制图元
                            spatialObjectSymbol.draw(canvas, points);

                            // The test reads count before incrementing it, so the 72nd drawn shape
                            // breaks the loop: 72 shapes are drawn and 71 are labelled.
                            if (count++>70) {
                                break;
                            }

                            //绘制标注
                            if (layerStyle.displayLabel) {
                                //获取对应属性字段的值作为标注
                                String attText = getAttributeText(shapeObject.getType(), layerStyle.labelIndex);
                                // Position 0 anchors the label at the first projected point; any
                                // other value asks the shape for its label point, converts it to
                                // screen coordinates, and skips the label when getPointCoords()
                                // returns false.
                                switch (layerStyle.labelPosition) {
                                    case 0:
                                        s.draw(canvas, attText, points[0], points[1], false);
                                        break;
                                    default:
                                        double[] x = new double[1];
                                        double[] y = new double[1];
                                        float[] last_x = new float[1];
                                        float[] last_y = new float[1];
                                        if(shapeObject.getPointCoords(x, y)){
                                            double [] blh=new double[2];
                                            blh[0] = x[0];
                                            blh[1] = y[0];
                                            MapViewHelper.toScreenPointConverted(mapView,blh[0],blh[1],last_x,last_y);
                                            s.draw(canvas, attText, last_x[0],last_y[0], true);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills each one-element array with the layer extent and returns true, or returns false when
     * nothing is loaded.
     */
    public boolean getBounds(double[] southMost, double[] northMost, double[] westMost, double[] eastMost) //得到shp整体的范围
    {
        if (shapeGroup != null) {
            // The header's minimum corner serves as the sample point for deciding whether
            // reprojection is needed.
            if (needsTransform(boxMinY, boxMinX)) {
                // Corners go in as (minY, minX) and (maxY, maxX); output indices 0 and 2 give the
                // south and north edges, 1 and 3 the west and east edges.
                double[] dst = transformCoords(new double[]{boxMinY, boxMinX, boxMaxY, boxMaxX});
                southMost[0] = dst[0];
                northMost[0] = dst[2];
                westMost[0] = dst[1];
                eastMost[0] = dst[3];
            } else {
                // When no conversion is needed, the raw header box is returned.
                southMost[0] = boxMinY;
                northMost[0] = boxMaxY;
                westMost[0] = boxMinX;
                eastMost[0] = boxMaxX;
            }
            return true;
        }
        return false;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public int getShapeType() //shp属于点，线，面中的那一种
    {
        // Returns 0 for points, 1 for polylines and 2 for polygons as set in load(), or -1 when
        // nothing is loaded.
        return (shapeGroup != null ? shapeGroup.getType() : -1);
    }

    public com.garnovex.southshapelib.DbfReader getDbfReader()
    {
        return dbfReader;
    }

    public ShapeGroup getShapeGroup()
    {
        return shapeGroup;
    }
}
