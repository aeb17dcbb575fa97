/*
 * Keeps every engine object in one static map keyed by handles counted up from 1, with
 * synchronized put, get and remove, so callers hold longs rather than objects. Struct values build
 * their nested fields from the SUBS table, take their defaults from make, and copy nested structs
 * as well when copied. A conversion goes from source geodetic to XYZ, through the 7-parameter step
 * to target geodetic, then through the projection, and then through the 4-parameter, height-fit,
 * vertical-balance and correction steps; xyhToBlh undoes these steps in reverse order. Parameters
 * are saved as typed "key:type=value" lines, and a load replaces a manager's state only once the
 * whole file has parsed. The calculators solve 7 or 4 parameters and a height surface by least
 * squares, then write the residuals back into each control point.
 */
package com.garnovex.coordtransform;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the native coordinate engine behind southCoordtransformJNI (used by
 * ShadowSouthCoordtransformJNI). Handles index plain Java objects: a native struct is a Struct
 * (named fields), a transformer a Transform. Angles are degrees, the 7-parameter rotations
 * degrees and scales ratios (1 + ppm * 1e-6), as the screens that show them expect.
 * Projections: transverse Mercator (Gauss, UTM; Krueger series), Mercator, Lambert conformal
 * conic (one or two parallels), oblique (double) stereographic, Hotine oblique Mercator.
 */
public class CoordEngine {
  static final Map<Long, Object> HANDLES = new HashMap<>();
  static long next = 1;

  static synchronized long put(Object o) {
    long h = next++;
    HANDLES.put(h, o);
    return h;
  }

  static synchronized Object get(long h) {
    return HANDLES.get(h);
  }

  static synchronized void remove(long h) {
    HANDLES.remove(h);
  }

  /** A native struct: a type name and its fields; nested structs are Struct values. */
  static class Struct {
    final String type;
    final Map<String, Object> f = new LinkedHashMap<>();

    Struct(String type) {
      this.type = type;
      for (String[] sub : SUBS) {
        if (sub[0].equals(type)) {
          f.put(sub[1], make(sub[2]));
        }
      }
    }

    double d(String k) { Object v = f.get(k); return v instanceof Number ? ((Number) v).doubleValue() : 0; }
    int i(String k) { Object v = f.get(k); return v instanceof Number ? ((Number) v).intValue() : 0; }
    boolean b(String k) { Object v = f.get(k); return v instanceof Boolean && (Boolean) v; }
    String s(String k) { Object v = f.get(k); return v instanceof String ? (String) v : ""; }
    Struct sub(String k) { return (Struct) f.get(k); }

    Struct copy() {
      Struct c = new Struct(type);
      copyInto(c);
      return c;
    }

    void copyInto(Struct c) {
      for (Map.Entry<String, Object> e : f.entrySet()) {
        Object v = e.getValue();
        c.f.put(e.getKey(), v instanceof Struct ? ((Struct) v).copy() : v);
      }
    }
  }

  /** Nested struct fields: owner type, field, field type. */
  static final String[][] SUBS = {
      {"CoordinateSystemParameter", "ellipPar", "EllipsoidPar"},
      {"CoordinateSystemParameter", "projPar", "DataProj"},
      {"CoordinateSystemParameter", "sevenPar", "TranParm"},
      {"CoordinateSystemParameter", "fourPar", "TranParm4"},
      {"CoordinateSystemParameter", "correctPar", "CorrectParm"},
      {"CoordinateSystemParameter", "hFitPar", "FitParm"},
      {"CoordinateSystemParameter", "verBalanPar", "VerBalanParm"},
      {"DataProj", "dptm", "DataProjTranMctor"},
      {"DataProj", "dpm", "DataProjMKT"},
      {"DataProj", "dpmt", "DataProjMKTTWO"},
      {"DataProj", "dpmr", "DataProjMKTRSO"},
      {"DataProj", "dpl", "DataProjLambert"},
      {"DataProj", "dpom", "DataProjObliqueMKT"},
  };

  static Struct make(String type) {
    Struct s = new Struct(type);
    if (type.equals("EllipsoidPar")) {
      s.f.put("strName", "WGS84");
      s.f.put("dbA", 6378137.0);
      s.f.put("dbReFlat", 298.257223563);
    } else if (type.equals("TranParm") || type.equals("TranParm4")) {
      s.f.put("dbScl", 1.0);
    } else if (type.startsWith("DataProj") && !type.equals("DataProj")) {
      s.f.put("dbScale", 1.0);
    }
    return s;
  }

  // ---------------------------------------------------------------- ellipsoids

  static final Object[][] ELLIPSOIDS = {
      {"WGS84", 6378137.0, 298.257223563},
      {"Beijing54", 6378245.0, 298.3},
      {"Xian80", 6378140.0, 298.257},
      {"CGCS2000", 6378137.0, 298.257222101},
      {"International 1924", 6378388.0, 297.0},
      {"GRS80", 6378137.0, 298.257222101},
      {"Clarke 1866", 6378206.4, 294.9786982},
      {"Clarke 1880", 6378249.145, 293.465},
      {"Bessel 1841", 6377397.155, 299.1528128},
      {"Airy 1830", 6377563.396, 299.3249646},
      {"Everest 1830", 6377276.345, 300.8017},
      {"Krassovsky 1940", 6378245.0, 298.3},
  };

  static boolean ellipsoidByIndex(int index, Struct out) {
    if (index < 0 || index >= ELLIPSOIDS.length) {
      return false;
    }
    out.f.put("strName", ELLIPSOIDS[index][0]);
    out.f.put("dbA", ELLIPSOIDS[index][1]);
    out.f.put("dbReFlat", ELLIPSOIDS[index][2]);
    return true;
  }

  static double flat(Struct e) {
    double rf = e.d("dbReFlat");
    return rf == 0 ? 0 : 1.0 / rf;
  }

