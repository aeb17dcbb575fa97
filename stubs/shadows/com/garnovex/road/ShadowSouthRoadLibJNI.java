/*
 * Robolectric shadow standing in for the native road library (southroadlib), whose .so is not in
 * the project. It does the work the road screens call: horizontal alignment by PIs, elements or
 * coordinates (lines, circular arcs, clothoid spirals), mileage chaining through broken chains,
 * vertical profile with parabolic curves, stake generation, station/offset <-> N/E, design height
 * from the cross-section plates with superelevation, widening and side slopes, setting out against
 * a target, and the .road project file in this shadow's own plain text format. Handles returned by
 * new_* index plain Java objects; field accessors store and return their fields.
 */
package com.garnovex.road;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Implements(southRoadLibJNI.class)
public class ShadowSouthRoadLibJNI {

    // ---- constants: every enum counts up from 0 ----
    static final int OK = 0, ERR_MODE = 1, ERR_LACK_PI = 2, ERR_LACK_ELEMENT = 3, ERR_ELEMENT = 4, ERR_PI = 5,
            ERR_FIRST_POINT = 6, ERR_TYPE = 7, ERR_RADIUS = 8, ERR_STAKE_TYPE = 9, ERR_LACK_VC = 10,
            SO_OK = 11, ERR_LACK_ROAD = 12, ERR_OVERSTEP = 13, IO_FAILED = 14, IO_OK = 15, ERR_LACK_COORD = 16;
    static final int T_NONE = 0, T_POINT = 1, T_LINE = 2, T_CIRCLE = 3, T_EASE = 4;
    static final int MODE_PI = 0, MODE_ELEMENT = 1, MODE_COORD = 2;

    // ---- handle table ----
    private static final Map<Long, Object> OBJECTS = new HashMap<>();
    private static final IdentityHashMap<Object, Long> IDS = new IdentityHashMap<>();
    private static long nextId = 1;

