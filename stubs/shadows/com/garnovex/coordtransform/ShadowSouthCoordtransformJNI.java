/*
 * Under Robolectric, the static native methods of the JNI class are replaced with Java code that
 * keeps its objects in CoordEngine and reaches them through the long handles the generated
 * wrappers pass around. The new_ methods register an engine object and return its handle, and the
 * delete_ methods pass a handle to CoordEngine.remove. The field getters and setters read and
 * write named entries of the handle's Struct through S and its map f. The conversion methods look
 * up the Transform by handle and compute through CoordEngine, either directly or by an operation
 * name routed through chain, which throws IllegalArgumentException on a name it lacks. out then
 * writes the three results into element zero of the caller's three arrays, so each array needs at
 * least one element.
 */
package com.garnovex.coordtransform;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow of the coordinate engine's JNI class (native library southcoordtransformlib):
 * every native entry point works on the plain Java objects of CoordEngine.
 */
@Implements(southCoordtransformJNI.class)
public class ShadowSouthCoordtransformJNI {
  static CoordEngine.Struct S(long handle) {
    return (CoordEngine.Struct) CoordEngine.get(handle);
  }

  static void out(double[] v, double[] a, double[] b, double[] c) {
    a[0] = v[0];
    b[0] = v[1];
    c[0] = v[2];
  }

  /** The XYZ and datum-only operations of CCoordTransform, by native name. */
  static double[] chain(String op, CoordEngine.Transform t, double x, double y, double z) {
    switch (op) {
      case "BLHtoBLH": return CoordEngine.blhToBlh(t, x, y, z);
      case "BLHtoBLH_2": return CoordEngine.blhToBlhInverse(t, x, y, z);
      case "BLHtoXYZ": return CoordEngine.blhToXyz(t.src, x, y, z);
      // the "_2" forms to XYZ give the XYZ that the forward forms read, on the source ellipsoid:
      // B/L/H as XYZtoBLH gives it, plane back through the whole chain (xyhtoBLH)
      case "BLHtoXYZ_2": return CoordEngine.blhToXyz(t.src, x, y, z);
      // "_2" too is the inverse of BLHtoXYZ (source ellipsoid), which the same callers mirror
      case "XYZtoBLH": case "XYZtoBLH_2": return CoordEngine.xyzToBlh(t.src, x, y, z);
      case "XYZtoxyh": {
        double[] g = CoordEngine.xyzToBlh(t.src, x, y, z);
        return CoordEngine.blhToXyh(t, g[0], g[1], g[2]);
      }
      case "XYZtoxyh_2": {
        double[] g = CoordEngine.xyzToBlh(t.dst, x, y, z);
        return CoordEngine.blhToXyh2(t, g[0], g[1], g[2]);
      }
      case "xyhtoXYZ_2": {
        double[] g = CoordEngine.xyhToBlh(t, x, y, z);
        return CoordEngine.blhToXyz(t.src, g[0], g[1], g[2]);
      }
      case "XYZtoXYZ": return t.seven.b("bValid") ? CoordEngine.helmert(t.seven, new double[] {x, y, z}, false) : new double[] {x, y, z};
      case "XYZtoXYZ_2": return t.seven.b("bValid") ? CoordEngine.helmert(t.seven, new double[] {x, y, z}, true) : new double[] {x, y, z};
      default: throw new IllegalArgumentException(op);
    }
  }

  @Implementation
  protected static long CCoordTransformGauss_SWIGUpcast(long arg0) {
    return arg0;
  }

