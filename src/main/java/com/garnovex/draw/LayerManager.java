/*
 * Manages the map's drawable layers as one shared instance: a base map item, a control-point item
 * backed by SVG files, and an ordered list of user layers (shapefile, DXF, Eshp and survey point)
 * whose renderers sit in per-type lists matched by file name. getInstance builds it once.
 * initLayers collects base-map names and map-folder files, then loadConfig reads LayerConfig.xml
 * from the project config folder and routes each entry to setBaseLayer, setGcpLayer or addLayer.
 * draw paints in a fixed order: base, control points, list items from index 0 upward, then red
 * symbol highlights. Edits made through the add, remove, move and set methods reach the file only
 * when saveConfig runs through resetLayers.
 */
package com.garnovex.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.basiccommon.ProjectTypeNames;
import com.garnovex.config.ProjectManager;
import com.garnovex.config.SurveyItemManager;
import com.garnovex.layer.ShapeLayer;
import com.garnovex.layer.ShapeLayerManager;
import com.garnovex.mapview.MapViewport;
import com.garnovex.southcxxlib.dicsvg.SVGFileError;
import com.garnovex.southcxxlib.dicsvg.SvgDocument;
import com.garnovex.road.StakeCoordinate;
import com.garnovex.stakeout.RoadStakeout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.osmdroid.views.MapView;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Position in layerItems is paint order: index 0 is painted first and lies beneath later items.
 * Renderers are found by case-insensitive file name, not by index, so reordering layerItems never
 * has to touch the renderer lists.
 */
public class LayerManager  {	
	/**
	 * Assigned once inside getInstance; volatile so the unlocked first check sees the assigned
	 * reference.
	 */
	private static volatile LayerManager instance = null;
	/**
	 * Monitor for drawLayers; in this class only drawLayers synchronizes on it, while getInstance
	 * locks the class object instead.
	 */
	private static Object lock = new Object();
	
	/** 地图数据类型名称列表 */
	private List<String> layerNames = null;
	/**
	 * Set from the base item's display flag when that item names one of the first five layerNames;
	 * while true, drawLayers and getBounds skip both the base and the control-point layer.
	 */
	private boolean baseLayersHidden = false;
	
	/** OSM地图显示 */	
	private LabelLayer osmLayer = null;
	/**
	 * Item with dataType 1; setBaseLayer and setGcpLayer keep its display flag and gcpLayer's from
	 * both being true.
	 */
	LayerItemConfig baseLayer = null;
	
	/** GCV文件名称列表 */
	private List<String> svgFileNames = null;
	
	/** 图层绘制中标志及跳过绘制标志 */
	public static boolean drawing = false;
	public static boolean skipDraw = false;

	/** 图层配置项 */
	private List<LayerItemConfig> layerItems = null;
	
	/** SVG文件集 用于控制点 */
	ShapeLayerManager svgLayer = null;
	/**
	 * Item with dataType 4 whose layerName is the file opened into svgLayer; an empty name opens
	 * nothing.
	 */
	LayerItemConfig gcpLayer = null;
		
	/**
	 * Renderers for dataType 3, 2 and 5 items, each matched to its item by comparing file name
	 * with layerName, ignoring case.
	 */
	private List<DxfLayerRenderer> dxfLayers = null;
	private List<ShapefileLayer> shpLayers = null;
	private List<ShapeLayer> eshpLayers = null;	
	
	/** 图层发生变化 */
	private boolean configChanged = false;
	
	private Bitmap bitmap = null;
	double []bounds = null;
	
	/** 符号所在图层名称 */	
	private List<String> symbolNames = null;
	/**
	 * The first call creates the instance and runs initLayers under the class lock, which scans
	 * the map folder and reads the layer config; later calls return without locking.
	 */
	public static LayerManager getInstance() {
		if (null == instance) {
			synchronized(LayerManager.class) {
				if (null == instance) {
					instance = new LayerManager();
					instance.initLayers();					
				}
			}
		} 	   			  
		return instance;		
	}
	
	/**
	 * Picks dataType from a case-sensitive suffix: ".dxf" gives 3, ".shp" 2, ".Eshp" 5, so
	 * "roads.SHP" keeps -1. Returns null when an item with the same name and type is already
	 * listed. The item is not added here; addLayer still has to be called.
	 */
	public LayerItemConfig createItemFromPath(String layerPath) {
		LayerItemConfig item = new LayerItemConfig();
		item.display = true;
		// 目前DXF确定，而SHP更合理的办法需要查询文件信息
		if(layerPath.endsWith(".dxf")) {
			item.dataType = 3;
		} else if(layerPath.endsWith(".shp")) {
			item.dataType = 2;
		} else if(layerPath.endsWith(".Eshp")){
			item.dataType = 5;
		}	
					
		item.layerName = layerPath;
		if(containsLayer(item)) {
			return null;
		}
		
		return item;
	}
	
