/*
 * Test shadow (Robolectric) standing in for the native library "southcurvelib": the stake point,
 * stake line, EP line, curve and road-node files and their stakeout maths, written in Java. A
 * handle from new_* indexes a plain Java object; struct accessors store and return its fields.
 * Files are plain text, one record a line, fields separated by commas.
 */
package com.garnovex.curvelib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow that answers southCurveLibJNI's native calls in Java: each new_* call stores
 * a plain Java object in a static synchronized map under the next long handle, and delete_*
 * removes it. Struct accessors put and read fields by name, and an unset field reads as 0, false
 * or an empty string. An unknown handle gives a fresh empty object that is not stored, so writes
 * through it are lost. The point, line, EP-line and road/curve managers keep node or line lists;
 * the EP-line and road managers derive their spans from consecutive nodes. Stake calculations
 * project a position onto a span or measure it to a node. The curve solvers replace the road nodes
 * with points on the solved line or arc, and files are read and written as comma-separated text
 * lines.
 */
@Implements(southCurveLibJNI.class)
public class ShadowSouthCurveLibJNI {
  // error codes in eFileError order
  static final int SUCCEED = 0;
  static final int OPEN_FILE_FAILED = 1;
  static final int LACK_ELEMENT = 4;
  static final int OVERSTEP = 11;
  static final int TWO_POINTS_EQUAL = 15;
  static final double INVALID = 1e10;

  private static final Map<Long, Object> handles = new HashMap<Long, Object>();
  private static long nextHandle = 1;

  static synchronized long put(Object o) {
    long h = nextHandle++;
    handles.put(h, o);
    return h;
  }

  static synchronized Object get(long h) {
    return handles.get(h);
  }

  static synchronized void drop(long h) {
    handles.remove(h);
  }

  /** A native struct: its fields by name. */
  static class Struct extends HashMap<String, Object> {
    Struct copy() {
      Struct s = new Struct();
      s.putAll(this);
      return s;
    }

    double getDouble(String k) {
      Object v = get(k);
      return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    int getInt(String k) {
      Object v = get(k);
      return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    boolean getBool(String k) {
      Object v = get(k);
      return v instanceof Boolean && (Boolean) v;
    }

    String getString(String k) {
      Object v = get(k);
      return v == null ? "" : v.toString();
    }
  }

  static Struct struct(long h) {
    Object o = get(h);
    return o instanceof Struct ? (Struct) o : new Struct();
  }

  static void copyInto(long h, Struct from) {
    Struct to = struct(h);
    to.clear();
    to.putAll(from);
  }

  /** Base of every file manager: start mileage and interval. */
  static class Manage {
    double startMileage = 0.0;
    double interval = 10.0;

    void clear() {
    }

    List<double[]> points() {
      return new ArrayList<double[]>();
    }
  }

  static class PointManage extends Manage {
    final List<Struct> nodes = new ArrayList<Struct>();
    int lastStake = -1;

    @Override
    void clear() {
      nodes.clear();
      lastStake = -1;
    }

    @Override
    List<double[]> points() {
      List<double[]> p = new ArrayList<double[]>();
      for (Struct n : nodes) {
        p.add(new double[] {n.getDouble("north"), n.getDouble("east")});
      }
      return p;
    }
  }

  static class LineManage extends Manage {
    final List<Struct> lines = new ArrayList<Struct>();
    int lastStake = -1;

    List<Struct> lines() {
      return lines;
    }

    @Override
    void clear() {
      lines.clear();
      lastStake = -1;
    }

    @Override
    List<double[]> points() {
      List<double[]> p = new ArrayList<double[]>();
      for (Struct l : lines()) {
        p.add(new double[] {l.getDouble("startNorth"), l.getDouble("startEast")});
        p.add(new double[] {l.getDouble("endNorth"), l.getDouble("endEast")});
      }
      return p;
    }
  }

  /** Nodes joined in order; the lines are the spans between neighbours. */
  static class NodeLineManage extends LineManage {
    final List<Struct> nodes = new ArrayList<Struct>();

    @Override
    List<Struct> lines() {
      List<Struct> l = new ArrayList<Struct>();
      double mileage = startMileage;
      for (int i = 0; i + 1 < nodes.size(); i++) {
        Struct a = nodes.get(i);
        Struct b = nodes.get(i + 1);
        Struct s = new Struct();
        s.put("name", a.getString("name") + "-" + b.getString("name"));
        s.put("startName", a.getString("name"));
        s.put("startNorth", a.getDouble("north"));
        s.put("startEast", a.getDouble("east"));
        s.put("startHeight", a.getDouble("height"));
        s.put("endName", b.getString("name"));
        s.put("endNorth", b.getDouble("north"));
        s.put("endEast", b.getDouble("east"));
        s.put("endHeight", b.getDouble("height"));
        s.put("mileage", mileage);
        lineGeometry(s);
        mileage += s.getDouble("length");
        l.add(s);
      }
      return l;
    }

    @Override
    void clear() {
      nodes.clear();
      lastStake = -1;
    }
  }

  static class RoadManage extends NodeLineManage {
    int stakeMode = 0;
    double offsetV;
    double offsetH;
    double skew;
  }

  // ---- geometry

  static double azimuth(double dn, double de) {
    double a = Math.toDegrees(Math.atan2(de, dn));
    return a < 0 ? a + 360.0 : a;
  }

  static void lineGeometry(Struct l) {
    double dn = l.getDouble("endNorth") - l.getDouble("startNorth");
    double de = l.getDouble("endEast") - l.getDouble("startEast");
    l.put("length", Math.hypot(dn, de));
    l.put("azimuth", azimuth(dn, de));
  }

  /** Along-line distance and right-hand offset of a position from line l. */
  static double[] project(Struct l, double n, double e) {
    double sn = l.getDouble("startNorth"), se = l.getDouble("startEast");
    double dn = l.getDouble("endNorth") - sn, de = l.getDouble("endEast") - se;
    double len = Math.hypot(dn, de);
    if (len < 1e-9) {
      return null;
    }
    double pn = n - sn, pe = e - se;
    double along = (pn * dn + pe * de) / len;
    double offset = (pe * dn - pn * de) / len;
    return new double[] {along, offset, len};
  }

  static int lineStake(List<Struct> lines, int index, double n, double e, double h, long rPtr) {
    Struct r = struct(rPtr);
    r.put("offset", INVALID);
    r.put("distance", INVALID);
    if (index < 0 || index >= lines.size()) {
      return LACK_ELEMENT;
    }
    Struct l = lines.get(index);
    double[] p = project(l, n, e);
    if (p == null) {
      return TWO_POINTS_EQUAL;
    }
    double along = p[0], len = p[2];
    double t = Math.max(0.0, Math.min(1.0, along / len));
    double sn = l.getDouble("startNorth"), se = l.getDouble("startEast");
    double fn = sn + t * (l.getDouble("endNorth") - sn);
    double fe = se + t * (l.getDouble("endEast") - se);
    double sh = l.getDouble("startHeight");
    double design = sh + t * (l.getDouble("endHeight") - sh);
    r.put("name", l.getString("name"));
    r.put("targetIndex", index);
    // mileage along the line from its start; the callers add the line's own start mileage
    r.put("mileage", along);
    r.put("stationMileage", along);
    r.put("offset", p[1]);
    r.put("detalN", fn - n);
    r.put("detalE", fe - e);
    r.put("detalH", design - h);
    r.put("designHgt", design);
    r.put("distance", Math.hypot(fn - n, fe - e));
    r.put("azimuth", azimuth(fn - n, fe - e));
    r.put("horizontal", along);
    r.put("vertical", len - along);
    r.put("mileageDiff", 0.0);
    return SUCCEED;
  }

  static int nearestLine(List<Struct> lines, double n, double e) {
    int best = -1;
    double bestDist = Double.MAX_VALUE;
    for (int i = 0; i < lines.size(); i++) {
      Struct l = lines.get(i);
      double[] p = project(l, n, e);
      double d;
      if (p == null) {
        d = Math.hypot(n - l.getDouble("startNorth"), e - l.getDouble("startEast"));
      } else if (p[0] < 0) {
        d = Math.hypot(n - l.getDouble("startNorth"), e - l.getDouble("startEast"));
      } else if (p[0] > p[2]) {
        d = Math.hypot(n - l.getDouble("endNorth"), e - l.getDouble("endEast"));
      } else {
        d = Math.abs(p[1]);
      }
      if (d < bestDist) {
        bestDist = d;
        best = i;
      }
    }
    return best;
  }

  static int pointStake(List<Struct> nodes, int index, double n, double e, double h, long rPtr) {
    Struct r = struct(rPtr);
    r.put("distance", INVALID);
    if (index < 0 || index >= nodes.size()) {
      return LACK_ELEMENT;
    }
    Struct t = nodes.get(index);
    double dn = t.getDouble("north") - n;
    double de = t.getDouble("east") - e;
    r.put("name", t.getString("name"));
    r.put("targetIndex", index);
    r.put("detalN", dn);
    r.put("detalE", de);
    r.put("detalH", t.getDouble("height") - h);
    r.put("designHgt", t.getDouble("height"));
    r.put("distance", Math.hypot(dn, de));
    r.put("azimuth", azimuth(dn, de));
    r.put("mileage", t.getDouble("mileage"));
    r.put("offset", 0.0);
    return SUCCEED;
  }

  static int nearestNode(List<Struct> nodes, double n, double e) {
    int best = -1;
    double bestDist = Double.MAX_VALUE;
    for (int i = 0; i < nodes.size(); i++) {
      double d = Math.hypot(nodes.get(i).getDouble("north") - n, nodes.get(i).getDouble("east") - e);
      if (d < bestDist) {
        bestDist = d;
        best = i;
      }
    }
    return best;
  }

  // ---- text files

  static List<String[]> readRecords(String path) {
    File f = new File(path);
    if (!f.isFile()) {
      return null;
    }
    List<String[]> rows = new ArrayList<String[]>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
      String line;
      while ((line = in.readLine()) != null) {
        if (line.trim().length() > 0) {
          rows.add(line.split(",", -1));
        }
      }
    } catch (Exception ex) {
      return null;
    }
    return rows;
  }

