/*
 * Describes a tiled image pyramid and works out which tiles cover the current view. load reads the
 * grid origin, cell size, tile pixel size and a list of levels, from either an EncryptedTileIndex
 * or a plain text file. It then opens the matching tile archive in the GraphicUnpack singleton.
 * Once the caller has set view bounds and view size, buildLabels picks one level and fills the
 * LabelCell list whose keys name tiles in that archive. Rows run along x downward from originX,
 * and columns run along y upward from originY.
 */
package com.garnovex.draw;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.garnovex.register.RegisterManager;
import com.garnovex.southcxxlib.encrypt.EncryptedTileIndex;
import com.garnovex.southcxxlib.encrypt.TileLevel;

public class LabelGrid
{
	private int columns;
	private int rows;
	double cellWidth;
	double cellHeight;
	private int tileWidth;
	private int tileHeight;
	private double originX;
	private double originY;

	private double viewLeft;
	private double viewRight;
	private double viewTop;
	private double viewBottom;
	private float viewWidth;
	private float viewHeight;

	/**
	 * Set false while load runs and true only once the tile archive opens.
	 */
	private boolean loaded = true;
	private boolean isMetric = true;
	private int labelCount = 0;
	/**
	 * Resolution levels in file order; buildLabels uses the first one coarse enough for the view.
	 */
	private List<TileLevel> points = new ArrayList<TileLevel>();
	private List<LabelCell> labels = new ArrayList<LabelCell>();

	/**
	 * Expects at least six non-empty lines: a units flag (0 means metric), "originX,originY",
	 * "rows,columns,cellWidth,cellHeight", "tileWidth,tileHeight", the level count, then one
	 * "columns,rows,resolutionX,resolutionY" line per level. Returns false for a missing file, a
	 * read error, more than 5120 characters or a line with too few fields. A malformed number
	 * throws NumberFormatException out to the caller.
	 */
	private boolean parseFile(String path)
	{
		boolean result = false;
		File file = new File(path);
		String strSteam = "";
		int m = 0;
		int count = 0;
		points.clear();
		if(file.exists())
		{
			InputStream is;
			try
			{
				is = new FileInputStream(file);
				byte buffer[] = new byte[(int) (file.length() + 2)];
				count = is.read(buffer);
				if(count != -1)
				{
					strSteam = new String(buffer, 0, count);
				}
				is.close();
			}
			catch(Exception e1)
			{
				result = false;
				return result;
			}
			if(strSteam.length() > 5 * 1024)
			{
				result = false;
				return result;
			}
			// Turning LF into CR and collapsing CRCR lets LF, CR and CRLF endings split alike; the
			// blank lines left over are dropped below.
			String[] lines = strSteam.replace('\n', '\r').replace("\r\r", "\r").split("\r");
			ArrayList<String> tempList = new ArrayList<String>();
			for(m = 0; m < lines.length; m++)
			{
				if(lines[m].isEmpty())
				{
					continue;
				}
				tempList.add(lines[m]);
			}
			if(tempList.size() < 6)
			{
				result = false;
				return result;// 这是一个不合法的格式文档
			}
			isMetric = Integer.valueOf(tempList.get(0)) == 0;
			String[] fields = tempList.get(1).split(",");
			if(fields.length < 2)
			{
				result = false;
				return result;// 这是一个不合法的格式文档
			}
			originX = Double.valueOf(fields[0]);
			originY = Double.valueOf(fields[1]);
			fields = tempList.get(2).split(",");
			if(fields.length < 4)
			{
				result = false;
				return result;// 这是一个不合法的格式文档
			}
			rows = Integer.valueOf(fields[0]);
			columns = Integer.valueOf(fields[1]);
			cellWidth = Double.valueOf(fields[2]);
			cellHeight = Double.valueOf(fields[3]);
			fields = tempList.get(3).split(",");
			if(fields.length < 2)
			{
				result = false;
				return result;// 这是一个不合法的格式文档
			}
			tileWidth = Integer.valueOf(fields[0]);
			tileHeight = Integer.valueOf(fields[1]);
			labelCount = Integer.valueOf(tempList.get(4));
			// Reads at most labelCount levels, or fewer if the file ends early.
			count = Math.min(tempList.size(), labelCount + 5);
			for(m = 5; m < count; m++)
			{
				TileLevel tile = new TileLevel();
				fields = tempList.get(m).split(",");
				if(fields.length < 4)
				{
					result = false;
					return result;// 这是一个不合法的格式文档
				}
				// The first field is the column count and the second the row count, the reverse of
				// the order on line three.
				tile.setRowCount(Integer.valueOf(fields[1]).intValue());
				tile.setColumnCount(Integer.valueOf(fields[0]).intValue());
				tile.setResolutionX(Double.valueOf(fields[2]).doubleValue());
				tile.setResolutionY(Double.valueOf(fields[3]).doubleValue());
				points.add(tile);
			}
			result = true;
		}
		return result;
	}

	public LabelCell getLabel(int index)
	{
		return labels.get(index);
	}

	public void setViewBounds(double left, double right, double top, double bottom)
	{
		this.viewLeft = left;
		this.viewRight = right;
		this.viewTop = top;
		this.viewBottom = bottom;
	}

	public void setViewSize(float width, float height)
	{
		this.viewWidth = width;
		this.viewHeight = height;
	}

	public boolean isLoaded()
	{
		return this.loaded;
	}

