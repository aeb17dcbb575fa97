/*
 * Shows the owner dialog's items as a list where tapping a row, or checking its box, reports the
 * choice to the owner's listener and closes the dialog. Row 0 is special: its checkbox is hidden,
 * its title is centered, and choosing it calls onNoneSelected instead of onPointSelected. Each
 * row's view and checkbox carry their position as a tag, which both click handlers read back. The
 * adapter keeps no copy of the data and reads items, defaultIndex, identifier and listener from
 * the owner on every call, so changes there show on the next redraw.
 */
package com.garnovex.gnss.customwidget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.R;

class AcceptPointListAdapter extends BaseAdapter
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    final ClickToRefreshDialog owner;
    private LayoutInflater inflater;
    private Context context;

    public AcceptPointListAdapter(ClickToRefreshDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return owner.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the item text.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored, so no checkbox state
        // or listener carries over from an earlier position.
        convertView = inflater.inflate(
                R.layout.layout_setting_net_config_accept_point_item, null);
        convertView.setTag(position);
        convertView.setOnClickListener(this);

        TextView textViewMainTitle = (TextView) convertView
                .findViewById(R.id.textViewMainTitle);
        if (textViewMainTitle != null) {
            textViewMainTitle.setText(owner.items.get(position));
        }

        CheckBox checkBoxSelected = (CheckBox) convertView.findViewById(R.id.checkBoxSelected);
        if (checkBoxSelected != null) {
            checkBoxSelected.setTag(position);
            // Only the row at owner.defaultIndex starts checked. It is checked before the listener
            // is set, so drawing that row selects nothing.
            checkBoxSelected.setChecked(owner.defaultIndex == position);
            checkBoxSelected.setOnCheckedChangeListener(this);
            if (position == 0) {
                checkBoxSelected.setVisibility(View.GONE);
                if (textViewMainTitle != null) {
                    textViewMainTitle.setGravity(Gravity.CENTER);
                }
            }
        }

        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The Integer tag set in getView is unboxed here; unchecking a box is ignored because
            // only the isChecked branch acts.
            int position = (int) buttonView.getTag();
            if (position == 0) {
                if (owner.listener != null) {
                    owner.listener.onNoneSelected();
                }
            } else {
                if (owner.listener != null) {
                    // position indexes owner.items directly, so the reported value counts row 0
                    // too; tapping the third row passes 2.
                    owner.listener.onPointSelected(owner.identifier, position, owner.items);
                }
            }
            ((CustomAlertDialog) owner.getDialog()).getController().dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        if (position == 0) {
            if (owner.listener != null) {
                owner.listener.onNoneSelected();
            }
        } else {
            if (owner.listener != null) {
                owner.listener.onPointSelected(owner.identifier, position, owner.items);
            }
        }
        ((CustomAlertDialog) owner.getDialog()).getController().dialog.dismiss();
    }
}
