/*
 * Backs the list in AcceptPointRefreshDialog, reading the owner's items, defaultIndex, identifier
 * and listener directly rather than keeping copies. Tapping a row, or checking its box, sends
 * position 0 to listener.onRefresh and any other position to onItemSelected with the whole list,
 * then dismisses the dialog. Row 0 is the refresh prompt that the dialog puts in front of the
 * caller's items, so its box is hidden and any index passed on counts that prompt.
 */
package com.garnovex.gnss.customwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.R;

class AcceptPointAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    final AcceptPointRefreshDialog owner;

    private Context context;
    private LayoutInflater inflater;

    public AcceptPointAdapter(AcceptPointRefreshDialog owner, Context c) {
        this.owner = owner;
        this.context = c;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return owner.items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the row text; callers read owner.items for the string.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored, so no tag or
        // listener from an earlier row carries over.
        view = inflater.inflate(R.layout.layout_setting_net_config_accept_point_item, null);
        view.setTag(i);
        view.setOnClickListener(this);

        TextView tv = (TextView) view.findViewById(R.id.textViewMainTitle);
        if (tv != null)
            tv.setText(owner.items.get(i));

        // defaultIndex is compared with the row position including the prompt, so defaultIndex 1
        // checks the caller's first item.
        CheckBox cb = (CheckBox) view.findViewById(R.id.checkBoxSelected);
        if (cb != null) {
            // checked before the listener is set, so drawing the default row selects nothing
            cb.setChecked(owner.defaultIndex == i);
            cb.setOnCheckedChangeListener(this);
            cb.setTag(i);
            if (i == 0) {
                cb.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a box becoming checked acts; unchecking is ignored. The tag set in getView gives
        // the row position.
        if (b) {
            int i = (int) compoundButton.getTag();
            if (i == 0) {
                if (owner.listener != null)
                    owner.listener.onRefresh();
            } else {
                if (owner.listener != null)
                    owner.listener.onItemSelected(owner.identifier, i, owner.items);
            }
            ((CustomAlertDialog) owner.getDialog()).getController().dialog.dismiss();//关闭对话框
        }
    }

    @Override
    public void onClick(View view) {
        int i = (int) view.getTag();
        if (i == 0) {
            if (owner.listener != null)
                owner.listener.onRefresh();
        } else {
            if (owner.listener != null)
                owner.listener.onItemSelected(owner.identifier, i, owner.items);
        }
        ((CustomAlertDialog) owner.getDialog()).getController().dialog.dismiss();//关闭对话框
    }

}
