/*
 * Draws the loaded stakeout file's curve elements on an osmdroid map and reports the stakeout
 * result for the selected element, through one lazily created shared instance. The selected index
 * kept here drives both draw and updatePosition, and -1 means nothing is selected. Selection can
 * be set directly, stepped with wrap-around, or taken from the element nearest the tracked
 * position.
 */
package com.garnovex.stakeout;

import android.graphics.Canvas;
import android.graphics.Color;

import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.CurvePoint;
import com.garnovex.curvelib.CurvePointList;
import com.garnovex.curvelib.StakeoutFile;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.curvelib.eFileError;
import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.PointMarker;
import com.garnovex.draw.PolylinePainter;
import com.garnovex.draw.MapViewHelper;
import com.garnovex.location.PositionTracker;

import org.osmdroid.views.MapView;

public class CurveStakeoutOverlay extends StakeoutFile {
	
	private static CurveStakeoutOverlay instance;
	
	private boolean showAll = true;
	
	/**
	 * Starts at 0, so the first element counts as selected before anything sets it.
	 */
	private int selectedIndex = 0;
	
	
	/**
	 * These painters are shared by every draw call, so draw sets line width and colour for each
	 * element before drawing it.
	 */
	private final PolylinePainter lineOverlay = new PolylinePainter();
	private final PointMarker pointOverlay;
	private final LabelPainter labelPainter;
	
	/**构造函数**/
	private CurveStakeoutOverlay() {
	
		// 用于绘制曲线
    	lineOverlay.fillColors = new int[] { Color.TRANSPARENT };
		lineOverlay.lineColors = new int[] { Color.RED };
		lineOverlay.vertexSizes = new int[] { 2 };
		lineOverlay.showVertices = true;
		
		// 用于绘制加密点
		pointOverlay = new PointMarker();
		pointOverlay.style = 0;
		pointOverlay.size = 4;
		pointOverlay.color = Color.BLACK;
		
		//用于绘制标注数据
		labelPainter = new LabelPainter();
		
		labelPainter.textColor = Color.BLACK;
		
		lineOverlay.lineWidth = 1;
	}
	
	
	/** 单例访问{@link CurveStakeoutOverlay} Keeps a reference to {@link CurveStakeoutOverlay} instance */
	public static CurveStakeoutOverlay getInstance() {
		
		// Locking the class means concurrent first calls still create only one instance.
		synchronized (CurveStakeoutOverlay.class) {
			if (instance == null ) {
				
	    		instance = new CurveStakeoutOverlay();
	    	}
		}

    	return instance;
	}

	
	/**更新位置，调用baseClass的实现**/
	public eFileError updatePosition(double x, double y, double z, StakeoutResult result) {
		
		//调用baseClass来更新
		eFileError ret = calculate(selectedIndex, x, y, z, result);
		
		// 加上当前线元的起点桩号
		CurveHelper ch = new CurveHelper();
		// On success the element's start station is added to the result's station, e.g. 35.5 on an
		// element starting at 1200 gives 1235.5.
		if (eFileError.SCD_SUCCEED == ret ) {
			if ( (selectedIndex >= 0 ) && (getElement(selectedIndex, ch)) ) {
				result.setStation(result.getStation()+ch.getStartStation());
			}
		}
		
		// With nothing selected the result is overwritten whatever calculate returned: overstep
		// status, empty name, distances of 1e10 and station 0.
		if ( selectedIndex == -1 ) {
			// 没有选中线元时,返回超出范围
			ret = eFileError.SCD_ERROR_OVERSTEP;
			result.setName("");
			result.setDistance(1e10);
			result.setOffset(1e10);
			result.setStation(0.0);
		}
		
		return ret;
	}
	
	
	// 与CurveStakeoutView中的绘制基本相同
	public void draw(Canvas c, MapView mapView) {
		
		if ( getElementCount() <= 0 ) {
			return;
		}
		
		double[] coords = new double[4];
		
		CurveHelper ch = new CurveHelper();
		
		for (int i=0; i<getInstance().getElementCount(); i++) {
			if (!getInstance().getElement(i, ch)) {
				continue;
			}
			
			// Selected element is red, width 2. Others are skipped when showAll is off and
			// something is selected; otherwise highlighted ones are green, width 2, and the rest
			// blue, width 1.
			if (selectedIndex == i) {
				lineOverlay.lineWidth = 2;
				lineOverlay.lineColors = new int[] { Color.RED };
			} else {
				if (!showAll && selectedIndex >= 0) {
					continue;
				}
				if (ch.isHighlighted()) {
					lineOverlay.lineWidth=2;
					lineOverlay.lineColors = new int[] { Color.GREEN };
				} else {
					lineOverlay.lineWidth = 1; // 天蓝色
					lineOverlay.lineColors = new int[] { Color.rgb(7, 128, 241) };
				}
			}
			
			coords[0] = ch.getStartX();
			coords[1] = ch.getStartY();
			coords[2] = ch.getEndX();
			coords[3] = ch.getEndY();
			// Start and end are converted together, so screencoords holds start x, start y, end x,
			// end y, and the name is placed at the screen midpoint.
			float[] screencoords = MapViewHelper.latLngToPixels(mapView, coords);
			lineOverlay.draw(c, screencoords);
			
			// 显示线元的名称
			labelPainter.drawLabel(c, ch.getName(), 
					(float) (screencoords[0]+screencoords[2])/2.0f, 
					(float) (screencoords[1]+screencoords[3])/2.0f, 
					true);
			
			// 当前选中的线元还要绘制加密点
			if ( (selectedIndex == i) &&
				(getChordInterval() > 0.01) ) {
				
				// Chord points are drawn only for the selected element and only when the chord
				// interval exceeds 0.01, each as a marker with its name.
				double[] chordPoints = new double[2];
				CurvePointList list = new CurvePointList();
				
				getChordPoints(selectedIndex, getChordInterval(), list);
				
				lineOverlay.lineColors = new int[] { Color.BLACK };
				lineOverlay.lineWidth = 1;

				for (int j=0; j<list.size(); j++) {
					CurvePoint p = list.get(j);
					chordPoints[0] = p.getX();
					chordPoints[1] = p.getY();
					
					float[] chordCoords = MapViewHelper.latLngToPixels(mapView, chordPoints);
					pointOverlay.draw(c, chordCoords);
					labelPainter.drawLabel(c, p.getName(), chordCoords[0], chordCoords[1], false);
				}
				
			}
		}
	}
	

