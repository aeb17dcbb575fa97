/*
 * Holds one attribute as SvgDictionary.loadFile reads it from an ATTR line; SvgDocument.create
 * copies only its name into a layer field.
 */
package com.garnovex.southcxxlib.dicsvg;

/** One attribute (field) of a feature-dictionary layer: name, length, whether required, default. */
public class DictionaryAttribute {
  /**
   * Name and default start as empty strings, so their getters return a string even before any
   * setter is called.
   */
  private String name = "";
  private int length;
  private boolean required;
  private int readWriteType;
  private String defaultValue = "";

  public String getName() { return name; }
  public void setName(String value) { name = value; }
  public int getLength() { return length; }
  public void setLength(int value) { length = value; }
  public boolean isRequired() { return required; }
  public void setRequired(boolean value) { required = value; }
  public int getReadWriteType() { return readWriteType; }
  public void setReadWriteType(int value) { readWriteType = value; }
  public String getDefaultValue() { return defaultValue; }
  public void setDefaultValue(String value) { defaultValue = value; }
}
