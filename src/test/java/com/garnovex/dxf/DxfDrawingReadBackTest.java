package com.garnovex.dxf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnovex.drawing.dxf.header.block.BlockEntity;
import com.garnovex.drawing.dxf.header.block.TextEntity;
import com.garnovex.dxf.entity.InsertEntity;
import com.garnovex.dxf.entity.LayerInfo;
import com.garnovex.dxf.entity.Polyline;
import com.garnovex.dxf.writer.geometry.Vertex;
import com.garnovex.southdxflib.DxfLayer;
import com.garnovex.southdxflib.DxfReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The pure-Java DXF writer (tables, blocks with attribute definitions, inserts with attributes,
 * polylines) gives a file the DXF layer reader takes apart again: the polyline stays on its own
 * layer, closed, and the block inserts add no geometry.
 */
@RunWith(RobolectricTestRunner.class)
public class DxfDrawingReadBackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void polylineAndLabelledInsertsAreReadBack() throws Exception {
        DrawingContext doc = DrawingContext.getInstance();
        BlockEntity block = new BlockEntity(doc);
        doc.addBlock(block);
        LayerInfo names = new LayerInfo("PointName");
        names.setState(7);
        doc.addLayer(names);
        Polyline outline = new Polyline();
        outline.setColorIndex(3);
        outline.setClosed(1);
        double[][] corners = {{10, 20}, {10, 80}, {50, 80}};
        for (double[] c : corners) {
            outline.addVertex(new Vertex(c[0], c[1], 7.5));
            InsertEntity mark = new InsertEntity(doc, c[0], c[1], 0, block);
            mark.addChild(new TextEntity(doc, "PN", "P" + (int) c[0]));
            mark.setLayer(names);
            doc.addInsert(mark);
        }
        doc.addPolyline(outline);
        File file = tmp.newFile("drawing.dxf");
        doc.save(file.getPath());

        DxfReader reader = new DxfReader();
        assertTrue(reader.openFile(file.getPath()));
        assertTrue(reader.importData());
        int lines = 0;
        for (int i = 0; i < reader.getLayerCount(); i++) {
            DxfLayer layer = reader.getDxfLayer(i);
            assertEquals(0, layer.getPointCount());
            for (int j = 0; j < layer.getLineCount(); j++, lines++) {
                assertEquals(4, layer.getLineData(j).getSize());
                for (int k = 0; k < 4; k++) {
                    assertEquals(corners[k % 3][0], layer.getLineData(j).getPoint(k).getDx(), 1e-9);
                    assertEquals(corners[k % 3][1], layer.getLineData(j).getPoint(k).getDy(), 1e-9);
                }
            }
        }
        assertEquals(1, lines);
        double[] l = new double[1], r = new double[1], t = new double[1], b = new double[1];
        assertTrue(reader.getRange(l, r, t, b));
        assertEquals(10, l[0], 1e-9);
        assertEquals(50, r[0], 1e-9);
        assertEquals(80, t[0], 1e-9);
        assertEquals(20, b[0], 1e-9);
    }
}
