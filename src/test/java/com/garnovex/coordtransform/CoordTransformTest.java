/*
 * Checks coordinate transforms end to end. The project opened at start must project latitude,
 * longitude and height to Gauss grid values and back. A GaussCoordTransform carrying seven or four
 * parameters must invert its own forward result. TransformParameterCalculator must recover the
 * seven parameters from control points made by that same forward transform.
 */
package com.garnovex.coordtransform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnovex.config.ProjectManager;
import com.garnovex.egstar.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The current project's projection (reached as the program opens it), and the 7- and 4-parameter
 * transforms and their solvers that coordinate systems and the parameter tools rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordTransformTest {

  /**
   * E is fixed at 500000 for every caller; only the central meridian and the scale vary between
   * tests.
   */
  private static DataProjTransverseMercator tm(double centMerd, double scale) {
    DataProjTransverseMercator par = new DataProjTransverseMercator();
    par.setCentMerd(centMerd);
    par.setScale(scale);
    par.setE(500000);
    return par;
  }

  private static EllipsoidPar cgcs2000() {
    EllipsoidPar e = new EllipsoidPar();
    e.setName("CGCS2000");
    e.setA(6378137.0);
    e.setReFlat(298.257222101);
    return e;
  }

  /**
   * Both ellipsoid sides share one EllipsoidPar instance; a test that needs a different source
   * ellipsoid replaces it afterwards.
   */
  private static GaussCoordTransform gauss(double centMerd, double scale, EllipsoidPar e) {
    GaussCoordTransform t = new GaussCoordTransform();
    t.setProjectionPar(tm(centMerd, scale));
    t.setDestEllipsoidPar(e);
    t.setSourceEllipsoidPar(e);
    return t;
  }

  @Test
  public void currentProjectProjectsBlhToTheSeriesValuesAndBack() {
    // the program opens the "default" project: Beijing54, Gauss-Krueger zone on 114 E
    ProgramStart.mainScreen();
    CCoordTransform t = ProjectManager.getInstance().getCoordTransform();
    double[] n = new double[1], e = new double[1], h = new double[1];
    t.blhToXyh(30, 115, 50, n, e, h);
    // the Krueger series (to n^6) on a = 6378245, 1/f = 298.3
    assertEquals(3320593.452, n[0], 2e-3);
    assertEquals(596490.370, e[0], 2e-3);
    assertEquals(50, h[0], 1e-9);
    double[] b = new double[1], l = new double[1];
    // The easting 423995.736 is below the 500000 of E, and the expected longitude 113.2 lies west
    // of the 114 meridian; the height passes through unchanged.
    t.xyhToBlh(3486750.387, 423995.736, 12, b, l, h);
    assertEquals(31.5, b[0], 1e-8);
    assertEquals(113.2, l[0], 1e-8);
    assertEquals(12, h[0], 1e-9);
  }

  /**
   * Rotations are written in arc seconds divided by 3600, and the scale as 1 plus 3.4 parts per
   * million; the assertions undo both conversions the same way.
   */
  private static TranParameter seven() {
    TranParameter p = new TranParameter();
    p.setX(-112.3);
    p.setY(48.7);
    p.setZ(86.1);
    p.setRotX(1.2 / 3600);
    p.setRotY(-0.8 / 3600);
    p.setRotZ(2.5 / 3600);
    p.setScl(1 + 3.4e-6);
    p.setValid(true);
    return p;
  }

  @Test
  public void sevenParametersRoundTripAndAreRecoveredFromControlPoints() {
    GaussCoordTransform t = gauss(117, 1, cgcs2000());
    // The source ellipsoid becomes a default-constructed EllipsoidPar while the destination keeps
    // CGCS2000. The round trip must still return within 1e-9 degrees and 1e-4 in height.
    t.setSourceEllipsoidPar(new EllipsoidPar());
    t.setSevenPar(seven());
    double[] n = new double[1], e = new double[1], h = new double[1];
    double[] b = new double[1], l = new double[1];
    t.blhToXyh(31.2, 116.4, 35.5, n, e, h);
    t.xyhToBlh(n[0], e[0], h[0], b, l, h);
    assertEquals(31.2, b[0], 1e-9);
    assertEquals(116.4, l[0], 1e-9);
    assertEquals(35.5, h[0], 1e-4);

    CoordinateSystemParameter sys = new CoordinateSystemParameter();
    sys.setProjType(ProjectType.PT_GAUSS);
    sys.setEllipPar(cgcs2000());
    sys.getProjPar().setDptm(tm(117, 1));
    TransformParameterCalculator calc = new TransformParameterCalculator();
    calc.setCoordinateSystem(sys);
    // The four points lie on both sides of the 117 meridian. Each known N, E and H comes from the
    // forward transform above, so the control data fit the seven parameters exactly. The solver
    // should give them back within 0.05 in translation, 0.01 arc second and 0.01 ppm.
    double[][] blh = {{30.1, 115.9, 20}, {31.9, 116.1, 80}, {31.0, 118.2, 40}, {30.3, 117.8, 10}};
    for (double[] p : blh) {
      t.blhToXyh(p[0], p[1], p[2], n, e, h);
      ControlCoordPar c = new ControlCoordPar();
      c.setSourceB(p[0]);
      c.setSourceL(p[1]);
      c.setSourceH(p[2]);
      c.setKnownN(n[0]);
      c.setKnownE(e[0]);
      c.setKnownH(h[0]);
      c.setUsePlane(true);
      c.setUseHeight(true);
      assertTrue(calc.add(c));
    }
    ConvertConfigPar config = new ConvertConfigPar();
    config.setNConvertType(2);
    calc.setConvertConfigPar(config);
    assertTrue(calc.calculateParameter());
    TranParameter found = calc.getCalculateCoordinateSystem().getSevenPar();
    assertTrue(found.isValid());
    assertEquals(-112.3, found.getX(), 0.05);
    assertEquals(48.7, found.getY(), 0.05);
    assertEquals(86.1, found.getZ(), 0.05);
    assertEquals(1.2, found.getRotX() * 3600, 0.01);
    assertEquals(-0.8, found.getRotY() * 3600, 0.01);
    assertEquals(2.5, found.getRotZ() * 3600, 0.01);
    assertEquals(3.4, (found.getScl() - 1) * 1e6, 0.01);
    ControlCoordPar first = new ControlCoordPar();
    assertTrue(calc.getAt(0, first));
    // The control data are exact, so the first point's height residual is expected to be zero.
    assertEquals(0, first.getHrms(), 0.01);
  }

  /** Four parameters (as the tools' calculation gives them, ToolCalculationTest) applied after the projection, and back. */
  @Test
  public void fourParametersAreAppliedAfterTheProjectionAndBack() {
    double dn = 1532.25, de = -847.5, rot = 0.35, k = 0.9999871;
    double r = Math.toRadians(rot);
    TranParm4 found = new TranParm4();
    found.setDbN(dn);
    found.setDbE(de);
    found.setDbRot(rot);
    found.setDbScl(k);
    found.setValid(true);

    GaussCoordTransform t = gauss(117, 1, cgcs2000());
    t.setFourPar(found);
    double[] n = new double[1], e = new double[1], h = new double[1];
    double[] b = new double[1], l = new double[1];
    t.blhToXyh(30, 118, 50, n, e, h);
    // Expected north: rotate the grid values 3320534.436 and 596488.748 by 0.35 degrees, converted
    // to radians, scale the result by k, then add dn.
    assertEquals(dn + k * (Math.cos(r) * 3320534.436 - Math.sin(r) * 596488.748), n[0], 5e-3);
    t.xyhToBlh(n[0], e[0], h[0], b, l, h);
    assertEquals(30, b[0], 1e-9);
    assertEquals(118, l[0], 1e-9);
  }
}
