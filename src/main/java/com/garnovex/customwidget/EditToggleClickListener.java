package com.garnovex.customwidget;

import android.view.View;

 class EditToggleClickListener implements View.OnClickListener {
    final InputDialogFragment fragment;

    EditToggleClickListener(InputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    	// Switch the dialog from the choice list to the text input
    	((CustomAlertDialog)this.fragment.getDialog()).getController().getListView().setVisibility(View.GONE);
    	((CustomAlertDialog)this.fragment.getDialog()).getController().getCustomView().setVisibility(View.VISIBLE);
    	// INVISIBLE rather than GONE keeps the pen's space so the title does not shift.
    	this.fragment.penView.setVisibility(View.INVISIBLE);
    	
    	// Shows the first button-panel child again, which InputDialogFragmentShowListener hid at
    	// creation.
    	View spaceViewLeft = ((CustomAlertDialog)this.fragment.getDialog()).getController().getButtonPanel().getChildAt(0);		
    	spaceViewLeft.setVisibility(View.VISIBLE);
    	
    	// Rebinds editText to the field in the view that is now visible.
    	this.fragment.initEditText(((CustomAlertDialog)this.fragment.getDialog()).getController().getCustomView());
    }
}
