package com.garnovex.dxf.table;

import com.garnovex.dxf.DrawingContext;

import java.util.ArrayList;

/**
 * 符号表。
 */
public class StyleTable {
	ArrayList<TextStyle> styles = new ArrayList<>();  
	
	private DrawingContext document;
	
	public StyleTable(DrawingContext document) {
		this.document = document;
	}
	
	public StringBuilder buildSection() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < styles.size(); i++) {
			
			TextStyle style = styles.get(i);
			
			// Name, flags, height (40), width factor (41), generation flags (71) and font file (3)
			// come from the style; groups 50 and 42 are fixed constants. The handle comes
			// preformatted from nextHandleText.
			builder.append(
					" 0\n" +
							"STYLE\n" +
							"  5\n" +
							document.getHandleGenerator().nextHandleText() +
							"\n330\n" +
							"3\n" +
							"100\n" +
							"AcDbSymbolTableRecord\n" +
							"100\n" +
							"AcDbTextStyleTableRecord\n" +
							"  2\n" +
							style.getName() +
							"\n 70\n" +
							"     " +
							style.getFlags() +
							"\n 40\n" +
							"   " +
							style.getHeight() +
							"\n 41\n" +
							"   " +
							style.getWidthFactor() +
							"\n 50\n" +
							"0.0\n" +
							" 71\n" +
							"     " +
							style.getGenerationFlags() +
							"\n 42\n" +
							"2.5\n" +
							"  3\n" +
							"   " +
							style.getFontFile() +
							"\n"
			);
			
			// Group 4 is appended only when the big font file is not the empty string. Every style
			// entry ends with a newline either way, so entries join directly.
			if (!"".equals(style.getBigFontFile())) {
				builder.append(
						"  4\n" +
								"   " +
								style.getBigFontFile() +
								"\n"
				);
			}
		}
		return builder;
	}
}
