/*
 * Test shadow (Robolectric) standing in for the native library "southshapelib": a dBase (.dbf)
 * attribute reader (field count, names and types as 0 text, 1 integer, 2 double, 3 logical;
 * values by record and field) and the reader of the per-entity box index (.einf: little-endian
 * records of float xMin, yMin, xMax, yMax, int FID, int colour), in Java. A handle from new_*
 * indexes a plain Java object; EntityBoxInfo accessors store and return its fields.
 */
package com.garnovex.southshapelib;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(southshapelibJNI.class)
public class ShadowSouthshapelibJNI {
  private static final Map<Long, Object> handles = new HashMap<Long, Object>();
  private static long nextHandle = 1;

  static synchronized long put(Object o) {
    long h = nextHandle++;
    handles.put(h, o);
    return h;
  }

  @SuppressWarnings("unchecked")
  static synchronized <T> T get(long h) {
    return (T) handles.get(h);
  }

  static synchronized void free(long h) {
    handles.remove(h);
  }

  static class Box { float xMin, yMin, xMax, yMax; int fid, color; }

  static class BoxFile { ByteBuffer data; }

  static class Field { byte[] name; char type; int length, decimals, offset; }

  static class Dbf {
    List<Field> fields = new ArrayList<Field>();
    byte[] data;
    int headerLength, recordLength, recordCount;

    byte[] raw(int record, int field) {
      if (data == null || record < 0 || record >= recordCount || field < 0 || field >= fields.size()) return new byte[0];
      Field f = fields.get(field);
      int start = headerLength + record * recordLength + 1 + f.offset;
      byte[] b = Arrays.copyOfRange(data, start, Math.min(start + f.length, data.length));
      int from = 0, to = b.length;
      while (from < to && (b[from] == ' ' || b[from] == 0)) from++;
      while (to > from && (b[to - 1] == ' ' || b[to - 1] == 0)) to--;
      return Arrays.copyOfRange(b, from, to);
    }

    double number(int record, int field) {
      try {
        return Double.parseDouble(new String(raw(record, field), "ISO-8859-1").trim());
      } catch (Exception e) {
        return 0;
      }
    }
  }

  // ---- entity box index

  @Implementation protected static long new_CEntityBoxInfoFile() { return put(new BoxFile()); }
  @Implementation protected static void delete_CEntityBoxInfoFile(long p) { free(p); }

  @Implementation
  protected static boolean CEntityBoxInfoFile_openFile(long p, EntityBoxInfoFile self, String path) {
    BoxFile f = get(p);
    try {
      f.data = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
      return true;
    } catch (IOException e) {
      f.data = null;
      return false;
    }
  }

  @Implementation
  protected static boolean CEntityBoxInfoFile_nextEntityInfo(long p, EntityBoxInfoFile self, long boxPtr, EntityBoxInfo box) {
    BoxFile f = get(p);
    if (f.data == null || f.data.remaining() < 24) return false;
    Box b = get(boxPtr);
    b.xMin = f.data.getFloat(); b.yMin = f.data.getFloat(); b.xMax = f.data.getFloat(); b.yMax = f.data.getFloat();
    b.fid = f.data.getInt(); b.color = f.data.getInt();
    return true;
  }

  @Implementation protected static void CEntityBoxInfoFile_close(long p, EntityBoxInfoFile self) { ((BoxFile) get(p)).data = null; }