  /** Geodetic (degrees, metres) to earth-centred XYZ. */
  static double[] blhToXyz(Struct e, double b, double l, double h) {
    double a = e.d("dbA"), f = flat(e), e2 = f * (2 - f);
    double B = Math.toRadians(b), L = Math.toRadians(l);
    double n = a / Math.sqrt(1 - e2 * Math.sin(B) * Math.sin(B));
    return new double[] {(n + h) * Math.cos(B) * Math.cos(L), (n + h) * Math.cos(B) * Math.sin(L),
        (n * (1 - e2) + h) * Math.sin(B)};
  }

  static double[] xyzToBlh(Struct e, double x, double y, double z) {
    double a = e.d("dbA"), f = flat(e), e2 = f * (2 - f);
    double p = Math.hypot(x, y);
    double L = Math.atan2(y, x);
    double B = Math.atan2(z, p * (1 - e2));
    double h = 0;
    for (int k = 0; k < 20; k++) {
      double n = a / Math.sqrt(1 - e2 * Math.sin(B) * Math.sin(B));
      h = Math.abs(Math.cos(B)) > 1e-12 ? p / Math.cos(B) - n : Math.abs(z) - n * (1 - e2);
      B = Math.atan2(z, p * (1 - e2 * n / (n + h)));
    }
    return new double[] {Math.toDegrees(B), Math.toDegrees(L), h};
  }

  /** Bursa-Wolf 7-parameter transform of XYZ (rotations degrees, scale a ratio). */
  static double[] helmert(Struct t, double[] p, boolean inverse) {
    double rx = Math.toRadians(t.d("dbRotX")), ry = Math.toRadians(t.d("dbRotY")), rz = Math.toRadians(t.d("dbRotZ"));
    double k = t.d("dbScl");
    double dx = t.d("dbX"), dy = t.d("dbY"), dz = t.d("dbZ");
    if (!inverse) {
      return new double[] {dx + k * (p[0] - rz * p[1] + ry * p[2]), dy + k * (rz * p[0] + p[1] - rx * p[2]),
          dz + k * (-ry * p[0] + rx * p[1] + p[2])};
    }
    double[] q = {(p[0] - dx) / k, (p[1] - dy) / k, (p[2] - dz) / k};
    // inverse of I + R for small rotations, solved exactly
    double[][] m = {{1, -rz, ry}, {rz, 1, -rx}, {-ry, rx, 1}};
    return solve3(m, q);
  }

  static double[] solve3(double[][] m, double[] v) {
    double[][] a = new double[3][4];
    for (int r = 0; r < 3; r++) {
      System.arraycopy(m[r], 0, a[r], 0, 3);
      a[r][3] = v[r];
    }
    return gauss(a, 3);
  }

  /** Gaussian elimination of an n x (n+1) augmented matrix; null if singular. */
  static double[] gauss(double[][] a, int n) {
    for (int c = 0; c < n; c++) {
      int piv = c;
      for (int r = c + 1; r < n; r++) if (Math.abs(a[r][c]) > Math.abs(a[piv][c])) piv = r;
      if (Math.abs(a[piv][c]) < 1e-300) return null;
      double[] tmp = a[c]; a[c] = a[piv]; a[piv] = tmp;
      for (int r = 0; r < n; r++) {
        if (r == c) continue;
        double q = a[r][c] / a[c][c];
        for (int k = c; k <= n; k++) a[r][k] -= q * a[c][k];
      }
    }
    double[] x = new double[n];
    for (int r = 0; r < n; r++) x[r] = a[r][n] / a[r][r];
    return x;
  }

  /** Least squares: rows of (coefficients..., observation); returns the unknowns or null. */
  static double[] leastSquares(List<double[]> rows, int n) {
    double[][] a = new double[n][n + 1];
    for (double[] row : rows) {
      for (int i = 0; i < n; i++) {
        for (int j = 0; j < n; j++) a[i][j] += row[i] * row[j];
        a[i][n] += row[i] * row[n];
      }
    }
    return gauss(a, n);
  }

  // ---------------------------------------------------------------- projections

  static final int GAUSS = 1, MERCATOR = 2, LAMBERT = 3, STEREO = 4, HOTINE = 5, MKT_TWO = 6, STEREO70 = 7, RSO = 8;

  /** A transformer: source/target ellipsoids, projection kind and parameters, corrections. */
  static class Transform {
    int kind;
    Struct proj;
    Struct src = make("EllipsoidPar");
    Struct dst = make("EllipsoidPar");
    Struct seven = make("TranParm");
    Struct four = make("TranParm4");
    Struct fit = make("FitParm");
    Struct verBalance = make("VerBalanParm");
    Struct correct = make("CorrectParm");
    int elvCalcType;
    String parameterFile = "";

    Transform(int kind) {
      this.kind = kind;
    }

    int projectType() {
      switch (kind) {
        case GAUSS: return 1;
        case MERCATOR: return 3;
        case RSO: return 5;
        case MKT_TWO: return 6;
        case STEREO: return 7;
        case LAMBERT: return 9;
        case STEREO70: return 11;
        case HOTINE: return 13;
        default: return 0;
      }
    }
  }

