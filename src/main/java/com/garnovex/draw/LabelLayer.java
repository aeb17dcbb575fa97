/*
 * Shows the tile layer of a LabelGrid and keeps one LabelTile per visible cell between draws. Each
 * draw converts the canvas clip bounds to map coordinates and passes them to the grid, which
 * rebuilds the visible cell list. Cached tiles whose key is gone are dropped, and each cell is
 * drawn with its cached tile or a new one. setLayer loads a new grid index when the path changes.
 */
package com.garnovex.draw;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import com.garnovex.mapview.MapViewport;

public class LabelLayer
{
	private String layerName = "";
	private List<LabelTile> tiles = new ArrayList<LabelTile>();
	private LabelGrid grid = new LabelGrid();

	public void clear()
	{
		layerName = "";
		tiles.clear();
	}

	public void draw(Canvas canvas)
	{
		if(grid.isLoaded())
		{
			// getBoundsInMap gives x bounds at indices 0 and 2 and y bounds at 1 and 3, as paired
			// here.
			Rect bounds = canvas.getClipBounds();
			double[] range = MapViewport.getInstance().getBoundsInMap(bounds);
			grid.setViewBounds(range[0], range[2], range[1], range[3]);
			grid.setViewSize(bounds.width(), bounds.height());
			if(grid.buildLabels())
			{
				// drop cached tiles that are no longer visible
				for(int i = tiles.size() - 1; i >= 0; i--)
				{
					// Iterating backwards keeps remove(i) from skipping the next tile.
					LabelTile tile = tiles.get(i);
					if(tile != null)
					{
						boolean flag = false;
						for(int m = 0; m < grid.getLabelCount(); m++)
						{
							if(grid.getLabel(m).key.compareTo(tile.getKey()) == 0)
							{
								flag = true;
								break;
							}
						}
						if(flag == false)
						{
							tiles.remove(i);
						}
					}
				}
				// Keys are matched by exact string equality, so a cached tile keeps its bitmap for
				// as long as its cell stays visible.
				for(int i = 0; i < grid.getLabelCount(); i++)
				{
					LabelCell item = grid.getLabel(i);
					boolean had = false;
					for(int k = 0; k < tiles.size(); k++)
					{
						LabelTile tile = tiles.get(k);
						if(item.key.compareTo(tile.getKey()) == 0)
						{
							tile.draw(canvas, bounds);
							had = true;
							break;
						}
					}
					if(!had)
					{
						LabelTile tile = new LabelTile(item);
						if(tile != null)
						{
							tile.draw(canvas, bounds);
							tiles.add(tile);
						}
					}
				}
			}
		}
	}

	/**
	 * An empty path resets to a fresh grid and returns true, and the same path ignoring case is a
	 * no-op. After a failed load, layerName stays empty, so the next call with that path tries
	 * again.
	 */
	public boolean setLayer(String path)
	{
		boolean result = true;
		if(path.isEmpty())
		{
			clear();
			grid = new LabelGrid();
			return true;
		}
		if(layerName.compareToIgnoreCase(path) != 0)
		{
			clear();
			if(grid.load(path))
			{
				layerName = path;
			}
			else
			{
				result = false;
			}
		}
		return result;
	}

	public boolean getBounds(double[] left, double[] right, double[] top, double[] bottom)
	{
		return grid.getBounds(left, right, top, bottom);
	}
}
