/*
 * Test shadow (Robolectric) standing in for the native library "southdxflib": a DXF reader that
 * parses the ENTITIES section into layers (points, lines/polylines, filled planes, texts,
 * circles/ellipses) and a DXF writer (layer table, POINT, POLYLINE/VERTEX, MTEXT), in Java.
 * A handle from new_* indexes a plain Java object.
 */
package com.garnovex.southdxflib;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(southdxflibJNI.class)
public class ShadowSouthdxflibJNI {
  static final Charset GBK = Charset.forName("GBK");
  private static final Map<Long, Object> handles = new HashMap<Long, Object>();
  private static long nextHandle = 1;

  static synchronized long put(Object o) {
    long h = nextHandle++;
    handles.put(h, o);
    return h;
  }

  @SuppressWarnings("unchecked")
  static synchronized <T> T get(long h) {
    return (T) handles.get(h);
  }

  static synchronized void free(long h) {
    handles.remove(h);
  }

  static class Node { double x, y; Node(double x, double y) { this.x = x; this.y = y; } }
  static class Shape { List<Node> pts = new ArrayList<Node>(); boolean fill; }
  static class Text { Node pos; double height; byte[] text; }
  static class Ellipse { Node center; double h, v; }
  static class Layer {
    String name; int color = 7;
    List<Node> points = new ArrayList<Node>();
    List<Shape> lines = new ArrayList<Shape>();
    List<Shape> planes = new ArrayList<Shape>();
    List<Text> texts = new ArrayList<Text>();
    List<Ellipse> ellipses = new ArrayList<Ellipse>();
  }
  static class Reader {
    String path;
    Map<String, Layer> layers = new LinkedHashMap<String, Layer>();
    List<Layer> list = new ArrayList<Layer>();
    double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;

    Layer layer(String name) {
      Layer l = layers.get(name);
      if (l == null) {
        l = new Layer();
        l.name = name;
        layers.put(name, l);
        list.add(l);
      }
      return l;
    }

    void extend(Node n) {
      minX = Math.min(minX, n.x); maxX = Math.max(maxX, n.x);
      minY = Math.min(minY, n.y); maxY = Math.max(maxY, n.y);
    }
  }

  /** One DXF entity: its type and its group code/value pairs in order. */
  static class Entity {
    String type;
    List<Integer> codes = new ArrayList<Integer>();
    List<String> values = new ArrayList<String>();
    String str(int code, String def) { int i = codes.indexOf(code); return i < 0 ? def : values.get(i); }
    double num(int code) { try { return Double.parseDouble(str(code, "0").trim()); } catch (NumberFormatException e) { return 0; } }
  }

  // ---- reader

  @Implementation
  protected static long new_CDxfRead() { return put(new Reader()); }

  @Implementation
  protected static void delete_CDxfRead(long p) { free(p); }

  @Implementation
  protected static boolean CDxfRead_OpenFile(long p, DxfReader r, String path) {
    Reader reader = get(p);
    if (!new java.io.File(path).isFile()) {
      return false;
    }
    reader.path = path;
    return true;
  }

  @Implementation
  protected static void CDxfRead_Clear(long p, DxfReader r) {
    Reader reader = get(p);
    reader.layers.clear();
    reader.list.clear();
    reader.minX = reader.minY = Double.MAX_VALUE;
    reader.maxX = reader.maxY = -Double.MAX_VALUE;
  }