  /** Geodetic on e to plane N, E by the transformer's projection. No projection: B, L as given. */
  static double[] project(Transform t, Struct e, double b, double l) {
    Struct p = t.proj;
    switch (t.kind) {
      case GAUSS:
        return tmForward(e, p.d("dbPrjAlt"), p.d("dbBaseLat"), p.d("dbCentMerd"), p.d("dbScale"), p.d("dbN"), p.d("dbE"), b, l);
      case MERCATOR:
        return mercator(e, p, b, l, true);
      case LAMBERT:
        return lambert(e, p, b, l, true);
      case STEREO:
        return stereo(e, p.d("dbBaseLat"), p.d("dbCentMerd"), p.d("dbScale"), p.d("dbN"), p.d("dbE"), b, l, true);
      case STEREO70:
        return stereo(e, 46, 25, 0.99975, 500000, 500000, b, l, true);
      case RSO:
        return hotine(e, p.d("dbBaseLat"), p.d("dbCentMerd"), p.d("dbAzimuth"), p.d("dbAzimuth"), p.d("dbScale"), p.d("dbN"), p.d("dbE"), b, l, true);
      case HOTINE:
        return hotine(e, p.d("dbCentLat"), p.d("dbCentLng"), p.d("dbAzimuth"), p.d("dbBearing"), p.d("dbScale"), p.d("dbN"), p.d("dbE"), b, l, true);
      case MKT_TWO: {
        double[] c = twoPointCentre(p);
        return hotine(e, p.d("dbBaseLat"), c[1], c[2], c[2], p.d("dbScale"), p.d("dbN"), p.d("dbE"), b, l, true);
      }
      default:
        return new double[] {b, l};
    }
  }

  static double[] unproject(Transform t, Struct e, double n, double east) {
    Struct p = t.proj;
    switch (t.kind) {
      case GAUSS:
        return tmInverse(e, p.d("dbPrjAlt"), p.d("dbBaseLat"), p.d("dbCentMerd"), p.d("dbScale"), p.d("dbN"), p.d("dbE"), n, east);
      case MERCATOR:
        return mercator(e, p, n, east, false);
      case LAMBERT:
        return lambert(e, p, n, east, false);
      case STEREO:
        return stereo(e, p.d("dbBaseLat"), p.d("dbCentMerd"), p.d("dbScale"), p.d("dbN"), p.d("dbE"), n, east, false);
      case STEREO70:
        return stereo(e, 46, 25, 0.99975, 500000, 500000, n, east, false);
      case RSO:
        return hotine(e, p.d("dbBaseLat"), p.d("dbCentMerd"), p.d("dbAzimuth"), p.d("dbAzimuth"), p.d("dbScale"), p.d("dbN"), p.d("dbE"), n, east, false);
      case HOTINE:
        return hotine(e, p.d("dbCentLat"), p.d("dbCentLng"), p.d("dbAzimuth"), p.d("dbBearing"), p.d("dbScale"), p.d("dbN"), p.d("dbE"), n, east, false);
      case MKT_TWO: {
        double[] c = twoPointCentre(p);
        return hotine(e, p.d("dbBaseLat"), c[1], c[2], c[2], p.d("dbScale"), p.d("dbN"), p.d("dbE"), n, east, false);
      }
      default:
        return new double[] {n, east};
    }
  }

  /** Centre longitude and azimuth of the line through the two points of a two-point oblique Mercator. */
  static double[] twoPointCentre(Struct p) {
    double f1 = Math.toRadians(p.d("dbLat1")), f2 = Math.toRadians(p.d("dbLat2"));
    double l1 = Math.toRadians(p.d("dbLon1")), l2 = Math.toRadians(p.d("dbLon2"));
    double az = Math.atan2(Math.sin(l2 - l1) * Math.cos(f2),
        Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(l2 - l1));
    return new double[] {0, Math.toDegrees((l1 + l2) / 2), Math.toDegrees(az)};
  }

  static double[] krueger(double n) {
    double n2 = n * n, n3 = n2 * n, n4 = n3 * n;
    return new double[] {
        n / 2 - 2 * n2 / 3 + 5 * n3 / 16 + 41 * n4 / 180,
        13 * n2 / 48 - 3 * n3 / 5 + 557 * n4 / 1440,
        61 * n3 / 240 - 103 * n4 / 140,
        49561 * n4 / 161280,
        n / 2 - 2 * n2 / 3 + 37 * n3 / 96 - n4 / 360,
        n2 / 48 + n3 / 15 - 437 * n4 / 1440,
        17 * n3 / 480 - 37 * n4 / 840,
        4397 * n4 / 161280};
  }

  /** Transverse Mercator (Gauss-Krueger) forward: returns N, E. */
  static double[] tmForward(Struct e, double alt, double lat0, double lon0, double k0, double n0, double e0, double b, double l) {
    double a = e.d("dbA") + alt, f = flat(e);
    if (k0 == 0) k0 = 1;
    double n = f / (2 - f), ecc = Math.sqrt(f * (2 - f));
    double A = a / (1 + n) * (1 + n * n / 4 + n * n * n * n / 64);
    double[] c = krueger(n);
    double[] xi0 = tmXiEta(ecc, c, Math.toRadians(lat0), 0);
    double[] xe = tmXiEta(ecc, c, Math.toRadians(b), Math.toRadians(l - lon0));
    return new double[] {n0 + k0 * A * (xe[0] - xi0[0]), e0 + k0 * A * xe[1]};
  }

  static double[] tmXiEta(double ecc, double[] c, double phi, double lam) {
    double t = Math.sinh(atanh(Math.sin(phi)) - ecc * atanh(ecc * Math.sin(phi)));
    double xi1 = Math.atan2(t, Math.cos(lam));
    double eta1 = atanh(Math.sin(lam) / Math.sqrt(1 + t * t));
    double xi = xi1, eta = eta1;
    for (int j = 1; j <= 4; j++) {
      xi += c[j - 1] * Math.sin(2 * j * xi1) * Math.cosh(2 * j * eta1);
      eta += c[j - 1] * Math.cos(2 * j * xi1) * Math.sinh(2 * j * eta1);
    }
    return new double[] {xi, eta};
  }

