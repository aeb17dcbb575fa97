/*
 * Declares the static native functions through which Java drives the coordinate engine: creating
 * and freeing native objects, reading and writing struct members, converting BLH, XYZ and xyh
 * triples, loading and saving coordinate-system files, and computing transform parameters from
 * control points. Apart from the new_, delete_, SWIGUpcast and PT_NULL_get entries, each call
 * names its target by a native address in arg0 and its Java wrapper in arg1, and a struct argument
 * repeats that address-plus-wrapper pair. An object's life runs from a new_ entry that returns its
 * address, through calls on that address, to the delete_ entry of the same name.
 */
package com.garnovex.coordtransform;

/**
 * Static native entry points of the coordinate engine. JNI binds each one by package, class and
 * method name; the wrappers pass themselves along with their address so that they stay reachable
 * while native code uses it.
 */
public class southCoordtransformJNI {
  /**
   * Takes the address of a Gauss transform and returns the address to use where its base class is
   * expected. In C++ the two can differ when a class has more than one base, so a wrapper that
   * hands a derived object to a CCoordTransform_ entry must pass the upcast result, not the
   * address it got from new_. The other SWIGUpcast entries follow the same rule for their own
   * classes.
   */
  public static final native long CCoordTransformGauss_SWIGUpcast(long arg0);

  /**
   * The projection parameters cross as a second address-and-wrapper pair in arg2 and arg3. The
   * struct type fixes what each class accepts: Gauss and Stereo take DataProjTransverseMercator,
   * Lambert DataProjLambert, MktRso DataProjMKTRSO, MktTang DataProjMKT, MktTwo DataProjMktTwo and
   * ObliMKT DataProjObliqueMkt. These are separate static entries, not overrides, so Java picks
   * the symbol by name and arg0 has to point at an object of the class the name states.
   */
  public static final native void CCoordTransformGauss_SetProjectionPar(long arg0, GaussCoordTransform arg1, long arg2, DataProjTransverseMercator arg3);

  public static final native long CCoordTransformLambert_SWIGUpcast(long arg0);

  public static final native void CCoordTransformLambert_SetProjectionPar(long arg0, LambertCoordTransform arg1, long arg2, DataProjLambert arg3);

  public static final native long CCoordTransformMktRso_SWIGUpcast(long arg0);

  public static final native void CCoordTransformMktRso_SetProjectionPar(long arg0, MktRsoCoordTransform arg1, long arg2, DataProjMKTRSO arg3);

  public static final native long CCoordTransformMktTang_SWIGUpcast(long arg0);

  public static final native void CCoordTransformMktTang_SetProjectionPar(long arg0, MktTangCoordTransform arg1, long arg2, DataProjMKT arg3);

  public static final native long CCoordTransformMktTwo_SWIGUpcast(long arg0);

  public static final native void CCoordTransformMktTwo_SetProjectionPar(long arg0, MktTwoCoordTransform arg1, long arg2, DataProjMktTwo arg3);

