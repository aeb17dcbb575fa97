/*
 * Callback that CustomAlertDialog invokes from onCreate once its content is installed.
 */
package com.garnovex.customwidget;

import android.app.Dialog;

public interface DialogCreatedListener {
	void onCreated(Dialog dialog);
}
