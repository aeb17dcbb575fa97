/*
 * Holds one layer that SvgDictionary.loadFile builds from a LAYER line and the ATTR lines that
 * follow it; SvgDocument.create copies its name, type and attribute names.
 */
package com.garnovex.southcxxlib.dicsvg;

import java.util.ArrayList;
import java.util.List;

/** One layer of a feature dictionary: its name, geometry type, flags and attributes. */
public class DictionaryLayer {
  private String name = "";
  private int layerType;
  private int flags;
  private final List<DictionaryAttribute> attributes = new ArrayList<>();

  public String getName() { return name; }
  public void setName(String value) { name = value; }
  public int getLayerType() { return layerType; }
  public void setLayerType(int value) { layerType = value; }
  public int getFlags() { return flags; }
  public void setFlags(int value) { flags = value; }
  public void addAttribute(DictionaryAttribute attribute) { attributes.add(attribute); }
  /**
   * Returns the live list, not a copy, so changes made through it alter the layer; its order is
   * that of the addAttribute calls, which create keeps as the field order.
   */
  public List<DictionaryAttribute> getAttributes() { return attributes; }
}
