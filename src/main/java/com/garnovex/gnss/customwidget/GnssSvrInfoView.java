/*
 * Draws a bar chart of signal strength per satellite above a divider line. Below each bar it
 * writes the PRN, and above each bar the rounded SNR. setGpsSatellitesList supplies the list, and
 * the four setSateDisplay flags filter GPS, BeiDou, GLONASS and Galileo. Every setter calls
 * invalidate, so onDraw recomputes the whole layout from the current size on each pass.
 */
package com.garnovex.gnss.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.gnssparse.GnssSateInfo;
import com.garnovex.gnssparse.GnssSateStatus;
import com.garnovex.gnssparse.GnssSateSysType;
import com.garnovex.egstar.R;

import java.util.List;
import java.util.Locale;

public class GnssSvrInfoView extends View {

    private boolean showGps = true;
    private boolean showBd = true;
    private boolean showGlonass = true;
    private boolean showGalileo = true;
    private List<GnssSateInfo> satelliteList = null;

    public GnssSvrInfoView(Context context) {

        super(context);

    }

    public GnssSvrInfoView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    public GnssSvrInfoView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        int iWidth = getMeasuredWidth();
        int iHeight = getMeasuredHeight();

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);// 抗糙齿
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2.0f);// 线宽
        mPaint.setColor(Color.BLUE);

        float x1 = 0.0f;
        // The baseline sits at 5/6 of the height, computed in integers before becoming a float.
        // Example: height 300 gives y1 250.
        float y1 = (iHeight * 5) / 6;
        float x2 = iWidth;
        float y2 = y1;
        mPaint.setColor(getContext().getResources().getColor(R.color.ui_default_divier_color2));
        canvas.drawLine(x1, y1, x2, y2, mPaint);

        if (satelliteList != null) {

            // A bar of SNR 60 reaches rectTop pixels above the baseline. Example: height 300 gives
            // rectTop 200, and SNR 45 gives a 150 px bar whose top is at y 100.
            float rectTop = (iHeight * 2) / 3;
            float rectJianJu = 3.0f;
            // Eighteen bars with nineteen 3 px gaps span the width. Example: width 1080 gives
            // (1080 - 57)/18 = 56.8, which is then capped to 40.
            float rectKuanDu = (float) iWidth - rectJianJu * 19;
            int rectZShu = 18;
            rectKuanDu = rectKuanDu / rectZShu;
            if (rectKuanDu > 40.0f) {
                rectKuanDu = 40.0f;
            }

            // The label size is one sixth of the height minus one, so the PRN drawn under the
            // baseline fills the bottom band.
            float TxtSize = (iHeight / 6) - 1;
            int ShowCount = 0;
            for (int loopi = 0; loopi < satelliteList.size(); loopi++) {
                GnssSateInfo bean = satelliteList.get(loopi);

                if ((showGps || GnssSateSysType.SATSYS_GPS != bean.getType()) &&
                        (showBd || GnssSateSysType.SATSYS_BD != bean.getType()) &&
                        (showGlonass || GnssSateSysType.SATSYS_GLONASS != bean.getType()) &&
                        (showGalileo || GnssSateSysType.SATSYS_GALILEO != bean.getType())
                        ) {
                    float val = bean.getSnr1();
                    float rectTop2 = val * rectTop / 60.0f;
                    // ShowCount advances only for drawn satellites, so filtered ones leave no
                    // empty slot.
                    float x_jie = rectJianJu + ShowCount * (rectKuanDu + rectJianJu);
                    // 创建Path对象
                    Path path = new Path();
                    // 设置Path起点
                    path.moveTo(x_jie, y1);
                    // 向Path中添加直线
                    path.lineTo(x_jie, y1 - rectTop2);

                    // The path is left open; with the FILL style, drawing closes it and fills the
                    // bar.
                    path.lineTo(x_jie + rectKuanDu, y1 - rectTop2);
                    path.lineTo(x_jie + rectKuanDu, y1);

                    // 绘制Path
                    if (bean.getStatus() == GnssSateStatus.SATSTA_RESOLVE){
                        mPaint.setColor(getResources().getColor(R.color.btn_normal_color_yellow));
                    }else {
                        mPaint.setColor(Color.RED);
                    }
                    canvas.drawPath(path, mPaint);

                    mPaint.setColor(Color.BLACK);//设置画笔颜色
                    mPaint.setTextSize(TxtSize);//设置字体大小
                    String PRN = String.valueOf(bean.getPrn());
                    mPaint.setColor(getResources().getColor(R.color.back));
                    canvas.drawText(PRN, x_jie, y1 + TxtSize, mPaint);

                    // Locale.ENGLISH keeps the rounded SNR in ASCII digits; "%.0f" turns 37.6 into
                    // "38".
                    String strSnr = String.format(Locale.ENGLISH, "%.0f", bean.getSnr1());
                    mPaint.setColor(getResources().getColor(R.color.back));
                    canvas.drawText(strSnr, x_jie, y1 - rectTop2 - ActivityConstants.dpToPx(getContext(), 4), mPaint);

                    // System letters: G GPS, R GLONASS, C BeiDou, S SBAS, E Galileo, J QZSS. Any
                    // other type is drawn as an empty string.
                    String strSatellitesType = "";
                    if (bean.getType() == GnssSateSysType.SATSYS_GPS) {
                        strSatellitesType = "G";
                    } else if (bean.getType() == GnssSateSysType.SATSYS_GLONASS) {
                        strSatellitesType = "R";
                    } else if (bean.getType() == GnssSateSysType.SATSYS_BD) {
                        strSatellitesType = "C";
                    } else if (bean.getType() == GnssSateSysType.SATSYS_SBAS) {
                        strSatellitesType = "S";
                    } else if (bean.getType() == GnssSateSysType.SATSYS_GALILEO) {
                        strSatellitesType = "E";
                    } else if (bean.getType() == GnssSateSysType.SATSYS_QZSS) {
                        strSatellitesType = "J";
                    }
                    // The system letter sits just inside the bar's lower left corner, 3 px above
                    // the baseline.
                    canvas.drawText(strSatellitesType, x_jie + 5, y1 - 3, mPaint);

                    ShowCount++;
                }
            }
        }

    }

    public void setGpsSatellitesList(List<GnssSateInfo> list) {
        this.satelliteList = list;
        invalidate();
    }

    public void setSateDisplayGps(boolean display){
        showGps = display;
        invalidate();
    }
    public void setSateDisplayBd(boolean display){
        showBd = display;
        invalidate();
    }
    public void setSateDisplayGlonass(boolean display){
        showGlonass = display;
        invalidate();
    }
    public void setSateDisplayGalileo(boolean display){
        showGalileo = display;
        invalidate();
    }
}