  static boolean writeRecords(String path, List<String> rows) {
    File f = new File(path);
    if (f.getParentFile() != null) {
      f.getParentFile().mkdirs();
    }
    try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8))) {
      for (String r : rows) {
        out.println(r);
      }
    } catch (Exception ex) {
      return false;
    }
    return true;
  }

  static double num(String[] r, int i) {
    try {
      return i < r.length ? Double.parseDouble(r[i].trim()) : 0.0;
    } catch (NumberFormatException ex) {
      return 0.0;
    }
  }

  static Struct nodeFrom(String[] r) {
    Struct s = new Struct();
    s.put("name", r[0]);
    s.put("north", num(r, 1));
    s.put("east", num(r, 2));
    s.put("height", num(r, 3));
    s.put("mileage", num(r, 4));
    s.put("azimuth", num(r, 5));
    return s;
  }

  static String nodeRecord(Struct s) {
    return s.getString("name") + "," + s.getDouble("north") + "," + s.getDouble("east") + ","
        + s.getDouble("height") + "," + s.getDouble("mileage") + "," + s.getDouble("azimuth");
  }

  // The library's readers refuse the other kinds of stake file; here the kind is the file's suffix
  // (.skp points, .skl lines, .arc curves, .epl EP lines). Other names are read by any reader.
  static final String[] KINDS = {".skp", ".skl", ".arc", ".epl"};

  static boolean otherKind(String path, String own) {
    String lower = path.toLowerCase(java.util.Locale.ENGLISH);
    for (String kind : KINDS) {
      if (!kind.equals(own) && lower.endsWith(kind)) {
        return true;
      }
    }
    return false;
  }

  static int readNodes(String path, List<Struct> nodes) {
    List<String[]> rows = readRecords(path);
    if (rows == null) {
      return OPEN_FILE_FAILED;
    }
    nodes.clear();
    for (String[] r : rows) {
      nodes.add(nodeFrom(r));
    }
    return SUCCEED;
  }

  static int writeNodes(String path, List<Struct> nodes) {
    List<String> rows = new ArrayList<String>();
    for (Struct s : nodes) {
      rows.add(nodeRecord(s));
    }
    return writeRecords(path, rows) ? SUCCEED : OPEN_FILE_FAILED;
  }

  static final String[] LINE_FIELDS = {"name", "startName", "startNorth", "startEast", "startHeight",
      "endName", "endNorth", "endEast", "endHeight", "mileage"};

  static Struct polylineCopy(Struct from) {
    Struct s = from.copy();
    lineGeometry(s);
    return s;
  }

  // ---- constants

  @Implementation
  protected static int SCD_SUCCEED_get() {
    return SUCCEED;
  }

  @Implementation
  protected static int SCD_ROAD_DESIGN_TYPE_INTERSECT_get() {
    return 0;
  }

  @Implementation
  protected static int SCD_STAKEOUT_DATA_TYPE_NULL_get() {
    return 0;
  }

  @Implementation
  protected static int SCD_STAKE_OUT_TYPE_ROAD_get() {
    return 0;
  }

  @Implementation
  protected static int tagElementItem_CURVE_ELEMENT_TYPE_NONE_get() {
    return 0;
  }

  @Implementation
  protected static int tagCurveNode_CURVE_NODE_TYPE_NONE_get() {
    return 0;
  }

  // ---- structs

  @Implementation
  protected static long new_tagRect() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_tagRect(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static long new_tagNodeNE() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_tagNodeNE(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static long new_tagNodeText() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_tagNodeText(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static long new_tagStakeResult() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_tagStakeResult(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static long new_tagElementItem() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_tagElementItem(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static long new_tagCurveNode() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_tagCurveNode(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static long new_tagPolylineItem() {
    return put(new Struct());
  }

  @Implementation
  protected static void delete_tagPolylineItem(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static boolean tagPolylineItem_stakeMark_get(long cPtr, PolylineItem obj) {
    return struct(cPtr).getBool("stakeMark");
  }

  @Implementation
  protected static double tagPolylineItem_length_get(long cPtr, PolylineItem obj) {
    Struct s = struct(cPtr);
    return Math.hypot(s.getDouble("endNorth") - s.getDouble("startNorth"), s.getDouble("endEast") - s.getDouble("startEast"));
  }

  @Implementation
  protected static double tagPolylineItem_azimuth_get(long cPtr, PolylineItem obj) {
    Struct s = struct(cPtr);
    return azimuth(s.getDouble("endNorth") - s.getDouble("startNorth"), s.getDouble("endEast") - s.getDouble("startEast"));
  }

  // ---- vectors

  @SuppressWarnings("unchecked")
  static List<Object> list(long h) {
    Object o = get(h);
    return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
  }

  @Implementation
  protected static long new_VectorNodeNE__SWIG_0() {
    return put(new ArrayList<Object>());
  }

  @Implementation
  protected static long VectorNodeNE_get(long cPtr, NodeNEVector obj, int index) {
    return (Long) list(cPtr).get(index);
  }

  @Implementation
  protected static long VectorNodeNE_size(long cPtr, NodeNEVector obj) {
    return list(cPtr).size();
  }

  @Implementation
  protected static void delete_VectorNodeNE(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static long new_VectorNodeText__SWIG_0() {
    return put(new ArrayList<Object>());
  }

  @Implementation
  protected static void delete_VectorNodeText(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static void VectorNodeText_clear(long cPtr, NodeTextVector obj) {
    list(cPtr).clear();
  }

  @Implementation
  protected static long VectorNodeText_get(long cPtr, NodeTextVector obj, int index) {
    return (Long) list(cPtr).get(index);
  }

  @Implementation
  protected static void VectorNodeText_add(long cPtr, NodeTextVector obj, long valueCPtr, NodeText value) {
    list(cPtr).add(put(struct(valueCPtr).copy()));
  }

  @Implementation
  protected static long VectorNodeText_size(long cPtr, NodeTextVector obj) {
    return list(cPtr).size();
  }

  @Implementation
  protected static long new_VectorInt__SWIG_0() {
    return put(new ArrayList<Object>());
  }

  @Implementation
  protected static void VectorInt_clear(long cPtr, IntVector obj) {
    list(cPtr).clear();
  }

  @Implementation
  protected static long VectorInt_size(long cPtr, IntVector obj) {
    return list(cPtr).size();
  }

  @Implementation
  protected static int VectorInt_get(long cPtr, IntVector obj, int index) {
    return (Integer) list(cPtr).get(index);
  }

  @Implementation
  protected static void delete_VectorInt(long cPtr) {
    drop(cPtr);
  }

  static long nodeText(double n, double e, String name) {
    Struct s = new Struct();
    s.put("north", n);
    s.put("east", e);
    s.put("name", name);
    return put(s);
  }

  // ---- stake manager base

  static Manage manage(long h) {
    Object o = get(h);
    return o instanceof Manage ? (Manage) o : new Manage();
  }

  @Implementation
  protected static void delete_CStakeManage(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static boolean CStakeManage_GetMapRange(long cPtr, StakeManager obj, double[] dMinN, double[] dMaxN, double[] dMinE, double[] dMaxE, boolean noIntersectSearch) {
    List<double[]> pts = manage(cPtr).points();
    if (pts.isEmpty()) {
      return false;
    }
    double minN = Double.MAX_VALUE, maxN = -Double.MAX_VALUE, minE = Double.MAX_VALUE, maxE = -Double.MAX_VALUE;
    for (double[] p : pts) {
      minN = Math.min(minN, p[0]);
      maxN = Math.max(maxN, p[0]);
      minE = Math.min(minE, p[1]);
      maxE = Math.max(maxE, p[1]);
    }
    dMinN[0] = minN;
    dMaxN[0] = maxN;
    dMinE[0] = minE;
    dMaxE[0] = maxE;
    return true;
  }

  @Implementation
  protected static double CStakeManage_GetMileageInterval(long cPtr, StakeManager obj) {
    return manage(cPtr).interval;
  }

  @Implementation
  protected static void CStakeManage_SetMileageInterval(long cPtr, StakeManager obj, double interval) {
    manage(cPtr).interval = interval;
  }

  @Implementation
  protected static double CStakeManage_GetStartMileage(long cPtr, StakeManager obj) {
    return manage(cPtr).startMileage;
  }

  @Implementation
  protected static void CStakeManage_SetStartMileage(long cPtr, StakeManager obj, double dStartMileage) {
    manage(cPtr).startMileage = dStartMileage;
  }

  @Implementation
  protected static void CStakeManage_ClearFile(long cPtr, StakeManager obj) {
    manage(cPtr).clear();
  }

  // ---- stake points (.skp)

  static PointManage points(long h) {
    Object o = get(h);
    return o instanceof PointManage ? (PointManage) o : new PointManage();
  }

  @Implementation
  protected static long new_CStakePointManage() {
    return put(new PointManage());
  }

  @Implementation
  protected static void delete_CStakePointManage(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static long CStakePointManage_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static boolean CStakePointManage_AddStakeNodeItem__SWIG_1(long cPtr, StakePointManager obj, long nodeCPtr, tagCurveNode node) {
    points(cPtr).nodes.add(struct(nodeCPtr).copy());
    return true;
  }

  @Implementation
  protected static int CStakePointManage_OpenPointFile(long cPtr, StakePointManager obj, String strName) {
    if (otherKind(strName, ".skp")) {
      return OPEN_FILE_FAILED;
    }
    return readNodes(strName, points(cPtr).nodes);
  }

  @Implementation
  protected static int CStakePointManage_SavePointFile(long cPtr, StakePointManager obj, String strName) {
    return writeNodes(strName, points(cPtr).nodes);
  }

  @Implementation
  protected static boolean CStakePointManage_DeleteStakeNodeItem(long cPtr, StakePointManager obj, int index) {
    List<Struct> n = points(cPtr).nodes;
    if (index < 0 || index >= n.size()) {
      return false;
    }
    n.remove(index);
    return true;
  }

  @Implementation
  protected static boolean CStakePointManage_GetStakeNodeItem(long cPtr, StakePointManager obj, int index, long nodeCPtr, tagCurveNode node) {
    List<Struct> n = points(cPtr).nodes;
    if (index < 0 || index >= n.size()) {
      return false;
    }
    copyInto(nodeCPtr, n.get(index));
    return true;
  }

  @Implementation
  protected static int CStakePointManage_GetLatestStakeNode(long cPtr, StakePointManager obj, double north, double east) {
    return nearestNode(points(cPtr).nodes, north, east);
  }

  @Implementation
  protected static int CStakePointManage_GetStakeNodeCount(long cPtr, StakePointManager obj) {
    return points(cPtr).nodes.size();
  }

  @Implementation
  protected static int CStakePointManage_GetLastStakeIndex(long cPtr, StakePointManager obj) {
    return points(cPtr).lastStake;
  }

  @Implementation
  protected static boolean CStakePointManage_SetAlreadyStakeMask(long cPtr, StakePointManager obj, int index, boolean bAlreadyStaked) {
    PointManage m = points(cPtr);
    if (index < 0 || index >= m.nodes.size()) {
      return false;
    }
    m.nodes.get(index).put("staked", bAlreadyStaked);
    if (bAlreadyStaked) {
      m.lastStake = index;
    }
    return true;
  }

  @Implementation
  protected static boolean CStakePointManage_SetStakeNodeItem(long cPtr, StakePointManager obj, int index, long nodeCPtr, tagCurveNode node) {
    List<Struct> n = points(cPtr).nodes;
    if (index < 0 || index >= n.size()) {
      return false;
    }
    n.set(index, struct(nodeCPtr).copy());
    return true;
  }

  @Implementation
  protected static int CStakePointManage_StakeCalculate(long cPtr, StakePointManager obj, int index, double north, double east, double height, long resultCPtr, tagStakeResult result) {
    return pointStake(points(cPtr).nodes, index, north, east, height, resultCPtr);
  }

  // ---- stake lines (.skl)

  static LineManage lines(long h) {
    Object o = get(h);
    return o instanceof LineManage ? (LineManage) o : new LineManage();
  }

  @Implementation
  protected static long new_CStakeLineManage() {
    return put(new LineManage());
  }

  @Implementation
  protected static void delete_CStakeLineManage(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static long CStakeLineManage_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static boolean CStakeLineManage_AddPolylineItem__SWIG_1(long cPtr, StakeLineManager obj, long itemCPtr, PolylineItem pl) {
    if (get(cPtr) instanceof NodeLineManage) {
      return addLineNodes(nodeLines(cPtr), struct(itemCPtr), nodeLines(cPtr).nodes.size() - 1);
    }
    lines(cPtr).lines.add(polylineCopy(struct(itemCPtr)));
    return true;
  }

  /** An EP line keeps nodes: a line added after line index-1 adds its end node (and its start, if new). */
  static boolean addLineNodes(NodeLineManage m, Struct line, int index) {
    Struct start = lineNode(line, "start");
    Struct end = lineNode(line, "end");
    if (m.nodes.isEmpty()) {
      m.startMileage = line.getDouble("mileage");
      m.nodes.add(start);
      m.nodes.add(end);
      return true;
    }
    if (index < 0 || index >= m.nodes.size()) {
      return false;
    }
    Struct before = m.nodes.get(index);
    if (before.getDouble("north") != start.getDouble("north") || before.getDouble("east") != start.getDouble("east")) {
      m.nodes.add(++index, start);
    }
    m.nodes.add(index + 1, end);
    return true;
  }

  static Struct lineNode(Struct line, String end) {
    Struct n = new Struct();
    n.put("name", line.getString(end + "Name"));
    n.put("north", line.getDouble(end + "North"));
    n.put("east", line.getDouble(end + "East"));
    n.put("height", line.getDouble(end + "Height"));
    return n;
  }

  @Implementation
  protected static boolean CStakeLineManage_AddPolylineItem__SWIG_0(long cPtr, StakeLineManager obj, long itemCPtr, PolylineItem pl, int index) {
    if (get(cPtr) instanceof NodeLineManage) {
      return addLineNodes(nodeLines(cPtr), struct(itemCPtr), index);
    }
    List<Struct> l = lines(cPtr).lines;
    if (index < 0 || index > l.size()) {
      return false;
    }
    l.add(index, polylineCopy(struct(itemCPtr)));
    return true;
  }

  @Implementation
  protected static int CStakeLineManage_OpenLineFile(long cPtr, StakeLineManager obj, String strName) {
    if (otherKind(strName, ".skl")) {
      return OPEN_FILE_FAILED;
    }
    List<String[]> rows = readRecords(strName);
    if (rows == null) {
      return OPEN_FILE_FAILED;
    }
    List<Struct> l = lines(cPtr).lines;
    l.clear();
    for (String[] r : rows) {
      Struct s = new Struct();
      for (int i = 0; i < LINE_FIELDS.length; i++) {
        String f = LINE_FIELDS[i];
        if (f.endsWith("ame")) {
          s.put(f, i < r.length ? r[i] : "");
        } else {
          s.put(f, num(r, i));
        }
      }
      lineGeometry(s);
      l.add(s);
    }
    return SUCCEED;
  }

  @Implementation
  protected static int CStakeLineManage_SaveLineFile(long cPtr, StakeLineManager obj, String strName) {
    List<String> rows = new ArrayList<String>();
    for (Struct s : lines(cPtr).lines) {
      StringBuilder b = new StringBuilder();
      for (int i = 0; i < LINE_FIELDS.length; i++) {
        if (i > 0) {
          b.append(',');
        }
        String f = LINE_FIELDS[i];
        b.append(f.endsWith("ame") ? s.getString(f) : String.valueOf(s.getDouble(f)));
      }
      rows.add(b.toString());
    }
    return writeRecords(strName, rows) ? SUCCEED : OPEN_FILE_FAILED;
  }

  @Implementation
  protected static boolean CStakeLineManage_DeletePolylineItem(long cPtr, StakeLineManager obj, int index) {
    if (get(cPtr) instanceof NodeLineManage) {
      List<Struct> n = nodeLines(cPtr).nodes;
      if (index < 0 || index + 1 >= n.size()) {
        return false;
      }
      if (n.size() == 2) {
        n.clear();
      } else {
        n.remove(index == 0 ? 0 : index + 1);
      }
      return true;
    }
    List<Struct> l = lines(cPtr).lines;
    if (index < 0 || index >= l.size()) {
      return false;
    }
    l.remove(index);
    return true;
  }

  @Implementation
  protected static boolean CStakeLineManage_GetPolylineItem(long cPtr, StakeLineManager obj, int index, long itemCPtr, PolylineItem pl) {
    List<Struct> l = lines(cPtr).lines();
    if (index < 0 || index >= l.size()) {
      return false;
    }
    copyInto(itemCPtr, l.get(index));
    return true;
  }

  @Implementation
  protected static int CStakeLineManage_GetLatestPolyline(long cPtr, StakeLineManager obj, double dNorth, double dEast) {
    return nearestLine(lines(cPtr).lines(), dNorth, dEast);
  }

  @Implementation
  protected static int CStakeLineManage_GetPolylineCount(long cPtr, StakeLineManager obj) {
    return lines(cPtr).lines().size();
  }

  @Implementation
  protected static int CStakeLineManage_GetLastStakeIndex(long cPtr, StakeLineManager obj) {
    return lines(cPtr).lastStake;
  }

  @Implementation
  protected static boolean CStakeLineManage_SetAlreadyStakeMask(long cPtr, StakeLineManager obj, int index, boolean bAlreadyStaked) {
    LineManage m = lines(cPtr);
    if (index < 0 || index >= m.lines.size()) {
      return false;
    }
    m.lines.get(index).put("stakeMark", bAlreadyStaked);
    if (bAlreadyStaked) {
      m.lastStake = index;
    }
    return true;
  }

  @Implementation
  protected static boolean CStakeLineManage_SetPolylineItem(long cPtr, StakeLineManager obj, int index, long itemCPtr, PolylineItem pl) {
    if (get(cPtr) instanceof NodeLineManage) {
      List<Struct> n = nodeLines(cPtr).nodes;
      if (index < 0 || index + 1 >= n.size()) {
        return false;
      }
      n.set(index, lineNode(struct(itemCPtr), "start"));
      n.set(index + 1, lineNode(struct(itemCPtr), "end"));
      return true;
    }
    List<Struct> l = lines(cPtr).lines;
    if (index < 0 || index >= l.size()) {
      return false;
    }
    l.set(index, polylineCopy(struct(itemCPtr)));
    return true;
  }

  @Implementation
  protected static int CStakeLineManage_StakeCalculate(long cPtr, StakeLineManager obj, int index, double north, double east, double hgt, long resultCPtr, tagStakeResult result) {
    return lineStake(lines(cPtr).lines(), index, north, east, hgt, resultCPtr);
  }

  @Implementation
  protected static boolean CStakeLineManage_GetPolylineNodeList(long cPtr, StakeLineManager obj, int index, double interval, long vectorCPtr, NodeTextVector nodeVector) {
    List<Struct> l = lines(cPtr).lines();
    if (index < 0 || index >= l.size() || interval <= 0) {
      return false;
    }
    Struct s = l.get(index);
    double len = s.getDouble("length");
    double sn = s.getDouble("startNorth"), se = s.getDouble("startEast");
    double dn = s.getDouble("endNorth") - sn, de = s.getDouble("endEast") - se;
    List<Object> out = list(vectorCPtr);
    out.clear();
    for (double d = 0.0; d < len + 1e-9; d += interval) {
      double t = len < 1e-9 ? 0.0 : d / len;
      out.add(nodeText(sn + t * dn, se + t * de, String.format(java.util.Locale.ENGLISH, "%.3f", s.getDouble("mileage") + d)));
    }
    return true;
  }

  // ---- EP line (nodes joined into spans)

  static NodeLineManage nodeLines(long h) {
    Object o = get(h);
    return o instanceof NodeLineManage ? (NodeLineManage) o : new NodeLineManage();
  }

  @Implementation
  protected static long new_CStakeEPLineManage() {
    return put(new NodeLineManage());
  }

  @Implementation
  protected static void delete_CStakeEPLineManage(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static long CStakeEPLineManage_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static boolean CStakeEPLineManage_AddStakeNodeItem__SWIG_1(long cPtr, StakeEPLineManager obj, long nodeCPtr, tagCurveNode node) {
    nodeLines(cPtr).nodes.add(struct(nodeCPtr).copy());
    return true;
  }

  @Implementation
  protected static boolean CStakeEPLineManage_AddStakeNodeItem__SWIG_0(long cPtr, StakeEPLineManager obj, long nodeCPtr, tagCurveNode node, int iIndex) {
    List<Struct> n = nodeLines(cPtr).nodes;
    if (iIndex < 0 || iIndex > n.size()) {
      return false;
    }
    n.add(iIndex, struct(nodeCPtr).copy());
    return true;
  }

  @Implementation
  protected static int CStakeEPLineManage_OpenLineFile(long cPtr, StakeEPLineManager obj, String strName) {
    if (otherKind(strName, ".epl")) {
      return OPEN_FILE_FAILED;
    }
    NodeLineManage m = nodeLines(cPtr);
    int ret = readNodes(strName, m.nodes);
    // the first node's running mileage is the line's start mileage
    if (ret == SUCCEED && !m.nodes.isEmpty()) {
      m.startMileage = m.nodes.get(0).getDouble("mileage");
    }
    return ret;
  }

  @Implementation
  protected static int CStakeEPLineManage_SaveLineFile(long cPtr, StakeEPLineManager obj, String strName) {
    chain(nodeLines(cPtr));
    return writeNodes(strName, nodeLines(cPtr).nodes);
  }

  @Implementation
  protected static boolean CStakeEPLineManage_DeleteStakeNodeItem(long cPtr, StakeEPLineManager obj, int index) {
    List<Struct> n = nodeLines(cPtr).nodes;
    if (index < 0 || index >= n.size()) {
      return false;
    }
    n.remove(index);
    return true;
  }

  @Implementation
  protected static boolean CStakeEPLineManage_GetStakeNodeItem(long cPtr, StakeEPLineManager obj, int index, long nodeCPtr, tagCurveNode node) {
    List<Struct> n = nodeLines(cPtr).nodes;
    if (index < 0 || index >= n.size()) {
      return false;
    }
    copyInto(nodeCPtr, n.get(index));
    return true;
  }

  @Implementation
  protected static int CStakeEPLineManage_GetStakeNodeCount(long cPtr, StakeEPLineManager obj) {
    return nodeLines(cPtr).nodes.size();
  }

  // ---- road / curve nodes

  static RoadManage road(long h) {
    Object o = get(h);
    return o instanceof RoadManage ? (RoadManage) o : new RoadManage();
  }

  @Implementation
  protected static long new_CRoadManage() {
    return put(new RoadManage());
  }

  @Implementation
  protected static void delete_CRoadManage(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static long CRoadManage_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static long new_CStakeCurveManage() {
    return put(new RoadManage());
  }

  @Implementation
  protected static void delete_CStakeCurveManage(long cPtr) {
    drop(cPtr);
  }

  @Implementation
  protected static long CStakeCurveManage_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static int CRoadManage_OpenRoadFile(long cPtr, RoadManager obj, String strName) {
    if (otherKind(strName, ".arc")) {
      return OPEN_FILE_FAILED;
    }
    return readNodes(strName, road(cPtr).nodes);
  }

  @Implementation
  protected static boolean CRoadManage_LoadRoadFile(long cPtr, RoadManager obj, String strName) {
    if (otherKind(strName, ".arc")) {
      return false;
    }
    return readNodes(strName, road(cPtr).nodes) == SUCCEED;
  }

  @Implementation
  protected static int CRoadManage_SaveRoadFile__SWIG_1(long cPtr, RoadManager obj, String strName) {
    return writeNodes(strName, road(cPtr).nodes);
  }

  @Implementation
  protected static int CRoadManage_DesignCalculate(long cPtr, RoadManager obj, int iType) {
    return road(cPtr).nodes.size() < 2 ? LACK_ELEMENT : SUCCEED;
  }

  static void addNodes(RoadManage m, double interval, List<Object> out, double[] window) {
    List<Struct> spans = m.lines();
    for (Struct s : spans) {
      double len = s.getDouble("length");
      double step = interval > 0 ? interval : Math.max(len, 1e-9);
      for (double d = 0.0; d < len + 1e-9; d += step) {
        double t = len < 1e-9 ? 0.0 : d / len;
        double n = s.getDouble("startNorth") + t * (s.getDouble("endNorth") - s.getDouble("startNorth"));
        double e = s.getDouble("startEast") + t * (s.getDouble("endEast") - s.getDouble("startEast"));
        if (window == null || (n >= window[0] && n <= window[1] && e >= window[2] && e <= window[3])) {
          Struct p = new Struct();
          p.put("north", n);
          p.put("east", e);
          out.add(put(p));
        }
      }
    }
  }

  @Implementation
  protected static boolean CRoadManage_GetNodeList__SWIG_0(long cPtr, RoadManager obj, double dMaxLen, long nodeCPtr, NodeNEVector posvList) {
    List<Object> out = list(nodeCPtr);
    out.clear();
    addNodes(road(cPtr), dMaxLen, out, null);
    return !out.isEmpty();
  }

  @Implementation
  protected static boolean CRoadManage_GetNodeList__SWIG_1(long cPtr, RoadManager obj, long rectCPtr, Rect2 rect, double dMaxLen, long nodeCPtr, NodeNEVector posvList) {
    Struct r = struct(rectCPtr);
    List<Object> out = list(nodeCPtr);
    out.clear();
    addNodes(road(cPtr), dMaxLen, out, new double[] {r.getDouble("dMinN"), r.getDouble("dMaxN"), r.getDouble("dMinE"), r.getDouble("dMaxE")});
    return !out.isEmpty();
  }

  /** North, east, azimuth and height of the point at a mileage and offset, or null off the alignment. */
  static double[] pointAt(RoadManage m, double dMileage, double dHoriOffset) {
    List<Struct> spans = m.lines();
    for (int i = 0; i < spans.size(); i++) {
      Struct s = spans.get(i);
      // a span runs between its nodes' mileages along the figure (arc length on an arc), on their chord
      double from = m.nodes.get(i).getDouble("mileage"), len = m.nodes.get(i + 1).getDouble("mileage") - from;
      if (dMileage >= from - 1e-9 && dMileage <= from + len + 1e-9 && len > 1e-9) {
        double t = (dMileage - from) / len;
        double az = Math.toRadians(s.getDouble("azimuth"));
        double n = s.getDouble("startNorth") + t * (s.getDouble("endNorth") - s.getDouble("startNorth"));
        double e = s.getDouble("startEast") + t * (s.getDouble("endEast") - s.getDouble("startEast"));
        // a positive offset lies to the right of the direction of travel
        return new double[] {n - dHoriOffset * Math.sin(az), e + dHoriOffset * Math.cos(az), s.getDouble("azimuth"),
            s.getDouble("startHeight") + t * (s.getDouble("endHeight") - s.getDouble("startHeight"))};
      }
    }
    return null;
  }

  @Implementation
  protected static boolean CRoadManage_GetNodeformMileage(long cPtr, RoadManager obj, double dMileage, double dHoriOffset, long nodeCPtr, tagCurveNode node) {
    double[] p = pointAt(road(cPtr), dMileage, dHoriOffset);
    if (p == null) {
      return false;
    }
    Struct out = struct(nodeCPtr);
    out.put("north", p[0]);
    out.put("east", p[1]);
    out.put("mileage", dMileage);
    out.put("azimuth", p[2]);
    out.put("height", p[3]);
    return true;
  }

  @Implementation
  protected static void CRoadManage_SetStakeMode(long cPtr, RoadManager obj, int iMode, double dValueA, double dValueB, double dHeightOffset) {
    RoadManage m = road(cPtr);
    m.stakeMode = iMode;
    m.offsetV = dValueA;
    m.offsetH = dValueB;
    m.skew = dHeightOffset;
  }

  @Implementation
  protected static int CRoadManage_GetStakeMode(long cPtr, RoadManager obj) {
    return road(cPtr).stakeMode;
  }

  @Implementation
  protected static int CRoadManage_StakeCalculate(long cPtr, RoadManager obj, double dNorth, double dEast, double dHeight, long resultCPtr, tagStakeResult result) {
    List<Struct> spans = road(cPtr).lines();
    int i = nearestLine(spans, dNorth, dEast);
    if (i < 0) {
      return LACK_ELEMENT;
    }
    int ret = lineStake(spans, i, dNorth, dEast, dHeight, resultCPtr);
    RoadManage m = road(cPtr);
    // point mode (SetStakeMode 2, mileage and offset): the differences lead to that point; the
    // mileage and offset stay the position's own
    double[] p = m.stakeMode == 2 ? pointAt(m, m.offsetV, m.skew) : null;
    if (ret == SUCCEED && p != null) {
      Struct r = struct(resultCPtr);
      r.put("detalN", p[0] - dNorth);
      r.put("detalE", p[1] - dEast);
      r.put("detalH", p[3] - dHeight);
      r.put("distance", Math.hypot(p[0] - dNorth, p[1] - dEast));
      r.put("azimuth", azimuth(p[0] - dNorth, p[1] - dEast));
    }
    return ret;
  }

  @Implementation
  protected static int CRoadManage_GetElementCount(long cPtr, RoadManager obj) {
    return road(cPtr).lines().size();
  }

  @Implementation
  protected static int CRoadManage_GetCurveNodeCount(long cPtr, RoadManager obj) {
    return road(cPtr).nodes.size();
  }

  @Implementation
  protected static int CRoadManage_GetIntersectCount(long cPtr, RoadManager obj) {
    return road(cPtr).nodes.size();
  }

  @Implementation
  protected static boolean CRoadManage_AddCurveNodeItem__SWIG_1(long cPtr, RoadManager obj, long nodeCPtr, tagCurveNode node) {
    road(cPtr).nodes.add(struct(nodeCPtr).copy());
    return true;
  }

  @Implementation
  protected static boolean CRoadManage_GetCurveNodeItem(long cPtr, RoadManager obj, int index, long nodeCPtr, tagCurveNode node) {
    List<Struct> n = road(cPtr).nodes;
    if (index < 0 || index >= n.size()) {
      return false;
    }
    copyInto(nodeCPtr, n.get(index));
    return true;
  }

  @Implementation
  protected static boolean CRoadManage_DeleteCurveNodeItem(long cPtr, RoadManager obj, int index) {
    List<Struct> n = road(cPtr).nodes;
    if (index < 0 || index >= n.size()) {
      return false;
    }
    n.remove(index);
    return true;
  }

  @Implementation
  protected static boolean CRoadManage_GetNodeTextList(long cPtr, RoadManager obj, long listCPtr, NodeTextVector nodeTextList, boolean bWithName, boolean bKm, boolean bAlreadyStakeMask) {
    List<Object> out = list(listCPtr);
    out.clear();
    for (Struct s : road(cPtr).nodes) {
      out.add(nodeText(s.getDouble("north"), s.getDouble("east"), bWithName ? s.getString("name") : ""));
    }
    return true;
  }

  @Implementation
  protected static boolean CRoadManage_GetValidIndexList__SWIG_0(long cPtr, RoadManager obj, long listCPtr, IntVector validList, boolean bNoIntersect, boolean bKm, boolean bStakeMask) {
    List<Object> out = list(listCPtr);
    out.clear();
    for (int i = 0; i < road(cPtr).nodes.size(); i++) {
      out.add(i);
    }
    return true;
  }

  /**
   * Gives each node its running mileage from the start mileage along the spans, and the azimuth of
   * the span leaving it (the last node that of the span arriving).
   */
  static void chain(NodeLineManage m) {
    double mileage = m.startMileage;
    List<Struct> n = m.nodes;
    for (int i = 0; i < n.size(); i++) {
      if (i > 0) {
        mileage += Math.hypot(n.get(i).getDouble("north") - n.get(i - 1).getDouble("north"),
            n.get(i).getDouble("east") - n.get(i - 1).getDouble("east"));
      }
      n.get(i).put("mileage", mileage);
      int j = Math.min(i, n.size() - 2);
      n.get(i).put("azimuth", j < 0 ? 0.0 : azimuth(n.get(j + 1).getDouble("north") - n.get(j).getDouble("north"),
          n.get(j + 1).getDouble("east") - n.get(j).getDouble("east")));
    }
  }

  // ---- curve solvers: each replaces the nodes with the solved figure

  static int setNodes(long cPtr, double[][] pts) {
    RoadManage m = road(cPtr);
    m.nodes.clear();
    for (int i = 0; i < pts.length; i++) {
      Struct s = new Struct();
      s.put("name", String.valueOf(i + 1));
      s.put("north", pts[i][0]);
      s.put("east", pts[i][1]);
      if (pts[i].length > 3) {
        s.put("mileage", m.startMileage + pts[i][2]);
        s.put("azimuth", pts[i][3]);
      }
      m.nodes.add(s);
    }
    if (pts[0].length < 4) {
      chain(m);
    }
    return SUCCEED;
  }

  @Implementation
  protected static int CStakeCurveManage_CalcLineBy2Points(long cPtr, StakeCurveManager obj, double N1, double E1, double N2, double E2) {
    if (Math.hypot(N2 - N1, E2 - E1) < 1e-9) {
      return TWO_POINTS_EQUAL;
    }
    return setNodes(cPtr, new double[][] {{N1, E1}, {N2, E2}});
  }

  @Implementation
  protected static int CStakeCurveManage_CalcLineByAziDist(long cPtr, StakeCurveManager obj, double North, double East, double azimuth, double distance) {
    double a = Math.toRadians(azimuth);
    return setNodes(cPtr, new double[][] {{North, East}, {North + distance * Math.cos(a), East + distance * Math.sin(a)}});
  }

  /**
   * Arc through centre (cn, ce) from angle a0 sweeping by sweep radians, as nodes on it: each with
   * its mileage along the arc and the tangent's azimuth, a quarter turn from the radius the way it
   * sweeps.
   */
  static int arc(long cPtr, double cn, double ce, double r, double a0, double sweep) {
    int steps = Math.max(2, (int) Math.ceil(Math.abs(sweep) * r / Math.max(road(cPtr).interval, 0.5)));
    double[][] pts = new double[steps + 1][];
    for (int i = 0; i <= steps; i++) {
      double a = a0 + sweep * i / steps;
      double t = a + Math.signum(sweep) * Math.PI / 2;
      pts[i] = new double[] {cn + r * Math.cos(a), ce + r * Math.sin(a), r * Math.abs(sweep) * i / steps, azimuth(Math.cos(t), Math.sin(t))};
    }
    return setNodes(cPtr, pts);
  }

  @Implementation
  protected static int CStakeCurveManage_CalcBy3Point(long cPtr, StakeCurveManager obj, double N1, double E1, double N2, double E2, double N3, double E3) {
    // relative to the first point, so that the squares stay small and keep their last digits
    double n2 = N2 - N1, e2 = E2 - E1, n3 = N3 - N1, e3 = E3 - E1;
    double d = 2 * (n2 * e3 - n3 * e2);
    // on one line when a point lies within a micrometre of the line through the other two
    // (|d| / 2 is the height over the longer side from the first point times that side)
    if (Math.abs(d) <= 2e-6 * Math.max(Math.hypot(n2, e2), Math.hypot(n3, e3))) {
      return 16;
    }
    double s2 = n2 * n2 + e2 * e2, s3 = n3 * n3 + e3 * e3;
    double cn = N1 + (s2 * e3 - s3 * e2) / d;
    double ce = E1 + (s3 * n2 - s2 * n3) / d;
    double r = Math.hypot(N1 - cn, E1 - ce);
    double a1 = Math.atan2(E1 - ce, N1 - cn), a2 = Math.atan2(E2 - ce, N2 - cn), a3 = Math.atan2(E3 - ce, N3 - cn);
    double sweep = norm(a3 - a1);
    // go the way that passes the middle point
    if (norm(a2 - a1) > sweep) {
      sweep = sweep - 2 * Math.PI;
    }
    return arc(cPtr, cn, ce, r, a1, sweep);
  }

  static double norm(double a) {
    while (a < 0) {
      a += 2 * Math.PI;
    }
    while (a >= 2 * Math.PI) {
      a -= 2 * Math.PI;
    }
    return a;
  }

  // The wrapper passes: start point, start azimuth, end azimuth, radius, and whether it turns left.
  @Implementation
  protected static int CStakeCurveManage_CalcBy1Point(long cPtr, StakeCurveManager obj, double N1, double E1, double azimuth, double degree, double radius, boolean bDirectionR) {
    if (radius <= 0) {
      return 12;
    }
    boolean left = bDirectionR;
    double az = Math.toRadians(azimuth);
    double side = left ? -Math.PI / 2 : Math.PI / 2;
    double cn = N1 + radius * Math.cos(az + side), ce = E1 + radius * Math.sin(az + side);
    double a0 = Math.atan2(E1 - ce, N1 - cn);
    double turn = Math.toRadians(left ? azimuth - degree : degree - azimuth);
    return arc(cPtr, cn, ce, radius, a0, (left ? -1 : 1) * norm(turn));
  }

  // The wrapper passes: point count, radius, first point, its azimuth, second point, and whether
  // the curve turns left.
  @Implementation
  protected static int CStakeCurveManage_CalcBy2Point(long cPtr, StakeCurveManager obj, int curveType, double N1, double E1, double P1, double N2, double E2, double P2, boolean bDirectionR) {
    double r = N1, n1 = E1, e1 = P1, n2 = E2, e2 = P2;
    boolean right = !bDirectionR;
    double chord = Math.hypot(n2 - n1, e2 - e1);
    if (chord < 1e-9) {
      return TWO_POINTS_EQUAL;
    }
    if (r <= 0 || 2 * r < chord) {
      return 8;
    }
    double mn = (n1 + n2) / 2, me = (e1 + e2) / 2;
    double h = Math.sqrt(r * r - chord * chord / 4);
    double az = Math.atan2(e2 - e1, n2 - n1);
    double side = right ? Math.PI / 2 : -Math.PI / 2;
    double cn = mn + h * Math.cos(az + side), ce = me + h * Math.sin(az + side);
    double a1 = Math.atan2(e1 - ce, n1 - cn), a2 = Math.atan2(e2 - ce, n2 - cn);
    double sweep = right ? norm(a2 - a1) : -norm(a1 - a2);
    return arc(cPtr, cn, ce, r, a1, sweep);
  }

  // The wrapper passes three points (and a tangent flag): the curve runs through them.
  @Implementation
  protected static int CStakeCurveManage_CalcTransitionCurve(long cPtr, StakeCurveManager obj, double dMileage, double North, double East, double StartPolyLineAzimuth, double EndPolyLineAzimuth, double transitionRadius, boolean bDirectionR) {
    return CStakeCurveManage_CalcBy3Point(cPtr, obj, dMileage, North, East, StartPolyLineAzimuth, EndPolyLineAzimuth, transitionRadius);
  }

  @Implementation
  protected static void tagRect_dMinN_set(long cPtr, Rect2 obj, double dMinN) {
    struct(cPtr).put("dMinN", dMinN);
  }

  @Implementation
  protected static void tagRect_dMaxN_set(long cPtr, Rect2 obj, double dMaxN) {
    struct(cPtr).put("dMaxN", dMaxN);
  }

  @Implementation
  protected static void tagRect_dMinE_set(long cPtr, Rect2 obj, double dMinE) {
    struct(cPtr).put("dMinE", dMinE);
  }

  @Implementation
  protected static void tagRect_dMaxE_set(long cPtr, Rect2 obj, double dMaxE) {
    struct(cPtr).put("dMaxE", dMaxE);
  }

  @Implementation
  protected static double tagNodeNE_north_get(long cPtr, NodeNE obj) {
    return struct(cPtr).getDouble("north");
  }

  @Implementation
  protected static double tagNodeNE_east_get(long cPtr, NodeNE obj) {
    return struct(cPtr).getDouble("east");
  }

  @Implementation
  protected static void tagStakeResult_name_set(long cPtr, tagStakeResult obj, String name) {
    struct(cPtr).put("name", name);
  }

  @Implementation
  protected static String tagStakeResult_name_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getString("name");
  }

  @Implementation
  protected static void tagStakeResult_targetIndex_set(long cPtr, tagStakeResult obj, int targetIndex) {
    struct(cPtr).put("targetIndex", targetIndex);
  }

  @Implementation
  protected static int tagStakeResult_targetIndex_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getInt("targetIndex");
  }

  @Implementation
  protected static void tagStakeResult_detalN_set(long cPtr, tagStakeResult obj, double detalN) {
    struct(cPtr).put("detalN", detalN);
  }

  @Implementation
  protected static double tagStakeResult_detalN_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getDouble("detalN");
  }

  @Implementation
  protected static void tagStakeResult_detalE_set(long cPtr, tagStakeResult obj, double detalE) {
    struct(cPtr).put("detalE", detalE);
  }

  @Implementation
  protected static double tagStakeResult_detalE_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getDouble("detalE");
  }

  @Implementation
  protected static void tagStakeResult_detalH_set(long cPtr, tagStakeResult obj, double detalH) {
    struct(cPtr).put("detalH", detalH);
  }

  @Implementation
  protected static double tagStakeResult_detalH_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getDouble("detalH");
  }

  @Implementation
  protected static void tagStakeResult_mileage_set(long cPtr, tagStakeResult obj, double mileage) {
    struct(cPtr).put("mileage", mileage);
  }

  @Implementation
  protected static double tagStakeResult_mileage_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getDouble("mileage");
  }

  @Implementation
  protected static void tagStakeResult_offset_set(long cPtr, tagStakeResult obj, double offset) {
    struct(cPtr).put("offset", offset);
  }

  @Implementation
  protected static double tagStakeResult_offset_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getDouble("offset");
  }

  @Implementation
  protected static void tagStakeResult_azimuth_set(long cPtr, tagStakeResult obj, double azimuth) {
    struct(cPtr).put("azimuth", azimuth);
  }

  @Implementation
  protected static double tagStakeResult_azimuth_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getDouble("azimuth");
  }

  @Implementation
  protected static void tagStakeResult_distance_set(long cPtr, tagStakeResult obj, double distance) {
    struct(cPtr).put("distance", distance);
  }

  @Implementation
  protected static double tagStakeResult_distance_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getDouble("distance");
  }

  @Implementation
  protected static void tagStakeResult_horizontal_set(long cPtr, tagStakeResult obj, double horizontal) {
    struct(cPtr).put("horizontal", horizontal);
  }

  @Implementation
  protected static double tagStakeResult_horizontal_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getDouble("horizontal");
  }

  @Implementation
  protected static void tagStakeResult_vertical_set(long cPtr, tagStakeResult obj, double vertical) {
    struct(cPtr).put("vertical", vertical);
  }

  @Implementation
  protected static double tagStakeResult_vertical_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getDouble("vertical");
  }

  @Implementation
  protected static void tagStakeResult_stationMileage_set(long cPtr, tagStakeResult obj, double stationMileage) {
    struct(cPtr).put("stationMileage", stationMileage);
  }

  @Implementation
  protected static double tagStakeResult_stationMileage_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getDouble("stationMileage");
  }

  @Implementation
  protected static void tagStakeResult_mileageDiff_set(long cPtr, tagStakeResult obj, double mileageDiff) {
    struct(cPtr).put("mileageDiff", mileageDiff);
  }

  @Implementation
  protected static void tagStakeResult_designHgt_set(long cPtr, tagStakeResult obj, double designHgt) {
    struct(cPtr).put("designHgt", designHgt);
  }

  @Implementation
  protected static double tagStakeResult_designHgt_get(long cPtr, tagStakeResult obj) {
    return struct(cPtr).getDouble("designHgt");
  }

  @Implementation
  protected static boolean tagElementItem_directionR_get(long cPtr, tagElementItem obj) {
    return struct(cPtr).getBool("directionR");
  }

  @Implementation
  protected static void tagElementItem_type_set(long cPtr, tagElementItem obj, int type) {
    struct(cPtr).put("type", type);
  }

  @Implementation
  protected static int tagElementItem_type_get(long cPtr, tagElementItem obj) {
    return struct(cPtr).getInt("type");
  }

  @Implementation
  protected static void tagElementItem_north_set(long cPtr, tagElementItem obj, double north) {
    struct(cPtr).put("north", north);
  }

  @Implementation
  protected static double tagElementItem_north_get(long cPtr, tagElementItem obj) {
    return struct(cPtr).getDouble("north");
  }

  @Implementation
  protected static void tagElementItem_east_set(long cPtr, tagElementItem obj, double east) {
    struct(cPtr).put("east", east);
  }

  @Implementation
  protected static double tagElementItem_east_get(long cPtr, tagElementItem obj) {
    return struct(cPtr).getDouble("east");
  }

  @Implementation
  protected static void tagElementItem_azimuth_set(long cPtr, tagElementItem obj, double azimuth) {
    struct(cPtr).put("azimuth", azimuth);
  }

  @Implementation
  protected static double tagElementItem_azimuth_get(long cPtr, tagElementItem obj) {
    return struct(cPtr).getDouble("azimuth");
  }

  @Implementation
  protected static void tagElementItem_length_set(long cPtr, tagElementItem obj, double length) {
    struct(cPtr).put("length", length);
  }

  @Implementation
  protected static double tagElementItem_length_get(long cPtr, tagElementItem obj) {
    return struct(cPtr).getDouble("length");
  }

  @Implementation
  protected static void tagCurveNode_type_set(long cPtr, tagCurveNode obj, int type) {
    struct(cPtr).put("type", type);
  }

  @Implementation
  protected static void tagCurveNode_mileage_set(long cPtr, tagCurveNode obj, double mileage) {
    struct(cPtr).put("mileage", mileage);
  }

  @Implementation
  protected static double tagCurveNode_mileage_get(long cPtr, tagCurveNode obj) {
    return struct(cPtr).getDouble("mileage");
  }

  @Implementation
  protected static void tagCurveNode_name_set(long cPtr, tagCurveNode obj, String name) {
    struct(cPtr).put("name", name);
  }

  @Implementation
  protected static String tagCurveNode_name_get(long cPtr, tagCurveNode obj) {
    return struct(cPtr).getString("name");
  }

  @Implementation
  protected static void tagCurveNode_height_set(long cPtr, tagCurveNode obj, double height) {
    struct(cPtr).put("height", height);
  }

  @Implementation
  protected static double tagCurveNode_height_get(long cPtr, tagCurveNode obj) {
    return struct(cPtr).getDouble("height");
  }

  @Implementation
  protected static void tagCurveNode_east_set(long cPtr, tagCurveNode obj, double east) {
    struct(cPtr).put("east", east);
  }

  @Implementation
  protected static double tagCurveNode_east_get(long cPtr, tagCurveNode obj) {
    return struct(cPtr).getDouble("east");
  }

  @Implementation
  protected static void tagCurveNode_north_set(long cPtr, tagCurveNode obj, double north) {
    struct(cPtr).put("north", north);
  }

  @Implementation
  protected static double tagCurveNode_north_get(long cPtr, tagCurveNode obj) {
    return struct(cPtr).getDouble("north");
  }

  @Implementation
  protected static void tagCurveNode_azimuth_set(long cPtr, tagCurveNode obj, double azimuth) {
    struct(cPtr).put("azimuth", azimuth);
  }

  @Implementation
  protected static double tagCurveNode_azimuth_get(long cPtr, tagCurveNode obj) {
    return struct(cPtr).getDouble("azimuth");
  }

  @Implementation
  protected static void tagCurveNode_baseStation_set(long cPtr, tagCurveNode obj, double baseStation) {
    struct(cPtr).put("baseStation", baseStation);
  }

  @Implementation
  protected static double tagCurveNode_baseStation_get(long cPtr, tagCurveNode obj) {
    return struct(cPtr).getDouble("baseStation");
  }

  @Implementation
  protected static int tagCurveNode_index_get(long cPtr, tagCurveNode obj) {
    return struct(cPtr).getInt("index");
  }

  @Implementation
  protected static void tagNodeText_north_set(long cPtr, NodeText obj, double north) {
    struct(cPtr).put("north", north);
  }

  @Implementation
  protected static double tagNodeText_north_get(long cPtr, NodeText obj) {
    return struct(cPtr).getDouble("north");
  }

  @Implementation
  protected static void tagNodeText_east_set(long cPtr, NodeText obj, double east) {
    struct(cPtr).put("east", east);
  }

  @Implementation
  protected static double tagNodeText_east_get(long cPtr, NodeText obj) {
    return struct(cPtr).getDouble("east");
  }

  @Implementation
  protected static String tagNodeText_name_get(long cPtr, NodeText obj) {
    return struct(cPtr).getString("name");
  }

  @Implementation
  protected static void tagPolylineItem_mileage_set(long cPtr, PolylineItem obj, double mileage) {
    struct(cPtr).put("mileage", mileage);
  }

  @Implementation
  protected static void tagPolylineItem_name_set(long cPtr, PolylineItem obj, String name) {
    struct(cPtr).put("name", name);
  }

  @Implementation
  protected static String tagPolylineItem_name_get(long cPtr, PolylineItem obj) {
    return struct(cPtr).getString("name");
  }

  @Implementation
  protected static double tagPolylineItem_startNorth_get(long cPtr, PolylineItem obj) {
    return struct(cPtr).getDouble("startNorth");
  }

  @Implementation
  protected static void tagPolylineItem_startNorth_set(long cPtr, PolylineItem obj, double north) {
    struct(cPtr).put("startNorth", north);
  }

  @Implementation
  protected static void tagPolylineItem_endNorth_set(long cPtr, PolylineItem obj, double north) {
    struct(cPtr).put("endNorth", north);
  }

  @Implementation
  protected static void tagPolylineItem_startHeight_set(long cPtr, PolylineItem obj, double startHeight) {
    struct(cPtr).put("startHeight", startHeight);
  }

  @Implementation
  protected static void tagPolylineItem_startName_set(long cPtr, PolylineItem obj, String startName) {
    struct(cPtr).put("startName", startName);
  }


  @Implementation
  protected static double tagPolylineItem_mileage_get(long cPtr, PolylineItem obj) {
    return struct(cPtr).getDouble("mileage");
  }

  @Implementation
  protected static double tagPolylineItem_startHeight_get(long cPtr, PolylineItem obj) {
    return struct(cPtr).getDouble("startHeight");
  }

  @Implementation
  protected static String tagPolylineItem_startName_get(long cPtr, PolylineItem obj) {
    return struct(cPtr).getString("startName");
  }

  @Implementation
  protected static void tagPolylineItem_startEast_set(long cPtr, PolylineItem obj, double startEast) {
    struct(cPtr).put("startEast", startEast);
  }

  @Implementation
  protected static void tagPolylineItem_endName_set(long cPtr, PolylineItem obj, String endName) {
    struct(cPtr).put("endName", endName);
  }

  @Implementation
  protected static void tagPolylineItem_endHeight_set(long cPtr, PolylineItem obj, double endHeight) {
    struct(cPtr).put("endHeight", endHeight);
  }

  @Implementation
  protected static void tagPolylineItem_endEast_set(long cPtr, PolylineItem obj, double endEast) {
    struct(cPtr).put("endEast", endEast);
  }

  @Implementation
  protected static double tagPolylineItem_startEast_get(long cPtr, PolylineItem obj) {
    return struct(cPtr).getDouble("startEast");
  }

  @Implementation
  protected static double tagPolylineItem_endEast_get(long cPtr, PolylineItem obj) {
    return struct(cPtr).getDouble("endEast");
  }

  @Implementation
  protected static double tagPolylineItem_endHeight_get(long cPtr, PolylineItem obj) {
    return struct(cPtr).getDouble("endHeight");
  }

  @Implementation
  protected static double tagPolylineItem_endNorth_get(long cPtr, PolylineItem obj) {
    return struct(cPtr).getDouble("endNorth");
  }



  @Implementation
  protected static String tagPolylineItem_endName_get(long cPtr, PolylineItem obj) {
    return struct(cPtr).getString("endName");
  }
}