  @Implementation
  protected static boolean CDxfRead_Import(long p, DxfReader r) {
    Reader reader = get(p);
    if (reader.path == null) {
      return false;
    }
    List<Entity> entities = new ArrayList<Entity>();
    Map<String, Integer> layerColors = new HashMap<String, Integer>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(reader.path), GBK))) {
      String section = "";
      String tableEntry = null;
      String layerName = null;
      Entity current = null;
      String codeLine;
      while ((codeLine = in.readLine()) != null) {
        String value = in.readLine();
        if (value == null) break;
        int code;
        try { code = Integer.parseInt(codeLine.trim()); } catch (NumberFormatException e) { continue; }
        value = value.trim();
        if (code == 0) {
          if (current != null) entities.add(current);
          current = null;
          tableEntry = value;
          if ("ENDSEC".equals(value)) section = "";
          else if ("ENTITIES".equals(section)) {
            current = new Entity();
            current.type = value;
          }
          continue;
        }
        if (code == 2 && "SECTION".equals(tableEntry)) { section = value; continue; }
        if ("TABLES".equals(section) && "LAYER".equals(tableEntry)) {
          if (code == 2) layerName = value;
          else if (code == 62 && layerName != null) {
            try { layerColors.put(layerName, Math.abs(Integer.parseInt(value))); } catch (NumberFormatException e) { }
          }
        }
        if (current != null) { current.codes.add(code); current.values.add(value); }
      }
      if (current != null) entities.add(current);
    } catch (IOException e) {
      return false;
    }
    for (Entity e : entities) {
      String layerName = e.str(8, "0");
      Layer layer = reader.layer(layerName);
      if (layerColors.containsKey(layerName)) layer.color = layerColors.get(layerName);
      if ("POINT".equals(e.type)) {
        Node n = new Node(e.num(10), e.num(20));
        layer.points.add(n); reader.extend(n);
      } else if ("LINE".equals(e.type)) {
        Shape s = new Shape();
        s.pts.add(new Node(e.num(10), e.num(20)));
        s.pts.add(new Node(e.num(11), e.num(21)));
        for (Node n : s.pts) reader.extend(n);
        layer.lines.add(s);
      } else if ("LWPOLYLINE".equals(e.type) || "SOLID".equals(e.type) || "HATCH".equals(e.type)) {
        Shape s = new Shape();
        double x = 0; boolean haveX = false;
        for (int i = 0; i < e.codes.size(); i++) {
          int c = e.codes.get(i);
          if (c == 10 || c == 11 || c == 12 || c == 13) { x = parse(e.values.get(i)); haveX = true; }
          else if ((c == 20 || c == 21 || c == 22 || c == 23) && haveX) { s.pts.add(new Node(x, parse(e.values.get(i)))); haveX = false; }
        }
        if ("LWPOLYLINE".equals(e.type) && (((int) e.num(70)) & 1) == 1 && s.pts.size() > 1) s.pts.add(s.pts.get(0));
        for (Node n : s.pts) reader.extend(n);
        if ("LWPOLYLINE".equals(e.type)) layer.lines.add(s);
        else { s.fill = true; layer.planes.add(s); }
      } else if ("POLYLINE".equals(e.type)) {
        Shape s = new Shape();
        layer.lines.add(s);
        polylineShape = s;
        polylineClosed = (((int) e.num(70)) & 1) == 1;
      } else if ("VERTEX".equals(e.type) && polylineShape != null) {
        Node n = new Node(e.num(10), e.num(20));
        polylineShape.pts.add(n); reader.extend(n);
      } else if ("SEQEND".equals(e.type) && polylineShape != null) {
        if (polylineClosed && polylineShape.pts.size() > 1) polylineShape.pts.add(polylineShape.pts.get(0));
        polylineShape = null;
      } else if ("TEXT".equals(e.type) || "MTEXT".equals(e.type)) {
        Text t = new Text();
        t.pos = new Node(e.num(10), e.num(20));
        t.height = e.num(40);
        t.text = e.str(1, "").getBytes(GBK);
        layer.texts.add(t); reader.extend(t.pos);
      } else if ("CIRCLE".equals(e.type) || "ARC".equals(e.type) || "ELLIPSE".equals(e.type)) {
        Ellipse el = new Ellipse();
        el.center = new Node(e.num(10), e.num(20));
        if ("ELLIPSE".equals(e.type)) {
          double major = Math.hypot(e.num(11), e.num(21));
          el.h = major; el.v = major * e.num(40);
        } else {
          el.h = el.v = e.num(40);
        }
        reader.extend(new Node(el.center.x - el.h, el.center.y - el.v));
        reader.extend(new Node(el.center.x + el.h, el.center.y + el.v));
        layer.ellipses.add(el);
      }
    }
    polylineShape = null;
    return true;
  }

  private static Shape polylineShape;
  private static boolean polylineClosed;

  private static double parse(String s) {
    try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
  }

  @Implementation
  protected static boolean CDxfRead_GetRange(long p, DxfReader r, double[] left, double[] right, double[] top, double[] bottom) {
    Reader reader = get(p);
    if (reader.minX > reader.maxX) return false;
    left[0] = reader.minX; right[0] = reader.maxX; top[0] = reader.maxY; bottom[0] = reader.minY;
    return true;
  }

  /** RGB of an AutoCAD colour index: the seven standard colours, the two greys, else grey. */
  @Implementation
  protected static long CDxfRead_GetDxfColor(long p, DxfReader r, int index) {
    long[] std = {0x000000, 0xFF0000, 0xFFFF00, 0x00FF00, 0x00FFFF, 0x0000FF, 0xFF00FF, 0xFFFFFF, 0x808080, 0xC0C0C0};
    return index >= 0 && index < std.length ? std[index] : 0x808080;
  }

  @Implementation
  protected static int CDxfRead_GetLayerCount(long p, DxfReader r) { return ((Reader) get(p)).list.size(); }

  @Implementation
  protected static long CDxfRead_GetDxfLayer(long p, DxfReader r, int i) {
    Reader reader = get(p);
    return i < 0 || i >= reader.list.size() ? 0 : put(reader.list.get(i));
  }

  @Implementation protected static void delete_CDxfLayer(long p) { free(p); }
  @Implementation protected static int CDxfLayer_GetLayerName(long p, DxfLayer l) { return ((Layer) get(p)).color; }
  @Implementation protected static int CDxfLayer_GetEllipseCount(long p, DxfLayer l) { return ((Layer) get(p)).ellipses.size(); }
  @Implementation protected static long CDxfLayer_GetEllipseData(long p, DxfLayer l, int i) { return put(((Layer) get(p)).ellipses.get(i)); }
  @Implementation protected static int CDxfLayer_GetLineCount(long p, DxfLayer l) { return ((Layer) get(p)).lines.size(); }
  @Implementation protected static long CDxfLayer_GetLineData(long p, DxfLayer l, int i) { return put(((Layer) get(p)).lines.get(i)); }
  @Implementation protected static int CDxfLayer_GetTextCount(long p, DxfLayer l) { return ((Layer) get(p)).texts.size(); }
  @Implementation protected static long CDxfLayer_GetTextData(long p, DxfLayer l, int i) { return put(((Layer) get(p)).texts.get(i)); }
  @Implementation protected static int CDxfLayer_GetPlaneCount(long p, DxfLayer l) { return ((Layer) get(p)).planes.size(); }
  @Implementation protected static long CDxfLayer_GetPlaneData(long p, DxfLayer l, int i) { return put(((Layer) get(p)).planes.get(i)); }
  @Implementation protected static int CDxfLayer_GetPointCount(long p, DxfLayer l) { return ((Layer) get(p)).points.size(); }
  @Implementation protected static long CDxfLayer_GetPointData(long p, DxfLayer l, int i) { return put(((Layer) get(p)).points.get(i)); }

  @Implementation protected static long new_DxfNode() { return put(new Node(0, 0)); }
  @Implementation protected static void delete_DxfNode(long p) { free(p); }
  @Implementation protected static double DxfNode_dx_get(long p, DxfNode n) { return ((Node) get(p)).x; }
  @Implementation protected static double DxfNode_dy_get(long p, DxfNode n) { return ((Node) get(p)).y; }

  @Implementation protected static long new_CDxfPointData() { return put(new Node(0, 0)); }
  @Implementation protected static void delete_CDxfPointData(long p) { free(p); }
  @Implementation protected static long CDxfPointData_GetPoint(long p, DxfPointData d) { Node n = get(p); return put(new Node(n.x, n.y)); }

  @Implementation protected static void delete_CDxfLineData(long p) { free(p); }
  @Implementation protected static long CDxfLineData_GetPoint(long p, DxfLineData d, int i) { Node n = ((Shape) get(p)).pts.get(i); return put(new Node(n.x, n.y)); }
  @Implementation protected static int CDxfLineData_GetSize(long p, DxfLineData d) { return ((Shape) get(p)).pts.size(); }
  @Implementation protected static void delete_CDxfPlaneData(long p) { free(p); }
  @Implementation protected static long CDxfPlaneData_GetPoint(long p, DxfPlaneData d, int i) { Node n = ((Shape) get(p)).pts.get(i); return put(new Node(n.x, n.y)); }
  @Implementation protected static int CDxfPlaneData_GetSize(long p, DxfPlaneData d) { return ((Shape) get(p)).pts.size(); }
  @Implementation protected static boolean CDxfPlaneData_IsDrawFill(long p, DxfPlaneData d) { return ((Shape) get(p)).fill; }

  @Implementation protected static void delete_CDxfTextData(long p) { free(p); }
  @Implementation protected static long CDxfTextData_GetPos(long p, DxfTextData d) { Node n = ((Text) get(p)).pos; return put(new Node(n.x, n.y)); }
  @Implementation protected static double CDxfTextData_GetHeight(long p, DxfTextData d) { return ((Text) get(p)).height; }
  @Implementation protected static byte[] CDxfTextData_GetText(long p, DxfTextData d) { return ((Text) get(p)).text; }

  @Implementation protected static long new_CDxfEllipseData() { Ellipse e = new Ellipse(); e.center = new Node(0, 0); return put(e); }
  @Implementation protected static void delete_CDxfEllipseData(long p) { free(p); }
  @Implementation protected static long CDxfEllipseData_GetCenter(long p, DxfEllipseData d) { Node n = ((Ellipse) get(p)).center; return put(new Node(n.x, n.y)); }
  @Implementation protected static double CDxfEllipseData_GetHRadius(long p, DxfEllipseData d) { return ((Ellipse) get(p)).h; }
  @Implementation protected static double CDxfEllipseData_GetVRadius(long p, DxfEllipseData d) { return ((Ellipse) get(p)).v; }

  // ---- writer (R12 style DXF: HEADER extents, LAYER table, ENTITIES)

  static class Writer {
    String path; ByteArrayOutputStream out = new ByteArrayOutputStream();
    int polylineCount;
    void pair(int code, String value) {
      byte[] b = (code + "\n" + value + "\n").getBytes(GBK);
      out.write(b, 0, b.length);
    }
  }

  @Implementation
  protected static long new_CDxfWriter(String file, double minX, double maxX, double minY, double maxY) {
    Writer w = new Writer();
    w.path = file;
    w.pair(0, "SECTION"); w.pair(2, "HEADER");
    w.pair(9, "$EXTMIN"); w.pair(10, String.valueOf(minX)); w.pair(20, String.valueOf(minY));
    w.pair(9, "$EXTMAX"); w.pair(10, String.valueOf(maxX)); w.pair(20, String.valueOf(maxY));
    w.pair(0, "ENDSEC");
    return put(w);
  }

  @Implementation protected static void delete_CDxfWriter(long p) { free(p); }

  @Implementation
  protected static void CDxfWriter_WriterTableLayers(long p, DxfWriter dw, int count) {
    Writer w = get(p);
    w.pair(0, "SECTION"); w.pair(2, "TABLES"); w.pair(0, "TABLE"); w.pair(2, "LAYER"); w.pair(70, String.valueOf(count));
  }

  @Implementation
  protected static void CDxfWriter_AddTableLayer(long p, DxfWriter dw, String name, int color) {
    Writer w = get(p);
    w.pair(0, "LAYER"); w.pair(2, name); w.pair(70, "0"); w.pair(62, String.valueOf(color)); w.pair(6, "CONTINUOUS");
  }

  @Implementation
  protected static void CDxfWriter_EndTableLayers(long p, DxfWriter dw) {
    Writer w = get(p);
    w.pair(0, "ENDTAB"); w.pair(0, "ENDSEC");
  }

  @Implementation
  protected static void CDxfWriter_WriterSectionEntities(long p, DxfWriter dw) {
    Writer w = get(p);
    w.pair(0, "SECTION"); w.pair(2, "ENTITIES");
  }

  @Implementation
  protected static void CDxfWriter_WriterPoint(long p, DxfWriter dw, String layer, double x, double y, double z) {
    Writer w = get(p);
    w.pair(0, "POINT"); w.pair(8, layer); w.pair(10, String.valueOf(x)); w.pair(20, String.valueOf(y)); w.pair(30, String.valueOf(z));
  }

  @Implementation
  protected static void CDxfWriter_WritePolyline(long p, DxfWriter dw, String layer, int count, boolean closed) {
    Writer w = get(p);
    w.pair(0, "POLYLINE"); w.pair(8, layer); w.pair(66, "1"); w.pair(70, closed ? "1" : "0");
  }

  @Implementation
  protected static void CDxfWriter_WriteLineVertex(long p, DxfWriter dw, double x, double y, double z) {
    Writer w = get(p);
    w.pair(0, "VERTEX"); w.pair(8, "0"); w.pair(10, String.valueOf(x)); w.pair(20, String.valueOf(y)); w.pair(30, String.valueOf(z));
  }

  @Implementation
  protected static void CDxfWriter_EndPolyline(long p, DxfWriter dw) {
    ((Writer) get(p)).pair(0, "SEQEND");
  }

  @Implementation
  protected static void CDxfWriter_WriteMText(long p, DxfWriter dw, String layer, double x, double y, double z,
      double height, double width, byte[] text, int length) {
    Writer w = get(p);
    w.pair(0, "MTEXT"); w.pair(8, layer); w.pair(10, String.valueOf(x)); w.pair(20, String.valueOf(y)); w.pair(30, String.valueOf(z));
    w.pair(40, String.valueOf(height)); w.pair(41, String.valueOf(width));
    byte[] head = "1\n".getBytes(GBK);
    w.out.write(head, 0, head.length);
    w.out.write(text, 0, Math.min(length, text.length));
    w.out.write('\n');
  }

  @Implementation
  protected static void CDxfWriter_EndSectionEntities(long p, DxfWriter dw) {
    ((Writer) get(p)).pair(0, "ENDSEC");
  }

  @Implementation
  protected static void CDxfWriter_EndWriter(long p, DxfWriter dw) {
    Writer w = get(p);
    w.pair(0, "EOF");
    try (OutputStream os = new FileOutputStream(w.path)) {
      w.out.writeTo(os);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
