package com.garnovex.curvelib;

/**
 * The stake result of a CAD road stakeout, filled from the road library's setting-out result:
 * the stake values under their stake-result names plus the target point and its direction.
 */
public class StakeCurveParams extends StakeoutResult {
  private double targetNorth;
  private double targetEast;
  private double targetHeight;
  private double direction;

  public void setDesignHeight(double value) {
    setDesignHgt(value);
  }

  public void setDeltaNorth(double value) {
    setDetalN(value);
  }

  public void setDeltaEast(double value) {
    setDetalE(value);
  }

  public void setDeltaHeight(double value) {
    setDetalH(value);
  }

  public void setStakeName(String value) {
    setName(value);
  }

  public void setTargetNorth(double value) {
    targetNorth = value;
  }

  public double getTargetNorth() {
    return targetNorth;
  }

  public void setTargetEast(double value) {
    targetEast = value;
  }

  public double getTargetEast() {
    return targetEast;
  }

  public void setTargetHeight(double value) {
    targetHeight = value;
  }

  public double getTargetHeight() {
    return targetHeight;
  }

  public void setDirection(double value) {
    direction = value;
  }

  public double getDirection() {
    return direction;
  }
}
