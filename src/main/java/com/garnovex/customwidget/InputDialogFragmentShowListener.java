/*
 * Finishes setting up InputDialogFragment's dialog once it is created. It stores the positive and
 * negative buttons on the fragment and hides the custom text body, so the choice list shows first.
 * It also hides the button panel's first child, which EditToggleClickListener shows again.
 */
package com.garnovex.customwidget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class InputDialogFragmentShowListener implements DialogCreatedListener {
    final InputDialogFragment fragment;

    InputDialogFragmentShowListener(InputDialogFragment f) {
        this.fragment = f;
    }

    @Override
    public void onCreated(Dialog dialog) {
    	this.fragment.positiveButton = ((CustomAlertDialog)dialog).getController().getButton(AlertDialog.BUTTON_POSITIVE);
    	this.fragment.negativeButton = ((CustomAlertDialog)dialog).getController().getButton(AlertDialog.BUTTON_NEGATIVE);
    	
    	// The text input stays hidden until the pen is clicked
    	((CustomAlertDialog)this.fragment.getDialog()).getController().getCustomView().setVisibility(View.GONE);
    	
    	View spaceViewLeft = ((CustomAlertDialog)dialog).getController().getButtonPanel().getChildAt(0);
    	
    	spaceViewLeft.setVisibility(View.GONE);
    	
    }
}
