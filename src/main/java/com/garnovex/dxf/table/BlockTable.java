/*
 * Collects block records in insertion order and writes each as a BLOCK_RECORD entry, drawing one
 * new handle per record from the shared DrawingContext generator.
 */
package com.garnovex.dxf.table;

import com.garnovex.dxf.DrawingContext;

import java.util.ArrayList;

/**
 * 符号表。
 */
public class BlockTable {
	
	ArrayList<BlockRecord> blocks = new ArrayList<>();
	
	private DrawingContext document;
	
	public BlockTable(DrawingContext document){
		this.document = document;
	}
	
	/**
	 * Each record ends with a newline, so records concatenate without separators and an empty
	 * table yields an empty builder. Calling this twice draws new handles both times.
	 */
	public StringBuilder buildSection() {
		StringBuilder section = new StringBuilder();
		for (int i = 0; i < blocks.size(); i++) {
			BlockRecord block = blocks.get(i);
			// Only the handle and name vary; the owner in group 330 and the remaining group values
			// are fixed constants.
			String dxf = "  0\n" +
					"BLOCK_RECORD\n" +
					"  5\n" +
					Integer.toHexString(document.getHandleGenerator().nextHandle()) + "\n" +
					"330\n" +
					"1\n" +
					"100\n" +
					"AcDbSymbolTableRecord\n" +
					"100\n" +
					"AcDbBlockTableRecord\n" +
					"  2\n" +
					block.getName() + "\n" +
					"340\n" +
					"0\n" +
					" 70\n" +
					"   0\n" +
					"280\n" +
					"     1\n" +
					"281\n" +
					"     0\n"
			;
			section.append(dxf);
		}
		return section;
	}
	
	public void addBlock(BlockRecord block){
		blocks.add(block);
	}
}
