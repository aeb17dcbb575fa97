/*
 * Builds the coordinate transform for a CoordinateSystemParameter and reports that system's
 * projection scale factor. createProjection chooses the transform class and projection parameter
 * block from the projection type. It then applies the settings common to every type: destination
 * ellipsoid, seven- and four-parameter sets, corrections, height fitting, vertical balancing and
 * elevation calculation type, plus a grid file when elevation calculation is on. getScaleFactor
 * reads the scale from the same parameter block that createProjection passes for each type it
 * handles.
 */
package com.garnovex.mapview;

import com.garnovex.config.ProjectManager;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.ElvCalcType;
import com.garnovex.coordtransform.GaussCoordTransform;
import com.garnovex.coordtransform.LambertCoordTransform;
import com.garnovex.coordtransform.MktRsoCoordTransform;
import com.garnovex.coordtransform.MktTangCoordTransform;
import com.garnovex.coordtransform.MktTwoCoordTransform;
import com.garnovex.coordtransform.StereoCoordTransform;
import com.garnovex.coordtransform.Stereo30CoordTransform;
import com.garnovex.coordtransform.Stereo70CoordTransform;
import com.garnovex.coordtransform.CoordTransformObliMKT;
import com.garnovex.coordtransform.CoordinateSystemParameter;
import com.garnovex.config2.ProjectConfigManager;

public class ProjectionFactory {
	public static CCoordTransform createProjection(
			CoordinateSystemParameter coordSys) {
		CCoordTransform transform = null;
		// Paired types share a class and a parameter block: UTM with Gauss, MKT_CUT with MKT_TANG,
		// DUAL_STEREO with STEREO_GRAPHIC, LAMBERT_DUAL_LAT with LAMBERT, and both oblique
		// Mercator types.
		switch (coordSys.getProjType()) {
		case PT_GAUSS:
			transform = new GaussCoordTransform();
			((GaussCoordTransform) transform).setProjectionPar(coordSys
					.getProjPar().getDptm());
			break;
		case PT_UTM:
			transform = new GaussCoordTransform();
			((GaussCoordTransform) transform).setProjectionPar(coordSys.getProjPar()
					.getDptm());
			break;
		case PT_MKT_TANG:
			transform = new MktTangCoordTransform();
			((MktTangCoordTransform) transform).setProjectionPar(coordSys
					.getProjPar().getDpm());
			break;
		case PT_MKT_CUT:
			transform = new MktTangCoordTransform();
			((MktTangCoordTransform) transform).setProjectionPar(coordSys.getProjPar()
					.getDpm());
			break;
		case PT_OLIQUE_MERCATOR_RSO:
			transform = new MktRsoCoordTransform();
			((MktRsoCoordTransform) transform).setProjectionPar(coordSys
					.getProjPar().getDpmr());
			break;
		case PT_OBLIQUE_MERCATOR_TWO:
			transform = new MktTwoCoordTransform();
			((MktTwoCoordTransform) transform).setProjectionPar(coordSys
					.getProjPar().getDpmt());
			break;
		case PT_STEREO_GRAPHIC:
			transform = new StereoCoordTransform();
			((StereoCoordTransform) transform).setProjectionPar(coordSys
					.getProjPar().getDptm());
			break;
		case PT_DUAL_STEREO:
			transform = new StereoCoordTransform();
			((StereoCoordTransform) transform)
					.setProjectionPar(coordSys.getProjPar().getDptm());
			break;
		case PT_LAMBERT:
			transform = new LambertCoordTransform();
			((LambertCoordTransform) transform).setProjectionPar(coordSys
					.getProjPar().getDpl());
			break;
		case PT_LAMBERT_DUAL_LAT:
			transform = new LambertCoordTransform();
			((LambertCoordTransform) transform).setProjectionPar(coordSys
					.getProjPar().getDpl());
			break;
		// Stereo 70 and 30 take their parameters from files in the project's coordinate-system
		// directory instead of from the parameter block.
		case PT_STEREO_GRAPHIC_70:
			transform = new Stereo70CoordTransform();
			((Stereo70CoordTransform) transform).setParameterFilePath(ProjectManager.getInstance().getCoordSysPath());
			break;
		case PT_STEREO_GRAPHIC_30:
			transform = new Stereo30CoordTransform();
			((Stereo30CoordTransform) transform).setParameterFilePath(ProjectManager.getInstance().getCoordSysPath());
			break;
		case PT_OBLIQUE_MERCATOR:
		case PT_OBLIQUE_MERCATOR_HOTINE:
			transform = new CoordTransformObliMKT();
			((CoordTransformObliMKT) transform).SetProjectionPar(coordSys
					.getProjPar().getDpom());
			break;
		default:
			// Any other type gets a base transform with no projection parameters.
			transform = new CCoordTransform();
			break;
		}
		// The destination ellipsoid always comes from the coordinate system.
		transform.setDestEllipsoidPar(coordSys.getEllipPar());
		// The source ellipsoid is set here only when the project configuration says it equals the
		// destination.
		if (ProjectConfigManager.getInstance().getConfig().getCoordConfig().isSourceEllipsoidSameAsDest()) {
			transform.setSourceEllipsoidPar(coordSys.getEllipPar());
		}

		// These run for every type, including the default.
		transform.setSevenPar(coordSys.getSevenPar());
		transform.setFourPar(coordSys.getFourPar());
		transform.setCorrectPar(coordSys.getCorrectPar());
		transform.setHeightFittingPar(coordSys.getHFitPar());
		transform.setVerBalancingPar(coordSys.getVerBalanPar());
		transform.setElvCalcType(coordSys.getElvCalcType());

		// The grid file is looked up as coordSysPath/name; with ECT_NULL, none is loaded.
		if (ElvCalcType.ECT_NULL != coordSys.getElvCalcType()) {
			transform.loadGridFile(ProjectManager.getInstance().getCoordSysPath()+"/"+ coordSys.getElvModeFileName());
		}

		return transform;
	}

