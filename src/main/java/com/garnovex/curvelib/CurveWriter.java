/*
 * Gives map screens and exporters the stake point file under their own names. Each method forwards
 * to one inherited call, so open/openFile, save/saveFile, getNodeCount/getCount and
 * getNode/loadNode do the same work.
 */
package com.garnovex.curvelib;

/**
 * The stake point file (.skp) under the names the map screens and exporters use.
 */
public class CurveWriter extends StakePointManager {
  public CurveWriter() {
    super();
  }

  public eFileError open(String fileName) {
    return openPointFile(fileName);
  }

  public eFileError save(String fileName) {
    return savePointFile(fileName);
  }

  public void clear() {
    clearFile();
  }

  public int getNodeCount() {
    return getStakeNodeCount();
  }

  /**
   * The node passed in is filled in place; the boolean is the inherited call's result.
   */
  public boolean getNode(int index, tagCurveNode node) {
    return getStakeNodeItem(index, node);
  }

  public boolean addNode(tagCurveNode node) {
    return addStakeNodeItem(node);
  }

  public int findNearestNode(double north, double east) {
    return getLatestStakeNode(north, east);
  }

  /**
   * index picks the stake node; the values go into the given result, and the returned eFileError
   * is the status.
   */
  public eFileError calculateStakeout(int index, double north, double east, double height, StakeoutResult result) {
    return calculateStake(index, north, east, height, result);
  }

  public int getCount() {
    return getStakeNodeCount();
  }

  public boolean loadNode(int index, tagCurveNode node) {
    return getStakeNodeItem(index, node);
  }

  public eFileError openFile(String fileName) {
    return openPointFile(fileName);
  }

  public eFileError saveFile(String fileName) {
    return savePointFile(fileName);
  }
}
