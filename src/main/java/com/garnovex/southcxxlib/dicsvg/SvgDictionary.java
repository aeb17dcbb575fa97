package com.garnovex.southcxxlib.dicsvg;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Feature dictionary (.gdd): the layers a project's feature file may hold and their attributes.
 * The file is text, one entry a line, fields separated by commas:
 * {@code LAYER,name,layerType,flags} starts a layer and
 * {@code ATTR,name,length,required(0/1),readWriteType,default} adds an attribute to it.
 */
public class SvgDictionary {
  private final List<DictionaryLayer> layers = new ArrayList<>();

  public void addLayer(DictionaryLayer layer) {
    layers.add(layer);
  }

  public int getLayerCount() {
    return layers.size();
  }

  public DictionaryLayer getLayer(int index) {
    return layers.get(index);
  }

  /** Replaces the layers with those of the file; false if it can't be read or holds none. */
  public boolean loadFile(String path) {
    List<DictionaryLayer> read = new ArrayList<>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
      DictionaryLayer layer = null;
      for (String line; (line = in.readLine()) != null; ) {
        String[] f = line.trim().split(",", -1);
        if (f[0].equals("LAYER") && f.length >= 4) {
          layer = new DictionaryLayer();
          layer.setName(f[1]);
          layer.setLayerType(Integer.parseInt(f[2].trim()));
          layer.setFlags(Integer.parseInt(f[3].trim()));
          read.add(layer);
        } else if (f[0].equals("ATTR") && f.length >= 5 && layer != null) {
          DictionaryAttribute attribute = new DictionaryAttribute();
          attribute.setName(f[1]);
          attribute.setLength(Integer.parseInt(f[2].trim()));
          attribute.setRequired("1".equals(f[3].trim()));
          attribute.setReadWriteType(Integer.parseInt(f[4].trim()));
          if (f.length > 5) {
            attribute.setDefaultValue(f[5]);
          }
          layer.addAttribute(attribute);
        }
      }
    } catch (IOException | NumberFormatException e) {
      return false;
    }
    if (read.isEmpty()) {
      return false;
    }
    layers.clear();
    layers.addAll(read);
    return true;
  }
}
