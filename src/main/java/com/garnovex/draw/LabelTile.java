/*
 * Draws the visible part of one grid cell's bitmap. Each draw intersects the cell's map extent
 * with the screen extent and maps the clipped corners to screen pixels for the destination. The
 * same clip, scaled into tile pixels, gives the source. The bitmap is fetched by key from the
 * GraphicUnpack singleton on the first overlapping draw and kept afterwards.
 */
package com.garnovex.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garnovex.mapview.MapViewport;

public class LabelTile
{
	private Rect dstRect = new Rect();
	private Rect srcRect = new Rect();
	private Bitmap bitmap = null;
	private LabelCell cell;

	LabelTile(LabelCell item)
	{
		bitmap = null;
		this.cell = item;
	}

	/**
	 * Returns false when cell and screen do not overlap within 1E-6, leaving both rects unchanged.
	 */
	private boolean updateRects(Rect rctScreen)
	{
		boolean result = true;
		double[] bounds = MapViewport.getInstance().getBoundsInMap(rctScreen);
		double left = Math.max(cell.left, bounds[1]);
		double right = Math.min(cell.right, bounds[3]);
		double top = Math.min(cell.top, bounds[2]);
		double bottom = Math.max(cell.bottom, bounds[0]);
		if(left - right > 1E-6 || bottom - top > 1E-6)
		{
			result = false;
		}
		else
		{
			float topLeftXY[] = new float[1];
			float topLeftDegXY[] = new float[1];
			MapViewport.getInstance().mapToScreenPoint(top, left, topLeftXY, topLeftDegXY);
			float bottomRightXY[] = new float[1];
			float bottomRightXY2[] = new float[1];
			MapViewport.getInstance().mapToScreenPoint(bottom, right, bottomRightXY, bottomRightXY2);
			dstRect.left = (int) topLeftXY[0];
			dstRect.top = (int) topLeftDegXY[0];
			dstRect.right = (int) bottomRightXY[0];
			dstRect.bottom = (int) bottomRightXY2[0];
			// Source pixels are the clip's share of the cell times the tile size; with cell left
			// 0, right 100, tileWidth 256 and a clip from 50 to 100, the source runs from 128 to
			// 256. Rows count from cell.top, the larger x.
			srcRect.left = (int) ((left - cell.left) * cell.tileWidth / (cell.right - cell.left));
			srcRect.top = (int) ((top - cell.top) * cell.tileHeight / (cell.bottom - cell.top));
			srcRect.right = (int) ((right - cell.left) * cell.tileWidth / (cell.right - cell.left));
			srcRect.bottom = (int) ((bottom - cell.top) * cell.tileHeight / (cell.bottom - cell.top));
			// Moving a zero-size source back by one pixel keeps drawBitmap from receiving an empty
			// source.
			if(srcRect.width() == 0)
			{
				if(srcRect.left > 0)
				{
					srcRect.left--;
				}
			}
			if(srcRect.height() == 0)
			{
				if(srcRect.top > 0)
				{
					srcRect.top--;
				}
			}
		}
		return result;
	}

	public String getKey()
	{
		return cell.key;
	}

	public void draw(Canvas canvas, Rect rctScreen)
	{
		if(updateRects(rctScreen))
		{
			// A null result is retried on the next draw.
			if(bitmap == null)
			{
				bitmap = GraphicUnpack.getInstance().getBitmapByPath(cell.key);
			}
			if(bitmap != null)
			{
				Paint paint = new Paint();
				canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
			}
		}
	}
}
