/*
 * Dialog for editing the server, user name and password of one APN template. newInstance puts the
 * title, identifier and three fields into the arguments bundle, and onCreateDialog reads them
 * back, inflates the form, fills the inputs and builds a custom alert dialog. The host activity
 * becomes the confirm listener in onAttach. When the positive button fires, submitForm reads the
 * three inputs and passes them, with the template identifier, to that listener.
 */
package com.garnovex.gnss.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;

public class ApnDialogFragment extends DialogFragment {
    /**
     * Set from the host activity in onAttach. It stays null if the host does not implement
     * OnSettingConfirmListener, and submitForm then skips the callback.
     */
    private OnSettingConfirmListener listener;

    EditText serverInput;
    EditText userInput;
    EditText passwordInput;
    Button button;
    /**
     * Holds -1 until onCreateDialog reads the identifier from the arguments. The value is returned
     * unchanged through onConfirm so the host can tell which template was edited.
     */
    private int selectedTemplateId = -1;

    /**
     * The bundle keys written here must be the same strings that onCreateDialog reads, or the
     * dialog opens with a null title and null fields.
     */
    public static ApnDialogFragment newInstance(String templateTitle, String server, String user, String password,
                                                int selectedTemplateID) {
        ApnDialogFragment fragment = new ApnDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", templateTitle);
        bundle.putInt("SelectTemplateIdentifier", selectedTemplateID);
        bundle.putString("SelectTemplateServer", server);
        bundle.putString("SelectTemplateUser", user);
        bundle.putString("SelectTemplatePasswd", password);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the current text of all three inputs, so bindViews must have assigned them first. The
     * values are delivered only when a listener was captured.
     */
    final void submitForm() {
        if (serverInput != null && userInput != null && passwordInput == null) {
        }
        String server = serverInput.getText().toString();
        String userName = userInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (this.listener != null) {
            this.listener.onConfirm(this.selectedTemplateId, server, userName, password);
        }
    }

    private void bindViews(View view, String server, String userName, String password) {
        if (view != null) {
            serverInput = (EditText) view.findViewById(R.id.editTextApnConfigServer);
            userInput = (EditText) view.findViewById(R.id.editTextApnConfigUser);
            passwordInput = (EditText) view.findViewById(R.id.editTextApnConfigPasswd);
            // The watcher is added and the initial text is filled only when the layout contains
            // all three inputs.
            if (serverInput != null && userInput != null && passwordInput != null) {
                ApnInputWatcher textWatcher = new ApnInputWatcher(this);
                serverInput.addTextChangedListener(textWatcher);
                userInput.addTextChangedListener(textWatcher);
                passwordInput.addTextChangedListener(textWatcher);
                // The text is set after the watchers are attached, so the watcher also sees the
                // initial values.
                serverInput.setText(server);
                userInput.setText(userName);
                passwordInput.setText(password);
            }
        }
    }

    /**
     * If the activity cannot be cast to OnSettingConfirmListener, the dialog is dismissed straight
     * away instead of staying open with nowhere to send its result.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.listener = (OnSettingConfirmListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String templateTitle = getArguments().getString("SelectTemplateTitle");
        this.selectedTemplateId = getArguments().getInt("SelectTemplateIdentifier");
        String server = getArguments().getString("SelectTemplateServer");
        String userName = getArguments().getString("SelectTemplateUser");
        String password = getArguments().getString("SelectTemplatePasswd");


        // The negative button has no handler of its own. The positive button goes through
        // SettingDialogOkListener, which holds this fragment.
        CustomAlertDialogBuilder customBuilder = new CustomAlertDialogBuilder(getActivity())
                .setTitleText(templateTitle)
                .setNegativeText(getString(R.string.global_cancel), null)
                .setPositiveText(getString(R.string.global_sure), new SettingDialogOkListener(this));
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_setting_net_config_apn, null);
        bindViews(view, server, userName, password);
        customBuilder.setViewNoSpacing(view);

        // The cast depends on the builder's create returning a CustomAlertDialog.
        CustomAlertDialog customDialog = (CustomAlertDialog) customBuilder.create();

        customDialog.setListener(new DialogShowListener(this));
        return customDialog;
    }
}
