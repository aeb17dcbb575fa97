/*
 * Writes a KML document as text through one WriterFile: openFile creates the file and writes the
 * document header with a shared icon style, writeFeature appends placemarks for each KmlFeature,
 * and finish writes the closing tags and closes the file, so calls must follow that order. Each
 * private helper emits a fixed fragment. Several of them leave elements open (Placemark, Point,
 * coordinates, Folder) for a later helper to close, so writeFeature pairs them in a fixed
 * sequence. Colours are written as opaque aabbggrr values built from an int taken as BGR. Names,
 * folder names and descriptions pass through a small XML escaper.
 */
package com.garnovex.export;

import com.garnovex.southcxxlib.utility.WriterFile;

import java.util.Locale;

public class KmlWriter {
	
	/**
	 * All output of this instance goes to this one writer, which openFile opens and finish closes.
	 */
	WriterFile writer = null;
	
	public KmlWriter()
	{
		writer = new WriterFile();
	}
	
	/**
	 * Emits the XML declaration, the kml root, the open Document with its name, and a style with
	 * id khStyle that point placemarks reference. The scaled argument picks the label scale, 0.7
	 * versus 0.0, so false shrinks those points' labels to zero size. The root and Document stay
	 * open until writeDocumentFooter.
	 */
	private Boolean writeDocumentHeader(String name, Boolean scaled)
	{
		String header = String.format(Locale.ENGLISH, "%s%s%s%s%s%s%s",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n",
				"<kml xmlns=\"http://www.opengis.net/kml/2.2\">\r\n",
				"<Document>\r\n",
				"\t<name>", name, "</name>\r\n",
				"\t<open>1</open>\r\n");
		writeText(header);
		
		// 配一个样式，其中包含scale、图标设置
		String temp = "";
		if (scaled)
			temp = "\t<scale>0.7</scale>\r\n";
		else
			temp = "\t<scale>0.0</scale>\r\n";
		
		header = String.format(Locale.ENGLISH, "%s%s%s%s%s%s%s%s%s",
				"\t<Style id=\"khStyle\">\r\n",
				"\t<IconStyle>\r\n", 
				"\t<scale>0.6</scale>\r\n", 
				"\t<Icon><href>http://maps.google.com/mapfiles/kml/shapes/donut.png</href></Icon>\r\n",
				"\t</IconStyle>\r\n", 
				"\t<LabelStyle>\r\n" , 
				 temp ,
				"\t</LabelStyle>\r\n", 
				"\t</Style>\r\n");
		
		
		writeText(header);
		return true;
	}
	
	/**
	 * Encodes with the platform default charset and skips the write when the text yields no bytes,
	 * so an empty string writes nothing.
	 */
	private void writeText(String text)
	{
		byte[] buffer = null;
		buffer = text.getBytes();
		if (buffer != null && buffer.length > 0)
			writer.write(buffer, buffer.length);
	}
	
	// 写入坐标串
	private boolean writeCoordinate(double lon, double lat, double alt)
	{
		// Locale.ENGLISH keeps the decimal point a dot. For example, lon 113.5, lat 23.1, alt
		// 12.34567 becomes a tab, then 113.5000000000,23.1000000000,12.3457 and CRLF: one
		// coordinate per line inside an already opened coordinates element.
		String temp =String.format(Locale.ENGLISH, "\t%.10f,%.10f,%.4f\r\n",
				lon,
				lat,
				alt);
		
		writeText(temp);
		return true;
	}
	
	// 写个点的风格
	private boolean writePointStyle(int color)
	{
		// argb, BGR
		String temp = String.format("%s%s%s%s%06x%s%s%s%s%s",
				"\t<styleUrl>#khStyle</styleUrl>\r\n" ,
				"\t<Style>\r\n", 
				"\t<IconStyle>\r\n", 
				 "\t<color>ff", color, "</color>\r\n" ,  
				"\t</IconStyle>\r\n", 
				"\t</Style>\r\n" ,
				"\t<Point>\r\n", 
				"\t<coordinates>\r\n");
		
		// The fragment links the shared khStyle and overrides its icon colour with ff (opaque
		// alpha) plus six hex digits of color, so BGR 0x0000FF gives ff0000ff. It then leaves
		// Point and coordinates open, so the caller must write one coordinate and call closePoint.
		// Negative values, or values above 0xFFFFFF, print more than six digits.
		writeText(temp);
		return true;
	}
	
