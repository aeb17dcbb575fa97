/*
 * AlertDialog subclass that hands content, buttons, title and key handling to a
 * CustomAlertNewController, built in the constructor for this dialog and its window. Settings made
 * before showing are forwarded to the controller. The controller builds the views when onCreate
 * calls installContent, and an optional DialogCreatedListener is notified right after. Key events
 * go to the controller first and reach the platform handling only when it declines them.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

public class CustomAlertDialog extends AlertDialog implements DialogInterface {
	CustomAlertNewController controller;

	/**
	 * Without a theme, the app's AlertDialog_apptheme style is used.
	 */
	protected CustomAlertDialog(Context context) {
		this(context, R.style.AlertDialog_apptheme);
	}

	protected CustomAlertDialog(Context context, int theme) {
		super(context, theme);
		// The window exists once super() returns, so the controller can be given it before any
		// content is set.
		controller = new CustomAlertNewController(context, this, getWindow());
	}
	
	public CustomAlertNewController getController() {
		return this.controller;
	}

	/**
	 * Set it before the dialog is first shown, since it is read only in onCreate.
	 */
	private DialogCreatedListener listener;
	public void setListener(DialogCreatedListener listener) {
		this.listener=listener;
	}

	@Override
	public Button getButton(int whichButton) {
		return controller.getButton(whichButton);
	}

	@Override
	public ListView getListView() {
		return controller.getListView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are installed before the listener runs, so the listener can look up buttons and
		// the list.
		controller.installContent();
		if (listener!=null) {
            listener.onCreated(this);
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true result from the controller stops the event here.
		if (controller.onKeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (controller.onKeyUp(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
		controller.setButton(whichButton, text, listener, null);
	}

	@Override
	public void setButton(int whichButton, CharSequence text, Message msg) {
		controller.setButton(whichButton, text, null, msg);

	}

	@Override
	@Deprecated
	public void setButton(CharSequence text, OnClickListener listener) {
		// The legacy BUTTON1, BUTTON2 and BUTTON3 constants equal BUTTON_POSITIVE, BUTTON_NEGATIVE
		// and BUTTON_NEUTRAL, so these setters reach the same controller slots.
		setButton(DialogInterface.BUTTON1, text, listener);
	}

	@Override
	@Deprecated
	public void setButton(CharSequence text, Message msg) {
		setButton(DialogInterface.BUTTON1, text, msg);
	}

	@Override
	@Deprecated
	public void setButton2(CharSequence text, OnClickListener listener) {
		setButton(DialogInterface.BUTTON2, text, listener);
	}

	@Override
	@Deprecated
	public void setButton2(CharSequence text, Message msg) {
		setButton(DialogInterface.BUTTON2, text, msg);
	}

	@Override
	@Deprecated
	public void setButton3(CharSequence text, OnClickListener listener) {
		setButton(DialogInterface.BUTTON3, text, listener);
	}

	@Override
	@Deprecated
	public void setButton3(CharSequence text, Message msg) {
		setButton(DialogInterface.BUTTON3, text, msg);
	}

	@Override
	public void setCustomTitle(View customTitleView) {
		controller.setCustomTitle(customTitleView);
	}

	@Override
	public void setIcon(int resId) {
		controller.setIcon(resId);
	}

	@Override
	public void setIcon(Drawable icon) {
		controller.setIcon(icon);
	}

	@Override
	public void setInverseBackgroundForced(boolean forceInverseBackground) {
		controller.setInverseBackgroundForced(forceInverseBackground);
	}

	@Override
	public void setMessage(CharSequence message) {
		controller.setMessage(message);

	}

	@Override
	public void setTitle(CharSequence title) {
		// The title goes both to the platform dialog and to the controller.
		super.setTitle(title);
		controller.setTitle(title);

	}

	@Override
	public void setView(View view) {
		controller.setView(view);
	}

	@Override
	public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
		controller.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
	}
}
