/*
 * Draws one bitmap, centred horizontally, with its vertical position moved up or down from the
 * centre by a fraction of half the view's height. The fraction is set through setDrawBitmapFloat.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomCompassPostionView extends View {
    private Paint paint = new Paint();
    private Bitmap bitmap ;
    private float drawBitmapFloat;
    public CustomCompassPostionView(Context context) {
        super(context);
        loadBitmap();
    }
    public CustomCompassPostionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap();
    }
    public CustomCompassPostionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmap();
    }
    private void loadBitmap() {
        if(bitmap == null){
            bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.compass_distance_dest);
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The resource is decoded once in the constructor; if decoding gave no bitmap, nothing is
        // drawn.
        if(bitmap == null)return;

        int awidth = getWidth() / 2;
        int aheight = getHeight() / 2;
        int bwidth = bitmap.getWidth();
        int bheight = bitmap.getHeight();
        // Example: a 200x400 view with a 20x20 bitmap and a fraction of 0.5 gives left 100-10=90
        // and top 200-0.5*200-10=90. A fraction of 0 centres the bitmap, and 1 centres it on the
        // top edge.
        canvas.drawBitmap(bitmap,  awidth - bwidth / 2,
                aheight - drawBitmapFloat * aheight - bheight / 2, paint);
    }

    /**
     * Only stores the fraction; it takes effect on the next draw pass.
     */
    public void setDrawBitmapFloat(float drawBitmapFloat) {
        this.drawBitmapFloat = drawBitmapFloat;
    }
}