    /**
     * Unlike SWIG natives, which return a C++ object's address as the long, a handle here is a
     * counter value starting at 1 that keys OBJECTS. IDS makes a second put of the same Java
     * object return its first handle, so repeated calls such as VectorPlate_get or
     * SideSlope_plateList_get hand out one stable handle per element.
     */
    static synchronized long put(Object o) {
        Long id = IDS.get(o);
        if (id == null) {
            id = nextId++;
            OBJECTS.put(id, o);
            IDS.put(o, id);
        }
        return id;
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> T obj(long p) {
        return (T) OBJECTS.get(p);
    }

    /**
     * Where a SWIG delete_* frees the C++ object, this only drops both table entries and leaves
     * the Java object to the garbage collector. Afterwards obj gives null for the handle, and the
     * natives here answer with false, 0, an empty string or ERR_LACK_ROAD.
     */
    static synchronized void del(long p) {
        Object o = OBJECTS.remove(p);
        if (o != null) IDS.remove(o);
    }

    // ---- records ----
    static class Pl {
        String name = "", type = "";
        double width, slopeRatio, dHeight;
        Pl copy() { Pl p = new Pl(); p.name = name; p.type = type; p.width = width; p.slopeRatio = slopeRatio; p.dHeight = dHeight; return p; }
    }
    static class El {
        int type = T_NONE, modified;
        double north, east, azimuth, azimuth1, length, startRadius, endRadius, mileage;
        boolean direction;
        El copy() { El e = new El(); e.type = type; e.modified = modified; e.north = north; e.east = east; e.azimuth = azimuth; e.azimuth1 = azimuth1;
            e.length = length; e.startRadius = startRadius; e.endRadius = endRadius; e.mileage = mileage; e.direction = direction; return e; }
    }
    static class Pi {
        String name = "";
        double north, east, radius, startRadius, endRadius, length1, length2;
        Pi copy() { Pi p = new Pi(); p.name = name; p.north = north; p.east = east; p.radius = radius; p.startRadius = startRadius;
            p.endRadius = endRadius; p.length1 = length1; p.length2 = length2; return p; }
    }
    static class Co {
        double north, east, radius; int type = T_LINE; boolean direction;
        Co copy() { Co c = new Co(); c.north = north; c.east = east; c.radius = radius; c.type = type; c.direction = direction; return c; }
    }
    static class Bc { double before, after; }
    static class Vc { double mileage, height, radius, slope; int type; }
    static class Sc {
        String name = "", mark = ""; double north, east, height, mileage, azimuth;
        Sc copy() { Sc s = new Sc(); s.name = name; s.mark = mark; s.north = north; s.east = east; s.height = height; s.mileage = mileage; s.azimuth = azimuth; return s; }
    }
    static class Dp { double north, east; }
    static class Dr { double minN, maxN, minE, maxE; }
    static class Ml { double min, max; boolean used; }
    static class Sr { String name = ""; double mileage, offset, dN, dE, dH, designH, distance, azimuth, horizontal, vertical, stakeMileage, mileageDiff; }
    static class VecD { final List<Double> v = new ArrayList<>(); }
    static class VecP { final List<Pl> v = new ArrayList<>(); }
    static class VecDp { final List<Dp> v = new ArrayList<>(); }
    static class Ss {
        int mode; VecP plates = new VecP();
        Ss copy() { Ss s = new Ss(); s.mode = mode; for (Pl p : plates.v) s.plates.v.add(p.copy()); return s; }
    }
    static class Mark { double mileage; List<Double> values = new ArrayList<>(); }
    static class SlopeMark { double mileage; Ss slope; }
    static class Io { }

    /** One piece of the horizontal alignment: curvature runs linearly from k0 to k1 (1/m, + = right). */
    static class Seg {
        double n0, e0, az0, len, k0, k1, s0;
        double az(double s) { return az0 + k0 * s + (k1 - k0) * s * s / (2 * len); }
        double[] at(double s) {
            if (len <= 0) return new double[]{n0, e0};
            if (k0 == k1) {
                if (Math.abs(k0) < 1e-12) return new double[]{n0 + s * Math.cos(az0), e0 + s * Math.sin(az0)};
                return new double[]{n0 + (Math.sin(az0 + k0 * s) - Math.sin(az0)) / k0, e0 + (Math.cos(az0) - Math.cos(az0 + k0 * s)) / k0};
            }
            int n = Math.max(16, 2 * (int) Math.ceil(s / 0.5));
            if (n % 2 == 1) n++;
            double h = s / n, sn = 0, se = 0;
            for (int i = 0; i <= n; i++) {
                double w = (i == 0 || i == n) ? 1 : (i % 2 == 1 ? 4 : 2);
                double a = az(i * h);
                sn += w * Math.cos(a);
                se += w * Math.sin(a);
            }
            return new double[]{n0 + sn * h / 3, e0 + se * h / 3};
        }
    }

    static class Road {
        int mode = MODE_PI, stakeType = 0;
        double startMileage = 0, interval = 20;
        final List<Pi> pis = new ArrayList<>();
        final List<El> elements = new ArrayList<>();
        final List<Co> coords = new ArrayList<>();
        final List<Bc> chains = new ArrayList<>();
        final List<Vc> vcs = new ArrayList<>();
        @SuppressWarnings("unchecked")
        final List<Pl>[] standard = new List[]{new ArrayList<Pl>(), new ArrayList<Pl>()};
        @SuppressWarnings("unchecked")
        final List<Mark>[][] marks = new List[][]{{new ArrayList<Mark>(), new ArrayList<Mark>()}, {new ArrayList<Mark>(), new ArrayList<Mark>()}};
        @SuppressWarnings("unchecked")
        final List<SlopeMark>[][] slopes = new List[][]{{new ArrayList<SlopeMark>(), new ArrayList<SlopeMark>()}, {new ArrayList<SlopeMark>(), new ArrayList<SlopeMark>()}};
        // design results
        final List<Seg> segs = new ArrayList<>();
        final List<Sc> features = new ArrayList<>();
        final List<Sc> stakes = new ArrayList<>();
        double length;

        void clear() {
            pis.clear(); elements.clear(); coords.clear(); chains.clear(); vcs.clear();
            for (int i = 0; i < 2; i++) { standard[i].clear(); for (int j = 0; j < 2; j++) { marks[i][j].clear(); slopes[i][j].clear(); } }
            segs.clear(); features.clear(); stakes.clear(); length = 0;
        }
    }

    static class SettingOut {
        Road road; final List<Sc> extra = new ArrayList<>(); Ml limit = new Ml();
        int targetMode; double targetStart, targetEnd, targetGap; int targetIndex;
    }

    // =====================================================================================
    // Geometry
    // =====================================================================================

    static double rad(double deg) { return Math.toRadians(deg); }
    static double deg(double r) { double d = Math.toDegrees(r) % 360.0; return d < 0 ? d + 360.0 : d; }
    static double norm(double a) { while (a > Math.PI) a -= 2 * Math.PI; while (a <= -Math.PI) a += 2 * Math.PI; return a; }
    /** A radius of 0 or less (the UI's -1) stands for an infinite radius. */
    static double curv(double r) { return r > 0 ? 1.0 / r : 0.0; }

    static Seg addSeg(Road r, double n0, double e0, double az0, double len, double k0, double k1) {
        Seg s = new Seg();
        s.n0 = n0; s.e0 = e0; s.az0 = az0; s.len = len; s.k0 = k0; s.k1 = k1; s.s0 = r.length;
        r.segs.add(s);
        r.length += len;
        return s;
    }

    static double[] end(Seg s) { return s.at(s.len); }

    static void feature(Road r, double s, String mark) {
        Sc c = new Sc();
        c.mark = mark;
        c.mileage = s; // design distance until chained
        r.features.add(c);
    }

    /** PI method: tangents between PIs with symmetric/asymmetric spiral-circle-spiral curves. */
    static int designPi(Road r) {
        int n = r.pis.size();
        if (n < 2) return ERR_LACK_PI;
        for (Pi p : r.pis) if ((p.radius < 0 && p.radius != -1) || p.length1 < 0 || p.length2 < 0) return ERR_RADIUS;
        double[] tIn = new double[n], tOut = new double[n]; // tangent lengths of the curve at each PI
        double[] az = new double[n - 1];
        for (int i = 0; i + 1 < n; i++) {
            double dn = r.pis.get(i + 1).north - r.pis.get(i).north, de = r.pis.get(i + 1).east - r.pis.get(i).east;
            if (Math.hypot(dn, de) < 1e-9) return ERR_PI;
            az[i] = Math.atan2(de, dn);
        }
        double[][] curve = new double[n][]; // {R, L1, L2, deflection}
        for (int i = 1; i + 1 < n; i++) {
            Pi p = r.pis.get(i);
            double alpha = norm(az[i] - az[i - 1]);
            double R = p.radius > 0 ? p.radius : 0;
            if (R == 0 || Math.abs(alpha) < 1e-12) continue;
            double L1 = p.length1, L2 = p.length2;
            double a = Math.abs(alpha);
            // shift and tangent offsets of the spirals (series of the clothoid)
            double p1 = L1 * L1 / (24 * R) - Math.pow(L1, 4) / (2688 * Math.pow(R, 3));
            double q1 = L1 / 2 - Math.pow(L1, 3) / (240 * R * R);
            double p2 = L2 * L2 / (24 * R) - Math.pow(L2, 4) / (2688 * Math.pow(R, 3));
            double q2 = L2 / 2 - Math.pow(L2, 3) / (240 * R * R);
            double circleAngle = a - L1 / (2 * R) - L2 / (2 * R);
            if (circleAngle < 0) return ERR_PI;
            tIn[i] = (R + p2) / Math.sin(a) - (R + p1) / Math.tan(a) + q1;
            tOut[i] = (R + p1) / Math.sin(a) - (R + p2) / Math.tan(a) + q2;
            curve[i] = new double[]{R, L1, L2, alpha};
        }
        for (int i = 0; i + 1 < n; i++) {
            double d = Math.hypot(r.pis.get(i + 1).north - r.pis.get(i).north, r.pis.get(i + 1).east - r.pis.get(i).east);
            if (tOut[i] + tIn[i + 1] > d + 1e-6) return ERR_PI;
        }
        Pi first = r.pis.get(0);
        double cn = first.north, ce = first.east;
        feature(r, 0, "QD");
        for (int i = 0; i + 1 < n; i++) {
            Pi next = r.pis.get(i + 1);
            double d = Math.hypot(next.north - r.pis.get(i).north, next.east - r.pis.get(i).east);
            double lineLen = d - tOut[i] - tIn[i + 1];
            Seg line = addSeg(r, cn, ce, az[i], lineLen, 0, 0);
            double[] e = end(line);
            cn = e[0]; ce = e[1];
            if (i + 1 < n - 1 && curve[i + 1] != null) {
                double R = curve[i + 1][0], L1 = curve[i + 1][1], L2 = curve[i + 1][2], alpha = curve[i + 1][3];
                double sg = Math.signum(alpha), k = sg / R;
                double a0 = az[i];
                double circle = R * (Math.abs(alpha) - L1 / (2 * R) - L2 / (2 * R));
                boolean spiral = L1 > 0 || L2 > 0;
                feature(r, r.length, spiral ? "ZH" : "ZY");
                if (L1 > 0) {
                    Seg s1 = addSeg(r, cn, ce, a0, L1, 0, k);
                    e = end(s1); a0 = s1.az(L1); cn = e[0]; ce = e[1];
                    feature(r, r.length, "HY");
                }
                Seg c = addSeg(r, cn, ce, a0, circle, k, k);
                feature(r, r.length - circle / 2, "QZ");
                e = end(c); a0 = c.az(circle); cn = e[0]; ce = e[1];
                if (L2 > 0) {
                    feature(r, r.length, "YH");
                    Seg s2 = addSeg(r, cn, ce, a0, L2, k, 0);
                    e = end(s2); cn = e[0]; ce = e[1];
                }
                feature(r, r.length, spiral ? "HZ" : "YZ");
            } else if (i + 1 < n - 1) {
                feature(r, r.length, "JD");
            }
        }
        feature(r, r.length, "ZD");
        return OK;
    }

    /** Element method: a start point then lines, circles and clothoids joined tangentially. */
    static int designElement(Road r) {
        if (r.elements.isEmpty()) return ERR_LACK_ELEMENT;
        El start = r.elements.get(0);
        if (start.type != T_POINT) return ERR_FIRST_POINT;
        double cn = start.north, ce = start.east, az = rad(start.azimuth);
        start.mileage = 0; start.azimuth1 = start.azimuth;
        feature(r, 0, "QD");
        for (int i = 1; i < r.elements.size(); i++) {
            El e = r.elements.get(i);
            if (e.length <= 0) return ERR_ELEMENT;
            double sg = e.direction ? 1 : -1, k0, k1;
            String code;
            if (e.type == T_LINE) { k0 = k1 = 0; code = "ZD"; }
            else if (e.type == T_CIRCLE) {
                if (e.startRadius <= 0) return ERR_RADIUS;
                k0 = k1 = sg / e.startRadius; code = "YY";
            } else if (e.type == T_EASE) {
                if (e.startRadius == 0 || e.endRadius == 0 || (e.startRadius < 0 && e.endRadius < 0)) return ERR_RADIUS;
                k0 = sg * curv(e.startRadius); k1 = sg * curv(e.endRadius); code = "HH";
            } else return ERR_TYPE;
            e.north = cn; e.east = ce; e.azimuth = deg(az); e.mileage = r.length;
            Seg s = addSeg(r, cn, ce, az, e.length, k0, k1);
            double[] p = end(s);
            cn = p[0]; ce = p[1]; az = s.az(e.length);
            e.azimuth1 = deg(az);
            if (i + 1 < r.elements.size()) feature(r, r.length, code);
        }
        feature(r, r.length, "ZD");
        return r.segs.isEmpty() ? ERR_LACK_ELEMENT : OK;
    }

    /** Coordinate method: from vertex to vertex by a line or a circular arc of the given radius. */
    static int designCoordinate(Road r) {
        if (r.coords.size() < 2) return ERR_LACK_COORD;
        feature(r, 0, "QD");
        for (int i = 1; i < r.coords.size(); i++) {
            Co a = r.coords.get(i - 1), b = r.coords.get(i);
            double dn = b.north - a.north, de = b.east - a.east, c = Math.hypot(dn, de);
            if (c < 1e-9) return ERR_ELEMENT;
            double chordAz = Math.atan2(de, dn);
            if (b.type == T_LINE) {
                addSeg(r, a.north, a.east, chordAz, c, 0, 0);
            } else if (b.type == T_CIRCLE) {
                if (b.radius <= 0 || c > 2 * b.radius) return ERR_RADIUS;
                double half = Math.asin(c / (2 * b.radius)), sg = b.direction ? 1 : -1;
                addSeg(r, a.north, a.east, chordAz - sg * half, 2 * half * b.radius, sg / b.radius, sg / b.radius);
            } else return ERR_TYPE;
            if (i + 1 < r.coords.size()) feature(r, r.length, "JD");
        }
        feature(r, r.length, "ZD");
        return OK;
    }

    // ---- chaining: design distance s <-> mileage through the broken chains ----
    static double mileageAt(Road r, double s) {
        double cur = r.startMileage, pos = 0;
        for (Bc b : sortedChains(r)) {
            double at = pos + (b.before - cur);
            if (at < pos) continue;
            if (s <= at) break;
            pos = at; cur = b.after;
        }
        return cur + (s - pos);
    }

    /** NaN for a mileage skipped by a broken chain. */
    static double distanceAt(Road r, double m) {
        double cur = r.startMileage, pos = 0;
        for (Bc b : sortedChains(r)) {
            double at = pos + (b.before - cur);
            if (at < pos) continue;
            if (m >= cur && m <= b.before) return pos + (m - cur);
            if (m > b.before && m < b.after) return Double.NaN;
            pos = at; cur = b.after;
        }
        return pos + (m - cur);
    }

    static List<Bc> sortedChains(Road r) {
        List<Bc> l = new ArrayList<>(r.chains);
        l.sort(Comparator.comparingDouble(b -> b.before));
        return l;
    }

    static Seg segAt(Road r, double s) {
        for (Seg g : r.segs) if (s <= g.s0 + g.len + 1e-9) return g;
        return r.segs.get(r.segs.size() - 1);
    }

    /** N, E and azimuth (radians) of the centre line at design distance s. */
    static double[] point(Road r, double s) {
        Seg g = segAt(r, s);
        double t = Math.max(0, Math.min(g.len, s - g.s0));
        double[] p = g.at(t);
        return new double[]{p[0], p[1], g.az(t)};
    }

    /** N, E, azimuth of the point at mileage m, offset (+ right) along the skew angle from the tangent. */
    static double[] position(Road r, double m, double offset, double angleDeg) {
        double[] p = point(r, distanceAt(r, m));
        double dir = p[2] + rad(angleDeg == 0 ? 90 : angleDeg);
        return new double[]{p[0] + offset * Math.cos(dir), p[1] + offset * Math.sin(dir), p[2]};
    }

    /** Projects N/E onto the alignment: {design distance, offset (+ right), segment index}. */
    static double[] project(Road r, double n, double e) {
        double best = Double.MAX_VALUE, bestS = 0;
        for (Seg g : r.segs) {
            int steps = Math.max(4, (int) Math.ceil(g.len / 1.0));
            for (int i = 0; i <= steps; i++) {
                double t = g.len * i / steps;
                double[] p = g.at(t);
                double d = Math.hypot(p[0] - n, p[1] - e);
                if (d < best) { best = d; bestS = g.s0 + t; }
            }
        }
        double s = bestS;
        for (int it = 0; it < 50; it++) { // Newton steps along the tangent
            double[] p = point(r, s);
            double along = (n - p[0]) * Math.cos(p[2]) + (e - p[1]) * Math.sin(p[2]);
            double ns = Math.max(0, Math.min(r.length, s + along));
            if (Math.abs(ns - s) < 1e-10) { s = ns; break; }
            s = ns;
        }
        double[] p = point(r, s);
        double offset = -(n - p[0]) * Math.sin(p[2]) + (e - p[1]) * Math.cos(p[2]);
        return new double[]{s, offset, r.segs.indexOf(segAt(r, s))};
    }

    // ---- vertical profile: grade lines between PVIs with parabolic curves of radius R ----
    static List<Vc> sortedVcs(Road r) {
        List<Vc> l = new ArrayList<>(r.vcs);
        l.sort(Comparator.comparingDouble(v -> v.mileage));
        return l;
    }

    static double profileHeight(Road r, double m) {
        List<Vc> v = sortedVcs(r);
        if (v.isEmpty()) return 0;
        if (v.size() == 1) return v.get(0).height;
        int n = v.size();
        double[] g = new double[n - 1];
        for (int i = 0; i + 1 < n; i++) {
            double dm = v.get(i + 1).mileage - v.get(i).mileage;
            g[i] = dm == 0 ? 0 : (v.get(i + 1).height - v.get(i).height) / dm;
        }
        for (int i = 1; i + 1 < n; i++) {
            double R = v.get(i).radius;
            if (R <= 0) continue;
            double T = R * Math.abs(g[i] - g[i - 1]) / 2;
            double x = m - (v.get(i).mileage - T);
            if (x >= 0 && x <= 2 * T) {
                double sign = g[i] > g[i - 1] ? 1 : -1;
                double tangent = v.get(i).height - g[i - 1] * T + g[i - 1] * x;
                return tangent + sign * x * x / (2 * R);
            }
        }
        int i = 0;
        while (i < n - 2 && m > v.get(i + 1).mileage) i++;
        return v.get(i).height + g[i] * (m - v.get(i).mileage);
    }

    // ---- cross section: standard plates with superelevation (cross slope %) and widening ----
    static List<Pl> sectionAt(Road r, int side, double m) {
        List<Pl> out = new ArrayList<>();
        for (Pl p : r.standard[side]) out.add(p.copy());
        applyMarks(r.marks[side][0], out, m, true);
        applyMarks(r.marks[side][1], out, m, false);
        return out;
    }

    static void applyMarks(List<Mark> marks, List<Pl> plates, double m, boolean slope) {
        List<Mark> l = new ArrayList<>(marks);
        l.sort(Comparator.comparingDouble(k -> k.mileage));
        for (int i = 0; i < l.size(); i++) {
            Mark a = l.get(i);
            Mark b = i + 1 < l.size() ? l.get(i + 1) : null;
            double f;
            if (m == a.mileage) f = 0;
            else if (b != null && m > a.mileage && m <= b.mileage) f = (m - a.mileage) / (b.mileage - a.mileage);
            else continue;
            for (int j = 0; j < plates.size(); j++) {
                double va = j < a.values.size() ? a.values.get(j) : (slope ? plates.get(j).slopeRatio : plates.get(j).width);
                double vb = b == null ? va : (j < b.values.size() ? b.values.get(j) : va);
                double v = va + (vb - va) * f;
                if (slope) plates.get(j).slopeRatio = v; else plates.get(j).width = v;
            }
            return;
        }
    }

    /** Side slope in effect at m (mutation: the last mark before m; gradient: interpolated). */
    static List<Pl> sideSlopeAt(Road r, int side, int mark, double m) {
        List<SlopeMark> l = new ArrayList<>(r.slopes[side][mark]);
        l.sort(Comparator.comparingDouble(k -> k.mileage));
        SlopeMark a = null, b = null;
        for (SlopeMark k : l) { if (k.mileage <= m) a = k; else { b = k; break; } }
        if (a == null) return new ArrayList<>();
        List<Pl> out = new ArrayList<>();
        for (Pl p : a.slope.plates.v) out.add(p.copy());
        if (a.slope.mode != 0 && b != null) {
            double f = (m - a.mileage) / (b.mileage - a.mileage);
            for (int j = 0; j < out.size() && j < b.slope.plates.v.size(); j++) {
                Pl p = out.get(j), q = b.slope.plates.v.get(j);
                p.width += (q.width - p.width) * f;
                p.slopeRatio += (q.slopeRatio - p.slopeRatio) * f;
                p.dHeight += (q.dHeight - p.dHeight) * f;
            }
        }
        return out;
    }

    /**
     * Design height at mileage m and offset (+ right): profile, then the plates outward (rise =
     * width x cross slope / 100, plus each plate's height step), then the side slope (fill goes
     * down, cut goes up, each plate: height at 1:ratio then its platform width).
     */
    static double designHeight(Road r, double m, double offset, int slopeMark) {
        double h = profileHeight(r, m);
        int side = offset < 0 ? 0 : 1;
        double d = Math.abs(offset), x = 0;
        for (Pl p : sectionAt(r, side, m)) {
            if (d <= x) return h;
            h += p.dHeight;
            double w = Math.min(p.width, d - x);
            h += w * p.slopeRatio / 100.0;
            x += p.width;
        }
        if (d <= x) return h;
        int mark = slopeMark == 1 ? 1 : 0;
        double sign = mark == 0 ? -1 : 1;
        for (Pl p : sideSlopeAt(r, side, mark, m)) {
            double run = p.dHeight * p.slopeRatio;
            if (d <= x + run) return h + sign * (d - x) / (p.slopeRatio == 0 ? 1 : p.slopeRatio);
            h += sign * p.dHeight;
            x += run;
            if (d <= x + p.width) return h;
            x += p.width;
        }
        return h;
    }

    // ---- stakes ----
    static String stakeName(double m) {
        int km = (int) Math.floor(m / 1000.0 + 1e-9);
        return String.format(Locale.ENGLISH, "K%d+%07.3f", km, m - km * 1000.0);
    }

    static void makeStakes(Road r) {
        r.stakes.clear();
        List<double[]> at = new ArrayList<>(); // {s, featureIndex or -1}
        for (int i = 0; i < r.features.size(); i++) at.add(new double[]{r.features.get(i).mileage, i});
        if (r.interval > 0) {
            double m0 = mileageAt(r, 0);
            if (r.stakeType == 0) { // whole-number mileages: multiples of the interval
                double m = Math.floor(m0 / r.interval + 1e-9) * r.interval + r.interval;
                double mEnd = mileageAt(r, r.length);
                for (; m < mEnd + r.interval && at.size() < 200000; m += r.interval) {
                    double s = distanceAt(r, m);
                    if (s > 1e-6 && s < r.length - 1e-6) at.add(new double[]{s, -1});
                }
            } else { // equal spacing from the start
                for (double s = r.interval; s < r.length - 1e-6; s += r.interval) at.add(new double[]{s, -1});
            }
        }
        at.sort(Comparator.comparingDouble(a -> a[0]));
        double last = -1;
        for (double[] a : at) {
            if (a[1] < 0 && Math.abs(a[0] - last) < 1e-6) continue;
            Sc c = new Sc();
            double[] p = point(r, a[0]);
            c.north = p[0]; c.east = p[1]; c.azimuth = deg(p[2]);
            c.mileage = mileageAt(r, a[0]);
            c.height = profileHeight(r, c.mileage);
            c.mark = a[1] >= 0 ? r.features.get((int) a[1]).mark : "";
            c.name = stakeName(c.mileage);
            r.stakes.add(c);
            last = a[0];
        }
    }

    static int design(Road r) {
        r.segs.clear(); r.features.clear(); r.stakes.clear(); r.length = 0;
        int err;
        if (r.mode == MODE_PI) err = designPi(r);
        else if (r.mode == MODE_ELEMENT) err = designElement(r);
        else if (r.mode == MODE_COORD) err = designCoordinate(r);
        else err = ERR_MODE;
        if (err != OK) { r.segs.clear(); r.features.clear(); r.length = 0; return err; }
        for (El e : r.elements) e.mileage = mileageAt(r, e.mileage);
        makeStakes(r);
        return r.vcs.isEmpty() ? ERR_LACK_VC : OK;
    }

    static boolean ready(Road r) {
        if (r == null) return false;
        if (r.segs.isEmpty()) { int e = design(r); return e == OK || e == ERR_LACK_VC; }
        return true;
    }

    // =====================================================================================
    // Project file (own plain text: one record a line, fields separated by tabs)
    // =====================================================================================

    static int save(Road r, String path) {
        if (r == null || path == null) return IO_FAILED;
        try (PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8))) {
            w.println("ROAD\t1");
            w.println("MODE\t" + r.mode + "\t" + r.startMileage + "\t" + r.interval + "\t" + r.stakeType);
            for (Pi p : r.pis) w.println("PI\t" + p.name + "\t" + p.north + "\t" + p.east + "\t" + p.radius + "\t" + p.startRadius + "\t" + p.endRadius + "\t" + p.length1 + "\t" + p.length2);
            for (El e : r.elements) w.println("EL\t" + e.type + "\t" + e.north + "\t" + e.east + "\t" + e.azimuth + "\t" + e.length + "\t" + e.startRadius + "\t" + e.endRadius + "\t" + e.direction + "\t" + e.modified);
            for (Co c : r.coords) w.println("CO\t" + c.type + "\t" + c.north + "\t" + c.east + "\t" + c.radius + "\t" + c.direction);
            for (Bc b : r.chains) w.println("BC\t" + b.before + "\t" + b.after);
            for (Vc v : r.vcs) w.println("VC\t" + v.mileage + "\t" + v.height + "\t" + v.radius + "\t" + v.type);
            for (int side = 0; side < 2; side++) {
                for (Pl p : r.standard[side]) w.println("SP\t" + side + "\t" + plate(p));
                for (int k = 0; k < 2; k++) {
                    for (Mark m : r.marks[side][k]) {
                        StringBuilder b = new StringBuilder("CS\t" + side + "\t" + k + "\t" + m.mileage);
                        for (double d : m.values) b.append('\t').append(d);
                        w.println(b);
                    }
                    for (SlopeMark m : r.slopes[side][k]) {
                        w.println("SS\t" + side + "\t" + k + "\t" + m.mileage + "\t" + m.slope.mode + "\t" + m.slope.plates.v.size());
                        for (Pl p : m.slope.plates.v) w.println("SSP\t" + plate(p));
                    }
                }
            }
            return w.checkError() ? IO_FAILED : IO_OK;
        } catch (Exception e) {
            return IO_FAILED;
        }
    }

    static String plate(Pl p) {
        return clean(p.name) + "\t" + clean(p.type) + "\t" + p.width + "\t" + p.slopeRatio + "\t" + p.dHeight;
    }

    static String clean(String s) { return s == null ? "" : s.replace('\t', ' ').replace('\n', ' '); }

    static Pl readPlate(String[] f, int i) {
        Pl p = new Pl();
        p.name = f[i]; p.type = f[i + 1]; p.width = d(f[i + 2]); p.slopeRatio = d(f[i + 3]); p.dHeight = d(f[i + 4]);
        return p;
    }

    static double d(String s) { return Double.parseDouble(s.trim()); }

    static List<String> lines(String path) throws Exception {
        List<String> l = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String s;
            while ((s = br.readLine()) != null) l.add(s);
        }
        return l;
    }

    static int open(Road r, String path) {
        if (r == null || path == null || !new File(path).isFile()) return IO_FAILED;
        try {
            List<String> lines = lines(path);
            if (lines.isEmpty() || !lines.get(0).startsWith("ROAD\t")) return IO_FAILED;
            r.clear();
            SlopeMark pending = null;
            for (String line : lines) {
                String[] f = line.split("\t", -1);
                switch (f[0]) {
                    case "MODE": r.mode = Integer.parseInt(f[1]); r.startMileage = d(f[2]); r.interval = d(f[3]); r.stakeType = Integer.parseInt(f[4]); break;
                    case "PI": { Pi p = new Pi(); p.name = f[1]; p.north = d(f[2]); p.east = d(f[3]); p.radius = d(f[4]); p.startRadius = d(f[5]);
                        p.endRadius = d(f[6]); p.length1 = d(f[7]); p.length2 = d(f[8]); r.pis.add(p); break; }
                    case "EL": { El e = new El(); e.type = Integer.parseInt(f[1]); e.north = d(f[2]); e.east = d(f[3]); e.azimuth = d(f[4]); e.length = d(f[5]);
                        e.startRadius = d(f[6]); e.endRadius = d(f[7]); e.direction = Boolean.parseBoolean(f[8]); e.modified = Integer.parseInt(f[9]); r.elements.add(e); break; }
                    case "CO": { Co c = new Co(); c.type = Integer.parseInt(f[1]); c.north = d(f[2]); c.east = d(f[3]); c.radius = d(f[4]);
                        c.direction = Boolean.parseBoolean(f[5]); r.coords.add(c); break; }
                    case "BC": { Bc b = new Bc(); b.before = d(f[1]); b.after = d(f[2]); r.chains.add(b); break; }
                    case "VC": { Vc v = new Vc(); v.mileage = d(f[1]); v.height = d(f[2]); v.radius = d(f[3]); if (f.length > 4) v.type = Integer.parseInt(f[4]); r.vcs.add(v); break; }
                    case "SP": r.standard[Integer.parseInt(f[1])].add(readPlate(f, 2)); break;
                    case "CS": { Mark m = new Mark(); m.mileage = d(f[3]); for (int i = 4; i < f.length; i++) m.values.add(d(f[i]));
                        r.marks[Integer.parseInt(f[1])][Integer.parseInt(f[2])].add(m); break; }
                    case "SS": { pending = new SlopeMark(); pending.mileage = d(f[3]); pending.slope = new Ss(); pending.slope.mode = Integer.parseInt(f[4]);
                        r.slopes[Integer.parseInt(f[1])][Integer.parseInt(f[2])].add(pending); break; }
                    case "SSP": if (pending != null) pending.slope.plates.v.add(readPlate(f, 1)); break;
                    default: break;
                }
            }
            return IO_OK;
        } catch (Exception e) {
            return IO_FAILED;
        }
    }

    /**
     * The extra stakes are a block of STAKE lines at the end of the project file, replacing any
     * earlier block. A road without a setting-out handle has no extra stakes: the block is empty.
     */
    static int saveStakes(SettingOut so, String path) {
        if (path == null || !new File(path).isFile()) return IO_FAILED;
        try {
            List<String> keep = new ArrayList<>();
            for (String line : lines(path)) if (!line.startsWith("STAKE\t")) keep.add(line);
            try (PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8))) {
                for (String line : keep) w.println(line);
                if (so != null) for (Sc c : so.extra)
                    w.println("STAKE\t" + clean(c.name) + "\t" + clean(c.mark) + "\t" + c.mileage + "\t" + c.north + "\t" + c.east + "\t" + c.height + "\t" + c.azimuth);
                return w.checkError() ? IO_FAILED : IO_OK;
            }
        } catch (Exception e) {
            return IO_FAILED;
        }
    }

    static int openStakes(SettingOut so, String path) {
        if (so == null || path == null || !new File(path).isFile()) return IO_FAILED;
        try {
            so.extra.clear();
            for (String line : lines(path)) {
                String[] f = line.split("\t", -1);
                if (!f[0].equals("STAKE") || f.length < 8) continue;
                Sc c = new Sc(); c.name = f[1]; c.mark = f[2]; c.mileage = d(f[3]); c.north = d(f[4]); c.east = d(f[5]); c.height = d(f[6]); c.azimuth = d(f[7]);
                so.extra.add(c);
            }
            return IO_OK;
        } catch (Exception e) {
            return IO_FAILED;
        }
    }

    /** Imported files: a project in this shadow's format, or text lines "name,N,E[,R[,L1[,L2]]]" of PIs. */
    static int loadExtra(Road r, String path) {
        if (open(r, path) == IO_OK) return IO_OK;
        try {
            List<Pi> pis = new ArrayList<>();
            for (String line : lines(path)) {
                String[] f = line.trim().split("\\s*[,;\\t]\\s*");
                if (f.length < 3) continue;
                try {
                    Pi p = new Pi(); p.name = f[0]; p.north = d(f[1]); p.east = d(f[2]);
                    if (f.length > 3) p.radius = d(f[3]);
                    if (f.length > 4) p.length1 = d(f[4]);
                    if (f.length > 5) p.length2 = d(f[5]);
                    pis.add(p);
                } catch (NumberFormatException e) {
                    // a header or comment line
                }
            }
            if (pis.size() < 2) return IO_FAILED;
            r.clear();
            r.mode = MODE_PI;
            r.pis.addAll(pis);
            return IO_OK;
        } catch (Exception e) {
            return IO_FAILED;
        }
    }

    // =====================================================================================
    // Natives
    // =====================================================================================

    static Road road(long p) { return obj(p); }
    static SettingOut so(long p) { return obj(p); }
    static void dirty(Road r) { if (r != null) { r.segs.clear(); r.stakes.clear(); r.features.clear(); r.length = 0; } }
    static boolean in(List<?> l, int i) { return i >= 0 && i < l.size(); }
    static int insertAt(List<?> l, int i) { return (i < 0 || i > l.size()) ? l.size() : i; }

    @Implementation protected static long StartRoadDesign() { return put(new Road()); }
    @Implementation protected static long StartSettingOut() { return put(new SettingOut()); }
    @Implementation protected static void EndRoadDesign(long h, RoadHandle h_) { del(h); }
    @Implementation protected static void EndSettingOut(long h, SettingOutHandle h_) { del(h); }
    @Implementation protected static void ClearRoad(long h, RoadHandle h_) { Road r = road(h); if (r != null) r.clear(); }
    @Implementation protected static void ClearSettingOut(long h, SettingOutHandle h_) { SettingOut s = so(h); if (s != null) { s.extra.clear(); s.road = null; } }
    @Implementation protected static boolean SetRoad(long h, SettingOutHandle h_, long r, RoadHandle r_) { SettingOut s = so(h); if (s == null || road(r) == null) return false; s.road = road(r); return true; }
    @Implementation protected static void UpdateData(long h, RoadHandle h_) { Road r = road(h); if (r != null) design(r); }
    @Implementation protected static int DesignRoad(long h, RoadHandle h_) { Road r = road(h); return r == null ? ERR_LACK_ROAD : design(r); }
    @Implementation protected static void SetRoadDesignMode(long h, RoadHandle h_, int mode) { Road r = road(h); if (r != null) { r.mode = mode; dirty(r); } }
    @Implementation protected static int GetRoadDesignMode(long h, RoadHandle h_) { Road r = road(h); return r == null ? 0 : r.mode; }
    @Implementation protected static void SetStartMileage(long h, RoadHandle h_, double m) { Road r = road(h); if (r != null) { r.startMileage = m; dirty(r); } }
    @Implementation protected static void SetMileageInterval(long h, RoadHandle h_, double m) { Road r = road(h); if (r != null) { r.interval = m; dirty(r); } }
    @Implementation protected static void SetMakeStakeType(long h, RoadHandle h_, int t) { Road r = road(h); if (r != null) { r.stakeType = t; dirty(r); } }
    @Implementation protected static int GetMakeStakeInfo(long h, RoadHandle h_, double[] info) { Road r = road(h); if (r == null) return 0; if (info != null && info.length > 0) info[0] = r.interval; return r.stakeType; }

    @Implementation protected static double GetRoadMileage(long h, RoadHandle h_, double[] start) {
        Road r = road(h);
        if (r == null) return 0;
        if (start != null && start.length > 0) start[0] = r.startMileage;
        ready(r);
        return mileageAt(r, r.length);
    }

    // ---- intersections ----
    @Implementation protected static boolean AddIntersection(long h, RoadHandle h_, long p, Intersection p_, int index) {
        Road r = road(h); Pi pi = obj(p);
        if (r == null || pi == null) return false;
        r.pis.add(insertAt(r.pis, index), pi.copy()); dirty(r); return true;
    }
    @Implementation protected static boolean SetIntersection(long h, RoadHandle h_, int i, long p, Intersection p_) {
        Road r = road(h); Pi pi = obj(p);
        if (r == null || pi == null || !in(r.pis, i)) return false;
        r.pis.set(i, pi.copy()); dirty(r); return true;
    }
    @Implementation protected static boolean GetIntersection(long h, RoadHandle h_, int i, long p, Intersection p_) {
        Road r = road(h); Pi pi = obj(p);
        if (r == null || pi == null || !in(r.pis, i)) return false;
        Pi s = r.pis.get(i); pi.name = s.name; pi.north = s.north; pi.east = s.east; pi.radius = s.radius; pi.startRadius = s.startRadius;
        pi.endRadius = s.endRadius; pi.length1 = s.length1; pi.length2 = s.length2; return true;
    }
    @Implementation protected static boolean DeleteIntersection(long h, RoadHandle h_, int i) { Road r = road(h); if (r == null || !in(r.pis, i)) return false; r.pis.remove(i); dirty(r); return true; }
    @Implementation protected static int GetIntersectionCount(long h, RoadHandle h_) { Road r = road(h); return r == null ? 0 : r.pis.size(); }

    // ---- elements ----
    /** An element given by its coordinates only (no type) is a point. */
    static El asPoint(El e) { if (e.type == T_NONE) e.type = T_POINT; return e; }
    @Implementation protected static boolean AddElement(long h, RoadHandle h_, long p, Element p_, int index) {
        Road r = road(h); El e = obj(p);
        if (r == null || e == null) return false;
        r.elements.add(insertAt(r.elements, index), asPoint(e.copy())); dirty(r); design(r); return true;
    }
    @Implementation protected static boolean SetElement(long h, RoadHandle h_, int i, long p, Element p_) {
        Road r = road(h); El e = obj(p);
        if (r == null || e == null || !in(r.elements, i)) return false;
        r.elements.set(i, asPoint(e.copy())); dirty(r); design(r); return true;
    }
    @Implementation protected static boolean GetElement(long h, RoadHandle h_, int i, long p, Element p_) {
        Road r = road(h); El e = obj(p);
        if (r == null || e == null || !in(r.elements, i)) return false;
        El s = r.elements.get(i); e.type = s.type; e.modified = s.modified; e.north = s.north; e.east = s.east; e.azimuth = s.azimuth; e.azimuth1 = s.azimuth1;
        e.length = s.length; e.startRadius = s.startRadius; e.endRadius = s.endRadius; e.mileage = s.mileage; e.direction = s.direction; return true;
    }
    @Implementation protected static boolean DeleteElement(long h, RoadHandle h_, int i) { Road r = road(h); if (r == null || !in(r.elements, i)) return false; r.elements.remove(i); dirty(r); design(r); return true; }
    @Implementation protected static int GetElementCount(long h, RoadHandle h_) { Road r = road(h); return r == null ? 0 : r.elements.size(); }

    // ---- coordinates ----
    @Implementation protected static boolean AddCoordinate(long h, RoadHandle h_, long p, Coordinate2 p_, int index) {
        Road r = road(h); Co c = obj(p);
        if (r == null || c == null) return false;
        r.coords.add(insertAt(r.coords, index), c.copy()); dirty(r); return true;
    }
    @Implementation protected static boolean SetCoordinate(long h, RoadHandle h_, int i, long p, Coordinate2 p_) {
        Road r = road(h); Co c = obj(p);
        if (r == null || c == null || !in(r.coords, i)) return false;
        r.coords.set(i, c.copy()); dirty(r); return true;
    }
    @Implementation protected static boolean GetCoordinate(long h, RoadHandle h_, int i, long p, Coordinate2 p_) {
        Road r = road(h); Co c = obj(p);
        if (r == null || c == null || !in(r.coords, i)) return false;
        Co s = r.coords.get(i); c.north = s.north; c.east = s.east; c.radius = s.radius; c.type = s.type; c.direction = s.direction; return true;
    }
    @Implementation protected static boolean DeleteCoordinate(long h, RoadHandle h_, int i) { Road r = road(h); if (r == null || !in(r.coords, i)) return false; r.coords.remove(i); dirty(r); return true; }
    @Implementation protected static int GetCoordinateCount(long h, RoadHandle h_) { Road r = road(h); return r == null ? 0 : r.coords.size(); }

    // ---- broken chains ----
    @Implementation protected static boolean AddBrokenChain(long h, RoadHandle h_, long p, BrokenChain p_) {
        Road r = road(h); Bc b = obj(p);
        if (r == null || b == null) return false;
        Bc c = new Bc(); c.before = b.before; c.after = b.after; r.chains.add(c); dirty(r); return true;
    }
    @Implementation protected static boolean SetBrokenChain(long h, RoadHandle h_, int i, long p, BrokenChain p_) {
        Road r = road(h); Bc b = obj(p);
        if (r == null || b == null || !in(r.chains, i)) return false;
        Bc c = new Bc(); c.before = b.before; c.after = b.after; r.chains.set(i, c); dirty(r); return true;
    }
    @Implementation protected static boolean GetBrokenChain(long h, RoadHandle h_, int i, long p, BrokenChain p_) {
        Road r = road(h); Bc b = obj(p);
        if (r == null || b == null || !in(r.chains, i)) return false;
        b.before = r.chains.get(i).before; b.after = r.chains.get(i).after; return true;
    }
    @Implementation protected static boolean DeleteBrokenChain(long h, RoadHandle h_, int i) { Road r = road(h); if (r == null || !in(r.chains, i)) return false; r.chains.remove(i); dirty(r); return true; }
    @Implementation protected static int GetBrokenChainCount(long h, RoadHandle h_) { Road r = road(h); return r == null ? 0 : r.chains.size(); }

    // ---- vertical curves (kept in mileage order; slope is the grade after the PVI, a fraction) ----
    static void sortVcs(Road r) {
        r.vcs.sort(Comparator.comparingDouble(v -> v.mileage));
        for (int i = 0; i < r.vcs.size(); i++) {
            Vc v = r.vcs.get(i);
            if (i + 1 < r.vcs.size()) {
                double dm = r.vcs.get(i + 1).mileage - v.mileage;
                v.slope = dm == 0 ? 0 : (r.vcs.get(i + 1).height - v.height) / dm;
            } else v.slope = 0;
        }
    }
    @Implementation protected static boolean AddVerticalCurve(long h, RoadHandle h_, long p, VerticalCurve p_) {
        Road r = road(h); Vc v = obj(p);
        if (r == null || v == null || v.radius < 0) return false;
        Vc c = new Vc(); c.mileage = v.mileage; c.height = v.height; c.radius = v.radius; c.type = v.type; r.vcs.add(c); sortVcs(r); return true;
    }
    @Implementation protected static boolean SetVerticalCurve(long h, RoadHandle h_, int i, long p, VerticalCurve p_) {
        Road r = road(h); Vc v = obj(p);
        if (r == null || v == null || !in(r.vcs, i) || v.radius < 0) return false;
        Vc c = new Vc(); c.mileage = v.mileage; c.height = v.height; c.radius = v.radius; c.type = v.type; r.vcs.set(i, c); sortVcs(r); return true;
    }
    @Implementation protected static boolean GetVerticalCurve(long h, RoadHandle h_, int i, long p, VerticalCurve p_) {
        Road r = road(h); Vc v = obj(p);
        if (r == null || v == null || !in(r.vcs, i)) return false;
        Vc s = r.vcs.get(i); v.mileage = s.mileage; v.height = s.height; v.radius = s.radius; v.slope = s.slope; v.type = s.type; return true;
    }
    @Implementation protected static boolean DeleteVerticalCurve(long h, RoadHandle h_, int i) { Road r = road(h); if (r == null || !in(r.vcs, i)) return false; r.vcs.remove(i); sortVcs(r); return true; }
    @Implementation protected static int GetVerticalCurveCount(long h, RoadHandle h_) { Road r = road(h); return r == null ? 0 : r.vcs.size(); }

    // ---- standard section ----
    static boolean side(int s) { return s == 0 || s == 1; }
    @Implementation protected static boolean AddStandardSectionPlate(long h, RoadHandle h_, long p, Plate p_, int side, int index) {
        Road r = road(h); Pl pl = obj(p);
        if (r == null || pl == null || !side(side)) return false;
        r.standard[side].add(insertAt(r.standard[side], index), pl.copy()); return true;
    }
    @Implementation protected static boolean SetStandardSectionPlate(long h, RoadHandle h_, int side, int i, long p, Plate p_) {
        Road r = road(h); Pl pl = obj(p);
        if (r == null || pl == null || !side(side) || !in(r.standard[side], i)) return false;
        r.standard[side].set(i, pl.copy()); return true;
    }
    @Implementation protected static boolean GetStandardSectionPlate(long h, RoadHandle h_, int side, int i, long p, Plate p_) {
        Road r = road(h); Pl pl = obj(p);
        if (r == null || pl == null || !side(side) || !in(r.standard[side], i)) return false;
        Pl s = r.standard[side].get(i); pl.name = s.name; pl.type = s.type; pl.width = s.width; pl.slopeRatio = s.slopeRatio; pl.dHeight = s.dHeight; return true;
    }
    @Implementation protected static boolean DeleteStandardSectionPlate(long h, RoadHandle h_, int side, int i) {
        Road r = road(h);
        if (r == null || !side(side) || !in(r.standard[side], i)) return false;
        r.standard[side].remove(i); return true;
    }
    @Implementation protected static int GetStandardSectionPlateCount(long h, RoadHandle h_, int side) { Road r = road(h); return r == null || !side(side) ? 0 : r.standard[side].size(); }
    @Implementation protected static boolean GetStandardSection(long h, RoadHandle h_, int side, long v, VectorPlate v_) {
        Road r = road(h); VecP out = obj(v);
        if (r == null || out == null || !side(side)) return false;
        out.v.clear(); for (Pl p : r.standard[side]) out.v.add(p.copy()); return true;
    }
    /** Here the side is a flag: 1 the right side, 2 the left one. */
    @Implementation protected static boolean GetRoadSide(long h, RoadHandle h_, double m, int side, long v, VectorPlate v_, int index) {
        Road r = road(h); VecP out = obj(v);
        int s = side == 2 ? 0 : side == 1 ? 1 : -1;
        if (r == null || out == null || s < 0) return false;
        out.v.clear(); out.v.addAll(sectionAt(r, s, m)); return true;
    }

    // ---- change sections (superelevation / widening marks) ----
    static List<Mark> marks(Road r, int side, int mark) { return (r == null || !side(side) || (mark != 0 && mark != 1)) ? null : r.marks[side][mark]; }
    static int sortMarks(List<Mark> l, Mark m) { l.sort(Comparator.comparingDouble(k -> k.mileage)); return l.indexOf(m); }
    @Implementation protected static boolean AddChangeSection(long h, RoadHandle h_, double m, int side, int mark, long v, VectorDouble v_, int index) {
        List<Mark> l = marks(road(h), side, mark); VecD d = obj(v);
        if (l == null || d == null) return false;
        Mark k = new Mark(); k.mileage = m; k.values.addAll(d.v); l.add(k); sortMarks(l, k); return true;
    }
    @Implementation protected static boolean SetChangeSection(long h, RoadHandle h_, int side, int mark, int i, double m, long v, VectorDouble v_, int index) {
        List<Mark> l = marks(road(h), side, mark); VecD d = obj(v);
        if (l == null || d == null || !in(l, i)) return false;
        Mark k = new Mark(); k.mileage = m; k.values.addAll(d.v); l.set(i, k); sortMarks(l, k); return true;
    }
    @Implementation protected static boolean GetChangeSection(long h, RoadHandle h_, int side, int mark, int i, double[] m, long v, VectorDouble v_, int[] index) {
        List<Mark> l = marks(road(h), side, mark); VecD d = obj(v);
        if (l == null || d == null || !in(l, i)) return false;
        if (m != null && m.length > 0) m[0] = l.get(i).mileage;
        if (index != null && index.length > 0) index[0] = i;
        d.v.clear(); d.v.addAll(l.get(i).values); return true;
    }
    @Implementation protected static boolean DeleteChangeSection(long h, RoadHandle h_, int side, int mark, int i) { List<Mark> l = marks(road(h), side, mark); if (l == null || !in(l, i)) return false; l.remove(i); return true; }
    @Implementation protected static int GetChangeSectionCount(long h, RoadHandle h_, int side, int mark) { List<Mark> l = marks(road(h), side, mark); return l == null ? 0 : l.size(); }

    // ---- side slopes ----
    static List<SlopeMark> slopes(Road r, int side, int mark) { return (r == null || !side(side) || (mark != 0 && mark != 1)) ? null : r.slopes[side][mark]; }
    @Implementation protected static boolean AddSideSlope(long h, RoadHandle h_, double m, int side, int mark, long p, SideSlope p_, int index) {
        List<SlopeMark> l = slopes(road(h), side, mark); Ss s = obj(p);
        if (l == null || s == null) return false;
        SlopeMark k = new SlopeMark(); k.mileage = m; k.slope = s.copy(); l.add(k); l.sort(Comparator.comparingDouble(x -> x.mileage)); return true;
    }
    @Implementation protected static boolean SetSideSlope(long h, RoadHandle h_, int side, int mark, int i, double m, long p, SideSlope p_, int index) {
        List<SlopeMark> l = slopes(road(h), side, mark); Ss s = obj(p);
        if (l == null || s == null || !in(l, i)) return false;
        SlopeMark k = new SlopeMark(); k.mileage = m; k.slope = s.copy(); l.set(i, k); l.sort(Comparator.comparingDouble(x -> x.mileage)); return true;
    }
    @Implementation protected static boolean GetSideSlope(long h, RoadHandle h_, int side, int mark, int i, double[] m, long p, SideSlope p_, int[] index) {
        List<SlopeMark> l = slopes(road(h), side, mark); Ss s = obj(p);
        if (l == null || s == null || !in(l, i)) return false;
        if (m != null && m.length > 0) m[0] = l.get(i).mileage;
        if (index != null && index.length > 0) index[0] = i;
        Ss src = l.get(i).slope; s.mode = src.mode; s.plates.v.clear(); for (Pl pl : src.plates.v) s.plates.v.add(pl.copy()); return true;
    }
    @Implementation protected static boolean DeleteSideSlope(long h, RoadHandle h_, int side, int mark, int i) { List<SlopeMark> l = slopes(road(h), side, mark); if (l == null || !in(l, i)) return false; l.remove(i); return true; }
    @Implementation protected static int GetSideSlopeCount(long h, RoadHandle h_, int side, int mark) { List<SlopeMark> l = slopes(road(h), side, mark); return l == null ? 0 : l.size(); }

    // ---- results ----
    @Implementation protected static int GetStakeCoordinateCount(long h, RoadHandle h_) { Road r = road(h); return r == null ? 0 : r.stakes.size(); }
    @Implementation protected static boolean GetStakeCoordinate(long h, RoadHandle h_, int i, long p, StakeCoordinate p_) {
        Road r = road(h); Sc c = obj(p);
        if (r == null || c == null || !in(r.stakes, i)) return false;
        copyStake(r.stakes.get(i), c); return true;
    }
    static void copyStake(Sc s, Sc c) { c.name = s.name; c.mark = s.mark; c.north = s.north; c.east = s.east; c.height = s.height; c.mileage = s.mileage; c.azimuth = s.azimuth; }

    @Implementation protected static int GetDrawingPoint(long h, RoadHandle h_, long range, DrawingRange range_, double step, long v, VectorDrawingPoint v_) {
        Road r = road(h); VecDp out = obj(v); Dr dr = obj(range);
        if (out == null || !ready(r)) return ERR_LACK_ROAD;
        out.v.clear();
        double st = step > 0 ? step : 1;
        int n = (int) Math.min(100000, Math.ceil(r.length / st));
        // the road's outline, a closed ring one step wide: the centre line shifted half a step to
        // the left on the way out and half a step to the right on the way back
        List<Dp> back = new ArrayList<>();
        for (int i = 0; i <= n; i++) {
            double[] p = point(r, Math.min(r.length, i * st));
            if (dr != null && (dr.maxN > dr.minN || dr.maxE > dr.minE)
                    && (p[0] < dr.minN || p[0] > dr.maxN || p[1] < dr.minE || p[1] > dr.maxE)) continue;
            for (int side = -1; side <= 1; side += 2) {
                Dp d = new Dp(); d.north = p[0] - side * st / 2 * Math.sin(p[2]); d.east = p[1] + side * st / 2 * Math.cos(p[2]);
                if (side < 0) out.v.add(d); else back.add(0, d);
            }
        }
        out.v.addAll(back);
        return OK;
    }

    @Implementation protected static boolean GetMileageAndOffset(long h, RoadHandle h_, double n, double e, double[] m, double[] offset, int[] index) {
        Road r = road(h);
        if (!ready(r)) return false;
        double[] p = project(r, n, e);
        if (m != null && m.length > 0) m[0] = mileageAt(r, p[0]);
        if (offset != null && offset.length > 0) offset[0] = p[1];
        if (index != null && index.length > 0) index[0] = (int) p[2];
        return true;
    }

    @Implementation protected static boolean GetPositionAndAzimuth(long h, RoadHandle h_, double m, double offset, double angle, double[] n, double[] e, double[] az, int index) {
        Road r = road(h);
        if (!ready(r)) return false;
        double s = distanceAt(r, m);
        if (Double.isNaN(s) || s < -1e-6 || s > r.length + 1e-6) return false;
        double[] p = position(r, m, offset, angle);
        if (n != null && n.length > 0) n[0] = p[0];
        if (e != null && e.length > 0) e[0] = p[1];
        if (az != null && az.length > 0) az[0] = deg(p[2]);
        return true;
    }

    @Implementation protected static boolean GetOffset(long h, RoadHandle h_, double m, double offset, double angle, double distance, double[] n, double[] e, int index) {
        Road r = road(h);
        if (!ready(r)) return false;
        double[] p = position(r, m, offset, angle);
        if (n != null && n.length > 0) n[0] = p[0];
        if (e != null && e.length > 0) e[0] = p[1];
        return true;
    }

    @Implementation protected static boolean GetHeight(long h, RoadHandle h_, double m, double offset, double angle, double[] out, int index) {
        Road r = road(h);
        if (r == null || r.vcs.isEmpty()) return false;
        double perp = angle == 0 ? offset : offset * Math.sin(rad(angle));
        if (out != null && out.length > 0) out[0] = designHeight(r, m, perp, index);
        return true;
    }

    // ---- setting out ----
    /** The design stakes of the road in mileage order, then the inserted stakes as added. */
    static List<Sc> allStakes(SettingOut s) {
        List<Sc> l = new ArrayList<>();
        if (s.road != null) l.addAll(s.road.stakes);
        l.addAll(s.extra);
        return l;
    }
    @Implementation protected static int GetStakeCount(long h, SettingOutHandle h_) { SettingOut s = so(h); return s == null ? 0 : allStakes(s).size(); }
    @Implementation protected static boolean GetStake(long h, SettingOutHandle h_, int i, long p, StakeCoordinate p_) {
        SettingOut s = so(h); Sc c = obj(p);
        if (s == null || c == null) return false;
        List<Sc> l = allStakes(s);
        if (!in(l, i)) return false;
        copyStake(l.get(i), c); return true;
    }
    @Implementation protected static boolean AddStake(long h, SettingOutHandle h_, long p, StakeCoordinate p_, int index) {
        SettingOut s = so(h); Sc c = obj(p);
        if (s == null || c == null) return false;
        s.extra.add(insertAt(s.extra, index), c.copy()); return true;
    }
    @Implementation protected static boolean DeleteStake(long h, SettingOutHandle h_, int i) {
        SettingOut s = so(h);
        if (s == null) return false;
        List<Sc> l = allStakes(s);
        return in(l, i) && s.extra.remove(l.get(i));
    }
    @Implementation protected static long GetMileageLimit(long h, SettingOutHandle h_) { SettingOut s = so(h); return s == null ? 0 : put(s.limit); }
    @Implementation protected static void SetMileageLimit(long h, SettingOutHandle h_, long p, MileageLimit p_) {
        SettingOut s = so(h); Ml m = obj(p);
        if (s != null && m != null) { s.limit = new Ml(); s.limit.min = m.min; s.limit.max = m.max; s.limit.used = m.used; }
    }
    @Implementation protected static void SetTarget(long h, SettingOutHandle h_, int mode, double start, double end, double gap, int index) {
        SettingOut s = so(h);
        if (s == null) return;
        s.targetMode = mode; s.targetStart = start; s.targetEnd = end; s.targetGap = gap; s.targetIndex = index;
    }

    /**
     * Road mode: the target is the centre line square to the point. Section mode: mileage start,
     * offset end. Stake mode: stake number index of the stake list, or with a mileage, offset or
     * angle given (start, end, gap) the point there, named as the listed stake at that point.
     */
    @Implementation protected static int RoadSettingOut(long h, SettingOutHandle h_, double n, double e, double z, long p, SettingOutResult p_) {
        SettingOut s = so(h); Sr res = obj(p);
        if (s == null || res == null || !ready(s.road)) return ERR_LACK_ROAD;
        Road r = s.road;
        double[] pr = project(r, n, e);
        double m = mileageAt(r, pr[0]);
        if (s.limit.used && (m < s.limit.min || m > s.limit.max)) return ERR_OVERSTEP;
        double tn, te, th, tm;
        String name = "";
        if (s.targetMode == 2 && (s.targetStart != 0 || s.targetEnd != 0 || s.targetGap != 0)) {
            tm = s.targetStart;
            // The caller signs the offset negative past 180 degrees, so the angle is taken from 0 to 180.
            double[] t = position(r, tm, s.targetEnd, s.targetGap > 180 ? s.targetGap - 180 : s.targetGap);
            tn = t[0]; te = t[1]; th = designHeight(r, tm, s.targetEnd, 0);
            name = stakeName(tm);
            for (Sc c : allStakes(s)) if (Math.hypot(c.north - tn, c.east - te) < 1e-4) { name = c.name; break; }
        } else if (s.targetMode == 2) {
            List<Sc> l = allStakes(s);
            if (!in(l, s.targetIndex)) return ERR_OVERSTEP;
            Sc c = l.get(s.targetIndex);
            tn = c.north; te = c.east; tm = c.mileage; name = c.name;
            th = r.vcs.isEmpty() ? c.height : designHeight(r, tm, 0, 0);
        } else if (s.targetMode == 1) {
            tm = s.targetStart;
            double[] t = position(r, tm, s.targetEnd, 90);
            tn = t[0]; te = t[1]; th = designHeight(r, tm, s.targetEnd, 0);
            name = stakeName(tm);
        } else {
            tm = m;
            double[] t = position(r, m, 0, 90);
            tn = t[0]; te = t[1]; th = designHeight(r, m, pr[1], 0);
        }
        res.name = name;
        res.mileage = m;
        res.offset = pr[1];
        res.stakeMileage = tm;
        res.mileageDiff = m - tm;
        res.dN = tn - n;
        res.dE = te - e;
        res.designH = th;
        res.dH = th - z;
        res.horizontal = Math.hypot(res.dN, res.dE);
        res.vertical = res.dH;
        res.distance = Math.sqrt(res.horizontal * res.horizontal + res.dH * res.dH);
        res.azimuth = deg(Math.atan2(res.dE, res.dN));
        return SO_OK;
    }

    // ---- files ----
    @Implementation protected static int SaveProject(long h, RoadHandle h_, String path) { return save(road(h), path); }
    @Implementation protected static int SaveExtraStakeToProject(long h, SettingOutHandle h_, String path) { return saveStakes(so(h), path); }
    @Implementation protected static int LoadExtraStake(long h, SettingOutHandle h_, String path) { return openStakes(so(h), path); }
    @Implementation protected static int LoadExtraFile(long h, RoadHandle h_, String path) { Road r = road(h); return r == null ? IO_FAILED : loadExtra(r, path); }
    @Implementation protected static int LoadExtraStakeFromRD(long h, SettingOutHandle h_, String path) {
        SettingOut s = so(h);
        if (s == null) return IO_FAILED;
        Road r = new Road();
        if (loadExtra(r, path) != IO_OK) return IO_FAILED;
        int err = design(r);
        if (err != OK && err != ERR_LACK_VC) return err;
        for (Sc c : r.stakes) s.extra.add(c.copy());
        return IO_OK;
    }
    @Implementation protected static int RoadIO_saveProject(long io, RoadIO io_, long h, RoadHandle h_, String path) { return save(road(h), path); }
    @Implementation protected static int RoadIO_openProject(long io, RoadIO io_, long h, RoadHandle h_, String path) { return open(road(h), path); }
    @Implementation protected static int RoadIO_saveExtraStakeToProject(long io, RoadIO io_, long h, SettingOutHandle h_, String path) { return saveStakes(so(h), path); }
    @Implementation protected static int RoadIO_openExtraStakeFromProject(long io, RoadIO io_, long h, SettingOutHandle h_, String path) { return openStakes(so(h), path); }

    // ---- constants ----
    @Implementation protected static int CHANGESECTION_MARK_HEIGHTEN_get() { return 0; }
    @Implementation protected static int DESIGN_MODE_INTERSECTION_get() { return 0; }
    @Implementation protected static int Element_ELEMENT_TYPE_NONE_get() { return 0; }
    @Implementation protected static int MAKE_STAKE_TYPE_MARK_get() { return 0; }
    @Implementation protected static int ROAD_DESIGN_SUCCEED_get() { return 0; }
    @Implementation protected static int SECTION_DIRECTION_LEFT_get() { return 0; }
    @Implementation protected static int SETTING_OUT_MODE_ROAD_get() { return 0; }
    @Implementation protected static int SIDESLOPE_MARK_FILL_get() { return 0; }
    @Implementation protected static int SideSlope_SIDESLOPE_MODE_MUTATION_get() { return 0; }

    // ---- new / delete ----
    @Implementation protected static long new_BrokenChain() { return put(new Bc()); }
    @Implementation protected static long new_DrawingPoint() { return put(new Dp()); }
    @Implementation protected static long new_DrawingRange() { return put(new Dr()); }
    @Implementation protected static long new_Element() { return put(new El()); }
    @Implementation protected static long new_Intersection() { return put(new Pi()); }
    @Implementation protected static long new_MileageLimit() { return put(new Ml()); }
    @Implementation protected static long new_Plate() { return put(new Pl()); }
    @Implementation protected static long new_RoadHandle() { return put(new Road()); }
    @Implementation protected static long new_RoadIO() { return put(new Io()); }
    @Implementation protected static long new_SettingOutHandle() { return put(new SettingOut()); }
    @Implementation protected static long new_SettingOutResult() { return put(new Sr()); }
    @Implementation protected static long new_SideSlope() { return put(new Ss()); }
    @Implementation protected static long new_StakeCoordinate() { return put(new Sc()); }
    @Implementation protected static long new_VectorDouble__SWIG_0() { return put(new VecD()); }
    @Implementation protected static long new_VectorDrawingPoint__SWIG_0() { return put(new VecDp()); }
    @Implementation protected static long new_VectorPlate__SWIG_0() { return put(new VecP()); }
    @Implementation protected static long new_VerticalCurve() { return put(new Vc()); }
    @Implementation protected static long new_Coordinate() { return put(new Co()); }
    @Implementation protected static void delete_BrokenChain(long p) { del(p); }
    @Implementation protected static void delete_DrawingPoint(long p) { del(p); }
    @Implementation protected static void delete_DrawingRange(long p) { del(p); }
    @Implementation protected static void delete_Element(long p) { del(p); }
    @Implementation protected static void delete_Intersection(long p) { del(p); }
    @Implementation protected static void delete_MileageLimit(long p) { del(p); }
    @Implementation protected static void delete_Plate(long p) { del(p); }
    @Implementation protected static void delete_RoadHandle(long p) { del(p); }
    @Implementation protected static void delete_RoadIO(long p) { del(p); }
    @Implementation protected static void delete_SettingOutHandle(long p) { del(p); }
    @Implementation protected static void delete_SettingOutResult(long p) { del(p); }
    @Implementation protected static void delete_SideSlope(long p) { del(p); }
    @Implementation protected static void delete_StakeCoordinate(long p) { del(p); }
    @Implementation protected static void delete_VectorDouble(long p) { del(p); }
    @Implementation protected static void delete_VectorDrawingPoint(long p) { del(p); }
    @Implementation protected static void delete_VectorPlate(long p) { del(p); }
    @Implementation protected static void delete_VerticalCurve(long p) { del(p); }
    @Implementation protected static void delete_Coordinate(long p) { del(p); }

    // ---- vectors ----
    @Implementation protected static void VectorDouble_add(long p, VectorDouble p_, double v) { VecD d = obj(p); if (d != null) d.v.add(v); }
    @Implementation protected static double VectorDouble_get(long p, VectorDouble p_, int i) { VecD d = obj(p); if (d == null || !in(d.v, i)) throw new IndexOutOfBoundsException("vector index out of range"); return d.v.get(i); }
    @Implementation protected static void VectorDouble_set(long p, VectorDouble p_, int i, double v) { VecD d = obj(p); if (d == null || !in(d.v, i)) throw new IndexOutOfBoundsException("vector index out of range"); d.v.set(i, v); }
    @Implementation protected static long VectorDouble_size(long p, VectorDouble p_) { VecD d = obj(p); return d == null ? 0 : d.v.size(); }
    @Implementation protected static long VectorDrawingPoint_get(long p, VectorDrawingPoint p_, int i) { VecDp d = obj(p); if (d == null || !in(d.v, i)) throw new IndexOutOfBoundsException("vector index out of range"); return put(d.v.get(i)); }
    @Implementation protected static long VectorDrawingPoint_size(long p, VectorDrawingPoint p_) { VecDp d = obj(p); return d == null ? 0 : d.v.size(); }
    @Implementation protected static void VectorPlate_add(long p, VectorPlate p_, long q, Plate q_) { VecP d = obj(p); Pl pl = obj(q); if (d != null && pl != null) d.v.add(pl.copy()); }
    @Implementation protected static long VectorPlate_get(long p, VectorPlate p_, int i) { VecP d = obj(p); if (d == null || !in(d.v, i)) throw new IndexOutOfBoundsException("vector index out of range"); return put(d.v.get(i)); }
    @Implementation protected static long VectorPlate_size(long p, VectorPlate p_) { VecP d = obj(p); return d == null ? 0 : d.v.size(); }
    @Implementation protected static long SideSlope_plateList_get(long p, SideSlope p_) { Ss s = obj(p); return s == null ? 0 : put(s.plates); }
    @Implementation protected static void SideSlope_plateList_set(long p, SideSlope p_, long q, VectorPlate q_) {
        Ss s = obj(p); VecP v = obj(q);
        if (s != null && v != null) { VecP c = new VecP(); for (Pl pl : v.v) c.v.add(pl.copy()); s.plates = c; }
    }
    @Implementation protected static int SideSlope_mode_get(long p, SideSlope p_) { Ss s = obj(p); return s == null ? 0 : s.mode; }
    @Implementation protected static void SideSlope_mode_set(long p, SideSlope p_, int v) { Ss s = obj(p); if (s != null) s.mode = v; }

    // ---- field accessors ----
    @Implementation protected static double BrokenChain_afterMileage_get(long p, BrokenChain p_) { Bc b = obj(p); return b == null ? 0 : b.after; }
    @Implementation protected static void BrokenChain_afterMileage_set(long p, BrokenChain p_, double v) { Bc b = obj(p); if (b != null) b.after = v; }
    @Implementation protected static double BrokenChain_beforMileage_get(long p, BrokenChain p_) { Bc b = obj(p); return b == null ? 0 : b.before; }
    @Implementation protected static void BrokenChain_beforMileage_set(long p, BrokenChain p_, double v) { Bc b = obj(p); if (b != null) b.before = v; }
    @Implementation protected static double DrawingPoint_east_get(long p, DrawingPoint p_) { Dp d = obj(p); return d == null ? 0 : d.east; }
    @Implementation protected static double DrawingPoint_north_get(long p, DrawingPoint p_) { Dp d = obj(p); return d == null ? 0 : d.north; }
    @Implementation protected static void DrawingRange_maxE_set(long p, DrawingRange p_, double v) { Dr d = obj(p); if (d != null) d.maxE = v; }
    @Implementation protected static void DrawingRange_maxN_set(long p, DrawingRange p_, double v) { Dr d = obj(p); if (d != null) d.maxN = v; }
    @Implementation protected static void DrawingRange_minE_set(long p, DrawingRange p_, double v) { Dr d = obj(p); if (d != null) d.minE = v; }
    @Implementation protected static void DrawingRange_minN_set(long p, DrawingRange p_, double v) { Dr d = obj(p); if (d != null) d.minN = v; }
    @Implementation protected static double Element_azimuth_get(long p, Element p_) { El e = obj(p); return e == null ? 0 : e.azimuth; }
    @Implementation protected static void Element_azimuth_set(long p, Element p_, double v) { El e = obj(p); if (e != null) e.azimuth = v; }
    @Implementation protected static double Element_azimuth1_get(long p, Element p_) { El e = obj(p); return e == null ? 0 : e.azimuth1; }
    @Implementation protected static boolean Element_direction_get(long p, Element p_) { El e = obj(p); return e != null && e.direction; }
    @Implementation protected static void Element_direction_set(long p, Element p_, boolean v) { El e = obj(p); if (e != null) e.direction = v; }
    @Implementation protected static double Element_east_get(long p, Element p_) { El e = obj(p); return e == null ? 0 : e.east; }
    @Implementation protected static void Element_east_set(long p, Element p_, double v) { El e = obj(p); if (e != null) e.east = v; }
    @Implementation protected static double Element_endRadius_get(long p, Element p_) { El e = obj(p); return e == null ? 0 : e.endRadius; }
    @Implementation protected static void Element_endRadius_set(long p, Element p_, double v) { El e = obj(p); if (e != null) e.endRadius = v; }
    @Implementation protected static double Element_length_get(long p, Element p_) { El e = obj(p); return e == null ? 0 : e.length; }
    @Implementation protected static void Element_length_set(long p, Element p_, double v) { El e = obj(p); if (e != null) e.length = v; }
    @Implementation protected static double Element_mileage_get(long p, Element p_) { El e = obj(p); return e == null ? 0 : e.mileage; }
    @Implementation protected static double Element_north_get(long p, Element p_) { El e = obj(p); return e == null ? 0 : e.north; }
    @Implementation protected static void Element_north_set(long p, Element p_, double v) { El e = obj(p); if (e != null) e.north = v; }
    @Implementation protected static double Element_startRadius_get(long p, Element p_) { El e = obj(p); return e == null ? 0 : e.startRadius; }
    @Implementation protected static void Element_startRadius_set(long p, Element p_, double v) { El e = obj(p); if (e != null) e.startRadius = v; }
    @Implementation protected static int Element_type_get(long p, Element p_) { El e = obj(p); return e == null ? 0 : e.type; }
    @Implementation protected static void Element_type_set(long p, Element p_, int v) { El e = obj(p); if (e != null) e.type = v; }
    @Implementation protected static int Element_modified_get(long p, Element p_) { El e = obj(p); return e == null ? 0 : e.modified; }
    @Implementation protected static void Element_modified_set(long p, Element p_, int v) { El e = obj(p); if (e != null) e.modified = v; }
    @Implementation protected static double Intersection_east_get(long p, Intersection p_) { Pi e = obj(p); return e == null ? 0 : e.east; }
    @Implementation protected static void Intersection_east_set(long p, Intersection p_, double v) { Pi e = obj(p); if (e != null) e.east = v; }
    @Implementation protected static double Intersection_endRadius_get(long p, Intersection p_) { Pi e = obj(p); return e == null ? 0 : e.endRadius; }
    @Implementation protected static void Intersection_endRadius_set(long p, Intersection p_, double v) { Pi e = obj(p); if (e != null) e.endRadius = v; }
    @Implementation protected static double Intersection_length1_get(long p, Intersection p_) { Pi e = obj(p); return e == null ? 0 : e.length1; }
    @Implementation protected static void Intersection_length1_set(long p, Intersection p_, double v) { Pi e = obj(p); if (e != null) e.length1 = v; }
    @Implementation protected static double Intersection_length2_get(long p, Intersection p_) { Pi e = obj(p); return e == null ? 0 : e.length2; }
    @Implementation protected static void Intersection_length2_set(long p, Intersection p_, double v) { Pi e = obj(p); if (e != null) e.length2 = v; }
    @Implementation protected static String Intersection_name_get(long p, Intersection p_) { Pi e = obj(p); return e == null ? "" : e.name; }
    @Implementation protected static void Intersection_name_set(long p, Intersection p_, String v) { Pi e = obj(p); if (e != null) e.name = v == null ? "" : v; }
    @Implementation protected static double Intersection_north_get(long p, Intersection p_) { Pi e = obj(p); return e == null ? 0 : e.north; }
    @Implementation protected static void Intersection_north_set(long p, Intersection p_, double v) { Pi e = obj(p); if (e != null) e.north = v; }
    @Implementation protected static double Intersection_radius_get(long p, Intersection p_) { Pi e = obj(p); return e == null ? 0 : e.radius; }
    @Implementation protected static void Intersection_radius_set(long p, Intersection p_, double v) { Pi e = obj(p); if (e != null) e.radius = v; }
    @Implementation protected static double Intersection_startRadius_get(long p, Intersection p_) { Pi e = obj(p); return e == null ? 0 : e.startRadius; }
    @Implementation protected static void Intersection_startRadius_set(long p, Intersection p_, double v) { Pi e = obj(p); if (e != null) e.startRadius = v; }
    @Implementation protected static double MileageLimit_max_get(long p, MileageLimit p_) { Ml m = obj(p); return m == null ? 0 : m.max; }
    @Implementation protected static void MileageLimit_max_set(long p, MileageLimit p_, double v) { Ml m = obj(p); if (m != null) m.max = v; }
    @Implementation protected static double MileageLimit_min_get(long p, MileageLimit p_) { Ml m = obj(p); return m == null ? 0 : m.min; }
    @Implementation protected static void MileageLimit_min_set(long p, MileageLimit p_, double v) { Ml m = obj(p); if (m != null) m.min = v; }
    @Implementation protected static boolean MileageLimit_used_get(long p, MileageLimit p_) { Ml m = obj(p); return m != null && m.used; }
    @Implementation protected static void MileageLimit_used_set(long p, MileageLimit p_, boolean v) { Ml m = obj(p); if (m != null) m.used = v; }
    @Implementation protected static double Plate_dHeight_get(long p, Plate p_) { Pl x = obj(p); return x == null ? 0 : x.dHeight; }
    @Implementation protected static void Plate_dHeight_set(long p, Plate p_, double v) { Pl x = obj(p); if (x != null) x.dHeight = v; }
    @Implementation protected static String Plate_name_get(long p, Plate p_) { Pl x = obj(p); return x == null ? "" : x.name; }
    @Implementation protected static void Plate_name_set(long p, Plate p_, String v) { Pl x = obj(p); if (x != null) x.name = v == null ? "" : v; }
    @Implementation protected static double Plate_slopeRatio_get(long p, Plate p_) { Pl x = obj(p); return x == null ? 0 : x.slopeRatio; }
    @Implementation protected static void Plate_slopeRatio_set(long p, Plate p_, double v) { Pl x = obj(p); if (x != null) x.slopeRatio = v; }
    @Implementation protected static String Plate_type_get(long p, Plate p_) { Pl x = obj(p); return x == null ? "" : x.type; }
    @Implementation protected static void Plate_type_set(long p, Plate p_, String v) { Pl x = obj(p); if (x != null) x.type = v == null ? "" : v; }
    @Implementation protected static double Plate_width_get(long p, Plate p_) { Pl x = obj(p); return x == null ? 0 : x.width; }
    @Implementation protected static void Plate_width_set(long p, Plate p_, double v) { Pl x = obj(p); if (x != null) x.width = v; }
    @Implementation protected static double SettingOutResult_azimuth_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? 0 : s.azimuth; }
    @Implementation protected static double SettingOutResult_dE_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? 0 : s.dE; }
    @Implementation protected static double SettingOutResult_dH_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? 0 : s.dH; }
    @Implementation protected static double SettingOutResult_dN_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? 0 : s.dN; }
    @Implementation protected static double SettingOutResult_designH_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? 0 : s.designH; }
    @Implementation protected static double SettingOutResult_distance_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? 0 : s.distance; }
    @Implementation protected static void SettingOutResult_distance_set(long p, SettingOutResult p_, double v) { Sr s = obj(p); if (s != null) s.distance = v; }
    @Implementation protected static double SettingOutResult_horizontal_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? 0 : s.horizontal; }
    @Implementation protected static double SettingOutResult_mileageDiff_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? 0 : s.mileageDiff; }
    @Implementation protected static double SettingOutResult_mileage_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? 0 : s.mileage; }
    @Implementation protected static void SettingOutResult_mileage_set(long p, SettingOutResult p_, double v) { Sr s = obj(p); if (s != null) s.mileage = v; }
    @Implementation protected static String SettingOutResult_name_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? "" : s.name; }
    @Implementation protected static double SettingOutResult_offset_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? 0 : s.offset; }
    @Implementation protected static double SettingOutResult_stakeMileage_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? 0 : s.stakeMileage; }
    @Implementation protected static double SettingOutResult_vertical_get(long p, SettingOutResult p_) { Sr s = obj(p); return s == null ? 0 : s.vertical; }
    @Implementation protected static double StakeCoordinate_azimuth_get(long p, StakeCoordinate p_) { Sc s = obj(p); return s == null ? 0 : s.azimuth; }
    @Implementation protected static void StakeCoordinate_azimuth_set(long p, StakeCoordinate p_, double v) { Sc s = obj(p); if (s != null) s.azimuth = v; }
    @Implementation protected static double StakeCoordinate_east_get(long p, StakeCoordinate p_) { Sc s = obj(p); return s == null ? 0 : s.east; }
    @Implementation protected static void StakeCoordinate_east_set(long p, StakeCoordinate p_, double v) { Sc s = obj(p); if (s != null) s.east = v; }
    @Implementation protected static double StakeCoordinate_height_get(long p, StakeCoordinate p_) { Sc s = obj(p); return s == null ? 0 : s.height; }
    @Implementation protected static void StakeCoordinate_height_set(long p, StakeCoordinate p_, double v) { Sc s = obj(p); if (s != null) s.height = v; }
    @Implementation protected static String StakeCoordinate_mark_get(long p, StakeCoordinate p_) { Sc s = obj(p); return s == null ? "" : s.mark; }
    @Implementation protected static void StakeCoordinate_mark_set(long p, StakeCoordinate p_, String v) { Sc s = obj(p); if (s != null) s.mark = v == null ? "" : v; }
    @Implementation protected static double StakeCoordinate_mileage_get(long p, StakeCoordinate p_) { Sc s = obj(p); return s == null ? 0 : s.mileage; }
    @Implementation protected static void StakeCoordinate_mileage_set(long p, StakeCoordinate p_, double v) { Sc s = obj(p); if (s != null) s.mileage = v; }
    @Implementation protected static String StakeCoordinate_name_get(long p, StakeCoordinate p_) { Sc s = obj(p); return s == null ? "" : s.name; }
    @Implementation protected static void StakeCoordinate_name_set(long p, StakeCoordinate p_, String v) { Sc s = obj(p); if (s != null) s.name = v == null ? "" : v; }
    @Implementation protected static double StakeCoordinate_north_get(long p, StakeCoordinate p_) { Sc s = obj(p); return s == null ? 0 : s.north; }
    @Implementation protected static void StakeCoordinate_north_set(long p, StakeCoordinate p_, double v) { Sc s = obj(p); if (s != null) s.north = v; }
    @Implementation protected static double VerticalCurve_height_get(long p, VerticalCurve p_) { Vc v = obj(p); return v == null ? 0 : v.height; }
    @Implementation protected static void VerticalCurve_height_set(long p, VerticalCurve p_, double x) { Vc v = obj(p); if (v != null) v.height = x; }
    @Implementation protected static double VerticalCurve_mileage_get(long p, VerticalCurve p_) { Vc v = obj(p); return v == null ? 0 : v.mileage; }
    @Implementation protected static void VerticalCurve_mileage_set(long p, VerticalCurve p_, double x) { Vc v = obj(p); if (v != null) v.mileage = x; }
    @Implementation protected static double VerticalCurve_radius_get(long p, VerticalCurve p_) { Vc v = obj(p); return v == null ? 0 : v.radius; }
    @Implementation protected static void VerticalCurve_radius_set(long p, VerticalCurve p_, double x) { Vc v = obj(p); if (v != null) v.radius = x; }
    @Implementation protected static int VerticalCurve_type_get(long p, VerticalCurve p_) { Vc v = obj(p); return v == null ? 0 : v.type; }
    @Implementation protected static void VerticalCurve_type_set(long p, VerticalCurve p_, int x) { Vc v = obj(p); if (v != null) v.type = x; }
    @Implementation protected static double VerticalCurve_slope_get(long p, VerticalCurve p_) { Vc v = obj(p); return v == null ? 0 : v.slope; }
    @Implementation protected static double Coordinate_north_get(long p, Coordinate2 p_) { Co c = obj(p); return c == null ? 0 : c.north; }
    @Implementation protected static void Coordinate_north_set(long p, Coordinate2 p_, double v) { Co c = obj(p); if (c != null) c.north = v; }
    @Implementation protected static double Coordinate_east_get(long p, Coordinate2 p_) { Co c = obj(p); return c == null ? 0 : c.east; }
    @Implementation protected static void Coordinate_east_set(long p, Coordinate2 p_, double v) { Co c = obj(p); if (c != null) c.east = v; }
    @Implementation protected static int Coordinate_type_get(long p, Coordinate2 p_) { Co c = obj(p); return c == null ? 0 : c.type; }
    @Implementation protected static void Coordinate_type_set(long p, Coordinate2 p_, int v) { Co c = obj(p); if (c != null) c.type = v; }
    @Implementation protected static double Coordinate_radius_get(long p, Coordinate2 p_) { Co c = obj(p); return c == null ? 0 : c.radius; }
    @Implementation protected static void Coordinate_radius_set(long p, Coordinate2 p_, double v) { Co c = obj(p); if (c != null) c.radius = v; }
    @Implementation protected static boolean Coordinate_direction_get(long p, Coordinate2 p_) { Co c = obj(p); return c != null && c.direction; }
    @Implementation protected static void Coordinate_direction_set(long p, Coordinate2 p_, boolean v) { Co c = obj(p); if (c != null) c.direction = v; }
}
