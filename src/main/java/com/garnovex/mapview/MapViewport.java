/*
 * Holds the one shared mapping between map coordinates and screen pixels. Map x runs up the screen
 * and map y runs to the right; offsetY and offsetX are the map x and y shown at the centre of
 * viewBounds, and the scales are map units per pixel. setBounds must come first, because pan,
 * zoom, zoomToExtent and centerOn return early while viewBounds is null. For projection type
 * PT_NULL, getScale, setScale and toMapUnits work in units 103000 times the stored scale.
 */
package com.garnovex.mapview;

import android.graphics.Rect;

import com.garnovex.coordtransform.ProjectType;
import com.garnovex.draw.LayerManager;
import com.garnovex.config.ProjectManager;

public class MapViewport {
	private static MapViewport instance = null;

	public static MapViewport getInstance() {
		if (instance == null) {
			instance = new MapViewport();
		}
		return instance;
	}

	private double offsetX = 10, offsetY = 10;
	private double scaleX = 1.5;
	private double scaleY = 1.5;
	private Rect viewBounds = null;
	private double margin = 1.0;

	/**
	 * Returns {x at bottom, y at left, x at top, y at right}, which are the minimum and maximum
	 * map coordinates covered by rect.
	 */
	public double[] getBoundsInMap(Rect rect) {
		float[] screenPoints = { rect.left, rect.bottom, rect.right, rect.top };
		return screenToMap(screenPoints);
	}

	public void mapToScreenPoint(double x, double y, float[] screenX,
			float[] screenY) {
		if (scaleY > 1e-14)
			screenX[0] = (float) ((viewBounds.left + viewBounds.right) / 2.0 + (y - offsetX)
					/ scaleX);
		else
			screenX[0] = 0;
		if (scaleX > 1e-14)
			screenY[0] = (float) ((viewBounds.top + viewBounds.bottom) / 2.0 - (x - offsetY)
					/ scaleY);
		else
			screenY[0] = 0;
	}

	public double[] screenToMap(float[] screen) {
		double[] result = new double[screen.length];
		// Reads (screen x, screen y) pairs, advancing i twice per pass, and writes (map x, map y).
		// With centre (400, 300), offsets 10 and scale 1.5, pixel (400, 200) gives map (160, 10).
		// An odd last element stays 0.
		for (int i = 0; i < screen.length - 1; i++) {
			double x = screen[i];
			double y = screen[i + 1];
			result[i] = offsetY
					+ (((double) (viewBounds.top + viewBounds.bottom)
							/ (double) 2 - y))
					* scaleY;
			i++;

			result[i] = offsetX
					+ (x - (double) (viewBounds.left + viewBounds.right) / 2.0)
					* scaleX;
		}
		return result;
	}

	public float[] mapToScreen(double[] mapCoords) {
		float[] result = new float[mapCoords.length];

		// With either scale near zero, returns all zeros rather than dividing.
		if (scaleY < 1e-14) {
			return result;
		}

		if (scaleX < 1e-14) {
			return result;
		}

		// Inverse of screenToMap: in the same example, map (160, 10) returns to pixel (400, 200).
		for (int i = 0; i < mapCoords.length - 1; i++) {
			double x = mapCoords[i];
			double y = mapCoords[i + 1];
			result[i] = (float)( ((double) (viewBounds.left + viewBounds.right) / 2.0)
					+ (y - offsetX) / scaleX);
			i++;
			result[i] = (float)( ((double) (viewBounds.top + viewBounds.bottom) / 2.0)
					- (x - offsetY) / scaleY);
		}
		return result;
	}

	public void pan(float stepX, float stepY) {
		if (Math.abs(stepX) < 1 && Math.abs(stepY) < 1)
			return;
		if (viewBounds == null) {
			return;
		}
		// Points follow the drag: 10 pixels right at scale 1.5 lowers offsetX by 15, which moves
		// every point 10 pixels right.
		offsetY += stepY * scaleY;
		offsetX -= stepX * scaleX;

		LayerManager.getInstance().markChanged();
	}

	public void zoom(float anchorX, float anchorY, double scale) {
		// Scales are divided by scale, so values above 1 zoom in; changes within 1% are ignored.
		if (Math.abs(scale - 1) < 0.01) {
			return;
		}
		if (viewBounds == null) {
			return;
		}
		// When both anchor coordinates are non-positive, the view centre is used instead.
		if (anchorX <= 0 && anchorY <= 0) {
			anchorX = (viewBounds.left + viewBounds.right) / 2;
			anchorY = (viewBounds.top + viewBounds.bottom) / 2;
		}

		// The anchor's map position before rescaling; the offsets below are rebuilt from it so the
		// anchor keeps its pixel.
		double anchorMapY = (offsetY + (((double) (viewBounds.top + viewBounds.bottom) / (double) 2 - (double) anchorY))
				* scaleY);
		double anchorMapX = (offsetX + (anchorX - (double) (viewBounds.left + viewBounds.right) / 2.0)
				* scaleX);

		scaleY /= scale;
		scaleX /= scale;
		// Both axes then share the coarser of the two scales.
		if (scaleY > scaleX) {
			scaleX = scaleY;
		} else {
			scaleY = scaleX;
		}
		// The PT_NULL bounds are 0.001 and 5000 divided by 103000, so after a zoom getScale reads
		// between 0.001 and 5000 for either branch.
		if (ProjectManager.getInstance().getCoordTransform().getProjectType() == ProjectType.PT_NULL) {
			if (scaleY * 103000 < 0.001) {
				scaleY = scaleX = 9.70873786407767e-09;
			} else if (scaleY * 103000 > 5000.0) {
				scaleY = scaleX = 0.04854368932038835;
			}
		} else {
			if (scaleY < 0.001) {
				scaleY = scaleX = 0.001;
			} else if (scaleY > 5000.0) {
				scaleY = scaleX = 5000.0;
			}
		}

		offsetY = anchorMapY
				- scaleY
				* ((double) (viewBounds.top + viewBounds.bottom) / 2.0 - anchorY);
		offsetX = anchorMapX
				- scaleX * (anchorX - (double) (viewBounds.left + viewBounds.right) / 2.0);

		LayerManager.getInstance().markChanged();
	}