	// 样式.lineSyle
	private boolean writeLineStyle(int color, int width)
	{
		// Uses the same ff-prefixed colour as the point style, plus a width; writeFeature passes
		// 2, and this Style leaves no element open.
		String temp = String.format("%s%s%s%06x%s%s%d%s%s%s",
				"\t<Style>\r\n", 
				"\t<LineStyle>\r\n", 
				"\t<color>ff", color ,"</color>\r\n", 
				"\t<width>", width ,"</width>\r\n", 
				"\t</LineStyle>\r\n", 
				"\t</Style>\r\n");
		writeText(temp);
		return true;
	}
	
	// 结束文档
	private boolean writeDocumentFooter()
	{
		// Closes the Document and kml root opened by writeDocumentHeader; only finish calls it.
		String temp = String.format("</Document>\r\n</kml>\r\n");
		writeText(temp);
		return true;
	}
	
	// 多边形样式
	private boolean writePolygonStyle(int polyColor, int lineColor) {
		// The outline uses lineColor at width 2, while polyColor sets the fill colour with
		// colorMode random.
		String temp = String.format("%s%s%s%06x%s%s",
				"\t<Style>\r\n",
				"\t<PolyStyle>\r\n",
				"\t<color>ff", polyColor, "</color>\r\n",
				"\t<colorMode>random</colorMode>\r\n");
		
		// A zero polyColor turns filling off. writeFeature always passes 0, so polygons are drawn
		// as outlines in the feature colour.
		if (0 == polyColor)
			temp += "<fill>0</fill>\r\n";
		
		temp += String.format("%s%s%s%06x%s%s%s%s",
				"\t</PolyStyle>\r\n",
				"\t<LineStyle>\r\n",
				"\t<color>ff", lineColor, "</color>\r\n",
				"\t<width>2</width>\r\n",
				"\t</LineStyle>\r\n",
				"\t</Style>\r\n"
				);
		writeText(temp);
		return true;
	}
		
	// 打开文件夹
	private boolean openFolder(String isvisible) {
		// Opens a Folder named from the escaped argument; it stays open for the placemarks that
		// follow until closeFolder.
		String temp = String.format("<Folder>\r\n\t<name>%s</name>\r\n", escapeXml(isvisible));
		writeText(temp);
		return true;
	}
	
	// 关闭文件夹
	private boolean closeFolder()  {
		writeText("</Folder>\r\n");
		return true;
	}
	
	private boolean writeName(String name)  {
		String temp = String.format("\t<name>%s</name>\r\n", escapeXml(name));
		writeText(temp);
		return true;
	}
	
