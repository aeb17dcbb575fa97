package com.LandaRex;

/*  动态绘制参数接口
*  DrawText 绘制文字
*  DrawLine 绘制直线
*  DrawArc  绘制弧形
*  DrawCircle 绘制圆
*  DrawPolyline 绘制多线段
* */
public class LandaRexWorldDraw {
    /**
     * Native drawing-context handle passed in by native code. This class only forwards it and
     * never releases it.
     */
    private long m_ptr;

    /*---------------------------------参数设置接口---------------------------------------*/
    private static native void    setColorIndex(long id,int index);
    private static native void    setColor(long id,int color);
    private static native void    setLineTypeScale(long id,double lineScale);
    private static native void    setLayer(long id,String sLayer);
    private static native void    setLineType(long id,String sLinetype);
    private static native void    setLineWidth(long id,double LineWidth);
    private static native void    setTextStyle(long id,String sTextStyle);
    private static native String  getTextStyle(long id);
    private static native int     getColor(long id);
    private static native String  getLayer(long id);
    private static native String  getLineType(long id);
    private static native double  getLineTypeScale(long id);
    private static native double  getLineWidth(long id);


    /* 参数 LeftBottomX 文本框左下角X轴点
    *  参数 LeftBottomY 文本框左下角Y轴点
    *  参数 String strValue 绘制文本内容
    *  参数 double Height 绘制文字高度
    *  参数 double widthFactor,
    *  参数 int nDirectionType ,       1为文字从左至右 2为文字从右至左  3为文字上下  4文字横放  5文字竖放
    *  参数 int DirectionFlag 方向设置   0为正向  1为反向
    * */
    private static native void DrawText(long id,double LeftBottomX, double LeftBottomY,
                                        String strValue,double Height, double widthFactor,
                                        int nDirectionType, int DirectionFlag);

    /*  参数 double StartX 直线起始点X轴点
    *  参数 double StartY 直线起始点Y轴点
    *  参数 double EndX 直线终点X轴点
    *  参数 double EndY 直线终点Y轴点
    * */
    private static native void DrawLine(long id,double StartX, double StartY,
                                        double EndX, double EndY);

    /*  参数 double  OrigionX 弧形圆心X轴点
    *  参数 double  OrigionY 弧形圆心Y轴点
    *  参数 double Radiu 弧形半径
    *  参数 double StartAngle 弧形开始角度,参数为弧度
    *  参数 double EndAngle 弧形结束角度,参数为弧度
    **/
    private static native void DrawArc(long id,double OrigionX, double OrigionY,
                                       double Radiu, double StartAngle,
                                       double EndAngle);

    /*  参数 double  StartPointX 划弧起始点X轴点
    *  参数 double  StartPointY 划弧起始点Y轴点
    *  参数 double  SeceondPointX 划弧第二个点X轴点
    *  参数 double  SeceondPointY 划弧第二个点Y轴点
    *  参数 double  ThirdPointX 划弧第三个点X轴点
    *  参数 double  ThirdPointY 划弧第三个点Y轴点
    **/
    private static native void DrawArc2(long id,double StartPointX, double StartPointY,
                                        double SeceondPointX, double SeceondPointY,
                                        double ThirdPointX, double ThirdPointY);

    /*  参数 double  OriginPointX 弧形圆心X轴点
    *  参数 double  OriginPointY 弧形圆心Y轴点
    *  参数 double  StartX 划弧起始点X轴点
    *  参数 double  StartY 划弧起始点Y轴点
    *  参数 double  AngleSweged 弧形转过的角度,参数为弧度
    **/
    private static native void DrawArc3(long id,double OriginPointX, double OriginPointY,
                                        double StartX, double StartY,
                                        double AngleSweged);

    /*  参数 double  OrigionX 圆心X轴点
    *  参数 double  OrigionY 圆心Y轴点
    *  参数 double  Radiu 圆的半径
    **/
    private static native void DrawCircle(long id,double OrigionX, double OrigionY, double Radiu);

    /*  参数 double[]  CoordArray 绘制点
    *  参数 double[]  WidthArray 多线段宽度
    *  参数 double[]  BulgeArray 弓形高度
    *  参数 double[]  isClosed 是否闭合
    **/
    private static native void DrawPolyline(long id,double[] CoordArray, double[] WidthArray,
                                            double[] BulgeArray, double[] isClosed);

    /*  参数 double[]  CoordArray 绘制点
    *  参数 double  LineWidth 绘制宽度
    **/
    private static native void DrawPolyline2(long id,double[] CoordArray,double LineWidth);

    /**
     * CoordArray is a flat x, y, z sequence built by the public DrawLines.
     */
    private static native void DrawLines(long id,double[] CoordArray);

    public LandaRexWorldDraw(long ptr)
    {
        m_ptr = ptr;
    }