	/**
	 * Closes whatever the GraphicUnpack singleton had open before reading the new index, so a
	 * failed load leaves isLoaded false. An index that requires registration is rejected unless
	 * checkRegistration accepts this device's machine id. If EncryptedTileIndex cannot open the
	 * path, it is parsed as a plain text index.
	 */
	public boolean load(String path)
	{
		boolean result = true;
		loaded = false;
		GraphicUnpack.getInstance().close();
		EncryptedTileIndex tileLayer = new EncryptedTileIndex();
		if(tileLayer.open(path))
		{
			if(tileLayer.requiresRegistration())
			{
				String machineId = RegisterManager.getInstance((Context) null).getMachineId();
				if(!tileLayer.checkRegistration(machineId))
				{
					result = false;
					return result;
				}
			}
			isMetric = tileLayer.isMetric();
			originX = tileLayer.getOriginX();
			originY = tileLayer.getOriginY();
			columns = tileLayer.getColumns();
			rows = tileLayer.getRows();
			cellWidth = tileLayer.getCellWidth();
			cellHeight = tileLayer.getCellHeight();
			tileHeight = tileLayer.getTileHeight();
			tileWidth = tileLayer.getTileWidth();
			labelCount = tileLayer.getLevelCount();
			points.clear();
			for(int m = 0; m < labelCount; m++)
			{
				TileLevel label = tileLayer.getLevel(m);
				points.add(label);
			}
		}
		else
		{
			if(!parseFile(path))
			{
				result = false;
				return result;
			}
		}
		boolean opened = false;
		try
		{
			// The archive path is the index path with its extension removed, so the path must
			// contain a dot.
			opened = GraphicUnpack.getInstance().open(path.substring(0, path.lastIndexOf('.')));
			GraphicUnpack.getInstance().setKey(true, 125);
		}
		catch(IOException e1)
		{
		}
		if(opened)
		{
			loaded = true;
		}
		else
		{
			result = false;
		}
		return result;
	}

	/**
	 * The grid extends left of originX and upward from originY; with originX 100, cellWidth 10 and
	 * 5 columns, left is 50 and right is 100. Fails when not loaded or when both cell sizes are
	 * near zero.
	 */
	public boolean getBounds(double[] left, double[] right, double[] top, double[] bottom)
	{
		boolean result = true;
		if(!loaded)
		{
			result = false;
		}
		else if(cellWidth < 1E-8 && cellHeight < 1E-8)
		{
			result = false;
		}
		else
		{
			left[0] = Math.min(originX - cellWidth * columns, originX);
			right[0] = Math.max(originX - cellWidth * columns, originX);
			top[0] = Math.min(originY, originY + cellHeight * rows);
			bottom[0] = Math.max(originY, originY + cellHeight * rows);
		}
		return result;
	}

	public boolean buildLabels()
	{
		TileLevel label = null;
		int labelIndex = 0;
		/* 计算缩放比例 */
		double width = viewWidth * 1.0 / tileWidth;
		double height = viewHeight * 1.0 / tileHeight;

		for(labelIndex = 0; labelIndex < points.size(); labelIndex++)
		{
			label = points.get(labelIndex);
			if(label.getResolutionX() < 1E-8 || label.getResolutionY() < 1E-8)
			{
				continue;
			}
			// These count the tiles needed to span the view in map units at this level. For a view
			// 40000 units wide, resolutionX 50 and 256-pixel tiles, pixWidth is 3.125, which meets
			// height 3.125 and stops the search.
			double pixHeight = (viewBottom - viewTop) / (tileHeight * label.getResolutionY());
			double pixWidth = (viewRight - viewLeft) / (tileWidth * label.getResolutionX());
			if(Math.abs(pixWidth) <= height || Math.abs(pixHeight) <= width)
			{
				break;
			}
		}
		// When no level qualifies, the last one is used; label already holds it because the loop
		// ends there.
		if(labelIndex >= points.size())
		{
			labelIndex = points.size() - 1;
		}
		if(label == null || Math.abs(label.getResolutionX()) < 1E-8 || Math.abs(label.getResolutionY()) < 1E-8)
		{
			return false;
		}
		// First row and column that touch the view, counted from the origin and clamped to zero
		// when the view starts before it.
		int maxRow = (int) ((originX - viewRight) / Math.abs(tileHeight * label.getResolutionX()));
		int minRow = (int) ((viewTop - originY) / Math.abs(tileWidth * label.getResolutionY()));
		maxRow = Math.max(0, maxRow);
		minRow = Math.max(0, minRow);
		labels.clear();
		LabelCell item1 = new LabelCell();
		for(int x = maxRow; x < label.getRowCount(); x++)
		{
			double a = originX - label.getResolutionX() * tileHeight * x;
			double b = originX - label.getResolutionX() * tileHeight * (x + 1);
			item1.top = Math.max(a, b);
			item1.bottom = Math.min(a, b);
			// Rows move away from originX, so once a row's upper x is at or below viewLeft, every
			// later row is outside as well.
			if(item1.top - viewLeft < 1E-6)
			{
				break;
			}
			for(int y = minRow; y < label.getColumnCount(); y++)
			{
				double c = originY + label.getResolutionY() * tileWidth * y;
				double d = originY + label.getResolutionY() * tileWidth * (y + 1);
				item1.left = Math.min(c, d);
				item1.right = Math.max(c, d);
				// Columns likewise stop once their lower y passes viewBottom.
				if(item1.left - viewBottom > 1E-6)
				{
					break;
				}
				// Set again because item1 is replaced by a fresh LabelCell after each add, and the
				// new cell lacks the row's bounds.
				item1.top = Math.max(a, b);
				item1.bottom = Math.min(a, b);
				item1.tileWidth = tileWidth;
				item1.tileHeight = tileHeight;
				// A key such as "2/5/7" (level/row/column) names the tile in the archive for
				// LabelTile.
				item1.key = String.format("%d/%d/%d", labelIndex, x, y);
				labels.add(item1);
				item1 = new LabelCell();
			}

		}
		return labels.size() > 0;
	}

	public int getLabelCount()
	{
		return labels.size();
	}
}
