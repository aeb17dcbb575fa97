package com.garnovex.config2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Coordinate settings of the project: whether the source (receiver) ellipsoid is taken to be the
 * coordinate system's target ellipsoid.
 */
@XStreamAlias("CoordConfig")
public class CoordConfig {
	@XStreamAlias("SourceEllipsoidSameAsDest")
	private boolean sourceEllipsoidSameAsDest;

	/** Heights shown as local (fitted) heights rather than ellipsoidal ones. */
	@XStreamAlias("LocalHeightMode")
	private boolean localHeightMode;

	public boolean isLocalHeightMode() {
		return localHeightMode;
	}


	public boolean isSourceEllipsoidSameAsDest() {
		return sourceEllipsoidSameAsDest;
	}

	public void setSourceEllipsoidSameAsDest(boolean sourceEllipsoidSameAsDest) {
		this.sourceEllipsoidSameAsDest = sourceEllipsoidSameAsDest;
	}

	/** Transform type picked in the transform-parameter settings tool (0 = first option). */
	@XStreamAlias("TransformType")
	private int transformType;

	public void setTransformType(int transformType) {
		this.transformType = transformType;
	}
}