	public static double getScaleFactor(CoordinateSystemParameter coordSys) {
		// 1.0e10 is returned for types without a case here: PT_OBLIQUE_MERCATOR_TWO, Stereo 70 and
		// 30, and any other.
		double scaleFactor = 1.0e10;
		switch (coordSys.getProjType()) {
		case PT_GAUSS:
			scaleFactor =coordSys.getProjPar().getDptm().getScale();
			break;
		case PT_UTM:
			scaleFactor =coordSys.getProjPar().getDptm().getScale();
			break;
		case PT_MKT_TANG:
		case PT_MKT_CUT:
			// Mercator keeps no scale field: its scale is that of the standard (cut) parallel.
			double f = 1.0 / coordSys.getEllipPar().getReFlat();
			// f, one over reFlat, is used as the flattening, so f(2-f) is the squared eccentricity
			// and the result is cos(lat) / sqrt(1 - e2 sin(lat) squared). At the equator this is
			// 1; with reFlat 300 at 60 degrees, it is about 0.50125.
			double sinLat = Math.sin(Math.toRadians(coordSys.getProjPar().getDpm().getDbCutLat()));
			scaleFactor = Math.cos(Math.toRadians(coordSys.getProjPar().getDpm().getDbCutLat()))
					/ Math.sqrt(1 - f * (2 - f) * sinLat * sinLat);
			break;
		case PT_OLIQUE_MERCATOR_RSO:
			scaleFactor =coordSys.getProjPar().getDpmr().getDbScale();
			break;
		case PT_STEREO_GRAPHIC:
			scaleFactor =coordSys.getProjPar().getDptm().getScale();
			break;
		case PT_DUAL_STEREO:
			scaleFactor =coordSys.getProjPar().getDptm().getScale();
			break;
		case PT_LAMBERT:
			scaleFactor =coordSys.getProjPar().getDpl().getDbScale();
			break;
		case PT_LAMBERT_DUAL_LAT:
			scaleFactor =coordSys.getProjPar().getDpl().getDbScale();
			break;
		case PT_OBLIQUE_MERCATOR:
		case PT_OBLIQUE_MERCATOR_HOTINE:
			scaleFactor =coordSys.getProjPar().getDpom().getDbScale();
			break;
		default:
			break;
		}

		return scaleFactor;
	}

}
