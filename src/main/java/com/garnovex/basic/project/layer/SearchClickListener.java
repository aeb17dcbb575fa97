/*
 * Search button handler for the WMS layer dialog: it hides the soft keyboard, reads the typed
 * keyword and runs a SearchRunnable on a new thread. The dialog's searchThread field acts as a
 * busy flag, so a click while a search is running does nothing. The button stays disabled until
 * SearchUpdateRunnable enables it again.
 */
package com.garnovex.basic.project.layer;

import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

class SearchClickListener implements View.OnClickListener {
	final LayerPageAddSelectedWMSDialog dialog;
	
	final EditText inputText;
	final ImageButton searchButton;
	
	SearchClickListener(final LayerPageAddSelectedWMSDialog dialog, final EditText inputText, final ImageButton searchButton) {
		this.dialog = dialog;
		this.inputText = inputText;
		this.searchButton = searchButton;
	}
	
	@Override
	public void onClick(View view) {
		InputMethodManager imm = (InputMethodManager)this.dialog.getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
		
		String keyword = inputText.getText().toString();
		
		if (this.dialog.searchThread == null) {
			searchButton.setEnabled(false);
			dialog.searchThread = new Thread(new SearchRunnable(this, keyword));
			dialog.searchThread.start();
		}
	}
}
