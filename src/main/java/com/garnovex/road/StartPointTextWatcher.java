/*
 * On each edit, re-checks the north and east fields and enables OK only when both are non-empty.
 * Clearing east, for example, disables it.
 */
package com.garnovex.road;

import android.text.Editable;
import android.text.TextWatcher;

class StartPointTextWatcher implements TextWatcher {
	final StartPointAddDialog owner;

	StartPointTextWatcher(StartPointAddDialog owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(owner.northEdit.getText().toString().length()>0&&owner.eastEdit.getText().toString().length()>0)
		{
			// Null until the show listener stores the button.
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
