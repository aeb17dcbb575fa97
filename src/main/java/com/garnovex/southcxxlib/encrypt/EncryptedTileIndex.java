package com.garnovex.southcxxlib.encrypt;

import java.util.ArrayList;
import java.util.List;

/**
 * Index of an encrypted label tile package. Such packages are bound to a registered machine (see
 * checkRegistration); no package is unlocked here, so open always refuses and callers fall back to
 * the plain text description file.
 */
public class EncryptedTileIndex {
  private final List<TileLevel> levels = new ArrayList<>();

  /** Refuses every package: encrypted packages are licence-bound. */
  public boolean open(String path) {
    return false;
  }

  public boolean requiresRegistration() {
    return true;
  }

  /** Never accepts a machine: the licence check stays in force. */
  public boolean checkRegistration(String machineId) {
    return false;
  }

  public boolean isMetric() { return true; }
  public double getOriginX() { return 0; }
  public double getOriginY() { return 0; }
  public int getColumns() { return 0; }
  public int getRows() { return 0; }
  public double getCellWidth() { return 0; }
  public double getCellHeight() { return 0; }
  public int getTileHeight() { return 0; }
  public int getTileWidth() { return 0; }
  public int getLevelCount() { return levels.size(); }
  public TileLevel getLevel(int index) { return levels.get(index); }
}
