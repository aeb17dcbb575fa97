/*
 * Writes the linetype table: continuous linetypes contribute their stored raw record, and others
 * get a generated LTYPE entry whose handle comes preformatted from the shared DrawingContext
 * generator.
 */
package com.garnovex.dxf.table;

import com.garnovex.dxf.DrawingContext;

import java.util.ArrayList;

/**
 * 线形表。
 */
public class LinetypeTable {
	private ArrayList<Linetype> linetypes;
	private final DrawingContext document;
	
	public LinetypeTable(DrawingContext document){
		linetypes = new ArrayList<>();
		this.document = document;
	}
	
	public StringBuilder buildSection() {
		StringBuilder builder = new StringBuilder();
		for(Linetype lt :  linetypes){
			// The continuous flag alone selects between the raw record and a generated entry, and
			// the raw record draws no handle.
			if(lt.isContinuous()){
				builder.append(lt.getRawRecord());
			}
			else {
				// The generated entry begins with its own newline and ends without one. Groups 72
				// and 73 are fixed, group 40 takes the pattern length and group 49 the dash
				// length.
				String text = " \n" +
						"0\n" +
						"LTYPE\n" +
						"  5\n" +
						document.getHandleGenerator().nextHandleText() +
						"\n330\n" +
						"5\n" +
						"100\n" +
						"AcDbSymbolTableRecord\n" +
						"100\n" +
						"AcDbLinetypeTableRecord\n" +
						"  2\n" +
						lt.getName() +
						"\n 70\n" +
						"     " +
						lt.getFlags() +
						"\n  3\n" +
						lt.getDescription() +
						"\n 72\n" +
						"    65\n 73\n" +
						"     0\n" +
						" 40\n" +
						lt.getPatternLength() + "\n" +
						"49\n" +
						lt.getDashLength();
				builder.append(text);
			}
		}
		
		return builder;
	}
}
