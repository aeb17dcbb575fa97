/*
 * Draws the stakeout overlays on a transparent SurfaceView from a background thread.
 * surfaceCreated sets the running flag and starts a RenderThread. Each frame clears the canvas
 * and, once setDrawEnable(true) is called, draws StakeoutLineOverlay and then StakeoutController
 * through their singletons. The loop stops after surfaceDestroyed clears the flag.
 */
package com.garnovex.cad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garnovex.stakeout.StakeoutController;
import com.garnovex.stakeout.StakeoutLineOverlay;

public class CadCustomDrawView extends SurfaceView
        implements SurfaceHolder.Callback {
    /**
     * Starts false, so until setDrawEnable(true) the render loop only clears the surface.
     */
    private boolean drawEnabled = false;
    private SurfaceHolder holder;
    private long lastDrawTime;
    /**
     * Written by the surface callbacks on the UI thread and read by the render loop; volatile lets
     * that loop see the stop set in surfaceDestroyed.
     */
    private volatile boolean running;

    public CadCustomDrawView(Context context) {
        super(context);
        initHolder();
    }

    public CadCustomDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public CadCustomDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHolder();
    }

    private void initHolder() {
        holder = getHolder();
        holder.addCallback(this);
    }

    private void drawContent(Canvas canvas) {
        if (drawEnabled) {
            // The line overlay goes down first, so the controller's drawing lands on top of it.
            StakeoutLineOverlay.getInstance().draw(canvas);
            StakeoutController.getInstance().draw(canvas);
        }
    }

    public void setDrawEnable(boolean enable) {
        drawEnabled = enable;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // transparent surface
        surfaceholder.setFormat(PixelFormat.TRANSPARENT);
        running = true;
        Thread drawThread = new RenderThread();
        drawThread.start();
        lastDrawTime = 0L;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        running = false;
    }

    class RenderThread extends Thread {
        @Override
        public void run() {
            while (running) {
                Canvas canvas = null;
                try {
                    // redraw at most once every 16 ms
                    long now = SystemClock.currentThreadTimeMillis();
                    // A frame is drawn only when more than 16 ms have passed since the last one;
                    // passes in between do nothing.
                    if (now-lastDrawTime>16) {
                        canvas = holder.lockCanvas();
                        // CLEAR with color 0 wipes the previous frame to full transparency, so
                        // only this frame's drawing shows over the views beneath.
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        drawContent(canvas);
                        holder.unlockCanvasAndPost(canvas);
                        lastDrawTime = SystemClock.currentThreadTimeMillis();
                    }
                } catch (Exception e) {
                    // After any failure the canvas is posted back so the surface is not left
                    // locked; if that also fails (null or already posted canvas), the error is
                    // dropped and the loop goes on.
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e1) {
                    }
                }
            }
        }
    }
}
