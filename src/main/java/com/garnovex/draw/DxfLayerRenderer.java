/*
 * Draws the entities of a loaded DXF document onto an Android canvas over an osmdroid map. setFile
 * loads a file into the DxfReader, and each draw then walks the layers and renders ellipses,
 * polygons, polylines, texts and points in that order. All coordinates go through MapViewHelper.
 * LayerManager.drawing is checked before each entity, so clearing it stops the current pass
 * partway through. getBounds passes the reader's extent straight through.
 */
package com.garnovex.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.UnsupportedEncodingException;

import org.osmdroid.views.MapView;

public class DxfLayerRenderer
{
	/**
	 * Path of the loaded file; empty means nothing is loaded, and setFile compares against it to
	 * avoid reloading.
	 */
	private String fileName = "";
	com.garnovex.southdxflib.DxfReader document = new com.garnovex.southdxflib.DxfReader();

	public void clear()
	{
		fileName = "";
		document.clear();
	}

	public void draw(Canvas canvas, MapView mapView)
	{
		// One-element arrays serve as out-parameters for toScreenPointConverted and are reused for
		// every entity.
		float x[] = new float[1];
		float y[] = new float[1];
		Paint paint = new Paint();
		for(int nLyer = 0; nLyer < document.getLayerCount(); nLyer++)
		{
			com.garnovex.southdxflib.DxfLayer lyer = document.getDxfLayer(nLyer);
			// force an opaque alpha channel on the layer colour
			int clr = (int) (document.getDxfColor(lyer.getLayerName()) | 0xffffffffff000000L);
			// ORing the mask sets the alpha byte, so a layer colour of 0xFFFFFF becomes -1 (opaque
			// white) and is drawn black instead.
			if(clr == -1)
			{
				clr = Color.BLACK;
			}
			paint.setColor(clr);
			paint.setStyle(Paint.Style.STROKE);
			for(int i = 0; i < lyer.getEllipseCount(); i++)
			{
				if(LayerManager.drawing == false)
				{
					return;
				}
				com.garnovex.southdxflib.DxfEllipseData ellipse = lyer.getEllipseData(i);
				com.garnovex.southdxflib.DxfNode pt = ellipse.getCenter();
				MapViewHelper.toScreenPointConverted(mapView, pt.getDx(), pt.getDy(), x, y);
				// The radii pass through pixelsToMeters and become the half-width and half-height
				// of the oval's box around the screen centre.
				float a = (float) MapViewHelper.pixelsToMeters(mapView, ellipse.getHRadius());
				float b = (float) MapViewHelper.pixelsToMeters(mapView, ellipse.getVRadius());
				canvas.drawOval(new RectF(x[0] - a, y[0] - b, x[0] + a, y[0] + b), paint);
			}
			for(int i = 0; i < lyer.getPlaneCount(); i++)
			{
				com.garnovex.southdxflib.DxfPlaneData item = lyer.getPlaneData(i);
				if(LayerManager.drawing == false)
				{
					return;
				}
				// Fewer than three points cannot enclose an area, so such entries are skipped.
				if(item.getSize() >= 3)
				{
					if(item.isDrawFill())
					{
						paint.setStyle(Paint.Style.FILL);
					}
					else
					{
						paint.setStyle(Paint.Style.STROKE);
					}
					double[] pnts = new double[item.getSize() * 2];
					for(int k = 0; k < item.getSize(); k++)
					{
						com.garnovex.southdxflib.DxfNode pt = item.getPoint(k);
						pnts[k * 2] = pt.getDx();
						pnts[k * 2 + 1] = pt.getDy();
					}
					float[] xy = MapViewHelper.latLngToPixels(mapView, pnts);
					Path path = new Path();
					path.moveTo(xy[0], xy[1]);
					// The loop advances by two, l += 1 plus the l++ inside lineTo; with six floats
					// it adds lines to (xy[2],xy[3]) and then (xy[4],xy[5]).
					for(int l = 2; l < xy.length; l += 1)
					{
						path.lineTo(xy[l++], xy[l]);
					}
					canvas.drawPath(path, paint);
				}
			}
			for(int j = 0; j < lyer.getLineCount(); j++)
			{
				com.garnovex.southdxflib.DxfLineData lineData = lyer.getLineData(j);
				if(LayerManager.drawing == false)
				{
					return;
				}
				if(lineData.getSize() < 2)
				{
					continue;
				}
				double[] pnts = new double[lineData.getSize() * 2];
				for(int k = 0; k < lineData.getSize(); k++)
				{
					com.garnovex.southdxflib.DxfNode pt = lineData.getPoint(k);
					pnts[k * 2] = pt.getDx();
					pnts[k * 2 + 1] = pt.getDy();
				}
				float[] xy = MapViewHelper.latLngToPixels(mapView, pnts);
				// Four floats are exactly one segment, which drawLines takes unchanged.
				if(xy.length == 4)
				{
					canvas.drawLines(xy, paint);
				}
				else
				{
					// expand the polyline into separate segments for drawLines
					float[] pp = new float[xy.length * 2 - 4];
					for(int l = 0; l < 4; l++)
					{
						pp[l] = xy[l];
					}
					// Segment k occupies pp[4k..4k+3]; for three points xy has six floats and pp
					// eight, and the loop runs once with l=2, copying points one and two into
					// pp[4..7].
					for(int l = 2; l < xy.length - 3; l += 2)
					{
						pp[l * 2 + 0] = xy[l];
						pp[l * 2 + 1] = xy[l + 1];
						pp[l * 2 + 2] = xy[l + 2];
						pp[l * 2 + 3] = xy[l + 3];
					}
					canvas.drawLines(pp, paint);
				}
			}
			for(int j = 0; j < lyer.getTextCount(); j++)
			{
				if(LayerManager.drawing == false)
				{
					return;
				}
				com.garnovex.southdxflib.DxfTextData item = lyer.getTextData(j);
				com.garnovex.southdxflib.DxfNode pnts = item.getPos();
				MapViewHelper.toScreenPointConverted(mapView, pnts.getDx(), pnts.getDy(), x, y);
				float size = (float) MapViewHelper.pixelsToMeters(mapView, item.getHeight());
				paint.setTextSize(size);
				try
				{
					// The text bytes are decoded as GBK; if that charset is unavailable the
					// exception is caught and the text is not drawn.
					canvas.drawText(new String(item.getText(), "GBK"), x[0], y[0], paint);
				}
				catch(UnsupportedEncodingException e)
				{
				}
			}
			for(int j = 0; j < lyer.getPointCount(); j++)
			{
				if(LayerManager.drawing == false)
				{
					return;
				}
				com.garnovex.southdxflib.DxfPointData item = lyer.getPointData(j);
				com.garnovex.southdxflib.DxfNode b = item.getPoint();
				MapViewHelper.toScreenPointConverted(mapView, b.getDx(), b.getDy(), x, y);
				canvas.drawPoint(x[0], y[0], paint);
			}
		}
	}

	/**
	 * Returns false after clearing for an empty path, or when openFile fails. Returns true without
	 * reloading when the path matches the current one ignoring case. fileName changes only after a
	 * successful open, just before importData.
	 */
	public boolean setFile(String path)
	{
		boolean result = false;
		if(path.isEmpty())
		{
			clear();
		}
		else if(fileName.compareToIgnoreCase(path) == 0)
		{
			result = true;
		}
		else if(document.openFile(path) == false)
		{
			result = false;
		}
		else
		{
			fileName = path;
			document.importData();
			result = true;
		}
		return result;
	}

	public boolean getBounds(double[] mapLeft, double[] mapRight, double[] mapTop, double[] mapBottom)
	{
		return document.getRange(mapLeft, mapRight, mapTop, mapBottom);
	}

	public String getFileName()
	{
		return fileName;
	}
}
