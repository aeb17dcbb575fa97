/*
 * Click handler shared by a dialog's three buttons. It matches the clicked view against the
 * controller's positive, negative and neutral buttons and fires that button's stored message, if
 * one exists. It then posts what 1, carrying the dialog interface, to the controller's handler.
 */
package com.garnovex.customwidget;

import android.os.Message;
import android.view.View;

class AlertButtonClickListener implements View.OnClickListener {

	final CustomAlertNewController controller;

	AlertButtonClickListener(CustomAlertNewController controller) {
		this.controller = controller;
	}

	public void onClick(View v) {
		Message m = null;
		if (v == controller.buttonPositive && controller.buttonPositiveMessage != null) {
			// Message.obtain(Message) sends a copy, so the stored message can be sent again on
			// later clicks.
			m = Message.obtain(controller.buttonPositiveMessage);
		} else if (v == controller.buttonNegative && controller.buttonNegativeMessage != null) {
			m = Message.obtain(controller.buttonNegativeMessage);
		} else if (v == controller.buttonNeutral && controller.buttonNeutralMessage != null) {
			m = Message.obtain(controller.buttonNeutralMessage);
		}

		// The handler message that follows is posted even when no button message matched, for
		// example when the view is none of the three buttons.
		if (m != null) {
			m.sendToTarget();
		}

		// hand the dialog to the controller's handler after the button's own message
		controller.handler.obtainMessage(1, controller.dialogInterface).sendToTarget();
	}
}