    /**
     * The direction and flag values are passed through unchecked. Their meanings are listed on the
     * native DrawText declaration.
     */
    public void DrawText(double LeftBottomX, double LeftBottomY,
                         String strValue, double Height,
                         double widthFactor, int nDirectionType,
                         int DirectionFlag)
    {
        DrawText(m_ptr,LeftBottomX,LeftBottomY,strValue,Height,
                 widthFactor,nDirectionType,DirectionFlag);
    }

    public void DrawLine(double StartX, double StartY, double EndX,
                         double EndY)
    {
        DrawLine(m_ptr,StartX,StartY,EndX,EndY);
    }

    /**
     * Angles are in radians. For example, a start of 0 and an end of Math.PI give a half circle.
     */
    public void DrawArc(double OrigionX, double OrigionY, double Radiu, double StartAngle,
                        double EndAngle)
    {
        DrawArc(m_ptr,OrigionX,OrigionY,Radiu,StartAngle,EndAngle);
    }

    public void DrawArc2(double StartPointX, double StartPointY,  double SeceondPointX, double SeceondPointY,
                         double ThirdPointX, double ThirdPointY)
    {
        DrawArc2(m_ptr,StartPointX,StartPointY, SeceondPointX,SeceondPointY, ThirdPointX,ThirdPointY);
    }

    public void DrawArc3(double OrigionPointX, double OrigionPointY, double StartX,  double StartY,
                         double AngleSweged)
    {
        DrawArc3(m_ptr,OrigionPointX,OrigionPointY,StartX,StartY,AngleSweged);
    }

    public void DrawCircle(double OrigionX, double OrigionY, double Radiu)
    {
        DrawCircle(m_ptr,OrigionX,OrigionY,Radiu);
    }

    /**
     * The points are flattened to x, y, z triples. For example, 2 points become 6 doubles: [x0,
     * y0, z0, x1, y1, z1]. The width, bulge and isClosed arrays are passed through unchanged with
     * no length check here. A null CoordArray throws at .length, and an empty one gives an empty
     * array.
     */
    public void DrawPolyline(McGePoint3d[] CoordArray, double[] WidthArray,
                             double[] BulgeArray, double[] isClosed)
    {
        double[] CoordArray2 = new double[CoordArray.length*3];
        for (int i = 0,j = 0; i < CoordArray.length; i++,j+=3) {
            CoordArray2[j+0] = CoordArray[i].x;
            CoordArray2[j+1] = CoordArray[i].y;
            CoordArray2[j+2] = CoordArray[i].z;
        }
        DrawPolyline(m_ptr,CoordArray2,WidthArray,BulgeArray,isClosed);
    }

    /**
     * Same flattening as DrawPolyline, with one line width for the whole polyline.
     */
    public void DrawPolyline2(McGePoint3d[] CoordArray,double LineWidth)
    {
        double[] CoordArray2 = new double[CoordArray.length*3];
        for (int i = 0,j = 0; i < CoordArray.length; i++,j+=3) {
            CoordArray2[j+0] = CoordArray[i].x;
            CoordArray2[j+1] = CoordArray[i].y;
            CoordArray2[j+2] = CoordArray[i].z;
        }
        DrawPolyline2(m_ptr,CoordArray2,LineWidth);
    }

    /**
     * Same flattening as DrawPolyline. A null CoordArray throws, and an empty one sends an empty
     * array.
     */
    public void DrawLines(McGePoint3d[] CoordArray)
    {
        double[] CoordArray2 = new double[CoordArray.length*3];
        for (int i = 0,j = 0; i < CoordArray.length; i++,j+=3) {
            CoordArray2[j+0] = CoordArray[i].x;
            CoordArray2[j+1] = CoordArray[i].y;
            CoordArray2[j+2] = CoordArray[i].z;
        }
        DrawLines(m_ptr,CoordArray2);
    }

    public void  setColorIndex(int index)
    {
        setColorIndex(m_ptr,index);
    }

    public void  setColor(int color)
    {
        setColor(m_ptr,color);
    }

    public void  setLineTypeScale(double LineScale)
    {
        setLineTypeScale(m_ptr,LineScale);
    }

    public void  setLayer(String sLayer)
    {
        setLayer(m_ptr,sLayer);
    }

    public void  setLineType(String sLineType)
    {
        setLineType(m_ptr,sLineType);
    }

    public void  setLineWidth(double LineWidth)
    {
        setLineWidth(m_ptr,LineWidth);
    }

    public void  setTextStyle(String sTextStyle)
    {
        setTextStyle(m_ptr,sTextStyle);
    }

    public String getTextStyle()
    {
        return getTextStyle(m_ptr);
    }

    public int   getColor()
    {
        return getColor(m_ptr);
    }

    public String getLayer()
    {
        return getLayer(m_ptr);
    }

    public String getLineType()
    {
        return getLineType(m_ptr);
    }

    public double getLineTypeScale()
    {
        return getLineTypeScale(m_ptr);
    }

    public double getLineWidth()
    {
        return getLineWidth(m_ptr);
    }

}
