/*
 * Raw AsyncTask for SlideShowView. doInBackground copies its Object parameters into a String array
 * for loadInBackground. onPostExecute casts the result to Boolean and, when it is true, calls
 * initSlides with the view's slideData.
 */
package com.garnovex.customwidget;

import android.os.AsyncTask;

import java.util.Arrays;

class SlideShowLoadTask extends AsyncTask {
	final SlideShowView slideShow;

	SlideShowLoadTask(SlideShowView view) {
		slideShow = view;
	}

	protected Boolean loadInBackground(String params[]) {
		return true;
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		if (result.booleanValue())
			slideShow.initSlides(slideShow.slideData);
	}

	@Override
	protected Object doInBackground(Object[] isUsed) {
		// Every argument passed to execute must be a String, or this copy throws
		// ArrayStoreException.
		String [] params = Arrays.copyOf(isUsed, isUsed.length, String[].class);
		return loadInBackground ( params);
	}

    @Override
    protected void onPostExecute(Object result) {
    	Boolean isUsed = (Boolean)result;
        handleResult(isUsed);
    }
}
