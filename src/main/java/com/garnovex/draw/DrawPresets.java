/*
 * Builds and serves the default drawing style presets: one shared DrawPresets, obtained through
 * getInstance, holds lists of point, polyline, polygon and text styles. initDefaults must run
 * first; until then every count is 0 and every getter returns a fresh default style. The getters
 * hand back the stored objects themselves, so a caller that changes a returned style changes that
 * preset for all later callers. An out-of-range index instead yields a new, unshared object built
 * from its class defaults.
 */
package com.garnovex.draw;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DrawPresets {
	
	/**
	 * Set on the first getInstance call and reused after that; the field is package-visible, so
	 * code in this package can also replace or clear it.
	 */
	static DrawPresets instance = null;
	
	public static DrawPresets getInstance() {
		if (null == instance) {
			instance = new DrawPresets();	
		}
		return instance;
	}

	/**
	 * Each list keeps presets in the order initDefaults adds them, and that order is the index the
	 * getters and counts use.
	 */
	private List<PointSymbol> points = new ArrayList<PointSymbol>();
	private List<LineStyle> polyLines = new ArrayList<LineStyle>();
	private List<PolygonSymbol> polygons = new ArrayList<PolygonSymbol>();
	private List<TextSymbol> texts = new ArrayList<TextSymbol>();
	
	/**
	 * Returns the stored PointSymbol, or, for a negative or too-large index, a new PointSymbol
	 * with marker 0, red and size 5. For example, index 15 after initDefaults is past the 15
	 * entries and gets that fallback.
	 */
	public SymbolStyle getPoint(int index) {
		return index >= 0 && index < points.size()
			? points.get(index) : new PointSymbol();
	}
	

	/**
	 * categoryNames gives the name prefixes for points, polylines, polygons and texts, in that
	 * order. It must not be null but may hold fewer than four entries.
	 */
	public void initDefaults(String[] categoryNames) {
		// Clearing first makes a repeated call replace the presets rather than append a second
		// set. Style objects that callers already hold stay as they are, detached from the lists.
		points.clear();
		polyLines.clear();
		polygons.clear();
		texts.clear();
		
		PointSymbol point;
		LineStyle line;
		PolygonSymbol polygon;
		// A missing category falls back to a fixed prefix; for example, categoryNames {"Pt"}
		// yields Pt1 to Pt15, then PolyLine1, Polygon1 and Text1 onward.
		String name = "Point";
		if (categoryNames.length > 0) name = categoryNames[0];
		// Presets 1 to 5 use marker type 0 (square points) at size 4, in black, blue, green, red
		// and yellow.
		point = new PointSymbol();
		point.name = name+"1";
		point.markerType = 0;
		point.color = Color.BLACK;
		point.size = 4;
		points.add(point);
		point = new PointSymbol();
		point.name = name+"2";
		point.markerType = 0;
		point.color = Color.BLUE;
		point.size = 4;
		points.add(point);
		point = new PointSymbol();
		point.name = name+"3";
		point.markerType = 0;
		point.color = Color.GREEN;
		point.size = 4;
		points.add(point);
		point = new PointSymbol();
		point.name = name+"4";
		point.markerType = 0;
		point.color = Color.RED;
		point.size = 4;
		points.add(point);
		point = new PointSymbol();
		point.name = name+"5";
		point.markerType = 0;
		point.color = Color.YELLOW;
		point.size = 4;
		points.add(point);
		// Presets 6 to 10 use marker type 1 (filled circles with radius size times scale) at size
		// 2, in the same five colors.
		point = new PointSymbol();
		point.name = name+"6";
		point.markerType = 1;
		point.color = Color.BLACK;
		point.size = 2;
		points.add(point);
		point = new PointSymbol();
		point.name = name+"7";
		point.markerType = 1;
		point.color = Color.BLUE;
		point.size = 2;
		points.add(point);
		point = new PointSymbol();
		point.name = name+"8";
		point.markerType = 1;
		point.color = Color.GREEN;
		point.size = 2;
		points.add(point);
		point = new PointSymbol();
		point.name = name+"9";
		point.markerType = 1;
		point.color = Color.RED;
		point.size = 2;
		points.add(point);
		point = new PointSymbol();
		point.name = name+"10";
		point.markerType = 1;
		point.color = Color.YELLOW;
		point.size = 2;
		points.add(point);
		// Presets 11 to 15 use marker type 2, which draws the vertices outline and ignores size,
		// so size is 0 here.
		point = new PointSymbol();
		point.name = name+"11";
		point.markerType = 2;
		point.color = Color.BLACK;
		point.size = 0;
		// Four x,y offsets whose last pair repeats the first. At scale 1 around screen point
		// (100,100), the path runs (103,101), (97,101), (100,97) and back to (103,101), giving a
		// filled triangle.
		point.vertices = new float[] { 3, 1, -3, 1, 0, -3, 3, 1 };
		points.add(point);
		point = new PointSymbol();
		point.name = name+"12";
		point.markerType = 2;
		point.color = Color.BLUE;
		point.size = 0;
		point.vertices = new float[] { 3, 1, -3, 1, 0, -3, 3, 1 };
		points.add(point);
		point = new PointSymbol();
		point.name = name+"13";
		point.markerType = 2;
		point.color = Color.GREEN;
		point.size = 0;
		point.vertices = new float[] { 3, 1, -3, 1, 0, -3, 3, 1 };
		points.add(point);
		point = new PointSymbol();
		point.name = name+"14";
		point.markerType = 2;
		point.color = Color.RED;
		point.size = 0;
		point.vertices = new float[] { 3, 1, -3, 1, 0, -3, 3, 1 };
		points.add(point);
		point = new PointSymbol();
		point.name = name+"15";
		point.markerType = 2;
		point.color = Color.YELLOW;
		point.size = 0;
		point.vertices = new float[] { 3, 1, -3, 1, 0, -3, 3, 1 };
		points.add(point);
		
		// Ten polylines, each with one layer of width 1: five colors with dashed 0, then the same
		// five colors with dashed 1.
		name = "PolyLine";
		if (categoryNames.length > 1) name = categoryNames[1];
		line = new LineStyle();
		line.name = name+"1";
		line.dashed = new int[] { 0 };
		line.colors = new int[] { Color.BLACK };
		line.widths = new int[] { 1 };
		polyLines.add(line);
		line = new LineStyle();
		line.name = name+"2";
		line.dashed = new int[] { 0 };
		line.colors = new int[] { Color.BLUE };
		line.widths = new int[] { 1 };
		polyLines.add(line);
		line = new LineStyle();
		line.name = name+"3";
		line.dashed = new int[] { 0 };
		line.colors = new int[] { Color.GREEN };
		line.widths = new int[] { 1 };
		polyLines.add(line);
		line = new LineStyle();
		line.name = name+"4";
		line.dashed = new int[] { 0 };
		line.colors = new int[] { Color.RED };
		line.widths = new int[] { 1 };
		polyLines.add(line);
		line = new LineStyle();
		line.name = name+"5";
		line.dashed = new int[] { 0 };
		line.colors = new int[] { Color.YELLOW };
		line.widths = new int[] { 1 };
		polyLines.add(line);
		line = new LineStyle();
		line.name = name+"6";
		line.dashed = new int[] { 1 };
		line.colors = new int[] { Color.BLACK };
		line.widths = new int[] { 1 };
		polyLines.add(line);
		line = new LineStyle();
		line.name = name+"7";
		line.dashed = new int[] { 1 };
		line.colors = new int[] { Color.BLUE };
		line.widths = new int[] { 1 };
		polyLines.add(line);
		line = new LineStyle();
		line.name = name+"8";
		line.dashed = new int[] { 1 };
		line.colors = new int[] { Color.GREEN };
		line.widths = new int[] { 1 };
		polyLines.add(line);
		line = new LineStyle();
		line.name = name+"9";
		line.dashed = new int[] { 1 };
		line.colors = new int[] { Color.RED };
		line.widths = new int[] { 1 };
		polyLines.add(line);
		line = new LineStyle();
		line.name = name+"10";
		line.dashed = new int[] { 1 };
		line.colors = new int[] { Color.YELLOW };
		line.widths = new int[] { 1 };
		polyLines.add(line);

		// Fifteen polygons, each with one stroke layer of width 1. Presets 1 to 5 have a solid
		// black stroke and opaque fills; 6 to 10 vary only the stroke color; 11 to 15 have a
		// dashed black stroke with opaque fills.
		name = "Polygon";
		if (categoryNames.length > 2) name = categoryNames[2];
		polygon = new PolygonSymbol();
		polygon.name = name+"1";
		polygon.dashed = new int[] { 0 };
		polygon.strokeColors = new int[] { Color.BLACK };
		polygon.strokeWidths = new int[] { 1 };
		// Each fill is a full ARGB int with alpha ff; PolygonSymbol.draw replaces that alpha with
		// fillAlpha when it paints the fill.
		polygon.fillColor = 0xff0096ff;
		polygons.add(polygon);
		polygon = new PolygonSymbol();
		polygon.name = name+"2";
		polygon.dashed = new int[] { 0 };
		polygon.strokeColors = new int[] { Color.BLACK };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xff00ff00;
		polygons.add(polygon);
		polygon = new PolygonSymbol();
		polygon.name = name+"3";
		polygon.dashed = new int[] { 0 };
		polygon.strokeColors = new int[] { Color.BLACK };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xffff0000;
		polygons.add(polygon);
		polygon = new PolygonSymbol();
		polygon.name = name+"4";
		polygon.dashed = new int[] { 0 };
		polygon.strokeColors = new int[] { Color.BLACK };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xffffff00;
		polygons.add(polygon);
		polygon = new PolygonSymbol();
		polygon.name = name+"5";
		polygon.dashed = new int[] { 0 };
		polygon.strokeColors = new int[] { Color.BLACK };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xff444444;
		polygons.add(polygon);
		// Presets 6 to 10 use fill 0xffffffff, which PolygonSymbol.draw skips in its layered pass,
		// so they draw as outlines only, in black, blue, green, red and yellow.
		polygon = new PolygonSymbol();
		polygon.name = name+"6";
		polygon.dashed = new int[] { 0 };
		polygon.strokeColors = new int[] { Color.BLACK };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xffffffff;
		polygons.add(polygon);
		polygon = new PolygonSymbol();
		polygon.name = name+"7";
		polygon.dashed = new int[] { 0 };
		polygon.strokeColors = new int[] { Color.BLUE };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xffffffff;
		polygons.add(polygon);
		polygon = new PolygonSymbol();
		polygon.name = name+"8";
		polygon.dashed = new int[] { 0 };
		polygon.strokeColors = new int[] { Color.GREEN };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xffffffff;
		polygons.add(polygon);
		polygon = new PolygonSymbol();
		polygon.name = name+"9";
		polygon.dashed = new int[] { 0 };
		polygon.strokeColors = new int[] { Color.RED };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xffffffff;
		polygons.add(polygon);
		polygon = new PolygonSymbol();
		polygon.name = name+"10";
		polygon.dashed = new int[] { 0 };
		polygon.strokeColors = new int[] { Color.YELLOW };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xffffffff;
		polygons.add(polygon);
		// Dashed 1 makes PolygonSymbol.draw stroke with a 4-on, 5-off dash pattern.
		polygon = new PolygonSymbol();
		polygon.name = name+"11";
		polygon.dashed = new int[] { 1 };
		polygon.strokeColors = new int[] { Color.BLACK };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xff0000ff;
		polygons.add(polygon);
		polygon = new PolygonSymbol();
		polygon.name = name+"12";
		polygon.dashed = new int[] { 1 };
		polygon.strokeColors = new int[] { Color.BLACK };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xff00ff00;
		polygons.add(polygon);
		polygon = new PolygonSymbol();
		polygon.name = name+"13";
		polygon.dashed = new int[] { 1 };
		polygon.strokeColors = new int[] { Color.BLACK };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xffff0000;
		polygons.add(polygon);
		polygon = new PolygonSymbol();
		polygon.name = name+"14";
		polygon.dashed = new int[] { 1 };
		polygon.strokeColors = new int[] { Color.BLACK };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xffffff00;
		polygons.add(polygon);
		polygon = new PolygonSymbol();
		polygon.name = name+"15";
		polygon.dashed = new int[] { 1 };
		polygon.strokeColors = new int[] { Color.BLACK };
		polygon.strokeWidths = new int[] { 1 };
		polygon.fillColor = 0xff444444;
		polygons.add(polygon);
		
		// Seven text presets; the prefix goes into the text field, so the entries read Text1 to
		// Text7 by default, each in its own color.
		name = "Text";
		if (categoryNames.length > 3) name = categoryNames[3];
		TextSymbol text;
		text = new TextSymbol();
		text.text = name+"1";
		text.color = Color.BLACK;
		texts.add(text);
		text = new TextSymbol();
		text.text = name+"2";
		text.color = Color.BLUE;
		texts.add(text);
		text = new TextSymbol();
		text.text = name+"3";
		text.color = Color.CYAN;
		texts.add(text);
		text = new TextSymbol();
		text.text = name+"4";
		text.color = Color.GRAY;
		texts.add(text);
		text = new TextSymbol();
		text.text = name+"5";
		text.color = Color.GREEN;
		texts.add(text);
		text = new TextSymbol();
		text.text = name+"6";
		text.color = Color.RED;
		texts.add(text);
		text = new TextSymbol();
		text.text = name+"7";
		text.color = Color.YELLOW;
		texts.add(text);
	}

	/**
	 * Counts are 0 before initDefaults and afterwards 15, 10, 15 and 7 for points, polylines,
	 * polygons and texts.
	 */
	public int getPointCount() {
		return points.size();
	}
	
	/**
	 * Uses the same bounds rule as getPoint; the fallback is a new LineStyle with its own
	 * defaults.
	 */
	public SymbolStyle getPolyLine(int index) {
		return index >= 0 && index < polyLines.size()
			? polyLines.get(index) : new LineStyle();
	}
	
	public int getPolyLineCount() {
		return polyLines.size();
	}

	/**
	 * Declared as SymbolStyle, so a caller that needs PolygonSymbol fields must cast; an
	 * out-of-range index gives a new PolygonSymbol.
	 */
	public SymbolStyle getPolygon(int index) {
		return index >= 0 && index < polygons.size()
				? polygons.get(index) : new PolygonSymbol();

	}
	
	public int getPolygonCount() {
		return polygons.size();
	}
	
	/**
	 * Returns TextSymbol directly, since TextSymbol does not extend SymbolStyle.
	 */
	public TextSymbol getText(int index) {
		return index >= 0 && index < texts.size()
				? texts.get(index) : new TextSymbol();
	}
	
	public int getTextCount() {
		return texts.size();
	}

}