  static double[] tmInverse(Struct e, double alt, double lat0, double lon0, double k0, double n0, double e0, double north, double east) {
    double a = e.d("dbA") + alt, f = flat(e);
    if (k0 == 0) k0 = 1;
    double n = f / (2 - f), ecc = Math.sqrt(f * (2 - f));
    double A = a / (1 + n) * (1 + n * n / 4 + n * n * n * n / 64);
    double[] c = krueger(n);
    double xi0 = tmXiEta(ecc, c, Math.toRadians(lat0), 0)[0];
    double xi = (north - n0) / (k0 * A) + xi0, eta = (east - e0) / (k0 * A);
    double xi1 = xi, eta1 = eta;
    for (int j = 1; j <= 4; j++) {
      xi1 -= c[3 + j] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
      eta1 -= c[3 + j] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
    }
    double chi = Math.asin(Math.sin(xi1) / Math.cosh(eta1));
    double lam = Math.atan2(Math.sinh(eta1), Math.cos(xi1));
    return new double[] {Math.toDegrees(fromConformal(chi, ecc)), lon0 + Math.toDegrees(lam)};
  }

  /** Geodetic latitude from conformal latitude. */
  static double fromConformal(double chi, double ecc) {
    double phi = chi;
    for (int k = 0; k < 30; k++) {
      double es = ecc * Math.sin(phi);
      phi = 2 * Math.atan(Math.tan(Math.PI / 4 + chi / 2) * Math.pow((1 + es) / (1 - es), ecc / 2)) - Math.PI / 2;
    }
    return phi;
  }

  /** Isometric latitude. */
  static double isometric(double phi, double ecc) {
    double es = ecc * Math.sin(phi);
    return Math.log(Math.tan(Math.PI / 4 + phi / 2) * Math.pow((1 - es) / (1 + es), ecc / 2));
  }

  static double fromIsometric(double q, double ecc) {
    double chi = 2 * Math.atan(Math.exp(q)) - Math.PI / 2;
    return fromConformal(chi, ecc);
  }

  static double atanh(double x) {
    return 0.5 * Math.log((1 + x) / (1 - x));
  }

  /** Mercator with standard parallel dbCutLat (0: tangent), origin dbBaseLat/dbCentMerd. */
  static double[] mercator(Struct e, Struct p, double x, double y, boolean forward) {
    double a = e.d("dbA"), f = flat(e), ecc = Math.sqrt(f * (2 - f));
    double s1 = Math.sin(Math.toRadians(p.d("dbCutLat")));
    double k0 = Math.cos(Math.toRadians(p.d("dbCutLat"))) / Math.sqrt(1 - ecc * ecc * s1 * s1);
    double q0 = isometric(Math.toRadians(p.d("dbBaseLat")), ecc);
    if (forward) {
      return new double[] {p.d("dbN") + a * k0 * (isometric(Math.toRadians(x), ecc) - q0),
          p.d("dbE") + a * k0 * Math.toRadians(y - p.d("dbCentMerd"))};
    }
    double q = (x - p.d("dbN")) / (a * k0) + q0;
    return new double[] {Math.toDegrees(fromIsometric(q, ecc)), p.d("dbCentMerd") + Math.toDegrees((y - p.d("dbE")) / (a * k0))};
  }

  /** Lambert conformal conic: two standard parallels, or one (equal parallels) with a scale. */
  static double[] lambert(Struct e, Struct p, double x, double y, boolean forward) {
    double a = e.d("dbA"), f = flat(e), ecc = Math.sqrt(f * (2 - f));
    double p1 = Math.toRadians(p.d("dbStdParallel1")), p2 = Math.toRadians(p.d("dbStdParallel2"));
    double k0 = p.d("dbScale") == 0 ? 1 : p.d("dbScale");
    double m1 = Math.cos(p1) / Math.sqrt(1 - Math.pow(ecc * Math.sin(p1), 2));
    double t1 = Math.exp(-isometric(p1, ecc));
    double n;
    if (Math.abs(p1 - p2) < 1e-12) {
      n = Math.sin(p1);
    } else {
      double m2 = Math.cos(p2) / Math.sqrt(1 - Math.pow(ecc * Math.sin(p2), 2));
      double t2 = Math.exp(-isometric(p2, ecc));
      n = Math.log(m1 / m2) / Math.log(t1 / t2);
      k0 = 1;
    }
    double F = m1 / (n * Math.pow(t1, n));
    double r0 = a * F * k0 * Math.pow(Math.exp(-isometric(Math.toRadians(p.d("dbBaseLat")), ecc)), n);
    double lon0 = p.d("dbCentMerd");
    if (forward) {
      double r = a * F * k0 * Math.pow(Math.exp(-isometric(Math.toRadians(x), ecc)), n);
      double th = n * Math.toRadians(y - lon0);
      return new double[] {p.d("dbN") + r0 - r * Math.cos(th), p.d("dbE") + r * Math.sin(th)};
    }
    double dE = y - p.d("dbE"), dN = r0 - (x - p.d("dbN"));
    double r = Math.signum(n) * Math.hypot(dE, dN);
    double th = Math.atan2(Math.signum(n) * dE, Math.signum(n) * dN);
    double t = Math.pow(r / (a * F * k0), 1 / n);
    return new double[] {Math.toDegrees(fromIsometric(-Math.log(t), ecc)), lon0 + Math.toDegrees(th / n)};
  }