	/**
	 * Ampersand is replaced first so the entities added for angle brackets and quotes are not
	 * escaped again: a<b&c becomes a&lt;b&amp;c. A null input returns null, which String.format
	 * then prints as null.
	 */
	private static String escapeXml(String text) {
		if (text == null)
			return null;
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Opens a Placemark, which closePlacemark must end after its name, description, style and
	 * geometry.
	 */
	private boolean openPlacemark()  {
		writeText(String.format("\t<Placemark>\r\n"));
		return true;
	}
	
	/**
	 * Writes nothing for an empty description; desc must not be null, since isEmpty is called on
	 * it.
	 */
	private boolean writeDescription(String desc) {
		String stDesc = "";
		if (!desc.isEmpty()) {
			stDesc = String.format("\t<description>%s</description>\r\n", escapeXml(desc));
			writeText(stDesc);
		}
        return true;
    }

	private boolean closePlacemark()  {
		writeText(String.format("\t</Placemark>\r\n"));
		return true;
	} 
	
	/**
	 * Like writePointStyle, but with an inline icon from url, a fixed colour and label scale 0.0,
	 * and no khStyle reference. It also leaves Point and coordinates open for one coordinate and
	 * closePoint.
	 */
	private boolean writeIconStyle(String url)  {
		// 写个带图片的点 
		String content = String.format("%s%s%s%s%s%s%s%s%s%s%s%s%s",
				"\t<Style>\t<IconStyle>\r\n",
				"\t<scale>0.6</scale>\r\n",
				"\t<color>fff0ff0f</color>\r\n",
				"\t<Icon><href>", url, "</href></Icon>\r\n",
				"\t</IconStyle>",
				"\t<LabelStyle>\r\n", 
				"\t<scale>0.0</scale>\r\n",
				"\t</LabelStyle>\r\n",
				"\t</Style>\r\n",
				"\t<Point>\r\n",
				"\t<coordinates>\r\n");
		writeText(content);
		return true;
	}
	

	/**
	 * Opens a LineString with tessellate off and clamped to ground, so viewers ignore the
	 * altitudes written. Its coordinates stay open until closeLineString.
	 */
	private boolean openLineString()  {
		String temp = String.format("%s%s%s%s",
				"\t<LineString>\r\n",
				"\t<tessellate>0</tessellate>\r\n",
				"\t<altitudeMode>clampedToGround</altitudeMode>\r\n",
				"\t<coordinates>\r\n");
		writeText(temp);
		return true;
	}
	private boolean closeLineString()  {
		writeText(String.format("\t</coordinates>\r\n\t</LineString>\r\n"));
		return true;
	}
	/**
	 * Opens a polygon with only an outer ring, whose coordinates stay open until closePolygon;
	 * writeFeature repeats the first point before closing.
	 */
	private boolean openPolygon()  {
		String temp = String.format("%s%s%s%s%s",
				"\t<Polygon>\r\n",
				"\t<tessellate>1</tessellate>\r\n",
				"\t<outerBoundaryIs>\r\n",
				"\t<LinearRing>\r\n"
				,"\t<coordinates>\r\n");
		writeText(temp);
		return true;
	}	
	private boolean closePolygon() {
		writeText(String.format("\t</coordinates>\r\n\t</LinearRing>\r\n\t</outerBoundaryIs>\r\n\t</Polygon>\r\n"));
		return true;
	}
	/**
	 * Ends the Point and coordinates left open by writePointStyle or writeIconStyle.
	 */
	private boolean closePoint() {
		writeText(String.format("\t</coordinates>\r\n\t</Point>\r\n"));
		return true;
	}
      
	/**
	 * Call once, after the last writeFeature: the footer must follow every feature, and the writer
	 * is closed afterwards.
	 */
	public void finish() {
		// 写文档尾部
		writeDocumentFooter();
		// 关闭文件
		writer.closeFile();
	}

	/**
	 * Dispatches on geometryType: 0 point set, 1 line, 2 polygon, 3 photo point; any other value
	 * writes nothing. For types 0 to 3, coordinates must not be null, since its size is read.
	 */
	public void writeFeature(KmlFeature feature)
	{
		// 禁止写空feature
		if (feature == null)
			return;
		
		switch (feature.geometryType) {
			// 点文档
			case 0:
				// 写入测量点 
				for(int j = 0; j < feature.coordinates.size(); ++j)
				{
					// Each coordinate becomes its own Placemark sharing the feature's name,
					// description and colour; an empty list writes nothing.
					GeoCoordinate c = feature.coordinates.get(j);
					// 每次都创建一个
					openPlacemark();
					writeName(feature.name);
					writeDescription(feature.description);
					// 写入值
					writePointStyle(feature.color);
					// 写入坐标
					writeCoordinate(c.longitude, c.latitude, c.altitude);
					// 写文件尾
					closePoint();
					closePlacemark();
				}
				break;
			// 线文档
			case 1:
				// 每次都创建个
				openPlacemark();
				// 写入名字
				writeName(feature.name);
				// The whole list goes into one LineString, which is written even with zero or one
				// coordinate.
				writeDescription(feature.description);
				// 写入风格
				writeLineStyle(feature.color, 2);
				
				// 写入坐标
				openLineString();
				// 写入连线坐标
				for(int j = 0; j < feature.coordinates.size(); ++j)
				{
					GeoCoordinate c = feature.coordinates.get(j);
					// 写入坐标
					writeCoordinate(c.longitude, c.latitude, c.altitude);
				}
				// 写线尾
				closeLineString();
				closePlacemark();
				
				// Vertex markers are added only for more than two points. Three coordinates give a
				// folder, named after the feature plus a fixed suffix, with placemarks 1, 2 and 3;
				// two coordinates give just the line.
				if(feature.coordinates.size() > 2)
				{
					// 写入节点文件夹
					openFolder(feature.name + "节点");
					for(int j = 0; j < feature.coordinates.size(); ++j)
					{
						GeoCoordinate c = feature.coordinates.get(j);
						// 每次都创建一个
						openPlacemark();
						// 写入名字
						writeName(String.format("%d", j + 1));
						// 写入风格
						writePointStyle(feature.color);
						
						// 写入坐标
						writeCoordinate(c.longitude, c.latitude, c.altitude);
						// 写文件尾
						closePoint();
						closePlacemark();
					}
					closeFolder();
				}
				break;
			// 多边形文档
			case 2:
				// 写入坐标
				openPlacemark();
				// 写入名字
				writeName(feature.name);
				writeDescription(feature.description);
				// 写入风格
				writePolygonStyle(0, feature.color);
				
				// 写入坐标
				openPolygon();
				// 写入坐标
				for(int j = 0; j < feature.coordinates.size(); ++j)
				{
					GeoCoordinate c = feature.coordinates.get(j);
					// 写入坐标
					writeCoordinate(c.longitude, c.latitude, c.altitude);
				}
				
				// 添加第一个点，封闭
				if(feature.coordinates.size() > 2)
				{
					// Rings end on their first point, so for more than two coordinates the first
					// is written again: four coordinates give a ring of five. With two or fewer,
					// the ring is left as written.
					GeoCoordinate c = feature.coordinates.get(0);
					// 写入坐标
					writeCoordinate(c.longitude, c.latitude, c.altitude);
				}
				
				// 写文件尾
				closePolygon();
				closePlacemark();
				
				// 写入节点文件夹
				openFolder(feature.name + "节点");
				// Unlike the line case, the vertex folder is written for any count, so an empty
				// list still produces an empty folder; vertices are numbered from 1.
				for(int j = 0; j < feature.coordinates.size(); ++j)
				{
					GeoCoordinate c = feature.coordinates.get(j);
					// 每次都创建一个
					openPlacemark();
					// 写入名字
					writeName(String.format("%d", j + 1));
					// 写入风格
					writePointStyle(feature.color);
					// 写入坐标
					writeCoordinate(c.longitude, c.latitude, c.altitude);
					// 写文件尾
					closePoint();
					closePlacemark();
				}
				// 关闭文件夹
				closeFolder();			
				break;
			// 单个点文档(照片点)
			case 3:
				// 写入坐标
				if (feature.coordinates.size() >= 1)
				{
					
					// Only the first coordinate is used, drawn with the icon style; an empty list
					// writes nothing.
					GeoCoordinate c = feature.coordinates.get(0);
	
					openPlacemark();
					// 写入名字
					writeName(feature.name);
					writeDescription(feature.description);
					// 写样式
					writeIconStyle("http://maps.google.com/mapfiles/kml/shapes/camera.png");
				
					// 写入坐标
					writeCoordinate(c.longitude, c.latitude, c.altitude);
					// 写点的结束
					closePoint();
					// 写点的结束
					closePlacemark();
					break;
				}
				break;				
			default:
				break;
		}
	}
	
	
	
	/**
	 * Creates the file and writes the header. An empty fileName returns false with nothing
	 * written; a non-empty one returns true, which does not reflect the outcome of createFile.
	 */
	public boolean openFile(String fileName, boolean show)
	{
		if(!fileName.isEmpty())
		{
			// 创建文件
			writer.createFile(fileName);
			
			// KML中的文件名
			String name = "";
			
			// 获取路径
			String[] nameSplit = fileName.split("/");
			// The document name is the last path segment before its last dot: dir/route.kml gives
			// route, while a last segment with no dot leaves the name empty. split drops trailing
			// empty segments, so a/b/ ends on b.
			for(int i = 0; i < nameSplit.length; i++)
			{
				// 路径有效
				if(!nameSplit[i].isEmpty())
				{
					if (i == nameSplit.length-1)
					{
						int index = nameSplit[i].lastIndexOf('.');
						if (index > -1 && index < nameSplit[i].length())
							name = nameSplit[i].substring(0, index);
					}
				}
			}
					
			// 写头文件， 设置文档名字。 
			writeDocumentHeader(name, show);
			return true;
		}
		return false;
	}
}
