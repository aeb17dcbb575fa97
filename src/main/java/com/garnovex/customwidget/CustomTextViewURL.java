/*
 * Compound view that inflates a text view into itself, underlines its text and forwards click
 * listeners to it, making the text look like a link.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomTextViewURL extends LinearLayout {
	private TextView textView;
	private Context context;

	public CustomTextViewURL(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public CustomTextViewURL(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflates straight into this LinearLayout, so the inner text view must be looked up
		// afterwards.
		LayoutInflater.from(this.context).inflate(R.layout.common_url_textview,
				this);
		textView = (TextView) findViewById(R.id.tv_url_view);
	}

	public void setText(int resId) {
		// Adds the underline to the existing paint flag set.
		textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // 下划线
		// The underline flag is OR-ed in, so earlier paint flags such as bold or antialiasing are
		// kept.
		textView.setText(resId);
	}

	public void setUrlOnclickListener(OnClickListener listener) {
		// The listener goes on the inner text view, not on this layout, so only clicks on the text
		// fire it.
		textView.setOnClickListener(listener);
	}

}
