package com.garnovex.customwidget;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Base of the pages shown in the screens' view pagers (settings tabs, road design result tabs):
 * the page's root view, a text setter for its views and a short message.
 */
public class CustomFragment extends Fragment {

    /** The page's view, set by subclasses that inflate it here. */
    protected View rootView;

    /**
     * Sets the text of a TextView in the page; a missing view is ignored and null text shows as
     * empty.
     */
    public void setTextById(int id, String text) {
        View root = rootView != null ? rootView : getView();
        if (root == null) {
            return;
        }
        View view = root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text == null ? "" : text);
        }
    }

    /** Shows a short toast; empty messages and a page without activity show nothing. */
    public void showMessage(String message) {
        if (message == null || message.isEmpty() || getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
