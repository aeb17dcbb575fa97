/*
 * Runs the rover station settings screen: the current rover values are read from the SicClient
 * singleton, filled into rows, and each row tap opens a choice dialog, input dialog or sub-page. A
 * choice made in a dialog comes back through one of the implemented callbacks, keyed by the id the
 * dialog was created with. The callback sends the new value through SicClient behind a loading
 * dialog. The onEventMainThread handlers then take the replies, hide that dialog, update the row
 * text and show a success or failure tip. The current data link decides which network rows are
 * visible, through updateNetConfigViews. The three APN replies are combined in apnStates.
 */
package com.garnovex.gnss.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnovex.customwidget.UISwitch;
import com.garnovex.customwidget.InputDialog;
import com.garnovex.customwidget.OnItemSelectedListener;
import com.garnovex.customwidget.SelectTemplateDialogFragment;
import com.garnovex.customwidget.SingleChoiceCallback;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.config.WifiNetworkInfo;
import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.customs.ResourceTranslator;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.customwidget.WifiSelectListener;
import com.garnovex.gnss.c.ApnPartOneEvent;
import com.garnovex.gnss.c.ApnPartTwoEvent;
import com.garnovex.gnss.c.ApnPartThreeEvent;
import com.garnovex.gnss.c.BoolIntTimedEvent;
import com.garnovex.gnss.c.BoolTextTimedEvent;
import com.garnovex.gnss.c.DataLinkChangedEvent;
import com.garnovex.gnss.c.DataLinkNotifier;
import com.garnovex.gnss.c.ParamSetResultEvent;
import com.garnovex.gnss.c.WifiConfigEvent;
import com.garnovex.gnss.c.WifiListEvent;
import com.garnovex.gnss.topdevice.TopDataIOFactory.DataLinkerType;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.egstar.R;

import java.util.ArrayList;

/**
 * Dialog ids used here: 0 for difference format, 3 for data link, 15 for network config, 10 for
 * radio route mode, and 6 for both the Wi-Fi list and the APN dialog. The callbacks only act on
 * the ids they check, so a dialog opened with any other id has no effect when it returns.
 */
public class SettingPageRoverStationActivity extends CustomActivity implements View.OnClickListener, OnItemSelectedListener, SingleChoiceCallback, WifiSelectListener, OnSettingConfirmListener {
    // Reply state of each of the three APN setting requests
    private int[] apnStates = new int[3];

    /**
     * Holds the data-link row text. onClick reads it back to preselect the data-link choice and to
     * decide whether to show the UHF tip, so whatever updateNetConfigViews writes into this row
     * also steers those branches.
     */
    private TextView dataLinkContentText;
    private UISwitch radioRouteSwitch;
    private View levelBubbleLayout;
    private View magneticLayout;
    /**
     * Starts at -1, so the radio route mode dialog opens with nothing preselected. Only the id 10
     * callback sets it, and it is kept in memory only: nothing here sends it to the device, and a
     * new activity instance starts again at -1.
     */
    int radioRouteModeIndex = -1;
    /**
     * Kept as a field only so that onPause can dismiss the Wi-Fi list dialog. This dialog class
     * comes from a different package than the imported SelectTemplateDialogFragment, and it is
     * shown with the support fragment manager.
     */
    com.garnovex.gnss.customwidget.SelectTemplateDialogFragment wifiSelectDialog;

