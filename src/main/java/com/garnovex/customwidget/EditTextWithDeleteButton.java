/*
 * Adds a clear mark to an EditText. A TextWatcher decides after every edit whether the right-hand
 * compound drawable should be the delete icon. onTouchEvent treats a finger lifted over that
 * icon's strip at the right edge as a request to empty the field. Clearing goes through setText,
 * so the watcher runs again and removes the icon.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Text field with a delete mark at its right end while it holds text; a tap on the mark clears
 * the field.
 */
public class EditTextWithDeleteButton extends EditText {

    private Drawable deleteDrawable;

    public EditTextWithDeleteButton(Context context) {
        super(context);
        init();
    }

    public EditTextWithDeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Bounds are set here because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // needs drawables whose bounds are already set.
        deleteDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteMark();
            }
        });
        // Text set from the layout is in place before the watcher is added, so this first call
        // shows the mark at once.
        updateDeleteMark();
    }

    private void updateDeleteMark() {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(d[0], d[1], length() > 0 ? deleteDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is the icon's width just inside the right padding; with width 300, padding
        // 10 and a 48 px icon, that is x > 242. Only ACTION_UP is checked, so down and move events
        // still reach the EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - deleteDrawable.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
