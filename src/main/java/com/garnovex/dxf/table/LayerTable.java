/*
 * Collects layers in insertion order and writes each as a LAYER table entry, taking one handle per
 * layer from the shared DrawingContext generator.
 */
package com.garnovex.dxf.table;

import com.garnovex.dxf.DrawingContext;
import com.garnovex.dxf.entity.LayerInfo;

import java.util.ArrayList;

/**
 * 层表。
 */
public class LayerTable {
	ArrayList<LayerInfo> layers = new ArrayList<>();  
	
	private final DrawingContext document;
	
	public LayerTable(DrawingContext document){
		this.document = document;
	}
	
	/**
	 * Each entry ends with a newline, so entries join directly; an empty table yields an empty
	 * builder.
	 */
	public StringBuilder buildSection() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < layers.size(); i++) {
			
			LayerInfo layer = layers.get(i);
			
			// Group 70 carries getIndex, group 62 carries getState, and the linetype is always
			// Continuous. Groups 370, 390 and 347 are fixed constants written for every layer.
			String layerDxf = "  0\n" + "LAYER\n" +
					"  5\n" +
					Integer.toHexString(document.getHandleGenerator().nextHandle()) + "\n" +
					"330\n" +
					"2\n" +
					"100\n" +
					"AcDbSymbolTableRecord\n" +
					"100\n" +
					"AcDbLayerTableRecord\n" +
					"  2\n" +
					layer.getName() + "\n" +
					" 70\n" +
					"   " +
					layer.getIndex() + "\n" +
					" 62\n" +
					"   " +
					layer.getState() + "\n" +
					"   6\n" +
					"Continuous\n" +
					"370\n" +
					"    -3\n" +
					"390\n" +
					"F\n" +
					"347\n" +
					"EF\n";
			builder.append(layerDxf);
		}
		return builder;
	}
	
	public void addLayer(LayerInfo linfo) {
		layers.add(linfo);
	}
}
