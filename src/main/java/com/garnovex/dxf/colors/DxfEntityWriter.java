/*
 * Serializes drawing entities (block attributes, points, lightweight polylines, attribute
 * definitions, block references and multiline text) into DXF group-code/value text, one
 * StringBuilder per call for the caller to splice into its output. Every entity draws a fresh
 * handle from the DrawingContext's shared handle generator, so the order of calls fixes the handle
 * numbering. Each method puts a newline before the first entity and between entities but none
 * after the last, so the caller supplies the separator that follows. writeInserts passes each
 * INSERT's handle to writeInsertAttribs so that every ATTRIB and the closing SEQEND name that
 * INSERT as owner in group 330.
 */
package com.garnovex.dxf.colors;

import com.garnovex.dxf.DrawingContext;
import com.garnovex.dxf.writer.geometry.BulgeVertex;
import com.garnovex.dxf.writer.geometry.Vertex;
import com.garnovex.drawing.dxf.header.block.TextEntity;
import com.garnovex.dxf.entity.InsertEntity;
import com.garnovex.dxf.entity.MultilineText;
import com.garnovex.dxf.entity.PointEntity;
import com.garnovex.dxf.entity.Polyline;

import java.util.ArrayList;

/**
 * dxf 图元写入。
 */
public class DxfEntityWriter {
	
	/**
	 * 写 Insert 的 attrib 部分。
	 * @param document	：Dxf 文档。
	 * @param insert	：Insert 元素。
	 * @param insertHandle	：Insert 的句柄。
	 * @return	：文档。
	 */
	public static StringBuilder writeInsertAttribs(DrawingContext document, InsertEntity insert, int insertHandle){
		
		// Attributes are the insert's children; their order is the order the ATTRIB entries are
		// written.
		ArrayList<TextEntity> attrs = insert.getChildren();
		
		// A null list returns null, not an empty builder, so callers must check first
		// (writeInserts does); an empty list returns an empty builder.
		if(attrs == null)return null;
		
		StringBuilder builder = new StringBuilder();
		// With two attributes the output is "\n" + A + "\n" + B, with no newline after the last
		// one.
		for(int i = 0; i < attrs.size(); i++){
			if(i == 0){
				builder.append("\n");
			}
			
			TextEntity attr = attrs.get(i);
			
			// Group 5 is the next handle in lowercase hex (255 becomes "ff"), and group 330 is the
			// owning INSERT's handle. The first alignment point is the insert position shifted by
			// the attribute's width, ascent and left margin; the second (11/21/31) is shifted by
			// its right, top and bottom margins. For example, an insert at x 10 with width 2
			// writes 12 in group 10. Group 62 carries getFlags and group 70 carries getAlignment.
			builder.append(" 0\n" +
					"ATTRIB\n" +
					"  5\n" +
					Integer.toHexString(document.getHandleGenerator().nextHandle()) + "\n" +
					"330\n" +
					Integer.toHexString(insertHandle) + "\n" +
					"100\n" +
					"AcDbEntity\n" +
					"  8\n" +
					"0\n" +
					"  6\n" +
					"Continuous\n" +
					"62\n" +
					"   " +
					attr.getFlags() +
					"\n" +
					"100\n" +
					"AcDbText\n" +
					" 10\n" +
					(insert.getX() + attr.getWidth()) +
					"\n 20\n" +
					(insert.getY() + attr.getAscent()) +
					"\n 30\n" +
					(insert.getZ() + attr.getMarginLeft()) +
					"\n 40\n" +
					attr.getScale() +
					"\n  1\n" +
					attr.getText() +
					"\n 41\n1\n  7\n" +
					attr.getTextStyle().getName() +
					"\n 11\n" +
					(insert.getX() + attr.getMarginRight()) +
					"\n 21\n" +
					(insert.getY() + attr.getMarginTop()) +
					"\n 31\n" +
					(insert.getZ() + attr.getMarginBottom()) +
					"\n100\n" +
					"AcDbAttribute\n" +
					"  2\n" +
					attr.getName() +
					"\n 70\n" +
					"     " +
					attr.getAlignment() +
					"\n 74\n" +
					"     2\n" +
					"280\n" +
					"     0"
			);
			
			if(i != attrs.size() - 1){
				builder.append("\n");
			}
		}
		return builder;
	}
	
