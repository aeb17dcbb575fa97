/*
 * Sets up a text field for signed decimal numbers and swaps its hint and input filters between two
 * formats through applyFormat. On API 16 and 17, it also pushes the error icon into the platform
 * editor by reflection, both when setError is called and on every focus change.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomEditTextForNumeral extends EditText
{
    private String hintText = "";

    private Drawable	errorIcon = null;

    /**
     * Created once and reused whenever applyFormat takes the non-empty branch.
     */
    private InputFilter numeralFilter = new AngleInputFilter(CustomEditTextForNumeral.this);

    public CustomEditTextForNumeral(Context context)
    {
        super(context);

        initInput();
    }

    public CustomEditTextForNumeral(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initInput();
    }

    private void initInput()
    {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setHintTextColor(getResources().getColor(R.color.ui_hint_text_color));
    }

    /**
     * 设置错误图标
     */
    private void applyErrorIcon(Drawable icon)
    {
        // Runs only for a non-null icon on SDK 16 or 17. Any failure in the reflective lookup or
        // call is caught and ignored, so the icon set by the base class stays.
        if (icon != null && (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1))
        {
            try
            {
                Field editorField = Class.forName("android.widget.TextView").getDeclaredField("mEditor");
                editorField.setAccessible(true);
                Method setErrorIcon = Class.forName("android.widget.Editor").getDeclaredMethod("setErrorIcon", new Class[]{Drawable.class});
                setErrorIcon.setAccessible(true);
                setErrorIcon.invoke(editorField.get(this), new Object[]{icon});
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * pos must lie between 0 and origin.length(), or substring throws. Example: insertAt("1230",
     * ":", 2) returns "12:30".
     */
    public String insertAt(String origin, String str, int pos)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(origin.substring(0, pos)).append(str).append(origin.substring(pos));
        return builder.toString();
    }

    public void applyFormat(String text)
    {
        // text must not be null. Each call to setFilters replaces the earlier filters, so the
        // length limit of 18 is kept in both branches.
        if (text.isEmpty())
        {
            hintText = getResources().getString(R.string.angle_format);
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        }
        else
        {
            hintText = getResources().getString(R.string.minute_second_format);
            setFilters(new InputFilter[]{numeralFilter, new InputFilter.LengthFilter(18)});
        }

        setHint(hintText);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Reapplies the icon last given to setError; nothing happens if that icon is null.
        applyErrorIcon(errorIcon);
    }

    @Override
    public void setError(CharSequence error, Drawable icon)
    {
        super.setError(error, icon);
        // The icon is remembered even when the error is cleared, so a later focus change can still
        // reapply it.
        errorIcon = icon;
        if (error != null)
        {
            applyErrorIcon(icon);
        }
    }

}
