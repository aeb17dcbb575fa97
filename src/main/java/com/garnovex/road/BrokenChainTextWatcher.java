/*
 * On each edit of the before-mileage field, enables the owner's OK button while that field has
 * text and disables it when empty.
 */
package com.garnovex.road;

import android.text.Editable;
import android.text.TextWatcher;

class BrokenChainTextWatcher implements TextWatcher {
	final BrokenChainEditDialog owner;

	BrokenChainTextWatcher(BrokenChainEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(owner.beforeEdit.getText().toString().length()>0)
		{
			// okButton is null until the show listener runs, e.g. while saved text is restored.
			if(owner.okButton != null)
				owner.okButton.setEnabled(true);
		}
		else
		{
			if(owner.okButton != null)owner.okButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
