/*
 * List adapter that shows the debug page's logLines as one text row per entry. The count and the
 * row text come straight from the page's shared list.
 */
package com.garnovex.gnss.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnovex.egstar.R;

class DebugLogAdapter extends BaseAdapter {
    final SettingPageDebugActivity debugPage;
    private Context context;
    private LayoutInflater inflater;

    public DebugLogAdapter(SettingPageDebugActivity settingPageDebugActivity, Context context) {
        super();
        debugPage = settingPageDebugActivity;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        // The size is read at the moment the ListView asks, so rows appear as the page adds lines.
        return debugPage.logLines.size();
    }

    /**
     * Returns the boxed position rather than the log line. The line text is reached only through
     * getView.
     */
    public Object getItem(int i) {
        return Integer.valueOf(i);

    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View v, ViewGroup vg) {
        if (v == null) {
            // A recycled row is reused as it is, and only a new row is inflated.
            v = inflater.inflate(R.layout.layout_setting_debug_list_item, null);
        }
        TextView textView = (TextView) v.findViewById(R.id.textViewInfo);
        if (textView != null) {
            String text = new String();
            // The list is locked and the index checked again, because the list can shrink between
            // getCount and this call. An out-of-range row shows empty text instead of throwing.
            synchronized (debugPage.logLines) {
                if (i < debugPage.logLines.size()) {
                    text = debugPage.logLines.get(i);
                }
            }
            textView.setText(text);
        }
        return v;
    }
}
