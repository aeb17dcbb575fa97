package com.garnovex.curvelib;

/**
 * A curve (.arc) file: the road manager's node file under the name the stakeout registry uses.
 */
public class ArcFile extends RoadManager {
  public ArcFile() {
    super();
  }

  public eFileError open(String fileName) {
    return openRoadFile(fileName);
  }
}
