/*
 * Test shadow (Robolectric) standing in for GDAL's native spatial-reference library (osr), for
 * the natives that a shape layer's .prj file needs: a SpatialReference is made, reads WKT
 * (version 1: NAME[...] nodes of quoted names, numbers and child nodes), and answers attribute
 * values (the first child of the first node of that name), the spheroid's semi-major axis and
 * inverse flattening, and projection parameters normalised to metres and degrees by the UNIT
 * nodes of the WKT, in plain Java. A handle from new_* indexes the parsed tree.
 */
package org.gdal.osr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(osrJNI.class)
public class ShadowOsrJNI {
  private static final Map<Long, Node[]> handles = new HashMap<Long, Node[]>();
  private static long nextHandle = 1;

  /** One WKT node: its keyword and its children (String for quoted names and numbers, or Node). */
  static class Node {
    final String name;
    final List<Object> children = new ArrayList<Object>();

    Node(String name) {
      this.name = name;
    }

    /** The first node of this name here or below, depth first; names compare ignoring case. */
    Node find(String key) {
      if (name.equalsIgnoreCase(key)) return this;
      for (Object child : children) {
        if (child instanceof Node) {
          Node found = ((Node) child).find(key);
          if (found != null) return found;
        }
      }
      return null;
    }

    String value(int index) {
      return index < children.size() && children.get(index) instanceof String ? (String) children.get(index) : null;
    }

    double number(int index, double fallback) {
      String v = value(index);
      try {
        return v == null ? fallback : Double.parseDouble(v);
      } catch (NumberFormatException e) {
        return fallback;
      }
    }
  }

  /** Reads the node that starts at pos[0]; null when the text is no WKT. */
  static Node parse(String wkt, int[] pos) {
    int start = pos[0];
    while (pos[0] < wkt.length() && (Character.isLetterOrDigit(wkt.charAt(pos[0])) || wkt.charAt(pos[0]) == '_')) pos[0]++;
    if (pos[0] == start || pos[0] >= wkt.length() || (wkt.charAt(pos[0]) != '[' && wkt.charAt(pos[0]) != '(')) return null;
    Node node = new Node(wkt.substring(start, pos[0]));
    pos[0]++;
    while (pos[0] < wkt.length()) {
      char c = wkt.charAt(pos[0]);
      if (c == ']' || c == ')') {
        pos[0]++;
        return node;
      } else if (c == ',' || Character.isWhitespace(c)) {
        pos[0]++;
      } else if (c == '"') {
        int end = wkt.indexOf('"', pos[0] + 1);
        if (end < 0) return null;
        node.children.add(wkt.substring(pos[0] + 1, end));
        pos[0] = end + 1;
      } else if (Character.isDigit(c) || c == '-' || c == '+' || c == '.') {
        int end = pos[0] + 1;
        while (end < wkt.length() && "0123456789.eE+-".indexOf(wkt.charAt(end)) >= 0) end++;
        node.children.add(wkt.substring(pos[0], end));
        pos[0] = end;
      } else {
        Node child = parse(wkt, pos);
        if (child == null) return null;
        node.children.add(child);
      }
    }
    return null;
  }

  private static Node root(long handle) {
    Node[] root = handles.get(handle);
    return root == null ? null : root[0];
  }

  @Implementation
  protected static synchronized long new_SpatialReference__SWIG_1() {
    long h = nextHandle++;
    handles.put(h, new Node[1]);
    return h;
  }

  @Implementation
  protected static synchronized void delete_SpatialReference(long handle) {
    handles.remove(handle);
  }

  /** 0 when the text was read; 5 (corrupt data), keeping the reference empty, when it was not. */
  @Implementation
  protected static synchronized int SpatialReference_ImportFromWkt(long handle, SpatialReference self, String wkt) {
    Node node = wkt == null ? null : parse(wkt.trim(), new int[] {0});
    if (node == null || !handles.containsKey(handle)) return 5;
    handles.get(handle)[0] = node;
    return 0;
  }

  @Implementation
  protected static synchronized String SpatialReference_GetAttrValue__SWIG_1(long handle, SpatialReference self, String key) {
    Node root = root(handle);
    Node node = root == null ? null : root.find(key);
    return node == null ? null : node.children.isEmpty() ? null
        : node.children.get(0) instanceof Node ? ((Node) node.children.get(0)).name : (String) node.children.get(0);
  }

  @Implementation
  protected static synchronized double SpatialReference_GetSemiMajor(long handle, SpatialReference self) {
    Node root = root(handle);
    Node spheroid = root == null ? null : root.find("SPHEROID");
    return spheroid == null ? 0 : spheroid.number(1, 0);
  }

  @Implementation
  protected static synchronized double SpatialReference_GetInvFlattening(long handle, SpatialReference self) {
    Node root = root(handle);
    Node spheroid = root == null ? null : root.find("SPHEROID");
    return spheroid == null ? 0 : spheroid.number(2, 0);
  }

  /**
   * PARAMETER["name", value] of the projection, 0 when absent. Linear parameters (false easting
   * and northing) are turned into metres by the projected system's UNIT, angles into degrees by
   * the geographic system's UNIT (radians per unit); a scale factor stays as it is.
   */
  @Implementation
  protected static synchronized double SpatialReference_GetNormProjParm__SWIG_1(long handle, SpatialReference self, String name) {
    Node root = root(handle);
    if (root == null) return 0;
    for (Object child : root.children) {
      if (child instanceof Node && ((Node) child).name.equalsIgnoreCase("PARAMETER") && name.equalsIgnoreCase(((Node) child).value(0))) {
        double value = ((Node) child).number(1, 0);
        String key = name.toLowerCase();
        if (key.startsWith("false_")) {
          for (Object unit : root.children) {
            if (unit instanceof Node && ((Node) unit).name.equalsIgnoreCase("UNIT")) return value * ((Node) unit).number(1, 1);
          }
          return value;
        }
        if (key.startsWith("scale")) return value;
        Node geog = root.find("GEOGCS");
        Node unit = geog == null ? null : geog.find("UNIT");
        return unit == null ? value : value * unit.number(1, Math.PI / 180) / (Math.PI / 180);
      }
    }
    return 0;
  }
}
