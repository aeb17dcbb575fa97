/*
 * Draws a pannable, zoomable road cross-section: a red reference axis, then the left and right
 * section plates as black step-and-slope polylines, then a scale bar. Both plates are handed to
 * the RoadDesignManager singleton at construction. Each onDraw walks their current elements,
 * adding height along map x and offset along map y (negative for left, positive for right), and
 * maps every segment through one shared CoordTransform. Touch input pans or zooms that same
 * transform in steps and invalidates, so the next draw repaints with the new view. The transform
 * gets its screen rect and default extent on the first draw only.
 */
package com.garnovex.road;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.PolylinePainter;
import com.garnovex.location.CoordTransform;
import com.garnovex.stakeout.RoadDesignManager;

import java.util.Locale;

public class RoadSectionPageCoordView extends View implements View.OnTouchListener {
	/**
	 * Set on the first onDraw, once the canvas clip bounds are known; the transform is only given
	 * a screen rect there.
	 */
	private boolean initialized = false;

	/**
	 * 1 while one finger pans, 2 once a two-pointer move has been seen. Only ACTION_DOWN sets it
	 * back to 1, so after a pinch the remaining finger cannot pan until a new gesture starts.
	 */
	private int touchMode;
	private float lastTouchX, lastTouchY;
	/**
	 * Pointer spacing in pixels at the current and at the previous move; the zoom step compares
	 * the two.
	 */
	private double pinchDistance, lastPinchDistance;
	private CoordTransform coordTransform = new CoordTransform();

	/**
	 * Registered with RoadDesignManager under the left direction; whatever elements it holds at
	 * draw time are drawn toward negative map y.
	 */
	VectorPlate leftSection = new VectorPlate();

	VectorPlate rightSection = new VectorPlate();

	PolylinePainter linePainter = new PolylinePainter();

	public RoadSectionPageCoordView(Context context) {
		super(context);
		registerSections();
	}

