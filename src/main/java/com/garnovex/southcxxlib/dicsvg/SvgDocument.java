package com.garnovex.southcxxlib.dicsvg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A feature file: layers (from a feature dictionary) holding features, each with attribute
 * values and a run of vertices in the document's vertex table. The file is UTF-8 text:
 * <pre>
 * SVGDOC 1
 * LAYER name|type
 * FIELD name|type
 * FEATURE valid(0/1)|value|value...
 * POINT x|y|z
 * </pre>
 * FIELD, FEATURE and POINT lines belong to the LAYER or FEATURE line above them. A feature is
 * selected with selectFeature before its attributes are read; vertices are walked with
 * getFirstPointIndex / getNextPointIndex (or getFirstPoint / getNextPoint).
 */
public class SvgDocument {
  private static final String HEADER = "SVGDOC 1";

  private static class Field {
    String name;
    int type;
  }

  private static class Feature {
    boolean valid = true;
    final List<String> values = new ArrayList<>();
    final List<Integer> vertices = new ArrayList<>();
  }

  private static class Layer {
    String name;
    int type;
    final List<Field> fields = new ArrayList<>();
    final List<Feature> features = new ArrayList<>();
  }

  private final List<Layer> layers = new ArrayList<>();
  private final List<double[]> points = new ArrayList<>();
  private String path;
  private String decryptKey = "";
  private Feature selected;
  private int walkLayer = -1;
  private int walkFeature = -1;
  private int walkPosition;