	// 设置是否同时绘制其它未选中的线元
	public void setShowAllNodes(boolean show) {
		showAll = show;
		
	}
	// 设置当前选中的线元
	public void setSelectedIndex(int nIndex){
		selectedIndex = nIndex;
	}
	
	// 选中下一段
	public void selectNext() {
		selectedIndex++;
    	
    	// Stepping past the last element wraps to 0; with no elements the index stays 0.
    	if ( selectedIndex >= getElementCount() ) {
    		selectedIndex = 0;
    	}
	}
	// 选中上一段,越过第一段时回到最后一段
	public void selectPrevious() {
		selectedIndex--;
    	
    	// Wraps to the last element, e.g. 0 becomes 4 with five elements; with none it becomes -1,
    	// which updatePosition treats as nothing selected.
    	if ( selectedIndex < 0) {
    		selectedIndex = getElementCount()-1;
    	}
	}
	
	public void selectNearestFromPosition() {
		
		// 获取当前位置,定位后自动查找一次
		int index = this.findElementIndex(
			PositionTracker.getInstance().getTransformedX(),
			PositionTracker.getInstance().getTransformedY());
			
		// A negative index from findElementIndex leaves the current selection unchanged.
		if ( index >= 0 ) {
			selectedIndex = index;
		}
	}
	public int selectNearestIndex() {
		return this.findElementIndex(PositionTracker.getInstance().getTransformedX(), PositionTracker.getInstance().getTransformedY());
	}

	 public boolean isShowAllNodes() {
	    	return showAll;
		}
	
}
