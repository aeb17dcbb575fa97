/*
 * Holds the loaded curve file through a lazily created shared instance, tracks the selected
 * element, and turns each position fix into a stakeout result that drives map zoom, a proximity
 * sound and the drawing. updatePosition stores the fix and fills the shared result; draw paints
 * elements, end names and chord points, then the link from the fix to the target with its marker
 * and range circles. draw also records the MapView that updatePosition and findNodeAt use later,
 * and loadMarker must supply the marker bitmap before a link is drawn. buildNodes flattens element
 * ends into a node list used for tap lookup.
 */
package com.garnovex.stakeout;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.curvelib.CurveFile;
import com.garnovex.curvelib.CurveHelper;
import com.garnovex.curvelib.CurvePoint;
import com.garnovex.curvelib.CurvePointList;
import com.garnovex.curvelib.StakeoutResult;
import com.garnovex.curvelib.eFileError;
import com.garnovex.curvelib.tagCurveNode;
import com.garnovex.draw.LabelPainter;
import com.garnovex.draw.PolylinePainter;
import com.garnovex.draw.MapViewHelper;
import com.garnovex.location.PositionTracker;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.config2.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;

public class CurveStakeoutView extends CurveFile {
	
	private static CurveStakeoutView instance;
	
	private MapView mapView;
	private boolean alarmEnabled = true;
	private boolean alarmActive = false; // 是否正在报警
	
	/**
	 * Rebuilt by buildNodes; findNodeAt refreshes it before each lookup.
	 */
	private List<tagCurveNode> nodes = new ArrayList<tagCurveNode>();
	
	private boolean nodesVisible = true; // 是否绘制未选中的线元
	private String currentPath = ""; // 当前曲线文件路径
	private StakeoutResult stakeoutResult = null; // 计算结果
	
	private int selectedIndex = -1;    // 选中的线元索引
	
	private Paint linePaint = new Paint(); 
	
	private Bitmap markerBitmap = null;
	
	/**
	 * Last fix passed to updatePosition; the target point is this origin plus the result's delta.
	 */
	private double originX = 0.0;
	private double originY = 0.0;
	
	private boolean chordsVisible = true;

	private boolean highlightSelected = true;

	private boolean linkVisible = true;

	/** 单例访问{@link CurveStakeoutView} Keeps a reference to {@link CurveStakeoutView} instance */
	public static CurveStakeoutView getInstance() {
		
		// Creates the instance without locking; the first call also creates the result object that
		// updatePosition, reset and drawSelectionOverlay rely on.
		if (instance == null ) {
			
    		instance = new CurveStakeoutView();
    		
    		// 初始计算结果
        	instance.stakeoutResult = new StakeoutResult();
    	}

    	return instance;
	}
	
	/**更新位置，调用baseClass的实现**/
	public StakeoutResult updatePosition(double x, double y, double z) {
		originX = x;
		originY = y;
		
		//调用baseClass来更新
		eFileError result = calculate(selectedIndex, x, y, z, stakeoutResult);
		// A failed calculation sets distance 1e10, which drawSelectionOverlay treats as no target
		// because it skips distances of 2e6 or more.
		if (eFileError.SCD_SUCCEED!=result) {
			stakeoutResult.setDistance(1e10);
		}
		
		// 加上当前线元的起点桩号
		CurveHelper ch = new CurveHelper();
		// Added whether or not calculate succeeded, turning the element-relative station into a
		// full one, e.g. 35.5 on an element starting at 1200 gives 1235.5.
		if ( (selectedIndex >= 0 ) && (getElement(selectedIndex, ch)) ){
			stakeoutResult.setStation(stakeoutResult.getStation()+ch.getStartStation());
		}
		
		// 自动平移地图,使当前位置和目标点都在视野内
		if ( (StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().isAutoZoom()) && (selectedIndex>=0) && (stakeoutResult.getDistance()>0.1) ) {
			// The box spans the fix and the target, min and max per axis, e.g. fix (100, 50) with
			// delta (-4, 6) gives x 96 to 100 and y 50 to 56.
			double[] box = new double[4];
			
			box[0] = Math.min(x,  stakeoutResult.getDeltaX()+x);
			box[1] = Math.max(x,  stakeoutResult.getDeltaX()+x);
			box[2] = Math.min(y,  stakeoutResult.getDeltaY()+y);
			box[3] = Math.max(y,  stakeoutResult.getDeltaY()+y);
			MapViewHelper.zoomToBounds(mapView, box[0], box[1], box[2], box[3]);
		}
		
		// 判断距离是否在设定的报警范围内
		if (stakeoutResult.getDistance() < StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getTipRange()) {
			// 已经报警了,则不需要再处理
			if (!alarmActive && alarmEnabled) {
				// 把报警状态置为真
				alarmActive = true;
				SoundPlayer.getInstance().playSoundZero();
			}
		} else {
			// Leaving the range re-arms the alarm, so the sound plays once per entry into the
			// range rather than on every fix inside it.
			alarmActive = false;
		}
		
		return stakeoutResult;
	}
	