	public void setBounds(Rect bounds) {
		if (viewBounds != null) {
			if (viewBounds.width() != bounds.width()) {
				// A width change pans by a quarter of the width and height differences, in integer
				// pixels, using the old bounds; going from 800 to 600 wide gives stepX 50.
				pan((viewBounds.width() - bounds.width()) / 4, (bounds.height() - viewBounds.height())/4);
			}
		}
		viewBounds = bounds;
	}

	public boolean zoomToExtent(double minX, double maxX, double minY,
			double maxY, double scaleFactor, boolean forceLimits) {
		// A degenerate or inverted extent sets no scale; a near-zero width or height only centres
		// on (minX, minY).
		if ((maxX <= minX) || (maxY <= minY) || viewBounds == null) {
			if (Math.abs(maxX - minX) < 0.00000001
					|| Math.abs(maxY - minY) < 0.00000001) {
				centerOn(minX, minY, true);
			}
			return false;
		}

		// The map y range is fitted to the width and the map x range to the height; a scaleFactor
		// of 0.9 makes the extent fill 90% of the view.
		scaleX = (maxY - minY) / (viewBounds.width() * scaleFactor);
		scaleY = (maxX - minX) / (viewBounds.height() * scaleFactor);

		// With forceLimits, the two scales stay separate and are not clamped.
		if (!forceLimits) {
			if (scaleY > scaleX) {
				scaleX = scaleY;
			} else {
				scaleY = scaleX;
			}

			if (ProjectManager.getInstance().getCoordTransform()
					.getProjectType() == ProjectType.PT_NULL) {
				if (scaleY * 103000 < 0.001) {
					scaleY = scaleX = 9.70873786407767e-09;
				} else if (scaleY * 103000 > 5000.0) {
					scaleY = scaleX = 0.04854368932038835;
				}
			} else {
				if (scaleY < 0.001) {
					scaleY = scaleX = 0.001;
				} else if (scaleY > 5000.0) {
					scaleY = scaleX = 5000.0;
				}
			}
		}

		offsetX = (minY + maxY) / 2.0;
		offsetY = (minX + maxX) / 2.0;
		LayerManager.getInstance().markChanged();

		return true;
	}

	public boolean zoomToExtent(double minX, double maxX, double minY,
			double maxY, boolean forceLimits) {
		return zoomToExtent(minX, maxX, minY, maxY, margin, forceLimits);
	}

	public boolean centerOn(double x, double y, boolean forceLimits) {
		if (viewBounds == null) {
			return false;
		}
		// Views coarser than scale 5 are first zoomed in to 5.
		if (this.getScale() > 5.0) {
			this.setScale(5.0);
		}
		if (!forceLimits) {
			double maxLeft = 19.0 / 40.0 * viewBounds.width() * scaleX
					+ offsetX, maxRight = 19.0 / 40.0 * viewBounds.height()
					* scaleY + offsetY, maxBottom = offsetX - viewBounds.width()
					/ 40 * scaleX, maxTop = offsetY - viewBounds.height()
					/ 40 * scaleY;

			// point already inside the visible area: keep the current view
			if (!(maxBottom > y) && !(maxLeft < y) && !(maxTop > x) && !(maxRight < x)) {
				return false;
			}
		}

		// Map y sets the horizontal offset and map x the vertical one.
		offsetX = y;
		offsetY = x;

		LayerManager.getInstance().markChanged();
		return true;
	}

	public double toMapUnits(float realWorldUnits) {
		double result = realWorldUnits * scaleY;
		if (ProjectManager.getInstance().getCoordTransform().getProjectType() == ProjectType.PT_NULL) {
			result *= 103000.0;
		}
		return result;
	}

	public double getScale() {
		double result = scaleX;
		if (ProjectManager.getInstance().getCoordTransform().getProjectType() == ProjectType.PT_NULL) {
			result *= 103000.0;
		}
		return result;
	}

	/**
	 * Inverse of getScale: a value passed here reads back unchanged from getScale.
	 */
	public void setScale(double scale) {
		if (ProjectManager.getInstance().getCoordTransform().getProjectType() == ProjectType.PT_NULL) {
			scale /= 103000.0;
		}
		scaleX = scale;
		scaleY = scale;
	}

	public void setMargin(double margin) {
		this.margin = margin;
	}

	public double getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(double offsetY) {
		this.offsetY = offsetY;
	}

	public double getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(double offsetX) {
		this.offsetX = offsetX;
	}

}