  @Implementation
  protected static void CCoordTransformGauss_SetProjectionPar(long arg0, GaussCoordTransform arg1, long arg2, DataProjTransverseMercator arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).proj = S(arg2).copy();
  }

  @Implementation
  protected static long CCoordTransformLambert_SWIGUpcast(long arg0) {
    return arg0;
  }

  @Implementation
  protected static void CCoordTransformLambert_SetProjectionPar(long arg0, LambertCoordTransform arg1, long arg2, DataProjLambert arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).proj = S(arg2).copy();
  }

  @Implementation
  protected static long CCoordTransformMktRso_SWIGUpcast(long arg0) {
    return arg0;
  }

  @Implementation
  protected static void CCoordTransformMktRso_SetProjectionPar(long arg0, MktRsoCoordTransform arg1, long arg2, DataProjMKTRSO arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).proj = S(arg2).copy();
  }

  @Implementation
  protected static long CCoordTransformMktTang_SWIGUpcast(long arg0) {
    return arg0;
  }

  @Implementation
  protected static void CCoordTransformMktTang_SetProjectionPar(long arg0, MktTangCoordTransform arg1, long arg2, DataProjMKT arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).proj = S(arg2).copy();
  }

  @Implementation
  protected static long CCoordTransformMktTwo_SWIGUpcast(long arg0) {
    return arg0;
  }

  @Implementation
  protected static void CCoordTransformMktTwo_SetProjectionPar(long arg0, MktTwoCoordTransform arg1, long arg2, DataProjMktTwo arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).proj = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransformStereo30_BLHtoxyh(long arg0, Stereo30CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.blhToXyh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransformStereo30_BLHtoxyh_2(long arg0, Stereo30CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.blhToXyh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static long CCoordTransformStereo30_SWIGUpcast(long arg0) {
    return arg0;
  }

  @Implementation
  protected static void CCoordTransformStereo30_xyhtoBLH(long arg0, Stereo30CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.xyhToBlh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransformStereo30_xyhtoBLH_2(long arg0, Stereo30CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.xyhToBlh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransformStereo70_BLHtoxyh(long arg0, Stereo70CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.blhToXyh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransformStereo70_BLHtoxyh_2(long arg0, Stereo70CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.blhToXyh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static long CCoordTransformStereo70_SWIGUpcast(long arg0) {
    return arg0;
  }

  @Implementation
  protected static void CCoordTransformStereo70_xyhtoBLH(long arg0, Stereo70CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.xyhToBlh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransformStereo70_xyhtoBLH_2(long arg0, Stereo70CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.xyhToBlh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static long CCoordTransformStereo_30_70_SWIGUpcast(long arg0) {
    return arg0;
  }

  @Implementation
  protected static void CCoordTransformStereo_30_70_setParameterFilePath(long arg0, Stereo3070CoordTransform arg1, String arg2) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).parameterFile = arg2;
  }

  @Implementation
  protected static long CCoordTransformStereo_SWIGUpcast(long arg0) {
    return arg0;
  }

  @Implementation
  protected static void CCoordTransformStereo_SetProjectionPar(long arg0, StereoCoordTransform arg1, long arg2, DataProjTransverseMercator arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).proj = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_BLHtoBLH(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("BLHtoBLH", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_BLHtoBLH(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("BLHtoBLH", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_BLHtoBLH_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("BLHtoBLH_2", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_BLHtoBLH_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("BLHtoBLH_2", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_BLHtoXYZ(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("BLHtoXYZ", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_BLHtoXYZ(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("BLHtoXYZ", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_BLHtoXYZ_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("BLHtoXYZ_2", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_BLHtoXYZ_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("BLHtoXYZ_2", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_BLHtoxyh(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.blhToXyh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_BLHtoxyh(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.blhToXyh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_BLHtoxyh_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.blhToXyh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_BLHtoxyh_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.blhToXyh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static long CCoordTransform_GetCorrectPar(long arg0, CCoordTransform arg1) {
    return CoordEngine.put(((CoordEngine.Transform) CoordEngine.get(arg0)).correct.copy());
  }

  @Implementation
  protected static long CCoordTransform_GetCorrectPar(long arg0, CoordTransform arg1) {
    return CoordEngine.put(((CoordEngine.Transform) CoordEngine.get(arg0)).correct.copy());
  }

  @Implementation
  protected static long CCoordTransform_GetDestEllipsoidPar(long arg0, CCoordTransform arg1) {
    return CoordEngine.put(((CoordEngine.Transform) CoordEngine.get(arg0)).dst.copy());
  }

  @Implementation
  protected static long CCoordTransform_GetDestEllipsoidPar(long arg0, CoordTransform arg1) {
    return CoordEngine.put(((CoordEngine.Transform) CoordEngine.get(arg0)).dst.copy());
  }

  @Implementation
  protected static boolean CCoordTransform_GetEllipsoidByIndex(long arg0, CCoordTransform arg1, int arg2, long arg3, EllipsoidPar arg4) {
    return CoordEngine.ellipsoidByIndex(arg2, S(arg3));
  }

  @Implementation
  protected static boolean CCoordTransform_GetEllipsoidByIndex(long arg0, CoordTransform arg1, int arg2, long arg3, EllipsoidParams arg4) {
    return CoordEngine.ellipsoidByIndex(arg2, S(arg3));
  }

  @Implementation
  protected static int CCoordTransform_GetProjectType(long arg0, CCoordTransform arg1) {
    return ((CoordEngine.Transform) CoordEngine.get(arg0)).projectType();
  }

  @Implementation
  protected static int CCoordTransform_GetProjectType(long arg0, CoordTransform arg1) {
    return ((CoordEngine.Transform) CoordEngine.get(arg0)).projectType();
  }

  @Implementation
  protected static boolean CCoordTransform_LoadGridFile(long arg0, CCoordTransform arg1, String arg2) {
    return arg2 != null && new java.io.File(arg2).isFile();
  }

  @Implementation
  protected static boolean CCoordTransform_LoadGridFile(long arg0, CoordTransform arg1, String arg2) {
    return arg2 != null && new java.io.File(arg2).isFile();
  }

  @Implementation
  protected static void CCoordTransform_SetCorrectPar(long arg0, CCoordTransform arg1, long arg2, CorrectParm arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).correct = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetCorrectPar(long arg0, CoordTransform arg1, long arg2, CorrectParm arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).correct = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetDestEllipsoidPar__SWIG_1(long arg0, CCoordTransform arg1, long arg2, EllipsoidPar arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).dst = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetDestEllipsoidPar__SWIG_1(long arg0, CoordTransform arg1, long arg2, EllipsoidParams arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).dst = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetElvCalcType(long arg0, CCoordTransform arg1, int arg2) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).elvCalcType = arg2;
  }

  @Implementation
  protected static void CCoordTransform_SetElvCalcType(long arg0, CoordTransform arg1, int arg2) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).elvCalcType = arg2;
  }

  @Implementation
  protected static void CCoordTransform_SetFourPar(long arg0, CCoordTransform arg1, long arg2, TranParm4 arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).four = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetFourPar(long arg0, CoordTransform arg1, long arg2, TranParm4 arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).four = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetHeightFittingPar(long arg0, CCoordTransform arg1, long arg2, HeightFitParameter arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).fit = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetHeightFittingPar(long arg0, CoordTransform arg1, long arg2, HeightFitParameter arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).fit = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetSevenPar(long arg0, CCoordTransform arg1, long arg2, TranParameter arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).seven = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetSevenPar(long arg0, CoordTransform arg1, long arg2, TranParameter arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).seven = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetSouceEllipsoidPar__SWIG_1(long arg0, CCoordTransform arg1, long arg2, EllipsoidPar arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).src = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetSouceEllipsoidPar__SWIG_1(long arg0, CoordTransform arg1, long arg2, EllipsoidParams arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).src = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetVerBalancingPar(long arg0, CCoordTransform arg1, long arg2, VerticalBalanceParm arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).verBalance = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_SetVerBalancingPar(long arg0, CoordTransform arg1, long arg2, VerticalBalanceParm arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).verBalance = S(arg2).copy();
  }

  @Implementation
  protected static void CCoordTransform_XYZtoBLH(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("XYZtoBLH", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_XYZtoBLH(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("XYZtoBLH", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_XYZtoBLH_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("XYZtoBLH_2", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_XYZtoBLH_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("XYZtoBLH_2", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_XYZtoXYZ(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("XYZtoXYZ", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_XYZtoXYZ(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("XYZtoXYZ", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_XYZtoXYZ_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("XYZtoXYZ_2", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_XYZtoXYZ_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("XYZtoXYZ_2", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_XYZtoxyh(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("XYZtoxyh", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_XYZtoxyh(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("XYZtoxyh", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_XYZtoxyh_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("XYZtoxyh_2", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_XYZtoxyh_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("XYZtoxyh_2", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_xyhtoBLH(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.xyhToBlh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_xyhtoBLH(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.xyhToBlh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  // the "_2" forms from plane are the inverse of the whole chain (BLHtoxyh), which their callers mirror
  @Implementation
  protected static void CCoordTransform_xyhtoBLH_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.xyhToBlh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_xyhtoBLH_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(CoordEngine.xyhToBlh(((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_xyhtoXYZ_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("xyhtoXYZ_2", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static void CCoordTransform_xyhtoXYZ_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7) {
    out(chain("xyhtoXYZ_2", ((CoordEngine.Transform) CoordEngine.get(arg0)), arg2, arg3, arg4), arg5, arg6, arg7);
  }

  @Implementation
  protected static long CCoordinateSystemManage_GetCoordinateSystemPar(long arg0, CoordinateSystemManager arg1) {
    CoordEngine.Manager m = ((CoordEngine.Manager) CoordEngine.get(arg0));
    return CoordEngine.put(m.unlocked ? m.par.copy() : CoordEngine.make("CoordinateSystemParameter"));
  }

  @Implementation
  protected static long CCoordinateSystemManage_GetEncryptParameter(long arg0, CoordinateSystemManager arg1) {
    return CoordEngine.put(((CoordEngine.Manager) CoordEngine.get(arg0)).encrypt.copy());
  }

  @Implementation
  protected static boolean CCoordinateSystemManage_LoadformFile(long arg0, CoordinateSystemManager arg1, String arg2) {
    return CoordEngine.load(((CoordEngine.Manager) CoordEngine.get(arg0)), arg2);
  }

  @Implementation
  protected static boolean CCoordinateSystemManage_SaveasFile__SWIG_0(long arg0, CoordinateSystemManager arg1, String arg2) {
    return CoordEngine.save(((CoordEngine.Manager) CoordEngine.get(arg0)), arg2);
  }

  @Implementation
  protected static boolean CCoordinateSystemManage_SetCoordinateSystemPar(long arg0, CoordinateSystemManager arg1, long arg2, CoordinateSystemParameter arg3) {
    ((CoordEngine.Manager) CoordEngine.get(arg0)).par = S(arg2).copy();
    return true;
  }

  @Implementation
  protected static void CCoordinateSystemManage_initManage(long arg0, CoordinateSystemManager arg1) {
    CoordEngine.Manager m = ((CoordEngine.Manager) CoordEngine.get(arg0));
    m.par = CoordEngine.make("CoordinateSystemParameter");
    m.encrypted = false;
    m.unlocked = true;
  }

  @Implementation
  protected static boolean CCoordinateSystemManage_isEncrypt(long arg0, CoordinateSystemManager arg1) {
    return ((CoordEngine.Manager) CoordEngine.get(arg0)).encrypted;
  }

  @Implementation
  protected static boolean CCoordinateSystemManage_isUseable(long arg0, CoordinateSystemManager arg1, String arg2) {
    // An encrypted system is bound to a licence: this stand-in never accepts it.
    return !((CoordEngine.Manager) CoordEngine.get(arg0)).encrypted;
  }

  @Implementation
  protected static boolean CCoordinateSystemManage_unEncrypt(long arg0, CoordinateSystemManager arg1, String arg2) {
    CoordEngine.Manager m = ((CoordEngine.Manager) CoordEngine.get(arg0));
    if (m.encrypted) {
      m.unlocked = m.password.equals(arg2);
    }
    return m.unlocked;
  }

  @Implementation
  protected static boolean CTranParm4ParameterCalculate_Add(long arg0, TranParm4Calculator arg1, long arg2, TranParm4ControlCoordPar arg3) {
    ((CoordEngine.Calculator4) CoordEngine.get(arg0)).points.add(S(arg2).copy());
    return true;
  }

  @Implementation
  protected static boolean CTranParm4ParameterCalculate_CalculateParameter(long arg0, TranParm4Calculator arg1) {
    return CoordEngine.calculate4(((CoordEngine.Calculator4) CoordEngine.get(arg0)));
  }

  @Implementation
  protected static boolean CTranParm4ParameterCalculate_GetAt(long arg0, TranParm4Calculator arg1, int arg2, long arg3, TranParm4ControlCoordPar arg4) {
    java.util.List<CoordEngine.Struct> p = ((CoordEngine.Calculator4) CoordEngine.get(arg0)).points;
    if (arg2 < 0 || arg2 >= p.size()) return false;
    p.get(arg2).copyInto(S(arg3));
    return true;
  }

  @Implementation
  protected static long CTranParm4ParameterCalculate_GetCalculateResult(long arg0, TranParm4Calculator arg1) {
    return CoordEngine.put(((CoordEngine.Calculator4) CoordEngine.get(arg0)).result.copy());
  }

  @Implementation
  protected static int CTranParm4ParameterCalculate_GetSize(long arg0, TranParm4Calculator arg1) {
    return ((CoordEngine.Calculator4) CoordEngine.get(arg0)).points.size();
  }

  @Implementation
  protected static boolean CTranParm4ParameterCalculate_LoadformFile(long arg0, TranParm4Calculator arg1, String arg2) {
    return CoordEngine.loadPoints(((CoordEngine.Calculator4) CoordEngine.get(arg0)).points, arg2, "TranParm4ControlCoordPar");
  }

  @Implementation
  protected static boolean CTranParm4ParameterCalculate_RemaveAt(long arg0, TranParm4Calculator arg1, int arg2) {
    java.util.List<CoordEngine.Struct> p = ((CoordEngine.Calculator4) CoordEngine.get(arg0)).points;
    if (arg2 < 0 || arg2 >= p.size()) return false;
    p.remove(arg2);
    return true;
  }

  @Implementation
  protected static boolean CTranParm4ParameterCalculate_SaveasFile(long arg0, TranParm4Calculator arg1, String arg2) {
    return CoordEngine.savePoints(((CoordEngine.Calculator4) CoordEngine.get(arg0)).points, arg2);
  }

  @Implementation
  protected static boolean CTranParm4ParameterCalculate_SetAt(long arg0, TranParm4Calculator arg1, int arg2, long arg3, TranParm4ControlCoordPar arg4) {
    java.util.List<CoordEngine.Struct> p = ((CoordEngine.Calculator4) CoordEngine.get(arg0)).points;
    if (arg2 < 0 || arg2 >= p.size()) return false;
    p.set(arg2, S(arg3).copy());
    return true;
  }

  @Implementation
  protected static boolean CTransformParameterCalculate_Add(long arg0, TransformParameterCalculator arg1, long arg2, ControlCoordPar arg3) {
    ((CoordEngine.Calculator) CoordEngine.get(arg0)).points.add(S(arg2).copy());
    return true;
  }

  @Implementation
  protected static boolean CTransformParameterCalculate_CalculateParameter(long arg0, TransformParameterCalculator arg1) {
    return CoordEngine.calculate(((CoordEngine.Calculator) CoordEngine.get(arg0)));
  }

  @Implementation
  protected static boolean CTransformParameterCalculate_GetAt(long arg0, TransformParameterCalculator arg1, int arg2, long arg3, ControlCoordPar arg4) {
    java.util.List<CoordEngine.Struct> p = ((CoordEngine.Calculator) CoordEngine.get(arg0)).points;
    if (arg2 < 0 || arg2 >= p.size()) return false;
    p.get(arg2).copyInto(S(arg3));
    return true;
  }

  @Implementation
  protected static long CTransformParameterCalculate_GetCalculateCoordinateSystem(long arg0, TransformParameterCalculator arg1) {
    return CoordEngine.put(((CoordEngine.Calculator) CoordEngine.get(arg0)).result.copy());
  }

  @Implementation
  protected static long CTransformParameterCalculate_GetConvertConfigPar(long arg0, TransformParameterCalculator arg1) {
    return CoordEngine.put(((CoordEngine.Calculator) CoordEngine.get(arg0)).config.copy());
  }

  @Implementation
  protected static int CTransformParameterCalculate_GetSize(long arg0, TransformParameterCalculator arg1) {
    return ((CoordEngine.Calculator) CoordEngine.get(arg0)).points.size();
  }

  @Implementation
  protected static boolean CTransformParameterCalculate_LoadformFile(long arg0, TransformParameterCalculator arg1, String arg2) {
    return CoordEngine.loadPoints(((CoordEngine.Calculator) CoordEngine.get(arg0)).points, arg2, "ControlCoordPar");
  }

  @Implementation
  protected static boolean CTransformParameterCalculate_RemaveAt(long arg0, TransformParameterCalculator arg1, int arg2) {
    java.util.List<CoordEngine.Struct> p = ((CoordEngine.Calculator) CoordEngine.get(arg0)).points;
    if (arg2 < 0 || arg2 >= p.size()) return false;
    p.remove(arg2);
    return true;
  }

  @Implementation
  protected static void CTransformParameterCalculate_RemoveAll(long arg0, TransformParameterCalculator arg1) {
    ((CoordEngine.Calculator) CoordEngine.get(arg0)).points.clear();
  }

  @Implementation
  protected static boolean CTransformParameterCalculate_SaveasFile(long arg0, TransformParameterCalculator arg1, String arg2) {
    return CoordEngine.savePoints(((CoordEngine.Calculator) CoordEngine.get(arg0)).points, arg2);
  }

  @Implementation
  protected static boolean CTransformParameterCalculate_SetAt(long arg0, TransformParameterCalculator arg1, int arg2, long arg3, ControlCoordPar arg4) {
    java.util.List<CoordEngine.Struct> p = ((CoordEngine.Calculator) CoordEngine.get(arg0)).points;
    if (arg2 < 0 || arg2 >= p.size()) return false;
    p.set(arg2, S(arg3).copy());
    return true;
  }

  @Implementation
  protected static void CTransformParameterCalculate_SetConvertConfigPar(long arg0, TransformParameterCalculator arg1, long arg2, ConvertConfigPar arg3) {
    ((CoordEngine.Calculator) CoordEngine.get(arg0)).config = S(arg2).copy();
  }

  @Implementation
  protected static void CTransformParameterCalculate_SetCoordinateSystem(long arg0, TransformParameterCalculator arg1, long arg2, CoordinateSystemParameter arg3) {
    ((CoordEngine.Calculator) CoordEngine.get(arg0)).system = S(arg2).copy();
  }

  @Implementation
  protected static boolean ControlCoordPar_bUseHeight_get(long arg0, ControlCoordPar arg1) {
    return S(arg0).b("bUseHeight");
  }

  @Implementation
  protected static void ControlCoordPar_bUseHeight_set(long arg0, ControlCoordPar arg1, boolean arg2) {
    S(arg0).f.put("bUseHeight", arg2);
  }

  @Implementation
  protected static boolean ControlCoordPar_bUsePlane_get(long arg0, ControlCoordPar arg1) {
    return S(arg0).b("bUsePlane");
  }

  @Implementation
  protected static void ControlCoordPar_bUsePlane_set(long arg0, ControlCoordPar arg1, boolean arg2) {
    S(arg0).f.put("bUsePlane", arg2);
  }

  @Implementation
  protected static double ControlCoordPar_dHrms_get(long arg0, ControlCoordPar arg1) {
    return S(arg0).d("dHrms");
  }

  @Implementation
  protected static void ControlCoordPar_dHrms_set(long arg0, ControlCoordPar arg1, double arg2) {
    S(arg0).f.put("dHrms", arg2);
  }

  @Implementation
  protected static double ControlCoordPar_dKnownE_get(long arg0, ControlCoordPar arg1) {
    return S(arg0).d("dKnownE");
  }

  @Implementation
  protected static void ControlCoordPar_dKnownE_set(long arg0, ControlCoordPar arg1, double arg2) {
    S(arg0).f.put("dKnownE", arg2);
  }

  @Implementation
  protected static double ControlCoordPar_dKnownH_get(long arg0, ControlCoordPar arg1) {
    return S(arg0).d("dKnownH");
  }

  @Implementation
  protected static void ControlCoordPar_dKnownH_set(long arg0, ControlCoordPar arg1, double arg2) {
    S(arg0).f.put("dKnownH", arg2);
  }

  @Implementation
  protected static double ControlCoordPar_dKnownN_get(long arg0, ControlCoordPar arg1) {
    return S(arg0).d("dKnownN");
  }

  @Implementation
  protected static void ControlCoordPar_dKnownN_set(long arg0, ControlCoordPar arg1, double arg2) {
    S(arg0).f.put("dKnownN", arg2);
  }

  @Implementation
  protected static double ControlCoordPar_dSourceB_get(long arg0, ControlCoordPar arg1) {
    return S(arg0).d("dSourceB");
  }

  @Implementation
  protected static void ControlCoordPar_dSourceB_set(long arg0, ControlCoordPar arg1, double arg2) {
    S(arg0).f.put("dSourceB", arg2);
  }

  @Implementation
  protected static double ControlCoordPar_dSourceH_get(long arg0, ControlCoordPar arg1) {
    return S(arg0).d("dSourceH");
  }

  @Implementation
  protected static void ControlCoordPar_dSourceH_set(long arg0, ControlCoordPar arg1, double arg2) {
    S(arg0).f.put("dSourceH", arg2);
  }

  @Implementation
  protected static double ControlCoordPar_dSourceL_get(long arg0, ControlCoordPar arg1) {
    return S(arg0).d("dSourceL");
  }

  @Implementation
  protected static void ControlCoordPar_dSourceL_set(long arg0, ControlCoordPar arg1, double arg2) {
    S(arg0).f.put("dSourceL", arg2);
  }

  @Implementation
  protected static double ControlCoordPar_dVrms_get(long arg0, ControlCoordPar arg1) {
    return S(arg0).d("dVrms");
  }

  @Implementation
  protected static void ControlCoordPar_dVrms_set(long arg0, ControlCoordPar arg1, double arg2) {
    S(arg0).f.put("dVrms", arg2);
  }

  @Implementation
  protected static String ControlCoordPar_strName_get(long arg0, ControlCoordPar arg1) {
    return S(arg0).s("strName");
  }

  @Implementation
  protected static void ControlCoordPar_strName_set(long arg0, ControlCoordPar arg1, String arg2) {
    S(arg0).f.put("strName", arg2);
  }

  @Implementation
  protected static boolean ConvertConfigPar_bUseAssign_get(long arg0, ConvertConfigPar arg1) {
    return S(arg0).b("bUseAssign");
  }

  @Implementation
  protected static void ConvertConfigPar_bUseAssign_set(long arg0, ConvertConfigPar arg1, boolean arg2) {
    S(arg0).f.put("bUseAssign", arg2);
  }

  @Implementation
  protected static double ConvertConfigPar_dLimitH_get(long arg0, ConvertConfigPar arg1) {
    return S(arg0).d("dLimitH");
  }

  @Implementation
  protected static void ConvertConfigPar_dLimitH_set(long arg0, ConvertConfigPar arg1, double arg2) {
    S(arg0).f.put("dLimitH", arg2);
  }

  @Implementation
  protected static double ConvertConfigPar_dLimitV_get(long arg0, ConvertConfigPar arg1) {
    return S(arg0).d("dLimitV");
  }

  @Implementation
  protected static void ConvertConfigPar_dLimitV_set(long arg0, ConvertConfigPar arg1, double arg2) {
    S(arg0).f.put("dLimitV", arg2);
  }

  @Implementation
  protected static void ConvertConfigPar_nAssigeType_set(long arg0, ConvertConfigPar arg1, int arg2) {
    S(arg0).f.put("nAssigeType", arg2);
  }

  @Implementation
  protected static int ConvertConfigPar_nConvertType_get(long arg0, ConvertConfigPar arg1) {
    return S(arg0).i("nConvertType");
  }

  @Implementation
  protected static void ConvertConfigPar_nConvertType_set(long arg0, ConvertConfigPar arg1, int arg2) {
    S(arg0).f.put("nConvertType", arg2);
  }

  @Implementation
  protected static int ConvertConfigPar_nNiheType_get(long arg0, ConvertConfigPar arg1) {
    return S(arg0).i("nNiheType");
  }

  @Implementation
  protected static void ConvertConfigPar_nNiheType_set(long arg0, ConvertConfigPar arg1, int arg2) {
    S(arg0).f.put("nNiheType", arg2);
  }

  @Implementation
  protected static long CoordTransformObliMKT_SWIGUpcast(long arg0) {
    return arg0;
  }

  @Implementation
  protected static void CoordTransformObliMKT_SetProjectionPar(long arg0, CoordTransformObliMKT arg1, long arg2, DataProjObliqueMkt arg3) {
    ((CoordEngine.Transform) CoordEngine.get(arg0)).proj = S(arg2).copy();
  }

  @Implementation
  protected static long CoordinateSystemParameter_correctPar_get(long arg0, CoordinateSystemParameter arg1) {
    return CoordEngine.put(S(arg0).sub("correctPar"));
  }

  @Implementation
  protected static void CoordinateSystemParameter_correctPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, CorrectParm arg3) {
    S(arg2).copyInto(S(arg0).sub("correctPar"));
  }

  @Implementation
  protected static long CoordinateSystemParameter_ellipPar_get(long arg0, CoordinateSystemParameter arg1) {
    return CoordEngine.put(S(arg0).sub("ellipPar"));
  }

  @Implementation
  protected static void CoordinateSystemParameter_ellipPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, EllipsoidPar arg3) {
    S(arg2).copyInto(S(arg0).sub("ellipPar"));
  }

  @Implementation
  protected static int CoordinateSystemParameter_elvCalcType_get(long arg0, CoordinateSystemParameter arg1) {
    return S(arg0).i("elvCalcType");
  }

  @Implementation
  protected static void CoordinateSystemParameter_elvCalcType_set(long arg0, CoordinateSystemParameter arg1, int arg2) {
    S(arg0).f.put("elvCalcType", arg2);
  }

  @Implementation
  protected static long CoordinateSystemParameter_fourPar_get(long arg0, CoordinateSystemParameter arg1) {
    return CoordEngine.put(S(arg0).sub("fourPar"));
  }

  @Implementation
  protected static void CoordinateSystemParameter_fourPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, TranParm4 arg3) {
    S(arg2).copyInto(S(arg0).sub("fourPar"));
  }

  @Implementation
  protected static long CoordinateSystemParameter_hFitPar_get(long arg0, CoordinateSystemParameter arg1) {
    return CoordEngine.put(S(arg0).sub("hFitPar"));
  }

  @Implementation
  protected static void CoordinateSystemParameter_hFitPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, HeightFitParameter arg3) {
    S(arg2).copyInto(S(arg0).sub("hFitPar"));
  }

  @Implementation
  protected static int CoordinateSystemParameter_nProjType_get(long arg0, CoordinateSystemParameter arg1) {
    return S(arg0).i("nProjType");
  }

  @Implementation
  protected static void CoordinateSystemParameter_nProjType_set(long arg0, CoordinateSystemParameter arg1, int arg2) {
    S(arg0).f.put("nProjType", arg2);
  }

  @Implementation
  protected static long CoordinateSystemParameter_projPar_get(long arg0, CoordinateSystemParameter arg1) {
    return CoordEngine.put(S(arg0).sub("projPar"));
  }

  @Implementation
  protected static void CoordinateSystemParameter_projPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, DataProj arg3) {
    S(arg2).copyInto(S(arg0).sub("projPar"));
  }

  @Implementation
  protected static long CoordinateSystemParameter_sevenPar_get(long arg0, CoordinateSystemParameter arg1) {
    return CoordEngine.put(S(arg0).sub("sevenPar"));
  }

  @Implementation
  protected static void CoordinateSystemParameter_sevenPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, TranParameter arg3) {
    S(arg2).copyInto(S(arg0).sub("sevenPar"));
  }

  @Implementation
  protected static String CoordinateSystemParameter_strElvModeFileName_get(long arg0, CoordinateSystemParameter arg1) {
    return S(arg0).s("strElvModeFileName");
  }

  @Implementation
  protected static void CoordinateSystemParameter_strElvModeFileName_set(long arg0, CoordinateSystemParameter arg1, String arg2) {
    S(arg0).f.put("strElvModeFileName", arg2);
  }

  @Implementation
  protected static long CoordinateSystemParameter_verBalanPar_get(long arg0, CoordinateSystemParameter arg1) {
    return CoordEngine.put(S(arg0).sub("verBalanPar"));
  }

  @Implementation
  protected static void CoordinateSystemParameter_verBalanPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, VerticalBalanceParm arg3) {
    S(arg2).copyInto(S(arg0).sub("verBalanPar"));
  }

  @Implementation
  protected static boolean CorrectParm_bValid_get(long arg0, CorrectParm arg1) {
    return S(arg0).b("bValid");
  }

  @Implementation
  protected static void CorrectParm_bValid_set(long arg0, CorrectParm arg1, boolean arg2) {
    S(arg0).f.put("bValid", arg2);
  }

  @Implementation
  protected static double CorrectParm_dbE_get(long arg0, CorrectParm arg1) {
    return S(arg0).d("dbE");
  }

  @Implementation
  protected static void CorrectParm_dbE_set(long arg0, CorrectParm arg1, double arg2) {
    S(arg0).f.put("dbE", arg2);
  }

  @Implementation
  protected static double CorrectParm_dbH_get(long arg0, CorrectParm arg1) {
    return S(arg0).d("dbH");
  }

  @Implementation
  protected static void CorrectParm_dbH_set(long arg0, CorrectParm arg1, double arg2) {
    S(arg0).f.put("dbH", arg2);
  }

  @Implementation
  protected static double CorrectParm_dbN_get(long arg0, CorrectParm arg1) {
    return S(arg0).d("dbN");
  }

  @Implementation
  protected static void CorrectParm_dbN_set(long arg0, CorrectParm arg1, double arg2) {
    S(arg0).f.put("dbN", arg2);
  }

  @Implementation
  protected static double DataProjLambert_dbBaseLat_get(long arg0, DataProjLambert arg1) {
    return S(arg0).d("dbBaseLat");
  }

  @Implementation
  protected static void DataProjLambert_dbBaseLat_set(long arg0, DataProjLambert arg1, double arg2) {
    S(arg0).f.put("dbBaseLat", arg2);
  }

  @Implementation
  protected static double DataProjLambert_dbCentMerd_get(long arg0, DataProjLambert arg1) {
    return S(arg0).d("dbCentMerd");
  }

  @Implementation
  protected static void DataProjLambert_dbCentMerd_set(long arg0, DataProjLambert arg1, double arg2) {
    S(arg0).f.put("dbCentMerd", arg2);
  }

  @Implementation
  protected static double DataProjLambert_dbE_get(long arg0, DataProjLambert arg1) {
    return S(arg0).d("dbE");
  }

  @Implementation
  protected static void DataProjLambert_dbE_set(long arg0, DataProjLambert arg1, double arg2) {
    S(arg0).f.put("dbE", arg2);
  }

  @Implementation
  protected static double DataProjLambert_dbN_get(long arg0, DataProjLambert arg1) {
    return S(arg0).d("dbN");
  }

  @Implementation
  protected static void DataProjLambert_dbN_set(long arg0, DataProjLambert arg1, double arg2) {
    S(arg0).f.put("dbN", arg2);
  }

  @Implementation
  protected static double DataProjLambert_dbScale_get(long arg0, DataProjLambert arg1) {
    return S(arg0).d("dbScale");
  }

  @Implementation
  protected static void DataProjLambert_dbScale_set(long arg0, DataProjLambert arg1, double arg2) {
    S(arg0).f.put("dbScale", arg2);
  }

  @Implementation
  protected static double DataProjLambert_dbStdParallel1_get(long arg0, DataProjLambert arg1) {
    return S(arg0).d("dbStdParallel1");
  }

  @Implementation
  protected static void DataProjLambert_dbStdParallel1_set(long arg0, DataProjLambert arg1, double arg2) {
    S(arg0).f.put("dbStdParallel1", arg2);
  }

  @Implementation
  protected static double DataProjLambert_dbStdParallel2_get(long arg0, DataProjLambert arg1) {
    return S(arg0).d("dbStdParallel2");
  }

  @Implementation
  protected static void DataProjLambert_dbStdParallel2_set(long arg0, DataProjLambert arg1, double arg2) {
    S(arg0).f.put("dbStdParallel2", arg2);
  }

  @Implementation
  protected static double DataProjMKTRSO_dbAzimuth_get(long arg0, DataProjMKTRSO arg1) {
    return S(arg0).d("dbAzimuth");
  }

  @Implementation
  protected static void DataProjMKTRSO_dbAzimuth_set(long arg0, DataProjMKTRSO arg1, double arg2) {
    S(arg0).f.put("dbAzimuth", arg2);
  }

  @Implementation
  protected static double DataProjMKTRSO_dbBaseLat_get(long arg0, DataProjMKTRSO arg1) {
    return S(arg0).d("dbBaseLat");
  }

  @Implementation
  protected static void DataProjMKTRSO_dbBaseLat_set(long arg0, DataProjMKTRSO arg1, double arg2) {
    S(arg0).f.put("dbBaseLat", arg2);
  }

  @Implementation
  protected static double DataProjMKTRSO_dbCentMerd_get(long arg0, DataProjMKTRSO arg1) {
    return S(arg0).d("dbCentMerd");
  }

  @Implementation
  protected static void DataProjMKTRSO_dbCentMerd_set(long arg0, DataProjMKTRSO arg1, double arg2) {
    S(arg0).f.put("dbCentMerd", arg2);
  }

  @Implementation
  protected static double DataProjMKTRSO_dbE_get(long arg0, DataProjMKTRSO arg1) {
    return S(arg0).d("dbE");
  }

  @Implementation
  protected static void DataProjMKTRSO_dbE_set(long arg0, DataProjMKTRSO arg1, double arg2) {
    S(arg0).f.put("dbE", arg2);
  }

  @Implementation
  protected static double DataProjMKTRSO_dbN_get(long arg0, DataProjMKTRSO arg1) {
    return S(arg0).d("dbN");
  }

  @Implementation
  protected static void DataProjMKTRSO_dbN_set(long arg0, DataProjMKTRSO arg1, double arg2) {
    S(arg0).f.put("dbN", arg2);
  }

  @Implementation
  protected static double DataProjMKTRSO_dbScale_get(long arg0, DataProjMKTRSO arg1) {
    return S(arg0).d("dbScale");
  }

  @Implementation
  protected static void DataProjMKTRSO_dbScale_set(long arg0, DataProjMKTRSO arg1, double arg2) {
    S(arg0).f.put("dbScale", arg2);
  }

  @Implementation
  protected static double DataProjMKTTWO_dbBaseLat_get(long arg0, DataProjMktTwo arg1) {
    return S(arg0).d("dbBaseLat");
  }

  @Implementation
  protected static void DataProjMKTTWO_dbBaseLat_set(long arg0, DataProjMktTwo arg1, double arg2) {
    S(arg0).f.put("dbBaseLat", arg2);
  }

  @Implementation
  protected static double DataProjMKTTWO_dbE_get(long arg0, DataProjMktTwo arg1) {
    return S(arg0).d("dbE");
  }

  @Implementation
  protected static void DataProjMKTTWO_dbE_set(long arg0, DataProjMktTwo arg1, double arg2) {
    S(arg0).f.put("dbE", arg2);
  }

  @Implementation
  protected static double DataProjMKTTWO_dbLat1_get(long arg0, DataProjMktTwo arg1) {
    return S(arg0).d("dbLat1");
  }

  @Implementation
  protected static void DataProjMKTTWO_dbLat1_set(long arg0, DataProjMktTwo arg1, double arg2) {
    S(arg0).f.put("dbLat1", arg2);
  }

  @Implementation
  protected static double DataProjMKTTWO_dbLat2_get(long arg0, DataProjMktTwo arg1) {
    return S(arg0).d("dbLat2");
  }

  @Implementation
  protected static void DataProjMKTTWO_dbLat2_set(long arg0, DataProjMktTwo arg1, double arg2) {
    S(arg0).f.put("dbLat2", arg2);
  }

  @Implementation
  protected static double DataProjMKTTWO_dbLon1_get(long arg0, DataProjMktTwo arg1) {
    return S(arg0).d("dbLon1");
  }

  @Implementation
  protected static void DataProjMKTTWO_dbLon1_set(long arg0, DataProjMktTwo arg1, double arg2) {
    S(arg0).f.put("dbLon1", arg2);
  }

  @Implementation
  protected static double DataProjMKTTWO_dbLon2_get(long arg0, DataProjMktTwo arg1) {
    return S(arg0).d("dbLon2");
  }

  @Implementation
  protected static void DataProjMKTTWO_dbLon2_set(long arg0, DataProjMktTwo arg1, double arg2) {
    S(arg0).f.put("dbLon2", arg2);
  }

  @Implementation
  protected static double DataProjMKTTWO_dbN_get(long arg0, DataProjMktTwo arg1) {
    return S(arg0).d("dbN");
  }

  @Implementation
  protected static void DataProjMKTTWO_dbN_set(long arg0, DataProjMktTwo arg1, double arg2) {
    S(arg0).f.put("dbN", arg2);
  }

  @Implementation
  protected static double DataProjMKTTWO_dbScale_get(long arg0, DataProjMktTwo arg1) {
    return S(arg0).d("dbScale");
  }

  @Implementation
  protected static void DataProjMKTTWO_dbScale_set(long arg0, DataProjMktTwo arg1, double arg2) {
    S(arg0).f.put("dbScale", arg2);
  }

  @Implementation
  protected static double DataProjMKT_dbBaseLat_get(long arg0, DataProjMKT arg1) {
    return S(arg0).d("dbBaseLat");
  }

  @Implementation
  protected static void DataProjMKT_dbBaseLat_set(long arg0, DataProjMKT arg1, double arg2) {
    S(arg0).f.put("dbBaseLat", arg2);
  }

  @Implementation
  protected static double DataProjMKT_dbCentMerd_get(long arg0, DataProjMKT arg1) {
    return S(arg0).d("dbCentMerd");
  }

  @Implementation
  protected static void DataProjMKT_dbCentMerd_set(long arg0, DataProjMKT arg1, double arg2) {
    S(arg0).f.put("dbCentMerd", arg2);
  }

  @Implementation
  protected static double DataProjMKT_dbCutLat_get(long arg0, DataProjMKT arg1) {
    return S(arg0).d("dbCutLat");
  }

  @Implementation
  protected static void DataProjMKT_dbCutLat_set(long arg0, DataProjMKT arg1, double arg2) {
    S(arg0).f.put("dbCutLat", arg2);
  }

  @Implementation
  protected static double DataProjMKT_dbE_get(long arg0, DataProjMKT arg1) {
    return S(arg0).d("dbE");
  }

  @Implementation
  protected static void DataProjMKT_dbE_set(long arg0, DataProjMKT arg1, double arg2) {
    S(arg0).f.put("dbE", arg2);
  }

  @Implementation
  protected static double DataProjMKT_dbN_get(long arg0, DataProjMKT arg1) {
    return S(arg0).d("dbN");
  }

  @Implementation
  protected static void DataProjMKT_dbN_set(long arg0, DataProjMKT arg1, double arg2) {
    S(arg0).f.put("dbN", arg2);
  }

  @Implementation
  protected static double DataProjObliqueMKT_dbAzimuth_get(long arg0, DataProjObliqueMkt arg1) {
    return S(arg0).d("dbAzimuth");
  }

  @Implementation
  protected static void DataProjObliqueMKT_dbAzimuth_set(long arg0, DataProjObliqueMkt arg1, double arg2) {
    S(arg0).f.put("dbAzimuth", arg2);
  }

  @Implementation
  protected static double DataProjObliqueMKT_dbBearing_get(long arg0, DataProjObliqueMkt arg1) {
    return S(arg0).d("dbBearing");
  }

  @Implementation
  protected static void DataProjObliqueMKT_dbBearing_set(long arg0, DataProjObliqueMkt arg1, double arg2) {
    S(arg0).f.put("dbBearing", arg2);
  }

  @Implementation
  protected static double DataProjObliqueMKT_dbCentLat_get(long arg0, DataProjObliqueMkt arg1) {
    return S(arg0).d("dbCentLat");
  }

  @Implementation
  protected static void DataProjObliqueMKT_dbCentLat_set(long arg0, DataProjObliqueMkt arg1, double arg2) {
    S(arg0).f.put("dbCentLat", arg2);
  }

  @Implementation
  protected static double DataProjObliqueMKT_dbCentLng_get(long arg0, DataProjObliqueMkt arg1) {
    return S(arg0).d("dbCentLng");
  }

  @Implementation
  protected static void DataProjObliqueMKT_dbCentLng_set(long arg0, DataProjObliqueMkt arg1, double arg2) {
    S(arg0).f.put("dbCentLng", arg2);
  }

  @Implementation
  protected static double DataProjObliqueMKT_dbE_get(long arg0, DataProjObliqueMkt arg1) {
    return S(arg0).d("dbE");
  }

  @Implementation
  protected static void DataProjObliqueMKT_dbE_set(long arg0, DataProjObliqueMkt arg1, double arg2) {
    S(arg0).f.put("dbE", arg2);
  }

  @Implementation
  protected static double DataProjObliqueMKT_dbN_get(long arg0, DataProjObliqueMkt arg1) {
    return S(arg0).d("dbN");
  }

  @Implementation
  protected static void DataProjObliqueMKT_dbN_set(long arg0, DataProjObliqueMkt arg1, double arg2) {
    S(arg0).f.put("dbN", arg2);
  }

  @Implementation
  protected static double DataProjObliqueMKT_dbScale_get(long arg0, DataProjObliqueMkt arg1) {
    return S(arg0).d("dbScale");
  }

  @Implementation
  protected static void DataProjObliqueMKT_dbScale_set(long arg0, DataProjObliqueMkt arg1, double arg2) {
    S(arg0).f.put("dbScale", arg2);
  }

  @Implementation
  protected static double DataProjTranMctor_dbBaseLat_get(long arg0, DataProjTranMercator arg1) {
    return S(arg0).d("dbBaseLat");
  }

  @Implementation
  protected static double DataProjTranMctor_dbBaseLat_get(long arg0, DataProjTransverseMercator arg1) {
    return S(arg0).d("dbBaseLat");
  }

  @Implementation
  protected static void DataProjTranMctor_dbBaseLat_set(long arg0, DataProjTranMercator arg1, double arg2) {
    S(arg0).f.put("dbBaseLat", arg2);
  }

  @Implementation
  protected static void DataProjTranMctor_dbBaseLat_set(long arg0, DataProjTransverseMercator arg1, double arg2) {
    S(arg0).f.put("dbBaseLat", arg2);
  }

  @Implementation
  protected static double DataProjTranMctor_dbCentMerd_get(long arg0, DataProjTranMercator arg1) {
    return S(arg0).d("dbCentMerd");
  }

  @Implementation
  protected static double DataProjTranMctor_dbCentMerd_get(long arg0, DataProjTransverseMercator arg1) {
    return S(arg0).d("dbCentMerd");
  }

  @Implementation
  protected static void DataProjTranMctor_dbCentMerd_set(long arg0, DataProjTranMercator arg1, double arg2) {
    S(arg0).f.put("dbCentMerd", arg2);
  }

  @Implementation
  protected static void DataProjTranMctor_dbCentMerd_set(long arg0, DataProjTransverseMercator arg1, double arg2) {
    S(arg0).f.put("dbCentMerd", arg2);
  }

  @Implementation
  protected static double DataProjTranMctor_dbE_get(long arg0, DataProjTranMercator arg1) {
    return S(arg0).d("dbE");
  }

  @Implementation
  protected static double DataProjTranMctor_dbE_get(long arg0, DataProjTransverseMercator arg1) {
    return S(arg0).d("dbE");
  }

  @Implementation
  protected static void DataProjTranMctor_dbE_set(long arg0, DataProjTranMercator arg1, double arg2) {
    S(arg0).f.put("dbE", arg2);
  }

  @Implementation
  protected static void DataProjTranMctor_dbE_set(long arg0, DataProjTransverseMercator arg1, double arg2) {
    S(arg0).f.put("dbE", arg2);
  }

  @Implementation
  protected static double DataProjTranMctor_dbN_get(long arg0, DataProjTranMercator arg1) {
    return S(arg0).d("dbN");
  }

  @Implementation
  protected static double DataProjTranMctor_dbN_get(long arg0, DataProjTransverseMercator arg1) {
    return S(arg0).d("dbN");
  }

  @Implementation
  protected static void DataProjTranMctor_dbN_set(long arg0, DataProjTranMercator arg1, double arg2) {
    S(arg0).f.put("dbN", arg2);
  }

  @Implementation
  protected static void DataProjTranMctor_dbN_set(long arg0, DataProjTransverseMercator arg1, double arg2) {
    S(arg0).f.put("dbN", arg2);
  }

  @Implementation
  protected static double DataProjTranMctor_dbPrjAlt_get(long arg0, DataProjTranMercator arg1) {
    return S(arg0).d("dbPrjAlt");
  }

  @Implementation
  protected static double DataProjTranMctor_dbPrjAlt_get(long arg0, DataProjTransverseMercator arg1) {
    return S(arg0).d("dbPrjAlt");
  }

  @Implementation
  protected static void DataProjTranMctor_dbPrjAlt_set(long arg0, DataProjTranMercator arg1, double arg2) {
    S(arg0).f.put("dbPrjAlt", arg2);
  }

  @Implementation
  protected static void DataProjTranMctor_dbPrjAlt_set(long arg0, DataProjTransverseMercator arg1, double arg2) {
    S(arg0).f.put("dbPrjAlt", arg2);
  }

  @Implementation
  protected static double DataProjTranMctor_dbScale_get(long arg0, DataProjTranMercator arg1) {
    return S(arg0).d("dbScale");
  }

  @Implementation
  protected static double DataProjTranMctor_dbScale_get(long arg0, DataProjTransverseMercator arg1) {
    return S(arg0).d("dbScale");
  }

  @Implementation
  protected static void DataProjTranMctor_dbScale_set(long arg0, DataProjTranMercator arg1, double arg2) {
    S(arg0).f.put("dbScale", arg2);
  }

  @Implementation
  protected static void DataProjTranMctor_dbScale_set(long arg0, DataProjTransverseMercator arg1, double arg2) {
    S(arg0).f.put("dbScale", arg2);
  }

  @Implementation
  protected static long DataProj_dpl_get(long arg0, DataProj arg1) {
    return CoordEngine.put(S(arg0).sub("dpl"));
  }

  @Implementation
  protected static void DataProj_dpl_set(long arg0, DataProj arg1, long arg2, DataProjLambert arg3) {
    S(arg2).copyInto(S(arg0).sub("dpl"));
  }

  @Implementation
  protected static long DataProj_dpm_get(long arg0, DataProj arg1) {
    return CoordEngine.put(S(arg0).sub("dpm"));
  }

  @Implementation
  protected static void DataProj_dpm_set(long arg0, DataProj arg1, long arg2, DataProjMKT arg3) {
    S(arg2).copyInto(S(arg0).sub("dpm"));
  }

  @Implementation
  protected static long DataProj_dpmr_get(long arg0, DataProj arg1) {
    return CoordEngine.put(S(arg0).sub("dpmr"));
  }

  @Implementation
  protected static void DataProj_dpmr_set(long arg0, DataProj arg1, long arg2, DataProjMKTRSO arg3) {
    S(arg2).copyInto(S(arg0).sub("dpmr"));
  }

  @Implementation
  protected static long DataProj_dpmt_get(long arg0, DataProj arg1) {
    return CoordEngine.put(S(arg0).sub("dpmt"));
  }

  @Implementation
  protected static void DataProj_dpmt_set(long arg0, DataProj arg1, long arg2, DataProjMktTwo arg3) {
    S(arg2).copyInto(S(arg0).sub("dpmt"));
  }

  @Implementation
  protected static long DataProj_dpom_get(long arg0, DataProj arg1) {
    return CoordEngine.put(S(arg0).sub("dpom"));
  }

  @Implementation
  protected static void DataProj_dpom_set(long arg0, DataProj arg1, long arg2, DataProjObliqueMkt arg3) {
    S(arg2).copyInto(S(arg0).sub("dpom"));
  }

  @Implementation
  protected static long DataProj_dptm_get(long arg0, DataProj arg1) {
    return CoordEngine.put(S(arg0).sub("dptm"));
  }

  @Implementation
  protected static void DataProj_dptm_set(long arg0, DataProj arg1, long arg2, DataProjTransverseMercator arg3) {
    S(arg2).copyInto(S(arg0).sub("dptm"));
  }

  @Implementation
  protected static double EllipsoidPar_dbA_get(long arg0, EllipsoidPar arg1) {
    return S(arg0).d("dbA");
  }

  @Implementation
  protected static double EllipsoidPar_dbA_get(long arg0, EllipsoidParams arg1) {
    return S(arg0).d("dbA");
  }

  @Implementation
  protected static void EllipsoidPar_dbA_set(long arg0, EllipsoidPar arg1, double arg2) {
    S(arg0).f.put("dbA", arg2);
  }

  @Implementation
  protected static void EllipsoidPar_dbA_set(long arg0, EllipsoidParams arg1, double arg2) {
    S(arg0).f.put("dbA", arg2);
  }

  @Implementation
  protected static double EllipsoidPar_dbReFlat_get(long arg0, EllipsoidPar arg1) {
    return S(arg0).d("dbReFlat");
  }

  @Implementation
  protected static double EllipsoidPar_dbReFlat_get(long arg0, EllipsoidParams arg1) {
    return S(arg0).d("dbReFlat");
  }

  @Implementation
  protected static void EllipsoidPar_dbReFlat_set(long arg0, EllipsoidPar arg1, double arg2) {
    S(arg0).f.put("dbReFlat", arg2);
  }

  @Implementation
  protected static void EllipsoidPar_dbReFlat_set(long arg0, EllipsoidParams arg1, double arg2) {
    S(arg0).f.put("dbReFlat", arg2);
  }

  @Implementation
  protected static String EllipsoidPar_strName_get(long arg0, EllipsoidPar arg1) {
    return S(arg0).s("strName");
  }

  @Implementation
  protected static String EllipsoidPar_strName_get(long arg0, EllipsoidParams arg1) {
    return S(arg0).s("strName");
  }

  @Implementation
  protected static void EllipsoidPar_strName_set(long arg0, EllipsoidPar arg1, String arg2) {
    S(arg0).f.put("strName", arg2);
  }

  @Implementation
  protected static void EllipsoidPar_strName_set(long arg0, EllipsoidParams arg1, String arg2) {
    S(arg0).f.put("strName", arg2);
  }

  @Implementation
  protected static String EncryptParameter_strLimitDate_get(long arg0, EncryptParameter arg1) {
    return S(arg0).s("strLimitDate");
  }

  @Implementation
  protected static boolean FitParm_bValid_get(long arg0, HeightFitParameter arg1) {
    return S(arg0).b("bValid");
  }

  @Implementation
  protected static void FitParm_bValid_set(long arg0, HeightFitParameter arg1, boolean arg2) {
    S(arg0).f.put("bValid", arg2);
  }

  @Implementation
  protected static double FitParm_dbA0_get(long arg0, HeightFitParameter arg1) {
    return S(arg0).d("dbA0");
  }

  @Implementation
  protected static void FitParm_dbA0_set(long arg0, HeightFitParameter arg1, double arg2) {
    S(arg0).f.put("dbA0", arg2);
  }

  @Implementation
  protected static double FitParm_dbA1_get(long arg0, HeightFitParameter arg1) {
    return S(arg0).d("dbA1");
  }

  @Implementation
  protected static void FitParm_dbA1_set(long arg0, HeightFitParameter arg1, double arg2) {
    S(arg0).f.put("dbA1", arg2);
  }

  @Implementation
  protected static double FitParm_dbA2_get(long arg0, HeightFitParameter arg1) {
    return S(arg0).d("dbA2");
  }

  @Implementation
  protected static void FitParm_dbA2_set(long arg0, HeightFitParameter arg1, double arg2) {
    S(arg0).f.put("dbA2", arg2);
  }

  @Implementation
  protected static double FitParm_dbA3_get(long arg0, HeightFitParameter arg1) {
    return S(arg0).d("dbA3");
  }

  @Implementation
  protected static void FitParm_dbA3_set(long arg0, HeightFitParameter arg1, double arg2) {
    S(arg0).f.put("dbA3", arg2);
  }

  @Implementation
  protected static double FitParm_dbA4_get(long arg0, HeightFitParameter arg1) {
    return S(arg0).d("dbA4");
  }

  @Implementation
  protected static void FitParm_dbA4_set(long arg0, HeightFitParameter arg1, double arg2) {
    S(arg0).f.put("dbA4", arg2);
  }

  @Implementation
  protected static double FitParm_dbA5_get(long arg0, HeightFitParameter arg1) {
    return S(arg0).d("dbA5");
  }

  @Implementation
  protected static void FitParm_dbA5_set(long arg0, HeightFitParameter arg1, double arg2) {
    S(arg0).f.put("dbA5", arg2);
  }

  @Implementation
  protected static double FitParm_dbE_get(long arg0, HeightFitParameter arg1) {
    return S(arg0).d("dbE");
  }

  @Implementation
  protected static void FitParm_dbE_set(long arg0, HeightFitParameter arg1, double arg2) {
    S(arg0).f.put("dbE", arg2);
  }

  @Implementation
  protected static double FitParm_dbN_get(long arg0, HeightFitParameter arg1) {
    return S(arg0).d("dbN");
  }

  @Implementation
  protected static void FitParm_dbN_set(long arg0, HeightFitParameter arg1, double arg2) {
    S(arg0).f.put("dbN", arg2);
  }

  @Implementation
  protected static int PT_NULL_get() {
    return 0;
  }

  @Implementation
  protected static double TranParm4ControlCoordPar_dHrms_get(long arg0, TranParm4ControlCoordPar arg1) {
    return S(arg0).d("dHrms");
  }

  @Implementation
  protected static double TranParm4ControlCoordPar_dSourceE_get(long arg0, TranParm4ControlCoordPar arg1) {
    return S(arg0).d("dSourceE");
  }

  @Implementation
  protected static void TranParm4ControlCoordPar_dSourceE_set(long arg0, TranParm4ControlCoordPar arg1, double arg2) {
    S(arg0).f.put("dSourceE", arg2);
  }

  @Implementation
  protected static double TranParm4ControlCoordPar_dSourceN_get(long arg0, TranParm4ControlCoordPar arg1) {
    return S(arg0).d("dSourceN");
  }

  @Implementation
  protected static void TranParm4ControlCoordPar_dSourceN_set(long arg0, TranParm4ControlCoordPar arg1, double arg2) {
    S(arg0).f.put("dSourceN", arg2);
  }

  @Implementation
  protected static double TranParm4ControlCoordPar_dTargetE_get(long arg0, TranParm4ControlCoordPar arg1) {
    return S(arg0).d("dTargetE");
  }

  @Implementation
  protected static void TranParm4ControlCoordPar_dTargetE_set(long arg0, TranParm4ControlCoordPar arg1, double arg2) {
    S(arg0).f.put("dTargetE", arg2);
  }

  @Implementation
  protected static double TranParm4ControlCoordPar_dTargetN_get(long arg0, TranParm4ControlCoordPar arg1) {
    return S(arg0).d("dTargetN");
  }

  @Implementation
  protected static void TranParm4ControlCoordPar_dTargetN_set(long arg0, TranParm4ControlCoordPar arg1, double arg2) {
    S(arg0).f.put("dTargetN", arg2);
  }

  @Implementation
  protected static boolean TranParm4_bValid_get(long arg0, TranParm4 arg1) {
    return S(arg0).b("bValid");
  }

  @Implementation
  protected static void TranParm4_bValid_set(long arg0, TranParm4 arg1, boolean arg2) {
    S(arg0).f.put("bValid", arg2);
  }

  @Implementation
  protected static double TranParm4_dbE_get(long arg0, TranParm4 arg1) {
    return S(arg0).d("dbE");
  }

  @Implementation
  protected static void TranParm4_dbE_set(long arg0, TranParm4 arg1, double arg2) {
    S(arg0).f.put("dbE", arg2);
  }

  @Implementation
  protected static double TranParm4_dbN_get(long arg0, TranParm4 arg1) {
    return S(arg0).d("dbN");
  }

  @Implementation
  protected static void TranParm4_dbN_set(long arg0, TranParm4 arg1, double arg2) {
    S(arg0).f.put("dbN", arg2);
  }

  @Implementation
  protected static void TranParm4_dbOrgE_set(long arg0, TranParm4 arg1, double arg2) {
    S(arg0).f.put("dbOrgE", arg2);
  }

  @Implementation
  protected static void TranParm4_dbOrgN_set(long arg0, TranParm4 arg1, double arg2) {
    S(arg0).f.put("dbOrgN", arg2);
  }

  @Implementation
  protected static double TranParm4_dbRot_get(long arg0, TranParm4 arg1) {
    return S(arg0).d("dbRot");
  }

  @Implementation
  protected static void TranParm4_dbRot_set(long arg0, TranParm4 arg1, double arg2) {
    S(arg0).f.put("dbRot", arg2);
  }

  @Implementation
  protected static double TranParm4_dbScl_get(long arg0, TranParm4 arg1) {
    return S(arg0).d("dbScl");
  }

  @Implementation
  protected static void TranParm4_dbScl_set(long arg0, TranParm4 arg1, double arg2) {
    S(arg0).f.put("dbScl", arg2);
  }

  @Implementation
  protected static boolean TranParm_bValid_get(long arg0, TranParameter arg1) {
    return S(arg0).b("bValid");
  }

  @Implementation
  protected static void TranParm_bValid_set(long arg0, TranParameter arg1, boolean arg2) {
    S(arg0).f.put("bValid", arg2);
  }

  @Implementation
  protected static double TranParm_dbRotX_get(long arg0, TranParameter arg1) {
    return S(arg0).d("dbRotX");
  }

  @Implementation
  protected static void TranParm_dbRotX_set(long arg0, TranParameter arg1, double arg2) {
    S(arg0).f.put("dbRotX", arg2);
  }

  @Implementation
  protected static double TranParm_dbRotY_get(long arg0, TranParameter arg1) {
    return S(arg0).d("dbRotY");
  }

  @Implementation
  protected static void TranParm_dbRotY_set(long arg0, TranParameter arg1, double arg2) {
    S(arg0).f.put("dbRotY", arg2);
  }

  @Implementation
  protected static double TranParm_dbRotZ_get(long arg0, TranParameter arg1) {
    return S(arg0).d("dbRotZ");
  }

  @Implementation
  protected static void TranParm_dbRotZ_set(long arg0, TranParameter arg1, double arg2) {
    S(arg0).f.put("dbRotZ", arg2);
  }

  @Implementation
  protected static double TranParm_dbScl_get(long arg0, TranParameter arg1) {
    return S(arg0).d("dbScl");
  }

  @Implementation
  protected static void TranParm_dbScl_set(long arg0, TranParameter arg1, double arg2) {
    S(arg0).f.put("dbScl", arg2);
  }

  @Implementation
  protected static double TranParm_dbX_get(long arg0, TranParameter arg1) {
    return S(arg0).d("dbX");
  }

  @Implementation
  protected static void TranParm_dbX_set(long arg0, TranParameter arg1, double arg2) {
    S(arg0).f.put("dbX", arg2);
  }

  @Implementation
  protected static double TranParm_dbY_get(long arg0, TranParameter arg1) {
    return S(arg0).d("dbY");
  }

  @Implementation
  protected static void TranParm_dbY_set(long arg0, TranParameter arg1, double arg2) {
    S(arg0).f.put("dbY", arg2);
  }

  @Implementation
  protected static double TranParm_dbZ_get(long arg0, TranParameter arg1) {
    return S(arg0).d("dbZ");
  }

  @Implementation
  protected static void TranParm_dbZ_set(long arg0, TranParameter arg1, double arg2) {
    S(arg0).f.put("dbZ", arg2);
  }

  @Implementation
  protected static void VerBalanParm_bValid_set(long arg0, VerticalBalanceParm arg1, boolean arg2) {
    S(arg0).f.put("bValid", arg2);
  }

  @Implementation
  protected static void VerBalanParm_dbEastSlope_set(long arg0, VerticalBalanceParm arg1, double arg2) {
    S(arg0).f.put("dbEastSlope", arg2);
  }

  @Implementation
  protected static void VerBalanParm_dbH_set(long arg0, VerticalBalanceParm arg1, double arg2) {
    S(arg0).f.put("dbH", arg2);
  }

  @Implementation
  protected static void VerBalanParm_dbNorthSlope_set(long arg0, VerticalBalanceParm arg1, double arg2) {
    S(arg0).f.put("dbNorthSlope", arg2);
  }

  @Implementation
  protected static void VerBalanParm_dbOrgE_set(long arg0, VerticalBalanceParm arg1, double arg2) {
    S(arg0).f.put("dbOrgE", arg2);
  }

  @Implementation
  protected static void VerBalanParm_dbOrgN_set(long arg0, VerticalBalanceParm arg1, double arg2) {
    S(arg0).f.put("dbOrgN", arg2);
  }

  @Implementation
  protected static double TranParm4_dbOrgN_get(long arg0, TranParm4 arg1) {
    return S(arg0).d("dbOrgN");
  }

  @Implementation
  protected static double TranParm4_dbOrgE_get(long arg0, TranParm4 arg1) {
    return S(arg0).d("dbOrgE");
  }

  @Implementation
  protected static boolean VerBalanParm_bValid_get(long arg0, VerticalBalanceParm arg1) {
    return S(arg0).b("bValid");
  }

  @Implementation
  protected static double VerBalanParm_dbEastSlope_get(long arg0, VerticalBalanceParm arg1) {
    return S(arg0).d("dbEastSlope");
  }

  @Implementation
  protected static double VerBalanParm_dbH_get(long arg0, VerticalBalanceParm arg1) {
    return S(arg0).d("dbH");
  }

  @Implementation
  protected static double VerBalanParm_dbNorthSlope_get(long arg0, VerticalBalanceParm arg1) {
    return S(arg0).d("dbNorthSlope");
  }

  @Implementation
  protected static double VerBalanParm_dbOrgE_get(long arg0, VerticalBalanceParm arg1) {
    return S(arg0).d("dbOrgE");
  }

  @Implementation
  protected static double VerBalanParm_dbOrgN_get(long arg0, VerticalBalanceParm arg1) {
    return S(arg0).d("dbOrgN");
  }

  @Implementation
  protected static int VerBalanParm_nMode_get(long arg0, VerticalBalanceParm arg1) {
    return S(arg0).i("nMode");
  }

  @Implementation
  protected static void VerBalanParm_nMode_set(long arg0, VerticalBalanceParm arg1, int arg2) {
    S(arg0).f.put("nMode", arg2);
  }

  @Implementation
  protected static void delete_CCoordTransform(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CCoordTransformGauss(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CCoordTransformLambert(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CCoordTransformMktRso(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CCoordTransformMktTang(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CCoordTransformMktTwo(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CCoordTransformStereo(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CCoordTransformStereo30(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CCoordTransformStereo70(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CCoordTransformStereo_30_70(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CCoordinateSystemManage(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CTranParm4ParameterCalculate(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CTransformParameterCalculate(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_ControlCoordPar(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_ConvertConfigPar(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CoordTransformObliMKT(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CoordinateSystemParameter(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_CorrectParm(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_DataProj(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_DataProjLambert(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_DataProjMKT(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_DataProjMKTRSO(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_DataProjMKTTWO(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_DataProjObliqueMKT(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_DataProjTranMctor(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_EllipsoidPar(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_EncryptParameter(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_FitParm(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_TranParm(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_TranParm4(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_TranParm4ControlCoordPar(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static void delete_VerBalanParm(long arg0) {
    CoordEngine.remove(arg0);
  }

  @Implementation
  protected static long new_CCoordTransform() {
    return CoordEngine.put(new CoordEngine.Transform(0));
  }

  @Implementation
  protected static long new_CCoordTransformGauss() {
    return CoordEngine.put(new CoordEngine.Transform(CoordEngine.GAUSS));
  }

  @Implementation
  protected static long new_CCoordTransformLambert() {
    return CoordEngine.put(new CoordEngine.Transform(CoordEngine.LAMBERT));
  }

  @Implementation
  protected static long new_CCoordTransformMktRso() {
    return CoordEngine.put(new CoordEngine.Transform(CoordEngine.RSO));
  }

  @Implementation
  protected static long new_CCoordTransformMktTang() {
    return CoordEngine.put(new CoordEngine.Transform(CoordEngine.MERCATOR));
  }

  @Implementation
  protected static long new_CCoordTransformMktTwo() {
    return CoordEngine.put(new CoordEngine.Transform(CoordEngine.MKT_TWO));
  }

  @Implementation
  protected static long new_CCoordTransformStereo() {
    return CoordEngine.put(new CoordEngine.Transform(CoordEngine.STEREO));
  }

  @Implementation
  protected static long new_CCoordTransformStereo30() {
    return CoordEngine.put(new CoordEngine.Transform(CoordEngine.STEREO70));
  }

  @Implementation
  protected static long new_CCoordTransformStereo70() {
    return CoordEngine.put(new CoordEngine.Transform(CoordEngine.STEREO70));
  }

  @Implementation
  protected static long new_CCoordinateSystemManage() {
    return CoordEngine.put(new CoordEngine.Manager());
  }

  @Implementation
  protected static long new_CTranParm4ParameterCalculate() {
    return CoordEngine.put(new CoordEngine.Calculator4());
  }

  @Implementation
  protected static long new_CTransformParameterCalculate() {
    return CoordEngine.put(new CoordEngine.Calculator());
  }

  @Implementation
  protected static long new_ControlCoordPar() {
    return CoordEngine.put(CoordEngine.make("ControlCoordPar"));
  }

  @Implementation
  protected static long new_ConvertConfigPar() {
    return CoordEngine.put(CoordEngine.make("ConvertConfigPar"));
  }

  @Implementation
  protected static long new_CoordTransformObliMKT() {
    return CoordEngine.put(new CoordEngine.Transform(CoordEngine.HOTINE));
  }

  @Implementation
  protected static long new_CoordinateSystemParameter() {
    return CoordEngine.put(CoordEngine.make("CoordinateSystemParameter"));
  }

  @Implementation
  protected static long new_CorrectParm() {
    return CoordEngine.put(CoordEngine.make("CorrectParm"));
  }

  @Implementation
  protected static long new_DataProj() {
    return CoordEngine.put(CoordEngine.make("DataProj"));
  }

  @Implementation
  protected static long new_DataProjLambert() {
    return CoordEngine.put(CoordEngine.make("DataProjLambert"));
  }

  @Implementation
  protected static long new_DataProjMKT() {
    return CoordEngine.put(CoordEngine.make("DataProjMKT"));
  }

  @Implementation
  protected static long new_DataProjMKTRSO() {
    return CoordEngine.put(CoordEngine.make("DataProjMKTRSO"));
  }

  @Implementation
  protected static long new_DataProjMKTTWO() {
    return CoordEngine.put(CoordEngine.make("DataProjMKTTWO"));
  }

  @Implementation
  protected static long new_DataProjObliqueMKT() {
    return CoordEngine.put(CoordEngine.make("DataProjObliqueMKT"));
  }

  @Implementation
  protected static long new_DataProjTranMctor() {
    return CoordEngine.put(CoordEngine.make("DataProjTranMctor"));
  }

  @Implementation
  protected static long new_EllipsoidPar() {
    return CoordEngine.put(CoordEngine.make("EllipsoidPar"));
  }

  @Implementation
  protected static long new_EncryptParameter() {
    return CoordEngine.put(CoordEngine.make("EncryptParameter"));
  }

  @Implementation
  protected static long new_FitParm() {
    return CoordEngine.put(CoordEngine.make("FitParm"));
  }

  @Implementation
  protected static long new_TranParm() {
    return CoordEngine.put(CoordEngine.make("TranParm"));
  }

  @Implementation
  protected static long new_TranParm4() {
    return CoordEngine.put(CoordEngine.make("TranParm4"));
  }

  @Implementation
  protected static long new_TranParm4ControlCoordPar() {
    return CoordEngine.put(CoordEngine.make("TranParm4ControlCoordPar"));
  }

  @Implementation
  protected static long new_VerBalanParm() {
    return CoordEngine.put(CoordEngine.make("VerBalanParm"));
  }
}