	/**
	 * Returns the first node lying strictly inside a box reaching 20 pixels each side of the tap,
	 * or null. It needs the MapView recorded by draw, so draw must have run first.
	 */
	public tagCurveNode findNodeAt(float x, float y) {
		buildNodes();
		tagCurveNode result = null;
				
		// 先算出点击位置附近的矩形,再与结点比较
		Projection mapProjection = mapView.getProjection();
		// Opposite corners: s is right of and above the tap, f left of and below it; both go from
		// latitude/longitude to plane coordinates so they compare with node coordinates.
		IGeoPoint s = mapProjection.fromPixels((int)x + 20, (int)y - 20, null);
		IGeoPoint f = mapView.getProjection().fromPixels((int)x - 20, (int)y + 20, null);
		
		// 转换为平面坐标
		double[] ss = CoordinateFormat.blhToNeh(s.getLatitude(), s.getLongitude(), 0.0);
		double[] ff = CoordinateFormat.blhToNeh(f.getLatitude(), f.getLongitude(), 0.0);
		
		for (int i=0; i<nodes.size(); i++) {
			tagCurveNode node = nodes.get(i);
			// A node matches when both its coordinates lie strictly between the matching f and s
			// values.
			if ( (node.getX() < ss[0]) && (node.getY() < ss[1]) &&
				(node.getX() > ff[0]) && (node.getY() > ff[1]) ) {
				result = node;
				break;
			}
			
		}
		
		return result;
	}
	
	public void setSelectedIndex(int index){
    	
    	selectedIndex = index;
	}
	
	
	/**设置是否报警**/
	/** Mileage step of the EP-line tips, from the EP-line survey settings. */
	private double tipMileage = 0.0;

	public void setTipMileage(double tipMileage) {
		this.tipMileage = tipMileage;
	}

	public void setAlarmEnabled(boolean enabled) {
		alarmEnabled = enabled;
	}
	
	/**设置是否绘制未选中的线元**/
    public void setNodesVisible(boolean state) {
    	nodesVisible = state;
	}
    
    /**加载选中的曲线文件，刷新选中段**/
    public boolean openCurveFile(String fileName) {
    	
    	String fullPath = fileName;
    	
    	// 没有包含路径信息,放到曲线目录下
    	if (!fullPath.contains("/")) {
    		// A bare file name is placed under the project's EP-line directory; a name containing
    		// '/' is used as given.
    		fullPath = ProjectManager.getInstance().getEPLinePath() + "/" + fileName;
    	} 
    	    	
    	// 先清空已加载的内容
    	this.reset();
    	
    	// reset has already run, so a failed open leaves no elements loaded and currentPath empty.
    	if (eFileError.SCD_SUCCEED == openFile(fullPath)) {
    		
    		this.currentPath = fullPath;
    		
    		// 如果设置了恢复上次的线元,则选中它
    		if (StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().isShowRecently()) {
    			// When restoring is enabled the saved pile index is applied as stored; otherwise
    			// the first element is selected, or -1 if the file has none.
    			setSelectedIndex(StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getPileIndex());
        	} else if (getInstance().getElementCount() > 0) {
    			// 选中第一段(如果有多段曲线的情况?)
    			setSelectedIndex(0);
    		} else {
    			setSelectedIndex(-1);
    		}
    		
    		return true;
    	}
    	    	
    	return false;
    }
    