  /**
   * Stereo30 and Stereo70 carry their own BLH-to-xyh and xyh-to-BLH entries. A static native is
   * bound by its name, never by the runtime class of the object behind arg0, so conversions meant
   * for these classes go through these symbols and not through the CCoordTransform_ ones. The void
   * return leaves the three double arrays as the way the converted triple comes back to the
   * caller.
   */
  public static final native void CCoordTransformStereo30_BLHtoxyh(long arg0, Stereo30CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  /**
   * Same Java signature as the entry above but a different name, and therefore a different native
   * symbol. Nothing in the types keeps a caller from using one in place of the other, so a wrapper
   * that calls the _2 form has to keep calling the _2 form when it is edited. The same pairing
   * recurs across every conversion family in this class.
   */
  public static final native void CCoordTransformStereo30_BLHtoxyh_2(long arg0, Stereo30CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  /**
   * Upcast for Stereo30; its result, not the raw Stereo30 address, is what belongs in arg0 of a
   * base-class entry.
   */
  public static final native long CCoordTransformStereo30_SWIGUpcast(long arg0);

  public static final native void CCoordTransformStereo30_xyhtoBLH(long arg0, Stereo30CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransformStereo30_xyhtoBLH_2(long arg0, Stereo30CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransformStereo70_BLHtoxyh(long arg0, Stereo70CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransformStereo70_BLHtoxyh_2(long arg0, Stereo70CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native long CCoordTransformStereo70_SWIGUpcast(long arg0);

  public static final native void CCoordTransformStereo70_xyhtoBLH(long arg0, Stereo70CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransformStereo70_xyhtoBLH_2(long arg0, Stereo70CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native long CCoordTransformStereo_30_70_SWIGUpcast(long arg0);

  /**
   * Passes a file path as a Java String, which arrives in native code as a jstring that has to be
   * converted before any file is opened. With no return value, nothing on the Java side reports
   * whether the path was usable.
   */
  public static final native void CCoordTransformStereo_30_70_setParameterFilePath(long arg0, Stereo3070CoordTransform arg1, String arg2);

  public static final native long CCoordTransformStereo_SWIGUpcast(long arg0);

  public static final native void CCoordTransformStereo_SetProjectionPar(long arg0, StereoCoordTransform arg1, long arg2, DataProjTransverseMercator arg3);

  /**
   * This name is overloaded: one form takes a CCoordTransform wrapper, the other a CoordTransform
   * wrapper. JNI first looks for the short symbol, without argument signature, and then for the
   * long one that appends the mangled signature. Either both overloads resolve to one short-named
   * native function, which then sees either wrapper class as arg1, or each binds to its own long
   * symbol, so retyping one overload can change which native function it reaches.
   */
  public static final native void CCoordTransform_BLHtoBLH(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  /**
   * Chosen over the previous line at compile time whenever the caller holds a CoordTransform
   * reference; the runtime class of the wrapper plays no part.
   */
  public static final native void CCoordTransform_BLHtoBLH(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_BLHtoBLH_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_BLHtoBLH_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  /**
   * Three doubles go in as arg2 to arg4 and the results come back only through arg5 to arg7, since
   * the method returns void and Java cannot pass a double by reference. A caller therefore
   * allocates the three arrays before the call and reads them after it.
   */
  public static final native void CCoordTransform_BLHtoXYZ(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_BLHtoXYZ(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_BLHtoXYZ_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_BLHtoXYZ_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_BLHtoxyh(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_BLHtoxyh(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_BLHtoxyh_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_BLHtoxyh_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  /**
   * Returns the address of a native struct as a bare long, not a Java object. To read its members
   * a wrapper has to be built around that number and used with the CorrectParm_ accessors, each of
   * which again takes the address first.
   */
  public static final native long CCoordTransform_GetCorrectPar(long arg0, CCoordTransform arg1);

  public static final native long CCoordTransform_GetCorrectPar(long arg0, CoordTransform arg1);

  public static final native long CCoordTransform_GetDestEllipsoidPar(long arg0, CCoordTransform arg1);

  public static final native long CCoordTransform_GetDestEllipsoidPar(long arg0, CoordTransform arg1);

  /**
   * Looks up an ellipsoid by the int in arg2 and hands the destination struct over as the pair in
   * arg3 and arg4, so the native side can write into it. The two overloads differ in both the
   * owner wrapper and the struct wrapper, EllipsoidPar or EllipsoidParams, so the declared types
   * at the call site pick one.
   */
  public static final native boolean CCoordTransform_GetEllipsoidByIndex(long arg0, CCoordTransform arg1, int arg2, long arg3, EllipsoidPar arg4);

  public static final native boolean CCoordTransform_GetEllipsoidByIndex(long arg0, CoordTransform arg1, int arg2, long arg3, EllipsoidParams arg4);

  /**
   * The projection kind comes back as a plain int whose codes are defined on the native side;
   * nothing in this class names them.
   */
  public static final native int CCoordTransform_GetProjectType(long arg0, CCoordTransform arg1);

  public static final native int CCoordTransform_GetProjectType(long arg0, CoordTransform arg1);

  /**
   * Loading a grid file reports its outcome through the boolean alone, since no checked exception
   * is declared; a caller that ignores the result cannot tell a loaded grid from a failed load.
   */
  public static final native boolean CCoordTransform_LoadGridFile(long arg0, CCoordTransform arg1, String arg2);

  public static final native boolean CCoordTransform_LoadGridFile(long arg0, CoordTransform arg1, String arg2);

  /**
   * The parameter struct is passed by address in arg2, so the wrapper given as arg3 has to hold a
   * native object that has not yet gone through its delete_ entry when this call is made.
   */
  public static final native void CCoordTransform_SetCorrectPar(long arg0, CCoordTransform arg1, long arg2, CorrectParm arg3);

  public static final native void CCoordTransform_SetCorrectPar(long arg0, CoordTransform arg1, long arg2, CorrectParm arg3);

  /**
   * JNI escapes each underscore of a Java method name as _1 in the native symbol, so this name
   * appears in the library as
   * Java_com_garnovex_coordtransform_southCoordtransformJNI_CCoordTransform_1SetDestEllipsoidPar_1_1SWIG_11,
   * with the signature appended in its long form. Searching the native sources for the plain Java
   * name therefore finds nothing.
   */
  public static final native void CCoordTransform_SetDestEllipsoidPar__SWIG_1(long arg0, CCoordTransform arg1, long arg2, EllipsoidPar arg3);

  public static final native void CCoordTransform_SetDestEllipsoidPar__SWIG_1(long arg0, CoordTransform arg1, long arg2, EllipsoidParams arg3);

  public static final native void CCoordTransform_SetElvCalcType(long arg0, CCoordTransform arg1, int arg2);

  public static final native void CCoordTransform_SetElvCalcType(long arg0, CoordTransform arg1, int arg2);

  /**
   * Each kind of transform parameter has its own setter and its own struct: SetFourPar takes
   * TranParm4, SetSevenPar TranParameter, SetHeightFittingPar HeightFitParameter,
   * SetVerBalancingPar VerticalBalanceParm and SetCorrectPar CorrectParm, all passed as an address
   * and wrapper.
   */
  public static final native void CCoordTransform_SetFourPar(long arg0, CCoordTransform arg1, long arg2, TranParm4 arg3);

  public static final native void CCoordTransform_SetFourPar(long arg0, CoordTransform arg1, long arg2, TranParm4 arg3);

  public static final native void CCoordTransform_SetHeightFittingPar(long arg0, CCoordTransform arg1, long arg2, HeightFitParameter arg3);

  public static final native void CCoordTransform_SetHeightFittingPar(long arg0, CoordTransform arg1, long arg2, HeightFitParameter arg3);

  public static final native void CCoordTransform_SetSevenPar(long arg0, CCoordTransform arg1, long arg2, TranParameter arg3);

  public static final native void CCoordTransform_SetSevenPar(long arg0, CoordTransform arg1, long arg2, TranParameter arg3);

  /**
   * The spelling Souce is part of the bound symbol. Correcting it on the Java side alone leaves a
   * method with no native function behind it, which fails with UnsatisfiedLinkError on its first
   * call rather than at compile time.
   */
  public static final native void CCoordTransform_SetSouceEllipsoidPar__SWIG_1(long arg0, CCoordTransform arg1, long arg2, EllipsoidPar arg3);

  public static final native void CCoordTransform_SetSouceEllipsoidPar__SWIG_1(long arg0, CoordTransform arg1, long arg2, EllipsoidParams arg3);

  public static final native void CCoordTransform_SetVerBalancingPar(long arg0, CCoordTransform arg1, long arg2, VerticalBalanceParm arg3);

  public static final native void CCoordTransform_SetVerBalancingPar(long arg0, CoordTransform arg1, long arg2, VerticalBalanceParm arg3);

  /**
   * Same three-in, three-out shape as every conversion of this class: input triple as doubles,
   * output triple through the arrays, and the wrapper class in arg1 selecting the overload.
   */
  public static final native void CCoordTransform_XYZtoBLH(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_XYZtoBLH(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_XYZtoBLH_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_XYZtoBLH_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  /**
   * XYZ-to-XYZ keeps the shape of the other conversions; only the native function behind the
   * symbol tells how the output triple relates to the input.
   */
  public static final native void CCoordTransform_XYZtoXYZ(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_XYZtoXYZ(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_XYZtoXYZ_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_XYZtoXYZ_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_XYZtoxyh(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_XYZtoxyh(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_XYZtoxyh_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_XYZtoxyh_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  /**
   * xyh-to-BLH, the reverse direction of BLHtoxyh, again with the _2 form declared as its own
   * symbol just below.
   */
  public static final native void CCoordTransform_xyhtoBLH(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_xyhtoBLH(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_xyhtoBLH_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_xyhtoBLH_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_xyhtoXYZ_2(long arg0, CCoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  public static final native void CCoordTransform_xyhtoXYZ_2(long arg0, CoordTransform arg1, double arg2, double arg3, double arg4, double[] arg5, double[] arg6, double[] arg7);

  /**
   * The native class prefix here is CCoordinateSystemManage while its Java wrapper is
   * CoordinateSystemManager, so a search by either name alone misses half of the pairs. The long
   * result is an address, to be wrapped before its members can be read.
   */
  public static final native long CCoordinateSystemManage_GetCoordinateSystemPar(long arg0, CoordinateSystemManager arg1);

  public static final native long CCoordinateSystemManage_GetEncryptParameter(long arg0, CoordinateSystemManager arg1);

  /**
   * The file path goes in as a String and success comes back as the boolean. The names
   * LoadformFile and SaveasFile__SWIG_0 are bound exactly as spelled, the latter appearing in the
   * library with its underscores escaped as _1_1SWIG_10.
   */
  public static final native boolean CCoordinateSystemManage_LoadformFile(long arg0, CoordinateSystemManager arg1, String arg2);

  public static final native boolean CCoordinateSystemManage_SaveasFile__SWIG_0(long arg0, CoordinateSystemManager arg1, String arg2);

  /**
   * Unlike the void setters of the transform classes, this setter returns a boolean, so a
   * parameter set the native side refuses shows up only in that result.
   */
  public static final native boolean CCoordinateSystemManage_SetCoordinateSystemPar(long arg0, CoordinateSystemManager arg1, long arg2, CoordinateSystemParameter arg3);

  public static final native void CCoordinateSystemManage_initManage(long arg0, CoordinateSystemManager arg1);

  public static final native boolean CCoordinateSystemManage_isEncrypt(long arg0, CoordinateSystemManager arg1);

  public static final native boolean CCoordinateSystemManage_isUseable(long arg0, CoordinateSystemManager arg1, String arg2);

  public static final native boolean CCoordinateSystemManage_unEncrypt(long arg0, CoordinateSystemManager arg1, String arg2);

  /**
   * The four-parameter calculator keeps its control points on the native side: Add appends one
   * TranParm4ControlCoordPar, GetAt and SetAt read or replace one by int index, RemaveAt drops
   * one, GetSize counts them, CalculateParameter returns a boolean and GetCalculateResult returns
   * an address. Its Java wrapper is TranParm4Calculator while the native prefix is
   * CTranParm4ParameterCalculate.
   */
  public static final native boolean CTranParm4ParameterCalculate_Add(long arg0, TranParm4Calculator arg1, long arg2, TranParm4ControlCoordPar arg3);

  public static final native boolean CTranParm4ParameterCalculate_CalculateParameter(long arg0, TranParm4Calculator arg1);

  /**
   * The index in arg2 goes to native code unchanged; nothing on this side compares it with GetSize
   * before the call.
   */
  public static final native boolean CTranParm4ParameterCalculate_GetAt(long arg0, TranParm4Calculator arg1, int arg2, long arg3, TranParm4ControlCoordPar arg4);

  public static final native long CTranParm4ParameterCalculate_GetCalculateResult(long arg0, TranParm4Calculator arg1);

  public static final native int CTranParm4ParameterCalculate_GetSize(long arg0, TranParm4Calculator arg1);

  public static final native boolean CTranParm4ParameterCalculate_LoadformFile(long arg0, TranParm4Calculator arg1, String arg2);

  public static final native boolean CTranParm4ParameterCalculate_RemaveAt(long arg0, TranParm4Calculator arg1, int arg2);

  public static final native boolean CTranParm4ParameterCalculate_SaveasFile(long arg0, TranParm4Calculator arg1, String arg2);

  public static final native boolean CTranParm4ParameterCalculate_SetAt(long arg0, TranParm4Calculator arg1, int arg2, long arg3, TranParm4ControlCoordPar arg4);

  /**
   * The seven-parameter calculator follows the same add, get, set, remove and count shape as the
   * four-parameter one, with ControlCoordPar as its point struct. RemoveAll, SetCoordinateSystem
   * and SetConvertConfigPar act on the whole calculator rather than on one point.
   */
  public static final native boolean CTransformParameterCalculate_Add(long arg0, TransformParameterCalculator arg1, long arg2, ControlCoordPar arg3);

  public static final native boolean CTransformParameterCalculate_CalculateParameter(long arg0, TransformParameterCalculator arg1);

  public static final native boolean CTransformParameterCalculate_GetAt(long arg0, TransformParameterCalculator arg1, int arg2, long arg3, ControlCoordPar arg4);

  /**
   * Returns a native address rather than a CoordinateSystemParameter object; it has to be wrapped
   * before the CoordinateSystemParameter_ accessors can read it.
   */
  public static final native long CTransformParameterCalculate_GetCalculateCoordinateSystem(long arg0, TransformParameterCalculator arg1);

  public static final native long CTransformParameterCalculate_GetConvertConfigPar(long arg0, TransformParameterCalculator arg1);

  public static final native int CTransformParameterCalculate_GetSize(long arg0, TransformParameterCalculator arg1);

  public static final native boolean CTransformParameterCalculate_LoadformFile(long arg0, TransformParameterCalculator arg1, String arg2);

  public static final native boolean CTransformParameterCalculate_RemaveAt(long arg0, TransformParameterCalculator arg1, int arg2);

  public static final native void CTransformParameterCalculate_RemoveAll(long arg0, TransformParameterCalculator arg1);

  public static final native boolean CTransformParameterCalculate_SaveasFile(long arg0, TransformParameterCalculator arg1, String arg2);

  public static final native boolean CTransformParameterCalculate_SetAt(long arg0, TransformParameterCalculator arg1, int arg2, long arg3, ControlCoordPar arg4);

  /**
   * The settings struct passed here has six accessible members: bUseAssign, dLimitH, dLimitV,
   * nAssigeType, nConvertType and nNiheType, each read or written through its own
   * ConvertConfigPar_ entry.
   */
  public static final native void CTransformParameterCalculate_SetConvertConfigPar(long arg0, TransformParameterCalculator arg1, long arg2, ConvertConfigPar arg3);

  public static final native void CTransformParameterCalculate_SetCoordinateSystem(long arg0, TransformParameterCalculator arg1, long arg2, CoordinateSystemParameter arg3);

  /**
   * A control point has eleven members reached through these accessors: dSourceB, dSourceL,
   * dSourceH, dKnownN, dKnownE, dKnownH, dHrms, dVrms, bUsePlane, bUseHeight and strName. Each get
   * reads and each set writes one member at the address in arg0.
   */
  public static final native boolean ControlCoordPar_bUseHeight_get(long arg0, ControlCoordPar arg1);

  public static final native void ControlCoordPar_bUseHeight_set(long arg0, ControlCoordPar arg1, boolean arg2);

  public static final native boolean ControlCoordPar_bUsePlane_get(long arg0, ControlCoordPar arg1);

  public static final native void ControlCoordPar_bUsePlane_set(long arg0, ControlCoordPar arg1, boolean arg2);

  public static final native double ControlCoordPar_dHrms_get(long arg0, ControlCoordPar arg1);

  public static final native void ControlCoordPar_dHrms_set(long arg0, ControlCoordPar arg1, double arg2);

  public static final native double ControlCoordPar_dKnownE_get(long arg0, ControlCoordPar arg1);

  public static final native void ControlCoordPar_dKnownE_set(long arg0, ControlCoordPar arg1, double arg2);

  public static final native double ControlCoordPar_dKnownH_get(long arg0, ControlCoordPar arg1);

  public static final native void ControlCoordPar_dKnownH_set(long arg0, ControlCoordPar arg1, double arg2);

  public static final native double ControlCoordPar_dKnownN_get(long arg0, ControlCoordPar arg1);

  public static final native void ControlCoordPar_dKnownN_set(long arg0, ControlCoordPar arg1, double arg2);

  public static final native double ControlCoordPar_dSourceB_get(long arg0, ControlCoordPar arg1);

  public static final native void ControlCoordPar_dSourceB_set(long arg0, ControlCoordPar arg1, double arg2);

  public static final native double ControlCoordPar_dSourceH_get(long arg0, ControlCoordPar arg1);

  public static final native void ControlCoordPar_dSourceH_set(long arg0, ControlCoordPar arg1, double arg2);

  public static final native double ControlCoordPar_dSourceL_get(long arg0, ControlCoordPar arg1);

  public static final native void ControlCoordPar_dSourceL_set(long arg0, ControlCoordPar arg1, double arg2);

  public static final native double ControlCoordPar_dVrms_get(long arg0, ControlCoordPar arg1);

  public static final native void ControlCoordPar_dVrms_set(long arg0, ControlCoordPar arg1, double arg2);

  public static final native String ControlCoordPar_strName_get(long arg0, ControlCoordPar arg1);

  public static final native void ControlCoordPar_strName_set(long arg0, ControlCoordPar arg1, String arg2);

  public static final native boolean ConvertConfigPar_bUseAssign_get(long arg0, ConvertConfigPar arg1);

  public static final native void ConvertConfigPar_bUseAssign_set(long arg0, ConvertConfigPar arg1, boolean arg2);

  public static final native double ConvertConfigPar_dLimitH_get(long arg0, ConvertConfigPar arg1);

  public static final native void ConvertConfigPar_dLimitH_set(long arg0, ConvertConfigPar arg1, double arg2);

  public static final native double ConvertConfigPar_dLimitV_get(long arg0, ConvertConfigPar arg1);

  public static final native void ConvertConfigPar_dLimitV_set(long arg0, ConvertConfigPar arg1, double arg2);

  /**
   * The setter passes its int straight through; the spelling nAssigeType is part of the bound
   * symbol and has to stay as written.
   */
  public static final native void ConvertConfigPar_nAssigeType_set(long arg0, ConvertConfigPar arg1, int arg2);

  public static final native int ConvertConfigPar_nConvertType_get(long arg0, ConvertConfigPar arg1);

  public static final native void ConvertConfigPar_nConvertType_set(long arg0, ConvertConfigPar arg1, int arg2);

  public static final native int ConvertConfigPar_nNiheType_get(long arg0, ConvertConfigPar arg1);

  public static final native void ConvertConfigPar_nNiheType_set(long arg0, ConvertConfigPar arg1, int arg2);

  public static final native long CoordTransformObliMKT_SWIGUpcast(long arg0);

  public static final native void CoordTransformObliMKT_SetProjectionPar(long arg0, CoordTransformObliMKT arg1, long arg2, DataProjObliqueMkt arg3);

  /**
   * A struct-valued member comes back as an address, not a value; its set takes a full
   * address-and-wrapper pair. Scalar members such as elvCalcType and nProjType, by contrast, are
   * read and written as plain int values.
   */
  public static final native long CoordinateSystemParameter_correctPar_get(long arg0, CoordinateSystemParameter arg1);

  public static final native void CoordinateSystemParameter_correctPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, CorrectParm arg3);

  public static final native long CoordinateSystemParameter_ellipPar_get(long arg0, CoordinateSystemParameter arg1);

  public static final native void CoordinateSystemParameter_ellipPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, EllipsoidPar arg3);

  public static final native int CoordinateSystemParameter_elvCalcType_get(long arg0, CoordinateSystemParameter arg1);

  public static final native void CoordinateSystemParameter_elvCalcType_set(long arg0, CoordinateSystemParameter arg1, int arg2);

  public static final native long CoordinateSystemParameter_fourPar_get(long arg0, CoordinateSystemParameter arg1);

  public static final native void CoordinateSystemParameter_fourPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, TranParm4 arg3);

  public static final native long CoordinateSystemParameter_hFitPar_get(long arg0, CoordinateSystemParameter arg1);

  public static final native void CoordinateSystemParameter_hFitPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, HeightFitParameter arg3);

  public static final native int CoordinateSystemParameter_nProjType_get(long arg0, CoordinateSystemParameter arg1);

  public static final native void CoordinateSystemParameter_nProjType_set(long arg0, CoordinateSystemParameter arg1, int arg2);

  public static final native long CoordinateSystemParameter_projPar_get(long arg0, CoordinateSystemParameter arg1);

  /**
   * projPar is a DataProj, which in turn holds one struct per projection family through its dpl,
   * dpm, dpmr, dpmt, dpom and dptm members.
   */
  public static final native void CoordinateSystemParameter_projPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, DataProj arg3);

  public static final native long CoordinateSystemParameter_sevenPar_get(long arg0, CoordinateSystemParameter arg1);

  public static final native void CoordinateSystemParameter_sevenPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, TranParameter arg3);

  /**
   * The elevation model file name crosses as a String in both directions.
   */
  public static final native String CoordinateSystemParameter_strElvModeFileName_get(long arg0, CoordinateSystemParameter arg1);

  public static final native void CoordinateSystemParameter_strElvModeFileName_set(long arg0, CoordinateSystemParameter arg1, String arg2);

  public static final native long CoordinateSystemParameter_verBalanPar_get(long arg0, CoordinateSystemParameter arg1);

  public static final native void CoordinateSystemParameter_verBalanPar_set(long arg0, CoordinateSystemParameter arg1, long arg2, VerticalBalanceParm arg3);

  public static final native boolean CorrectParm_bValid_get(long arg0, CorrectParm arg1);

  public static final native void CorrectParm_bValid_set(long arg0, CorrectParm arg1, boolean arg2);

  public static final native double CorrectParm_dbE_get(long arg0, CorrectParm arg1);

  public static final native void CorrectParm_dbE_set(long arg0, CorrectParm arg1, double arg2);

  public static final native double CorrectParm_dbH_get(long arg0, CorrectParm arg1);

  public static final native void CorrectParm_dbH_set(long arg0, CorrectParm arg1, double arg2);

  public static final native double CorrectParm_dbN_get(long arg0, CorrectParm arg1);

  public static final native void CorrectParm_dbN_set(long arg0, CorrectParm arg1, double arg2);

  /**
   * The Lambert struct has seven double members: dbBaseLat, dbCentMerd, dbE, dbN, dbScale,
   * dbStdParallel1 and dbStdParallel2.
   */
  public static final native double DataProjLambert_dbBaseLat_get(long arg0, DataProjLambert arg1);

  public static final native void DataProjLambert_dbBaseLat_set(long arg0, DataProjLambert arg1, double arg2);

  public static final native double DataProjLambert_dbCentMerd_get(long arg0, DataProjLambert arg1);

  public static final native void DataProjLambert_dbCentMerd_set(long arg0, DataProjLambert arg1, double arg2);

  public static final native double DataProjLambert_dbE_get(long arg0, DataProjLambert arg1);

  public static final native void DataProjLambert_dbE_set(long arg0, DataProjLambert arg1, double arg2);

  public static final native double DataProjLambert_dbN_get(long arg0, DataProjLambert arg1);

  public static final native void DataProjLambert_dbN_set(long arg0, DataProjLambert arg1, double arg2);

  public static final native double DataProjLambert_dbScale_get(long arg0, DataProjLambert arg1);

  public static final native void DataProjLambert_dbScale_set(long arg0, DataProjLambert arg1, double arg2);

  public static final native double DataProjLambert_dbStdParallel1_get(long arg0, DataProjLambert arg1);

  public static final native void DataProjLambert_dbStdParallel1_set(long arg0, DataProjLambert arg1, double arg2);

  public static final native double DataProjLambert_dbStdParallel2_get(long arg0, DataProjLambert arg1);

  public static final native void DataProjLambert_dbStdParallel2_set(long arg0, DataProjLambert arg1, double arg2);

  /**
   * The MKTRSO struct has six doubles: dbAzimuth, dbBaseLat, dbCentMerd, dbE, dbN and dbScale.
   */
  public static final native double DataProjMKTRSO_dbAzimuth_get(long arg0, DataProjMKTRSO arg1);

  public static final native void DataProjMKTRSO_dbAzimuth_set(long arg0, DataProjMKTRSO arg1, double arg2);

  public static final native double DataProjMKTRSO_dbBaseLat_get(long arg0, DataProjMKTRSO arg1);

  public static final native void DataProjMKTRSO_dbBaseLat_set(long arg0, DataProjMKTRSO arg1, double arg2);

  public static final native double DataProjMKTRSO_dbCentMerd_get(long arg0, DataProjMKTRSO arg1);

  public static final native void DataProjMKTRSO_dbCentMerd_set(long arg0, DataProjMKTRSO arg1, double arg2);

  public static final native double DataProjMKTRSO_dbE_get(long arg0, DataProjMKTRSO arg1);

  public static final native void DataProjMKTRSO_dbE_set(long arg0, DataProjMKTRSO arg1, double arg2);

  public static final native double DataProjMKTRSO_dbN_get(long arg0, DataProjMKTRSO arg1);

  public static final native void DataProjMKTRSO_dbN_set(long arg0, DataProjMKTRSO arg1, double arg2);

  public static final native double DataProjMKTRSO_dbScale_get(long arg0, DataProjMKTRSO arg1);

  public static final native void DataProjMKTRSO_dbScale_set(long arg0, DataProjMKTRSO arg1, double arg2);

  /**
   * These accessors use the native prefix DataProjMKTTWO while taking a DataProjMktTwo wrapper;
   * new_DataProjMKTTWO and delete_DataProjMKTTWO use the same prefix. The struct has eight
   * doubles: dbBaseLat, dbE, dbLat1, dbLat2, dbLon1, dbLon2, dbN and dbScale.
   */
  public static final native double DataProjMKTTWO_dbBaseLat_get(long arg0, DataProjMktTwo arg1);

  public static final native void DataProjMKTTWO_dbBaseLat_set(long arg0, DataProjMktTwo arg1, double arg2);

  public static final native double DataProjMKTTWO_dbE_get(long arg0, DataProjMktTwo arg1);

  public static final native void DataProjMKTTWO_dbE_set(long arg0, DataProjMktTwo arg1, double arg2);

  public static final native double DataProjMKTTWO_dbLat1_get(long arg0, DataProjMktTwo arg1);

  public static final native void DataProjMKTTWO_dbLat1_set(long arg0, DataProjMktTwo arg1, double arg2);

  public static final native double DataProjMKTTWO_dbLat2_get(long arg0, DataProjMktTwo arg1);

  public static final native void DataProjMKTTWO_dbLat2_set(long arg0, DataProjMktTwo arg1, double arg2);

  public static final native double DataProjMKTTWO_dbLon1_get(long arg0, DataProjMktTwo arg1);

  public static final native void DataProjMKTTWO_dbLon1_set(long arg0, DataProjMktTwo arg1, double arg2);

  public static final native double DataProjMKTTWO_dbLon2_get(long arg0, DataProjMktTwo arg1);

  public static final native void DataProjMKTTWO_dbLon2_set(long arg0, DataProjMktTwo arg1, double arg2);

  public static final native double DataProjMKTTWO_dbN_get(long arg0, DataProjMktTwo arg1);

  public static final native void DataProjMKTTWO_dbN_set(long arg0, DataProjMktTwo arg1, double arg2);

  public static final native double DataProjMKTTWO_dbScale_get(long arg0, DataProjMktTwo arg1);

  public static final native void DataProjMKTTWO_dbScale_set(long arg0, DataProjMktTwo arg1, double arg2);

  /**
   * The MKT struct has five doubles: dbBaseLat, dbCentMerd, dbCutLat, dbE and dbN.
   */
  public static final native double DataProjMKT_dbBaseLat_get(long arg0, DataProjMKT arg1);

  public static final native void DataProjMKT_dbBaseLat_set(long arg0, DataProjMKT arg1, double arg2);

  public static final native double DataProjMKT_dbCentMerd_get(long arg0, DataProjMKT arg1);

  public static final native void DataProjMKT_dbCentMerd_set(long arg0, DataProjMKT arg1, double arg2);

  public static final native double DataProjMKT_dbCutLat_get(long arg0, DataProjMKT arg1);

  public static final native void DataProjMKT_dbCutLat_set(long arg0, DataProjMKT arg1, double arg2);

  public static final native double DataProjMKT_dbE_get(long arg0, DataProjMKT arg1);

  public static final native void DataProjMKT_dbE_set(long arg0, DataProjMKT arg1, double arg2);

  public static final native double DataProjMKT_dbN_get(long arg0, DataProjMKT arg1);

  public static final native void DataProjMKT_dbN_set(long arg0, DataProjMKT arg1, double arg2);

  /**
   * The oblique MKT struct has seven doubles: dbAzimuth, dbBearing, dbCentLat, dbCentLng, dbE, dbN
   * and dbScale.
   */
  public static final native double DataProjObliqueMKT_dbAzimuth_get(long arg0, DataProjObliqueMkt arg1);

  public static final native void DataProjObliqueMKT_dbAzimuth_set(long arg0, DataProjObliqueMkt arg1, double arg2);

  public static final native double DataProjObliqueMKT_dbBearing_get(long arg0, DataProjObliqueMkt arg1);

  public static final native void DataProjObliqueMKT_dbBearing_set(long arg0, DataProjObliqueMkt arg1, double arg2);

  public static final native double DataProjObliqueMKT_dbCentLat_get(long arg0, DataProjObliqueMkt arg1);

  public static final native void DataProjObliqueMKT_dbCentLat_set(long arg0, DataProjObliqueMkt arg1, double arg2);

  public static final native double DataProjObliqueMKT_dbCentLng_get(long arg0, DataProjObliqueMkt arg1);

  public static final native void DataProjObliqueMKT_dbCentLng_set(long arg0, DataProjObliqueMkt arg1, double arg2);

  public static final native double DataProjObliqueMKT_dbE_get(long arg0, DataProjObliqueMkt arg1);

  public static final native void DataProjObliqueMKT_dbE_set(long arg0, DataProjObliqueMkt arg1, double arg2);

  public static final native double DataProjObliqueMKT_dbN_get(long arg0, DataProjObliqueMkt arg1);

  public static final native void DataProjObliqueMKT_dbN_set(long arg0, DataProjObliqueMkt arg1, double arg2);

  public static final native double DataProjObliqueMKT_dbScale_get(long arg0, DataProjObliqueMkt arg1);

  public static final native void DataProjObliqueMKT_dbScale_set(long arg0, DataProjObliqueMkt arg1, double arg2);

  /**
   * Every DataProjTranMctor accessor is overloaded for two wrappers, DataProjTranMercator and
   * DataProjTransverseMercator, both reaching the same native prefix. Its six members are
   * dbBaseLat, dbCentMerd, dbE, dbN, dbPrjAlt and dbScale, and its objects come from
   * new_DataProjTranMctor.
   */
  public static final native double DataProjTranMctor_dbBaseLat_get(long arg0, DataProjTranMercator arg1);

  public static final native double DataProjTranMctor_dbBaseLat_get(long arg0, DataProjTransverseMercator arg1);

  public static final native void DataProjTranMctor_dbBaseLat_set(long arg0, DataProjTranMercator arg1, double arg2);

  public static final native void DataProjTranMctor_dbBaseLat_set(long arg0, DataProjTransverseMercator arg1, double arg2);

  public static final native double DataProjTranMctor_dbCentMerd_get(long arg0, DataProjTranMercator arg1);

  public static final native double DataProjTranMctor_dbCentMerd_get(long arg0, DataProjTransverseMercator arg1);

  public static final native void DataProjTranMctor_dbCentMerd_set(long arg0, DataProjTranMercator arg1, double arg2);

  public static final native void DataProjTranMctor_dbCentMerd_set(long arg0, DataProjTransverseMercator arg1, double arg2);

  public static final native double DataProjTranMctor_dbE_get(long arg0, DataProjTranMercator arg1);

  public static final native double DataProjTranMctor_dbE_get(long arg0, DataProjTransverseMercator arg1);

  public static final native void DataProjTranMctor_dbE_set(long arg0, DataProjTranMercator arg1, double arg2);

  public static final native void DataProjTranMctor_dbE_set(long arg0, DataProjTransverseMercator arg1, double arg2);

  public static final native double DataProjTranMctor_dbN_get(long arg0, DataProjTranMercator arg1);

  public static final native double DataProjTranMctor_dbN_get(long arg0, DataProjTransverseMercator arg1);

  public static final native void DataProjTranMctor_dbN_set(long arg0, DataProjTranMercator arg1, double arg2);

  public static final native void DataProjTranMctor_dbN_set(long arg0, DataProjTransverseMercator arg1, double arg2);

  public static final native double DataProjTranMctor_dbPrjAlt_get(long arg0, DataProjTranMercator arg1);

  public static final native double DataProjTranMctor_dbPrjAlt_get(long arg0, DataProjTransverseMercator arg1);

  public static final native void DataProjTranMctor_dbPrjAlt_set(long arg0, DataProjTranMercator arg1, double arg2);

  public static final native void DataProjTranMctor_dbPrjAlt_set(long arg0, DataProjTransverseMercator arg1, double arg2);

  public static final native double DataProjTranMctor_dbScale_get(long arg0, DataProjTranMercator arg1);

  public static final native double DataProjTranMctor_dbScale_get(long arg0, DataProjTransverseMercator arg1);

  public static final native void DataProjTranMctor_dbScale_set(long arg0, DataProjTranMercator arg1, double arg2);

  public static final native void DataProjTranMctor_dbScale_set(long arg0, DataProjTransverseMercator arg1, double arg2);

  /**
   * The set signatures give each member's struct: dpl is DataProjLambert, dpm DataProjMKT, dpmr
   * DataProjMKTRSO, dpmt DataProjMktTwo, dpom DataProjObliqueMkt and dptm
   * DataProjTransverseMercator. Each get returns that member's address as a long.
   */
  public static final native long DataProj_dpl_get(long arg0, DataProj arg1);

  public static final native void DataProj_dpl_set(long arg0, DataProj arg1, long arg2, DataProjLambert arg3);

  public static final native long DataProj_dpm_get(long arg0, DataProj arg1);

  public static final native void DataProj_dpm_set(long arg0, DataProj arg1, long arg2, DataProjMKT arg3);

  public static final native long DataProj_dpmr_get(long arg0, DataProj arg1);

  public static final native void DataProj_dpmr_set(long arg0, DataProj arg1, long arg2, DataProjMKTRSO arg3);

  public static final native long DataProj_dpmt_get(long arg0, DataProj arg1);

  public static final native void DataProj_dpmt_set(long arg0, DataProj arg1, long arg2, DataProjMktTwo arg3);

  public static final native long DataProj_dpom_get(long arg0, DataProj arg1);

  public static final native void DataProj_dpom_set(long arg0, DataProj arg1, long arg2, DataProjObliqueMkt arg3);

  public static final native long DataProj_dptm_get(long arg0, DataProj arg1);

  public static final native void DataProj_dptm_set(long arg0, DataProj arg1, long arg2, DataProjTransverseMercator arg3);

  /**
   * The ellipsoid struct has three members, dbA, dbReFlat and strName, and each accessor is
   * overloaded for the EllipsoidPar and EllipsoidParams wrappers.
   */
  public static final native double EllipsoidPar_dbA_get(long arg0, EllipsoidPar arg1);

  public static final native double EllipsoidPar_dbA_get(long arg0, EllipsoidParams arg1);

  public static final native void EllipsoidPar_dbA_set(long arg0, EllipsoidPar arg1, double arg2);

  public static final native void EllipsoidPar_dbA_set(long arg0, EllipsoidParams arg1, double arg2);

  public static final native double EllipsoidPar_dbReFlat_get(long arg0, EllipsoidPar arg1);

  public static final native double EllipsoidPar_dbReFlat_get(long arg0, EllipsoidParams arg1);

  public static final native void EllipsoidPar_dbReFlat_set(long arg0, EllipsoidPar arg1, double arg2);

  public static final native void EllipsoidPar_dbReFlat_set(long arg0, EllipsoidParams arg1, double arg2);

  public static final native String EllipsoidPar_strName_get(long arg0, EllipsoidPar arg1);

  public static final native String EllipsoidPar_strName_get(long arg0, EllipsoidParams arg1);

  public static final native void EllipsoidPar_strName_set(long arg0, EllipsoidPar arg1, String arg2);

  public static final native void EllipsoidPar_strName_set(long arg0, EllipsoidParams arg1, String arg2);

  /**
   * The single string member of the encryption struct comes back as a Java String.
   */
  public static final native String EncryptParameter_strLimitDate_get(long arg0, EncryptParameter arg1);

  /**
   * These accessors carry the native prefix FitParm but take a HeightFitParameter wrapper, and
   * new_FitParm and delete_FitParm manage the object. The struct holds bValid, six coefficients
   * dbA0 to dbA5, and dbE and dbN.
   */
  public static final native boolean FitParm_bValid_get(long arg0, HeightFitParameter arg1);

  public static final native void FitParm_bValid_set(long arg0, HeightFitParameter arg1, boolean arg2);

  public static final native double FitParm_dbA0_get(long arg0, HeightFitParameter arg1);

  public static final native void FitParm_dbA0_set(long arg0, HeightFitParameter arg1, double arg2);

  public static final native double FitParm_dbA1_get(long arg0, HeightFitParameter arg1);

  public static final native void FitParm_dbA1_set(long arg0, HeightFitParameter arg1, double arg2);

  public static final native double FitParm_dbA2_get(long arg0, HeightFitParameter arg1);

  public static final native void FitParm_dbA2_set(long arg0, HeightFitParameter arg1, double arg2);

  public static final native double FitParm_dbA3_get(long arg0, HeightFitParameter arg1);

  public static final native void FitParm_dbA3_set(long arg0, HeightFitParameter arg1, double arg2);

  public static final native double FitParm_dbA4_get(long arg0, HeightFitParameter arg1);

  public static final native void FitParm_dbA4_set(long arg0, HeightFitParameter arg1, double arg2);

  public static final native double FitParm_dbA5_get(long arg0, HeightFitParameter arg1);

  public static final native void FitParm_dbA5_set(long arg0, HeightFitParameter arg1, double arg2);

  public static final native double FitParm_dbE_get(long arg0, HeightFitParameter arg1);

  public static final native void FitParm_dbE_set(long arg0, HeightFitParameter arg1, double arg2);

  public static final native double FitParm_dbN_get(long arg0, HeightFitParameter arg1);

  public static final native void FitParm_dbN_set(long arg0, HeightFitParameter arg1, double arg2);

  /**
   * Takes no address at all and returns an int constant held on the native side. Being a native
   * call, it needs the library loaded like every other entry here.
   */
  public static final native int PT_NULL_get();

  /**
   * The four-parameter control point has five double members: dHrms, dSourceE, dSourceN, dTargetE
   * and dTargetN.
   */
  public static final native double TranParm4ControlCoordPar_dHrms_get(long arg0, TranParm4ControlCoordPar arg1);

  public static final native double TranParm4ControlCoordPar_dSourceE_get(long arg0, TranParm4ControlCoordPar arg1);

  public static final native void TranParm4ControlCoordPar_dSourceE_set(long arg0, TranParm4ControlCoordPar arg1, double arg2);

  public static final native double TranParm4ControlCoordPar_dSourceN_get(long arg0, TranParm4ControlCoordPar arg1);

  public static final native void TranParm4ControlCoordPar_dSourceN_set(long arg0, TranParm4ControlCoordPar arg1, double arg2);

  public static final native double TranParm4ControlCoordPar_dTargetE_get(long arg0, TranParm4ControlCoordPar arg1);

  public static final native void TranParm4ControlCoordPar_dTargetE_set(long arg0, TranParm4ControlCoordPar arg1, double arg2);

  public static final native double TranParm4ControlCoordPar_dTargetN_get(long arg0, TranParm4ControlCoordPar arg1);

  public static final native void TranParm4ControlCoordPar_dTargetN_set(long arg0, TranParm4ControlCoordPar arg1, double arg2);

  /**
   * The four-parameter struct holds bValid and six doubles: dbE, dbN, dbRot, dbScl, dbOrgE and
   * dbOrgN; the getters of the last two are declared further down.
   */
  public static final native boolean TranParm4_bValid_get(long arg0, TranParm4 arg1);

  public static final native void TranParm4_bValid_set(long arg0, TranParm4 arg1, boolean arg2);

  public static final native double TranParm4_dbE_get(long arg0, TranParm4 arg1);

  public static final native void TranParm4_dbE_set(long arg0, TranParm4 arg1, double arg2);

  public static final native double TranParm4_dbN_get(long arg0, TranParm4 arg1);

  public static final native void TranParm4_dbN_set(long arg0, TranParm4 arg1, double arg2);

  public static final native void TranParm4_dbOrgE_set(long arg0, TranParm4 arg1, double arg2);

  public static final native void TranParm4_dbOrgN_set(long arg0, TranParm4 arg1, double arg2);

  public static final native double TranParm4_dbRot_get(long arg0, TranParm4 arg1);

  public static final native void TranParm4_dbRot_set(long arg0, TranParm4 arg1, double arg2);

  public static final native double TranParm4_dbScl_get(long arg0, TranParm4 arg1);

  public static final native void TranParm4_dbScl_set(long arg0, TranParm4 arg1, double arg2);

  /**
   * The native prefix TranParm goes with the TranParameter wrapper. Its seven doubles are dbX,
   * dbY, dbZ, dbRotX, dbRotY, dbRotZ and dbScl, plus the bValid flag.
   */
  public static final native boolean TranParm_bValid_get(long arg0, TranParameter arg1);

  public static final native void TranParm_bValid_set(long arg0, TranParameter arg1, boolean arg2);

  public static final native double TranParm_dbRotX_get(long arg0, TranParameter arg1);

  public static final native void TranParm_dbRotX_set(long arg0, TranParameter arg1, double arg2);

  public static final native double TranParm_dbRotY_get(long arg0, TranParameter arg1);

  public static final native void TranParm_dbRotY_set(long arg0, TranParameter arg1, double arg2);

  public static final native double TranParm_dbRotZ_get(long arg0, TranParameter arg1);

  public static final native void TranParm_dbRotZ_set(long arg0, TranParameter arg1, double arg2);

  public static final native double TranParm_dbScl_get(long arg0, TranParameter arg1);

  public static final native void TranParm_dbScl_set(long arg0, TranParameter arg1, double arg2);

  public static final native double TranParm_dbX_get(long arg0, TranParameter arg1);

  public static final native void TranParm_dbX_set(long arg0, TranParameter arg1, double arg2);

  public static final native double TranParm_dbY_get(long arg0, TranParameter arg1);

  public static final native void TranParm_dbY_set(long arg0, TranParameter arg1, double arg2);

  public static final native double TranParm_dbZ_get(long arg0, TranParameter arg1);

  public static final native void TranParm_dbZ_set(long arg0, TranParameter arg1, double arg2);

  /**
   * The prefix VerBalanParm goes with the VerticalBalanceParm wrapper. The struct has seven
   * members: bValid, dbEastSlope, dbH, dbNorthSlope, dbOrgE, dbOrgN and nMode; their setters come
   * first here and their getters follow in a separate run.
   */
  public static final native void VerBalanParm_bValid_set(long arg0, VerticalBalanceParm arg1, boolean arg2);

  public static final native void VerBalanParm_dbEastSlope_set(long arg0, VerticalBalanceParm arg1, double arg2);

  public static final native void VerBalanParm_dbH_set(long arg0, VerticalBalanceParm arg1, double arg2);

  public static final native void VerBalanParm_dbNorthSlope_set(long arg0, VerticalBalanceParm arg1, double arg2);

  public static final native void VerBalanParm_dbOrgE_set(long arg0, VerticalBalanceParm arg1, double arg2);

  public static final native void VerBalanParm_dbOrgN_set(long arg0, VerticalBalanceParm arg1, double arg2);

  public static final native void VerBalanParm_nMode_set(long arg0, VerticalBalanceParm arg1, int arg2);
  /**
   * Declared apart from the matching setters; the place of a native declaration within the class
   * has no effect on how JNI binds it.
   */
  public static final native double TranParm4_dbOrgN_get(long arg0, TranParm4 arg1);
  public static final native double TranParm4_dbOrgE_get(long arg0, TranParm4 arg1);
  public static final native boolean VerBalanParm_bValid_get(long arg0, VerticalBalanceParm arg1);
  public static final native double VerBalanParm_dbEastSlope_get(long arg0, VerticalBalanceParm arg1);
  public static final native double VerBalanParm_dbH_get(long arg0, VerticalBalanceParm arg1);
  public static final native double VerBalanParm_dbNorthSlope_get(long arg0, VerticalBalanceParm arg1);
  public static final native double VerBalanParm_dbOrgE_get(long arg0, VerticalBalanceParm arg1);
  public static final native double VerBalanParm_dbOrgN_get(long arg0, VerticalBalanceParm arg1);
  public static final native int VerBalanParm_nMode_get(long arg0, VerticalBalanceParm arg1);

  /**
   * Each delete_ entry takes the bare address alone and releases the native object of the class in
   * its name. Afterwards that address must not reach any other entry in this class, and a second
   * delete_ on the same address releases it twice.
   */
  public static final native void delete_CCoordTransform(long arg0);

  public static final native void delete_CCoordTransformGauss(long arg0);

  public static final native void delete_CCoordTransformLambert(long arg0);

  public static final native void delete_CCoordTransformMktRso(long arg0);

  public static final native void delete_CCoordTransformMktTang(long arg0);

  public static final native void delete_CCoordTransformMktTwo(long arg0);

  public static final native void delete_CCoordTransformStereo(long arg0);

  public static final native void delete_CCoordTransformStereo30(long arg0);

  public static final native void delete_CCoordTransformStereo70(long arg0);

  public static final native void delete_CCoordTransformStereo_30_70(long arg0);

  /**
   * Again the native prefix CCoordinateSystemManage, matching new_CCoordinateSystemManage, not the
   * Java name CoordinateSystemManager.
   */
  public static final native void delete_CCoordinateSystemManage(long arg0);

  public static final native void delete_CTranParm4ParameterCalculate(long arg0);

  public static final native void delete_CTransformParameterCalculate(long arg0);

  public static final native void delete_ControlCoordPar(long arg0);

  public static final native void delete_ConvertConfigPar(long arg0);

  public static final native void delete_CoordTransformObliMKT(long arg0);

  public static final native void delete_CoordinateSystemParameter(long arg0);

  public static final native void delete_CorrectParm(long arg0);

  public static final native void delete_DataProj(long arg0);

  public static final native void delete_DataProjLambert(long arg0);

  public static final native void delete_DataProjMKT(long arg0);

  public static final native void delete_DataProjMKTRSO(long arg0);

  public static final native void delete_DataProjMKTTWO(long arg0);

  public static final native void delete_DataProjObliqueMKT(long arg0);

  public static final native void delete_DataProjTranMctor(long arg0);

  public static final native void delete_EllipsoidPar(long arg0);

  public static final native void delete_EncryptParameter(long arg0);

  public static final native void delete_FitParm(long arg0);

  public static final native void delete_TranParm(long arg0);

  public static final native void delete_TranParm4(long arg0);

  public static final native void delete_TranParm4ControlCoordPar(long arg0);

  public static final native void delete_VerBalanParm(long arg0);

  /**
   * Each new_ entry takes no arguments and returns the address of a fresh native object as a long.
   * The wrapper holding that number is the only link to the object, so each address obtained here
   * should end in exactly one call to the delete_ entry of the same name.
   */
  public static final native long new_CCoordTransform();

  public static final native long new_CCoordTransformGauss();

  public static final native long new_CCoordTransformLambert();

  public static final native long new_CCoordTransformMktRso();

  public static final native long new_CCoordTransformMktTang();

  public static final native long new_CCoordTransformMktTwo();

  public static final native long new_CCoordTransformStereo();

  public static final native long new_CCoordTransformStereo30();

  public static final native long new_CCoordTransformStereo70();

  public static final native long new_CCoordinateSystemManage();

  public static final native long new_CTranParm4ParameterCalculate();

  public static final native long new_CTransformParameterCalculate();

  public static final native long new_ControlCoordPar();

  public static final native long new_ConvertConfigPar();

  public static final native long new_CoordTransformObliMKT();

  public static final native long new_CoordinateSystemParameter();

  public static final native long new_CorrectParm();

  public static final native long new_DataProj();

  public static final native long new_DataProjLambert();

  public static final native long new_DataProjMKT();

  public static final native long new_DataProjMKTRSO();

  public static final native long new_DataProjMKTTWO();

  public static final native long new_DataProjObliqueMKT();

  public static final native long new_DataProjTranMctor();

  public static final native long new_EllipsoidPar();

  public static final native long new_EncryptParameter();

  public static final native long new_FitParm();

  public static final native long new_TranParm();

  public static final native long new_TranParm4();

  public static final native long new_TranParm4ControlCoordPar();

  /**
   * Pairs with delete_VerBalanParm; the object it creates is accessed through the
   * VerticalBalanceParm wrapper. The static initializer after it loads the library during class
   * initialization, before any native method of this class can be bound.
   */
  public static final native long new_VerBalanParm();

  static {
    // Runs on the first native call; a missing library surfaces there as UnsatisfiedLinkError.
    System.loadLibrary("southcoordtransformlib");
  }
}
