/*
 * Binds the dialog's network list to rows and turns a tap into a cancel, a switch to password
 * input, or an immediate selection. Row 0 is the placeholder: its icons are made invisible, its
 * checkbox is removed, and tapping it calls onWifiCancel and closes the dialog. Other rows show
 * the SSID, a lock icon for encrypted networks, a signal icon, and a checkbox ticked for
 * defaultIndex. Every value, including the list and the listener, is read from the owner fragment
 * at call time.
 */
package com.garnovex.gnss.customwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.gnss.config.WifiNetworkInfo;
import com.garnovex.egstar.R;

class WifiListAdapter extends BaseAdapter
    implements View.OnClickListener {
    final SelectTemplateDialogFragment owner;
    private LayoutInflater inflater;
    private Context context;

    public WifiListAdapter(SelectTemplateDialogFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return owner.templateList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are recycled here, so each branch below sets visibility both ways rather than
        // relying on inflated defaults.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.layout_setting_net_config_wifi_list_item, null);
        }
        // The tag is rewritten on every bind, so a recycled row reports the position it now shows.
        convertView.setTag(position);
        convertView.setOnClickListener(this);

        WifiNetworkInfo wifiInfo = owner.templateList.get(position);

        TextView textViewMainTitle = (TextView) convertView
                .findViewById(R.id.textViewMainTitle);
        if (textViewMainTitle != null) {
            textViewMainTitle.setText(wifiInfo.ssid);
        }

        ImageView wifiEncryption = (ImageView) convertView.findViewById(R.id.ImageViewWifiEncryption);
        ImageView wifiLevel = (ImageView) convertView.findViewById(R.id.imageViewWifiSignal);

        if (position != 0) {
            if (!wifiInfo.encrypted) {
                wifiEncryption.setVisibility(View.GONE);
            } else {
                wifiEncryption.setVisibility(View.VISIBLE);
            }
            wifiLevel.setVisibility(View.VISIBLE);

            // signalLevel 1 to 3 chooses a signal icon. Any other value clears the drawable a
            // recycled view still has.
            if (wifiInfo.signal == 1) {
                wifiLevel.setImageDrawable(owner.getActivity().getResources().getDrawable(R.drawable.wifi_signal_1));
            } else if (wifiInfo.signal == 2) {
                wifiLevel.setImageDrawable(owner.getActivity().getResources().getDrawable(R.drawable.wifi_signal_2));
            } else if (wifiInfo.signal == 3) {
                wifiLevel.setImageDrawable(owner.getActivity().getResources().getDrawable(R.drawable.wifi_signal_3));
            } else {
                wifiLevel.setImageDrawable(null);
            }
        } else {
            // INVISIBLE rather than GONE keeps the icons' space, so the placeholder title sits
            // where network titles do.
            wifiEncryption.setVisibility(View.INVISIBLE);
            wifiLevel.setVisibility(View.INVISIBLE);
        }

        CheckBox checkBoxWifi = (CheckBox) convertView.findViewById(R.id.checkBoxWifi);
        if (checkBoxWifi != null) {
            // The checkbox has no listener; it only marks defaultIndex, and row taps are handled
            // by onClick.
            checkBoxWifi.setChecked(owner.defaultIndex == position);
            if (position == 0) {
                checkBoxWifi.setVisibility(View.GONE);
            } else {
                checkBoxWifi.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The position counts the placeholder, so the second network listed gives 2.
        int position = (int) view.getTag();
        if (position == 0) {
            if (owner.listener != null) {
                owner.listener.onWifiCancel();
            }
            ((CustomAlertDialog) owner.getDialog()).getController().dialog.dismiss();
        } else {
            // With no listener attached, tapping a network row does nothing, and the dialog does
            // not close.
            if (owner.listener != null) {
                //选择对应的wifi热点
                WifiNetworkInfo info = owner.templateList.get(position);
                // For an encrypted network, its index is kept and the password field shown, and
                // WifiPasswordOkListener reports it later. An open network is reported at once with an
                // empty password, then the dialog closes.
                if (info.encrypted) {
                    owner.inputSelectIndex = position;
                    // 如果是加密存在，则需要切换到密码输入，让用户输入密码
                    owner.inputMode = true;
                    // The dialog stays open; setInputMode hides the list and shows the password
                    // field and the button panel's first child.
                    owner.setInputMode(owner.inputMode);
                } else {
                    // 未加密，则不需要密码.
                    owner.listener.onWifiSelected(owner.identifier, position, owner.templateList, "");
                    ((CustomAlertDialog) owner.getDialog()).getController().dialog.dismiss();
                }
            }
        }

    }
}