  /** Oblique (double) stereographic through the conformal sphere. */
  static double[] stereo(Struct e, double lat0, double lon0, double k0, double n0, double e0, double x, double y, boolean forward) {
    double a = e.d("dbA"), f = flat(e), e2 = f * (2 - f), ecc = Math.sqrt(e2);
    if (k0 == 0) k0 = 1;
    double f0 = Math.toRadians(lat0);
    double s0 = Math.sin(f0);
    double rho0 = a * (1 - e2) / Math.pow(1 - e2 * s0 * s0, 1.5);
    double nu0 = a / Math.sqrt(1 - e2 * s0 * s0);
    double R = Math.sqrt(rho0 * nu0);
    double nn = Math.sqrt(1 + e2 * Math.pow(Math.cos(f0), 4) / (1 - e2));
    double S1 = (1 + s0) / (1 - s0), S2 = (1 - ecc * s0) / (1 + ecc * s0);
    double w1 = Math.pow(S1 * Math.pow(S2, ecc), nn);
    double sinChi0 = (w1 - 1) / (w1 + 1);
    double c = (nn + s0) * (1 - sinChi0) / ((nn - s0) * (1 + sinChi0));
    double w2 = c * w1;
    double chi0 = Math.asin((w2 - 1) / (w2 + 1));
    double L0 = Math.toRadians(lon0);
    if (forward) {
      double phi = Math.toRadians(x), lam = Math.toRadians(y);
      double sa = (1 + Math.sin(phi)) / (1 - Math.sin(phi)), sb = (1 - ecc * Math.sin(phi)) / (1 + ecc * Math.sin(phi));
      double w = c * Math.pow(sa * Math.pow(sb, ecc), nn);
      double chi = Math.asin((w - 1) / (w + 1));
      double L = nn * (lam - L0) + L0;
      double B = 1 + Math.sin(chi) * Math.sin(chi0) + Math.cos(chi) * Math.cos(chi0) * Math.cos(L - L0);
      return new double[] {n0 + 2 * R * k0 * (Math.sin(chi) * Math.cos(chi0) - Math.cos(chi) * Math.sin(chi0) * Math.cos(L - L0)) / B,
          e0 + 2 * R * k0 * Math.cos(chi) * Math.sin(L - L0) / B};
    }
    double g = 2 * R * k0 * Math.tan(Math.PI / 4 - chi0 / 2);
    double h = 4 * R * k0 * Math.tan(chi0) + g;
    double i = Math.atan((y - e0) / (h + (x - n0)));
    double j = Math.atan((y - e0) / (g - (x - n0))) - i;
    double chi = chi0 + 2 * Math.atan(((x - n0) - (y - e0) * Math.tan(j / 2)) / (2 * R * k0));
    double L = j + 2 * i + L0;
    double lam = (L - L0) / nn + L0;
    double psi = 0.5 * Math.log((1 + Math.sin(chi)) / (c * (1 - Math.sin(chi)))) / nn;
    double phi = 2 * Math.atan(Math.exp(psi)) - Math.PI / 2;
    for (int k = 0; k < 30; k++) {
      double psiI = Math.log(Math.tan(phi / 2 + Math.PI / 4) * Math.pow((1 - ecc * Math.sin(phi)) / (1 + ecc * Math.sin(phi)), ecc / 2));
      phi = phi - (psiI - psi) * Math.cos(phi) * (1 - e2 * Math.sin(phi) * Math.sin(phi)) / (1 - e2);
    }
    return new double[] {Math.toDegrees(phi), Math.toDegrees(lam)};
  }

  /** Hotine oblique Mercator (variant B: false origin at the projection centre). */
  static double[] hotine(Struct e, double latc, double lonc, double azimuth, double rectified, double k0, double n0, double e0, double x, double y, boolean forward) {
    double a = e.d("dbA"), f = flat(e), e2 = f * (2 - f), ecc = Math.sqrt(e2);
    if (k0 == 0) k0 = 1;
    double fc = Math.toRadians(latc), al = Math.toRadians(azimuth), gc = Math.toRadians(rectified);
    double sc = Math.sin(fc);
    double B = Math.sqrt(1 + e2 * Math.pow(Math.cos(fc), 4) / (1 - e2));
    double A = a * B * k0 * Math.sqrt(1 - e2) / (1 - e2 * sc * sc);
    double t0 = Math.tan(Math.PI / 4 - fc / 2) / Math.pow((1 - ecc * sc) / (1 + ecc * sc), ecc / 2);
    double D = B * Math.sqrt(1 - e2) / (Math.cos(fc) * Math.sqrt(1 - e2 * sc * sc));
    double D2 = Math.max(D * D, 1);
    double F = D + Math.sqrt(D2 - 1) * Math.signum(fc == 0 ? 1 : fc);
    double H = F * Math.pow(t0, B);
    double G = (F - 1 / F) / 2;
    double g0 = Math.asin(Math.sin(al) / D);
    double l0 = Math.toRadians(lonc) - Math.asin(G * Math.tan(g0)) / B;
    double uc = (A / B) * Math.atan(Math.sqrt(D2 - 1) / Math.cos(al)) * Math.signum(fc == 0 ? 1 : fc);
    if (fc == 0) uc = 0;
    if (forward) {
      double phi = Math.toRadians(x), lam = Math.toRadians(y);
      double t = Math.tan(Math.PI / 4 - phi / 2) / Math.pow((1 - ecc * Math.sin(phi)) / (1 + ecc * Math.sin(phi)), ecc / 2);
      double Q = H / Math.pow(t, B);
      double S = (Q - 1 / Q) / 2, T = (Q + 1 / Q) / 2;
      double V = Math.sin(B * (lam - l0));
      double U = (-V * Math.cos(g0) + S * Math.sin(g0)) / T;
      double v = A * Math.log((1 - U) / (1 + U)) / (2 * B);
      double u = A * Math.atan2(S * Math.cos(g0) + V * Math.sin(g0), Math.cos(B * (lam - l0))) / B - Math.abs(uc) * Math.signum(fc == 0 ? 1 : fc);
      return new double[] {n0 + u * Math.cos(gc) - v * Math.sin(gc), e0 + v * Math.cos(gc) + u * Math.sin(gc)};
    }
    double v = (y - e0) * Math.cos(gc) - (x - n0) * Math.sin(gc);
    double u = (x - n0) * Math.cos(gc) + (y - e0) * Math.sin(gc) + Math.abs(uc) * Math.signum(fc == 0 ? 1 : fc);
    double Q = Math.exp(-B * v / A);
    double S = (Q - 1 / Q) / 2, T = (Q + 1 / Q) / 2;
    double V = Math.sin(B * u / A);
    double U = (V * Math.cos(g0) + S * Math.sin(g0)) / T;
    double t = Math.pow(H / Math.sqrt((1 + U) / (1 - U)), 1 / B);
    double chi = Math.PI / 2 - 2 * Math.atan(t);
    double phi = fromConformal(chi, ecc);
    double lam = l0 - Math.atan2(S * Math.cos(g0) - V * Math.sin(g0), Math.cos(B * u / A)) / B;
    return new double[] {Math.toDegrees(phi), Math.toDegrees(lam)};
  }

