/*
 * Caps the feedback description at MAX_LENGTH characters and, after each change, writes how many
 * characters are still free into the activity's counter view.
 */
package com.garnovex.basic.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters of the feedback description are still free.
 */
class FeedBackTextWatcher implements TextWatcher {
    /** Longest description the form takes. */
    static final int MAX_LENGTH = 500;
    final UserPageManageAboutSystemFeedBackActivity activity;

    FeedBackTextWatcher(UserPageManageAboutSystemFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text past the limit is cut off; for example, a 520-character paste is cut to 500. That
        // edit calls afterTextChanged again, which then finds 500 characters and shows 0.
        if (s.length() > MAX_LENGTH) {
            s.delete(MAX_LENGTH, s.length());
        }
        if (activity.inputNumsRemainView != null) {
            activity.inputNumsRemainView.setText(String.valueOf(MAX_LENGTH - s.length()));
        }
    }
}
