/*
 * Loading dialog built by the static show(context, message) factory. It inflates an animated image
 * and an optional message, centers the window, and blocks cancel by back key or outside touch. The
 * factory returns the configured dialog without displaying it, so the caller must call show() on
 * the result. The latest instance is kept in a static field.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomProgressDialog extends Dialog {
	/**
	 * Overwritten by every show() call, so only the newest dialog is held.
	 */
	private static CustomProgressDialog customProgressDialog = null;

	// 返回键监听者
	private static DialogInterface.OnKeyListener keyListener = new BackKeyListener();

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog show(Context context, String message) {
		customProgressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.custom_progress_dialog_content, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageViewProgreeDialogLoading);
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		imageView.startAnimation(animation);
		TextView textView = (TextView) view.findViewById(R.id.textViewProgressDialogMsg);
		// A null or empty message hides the text view; for example, show(ctx, "") gives an
		// image-only dialog.
		if (message == null || message.length() == 0) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);

		}
		textView.setText(message);
		customProgressDialog.setContentView(view);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		customProgressDialog.setCancelable(false); // 弹出对话框后，屏蔽返回键
		customProgressDialog.setCanceledOnTouchOutside(false); // 弹出对话框后，屏蔽外区域
		// BackKeyListener also consumes back presses, on top of setCancelable(false).
		customProgressDialog.setOnKeyListener(keyListener);
		return customProgressDialog;
	}

	public void setMessage(String strMessage) {
		TextView textView = (TextView) findViewById(R.id.textViewProgressDialogMsg);
		// Before content is set the text view is not found and nothing happens; a null message is
		// ignored, and an empty one hides the text.
		if (textView != null && strMessage != null) {
			textView.setVisibility(strMessage.length() == 0 ? View.GONE : View.VISIBLE);
			textView.setText(strMessage);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (customProgressDialog == null) {
			return;
		}
	}

}