	/**
	 * 写点集。
	 * @param document	：Dxf 文档。
	 * @param points	：点集。
	 * @return	：文档。
	 */
	public static StringBuilder writePoints(DrawingContext document, ArrayList<PointEntity> points){
		// An empty list yields an empty builder with no leading newline.
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < points.size(); i++){
			PointEntity point = points.get(i);
			if(i == 0){
				builder.append("\n");
			}
			// Only the handle, layer name, visibility (group 60) and coordinates vary; the owner
			// value in group 330 is the same constant for every point.
			builder.append("   0\n" +
					"POINT\n" +
					"  5\n" +
					Integer.toHexString(document.getHandleGenerator().nextHandle()) + "\n" +
					"330\n" +
					"1F\n" +
					"100\n" +
					"AcDbEntity\n" +
					"   8\n" +
					point.getLayer().getName() + "\n" +
					"60\n" +
					"   " +
					point.getVisibility() + "\n" +
					"100\n" +
					"AcDbPoint\n" +
					" 10\n" +
					point.getX() + "\n" +
					" 20\n" +
					point.getY() + "\n" +
					" 30\n" +
					point.getZ()
			);
			
			if(i != points.size() - 1){
				builder.append("\n");
			}
		}
		return builder;
	}
	
	/**
	 * 写折线集。
	 * @param document	：Dxf 文档。
	 * @param polylines	：折线集。
	 * @return	：文档。
	 */
	public static StringBuilder writePolylines(DrawingContext document, ArrayList<Polyline> polylines){
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < polylines.size(); i++){
			Polyline polyline = polylines.get(i);
			// Group 90 must equal the number of vertices actually emitted, and a BulgeVertex emits
			// three points. For example, [plain, bulge, plain] counts 1 + 3 + 1 = 5.
			int vertexCount = 0;
			for(Vertex counted : polyline.getVertices()){
				vertexCount += (counted instanceof BulgeVertex) ? 3 : 1;
			}
			if(i == 0){
				builder.append("\n");
			}
			
			// Header carries layer, linetype name (group 6), colour index (62), closed flag (70),
			// visibility (60) and constant width (43); vertex lines follow with no trailing
			// newline.
			builder.append(" 0\n" +
					"LWPOLYLINE\n" +
					"  5\n" +
					Integer.toHexString(document.getHandleGenerator().nextHandle()) + "\n" +
					"330\n" +
					"1F\n" +
					"100\n" +
					"AcDbEntity\n" +
					"  8\n" +
					polyline.getLayer().getName() + "\n" +
					"6\n" +
					polyline.getStyle().getName() + "\n" +
					"62\n" +
					polyline.getColorIndex() + "\n" +
					"100\n" +
					"AcDbPolyline\n" +
					" 90\n" +
					"   " +
					vertexCount + "\n" +
					" 70\n" +
					"     " +
					polyline.getClosed() + "\n" +
					"60\n" +
					"   " +
					polyline.getVisibility() + "\n" +
					" 43\n" +
					polyline.getWidth());
			
			ArrayList<Vertex> vertices = polyline.getVertices();
			for(int v = 0; v < vertices.size(); v++){
				// This newline separates the group 43 width value from the first vertex's group
				// 10.
				if(v == 0){
					builder.append("\n");
				}
				Vertex vertex = vertices.get(v);
				
				// A bulge vertex expands into its points 0, 1 and 2, each followed by its own
				// group 42 bulge value.
				if(vertex instanceof BulgeVertex){
					BulgeVertex bulgeVertex = (BulgeVertex)vertex ;
					builder.append(" 10\n" +
							bulgeVertex.getPoint(0).getX() + "\n" +
							" 20\n" +
							bulgeVertex.getPoint(0).getY() + "\n" +
							"42\n" +
							bulgeVertex.getBulge(0)  + "\n" +
							" 10\n" +
							bulgeVertex.getPoint(1).getX() + "\n" +
							" 20\n" +
							bulgeVertex.getPoint(1).getY() + "\n" +
							"42\n" +
							bulgeVertex.getBulge(1) + "\n" +
							" 10\n" +
							bulgeVertex.getPoint(2).getX() + "\n" +
							" 20\n" +
							bulgeVertex.getPoint(2).getY() + "\n" +
							"42\n" +
							bulgeVertex.getBulge(2));
				}
				else {
					// A plain vertex writes only X and Y, with no bulge group.
					builder.append(" 10\n" +
							vertex.getX() + "\n" +
							" 20\n" +
							vertex.getY());
				}
				
				if(v != vertices.size() - 1){
					builder.append("\n");
				}
			}
			
			if(i != polylines.size() - 1){
				builder.append("\n");
			}
		}
		return builder;
	}
	
	/**
	 * 写属性集合。
	 * @param document	：Dxf 文档。
	 * @param attdefs	：属性集合。
	 * @return	：文档。
	 */
	public static StringBuilder writeAttdefs(DrawingContext document, ArrayList<TextEntity> attdefs){
		// Same null contract as writeInsertAttribs: null in, null out.
		if(attdefs == null){
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < attdefs.size(); i++){
			if(i == 0){
				builder.append("\n");
			}
			TextEntity attdef = attdefs.get(i);
			// The first alignment point uses the same offset scheme as ATTRIB, but no second
			// alignment point is written. Group 3 is written with an empty value line, and the
			// owner in group 330 is a fixed constant.
			builder.append(" 0\n" +
					"ATTDEF\n" +
					"  5\n" +
					Integer.toHexString(document.getHandleGenerator().nextHandle()) + "\n" +
					"330\n" +
					"6EC\n" +
					"100\n" +
					"AcDbEntity\n" +
					"  8\n" +
					"0\n" +
					"62\n" +
					"   " +
					attdef.getFlags() + "\n" +
					"100\n" +
					"AcDbText\n" +
					" 10\n" +
					(attdef.getX() + attdef.getWidth()) +
					"\n 20\n" +
					(attdef.getY() + attdef.getAscent()) +
					"\n 30\n" +
					(attdef.getZ() + attdef.getMarginLeft()) +
					"\n 40\n" +
					attdef.getScale() +
					"\n  1\n" +
					attdef.getText() +
					"\n100\n" +
					"AcDbAttributeDefinition\n" +
					"  3\n" +
					"\n  2\n" +
					attdef.getName() +
					"\n 70\n" +
					"     0\n" +
					"280\n" +
					"     1");
			
			if(i != attdefs.size() - 1){
				builder.append("\n");
			}
		}
		return builder;
	}
	
	/**
	 * 写块集合。
	 * @param document	：Dxf 文档。
	 * @param inserts	：块参照集合。
	 * @return	：文档。
	 */
	public static StringBuilder writeInserts(DrawingContext document, ArrayList<InsertEntity> inserts){
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < inserts.size(); i++){
			if(i == 0){
				builder.append("\n");
			}
			InsertEntity insert = inserts.get(i);
			
			// Three consecutive handles are drawn before anything is written; for example, 0x100
			// to 0x102 gives the INSERT 100 and the SEQEND 102. Each ATTRIB then draws its own
			// handle inside writeInsertAttribs, starting at 103, so SEQEND's handle is lower than
			// those of the attributes it closes.
			int insertHandle = document.getHandleGenerator().nextHandle();
			int ownerHandle = document.getHandleGenerator().nextHandle();
			int seqendHandle = document.getHandleGenerator().nextHandle();
			
			// Group 2 (the block name) comes from the insert's style name, groups 41 to 43 from
			// its sizes, and group 50 from getMode. The trailing 1001/1000 pair is fixed extended
			// data written on every insert.
			builder.append("  0\n" +
					"INSERT\n" +
					"  5\n" +
					Integer.toHexString(insertHandle) + "\n" +
					"330\n" +
					"1F\n" +
					"100\n" +
					"AcDbEntity\n" +
					"  8\n" +
					insert.getLayer().getName() + "\n" +
					"  6\n" +
					"Continuous\n" +
					"100\n" +
					"AcDbBlockReference\n" +
					" 66\n" +
					"   1\n" +
					"  2\n" +
					insert.getStyle().getName() + "\n" +
					" 10\n" +
					insert.getX() + "\n" +
					" 20\n" +
					insert.getY() + "\n" +
					" 30\n" +
					insert.getZ() + "\n" +
					" 41\n" +
					insert.getSizeX() + "\n" +
					" 42\n" +
					insert.getSizeY() + "\n" +
					" 43\n" +
					insert.getSizeZ() + "\n" +
					"50\n" +
					"   " +
					insert.getMode() + "\n" +
					"60\n" +
					"   " +
					insert.getVisibility() + "\n" +
					"1001\n" +
					"WEIPIRU\n" +
					"1000\n" +
					"202101");
			
			// Inserts without children go straight to SEQEND; the null check keeps the literal
			// text "null" out of the output.
			if(insert.getChildren() != null){
				builder.append(writeInsertAttribs(document, insert, insertHandle));
			}
			
			// SEQEND is always written, even without attributes, because group 66 above is always
			// 1. Its owner group 330 uses the INSERT handle drawn above.
			builder.append("\n  0\n" +
					"SEQEND\n" +
					"  5\n" +
					Integer.toHexString(seqendHandle) + "\n" +
					"330\n" +
					Integer.toHexString(insertHandle) + "\n" +
					"100\n" +
					"AcDbEntity\n" +
					"  8\n" +
					insert.getLayer().getName() + "\n" +
					"  6\n" +
					"Continuous");
			
			if(i != inserts.size() - 1){
				builder.append("\n");
			}
		}
		return builder;
	}
	
	/**
	 * 写多行文本集合。
	 * @param document	：Dxf 文档。
	 * @param texts	：多行文本集合。
	 * @return	：文档。
	 */
	public static StringBuilder writeMtexts(DrawingContext document, ArrayList<MultilineText> texts){
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < texts.size(); i++){
			if(i == 0){
				builder.append("\n");
			}
			MultilineText text = texts.get(i);
			
			// Unlike the other writers, the handle comes preformatted from nextHandleText rather
			// than from Integer.toHexString. Group 1 is built by buildText, and groups 46, 73 and
			// 44 are fixed constants.
			builder.append("0\n" +
					"MTEXT\n" +
					"  5\n" +
					document.getHandleGenerator().nextHandleText() + "\n" +
					"330\n" +
					"1F\n" +
					"100\n" +
					"AcDbEntity\n" +
					"  8\n" +
					text.getLayer().getName() + "\n" +
					"100\n" +
					"AcDbMText\n" +
					" 10\n" +
					text.getX() + "\n" +
					" 20\n" +
					text.getY() + "\n" +
					" 30\n" +
					text.getZ() + "\n" +
					" 40\n" +
					text.getHeight() + "\n" +
					"  1\n" +
					text.buildText() + "\n" +
					" 41\n" +
					text.getTextWidth() + "\n" +
					" 46\n" +
					"0.0\n" +
					"60\n" +
					"   " +
					text.getVisibility() + "\n" +
					" 71\n" +
					"     " +
					text.getAttachment() + "\n" +
					" 72\n" +
					"     " +
					text.getDirection() + "\n" +
					" 73\n" +
					"     1\n" +
					" 44\n" +
					"1.0");
			
			if(i != texts.size() - 1){
				builder.append("\n");
			}
		}
		return builder;
	}
}