  @Implementation protected static long new_EntityBoxInfo() { return put(new Box()); }
  @Implementation protected static void delete_EntityBoxInfo(long p) { free(p); }
  @Implementation protected static void EntityBoxInfo_fxMin_set(long p, EntityBoxInfo s, float v) { ((Box) get(p)).xMin = v; }
  @Implementation protected static float EntityBoxInfo_fxMin_get(long p, EntityBoxInfo s) { return ((Box) get(p)).xMin; }
  @Implementation protected static void EntityBoxInfo_fyMin_set(long p, EntityBoxInfo s, float v) { ((Box) get(p)).yMin = v; }
  @Implementation protected static float EntityBoxInfo_fyMin_get(long p, EntityBoxInfo s) { return ((Box) get(p)).yMin; }
  @Implementation protected static void EntityBoxInfo_fxMax_set(long p, EntityBoxInfo s, float v) { ((Box) get(p)).xMax = v; }
  @Implementation protected static float EntityBoxInfo_fxMax_get(long p, EntityBoxInfo s) { return ((Box) get(p)).xMax; }
  @Implementation protected static void EntityBoxInfo_fyMax_set(long p, EntityBoxInfo s, float v) { ((Box) get(p)).yMax = v; }
  @Implementation protected static float EntityBoxInfo_fyMax_get(long p, EntityBoxInfo s) { return ((Box) get(p)).yMax; }
  @Implementation protected static void EntityBoxInfo_nFID_set(long p, EntityBoxInfo s, int v) { ((Box) get(p)).fid = v; }
  @Implementation protected static int EntityBoxInfo_nFID_get(long p, EntityBoxInfo s) { return ((Box) get(p)).fid; }
  @Implementation protected static void EntityBoxInfo_color_set(long p, EntityBoxInfo s, int v) { ((Box) get(p)).color = v; }
  @Implementation protected static int EntityBoxInfo_color_get(long p, EntityBoxInfo s) { return ((Box) get(p)).color; }

  // ---- dBase reader

  @Implementation protected static long new_CDbfReader() { return put(new Dbf()); }
  @Implementation protected static void delete_CDbfReader(long p) { free(p); }

  @Implementation
  protected static boolean CDbfReader_OpenFile(long p, DbfReader self, String path) {
    Dbf d = get(p);
    d.fields.clear();
    d.data = null;
    try {
      byte[] b = Files.readAllBytes(Paths.get(path));
      if (b.length < 32) return false;
      ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
      d.recordCount = bb.getInt(4);
      d.headerLength = bb.getShort(8) & 0xffff;
      d.recordLength = bb.getShort(10) & 0xffff;
      int offset = 0;
      for (int pos = 32; pos + 32 <= d.headerLength && b[pos] != 0x0D; pos += 32) {
        Field f = new Field();
        int end = pos;
        while (end < pos + 11 && b[end] != 0) end++;
        f.name = Arrays.copyOfRange(b, pos, end);
        f.type = (char) b[pos + 11];
        f.length = b[pos + 16] & 0xff;
        f.decimals = b[pos + 17] & 0xff;
        f.offset = offset;
        offset += f.length;
        d.fields.add(f);
      }
      d.data = b;
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  @Implementation protected static void CDbfReader_Close(long p, DbfReader self) { Dbf d = get(p); d.data = null; d.fields.clear(); }
  @Implementation protected static int CDbfReader_GetFieldCount(long p, DbfReader self) { return ((Dbf) get(p)).fields.size(); }

  @Implementation
  protected static byte[] CDbfReader_GetFieldName(long p, DbfReader self, int i) {
    Dbf d = get(p);
    return i >= 0 && i < d.fields.size() ? d.fields.get(i).name : new byte[0];
  }

  @Implementation
  protected static int CDbfReader_GetFieldType(long p, DbfReader self, int i) {
    Dbf d = get(p);
    if (i < 0 || i >= d.fields.size()) return -1;
    Field f = d.fields.get(i);
    switch (f.type) {
      case 'N': return f.decimals == 0 && f.length < 10 ? 1 : 2;
      case 'F': return 2;
      case 'L': return 3;
      default: return 0;
    }
  }

  @Implementation protected static int CDbfReader_GetAttributeInteger(long p, DbfReader self, int record, int field) { return (int) ((Dbf) get(p)).number(record, field); }
  @Implementation protected static double CDbfReader_GetAttributeDouble(long p, DbfReader self, int record, int field) { return ((Dbf) get(p)).number(record, field); }
  @Implementation protected static byte[] CDbfReader_GetAttributeString(long p, DbfReader self, int record, int field) { return ((Dbf) get(p)).raw(record, field); }
}
