/*
 * Builds a dialog that lists Wi-Fi networks and, for an encrypted one, switches to a password
 * field before reporting the choice. newInstance stores a clone of the list in the arguments.
 * onCreateDialog clones it again, puts a placeholder refresh row at index 0, and hands the list to
 * WifiListAdapter. Row taps go through the adapter and the positive button goes through
 * WifiPasswordOkListener; both end at the activity's WifiSelectListener. Input mode, typed text
 * and the chosen index are saved and restored, so a recreated dialog reopens in the same state.
 */
package com.garnovex.gnss.customwidget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.gnss.config.WifiNetworkInfo;
import com.garnovex.egstar.R;

import java.util.ArrayList;

public class SelectTemplateDialogFragment extends DialogFragment {

    WifiSelectListener listener;
    int identifier = -1;

    ArrayList<WifiNetworkInfo> templateList;

    /**
     * Index of the row shown as checked. It counts the placeholder at 0, so the first real network
     * is 1.
     */
    int defaultIndex = -1;
    //当前是输入模块
    boolean inputMode = false;
    private ListView listView;
    EditText inputEdit;
    private WifiListAdapter listAdapter;
    private String preEditInput = "";
    /**
     * Row index, counting the placeholder, of the encrypted network awaiting a password; it is -1
     * until such a row is tapped.
     */
    int inputSelectIndex = -1;


    public static SelectTemplateDialogFragment newInstance(String title, ArrayList<WifiNetworkInfo> point, int defaultIndex, int identifier) {
        SelectTemplateDialogFragment fragment = new SelectTemplateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", title);
        if (point != null) {
            bundle.putSerializable("SelectTemplateListData", (ArrayList<WifiNetworkInfo>) (point.clone()));
        }
        bundle.putInt("SelectTemplateDefault", defaultIndex);
        bundle.putInt("SelectTemplateIdentifier", identifier);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Does nothing until onCreateDialog has found both views. Password mode hides the list, shows
     * the edit field and makes the button panel's first child visible; list mode does the reverse.
     */
    final void setInputMode(boolean mode) {
        if (listView == null || inputEdit == null) {
            return;
        }
        if (mode) {
            listView.setVisibility(View.GONE);
            inputEdit.setVisibility(View.VISIBLE);
            if (getDialog() != null) {
                ((CustomAlertDialog) getDialog()).getController().getButtonPanel().getChildAt(0).setVisibility(View.VISIBLE);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.GONE);

            if (getDialog() != null) {
                ((CustomAlertDialog) getDialog()).getController().getButtonPanel().getChildAt(0).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity lacks the interface, listener stays null, and then neither the
            // adapter nor the OK button reports anything.
            listener = (WifiSelectListener) activity;
        } catch (ClassCastException e) {
            // Do nothing.
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            inputMode = savedInstanceState.getBoolean("CurrentUIMode");
            preEditInput = savedInstanceState.getString("PreEditInputData", "");
            inputSelectIndex = savedInstanceState.getInt("SelectIndexWhenInput");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("CurrentUIMode", inputMode);
        // Saves the live text when the field exists, else the text restored earlier, so a second
        // save before the view is rebuilt still keeps it.
        outState.putString("PreEditInputData", inputEdit != null ? inputEdit.getText().toString() : preEditInput);
        outState.putInt("SelectIndexWhenInput", inputSelectIndex);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e("onCreateDialog", "SelectTemplateWithAcceptPointRefreshDialog");
        String title = getArguments().getString("SelectTemplateTitle");
        ArrayList<WifiNetworkInfo> templateData = (ArrayList<WifiNetworkInfo>) getArguments().getSerializable("SelectTemplateListData");
        if (templateData != null) {
            // A second clone, so the placeholder added below changes neither the arguments nor the
            // caller's list, and each rebuild starts from the same data.
            templateList = (ArrayList<WifiNetworkInfo>) templateData.clone();
        }
        defaultIndex = getArguments().getInt("SelectTemplateDefault");
        identifier = getArguments().getInt("SelectTemplateIdentifier");

        if (templateList == null) {
            templateList = new ArrayList<WifiNetworkInfo>();
        }

        WifiNetworkInfo wifinfo = new WifiNetworkInfo();
        wifinfo.ssid = getActivity().getString(R.string.WifirefreshPlease);
        // Inserting at 0 shifts every network up by one, so positions from the adapter match
        // templateList indices with the placeholder included.
        templateList.add(0, wifinfo);

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity())
                .setTitleText(title)
                .setNegativeText(getString(R.string.global_cancel), null)
                .setPositiveText(getString(R.string.global_sure), new WifiPasswordOkListener(this));

        // 构建一个自定义的列表对象.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.layout_setting_net_config_wifi_list, null);

        listAdapter = new WifiListAdapter(this, getActivity());
        listView = (ListView) rootView.findViewById(R.id.listView1);
        listView.setAdapter(listAdapter);

        inputEdit = (EditText) rootView.findViewById(R.id.editTextSelectTemplate);
        if (inputEdit != null && !preEditInput.isEmpty()) {
            inputEdit.setText(preEditInput);
        }
        // If getDialog() still returns null here, only the list and field are switched;
        // HideExtraViewListener sets the button panel once the dialog is created.
        setInputMode(inputMode);

        builder.setViewNoSpacing(rootView);

        CustomAlertDialog dialog = (CustomAlertDialog) builder.create();
        dialog.setListener(new HideExtraViewListener(this));


        return dialog;
    }
}