  /** Opens an existing file; returns an SVGFileError value. */
  public int open(String filePath, String key) {
    clear();
    File file = new File(filePath);
    if (!file.isFile()) {
      return SVGFileError.SVG_FILE_ERROR_OPEN.getValue();
    }
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
      String line = in.readLine();
      if (line == null || !line.equals(HEADER)) {
        return SVGFileError.SVG_FILE_ERROR_FORMAT.getValue();
      }
      Layer layer = null;
      Feature feature = null;
      while ((line = in.readLine()) != null) {
        int space = line.indexOf(' ');
        if (space < 0) {
          continue;
        }
        String tag = line.substring(0, space);
        String[] parts = line.substring(space + 1).split("\\|", -1);
        if (tag.equals("LAYER")) {
          layer = new Layer();
          layer.name = parts[0];
          layer.type = Integer.parseInt(parts[1]);
          layers.add(layer);
          feature = null;
        } else if (tag.equals("FIELD") && layer != null) {
          Field field = new Field();
          field.name = parts[0];
          field.type = Integer.parseInt(parts[1]);
          layer.fields.add(field);
        } else if (tag.equals("FEATURE") && layer != null) {
          feature = new Feature();
          feature.valid = parts[0].equals("1");
          for (int i = 1; i < parts.length; i++) {
            feature.values.add(parts[i]);
          }
          layer.features.add(feature);
        } else if (tag.equals("POINT") && feature != null) {
          feature.vertices.add(points.size());
          points.add(new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2])});
        }
      }
    } catch (IOException | RuntimeException e) {
      clear();
      return SVGFileError.SVG_FILE_ERROR_FORMAT.getValue();
    }
    path = filePath;
    return SVGFileError.SVG_FILE_SUCCEED.getValue();
  }

  /** Opens a file whose layers are described by the dictionary file dicPath. */
  public int loadFile(String filePath, String dicPath) {
    SvgDictionary dictionary = new SvgDictionary();
    if (dicPath != null && !dicPath.isEmpty() && !dictionary.loadFile(dicPath)) {
      return SVGFileError.SVG_FILE_ERROR_DIC.getValue();
    }
    return open(filePath, decryptKey);
  }

  /** Creates an empty file with the dictionary's layers and fields. */
  public int create(String filePath, SvgDictionary dictionary, int flags, String key) {
    clear();
    if (dictionary == null) {
      return SVGFileError.SVG_FILE_ERROR_DIC.getValue();
    }
    for (int i = 0; i < dictionary.getLayerCount(); i++) {
      DictionaryLayer source = dictionary.getLayer(i);
      Layer layer = new Layer();
      layer.name = source.getName();
      layer.type = source.getLayerType();
      for (DictionaryAttribute attribute : source.getAttributes()) {
        Field field = new Field();
        field.name = attribute.getName();
        field.type = 0;
        layer.fields.add(field);
      }
      layers.add(layer);
    }
    path = filePath;
    return save() ? SVGFileError.SVG_FILE_SUCCEED.getValue() : SVGFileError.SVG_FILE_ERROR_OPEN.getValue();
  }

  private boolean save() {
    try (Writer out = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
      out.write(HEADER + "\n");
      for (Layer layer : layers) {
        out.write("LAYER " + layer.name + "|" + layer.type + "\n");
        for (Field field : layer.fields) {
          out.write("FIELD " + field.name + "|" + field.type + "\n");
        }
        for (Feature feature : layer.features) {
          StringBuilder sb = new StringBuilder("FEATURE ").append(feature.valid ? "1" : "0");
          for (String value : feature.values) {
            sb.append('|').append(value);
          }
          out.write(sb.append('\n').toString());
          for (int vertex : feature.vertices) {
            double[] p = points.get(vertex);
            out.write("POINT " + p[0] + "|" + p[1] + "|" + p[2] + "\n");
          }
        }
      }
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  public void close() {
    clear();
  }

  public void clear() {
    layers.clear();
    points.clear();
    path = null;
    selected = null;
    walkLayer = -1;
    walkFeature = -1;
  }

  public void setDecryptKey(String key) {
    decryptKey = key == null ? "" : key;
  }

  /** This format keeps no encrypted content. */
  public boolean isEncrypted() {
    return false;
  }

  public int getLayerCount() {
    return layers.size();
  }

  public String getLayerName(int layer) {
    return layer >= 0 && layer < layers.size() ? layers.get(layer).name : "";
  }

  public int getLayerType(int layer) {
    return layer >= 0 && layer < layers.size() ? layers.get(layer).type : -1;
  }

  /** Geometry type of a layer: 0 points, 1 lines, 2 polygons. */
  public int getEntityType(int layer) {
    return getLayerType(layer);
  }

  public int getFeatureCount(int layer) {
    return layer >= 0 && layer < layers.size() ? layers.get(layer).features.size() : 0;
  }

  public int getEntityCount(int layer) {
    return getFeatureCount(layer);
  }

  private Feature feature(int layer, int index) {
    if (layer < 0 || layer >= layers.size()) {
      return null;
    }
    List<Feature> features = layers.get(layer).features;
    return index >= 0 && index < features.size() ? features.get(index) : null;
  }

  public boolean isFeatureValid(int layer, int index) {
    Feature f = feature(layer, index);
    return f != null && f.valid;
  }

  public boolean isEntityValid(int layer, int index) {
    return isFeatureValid(layer, index);
  }

  /** True when the feature exists, is valid and has at least minPoints vertices. */
  public boolean checkFeature(int layer, int index, int minPoints) {
    Feature f = feature(layer, index);
    return f != null && f.valid && f.vertices.size() >= minPoints;
  }

  /** Makes the feature current for the attribute getters; false if it is missing or deleted. */
  public boolean selectFeature(int layer, int index) {
    Feature f = feature(layer, index);
    selected = f;
    return f != null && f.valid;
  }

  public String getAttribute(short field) {
    return selected != null && field >= 0 && field < selected.values.size() ? selected.values.get(field) : "";
  }

  public String getFieldValue(short field) {
    return getAttribute(field);
  }

  public String getFieldString(short field) {
    return getAttribute(field);
  }

  public double getFieldDouble(short field) {
    try {
      return Double.parseDouble(getAttribute(field).trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public String getFieldName(int layer, int field) {
    if (layer < 0 || layer >= layers.size()) {
      return "";
    }
    List<Field> fields = layers.get(layer).fields;
    return field >= 0 && field < fields.size() ? fields.get(field).name : "";
  }

  public int getFieldType(int layer, int field) {
    if (layer < 0 || layer >= layers.size()) {
      return -1;
    }
    List<Field> fields = layers.get(layer).fields;
    return field >= 0 && field < fields.size() ? fields.get(field).type : -1;
  }

  /** Vertex-table index of the feature's first vertex, or -1. */
  public int getPointIndex(int layer, int index) {
    Feature f = feature(layer, index);
    return f != null && !f.vertices.isEmpty() ? f.vertices.get(0) : -1;
  }

  /** Starts a walk over the feature's vertices: the first vertex index, or -1. */
  public int getFirstPointIndex(int layer, int index) {
    walkLayer = layer;
    walkFeature = index;
    walkPosition = 0;
    return getPointIndex(layer, index);
  }

  /** The next vertex index of the walk started by getFirstPointIndex, or -1 at its end. */
  public int getNextPointIndex(int layer, int index) {
    Feature f = feature(layer, index);
    if (f == null || layer != walkLayer || index != walkFeature) {
      return -1;
    }
    walkPosition++;
    return walkPosition < f.vertices.size() ? f.vertices.get(walkPosition) : -1;
  }

  public int getFirstPoint(int layer, int index) {
    return getFirstPointIndex(layer, index);
  }

  public int getNextPoint(int layer, int index) {
    return getNextPointIndex(layer, index);
  }

  /** Where the walked vertex goes in a shape being built: 0 appends (vertices come in order). */
  public int getPointInsertIndex() {
    return 0;
  }

  public boolean getPoint(int vertex, SvgCoordinate out) {
    if (vertex < 0 || vertex >= points.size()) {
      return false;
    }
    double[] p = points.get(vertex);
    out.setX(p[0]);
    out.setY(p[1]);
    out.setZ(p[2]);
    return true;
  }

  public boolean getPoint(int vertex, CoordinateResult out) {
    return readPoint(vertex, out);
  }

  /** Fills the plane coordinates of a vertex: x east, y north, z height. */
  public boolean readPoint(int vertex, CoordinateResult out) {
    if (vertex < 0 || vertex >= points.size()) {
      return false;
    }
    double[] p = points.get(vertex);
    out.setEast(p[0]);
    out.setNorth(p[1]);
    out.setHigh((float) p[2]);
    return true;
  }
}