	/**
	 * Indexes the base-map names followed by the .gcp file names gathered in initLayers, with no
	 * range check.
	 */
	public String getLayerName(int index) {
		return layerNames.get(index);
	}
	
	/**
	 * drawing is cleared here and set again inside drawLayers, so it stays set after a normal pass
	 * until the next call. With skipDraw set, only the symbol highlights are painted.
	 */
	public void draw(Canvas can, MapView mapView) {
		drawing = false;
		if(!skipDraw) {
			 drawLayers(can, mapView);
		}
		
		// Draw symbols of shape file
		if((symbolNames != null) && (symbolNames.size() > 0) && (symbolRefs.size() > 0)) {
			// One style serves every highlighted shape: a single red line of width 2, line type 0
			// and draw mode 2.
			PolylinePainter symbolStyle = new PolylinePainter();
			symbolStyle.lineTypes = new int[] { 0 };
			symbolStyle.colors = new int[] { Color.RED };
			symbolStyle.widths = new int[] { 2 };
			symbolStyle.drawMode = 2;			
			for(int i = 0; i < symbolRefs.size(); i++) {
				Point2 currPos = symbolRefs.get(i);
				ShapeGroup symbolLayer = null;	
				// A symbol's layer is looked up first among loaded shapefiles, then Eshp layers,
				// then the control-point SVG layer through getSymbolLayer. A name none of these
				// resolve is skipped.
				ShapefileLayer currSymbolLayer = findShpLayer(symbolNames.get(currPos.x));
				if(currSymbolLayer != null) {
					symbolLayer = currSymbolLayer.getShapeGroup();
				} else {
					ShapeLayer eshpLayer = findEshpLayer(symbolNames.get(currPos.x));
					if(eshpLayer != null) {
						symbolLayer = eshpLayer.getLayer();
					} else {
						symbolLayer = getSymbolLayer(symbolNames.get(currPos.x));
					}
				}
				if(symbolLayer != null) {
					ShapeFeature currFeature = symbolLayer.findShape(currPos.y);
					if(currFeature != null) {						
						// Feature coordinates are converted to pixels through the map view on
						// every draw, so highlights follow pans and zooms.
						symbolStyle.draw(can, MapViewHelper.latLngToPixels(mapView, currFeature.getScreenCoords()));
					}
				}
			}	
		}
	}
	
	/**
	 * Runs under the shared lock. Base and control points are painted first, then layerItems from
	 * index 0 upward, so later items cover earlier ones.
	 */
	private void drawLayers(Canvas can, MapView mapView) {
		synchronized (LayerManager.lock) {
			drawing = true;
			if(!baseLayersHidden) {
				if(baseLayer.display) {	
					osmLayer.draw(can);
				}
				
				if(gcpLayer.display) {								
					svgLayer.draw(can);
				}
			}
						
			for(int i = 0; i < layerItems.size(); i++) {
				LayerItemConfig item = layerItems.get(i);
				if(item.display) {
					// An item whose renderer is not found by name is skipped without error.
					switch(item.dataType) {
					case 2 : // Shape layer
						ShapefileLayer layer = findShpLayer(item.layerName);
						if(layer != null) {
							layer.draw(can, item, mapView);
						}
						break;
					case 3 : // Dxf layer
						DxfLayerRenderer dxfLayer = findDxfLayer(item.layerName);
						if(dxfLayer != null) {
							dxfLayer.draw(can, mapView);
						}
						break;
					case 5 : // Eppx layer
						ShapeLayer eshpLayer = findEshpLayer(item.layerName);
						if(eshpLayer != null) {
							eshpLayer.draw(can, item);
						}
						break;
					case 6 : // Survey point layer
						// Survey points are painted by SurveyItemManager only when productType is
						// 23; otherwise the item stays listed but draws nothing.
						if(ControlDataSourceGlobalUtil.productType == 23) {
							SurveyItemManager.getInstance((Context) null).draw(can, item, mapView);
						}
						break;
					default :break;
					}
				}
			}	
			
			// Cleared only after a full pass, so a markChanged call between draws stays visible
			// until the next drawLayers.
			configChanged = false;
		}		
	}
	