    /**
     * Wires click listeners and fills rows from the current SicClient and ConfigStore values.
     * Several steps depend on their order, noted below. Rows that are looked up without a null
     * check must exist in the layout, or this method throws.
     */
    private void initViews() {
        View viewDifferenceFormate = findViewById(R.id.layoutRoverStationDifferenceFormate);
        if (viewDifferenceFormate != null) {
            viewDifferenceFormate.setOnClickListener(this);
        }

        View viewClosingAngle = findViewById(R.id.layoutRoverStationClosingAngle);
        if (viewClosingAngle != null) {
            viewClosingAngle.setOnClickListener(this);
        }

        // Both layouts must be assigned before the updateLevelBubbleVisibility call below, because
        // that method dereferences them.
        levelBubbleLayout = findViewById(R.id.layoutLevelBubbleAdjust);
        levelBubbleLayout.setOnClickListener(this);
        magneticLayout = findViewById(R.id.layoutMagneticAdjust);
        magneticLayout.setOnClickListener(this);

        UISwitch uISwitch = (UISwitch) findViewById(R.id.uISwitchIsAcclivitousEqualize);
        // Runs even when the switch view is absent, so the adjust rows always match the stored
        // equalize flag.
        updateLevelBubbleVisibility(ConfigStore.getInstance(null).getUseAcclivitousEqualize());

        if(uISwitch!=null){
            uISwitch.setChecked(ConfigStore.getInstance(null).getUseAcclivitousEqualize());
            uISwitch.setOnChangedListener(new RoverStationSwitchListener(this));
        }

        refreshRoverValues();

        View viewDataLink = findViewById(R.id.layoutSettingRtkDataLink);
        if (viewDataLink != null) {
            viewDataLink.setOnClickListener(this);
        }

        View viewNetConfig = findViewById(R.id.layoutSettingRtkNetConfig);
        if (viewNetConfig != null) {
            viewNetConfig.setOnClickListener(this);
        }

        UISwitch uISwitchIsKeepOriginalData = (UISwitch) findViewById(R.id.uISwitchIsKeepOriginalData);
        if(uISwitchIsKeepOriginalData!=null){
            uISwitchIsKeepOriginalData.setChecked(SicClient.getInstance().isRtkRecord());
            uISwitchIsKeepOriginalData.setOnChangedListener(new KeepOriginalDataSwitchListener(this));
        }

        View wifiNetConfigLayout = findViewById(R.id.layoutSettingNetConfig);
        wifiNetConfigLayout.setOnClickListener(this);

        View wifiNetConfigSettingLayout = findViewById(R.id.layoutSettingNetConfigSetting);
        wifiNetConfigSettingLayout.setOnClickListener(this);

        dataLinkContentText = (TextView) findViewById(R.id.textViewSettingRtkDataLinkContent);
        updateNetConfigViews(SicClient.getInstance().getCurrentDatalink());

        // For a LOCAL or SERIALPORT linker the closing angle, acclivitous and keep-original-data
        // rows are hidden. Their listeners were already attached above, but a hidden row cannot be
        // tapped.
        if (TopDevice.getInstance(null).getLinkerType() == DataLinkerType.LOCAL || TopDevice.getInstance(null).getLinkerType() == DataLinkerType.SERIALPORT) {
            findViewById(R.id.layoutRoverStationClosingAngle).setVisibility(View.GONE);
            findViewById(R.id.layoutSettingAcclivitous).setVisibility(View.GONE);
            findViewById(R.id.layoutSettingKeepOriginalData).setVisibility(View.GONE);
        }

        // These two lines run after updateNetConfigViews, so radio route availability overrides
        // the visibility that the data-link switch just gave these rows. For example, a UHF link
        // on a device without radio route ends with both rows hidden.
        findViewById(R.id.layoutRadioRouteMode).setVisibility(SicClient.getInstance().isRadioRouteAvailable() ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutRadioRoute).setVisibility(SicClient.getInstance().isRadioRouteAvailable() ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutRadioRouteMode).setOnClickListener(this);

        radioRouteSwitch = (UISwitch) findViewById(R.id.UISwitchRadioRoute);
        if (radioRouteSwitch != null) {
            radioRouteSwitch.setChecked(SicClient.getInstance().isRadioRouteOn());
            radioRouteSwitch.setOnChangedListener(new RadioRouteSwitchListener(this));
        }

        View viewNetConfigWifiConfig = findViewById(R.id.layoutSettingRtkNetConfigWifiConfig);
        if (viewNetConfigWifiConfig != null) {
            viewNetConfigWifiConfig.setOnClickListener(this);
        }

        View viewNetConfigApn = findViewById(R.id.layoutSettingRtkNetConfigApn);
        if (viewNetConfigApn != null) {
            viewNetConfigApn.setOnClickListener(this);
        }
    }

    /**
     * Shows a loading dialog with no time limit (-1) and sends value as the cut angle. The dialog
     * stays open until the BoolIntTimedEvent handler hides it.
     */
    private void applyLinkType(int value) {
        ShowLoadingDialog(-1, -1);
        SicClient.getInstance().setCutAngle(value);
    }

