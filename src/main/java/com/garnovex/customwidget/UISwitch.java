/*
 * Draws its own on/off switch and implements Checkable, holding only the checked state. A tap goes
 * through toggle and then calls the ToggleCallback with the new value. The one-argument setChecked
 * only updates the state and redraws, while the two-argument form lets code choose to notify.
 * onMeasure asks for 52x30 dp, and onDraw paints the track and moves the thumb to the right end
 * when the switch is on.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap toggles it and tells the
 * ToggleCallback; setChecked from code only changes the state shown.
 */
public class UISwitch extends View implements Checkable {

    private boolean checked;
    private ToggleCallback listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public UISwitch(Context context) {
        this(context, null);
    }

    public UISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view accept clicks, so the listener below runs on a tap.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
                if (listener != null) {
                    listener.onToggled(checked);
                }
            }
        });
    }

    public void setOnChangedListener(ToggleCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Redraws only when the state actually changes.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    /** Sets the state; with notify the ToggleCallback hears of a change as after a tap. */
    public void setChecked(boolean checked, boolean notify) {
        // Worked out before setChecked, because afterwards the two states would always match.
        boolean changed = this.checked != checked;
        setChecked(checked);
        if (notify && changed && listener != null) {
            listener.onToggled(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public boolean isSwitchOn() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize respects EXACTLY and AT_MOST specs from the parent; at density 2 the
        // requested size is 104x60 px.
        int w = resolveSize((int) (52 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height gives round track ends, and the thumb is drawn 2 px smaller.
        float r = h / 2f;
        // The disabled grey takes priority over the checked and unchecked colours.
        paint.setColor(!isEnabled() ? Color.LTGRAY : (checked ? Color.rgb(76, 217, 100) : Color.rgb(200, 200, 200)));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(checked ? w - r : r, r, r - 2, paint);
    }
}
