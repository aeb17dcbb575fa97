/*
 * Spirit-level view that turns two tilt values into a bubble position over a background bitmap.
 * setTilt computes the bubble's top-left drawing point and stores the tilt magnitude, and onDraw
 * draws the background and one of two bubble bitmaps there. The bitmaps and centre offsets are
 * field initialisers, which Java runs before the constructor body, so the constructor can already
 * read centerX.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class LevelView extends View {
	int ballX;
	int ballY;
	//倾斜上限
	int maxRadius = 30;
	//震中距离
	double distance = 0;

	public LevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ballX = centerX;
		ballY = centerY;
	}

	Bitmap backgroundBitmap = BitmapFactory.decodeResource(
			getResources(), R.drawable.level_background);
	Bitmap ballChangeBitmap = BitmapFactory.decodeResource(
			getResources(), R.drawable.level_ball_change);

	Bitmap ballBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.level_ball);

	// 小球居中时的绘制坐标
	int centerX = (backgroundBitmap.getWidth() - ballChangeBitmap.getWidth()) / 2;
	int centerY = (backgroundBitmap.getHeight() - ballChangeBitmap.getHeight()) / 2;

	// backgroundCenter of backgroundBimap
	int bgCenterX = backgroundBitmap.getWidth() / 2;
	int bgCenterY = backgroundBitmap.getWidth() / 2;

	/**
	 * 设定水平仪的机器倾斜值
	 * 
	 * @param x
	 *            当前俯仰角
	 * @param y
	 *            当前侧翻角
	 * @param z
	 *            当前方向角（暂时无用）
	 */
	public void setTilt(double z, double y, double x) {
		int ballCenterX = centerX;
		int ballCenterY = centerY;
		double distanceX = 0;   //横向滑动偏移
		double distanceY = 0;   //纵向滑动偏移
		double angle;
		distance = Math.sqrt(x * x + y * y);

		if (distance < maxRadius) {
			distanceX = (double)centerX * x / maxRadius;
			distanceY = (double)centerX * y / maxRadius;
		} else {
			// With y = 0 the angle is taken as pi/2, so only the x offset is used and the division
			// by zero is skipped.
			angle = y != 0 ? Math.atan(x / y) : Math.PI / 2;
			if (x != 0){
				distanceX = Math.abs(Math.sin(angle)) * centerX * x / Math.abs(x);
			}
			if (y != 0){
				distanceY = Math.abs(Math.cos(angle)) * centerX * y / Math.abs(y);
			}
		}

		// The horizontal offset is subtracted and the vertical one added, so positive x moves the
		// bubble left and positive y moves it down.
		ballX = (int) (ballCenterX - distanceX);
		ballY = (int) (ballCenterY + distanceY);

		this.invalidate();
	}

	public double getDistance() {
		return distance;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//绘制背景
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);

		//在屏幕中央以内，画白气泡
		if (Math.abs(ballX - centerX) <= 5 && Math.abs(ballY - centerY) <= 5) {
			canvas.drawBitmap(ballBitmap, ballX, ballY, null);
		} else {	//画黑色气泡
			canvas.drawBitmap(ballChangeBitmap, ballX, ballY, null);
		}
	}
}