	/**
	 * The base and control-point items are reset to defaults first, so these defaults hold even
	 * when the file cannot be read or parsed.
	 */
	private void loadConfig(String fullPath, String xmlFile) {			
		// The default base is "OSMMap" and displayed, which through setBaseLayer also turns off
		// the control-point display flag.
		LayerItemConfig baseMapItem = new LayerItemConfig();
		baseMapItem.layerName = "OSMMap";
		baseMapItem.display = true;
		baseMapItem.dataType = 1;			
		setBaseLayer(baseMapItem);			
		
		// The default control-point item is hidden and names no file, so no SVG file is opened for
		// it.
		LayerItemConfig gcpItem = new LayerItemConfig();
		gcpItem.layerName = "";
		gcpItem.display = false;
		gcpItem.dataType = 4;
		setGcpLayer(gcpItem);
		
		DocumentBuilderFactory objDocumentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder objDocumentBuilder;
		try {
			objDocumentBuilder = objDocumentBuilderFactory.newDocumentBuilder();
		} catch (Exception ex) {
			return;
		}

		File configFile = new File(fullPath, xmlFile);
		
		Document doc = null;
		try {
			// createNewFile makes an empty file when none exists; parsing that empty file raises
			// SAXException and takes the branch below.
			configFile.createNewFile();
			doc = objDocumentBuilder.parse(configFile);
		} catch (SAXException e) {
			e.printStackTrace();
			// A new or malformed file still gets the survey point layer, and
			// ensureSurveyPointLayer writes a fresh config through resetLayers. An IOException
			// returns with nothing added or saved.
			ensureSurveyPointLayer();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		// Read Edition item for create java object		
		Element root = doc.getDocumentElement();
		
		// Keeps the initial literal unless exactly one Var sits under Edition. The == test below
		// compares references, so it holds only for files lacking an Edition value.
		String edition = "";
		NodeList editionItems = root.getElementsByTagName("Edition");
		if (editionItems.getLength() > 0) {
			Element editionNode = (Element) editionItems.item(0);
			NodeList items = editionNode.getElementsByTagName("Var");
			if (items.getLength() == 1) {
				edition = ((Text) items.item(0).getFirstChild()).getNodeValue();
			}
		}
		
		NodeList locatorListNode = root.getElementsByTagName("LayerConfigItem");
	
		// Only the item list is emptied; the renderer lists are left as they are, and addLayer
		// below creates a new renderer for each item it accepts.
		layerItems.clear();
		Element locatorNodeItem = null;
		for (int i = 0; i < locatorListNode.getLength(); i++) {
			locatorNodeItem = (Element) locatorListNode.item(i);
			LayerItemConfig item = new LayerItemConfig();
			
			// Each tag is read only when exactly one such element exists; otherwise the
			// LayerItemConfig default stays. Numeric text goes through Integer.valueOf, whose
			// NumberFormatException is not caught here.
			NodeList nodeItem = locatorNodeItem.getElementsByTagName("DataType");
			if (nodeItem.getLength() == 1) {
				item.dataType = Integer.valueOf(((Text) locatorNodeItem.getElementsByTagName("DataType")
					.item(0).getFirstChild()).getNodeValue());
			}
			
			nodeItem = locatorNodeItem.getElementsByTagName("LayerName");
			if (nodeItem.getLength() == 1) {
				Text text = (Text)nodeItem.item(0).getFirstChild();
				if(text != null) {
					item.layerName = text.getNodeValue();
				}
			}
			
			// EntityType must be read before SymbolIndex, because the symbol remap below tests it.
			nodeItem = locatorNodeItem.getElementsByTagName("EntityType");
			if (nodeItem.getLength() == 1) {
				item.entityType = Integer.valueOf(((Text) locatorNodeItem.getElementsByTagName("EntityType")
						.item(0).getFirstChild()).getNodeValue());
			}			
			
			nodeItem = locatorNodeItem.getElementsByTagName("Display");
			if (nodeItem.getLength() == 1) {
				item.display = Boolean.valueOf(((Text) locatorNodeItem.getElementsByTagName("Display")
						.item(0).getFirstChild()).getNodeValue());
			}
			
			nodeItem = locatorNodeItem.getElementsByTagName("SymbolIndex");
			if (nodeItem.getLength() == 1) {
				item.symbolIndex = Integer.valueOf(((Text) locatorNodeItem.getElementsByTagName("SymbolIndex")
						.item(0).getFirstChild()).getNodeValue());
				// In files without an edition, symbol indexes of entity type 2 shift by five
				// modulo ten: 7 becomes 2 and 2 becomes 7.
				if(edition == "" && item.entityType == 2) {
					item.symbolIndex = (item.symbolIndex + 5) % 10;
				}
			}
			
			nodeItem = locatorNodeItem.getElementsByTagName("SymbolSize");
			if (nodeItem.getLength() == 1) {
				item.symbolSize = Integer.valueOf(((Text) locatorNodeItem.getElementsByTagName("SymbolSize")
						.item(0).getFirstChild()).getNodeValue());
			}
			
			nodeItem = locatorNodeItem.getElementsByTagName("DisplayLabel");
			if (nodeItem.getLength() == 1) {
				item.displayLabel = Boolean.valueOf(((Text) locatorNodeItem.getElementsByTagName("DisplayLabel")
						.item(0).getFirstChild()).getNodeValue());
			}

			nodeItem = locatorNodeItem.getElementsByTagName("LabelIndex");
			if (nodeItem.getLength() == 1) {
				item.labelIndex = Integer.valueOf(((Text) locatorNodeItem.getElementsByTagName("LabelIndex")
						.item(0).getFirstChild()).getNodeValue());
			}

			nodeItem = locatorNodeItem.getElementsByTagName("LabelSymbolIndex");
			if (nodeItem.getLength() == 1) {
				item.labelSymbolIndex = Integer.valueOf(((Text) locatorNodeItem.getElementsByTagName("LabelSymbolIndex")
						.item(0).getFirstChild()).getNodeValue());
			}

			nodeItem = locatorNodeItem.getElementsByTagName("LabelSize");
			if (nodeItem.getLength() == 1) {
				item.labelSize = Integer.valueOf(((Text) locatorNodeItem.getElementsByTagName("LabelSize")
						.item(0).getFirstChild()).getNodeValue());
			}
			
			// Type 1 replaces the base item and type 4 the control-point item, both through
			// setters that load their files. Everything else goes to addLayer, which drops
			// duplicates, files that fail to open, type 0 and unknown types.
			if(item.dataType == 1) {
				setBaseLayer(item);
			} else if(item.dataType == 4) {
				setGcpLayer(item);
			} else {					
				addLayer(item);
			}			
		}	
				
		// Adds the survey point item at the head of the list, and saves, when the file did not
		// contain one.
		ensureSurveyPointLayer();	
	}
	
	/**
	 * Builds a whole new document and overwrites the file. labelPosition is not written, so it is
	 * lost across a save and reload.
	 */
	private void saveConfig(String fullPath, String xmlFile) {

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder;

		try {
			docBuilder = docFactory.newDocumentBuilder();
		} catch (Exception ex) {
			return;
		}

		// The config is marked changed before writing, even if the write later fails.
		markChanged();		
		
		// root elements
		Document doc = docBuilder.newDocument();
		Element rootElement = doc.createElement("LayerConfigManage");
		doc.appendChild(rootElement);
		
		// item advances at the end of each pass, so the loop writes the base item first, the
		// control-point item second, then layerItems in order.
		LayerItemConfig item = baseLayer;
		
		Element edition = doc.createElement("Edition");
		rootElement.appendChild(edition);
		Element var = doc.createElement("Var");
		edition.appendChild(var);		
		// Any Edition value makes loadConfig skip the entity type 2 symbol shift on reload.
		var.appendChild(doc.createTextNode("1.1.0.1"));
		
		// 依次写入底图、控制点图层及其余图层
		for (int i = 0; i <= layerItems.size() + 1; i++) {

			Element layerNode = doc.createElement("LayerConfigItem");
			rootElement.appendChild(layerNode);
			Element dataTypeNode = doc.createElement("DataType");
			layerNode.appendChild(dataTypeNode);
			dataTypeNode.appendChild(doc.createTextNode(Integer
					.toString(item.dataType)));
			
			Element layerNameNode = doc.createElement("LayerName");
			layerNode.appendChild(layerNameNode);
			layerNameNode.appendChild(doc.createTextNode(item.layerName));

			Element entityTypeNode = doc.createElement("EntityType");
			layerNode.appendChild(entityTypeNode);
			entityTypeNode.appendChild(doc.createTextNode(Integer
					.toString(item.entityType)));

			Element displayNode = doc.createElement("Display");
			layerNode.appendChild(displayNode);
			displayNode.appendChild(doc.createTextNode(Boolean
					.toString(item.display)));

			Element symbolIndexNode = doc.createElement("SymbolIndex");
			layerNode.appendChild(symbolIndexNode);
			symbolIndexNode.appendChild(doc.createTextNode(Integer
					.toString(item.symbolIndex)));

			Element symbolSizeNode = doc.createElement("SymbolSize");
			layerNode.appendChild(symbolSizeNode);
			symbolSizeNode.appendChild(doc.createTextNode(Integer
					.toString(item.symbolSize)));

			Element displayLabelNode = doc.createElement("DisplayLabel");
			layerNode.appendChild(displayLabelNode);
			displayLabelNode.appendChild(doc.createTextNode(Boolean
					.toString(item.displayLabel)));

			Element labelIndexNode = doc.createElement("LabelIndex");
			layerNode.appendChild(labelIndexNode);
			labelIndexNode.appendChild(doc.createTextNode(Integer
					.toString(item.labelIndex)));

			Element labelSymbolIndexNode = doc.createElement("LabelSymbolIndex");
			layerNode.appendChild(labelSymbolIndexNode);
			labelSymbolIndexNode.appendChild(doc.createTextNode(Integer
					.toString(item.labelSymbolIndex)));

			Element labelSizeNode = doc.createElement("LabelSize");
			layerNode.appendChild(labelSizeNode);
			labelSizeNode.appendChild(doc.createTextNode(Integer
					.toString(item.labelSize)));
			
			// With two layer items the loop runs i = 0 to 3 and writes base, gcp, items[0],
			// items[1]. On the last pass i - 1 equals the size, so item is left unchanged.
			if(i == 0) {
				item = gcpLayer;
			} else if (i - 1 < layerItems.size()) {
				item = layerItems.get(i - 1);
			}
		}

		// 写入xml文件
		TransformerFactory transformerFactory;
		try {
			transformerFactory = TransformerFactory.newInstance();
			Transformer transform = transformerFactory.newTransformer();
			transform.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(doc);
			// The path is joined with "/" here, while loadConfig uses File(parent, child); both
			// name the same file in the config folder.
			FileOutputStream out = new FileOutputStream(fullPath + "/" + xmlFile);
			try {
				StreamResult result = new StreamResult(out);
				transform.transform(source, result);
			} finally {
				// The stream is closed even if the transform throws. Errors are only printed, so
				// callers cannot tell that the save failed.
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (TransformerConfigurationException e1) {
			e1.printStackTrace();
		} catch (TransformerFactoryConfigurationError e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}

	}
	

	/**
	 * Highlight references read by draw, where x indexes symbolNames and y is a shape id;
	 * resetLayers clears them.
	 */
	private List<Point2> symbolRefs = null;
	
	/**
	 * Clears symbol highlights and saves the current setup; loaded layers and list order are left
	 * as they are.
	 */
	public void resetLayers() {					
		if(symbolRefs != null)	 {
			symbolRefs.clear();
		}
		
		saveConfig(ProjectManager.getInstance().getConfigPath(), "LayerConfig.xml"); 
	}
	
	/**
	 * Swaps the item with the previous one, and position 0 wraps to the last: with 3 items, moving
	 * 0 up swaps it with 2. Fails for an out-of-range position or fewer than two items. Because
	 * drawLayers paints in list order, moving up paints the item earlier, beneath its neighbour.
	 */
	public boolean moveLayerUp(int positon) {
		if(positon < 0 || positon >= layerItems.size() || layerItems.size() <= 1) {
			return false;
		}
		
		LayerItemConfig tempItem = layerItems.get(positon);
		int upPosition = positon - 1;
		if(upPosition < 0) {
			upPosition = layerItems.size() - 1;
		}
				
		layerItems.set(positon, layerItems.get(upPosition));
		layerItems.set(upPosition, tempItem);
		
		markChanged();
		return true;
	}
	
	/**
	 * Mirrors moveLayerUp: swaps with the next item, and the last wraps to 0, so with 3 items
	 * moving 2 down swaps it with 0. The new order is written only when resetLayers saves.
	 */
	public boolean moveLayerDown(int positon) {
		if(positon < 0 || positon >= layerItems.size() || layerItems.size() <= 1) {
			return false;
		}
				
		LayerItemConfig tempItem = layerItems.get(positon);
		int downPosition = positon + 1;
		if(downPosition >= layerItems.size()) {
			downPosition = 0;
		}
		layerItems.set(positon, layerItems.get(downPosition));
		layerItems.set(downPosition, tempItem);
		
		markChanged();
		
		return true;
	}
	
	/**
	 * Writes through instance rather than this, so it must run after getInstance has assigned
	 * instance. A second call replaces all lists and renderers and reloads the config.
	 */
	public void initLayers() {			
		instance.layerItems = new ArrayList<LayerItemConfig>();
		instance.layerNames = new ArrayList<String>();
		instance.svgFileNames = new ArrayList<String>();
         
		instance.osmLayer = new LabelLayer();
		instance.svgLayer = new ShapeLayerManager();
		instance.baseLayer = new LayerItemConfig();
		instance.gcpLayer = new LayerItemConfig();
			
		instance.dxfLayers = new ArrayList<DxfLayerRenderer>();	
		instance.shpLayers = new ArrayList<ShapefileLayer>();
		
		instance.eshpLayers = new ArrayList<ShapeLayer>();
		instance.symbolRefs = new ArrayList<Point2>();
		// .gcp files from the map folder are appended after the base-map names, so their indexes
		// follow those names.
		String []gcpNames = FileUtils.listFileNamesWithSuffix(ProjectManager.getInstance().getMapPath(), ".gcp");
		// The default names are used only when there are more than five; otherwise six built-in
		// names are added. Either way at least six names exist, which setBaseLayer relies on when
		// it reads indexes 0 to 4.
		if(ProjectTypeNames.getDefaultNames().length > 5)
		{			
			for(int i = 0; i < ProjectTypeNames.getDefaultNames().length; i++) {
				instance.layerNames.add(ProjectTypeNames.getDefaultNames()[i]);
			}
		}
		else
		{
			instance.layerNames.add("OSMMap");
			instance.layerNames.add("天地图影像");
			instance.layerNames.add("天地图矢量");
			instance.layerNames.add("GoogleImageMap");
			instance.layerNames.add("GoogleVectorMap");
			instance.layerNames.add("离线底图");
		}
		
		for(int i = 0; i < gcpNames.length; i++) {
			instance.layerNames.add(gcpNames[i]);
		}
		// Index 0 of svgFileNames is an empty entry; .gcv files follow it, each kept only when
		// SvgDocument opens it successfully.
		instance.svgFileNames.add("");
		
		String []svgNames = FileUtils.listFileNamesWithSuffix(ProjectManager.getInstance().getMapPath(), ".gcv");
				
		for(int i = 0; i < svgNames.length; i++) {			
			SvgDocument svgDoc = new SvgDocument();
			if(svgDoc.open(ProjectManager.getInstance().getMapPath() + "/" + svgNames[i], null) == SVGFileError.SVG_FILE_SUCCEED.getValue())
			{
				instance.svgFileNames.add(svgNames[i]);
			}
		}				
								
		loadConfig(ProjectManager.getInstance().getConfigPath(), "LayerConfig.xml");
	}

	/**
	 * Forces dataType 4 and clears and reopens svgLayer only when the name changes, ignoring case,
	 * so reapplying the same name keeps the loaded file. A displayed control-point item turns off
	 * the base item's display.
	 */
	public void setGcpLayer(LayerItemConfig layer) {
		layer.dataType = 4;
		if(layer.layerName.compareToIgnoreCase(gcpLayer.layerName) != 0) {
			svgLayer.clear();
			if(!layer.layerName.isEmpty()) {
				svgLayer.open(ProjectManager.getInstance().getMapPath() + "/" + layer.layerName);
			}
		} 
		
		markChanged();
		gcpLayer = layer;
		if(gcpLayer.display) {
			baseLayer.display = false;
		}
	}
	

	/**
	 * A name matching entries 0 to 4 of layerNames clears the label layer and copies the item's
	 * display flag into baseLayersHidden. Any other name loads that file from the map folder and
	 * unhides the base layers, but only when it differs from the current base name. That test
	 * reads the old baseLayer, so it must come before the assignment below.
	 */
	public void setBaseLayer(LayerItemConfig layer) {
		layer.dataType = 1;
		if(layer.layerName.compareToIgnoreCase(layerNames.get(0)) == 0 ||
				layer.layerName.compareToIgnoreCase(layerNames.get(1)) == 0
				|| layer.layerName.compareToIgnoreCase(layerNames.get(2)) == 0
				|| layer.layerName.compareToIgnoreCase(layerNames.get(3)) == 0
				|| layer.layerName.compareToIgnoreCase(layerNames.get(4)) == 0) {	
			osmLayer.clear();
			
			baseLayersHidden = layer.display;
		} else {
			if(layer.layerName.compareToIgnoreCase(baseLayer.layerName) != 0) {
				osmLayer.setLayer(ProjectManager.getInstance().getMapPath() + "/" + layer.layerName);	
				baseLayersHidden = false;
			}			
		}		
		
		markChanged();
		baseLayer = layer;
		// Keeps the two display flags from both being true: showing the base hides the control
		// points.
		if(baseLayer.display) {
			gcpLayer.display = false;
		}	
	}
	
	/**
	 * Each argument is a one-element output array. Starting values of ±1.0e15 let the first real
	 * extent replace them; returns false when nothing contributed.
	 */
	public boolean getBounds(double[]minX, double[]maxX, double[]minY, double[]maxY) {
		boolean ret = false;
		double []tmpMinX = new double[1];
		double []tmpMaxX = new double[1];
		double []tmpMinY = new double[1];
		double []tmpMaxY = new double[1];
		
		minY[0] = 1.0e15;
		minX[0] = 1.0e15;
		maxY[0] = -1.0e15;
		maxX[0] = -1.0e15;
		
		// This turns the base map's display flag off for good, not just for this call.
		// The road being staked out counts with the extent of its stakes.
		if(RoadStakeout.getInstance().isStakeoutReady()) {
			baseLayer.display = false;		
			StakeCoordinate stake = new StakeCoordinate();
			for (int i = 0; i < RoadStakeout.getInstance().getStakeCount(); i++) {
				if (RoadStakeout.getInstance().getStakeCoordinate(i, stake)) {
					// Stake north values feed X and east values feed Y.
					minX[0] = Math.min(minX[0], stake.getNorth());
					maxX[0] = Math.max(maxX[0], stake.getNorth());
					minY[0] = Math.min(minY[0], stake.getEast());
					maxY[0] = Math.max(maxY[0], stake.getEast());
					ret = true;
				}
			}
		}
		
		if(!baseLayersHidden) {				
			if(baseLayer.display) {		
				// ret is assigned here rather than combined, so the base or control-point result
				// replaces the stake result. These layers write straight into the caller's arrays.
				ret = osmLayer.getBounds(minX, maxX, minY, maxY);				
			}
			
			if(gcpLayer.display) {
				ret = svgLayer.hitTest(minX, maxX, minY, maxY, false);
			}
			
		}
	
		boolean ret_temp = false;				
		// Displayed list layers report into temporary arrays that are merged by min and max;
		// tmpMinX 100 against the starting 1.0e15 gives minX 100. Survey point items add nothing.
		for(int i = 0; i < layerItems.size(); i++) {
			LayerItemConfig item = layerItems.get(i);
			if(item.display) {
				switch(item.dataType) {
				case 2 : // Shape layer
					for(int j = 0; j < shpLayers.size(); j++) {
						ShapefileLayer shpLayer = shpLayers.get(j);
						if(item.layerName.compareToIgnoreCase(shpLayer.getFilePath()) == 0) {							
							ret_temp = shpLayer.getBounds(tmpMinX, tmpMaxX, tmpMinY, tmpMaxY);
							break;
						}
					}					
					break;
				case 3 : // Dxf layer
					for(int j = 0; j < dxfLayers.size(); j++) {
						DxfLayerRenderer dxfLayer = dxfLayers.get(j);
						if(item.layerName.compareToIgnoreCase(dxfLayer.getFileName()) == 0) {
							ret_temp = dxfLayer.getBounds(tmpMinX, tmpMaxX, tmpMinY, tmpMaxY);
							break;
						}
					}
					break;
				case 5 : // Eppx layer
					for(int j = 0; j < eshpLayers.size(); j++) {
						ShapeLayer eshpLayer = eshpLayers.get(j);
						if(item.layerName.compareToIgnoreCase(eshpLayer.getFilePath()) == 0) {									
							ret_temp = eshpLayer.hitTest(tmpMinX, tmpMaxX, tmpMinY, tmpMaxY);
							break;
						}
					}					
					break;
				default :
					break;
				}
				
				if(ret_temp) {
					ret = true;
					minX[0] = tmpMinX[0] < minX[0] ? tmpMinX[0] : minX[0];
					maxX[0] = tmpMaxX[0] > maxX[0] ? tmpMaxX[0] : maxX[0];
					minY[0] = tmpMinY[0] < minY[0] ? tmpMinY[0] : minY[0];
					maxY[0] = tmpMaxY[0] > maxY[0] ? tmpMaxY[0] : maxY[0];
				}
			}
		}
				
		return ret;
	}

	/**
	 * Returns the first renderer whose file path equals the name ignoring case, or null.
	 */
	public ShapefileLayer findShpLayer(String layerName) {
		for(int i = 0; i < shpLayers.size(); i++) {
			ShapefileLayer currShpLayer = shpLayers.get(i);
			if(layerName.compareToIgnoreCase(currShpLayer.getFilePath()) == 0) {
				return currShpLayer;
			}
		}

		return null;
	}
	
	public LayerItemConfig getLayerItem(int index) {
		if(index < 0 || index >= layerItems.size()) {
			return null;
		}
		
		return layerItems.get(index);
	}
	
	/**
	 * A duplicate needs both the same name, ignoring case, and the same dataType, so one file may
	 * be listed once per type.
	 */
	public boolean containsLayer(LayerItemConfig item) {		
		for(int i = 0; i < layerItems.size(); i++) {
			LayerItemConfig currItem = layerItems.get(i);
			if(currItem.layerName.compareToIgnoreCase(item.layerName) == 0 && currItem.dataType == item.dataType) {
				return true;
			}
		}
		
		return false;
	}	
	
	/**
	 * Opens the file before listing it, so an item that fails to open is never added. On success
	 * entityType is overwritten with the type the file reports, and DXF gets -1. Type 0 returns
	 * true without adding anything, survey point items are listed without a renderer, and
	 * markChanged is not called.
	 */
	public boolean addLayer(LayerItemConfig item) {
		boolean bSucceed = false;
		if(containsLayer(item)) {
			return bSucceed;
		}
		switch(item.dataType) {
		case 0 :
			bSucceed = true;
			break;
		case 2 : // Shape layer
			ShapefileLayer shapeLayer = new ShapefileLayer();
			boolean bopen = shapeLayer.load(item.layerName);
			if(bopen) {
				if(item.entityType != shapeLayer.getShapeType()) {
					item.entityType = shapeLayer.getShapeType();
				}	
				shpLayers.add(shapeLayer);
				layerItems.add(item);
				bSucceed = true;
			} 			
			break;
		case 3 : // Dxf layer
			DxfLayerRenderer dxfLayer = new DxfLayerRenderer();
			if(dxfLayer.setFile(item.layerName)) {
				item.entityType = -1;
				dxfLayers.add(dxfLayer);
				layerItems.add(item);
				bSucceed = true;
			}
			break;
		case 5 : // Eshp layer
			ShapeLayer eshpLayer = new ShapeLayer();
			boolean bOpenFile = eshpLayer.open(item.layerName);
			if(bOpenFile) {
				if(item.entityType != eshpLayer.getLayerType()) {
					item.entityType = eshpLayer.getLayerType();
				}	
				eshpLayers.add(eshpLayer);
				layerItems.add(item);
				bSucceed = true;
			}
			break;
		case 6 : 
			layerItems.add(item);
			bSucceed = true;
			break;
		default : break;
		}		
		
		return bSucceed;
	}

	/**
	 * Counts layerItems; getLayerNameCount counts the layerNames.
	 */
	public int getLayerCount() {
		return layerItems.size();
	}	
	
	/**
	 * Only the control-point layer name resolves. Its second SVG layer is returned when the
	 * viewport scale is at most 2.0 or the first layer holds no ids; otherwise null.
	 */
	public ShapeGroup getSymbolLayer(String floderName) {
		 if(floderName.compareToIgnoreCase(gcpLayer.layerName) == 0 ) {
			if( MapViewport.getInstance().getScale() <= 2.0
			  || svgLayer.getLayer(0).idCount() <= 0) {
				return svgLayer.getLayer(1);
			}
		}	
		return null;
	}

	/**
	 * Returns the SVG document behind svgLayer when the name matches the control-point item, else
	 * null.
	 */
	public SvgDocument getSvgLayerFile(String layerName) {
		if(layerName.compareToIgnoreCase(gcpLayer.layerName) == 0) {
			return svgLayer.getSvgDocument();
		}
		
		return null;
	}

	/**
	 * Only types 2, 3 and 5 can be removed; any other type, including the survey point item,
	 * returns false and stays listed. The first matching renderer is cleared and dropped, and the
	 * item is removed even if none matched.
	 */
	public boolean removeLayer(int index) {		
		if(index < 0 || index >= layerItems.size()) {
			return false;
		}
						
		LayerItemConfig layerItem = layerItems.get(index);
		
		switch(layerItem.dataType) {			
		case 2 : // Shape layer
			for(int j = 0; j < shpLayers.size(); j++) {
				ShapefileLayer shpLayer = shpLayers.get(j);
				if(layerItem.layerName.compareToIgnoreCase(shpLayer.getFilePath()) == 0) {									
					shpLayer.clear();
					shpLayers.remove(j);						
					break;
				}
			}					
			break;
		case 3 : // Dxf layer
			for(int j = 0; j < dxfLayers.size(); j++) {
				DxfLayerRenderer dxfLayer = dxfLayers.get(j);
				if(layerItem.layerName.compareToIgnoreCase(dxfLayer.getFileName()) == 0) {						
					dxfLayer.clear();
					dxfLayers.remove(j);
					break;
				}
			}
			break;
		case 5 : // Eppx layer
			for(int j = 0; j < eshpLayers.size(); j++) {
				ShapeLayer eshpLayer = eshpLayers.get(j);
				if(layerItem.layerName.compareToIgnoreCase(eshpLayer.getFilePath()) == 0) {
					eshpLayer.clear();
					eshpLayers.remove(j);
					break;
				}
			}					
			break;
		default :
			return false;
		}		
		
		layerItems.remove(index);
		markChanged();
		return true;
	}

	/**
	 * Works like findShpLayer but compares against the renderer's file name.
	 */
	public DxfLayerRenderer findDxfLayer(String layerName) {
		for(int i = 0; i < dxfLayers.size(); i++) {
			DxfLayerRenderer currDxfLayer = dxfLayers.get(i);
			if(layerName.compareToIgnoreCase(currDxfLayer.getFileName()) == 0) {
				return currDxfLayer;
			}
		}

		return null;
	}

	/**
	 * Returns the live item, so changing its fields changes what drawLayers paints.
	 */
	public LayerItemConfig getBaseLayer() {
		return baseLayer;
	}

	public boolean isBaseHidden() {
		return baseLayersHidden;
	}
	
	public int getLayerNameCount() {
		return layerNames.size();
	}

	/**
	 * Returns the first Eshp layer whose file path matches ignoring case, or null.
	 */
	public ShapeLayer findEshpLayer(String currItem) {
		for(int i = 0; i < eshpLayers.size(); i++) {
			ShapeLayer currEshpLayer = eshpLayers.get(i);
			if(currItem.compareToIgnoreCase(currEshpLayer.getFilePath()) == 0) {
				return currEshpLayer;
			}			
		}
		
		return null;
	}

	/**
	 * drawLayers clears this flag at the end of each pass.
	 */
	public void markChanged() {
		configChanged = true;	
		
	}
	
	/**
	 * Scans every item for dataType 6. If none is found, it inserts one at index 0, where it
	 * paints beneath all other layers, then saves through resetLayers, which also clears the
	 * symbol highlights.
	 */
	public void ensureSurveyPointLayer() {
		boolean bAddOgcItem =false;
		for (int i = 0; i < layerItems.size(); i++) {	
			if(layerItems.get(i).dataType == 6) {
				bAddOgcItem = true;
			}
		}
		
		if(!bAddOgcItem) {	
			LayerItemConfig item = new LayerItemConfig();
			item.layerName = "Survey Point";
			item.display = true;
			item.displayLabel = true;
			item.labelIndex = 0;
			item.dataType = 6;
			item.entityType = 0;
			item.symbolIndex = 1;
			layerItems.add(0, item);
			resetLayers();
		} 
	}
}