	public void draw(Canvas c, MapView mapView) {
		
		// Recorded for updatePosition's zoom and for findNodeAt.
		this.mapView = mapView;
		
		if (getElementCount() < 0)
			return;

		PolylinePainter lineOverlay;
		// Painters are built fresh each call, so style changes here never outlive one draw.
		lineOverlay = new PolylinePainter();
		lineOverlay.fillColors = new int[] { Color.TRANSPARENT };
		lineOverlay.lineColors = new int[] { Color.RED };
		lineOverlay.vertexSizes = new int[] { 2 };
		lineOverlay.showVertices = true;

		LabelPainter labelPainter = new LabelPainter();
		labelPainter.textColor = Color.BLACK;

		lineOverlay.lineWidth = 1;

		double[] coords = new double[4];

		CurveHelper ch = new CurveHelper();

		// 首先绘制所有需要绘制的曲线
		for (int i = 0; i < getInstance().getElementCount(); i++) {
			if (!getInstance().getElement(i, ch)) {
				continue;
			}

			// With highlightSelected off, the selected element takes the unselected path and is
			// hidden whenever nodesVisible is false.
			if ((selectedIndex == i) && (highlightSelected)) {
				lineOverlay.lineWidth = 2;
				lineOverlay.lineColors = new int[] { Color.RED };
			} else {

				if (!nodesVisible) {
					// 不绘制其它线元时跳过
					continue;
				}

				if (ch.isHighlighted()) {
					lineOverlay.lineWidth = 2;
					lineOverlay.lineColors = new int[] { Color.GREEN };
				} else {
					lineOverlay.lineWidth = 1;
					lineOverlay.lineColors = new int[] { Color.rgb(7, 128, 241) }; // 天蓝色
				}
			}

			coords[0] = ch.getStartX();
			coords[1] = ch.getStartY();
			coords[2] = ch.getEndX();
			coords[3] = ch.getEndY();
			// screencoords holds start x, start y, end x, end y; start and end names go at the
			// ends and the element name at the midpoint.
			float[] screencoords = MapViewHelper.latLngToPixels(mapView, coords);
			lineOverlay.draw(c, screencoords);

			// 显示起终点及线元的名称
			labelPainter.drawLabel(c, ch.getStartName(), screencoords[0],
					screencoords[1], true);
			labelPainter.drawLabel(c, ch.getEndName(), screencoords[2],
					screencoords[3], true);
			labelPainter.drawLabel(c, ch.getName(), (screencoords[0] + screencoords[2]) / 2.0f,
					(screencoords[1] + screencoords[3]) / 2.0f, true);

			// 当前选中的线元还要绘制加密点
			if ( (selectedIndex == i) &&
				(getChordInterval() > 0.01) && (chordsVisible) ) {

				// Chord points are drawn only for the selected element, when the chord interval
				// exceeds 0.01 and chordsVisible is on; each is one converted point with its name.
				double[] chordPoints = new double[2];
				CurvePointList list = new CurvePointList();

				getChordPoints(selectedIndex, getChordInterval(), list);

                lineOverlay.lineColors = new int[]{Color.BLACK};
                lineOverlay.lineWidth = 1;

                for (int j = 0; j < list.size(); j++) {
                    CurvePoint p = list.get(j);
                    chordPoints[0] = p.getX();
                    chordPoints[1] = p.getY();

                    float[] chordCoords = MapViewHelper.latLngToPixels(mapView, chordPoints);
                    lineOverlay.draw(c, chordCoords);
                    labelPainter.drawLabel(c, p.getName(), chordCoords[0], chordCoords[1], false);
                }

                lineOverlay.lineColors = new int[] { Color.RED };

			}
		}
		
		// 最后绘制放样连线,以防被其它线条覆盖
		drawSelectionOverlay(c, mapView);

	}
	
