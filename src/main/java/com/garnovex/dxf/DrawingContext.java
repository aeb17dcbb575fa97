package com.garnovex.dxf;

import com.garnovex.drawing.dxf.header.block.BaseEntity;
import com.garnovex.dxf.entity.InsertEntity;
import com.garnovex.dxf.entity.LayerInfo;
import com.garnovex.dxf.entity.Polyline;
import com.garnovex.dxf.header.BlocksSection;
import com.garnovex.dxf.header.DxfObjectsSection;
import com.garnovex.dxf.header.DxfWriter;
import com.garnovex.dxf.header.EntitiesSection;
import com.garnovex.dxf.table.BlockRecord;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Root of a DXF drawing written by the pure-Java writer: holds the handle counter, the header
 * values, the text defaults and the sections (TABLES, BLOCKS, ENTITIES, OBJECTS), and saves them
 * to a file.
 */
public class DrawingContext {
    /**
     * Handles below this are taken by the fixed records of the sections.
     */
    private static final int FIRST_HANDLE = 0x200;

    private final HandleGenerator handleGenerator = new HandleGenerator();
    private final Header header = new Header();
    private final Settings settings = new Settings();
    private final DxfWriter tables;
    private final BlocksSection blocks;
    private final EntitiesSection entities;
    private final DxfObjectsSection objects;

    /**
     * Each export starts a fresh drawing, so entities of an earlier export are not written again.
     */
    public static DrawingContext getInstance() {
        return new DrawingContext();
    }

    public DrawingContext() {
        tables = new DxfWriter(this);
        blocks = new BlocksSection(this);
        entities = new EntitiesSection(this);
        objects = new DxfObjectsSection(this);
    }

    public HandleGenerator getHandleGenerator() {
        return handleGenerator;
    }

    public Header getHeader() {
        return header;
    }

    public Settings getSettings() {
        return settings;
    }

    public void addLayer(LayerInfo layer) {
        tables.addLayer(layer);
    }

    public void addBlock(BaseEntity block) {
        blocks.addBlock(block);
        tables.addBlock(new BlockRecord(block.getName()));
    }

    public void addInsert(InsertEntity insert) {
        entities.addBlockInsert(insert);
    }

    public void addPolyline(Polyline polyline) {
        entities.addPolyline(polyline);
    }

    /**
     * Writes HEADER, TABLES, BLOCKS, ENTITIES and OBJECTS (which ends with EOF), text in GBK.
     */
    public void save(String path) throws IOException {
        StringBuilder body = new StringBuilder();
        body.append(tables.toDxfString());
        body.append(blocks.toDxfString());
        body.append(entities.toDxfString());
        body.append(objects.toDxfString());
        StringBuilder out = new StringBuilder();
        out.append("  0\nSECTION\n  2\nHEADER\n");
        out.append("  9\n$ACADVER\n  1\nAC1015\n");
        out.append("  9\n$HANDSEED\n  5\n").append(handleGenerator.nextHandleText()).append("\n");
        out.append("  0\nENDSEC\n");
        out.append(body);
        Writer writer = new OutputStreamWriter(new FileOutputStream(path), "GBK");
        try {
            writer.write(out.toString());
        } finally {
            writer.close();
        }
    }

    /**
     * Hands out increasing entity handles.
     */
    public static class HandleGenerator {
        private int next = FIRST_HANDLE;

        public synchronized int nextHandle() {
            return next++;
        }

        public String nextHandleText() {
            return Integer.toHexString(nextHandle()).toUpperCase();
        }
    }

    /**
     * Header values the entities read: the current layer and the shared handle counter.
     */
    public class Header {
        private String currentLayer = "0";

        public int nextHandle() {
            return handleGenerator.nextHandle();
        }

        public String getCurrentLayer() {
            return currentLayer;
        }

        public void setCurrentLayer(String layer) {
            currentLayer = layer;
        }
    }

    /**
     * Defaults for text attributes and the block/view values of the drawing.
     */
    public class Settings {
        private int blockHandle = -1;
        private String entityHandle;
        private double[] viewCenter = new double[]{0.0, 0.0};

        public int getBlockHandle() {
            if (blockHandle < 0) {
                blockHandle = handleGenerator.nextHandle();
            }
            return blockHandle;
        }

        public String getEntityHandle() {
            if (entityHandle == null) {
                entityHandle = handleGenerator.nextHandleText();
            }
            return entityHandle;
        }

        public double[] getViewCenter() {
            return viewCenter;
        }

        public void setViewCenter(double x, double y) {
            viewCenter = new double[]{x, y};
        }

        public double getDefaultTextWidth() {
            return 0.3;
        }

        public double getDefaultTextAscent() {
            return 0.3;
        }

        public double getDefaultMarginLeft() {
            return 0.0;
        }

        public double getDefaultMarginRight() {
            return 0.3;
        }

        public double getDefaultMarginTop() {
            return 0.3;
        }

        public double getDefaultMarginBottom() {
            return 0.0;
        }
    }
}