  // ---------------------------------------------------------------- the transform chain

  /** 4-parameter plane transform (rotation degrees, scale ratio) about origin OrgN/OrgE. */
  static double[] four(Struct p, double n, double e, boolean inverse) {
    double r = Math.toRadians(p.d("dbRot")), k = p.d("dbScl");
    double on = p.d("dbOrgN"), oe = p.d("dbOrgE");
    if (!inverse) {
      double dn = n - on, de = e - oe;
      return new double[] {on + p.d("dbN") + k * (Math.cos(r) * dn - Math.sin(r) * de),
          oe + p.d("dbE") + k * (Math.sin(r) * dn + Math.cos(r) * de)};
    }
    double dn = (n - on - p.d("dbN")) / k, de = (e - oe - p.d("dbE")) / k;
    return new double[] {on + Math.cos(r) * dn + Math.sin(r) * de, oe - Math.sin(r) * dn + Math.cos(r) * de};
  }

  /** Height anomaly of the fitted surface at N, E (relative to the fit's origin, in km). */
  static double fit(Struct p, double n, double e) {
    double x = (n - p.d("dbN")) / 1000, y = (e - p.d("dbE")) / 1000;
    return p.d("dbA0") + p.d("dbA1") * x + p.d("dbA2") * y + p.d("dbA3") * x * x + p.d("dbA4") * y * y + p.d("dbA5") * x * y;
  }

  static double verBalance(Struct p, double n, double e) {
    // slopes are kept in parts per million
    return p.d("dbH") + 1e-6 * (p.d("dbNorthSlope") * (n - p.d("dbOrgN")) + p.d("dbEastSlope") * (e - p.d("dbOrgE")));
  }

  /** Source geodetic to target geodetic (through the 7 parameters when valid). */
  static double[] blhToBlh(Transform t, double b, double l, double h) {
    if (t.seven.b("bValid")) {
      double[] p = helmert(t.seven, blhToXyz(t.src, b, l, h), false);
      return xyzToBlh(t.dst, p[0], p[1], p[2]);
    }
    return new double[] {b, l, h};
  }

  static double[] blhToBlhInverse(Transform t, double b, double l, double h) {
    if (t.seven.b("bValid")) {
      double[] p = helmert(t.seven, blhToXyz(t.dst, b, l, h), true);
      return xyzToBlh(t.src, p[0], p[1], p[2]);
    }
    return new double[] {b, l, h};
  }

  /** Full chain: source BLH to local N, E, H (datum, projection, 4 parameters, heights, correction). */
  static double[] blhToXyh(Transform t, double b, double l, double h) {
    double[] g = blhToBlh(t, b, l, h);
    double[] ne = project(t, t.dst, g[0], g[1]);
    double height = g[2];
    if (t.four.b("bValid")) ne = four(t.four, ne[0], ne[1], false);
    if (t.fit.b("bValid")) height -= fit(t.fit, ne[0], ne[1]);
    if (t.verBalance.b("bValid")) height += verBalance(t.verBalance, ne[0], ne[1]);
    if (t.correct.b("bValid")) {
      ne[0] += t.correct.d("dbN");
      ne[1] += t.correct.d("dbE");
      height += t.correct.d("dbH");
    }
    return new double[] {ne[0], ne[1], height};
  }

  static double[] xyhToBlh(Transform t, double n, double e, double h) {
    if (t.correct.b("bValid")) {
      n -= t.correct.d("dbN");
      e -= t.correct.d("dbE");
      h -= t.correct.d("dbH");
    }
    if (t.verBalance.b("bValid")) h -= verBalance(t.verBalance, n, e);
    if (t.fit.b("bValid")) h += fit(t.fit, n, e);
    double[] ne = t.four.b("bValid") ? four(t.four, n, e, true) : new double[] {n, e};
    double[] bl = unproject(t, t.dst, ne[0], ne[1]);
    return blhToBlhInverse(t, bl[0], bl[1], h);
  }

  /** XYZtoxyh_2 from the target ellipsoid's B/L/H: projection without datum or plane steps. */
  static double[] blhToXyh2(Transform t, double b, double l, double h) {
    double[] ne = project(t, t.dst, b, l);
    return new double[] {ne[0], ne[1], h};
  }

  // ---------------------------------------------------------------- coordinate-system files

  /** A coordinate-system manager: its parameters, file encryption state. */
  static class Manager {
    Struct par = make("CoordinateSystemParameter");
    Struct encrypt = make("EncryptParameter");
    boolean encrypted;
    String password = "";
    String productId = "";
    boolean unlocked;
  }