	public RoadSectionPageCoordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerSections();
	}

	public RoadSectionPageCoordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerSections();
	}

	/**
	 * Euclidean pixel distance between pointers 0 and 1. Callers check for two pointers first,
	 * because getX(1) needs a second pointer.
	 */
	private double pointerDistance(MotionEvent event) {
		return Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2) + Math.pow(event.getY(0) - event.getY(1), 2));
	}

	private void drawScale(Canvas canvas) {
		// width() and 6 are ints, so the division truncates before the float conversion. A 1080 px
		// clip gives a 180 px bar spanning x 20 to 200, 20 px above the bottom edge.
		float scaleLen = canvas.getClipBounds().width() / 6;
		float x1 = scaleLen + 20;
		float y1 = canvas.getClipBounds().bottom - 20;
		Paint scalePainter = new Paint();
		scalePainter.setStrokeWidth(1);
		scalePainter.setColor(Color.BLACK);
		scalePainter.setTextSize(20);
		double mapLen = coordTransform.toMapLength(scaleLen);
		String valueStr = String.format(Locale.ENGLISH,"%.2f", mapLen);
		// Short lengths get a third decimal, so 0.125 shows as 0.125 instead of 0.13;
		// Locale.ENGLISH keeps a dot as the separator.
		if(mapLen < 1) {
			valueStr = String.format(Locale.ENGLISH,"%.3f", mapLen);
		}
		// The bar, then 10 px ticks at both ends, with the label centred 12 px above it.
		canvas.drawLine(x1 - scaleLen, y1, x1, y1, scalePainter);
		canvas.drawLine(x1 - scaleLen, y1, x1 - scaleLen, y1 - 10, scalePainter);
		canvas.drawLine(x1, y1, x1, y1 - 10, scalePainter);
		float textW = scalePainter.measureText(valueStr);
		canvas.drawText(valueStr, x1 - scaleLen / 2 - textW / 2, y1 - 12, scalePainter);
	}

	/**
	 * Every constructor runs this, so each instance listens to its own touches and hands its own
	 * two plates to the manager singleton.
	 */
	private void registerSections()
	{
		this.setOnTouchListener(this);
		RoadDesignManager.getInstance().addSection(SectionDirection.SECTION_DIRECTION_LEFT, leftSection);
		RoadDesignManager.getInstance().addSection(SectionDirection.SECTION_DIRECTION_RIGHT, rightSection);
	}

	public void resetView() {
		// Default view: a 40 by 40 map square centred on the origin, then a fivefold zoom about
		// point (0,0), given in the same coordinates that zoomAt gets from touches.
		coordTransform.setMapExtent(-20, -20, 20, 20, false);
		coordTransform.zoom(0, 0, 5);
		invalidate();
	}

	/**
	 * x and y are screen-pixel deltas from onTouch; invalidate schedules a redraw with the moved
	 * transform.
	 */
	public void panBy(float x, float y) {
		coordTransform.pan(x, y);
		invalidate();
	}

	/**
	 * Touch input passes 1.1 when the fingers spread and 0.9 when they close, centred on their
	 * midpoint.
	 */
	public void zoomAt(float x, float y, double scaleFactor) {
		coordTransform.zoom(x, y, scaleFactor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (initialized == false) {
			// Needs a real canvas for its bounds, so setup waits for the first draw instead of
			// running in the constructor.
			coordTransform.setScreenRect(canvas.getClipBounds());
			resetView();
			initialized = true;
		}

		// Style is set again on every draw because the axis pass below is followed by a switch to
		// black type 0 for the sections.
		linePainter.lineTypes = new int[]{1};
		linePainter.lineColors = new int[]{Color.RED};
		linePainter.lineWidths = new int[]{1};
		linePainter.styleEnabled = true;
		LabelPainter labelPainter = new LabelPainter();
		labelPainter.textColor = Color.RED;


		//画基坐标系
		double[] lines = new double[]{20, 0, -20, 0};
		// Reference axis from map x 20 to -20 at y 0, drawn red with line type 1.
		float[] transformedLines = coordTransform.mapToScreen(lines);
		linePainter.drawLines(canvas, transformedLines);

		linePainter.lineTypes = new int[]{0};
		linePainter.lineColors = new int[]{Color.BLACK};

		{
			//画左幅
			double sumX = 0;
			// sumX is the running height (map x), sumDistance the running offset from the centre
			// (drawn as -y), and preDistance the offset where the current element starts.
			double sumDistance =0;
			double preDistance =0;
			for (int i = 0; i< leftSection.size(); i++){
				if (i == 0){//特殊处理第一个点
					// First element, zero slope: a level run at height DHeight from the centre out
					// to its width, then a step from height 0 to DHeight at the far edge. Width 3
					// and DHeight 0.2 draw (0.2,0)-(0.2,-3) and (0,-3)-(0.2,-3); sumDistance ends
					// at 3 while sumX stays 0.
					if (leftSection.get(i).getSlopeRatio() == 0) {
						double x = leftSection.get(i).getDHeight();
						preDistance = sumDistance;
						preDistance += leftSection.get(i).getWidth();
						double y = -leftSection.get(i).getWidth();
						//线1画出来
						double[] lineTemp = new double[4];
						lineTemp[0] = x;
						lineTemp[1] = -sumDistance;
						lineTemp[2] = x;
						lineTemp[3] =y ;
						float[] transformedLinex = coordTransform.mapToScreen(lineTemp);
						linePainter.drawLines(canvas, transformedLinex);

						double[] lineTemp2 = new double[4];
						lineTemp2[0] = 0;
						lineTemp2[1] = y;
						lineTemp2[2] = leftSection.get(i).getDHeight();
						lineTemp2[3] = y;
						float[] transformedLinex2 = coordTransform.mapToScreen(lineTemp2);
						linePainter.drawLines(canvas, transformedLinex2);

						sumDistance = preDistance;
					}
					else {
						// First element with a slope ignores DHeight: one line from the origin
						// whose height changes by width*slope/100. Width 3 at 2% ends at
						// (0.06,-3), and the line is labelled with its slope at its screen
						// midpoint.
						preDistance = sumDistance;
						sumDistance += leftSection.get(i).getWidth();
						sumX += ((leftSection.get(i).getWidth() * leftSection.get(i).getSlopeRatio()) / 100);
						{
							//线1画出来
							double[] lineTemp = new double[4];
							lineTemp[0] = 0;
							lineTemp[1] = -preDistance;
							lineTemp[2] = sumX;
							lineTemp[3] =-sumDistance ;
							float[] transformedLinex = coordTransform.mapToScreen(lineTemp);
							linePainter.drawLines(canvas, transformedLinex);
							labelPainter.drawText(canvas,"" + (CoordinateFormat.format(leftSection.get(i).getSlopeRatio(),2)) + "%",
									(transformedLinex[0]+transformedLinex[2])/2,
									(transformedLinex[1]+transformedLinex[3])/2,true);
						}
					}
				}
				else {
					// Later zero-slope element: a step of DHeight at the current offset, then a
					// level run of its width at the new height.
					if (leftSection.get(i).getSlopeRatio() == 0) {
						double x = sumX;
						sumX += leftSection.get(i).getDHeight();
						{
							//线1画出来
							double[] lineTemp = new double[4];
							lineTemp[0] = x;
							lineTemp[1] = -sumDistance;
							lineTemp[2] = sumX;
							lineTemp[3] = -sumDistance;
							float[] transformedLinex = coordTransform.mapToScreen(lineTemp);
							linePainter.drawLines(canvas, transformedLinex);
						}
						preDistance = sumDistance;
						sumDistance += leftSection.get(i).getWidth();
						{
							double[] lineTemp = new double[4];
							lineTemp[0] = sumX;
							lineTemp[1] = -preDistance;
							lineTemp[2] = sumX;
							lineTemp[3] = -sumDistance;
							float[] transformedLinex = coordTransform.mapToScreen(lineTemp);
							linePainter.drawLines(canvas, transformedLinex);
						}
					}
					else {
						// Later sloped element: the same DHeight step, then a line over its width
						// whose height changes by width*slope/100. A -4% element of width 5 drops
						// 0.2 from the stepped height.
						double preX = sumX;
						sumX += leftSection.get(i).getDHeight();
						{
							//线1画出来
							double[] lineTemp = new double[4];
							lineTemp[0] = preX;
							lineTemp[1] = -sumDistance;
							lineTemp[2] = sumX;
							lineTemp[3] = -sumDistance;
							float[] transformedLinex = coordTransform.mapToScreen(lineTemp);
							linePainter.drawLines(canvas, transformedLinex);
						}
						preDistance = sumDistance;
						sumDistance += leftSection.get(i).getWidth();
						preX = sumX;
						sumX += ((leftSection.get(i).getWidth() * leftSection.get(i).getSlopeRatio()) / 100);
						{
							double[] lineTemp = new double[4];
							lineTemp[0] = preX;
							lineTemp[1] = -preDistance;
							lineTemp[2] = sumX;
							lineTemp[3] = -sumDistance;
							float[] transformedLinex = coordTransform.mapToScreen(lineTemp);
							linePainter.drawLines(canvas, transformedLinex);
							labelPainter.drawText(canvas, "" + (CoordinateFormat.format(leftSection.get(i).getSlopeRatio(), 2)) + "%",
									(transformedLinex[0] + transformedLinex[2]) / 2,
									(transformedLinex[1] + transformedLinex[3]) / 2, true);
						}
					}

				}
			}
		}

		{
			//画绘制右幅
			double sumX = 0;
			// Mirrors the left pass with offsets drawn toward positive map y; each branch matches
			// its left counterpart.
			double sumDistance =0;
			double preDistance =0;
			for (int i = 0; i< rightSection.size(); i++){
				if (i == 0){//特殊处理第一个点
					if (rightSection.get(i).getSlopeRatio() == 0) {
						double x = rightSection.get(i).getDHeight();
						preDistance = sumDistance;
						preDistance += rightSection.get(i).getWidth();
						double y = rightSection.get(i).getWidth();
						//线1画出来
						double[] lineTemp = new double[4];
						lineTemp[0] = x;
						lineTemp[1] = sumDistance;
						lineTemp[2] = x;
						lineTemp[3] =y ;
						float[] transformedLinex = coordTransform.mapToScreen(lineTemp);
						linePainter.drawLines(canvas, transformedLinex);

						double[] lineTemp2 = new double[4];
						lineTemp2[0] = 0;
						lineTemp2[1] = y;
						lineTemp2[2] = rightSection.get(i).getDHeight();
						lineTemp2[3] = y;
						float[] transformedLinex2 = coordTransform.mapToScreen(lineTemp2);
						linePainter.drawLines(canvas, transformedLinex2);

						sumDistance = preDistance;
					}
					else {
						preDistance = sumDistance;
						sumDistance += rightSection.get(i).getWidth();
						sumX += ((rightSection.get(i).getWidth() * rightSection.get(i).getSlopeRatio()) / 100);
						{
							//线1画出来
							double[] lineTemp = new double[4];
							lineTemp[0] = 0;
							lineTemp[1] = preDistance;
							lineTemp[2] = sumX;
							lineTemp[3] =sumDistance ;
							float[] transformedLinex = coordTransform.mapToScreen(lineTemp);
							linePainter.drawLines(canvas, transformedLinex);
							labelPainter.drawText(canvas,"" + (CoordinateFormat.format(rightSection.get(i).getSlopeRatio(),2)) + "%",
									(transformedLinex[0]+transformedLinex[2])/2,
									(transformedLinex[1]+transformedLinex[3])/2,true);
						}
					}
				}
				else {
					if (rightSection.get(i).getSlopeRatio() == 0) {
						double x = sumX;
						sumX += rightSection.get(i).getDHeight();
						{
							//线1画出来
							double[] lineTemp = new double[4];
							lineTemp[0] = x;
							lineTemp[1] = sumDistance;
							lineTemp[2] = sumX;
							lineTemp[3] = sumDistance;
							float[] transformedLinex = coordTransform.mapToScreen(lineTemp);
							linePainter.drawLines(canvas, transformedLinex);
						}
						preDistance = sumDistance;
						sumDistance += rightSection.get(i).getWidth();
						{
							double[] lineTemp = new double[4];
							lineTemp[0] = sumX;
							lineTemp[1] = preDistance;
							lineTemp[2] = sumX;
							lineTemp[3] = sumDistance;
							float[] transformedLinex = coordTransform.mapToScreen(lineTemp);
							linePainter.drawLines(canvas, transformedLinex);
						}
					}
					else {
						double preX = sumX;
						sumX += rightSection.get(i).getDHeight();
						{
							//线1画出来
							double[] lineTemp = new double[4];
							lineTemp[0] = preX;
							lineTemp[1] = sumDistance;
							lineTemp[2] = sumX;
							lineTemp[3] = sumDistance;
							float[] transformedLinex = coordTransform.mapToScreen(lineTemp);
							linePainter.drawLines(canvas, transformedLinex);
						}
						preDistance = sumDistance;
						sumDistance += rightSection.get(i).getWidth();
						preX = sumX;
						sumX += ((rightSection.get(i).getWidth() * rightSection.get(i).getSlopeRatio()) / 100);
						{
							double[] lineTemp = new double[4];
							lineTemp[0] = preX;
							lineTemp[1] = preDistance;
							lineTemp[2] = sumX;
							lineTemp[3] = sumDistance;
							float[] transformedLinex = coordTransform.mapToScreen(lineTemp);
							linePainter.drawLines(canvas, transformedLinex);
							labelPainter.drawText(canvas, "" + (CoordinateFormat.format(rightSection.get(i).getSlopeRatio(), 2)) + "%",
									(transformedLinex[0] + transformedLinex[2]) / 2,
									(transformedLinex[1] + transformedLinex[3]) / 2, true);
						}
					}

				}
			}
		}

		// Drawn last so the scale bar sits over the sections.
		drawScale(canvas);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The masked action makes a second finger's down event arrive as ACTION_POINTER_DOWN
		// without the pointer-index bits.
		int action = event.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				touchMode = 1;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// A new pinch starts from its own spacing.
				if (event.getPointerCount() == 2) {
					// Only the change to exactly two pointers sets the baseline; a third finger
					// leaves it unchanged.
					pinchDistance = pointerDistance(event);
					lastPinchDistance = pinchDistance;
				}
				break;
			case MotionEvent.ACTION_MOVE: {
				if (event.getPointerCount() == 2) {
					touchMode = 2;
					pinchDistance = pointerDistance(event);
					// Each move zooms by one fixed step when the spacing changed by more than 5 px
					// since the previous move. From 200 px, a move to 207 zooms by 1.1, to 193 by
					// 0.9, and to 204 not at all.
					if (pinchDistance - lastPinchDistance > 5) {
						float cx = (event.getX(0) + event.getX(1)) / 2;
						float cy = (event.getY(0) + event.getY(1)) / 2;
						zoomAt(cx, cy, 1.1);
					}
					else if (lastPinchDistance - pinchDistance > 5) {
						float cx = (event.getX(0) + event.getX(1)) / 2;
						float cy = (event.getY(0) + event.getY(1)) / 2;
						zoomAt(cx, cy, 0.9);
					}

				} else if (touchMode != 2) {

					// A one-finger drag pans by the pixel change since the last event, then moves
					// the reference point so no delta is applied twice.
					float dx = event.getX() - lastTouchX;
					float dy = event.getY() - lastTouchY;

					panBy(dx, dy);

					lastTouchX = event.getX();
					lastTouchY = event.getY();
				}
				// Updated on every move, so the 5 px threshold applies to each move's change, not
				// to the total since the pinch began; a pinch that changes less than 5 px per
				// event never zooms.
				lastPinchDistance = pinchDistance;
				break;
			}
		}
		// Consumes every event so the view keeps receiving the rest of the gesture.
		return true;
	}

}