    /**
     * link is either the localized network-type label or a raw link code. The label only reveals
     * the network config row and then re-enters this method with CELLULAR_NET. Any other value is
     * sent to the device with setDatalink.
     */
    private void onDataLinkChanged(String link) {
        if (link.compareTo(getString(R.string.setting_rtk_network_type)) == 0) {
            setControlTxt(R.id.textViewSettingRtkDataLinkContent, getString(R.string.setting_rtk_network_type));
            findViewById(R.id.layoutSettingRtkDataLink).setBackgroundResource(R.drawable.new_white_background_line);
            findViewById(R.id.layoutSettingRtkNetConfig).setVisibility(View.VISIBLE);

            // For each CELLULAR_NET entry in the available links, the recursive call goes to the
            // setDatalink branch, because that raw code never equals the localized label. If the
            // list has no CELLULAR_NET, nothing is sent.
            ArrayList<String> list = SicClient.getInstance().getAvailableDatalinks();
            for (int i = 0; i < list.size(); ++i) {
                if (list.get(i).compareTo("CELLULAR_NET") == 0) {
                    onDataLinkChanged("CELLULAR_NET");
                    setControlTxt(R.id.textViewSettingNetConfig, ResourceTranslator.getInstance(this).translate("CELLULAR_NET"));
                }
            }
        } else if (!SicClient.getInstance().setDatalink(link)) {
            // When setDatalink returns false, a loading dialog is shown with a limit of 5000
            // instead of -1, to wait for the DataLinkChangedEvent reply.
            ShowLoadingDialog(-1, 5000);
        } else {
            // When setDatalink returns true, the change is reported at once through
            // DataLinkNotifier instead of waiting for a reply.
            DataLinkNotifier.onDatalinkSet(true, link);
        }
    }
    /**
     * Shows the level bubble and magnetic adjust rows only while equalize is on. The equalize row
     * gets the top background when rows follow below it, and the single background when it stands
     * alone.
     */
    void updateLevelBubbleVisibility(boolean show) {
        levelBubbleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        magneticLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutSettingAcclivitousEqualize).setBackgroundResource(show ? R.drawable.custom_new_item_top : R.drawable.custom_new_item_single);
    }

    /**
     * index is matched against a fresh call to getAvailableDifftypes, not against the list the
     * dialog showed. It only lines up while that list keeps the same order. An out-of-range index
     * sends nothing and shows no loading dialog.
     */
    private void onNetConfigPicked(int index, String value) {
        ArrayList<String> types = SicClient.getInstance().getAvailableDifftypes();
        if (index >= 0 && index < types.size()) {
            ShowLoadingDialog(-1, -1);
            SicClient.getInstance().setRoverDifftype(types.get(index));
        }
    }

    /**
     * Rebuilds the data-link section for the given raw link code. The looked-up views other than
     * the first two are used without null checks, so they must exist in the layout.
     */
    private void updateNetConfigViews(String link) {
        View dataLinkLayout = findViewById(R.id.layoutSettingRtkDataLink);
        View netConfigLayout = findViewById(R.id.layoutSettingRtkNetConfig);
        View viewNetConfigApn = findViewById(R.id.layoutSettingRtkNetConfigApn);
        View viewNetConfigWifiConfig = findViewById(R.id.layoutSettingRtkNetConfigWifiConfig);
        View viewNetConfigSetting = findViewById(R.id.layoutSettingNetConfigSetting);
        View layoutSettingNetConfig = findViewById(R.id.layoutSettingNetConfig);
        // Every sub-row is reset first, so each case only has to show the rows it needs. The net
        // config setting row stays hidden, because no case shows it again.
        viewNetConfigApn.setVisibility(View.GONE);
        viewNetConfigWifiConfig.setVisibility(View.GONE);
        viewNetConfigSetting.setVisibility(View.GONE);
        layoutSettingNetConfig.setBackgroundResource(R.drawable.custom_new_item_single);

        if (dataLinkLayout != null && netConfigLayout != null) {
            dataLinkLayout.setVisibility(View.VISIBLE);
            // link must not be null, because a switch on a null String throws a
            // NullPointerException. Matching is exact and case-sensitive: "wifi" falls to the
            // default case.
            switch (link) {
                // UHF keeps the net config row, with empty text, below the data-link row, hence
                // the top background. EXT below differs only by hiding that row and using the
                // single background.
                case "UHF":
                    dataLinkLayout.setBackgroundResource(R.drawable.custom_new_item_top);
                    netConfigLayout.setVisibility(View.VISIBLE);
                    setControlTxt(R.id.textViewSettingRtkDataLinkContent, ResourceTranslator.getInstance(null).translate(link));
                    setControlTxt(R.id.textViewSettingNetConfig, "");
                    findViewById(R.id.layoutRadioRoute).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutRadioRouteMode).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutSettingRtkNetSetting).setVisibility(View.GONE);
                    break;
                case "EXT":
                    dataLinkLayout.setBackgroundResource(R.drawable.custom_new_item_single);
                    netConfigLayout.setVisibility(View.GONE);
                    setControlTxt(R.id.textViewSettingRtkDataLinkContent, ResourceTranslator.getInstance(null).translate(link));
                    setControlTxt(R.id.textViewSettingNetConfig, "");
                    findViewById(R.id.layoutRadioRoute).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutRadioRouteMode).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutSettingRtkNetSetting).setVisibility(View.GONE);
                    break;
                // Network links (WIFI, CELLULAR_NET, BLUETOOTH) show the shared network-type label
                // on the data-link row, and the translated current link on the config row. Each
                // one reveals only its own extra row: Wi-Fi config for WIFI, APN for CELLULAR_NET,
                // none for BLUETOOTH.
                case "WIFI": {
                    dataLinkLayout.setBackgroundResource(R.drawable.custom_new_item_top);
                    netConfigLayout.setVisibility(View.VISIBLE);
                    setControlTxt(R.id.textViewSettingRtkDataLinkContent, getString(R.string.setting_rtk_network_type));
                    // This text comes from getCurrentDatalink, not from the link parameter, so the
                    // two can differ while a change is in flight.
                    setControlTxt(R.id.textViewSettingNetConfig, ResourceTranslator.getInstance(null).translate(SicClient.getInstance().getCurrentDatalink()));
                    layoutSettingNetConfig.setBackgroundResource(R.drawable.custom_new_item_top);
                    viewNetConfigWifiConfig.setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutRadioRoute).setEnabled(true);
                    findViewById(R.id.layoutRadioRoute).setVisibility(View.GONE);
                    findViewById(R.id.layoutRadioRouteMode).setVisibility(View.GONE);
                    findViewById(R.id.layoutSettingRtkNetSetting).setVisibility(View.VISIBLE);
                }
                break;
                case "CELLULAR_NET":
                    dataLinkLayout.setBackgroundResource(R.drawable.custom_new_item_top);
                    netConfigLayout.setVisibility(View.VISIBLE);
                    setControlTxt(R.id.textViewSettingRtkDataLinkContent, getString(R.string.setting_rtk_network_type));
                    setControlTxt(R.id.textViewSettingNetConfig, ResourceTranslator.getInstance(null).translate(SicClient.getInstance().getCurrentDatalink()));
                    layoutSettingNetConfig.setBackgroundResource(R.drawable.custom_new_item_top);
                    viewNetConfigApn.setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutRadioRoute).setEnabled(true);
                    findViewById(R.id.layoutRadioRoute).setVisibility(View.GONE);
                    findViewById(R.id.layoutRadioRouteMode).setVisibility(View.GONE);
                    findViewById(R.id.layoutSettingRtkNetSetting).setVisibility(View.VISIBLE);
                    break;
                case "BLUETOOTH": {
                    dataLinkLayout.setBackgroundResource(R.drawable.custom_new_item_top);
                    netConfigLayout.setVisibility(View.VISIBLE);
                    setControlTxt(R.id.textViewSettingRtkDataLinkContent, getString(R.string.setting_rtk_network_type));
                    setControlTxt(R.id.textViewSettingNetConfig, ResourceTranslator.getInstance(null).translate(SicClient.getInstance().getCurrentDatalink()));
                    findViewById(R.id.layoutRadioRoute).setEnabled(true);
                    findViewById(R.id.layoutRadioRoute).setVisibility(View.GONE);
                    findViewById(R.id.layoutRadioRouteMode).setVisibility(View.GONE);
                    findViewById(R.id.layoutSettingRtkNetSetting).setVisibility(View.VISIBLE);
                }
                break;
                // Unknown codes show their translation and hide the config row. Unlike the named
                // cases, this case leaves the radio route and net setting rows as they were.
                default:
                    dataLinkLayout.setBackgroundResource(R.drawable.custom_new_item_single);
                    netConfigLayout.setVisibility(View.GONE);
                    setControlTxt(R.id.textViewSettingRtkDataLinkContent, ResourceTranslator.getInstance(null).translate(link));
                    setControlTxt(R.id.textViewSettingNetConfig, "");
                    break;
            }
        }
    }

    /**
     * The list order fixes the meaning of radioRouteModeIndex: 0 is the UHF radio route entry and
     * 1 is the exit repeater entry.
     */
    private ArrayList<String> buildRadioRouteModes() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.uhf_radio_route));
        list.add(getString(R.string.exit_radio_repeater));
        return list;
    }

    /**
     * The difference-format row is filled with the current value but is then always hidden, so
     * only the closing-angle row is visible from here.
     */
    private void refreshRoverValues() {
        setControlTxt(R.id.textViewRoverStationDifferenceFormateContent, SicClient.getInstance().getRoverDifftype());
        findViewById(R.id.layoutRoverStationDifferenceFormate).setVisibility(View.GONE);

        setControlTxt(R.id.textViewRoverStationClosingAngleContent, String.valueOf(SicClient.getInstance().getCutAngle()));
    }

    /**
     * which must be a valid index into items. No bounds check is made here.
     */
    @Override
    public void onSingleChoiceSelected(int id, int which, ArrayList<String> items) {
        if (id == 0) {
            onNetConfigPicked(which, items.get(which));
        } else if (id == 3) {
            // A choice equal to the current link, ignoring case, is ignored. The chosen label is
            // turned back into a raw code through getCachedTranslation before it is applied.
            if (SicClient.getInstance().getCurrentDatalink().compareToIgnoreCase(items.get(which)) != 0) {
                onDataLinkChanged(ResourceTranslator.getInstance(null).getCachedTranslation(items.get(which)));
            }
        } else if (id == 15) {
            if (SicClient.getInstance().getCurrentDatalink().compareToIgnoreCase(items.get(which)) != 0) {
                onDataLinkChanged(ResourceTranslator.getInstance(null).getCachedTranslation(items.get(which)));
                // The network config row text is set right away, before the device has confirmed
                // the change.
                setControlTxt(R.id.textViewSettingNetConfig, items.get(which));
            }
        } else if (id == 10) {
            // Only recorded and displayed: choosing a radio route mode sends nothing to the
            // device.
            radioRouteModeIndex = which;
            setControlTxt(R.id.editTextRadioRouteMode, items.get(which));
        }
    }

    @Override
    public void onWifiSelected(int id, int which, ArrayList<WifiNetworkInfo> wifiList, String password) {
        WifiNetworkInfo netWorkInfo = wifiList.get(which);
        ShowLoadingDialog(-1, -1, getString(R.string.WifiConnecting));
        SicClient.getInstance().setWifiWorkPara(netWorkInfo.ssid, password);
    }


    @Override
    public void onItemSelected(int id, String value) {
        if (id == 4) {
            int number = 0;
            try {
                number = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return;
            }
            applyLinkType(number);
        }
    }

    @Override
    public void onConfirm(int id, String apn, String apnUser, String apnPassword) {
        if (id == 6) {
            setControlTxt(R.id.textViewSettingRtkNetConfigApnContent, apn);
            // All three slots are reset to waiting before sending, so results left from an earlier
            // attempt cannot satisfy the checks in the APN reply handlers.
            apnStates[0] = apnStates[1] = apnStates[2] = ActivityConstants.STATE_WAITING;
            ShowLoadingDialog(-1, -1);
            SicClient.getInstance().setApn(apn);
            SicClient.getInstance().setApnCredentials(apnUser, apnPassword);
        }
    }

    @Override
    public void onWifiCancel() {
        ShowLoadingDialog(-1, ActivityConstants.mediumDelay, getString(R.string.WifiListRefreshing));
        SicClient.getInstance().queryWifiApList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutRoverStationDifferenceFormate) {
            ArrayList<String> list = SicClient.getInstance().getAvailableDifftypes();
            // indexOf gives -1 when the current type is not in the list, and the dialog then opens
            // with nothing selected.
            int rr = list.indexOf(SicClient.getInstance().getRoverDifftype());
            SelectTemplateDialogFragment dialog = SelectTemplateDialogFragment.newInstance(getString(R.string.setting_rtk_base_station_difference_formate),
                    list, rr, 0);
            dialog.show(getFragmentManager(), "SingleDialg");
        } else if (v.getId() == R.id.layoutRoverStationClosingAngle) {
            InputDialog inputDialog = InputDialog.newInstance(getString(R.string.setting_rtk_static_collect_closing_angle),
                    4, 2, "");
            inputDialog.show(getFragmentManager(), "InputDialog");
        } else if (v.getId() == R.id.layoutSettingRtkDataLink) {
            // The three network links are folded into one network-type label. For example,
            // available [UHF, WIFI, CELLULAR_NET] becomes [UHF translation, label, label], and
            // after removeDuplicates the label appears once.
            ArrayList<String> types = SicClient.getInstance().getAvailableDatalinks();
            ArrayList<String> results = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).compareTo("BLUETOOTH") == 0 || types.get(i).compareTo("WIFI") == 0 || types.get(i).compareTo("CELLULAR_NET") == 0) {
                    results.add(getResources().getString(R.string.setting_rtk_network_type));
                } else {
                    results.add(ResourceTranslator.getInstance(null).translate(types.get(i)));
                }
            }
            results = ResourceTranslator.removeDuplicates(results);
            String currDataLink = "";
            if (dataLinkContentText != null) {
                currDataLink = dataLinkContentText.getText().toString().trim();

            }
            int currentIndex = -1;
            // Matches on the row text as displayed, ignoring case. If several entries match, the
            // last one wins; if none match, it stays -1.
            for (int i = 0; i < results.size(); i++) {
                if (currDataLink.equalsIgnoreCase(results.get(i))) {
                    currentIndex = i;
                }
            }
            SelectTemplateDialogFragment dialog = SelectTemplateDialogFragment.newInstance(getString(R.string.setting_rtk_title),
                    results, currentIndex, 3);
            dialog.show(getFragmentManager(), "SingleDialg");
        } else if (v.getId() == R.id.layoutSettingRtkNetConfig) {
            String currentDatalink = SicClient.getInstance().getCurrentDatalink();
            // The UHF tip appears only when the row shows the network label while the link is
            // still UHF. That is the state onDataLinkChanged leaves when no CELLULAR_NET link is
            // available.
            if (dataLinkContentText != null
                    && dataLinkContentText.getText().toString().trim().equalsIgnoreCase(getString(R.string.setting_rtk_network_type))
                    && currentDatalink.compareTo("UHF") == 0) {
                ShowTipsInfo(getString(R.string.please_select_network_config));
            } else if (currentDatalink.compareTo("UHF") == 0) {
                Intent intent = new Intent(SettingPageRoverStationActivity.this, SettingPageRtkManagerNetConfigINRS.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            } else if (currentDatalink.compareTo("CELLULAR_NET") == 0) {
                Intent intent = new Intent(SettingPageRoverStationActivity.this, SettingPageRtkManagerNetDataListManager.class);
                // The DataType extra selects the list: 1 for CELLULAR_NET here and 3 for BLUETOOTH
                // below. WIFI instead opens the setting page with the netwoorkType extra, spelled
                // as it stands.
                intent.putExtra("DataType", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            } else if (currentDatalink.compareTo("WIFI") == 0) {
                Intent intent = new Intent(SettingPageRoverStationActivity.this, SettingPageRtkManagerNetConfigSetting.class);
                intent.putExtra("netwoorkType", "WIFI");
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            } else if (currentDatalink.compareTo("BLUETOOTH") == 0) {
                Intent intent = new Intent(SettingPageRoverStationActivity.this, SettingPageRtkManagerNetDataListManager.class);
                intent.putExtra("DataType", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
            } else {
                ShowTipsInfo(getString(R.string.please_select_network_config));
            }
        } else if (R.id.layoutSettingNetConfig == v.getId()) {
            // Only the network links are offered, in their translated form. The current link is
            // preselected by comparing translations, so checked stays -1 when the current link is
            // UHF or EXT.
            ArrayList<String> originItems = SicClient.getInstance().getAvailableDatalinks();
            ArrayList<String> items = new ArrayList<>();
            int checked = -1;
            String currDatalink = SicClient.getInstance().getCurrentDatalink();
            for (int i = 0; i < originItems.size(); i++) {
                if (originItems.get(i).compareTo("BLUETOOTH") == 0 || originItems.get(i).compareTo("WIFI") == 0 || originItems.get(i).compareTo("CELLULAR_NET") == 0) {
                    items.add(ResourceTranslator.getInstance(null).translate(originItems.get(i)));
                }
            }

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).compareTo(ResourceTranslator.getInstance(null).translate(currDatalink)) == 0) checked = i;
            }
            SelectTemplateDialogFragment dialog = SelectTemplateDialogFragment.newInstance(getString(R.string.network_config),
                    items, checked, 15);
            dialog.show(getFragmentManager(), "SingleDialg");
        } else if (R.id.layoutSettingNetConfigSetting == v.getId()) {
            Intent intent = new Intent(SettingPageRoverStationActivity.this, SettingPageRtkManagerNetConfigSetting.class);

            String currentDatalink = SicClient.getInstance().getCurrentDatalink();
            int position = -1;
            // A link that is not listed leaves position at -1. Like BLUETOOTH (0), it then starts
            // no page, so the tap does nothing.
            switch (currentDatalink) {
                case "BLUETOOTH":
                    position = 0;
                    break;
                case "WIFI":
                    position = 1;
                    break;
                case "CELLULAR_NET":
                    position = 2;
                    break;
            }
            switch (position) {
                case 0:
                    break;
                case 1:
                    intent.putExtra("netwoorkType", "WIFI");
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                    break;
                case 2:
                    intent.putExtra("netwoorkType", "CELLULAR_NET");
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                    break;
            }

        } else if (v.getId() == R.id.layoutRadioRouteMode) {
            ArrayList<String> list = buildRadioRouteModes();
            SelectTemplateDialogFragment dialog = SelectTemplateDialogFragment.newInstance(getString(R.string.setting_rtk_net_config_mode),
                    list, radioRouteModeIndex, 10);
            dialog.show(getFragmentManager(), "SelectDialog");
        	}else if(v.getId()==R.id.layoutLevelBubbleAdjust){
        	Intent intent = new Intent(SettingPageRoverStationActivity.this,SettingItemPageLevelBubbleAdjustActivity.class);
        	startActivity(intent);
        	overridePendingTransition(R.anim.push_left_n100_0,R.anim.push_left_0_100);
        }else if(v.getId()==R.id.layoutMagneticAdjust) {
            Intent intent = new Intent(SettingPageRoverStationActivity.this, SettingItemPageMagneticAdjustActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        }
        else if (v.getId() == R.id.layoutSettingRtkNetConfigWifiConfig) {
            // Offers the cached Wi-Fi AP list with nothing preselected. The pick returns through
            // onWifiSelected, and canceling returns through onWifiCancel.
            wifiSelectDialog = com.garnovex.gnss.customwidget.SelectTemplateDialogFragment.newInstance(getString(R.string.setting_rtk_net_config_wifi),
                    SicClient.getInstance().getWifiApList(),
                    -1, 6);
            wifiSelectDialog.show(getSupportFragmentManager(), "SelectDialog");
        } else if (v.getId() == R.id.layoutSettingRtkNetConfigApn) {
            // Prefills the dialog with the APN, user and password currently held by SicClient.
            // Confirming returns through onConfirm with id 6.
            ApnDialogFragment apnDialogFragment = ApnDialogFragment.newInstance(getString(R.string.setting_rtk_net_config_apn),
                    SicClient.getInstance().getApn(),
                    SicClient.getInstance().getApnUser(),
                    SicClient.getInstance().getApnPassword(),
                    6);
            apnDialogFragment.show(getSupportFragmentManager(), "ApnDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_rover_station);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.setting_rtk_rover_station_title);
        initViews();
    }

    /**
     * Handles a first-part APN reply and records it in slot 0. Each of the three APN handlers
     * checks the two slots written by the others before recording its own. So whichever reply
     * arrives last, with the other two successful, hides the dialog and shows success.
     */
    public void onEventMainThread(ApnPartOneEvent event) {
        if (event != null) {
            boolean success = event.isSuccess();
            if (success) {
                if (apnStates[1] == ActivityConstants.STATE_SUCCESS && apnStates[2] == ActivityConstants.STATE_SUCCESS) {
                    HideLoadingDialog();
                    setControlTxt(R.id.textViewSettingRtkNetConfigApnContent, SicClient.getInstance().getApn());
                    ShowTipsInfo(R.string.ParamSetSuccess);
                }
            } else {
                // The dialog is hidden and a failure tip is shown here only when neither other
                // reply has failed yet. In every other case this failure is only recorded.
                if (apnStates[1] != ActivityConstants.STATE_FAILED && apnStates[2] != ActivityConstants.STATE_FAILED) {
                    HideLoadingDialog();
                    ShowTipsInfo(R.string.ParamSetFail);
                }
            }
            // The result is recorded only after the check above. If recorded earlier, the other
            // handlers could see this reply twice.
            apnStates[0] = (success ? ActivityConstants.STATE_SUCCESS : ActivityConstants.STATE_FAILED);
        }
    }

    /**
     * Same scheme as the first-part handler. This reply checks slots 1 and 0 and records into slot
     * 2.
     */
    public void onEventMainThread(ApnPartTwoEvent event) {
        if (event != null) {
            boolean success = event.isSuccess();
            if (success) {
                if (apnStates[1] == ActivityConstants.STATE_SUCCESS && apnStates[0] == ActivityConstants.STATE_SUCCESS) {
                    HideLoadingDialog();
                    setControlTxt(R.id.textViewSettingRtkNetConfigApnContent, SicClient.getInstance().getApn());
                    ShowTipsInfo(R.string.ParamSetSuccess);
                }
            } else {
                if (apnStates[1] != ActivityConstants.STATE_FAILED && apnStates[0] != ActivityConstants.STATE_FAILED) {
                    HideLoadingDialog();
                    ShowTipsInfo(R.string.ParamSetFail);
                }
            }
            apnStates[2] = (success ? ActivityConstants.STATE_SUCCESS : ActivityConstants.STATE_FAILED);
        }
    }

    /**
     * Same scheme again. This reply checks slots 0 and 2 and records into slot 1.
     */
    public void onEventMainThread(ApnPartThreeEvent event) {
        if (event != null) {
            boolean success = event.isSuccess();
            if (success) {
                if (apnStates[0] == ActivityConstants.STATE_SUCCESS && apnStates[2] == ActivityConstants.STATE_SUCCESS) {
                    HideLoadingDialog();
                    setControlTxt(R.id.textViewSettingRtkNetConfigApnContent, SicClient.getInstance().getApn());
                    ShowTipsInfo(R.string.ParamSetSuccess);
                }
            } else {
                if (apnStates[0] != ActivityConstants.STATE_FAILED && apnStates[2] != ActivityConstants.STATE_FAILED) {
                    HideLoadingDialog();
                    ShowTipsInfo(R.string.ParamSetFail);
                }
            }
            apnStates[1] = (success ? ActivityConstants.STATE_SUCCESS : ActivityConstants.STATE_FAILED);
        }
    }

    /**
     * Generic parameter reply: always hides the loading dialog and shows a tip that matches the
     * result.
     */
    public void onEventMainThread(ParamSetResultEvent event) {
        if (event != null) {
            HideLoadingDialog();
            ShowTipsInfo(event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
        }
    }

    /**
     * The SSID from the event is shown even when the result is a failure.
     */
    public void onEventMainThread(WifiConfigEvent event) {
        if (event != null) {
            HideLoadingDialog();
            setControlTxt(R.id.textViewSettingRtkNetConfigWifiContent, event.getSsid());
            ShowTipsInfo(event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
        }
    }

    /**
     * Ends the loading dialog started by onWifiCancel and reports whether the AP list refresh
     * worked.
     */
    public void onEventMainThread(WifiListEvent event) {
        if (event != null) {
            HideLoadingDialog();
            if (event.isSuccess()) {
                ShowTipsInfo(R.string.WifiListSuccess);
            } else {
                ShowTipsInfo(R.string.WifiListFailed);
            }
        }
    }

    /**
     * Unlike the other handlers, this one has no null check, so event must not be null. The rows
     * are rebuilt only on success, while a tip is shown either way.
     */
    public void onEventMainThread(DataLinkChangedEvent event) {
        HideLoadingDialog();
        if (event.isSuccess()) {
            updateNetConfigViews(event.getDataLink());
        }
        ShowTipsInfo(getString(event.isSuccess() ? R.string.rtk_data_link_changed_success : R.string.rtk_data_link_changed_failed));
    }

    /**
     * Reply to the cut angle request: the closing angle row is updated only when the enabled flag
     * is true.
     */
    public void onEventMainThread(BoolIntTimedEvent event) {
        if (event != null) {
            HideLoadingDialog();
            if (event.getEnabled()) {
                setControlTxt(R.id.textViewRoverStationClosingAngleContent, String.valueOf(event.getCount()));
            }
            ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess: R.string.ParamSetFail);
        }
    }

    /**
     * The difference-format text is updated on success, even though refreshRoverValues keeps that
     * row hidden.
     */
    public void onEventMainThread(BoolTextTimedEvent event) {
        if (event != null) {
            HideLoadingDialog();
            if (event.getEnabled()) {
                setControlTxt(R.id.textViewRoverStationDifferenceFormateContent, event.getText());
            }
            ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess: R.string.ParamSetFail);
        }
    }

    @Override
    public void onPause() {
        if(wifiSelectDialog!= null){
            wifiSelectDialog.dismiss();
        }
        super.onPause();
    }
}
