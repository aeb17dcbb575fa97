package com.garnovex.draw;

/**
 * One layer's settings; dataType -1 matches no type addLayer accepts.
 */
public class LayerItemConfig {
	public int dataType = -1;
	public String layerName = "";
	public int entityType = -1;
	public boolean display = true;
	public int symbolIndex = 0;
	public int symbolSize = 2;
	public boolean displayLabel = true;
	public int labelIndex = 0;
	public int labelSymbolIndex = 0;
	public int labelSize = 1;
	/** 0 puts a shape's label at its first point, any other value at its label point. */
	public int labelPosition = 0;
}
