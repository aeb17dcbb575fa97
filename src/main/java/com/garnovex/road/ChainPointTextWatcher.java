/*
 * Enables the element dialog's OK button while the length field has text and disables it when that
 * field is empty.
 */
package com.garnovex.road;

import android.text.Editable;
import android.text.TextWatcher;

class ChainPointTextWatcher implements TextWatcher {
	final ElementEditDialog owner;

	ChainPointTextWatcher(ElementEditDialog owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(owner.lengthEdit.getText().toString().length()>0)
		{
			// Skipped until the show listener has stored the button, since edits can come first.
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