	private void drawSelectionOverlay(Canvas c, MapView mapView) {
		
        // Nothing is drawn without a result, for distances of 2e6 or more (including the 1e10
        // no-result value), with no selection, or with the link hidden.
        if ( (stakeoutResult==null) || (stakeoutResult.getDistance()>=2e6) || (selectedIndex<0)){
        	return;
        }
        
        if ( !linkVisible ){
        	return ;
        }
        
        // 转换为屏幕坐标
        double[] xy = new double[] {originX, originY};
        float[] origin = MapViewHelper.latLngToPixels(mapView, xy);
        
        xy[0] = originX+stakeoutResult.getDeltaX();
        xy[1] = originY+stakeoutResult.getDeltaY();
        float[] bull = MapViewHelper.latLngToPixels(mapView, xy);
        
        // The marker is centred horizontally and lifted three quarters of its height, e.g. a 40 by
        // 40 bitmap is drawn from (bx-20, by-30).
        c.drawBitmap(markerBitmap, bull[0]-markerBitmap.getWidth()/2,
                bull[1]-markerBitmap.getHeight()*3/4, new Paint());
        
        // 绘制当前位置到目标点的连线
        Path path = new Path();
        path.moveTo(origin[0], origin[1]);
        path.lineTo(bull[0], bull[1]);
        
        c.drawPath(path, linePaint);
        
        // 距离在报警范围内时绘制虚线圆
        if (stakeoutResult.getDistance() <= StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getTipRange()) {
        	
        	// 分别按半径的1, 2/3, 1/3绘制
            double t = mapView.getProjection().metersToPixels((float) StarProjectConfigManager.getInstance().getConfig().getLineSurveyConfig().getTipRange()
          		);
            
            // t is the tip range in pixels at the current scale; circles follow at t, 2t/3 and
            // t/3, e.g. 60, 40 and 20 pixels.
            linePaint.setColor(Color.BLACK);
            linePaint.setStrokeWidth(2);
            linePaint.setStyle(Paint.Style.STROKE);  
            
            // Dash and stroke set here stay on linePaint, so the next link line uses this 5-on,
            // 6-off dash and, after the inner circles, width 1.
            PathEffect effects = new DashPathEffect(new float[]{5,6,}, 1);  
            
            linePaint.setPathEffect(effects);
            c.drawCircle(bull[0], bull[1], (float) t, linePaint);
            
            linePaint.setStrokeWidth(1);
            c.drawCircle(bull[0], bull[1], (float) t * 2 / 3, linePaint);
            c.drawCircle(bull[0], bull[1], (float) t / 3, linePaint);
            
            linePaint.setPathEffect(effects);  
        }
	}
	
	/**根据当前位置自动选择最近的线元**/
	public void selectNearestFromPosition() {
		
		// Acts at most once per request: the config flag is cleared afterwards, so later calls do
		// nothing until it is set again.
		if (ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().autoSelectNearest) {
			
			// 获取当前位置,定位后自动查找一次
			int index = this.findElementIndex(
					PositionTracker.getInstance().getTransformedX(),
					PositionTracker.getInstance().getTransformedY());
			
			if ( index >= 0 ) {
				selectedIndex = index;
			}
			
			ProjectConfigManager.getInstance().getConfig().getLineStakeConfig().autoSelectNearest = false;
		}
	}
	
	public int getSelectedIndex(){
    	return selectedIndex;
	}
	
	/** load a marker */
	public void loadMarker(Resources res, int resId) {
		
		// Only the first call loads a bitmap; later calls with another resource are ignored. It
		// also sets linePaint to a 2-pixel black stroke dashed 5 on, 3 off.
		if ( markerBitmap == null ) {
			markerBitmap = BitmapFactory.decodeResource(res,resId);
			linePaint.setStrokeWidth(2);
	        linePaint.setColor(Color.BLACK);
	        linePaint.setStyle(Paint.Style.STROKE);  
	        
	        PathEffect effects = new DashPathEffect(new float[]{5,3,}, 1);  
	        
	        linePaint.setPathEffect(effects);
		}
	}
	