  /**
   * .sys file: text lines "key=value", one per struct field, keys "struct.field" (nested structs
   * as "projPar.dptm.dbN"). An encrypted file carries "encrypt.password" and "encrypt.product";
   * its parameters are readable only after unEncrypt with the password.
   */
  static boolean save(Manager m, String path) {
    try (Writer w = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
      w.write("[CoordinateSystem]\n");
      writeStruct(w, "", m.par);
      if (m.encrypted) {
        w.write("encrypt.password=" + m.password + "\n");
        w.write("encrypt.product=" + m.productId + "\n");
        w.write("encrypt.strLimitDate=" + m.encrypt.s("strLimitDate") + "\n");
      }
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  static void writeStruct(Writer w, String prefix, Struct s) throws IOException {
    for (Map.Entry<String, Object> e : s.f.entrySet()) {
      Object v = e.getValue();
      if (v instanceof Struct) {
        writeStruct(w, prefix + e.getKey() + ".", (Struct) v);
      } else {
        String type = v instanceof Boolean ? "b" : v instanceof Integer ? "i" : v instanceof String ? "s" : "d";
        w.write(prefix + e.getKey() + ":" + type + "=" + v + "\n");
      }
    }
  }

  static boolean load(Manager m, String path) {
    if (path == null || !new File(path).isFile()) {
      return false;
    }
    Struct par = make("CoordinateSystemParameter");
    Manager read = new Manager();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
      String line = in.readLine();
      if (line == null || !line.equals("[CoordinateSystem]")) {
        return false;
      }
      while ((line = in.readLine()) != null) {
        int eq = line.indexOf('=');
        if (eq < 0) continue;
        String key = line.substring(0, eq), value = line.substring(eq + 1);
        if (key.equals("encrypt.password")) { read.encrypted = true; read.password = value; continue; }
        if (key.equals("encrypt.product")) { read.productId = value; continue; }
        if (key.equals("encrypt.strLimitDate")) { read.encrypt.f.put("strLimitDate", value); continue; }
        int colon = key.lastIndexOf(':');
        if (colon < 0) continue;
        String type = key.substring(colon + 1);
        String[] names = key.substring(0, colon).split("\\.");
        Struct s = par;
        for (int k = 0; k < names.length - 1 && s != null; k++) s = s.sub(names[k]);
        if (s == null) continue;
        Object v;
        switch (type) {
          case "b": v = Boolean.parseBoolean(value); break;
          case "i": v = Integer.parseInt(value); break;
          case "s": v = value; break;
          default: v = Double.parseDouble(value); break;
        }
        s.f.put(names[names.length - 1], v);
      }
    } catch (IOException | RuntimeException e) {
      return false;
    }
    m.par = par;
    m.encrypted = read.encrypted;
    m.password = read.password;
    m.productId = read.productId;
    m.encrypt = read.encrypt;
    m.unlocked = !read.encrypted;
    return true;
  }

  // ---------------------------------------------------------------- parameter solving

  /** A 7-parameter / height-fitting calculator over control points. */
  static class Calculator {
    final List<Struct> points = new ArrayList<>();
    Struct system = make("CoordinateSystemParameter");
    Struct config = make("ConvertConfigPar");
    Struct result = make("CoordinateSystemParameter");
  }

  static Transform transformFor(Struct sys) {
    int type = sys.i("nProjType");
    Transform t;
    Struct pp = sys.sub("projPar");
    switch (type) {
      case 1: case 2: t = new Transform(GAUSS); t.proj = pp.sub("dptm"); break;
      case 3: case 4: t = new Transform(MERCATOR); t.proj = pp.sub("dpm"); break;
      case 5: t = new Transform(RSO); t.proj = pp.sub("dpmr"); break;
      case 6: t = new Transform(MKT_TWO); t.proj = pp.sub("dpmt"); break;
      case 7: case 8: t = new Transform(STEREO); t.proj = pp.sub("dptm"); break;
      case 9: case 10: t = new Transform(LAMBERT); t.proj = pp.sub("dpl"); break;
      case 11: case 12: t = new Transform(STEREO70); t.proj = pp.sub("dptm"); break;
      case 13: case 14: t = new Transform(HOTINE); t.proj = pp.sub("dpom"); break;
      default: t = new Transform(0); t.proj = pp.sub("dptm"); break;
    }
    t.dst = sys.sub("ellipPar").copy();
    return t;
  }

  /** Solves 7 parameters (convert type 2) or 4 parameters plus height fitting (other types). */
  static boolean calculate(Calculator c) {
    c.result = c.system.copy();
    Transform t = transformFor(c.system);
    List<Struct> plane = new ArrayList<>(), height = new ArrayList<>();
    for (Struct p : c.points) {
      if (p.b("bUsePlane")) plane.add(p);
      if (p.b("bUseHeight")) height.add(p);
    }
    if (c.config.i("nConvertType") == 2) {
      if (plane.size() < 3) return false;
      List<double[]> rows = new ArrayList<>();
      List<double[][]> pairs = new ArrayList<>();
      for (Struct p : plane) {
        double[] s = blhToXyz(t.src, p.d("dSourceB"), p.d("dSourceL"), p.d("dSourceH"));
        double[] bl = unproject(t, t.dst, p.d("dKnownN"), p.d("dKnownE"));
        double[] d = blhToXyz(t.dst, bl[0], bl[1], p.d("dKnownH"));
        pairs.add(new double[][] {s, d});
        // unknowns dx, dy, dz, rx, ry, rz (radians), k-1 ; linearised Bursa-Wolf
        rows.add(new double[] {1, 0, 0, 0, s[2], -s[1], s[0], d[0] - s[0]});
        rows.add(new double[] {0, 1, 0, -s[2], 0, s[0], s[1], d[1] - s[1]});
        rows.add(new double[] {0, 0, 1, s[1], -s[0], 0, s[2], d[2] - s[2]});
      }
      double[] x = leastSquares(rows, 7);
      if (x == null) return false;
      Struct seven = c.result.sub("sevenPar");
      seven.f.put("dbX", x[0]);
      seven.f.put("dbY", x[1]);
      seven.f.put("dbZ", x[2]);
      seven.f.put("dbRotX", Math.toDegrees(x[3]));
      seven.f.put("dbRotY", Math.toDegrees(x[4]));
      seven.f.put("dbRotZ", Math.toDegrees(x[5]));
      seven.f.put("dbScl", 1 + x[6]);
      seven.f.put("bValid", true);
      c.result.sub("fourPar").f.put("bValid", false);
      c.result.sub("hFitPar").f.put("bValid", false);
      Transform r = transformFor(c.result);
      r.seven = seven;
      for (Struct p : plane) residuals(r, p);
      return true;
    }
    // 4 parameters from the projected source points to the known points
    if (plane.size() < 2) return false;
    List<double[]> src = new ArrayList<>(), dst = new ArrayList<>();
    for (Struct p : plane) {
      src.add(project(t, t.dst, p.d("dSourceB"), p.d("dSourceL")));
      dst.add(new double[] {p.d("dKnownN"), p.d("dKnownE")});
    }
    Struct four = solveFour(src, dst);
    if (four == null) return false;
    c.result.sub("fourPar").f.putAll(four.f);
    c.result.sub("sevenPar").f.put("bValid", false);
    Struct fit = c.result.sub("hFitPar");
    fit.f.put("bValid", false);
    int nihe = c.config.i("nNiheType");
    int terms = nihe == 1 ? 1 : nihe == 2 ? 3 : nihe == 3 ? 6 : 0;
    if (terms > 0 && height.size() >= terms) {
      double n0 = 0, e0 = 0;
      for (Struct p : height) { n0 += p.d("dKnownN") / height.size(); e0 += p.d("dKnownE") / height.size(); }
      List<double[]> rows = new ArrayList<>();
      for (Struct p : height) {
        double x = (p.d("dKnownN") - n0) / 1000, y = (p.d("dKnownE") - e0) / 1000;
        double[] all = {1, x, y, x * x, y * y, x * y};
        double[] row = new double[terms + 1];
        System.arraycopy(all, 0, row, 0, terms);
        row[terms] = p.d("dSourceH") - p.d("dKnownH");
        rows.add(row);
      }
      double[] a = leastSquares(rows, terms);
      if (a == null) return false;
      for (int k = 0; k < 6; k++) fit.f.put("dbA" + k, k < terms ? a[k] : 0.0);
      fit.f.put("dbN", n0);
      fit.f.put("dbE", e0);
      fit.f.put("bValid", true);
    }
    Transform r = transformFor(c.result);
    r.four = c.result.sub("fourPar");
    r.fit = fit;
    for (Struct p : c.points) residuals(r, p);
    return true;
  }

  static void residuals(Transform r, Struct p) {
    double[] g = blhToXyh(r, p.d("dSourceB"), p.d("dSourceL"), p.d("dSourceH"));
    p.f.put("dHrms", Math.hypot(g[0] - p.d("dKnownN"), g[1] - p.d("dKnownE")));
    p.f.put("dVrms", Math.abs(g[2] - p.d("dKnownH")));
  }

  /** Least-squares 4 parameters (origin 0) mapping src N, E onto dst N, E. */
  static Struct solveFour(List<double[]> src, List<double[]> dst) {
    // source points are centred on their mean for a well-conditioned solution
    double mn = 0, me = 0;
    for (double[] p : src) { mn += p[0] / src.size(); me += p[1] / src.size(); }
    List<double[]> rows = new ArrayList<>();
    for (int k = 0; k < src.size(); k++) {
      double n = src.get(k)[0] - mn, e = src.get(k)[1] - me;
      // unknowns pN, pE (image of the mean), a = k cos r, b = k sin r
      rows.add(new double[] {1, 0, n, -e, dst.get(k)[0]});
      rows.add(new double[] {0, 1, e, n, dst.get(k)[1]});
    }
    double[] x = leastSquares(rows, 4);
    if (x == null) return null;
    Struct four = make("TranParm4");
    four.f.put("dbN", x[0] - (x[2] * mn - x[3] * me));
    four.f.put("dbE", x[1] - (x[3] * mn + x[2] * me));
    four.f.put("dbRot", Math.toDegrees(Math.atan2(x[3], x[2])));
    four.f.put("dbScl", Math.hypot(x[2], x[3]));
    four.f.put("dbOrgN", 0.0);
    four.f.put("dbOrgE", 0.0);
    four.f.put("bValid", true);
    return four;
  }

  /** A 4-parameter calculator over plane control points. */
  static class Calculator4 {
    final List<Struct> points = new ArrayList<>();
    Struct result = make("TranParm4");
  }

  static boolean calculate4(Calculator4 c) {
    if (c.points.size() < 2) return false;
    List<double[]> src = new ArrayList<>(), dst = new ArrayList<>();
    for (Struct p : c.points) {
      src.add(new double[] {p.d("dSourceN"), p.d("dSourceE")});
      dst.add(new double[] {p.d("dTargetN"), p.d("dTargetE")});
    }
    Struct four = solveFour(src, dst);
    if (four == null) return false;
    c.result = four;
    for (Struct p : c.points) {
      double[] g = four(four, p.d("dSourceN"), p.d("dSourceE"), false);
      p.f.put("dHrms", Math.hypot(g[0] - p.d("dTargetN"), g[1] - p.d("dTargetE")));
    }
    return true;
  }

  /** Control-point files: one point a line, fields separated by commas. */
  static boolean savePoints(List<Struct> points, String path) {
    try (Writer w = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
      for (Struct p : points) {
        StringBuilder sb = new StringBuilder(p.type);
        for (Map.Entry<String, Object> e : p.f.entrySet()) sb.append(',').append(e.getKey()).append('=').append(e.getValue());
        w.write(sb.append('\n').toString());
      }
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  static boolean loadPoints(List<Struct> points, String path, String type) {
    List<Struct> read = new ArrayList<>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
      for (String line; (line = in.readLine()) != null; ) {
        String[] f = line.split(",");
        if (!f[0].equals(type)) continue;
        Struct p = make(type);
        for (int k = 1; k < f.length; k++) {
          int eq = f[k].indexOf('=');
          String key = f[k].substring(0, eq), v = f[k].substring(eq + 1);
          p.f.put(key, key.startsWith("b") ? (Object) Boolean.parseBoolean(v) : key.startsWith("str") ? v : (Object) Double.parseDouble(v));
        }
        read.add(p);
      }
    } catch (IOException | RuntimeException e) {
      return false;
    }
    points.clear();
    points.addAll(read);
    return true;
  }
}
