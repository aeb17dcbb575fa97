/*
 * Keeps each ProjectConfig and CWriterFile as a plain Java object in a static map, keyed by a
 * handle from a counter; new_* must run before any accessor, and delete_* drops the entry. A
 * project starts with the six keys in fixed order, all empty. Loading needs "[Project]" as the
 * first line, then reads key=value lines, leaving listed keys absent from the file empty and
 * dropping any others. Saving writes that header and then each key in the same order. CreateFile
 * closes any earlier stream first, and getCRC covers only the bytes it is passed.
 */
package com.garnovex.southcxxlib.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow of the native utility library (southutilitylib): project files (.gp, text
 * "key=value" lines) and the file writer with its CRC-32 checksum (java.util.zip.CRC32).
 */
@Implements(southutilityJNI.class)
public class ShadowSouthutilityJNI {
  private static final Map<Long, Object> HANDLES = new HashMap<>();
  private static long next = 1;

  private static synchronized long put(Object o) {
    long h = next++;
    HANDLES.put(h, o);
    return h;
  }

  private static synchronized Object get(long h) {
    return HANDLES.get(h);
  }

  @SuppressWarnings("unchecked")
  private static Map<String, String> project(long h) {
    return (Map<String, String>) get(h);
  }

  private static final String[] KEYS = {"ProjName", "Operator", "CreateTime", "DicName", "DataFile", "Remark"};

  @Implementation
  protected static long new_ProjectConfig() {
    Map<String, String> m = new LinkedHashMap<>();
    for (String k : KEYS) m.put(k, "");
    return put(m);
  }

  @Implementation
  protected static void delete_ProjectConfig(long h) {
    synchronized (ShadowSouthutilityJNI.class) {
      HANDLES.remove(h);
    }
  }

  @Implementation
  protected static boolean ProjectConfig_LoadformFile(long h, ProjectConfig w, String path) {
    if (path == null || !new File(path).isFile()) return false;
    Map<String, String> read = new LinkedHashMap<>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
      String line = in.readLine();
      if (line == null || !line.equals("[Project]")) return false;
      while ((line = in.readLine()) != null) {
        int eq = line.indexOf('=');
        if (eq > 0) read.put(line.substring(0, eq), line.substring(eq + 1));
      }
    } catch (IOException e) {
      return false;
    }
    Map<String, String> m = project(h);
    for (String k : KEYS) m.put(k, read.containsKey(k) ? read.get(k) : "");
    return true;
  }

  @Implementation
  protected static boolean ProjectConfig_SaveasFile(long h, ProjectConfig w, String path) {
    try (Writer out = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
      out.write("[Project]\n");
      for (Map.Entry<String, String> e : project(h).entrySet()) out.write(e.getKey() + "=" + e.getValue() + "\n");
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  @Implementation protected static String ProjectConfig_getProjName(long h, ProjectConfig w) { return project(h).get("ProjName"); }
  @Implementation protected static String ProjectConfig_getOperator(long h, ProjectConfig w) { return project(h).get("Operator"); }
  @Implementation protected static String ProjectConfig_getCreateTime(long h, ProjectConfig w) { return project(h).get("CreateTime"); }
  @Implementation protected static String ProjectConfig_getDicName(long h, ProjectConfig w) { return project(h).get("DicName"); }
  @Implementation protected static String ProjectConfig_getDataFile(long h, ProjectConfig w) { return project(h).get("DataFile"); }
  @Implementation protected static String ProjectConfig_getRemark(long h, ProjectConfig w) { return project(h).get("Remark"); }
  @Implementation protected static void ProjectConfig_setProjName(long h, ProjectConfig w, String v) { project(h).put("ProjName", v == null ? "" : v); }
  @Implementation protected static void ProjectConfig_setOperator(long h, ProjectConfig w, String v) { project(h).put("Operator", v == null ? "" : v); }
  @Implementation protected static void ProjectConfig_setCreateTime(long h, ProjectConfig w, String v) { project(h).put("CreateTime", v == null ? "" : v); }
  @Implementation protected static void ProjectConfig_setDicName(long h, ProjectConfig w, String v) { project(h).put("DicName", v == null ? "" : v); }
  @Implementation protected static void ProjectConfig_setDataFile(long h, ProjectConfig w, String v) { project(h).put("DataFile", v == null ? "" : v); }
  @Implementation protected static void ProjectConfig_setRemark(long h, ProjectConfig w, String v) { project(h).put("Remark", v == null ? "" : v); }

  /** An open output file (null when none). */
  private static class FileWriterState {
    OutputStream out;
  }

  @Implementation
  protected static long new_CWriterFile() {
    return put(new FileWriterState());
  }

  @Implementation
  protected static void delete_CWriterFile(long h) {
    CWriterFile_CloseFile(h, null);
    synchronized (ShadowSouthutilityJNI.class) {
      HANDLES.remove(h);
    }
  }

  @Implementation
  protected static boolean CWriterFile_CreateFile(long h, WriterFile w, String path) {
    FileWriterState s = (FileWriterState) get(h);
    CWriterFile_CloseFile(h, w);
    try {
      s.out = new FileOutputStream(path);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  @Implementation
  protected static boolean CWriterFile_Write__SWIG_1(long h, WriterFile w, byte[] data, int length) {
    FileWriterState s = (FileWriterState) get(h);
    if (s.out == null) return false;
    try {
      s.out.write(data, 0, length);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  @Implementation
  protected static long CWriterFile_getCRC(long h, WriterFile w, byte[] data, int length) {
    CRC32 crc = new CRC32();
    crc.update(data, 0, length);
    return crc.getValue();
  }

  @Implementation
  protected static void CWriterFile_CloseFile(long h, WriterFile w) {
    FileWriterState s = (FileWriterState) get(h);
    if (s != null && s.out != null) {
      try {
        s.out.close();
      } catch (IOException e) {
        // nothing more to write
      }
      s.out = null;
    }
  }
}