	/**读取曲线文件中各线元的起终点结点**/
	public List<tagCurveNode> buildNodes() {
		// Rebuilds the shared node list under this object's lock and returns that same list
		// object.
		synchronized (this) {
		   nodes.clear();
	
		   CurveHelper current = new CurveHelper();
		   CurveHelper next = new CurveHelper();
		   
		   // Each element adds its start node; its end node is added only when it differs exactly
		   // from the next element's start, and the last element always adds its end. Three joined
		   // elements give four nodes; a gap after the first gives five.
		   for (int i=0; i<getInstance().getElementCount(); i++) {
			   if (i == getInstance().getElementCount()-1) {
				   // 最后一段,同时添加起点和终点
				   if (!getInstance().getElement(i, current)) {
					   continue;
				   }
				   
				   tagCurveNode node = new tagCurveNode();
				   node.setName(current.getStartName());
				   node.setX(current.getStartX());
				   node.setY(current.getStartY());
				   node.setStation(current.getStartStation());
				   node.setBaseStation(current.getBaseStation());
				   node.setAzimuth(current.getStartAzimuth());
				   nodes.add(node);
				   
				   node = new tagCurveNode();
				   node.setName(current.getEndName());
				   node.setX(current.getEndX());
				   node.setY(current.getEndY());
				   // End station is start station plus element length.
				   node.setStation(current.getStartStation() + current.getLength());
				   node.setBaseStation(current.getBaseStation());
				   node.setAzimuth(current.getEndAzimuth());
				   nodes.add(node);
				   
			   } else {
				   // 当前段和下一段都要取到
				   if (!getInstance().getElement(i, current) || !getInstance().getElement(i+1, next)) {
					   // If either this element or the next cannot be read, this element
					   // contributes no nodes.
					   continue;
				   }
				   
				   tagCurveNode node = new tagCurveNode();
				   node.setName(current.getStartName());
				   node.setX(current.getStartX());
				   node.setY(current.getStartY());
				   node.setStation(current.getStartStation());
				   node.setBaseStation(current.getBaseStation());
				   node.setAzimuth(current.getStartAzimuth());
				   nodes.add(node);
				   
				   // 终点与下一段起点重合时,不需要重复添加
				   if ( ( current.getEndX() != next.getStartX() ) || 
					( current.getEndY() != next.getStartY() ) ) {
					   node = new tagCurveNode();
					   node.setName(current.getEndName());
					   node.setX(current.getEndX());
					   node.setY(current.getEndY());
					   node.setStation(current.getStartStation() + current.getLength());
					   node.setBaseStation(current.getBaseStation());
					   node.setAzimuth(current.getEndAzimuth());
					   nodes.add(node);
				   }
			   }
		   }
		   
		   return nodes;
		}
	}

	public void setAlarmActive(boolean active) {
		alarmActive = active;
	}

	public boolean reloadCurveFile() {
		// Reloads without reset, path resolution or a change of selection, unlike openCurveFile.
		return this.loadCurveFile(currentPath);
	}
	
	
	/** Saves the lines to fullPath, which then is the current file. */
	public eFileError saveCurveFile(String fullPath) {
		eFileError result = saveLineFile(fullPath);
		if (result == eFileError.SCD_SUCCEED) {
			currentPath = fullPath;
		}
		return result;
	}

	public boolean loadCurveFile(String fullPath) {
		
		if (loadFile(fullPath) == eFileError.SCD_SUCCEED) {
    		currentPath = fullPath;
    		return true;
    	}
		
		return false;
	}

	public void setChordsVisible(boolean visible) {
		chordsVisible = visible;
	}
	
	public void setHighlightSelected(boolean highlightSelected) {
		this.highlightSelected  = highlightSelected;
	}
	
	public void setLinkVisible(boolean bShow) {
		linkVisible = bShow;
	}
	
	/**获取完整的曲线文件路径**/
	public String getCurrentPath() {
		return currentPath;
	}
	
    /**获取文件名**/
    public String getCurrentFileName() {
    	// Text after the last '/', or the whole path when it has none, since lastIndexOf then
    	// gives -1.
    	return currentPath.substring(currentPath.lastIndexOf("/")+1);
	}
    
    public double getCurrentStation() {
    	CurveHelper ch = new CurveHelper();
    	
    	// Uses the element of the last result, not the selected index, and returns 0 when that
    	// element cannot be read.
    	if (getElement(stakeoutResult.getElementIndex(), ch)) {
    		return ch.getBaseStation();
    	} else {
    		return 0.0;
    	}
    }
    
    /**选择下一段**/
	public void selectNext() {
		selectedIndex++;
    	
    	// Wraps to 0 past the last element.
    	if ( selectedIndex >= getElementCount() ) {
    		selectedIndex = 0;
    	}
	}
	
	/**清空曲线并重置计算结果**/
    public void reset() {
    	
    	clear();
    	
    	// Element index -1 and distance 1e10 make drawSelectionOverlay skip the link until the
    	// next successful update.
    	stakeoutResult.setElementIndex(-1);
    	stakeoutResult.setDistance(1e10);
    	currentPath = "";
    }
	public void selectPrevious() {
		selectedIndex--;
    	
    	// Wraps to the last element; with no elements it becomes -1.
    	if ( selectedIndex < 0) {
    		selectedIndex = getElementCount()-1;
    	}
	}
	
    public boolean isNodesVisible() {
    	
    	return nodesVisible;
	}
}
