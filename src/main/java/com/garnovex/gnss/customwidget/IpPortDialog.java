/*
 * Dialog fragment that asks for an IP address and a port and passes them, with the identifier
 * given to newInstance, to the host activity's SelectionListener. The title and identifier are
 * kept in the fragment arguments, and onCreateDialog reads them back. The positive button gets a
 * DismissClickListener bound to this fragment; submit checks the two fields and reports them.
 */
package com.garnovex.gnss.customwidget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;

public class IpPortDialog extends DialogFragment {
    private SelectionListener listener;
    private int templateId = -1;

    public static IpPortDialog newInstance(String title, int identifier) {
        IpPortDialog dialog = new IpPortDialog();
        Bundle args = new Bundle();
        // Stored as arguments rather than fields so that they survive the fragment being
        // recreated.
        args.putString(TITLE, title);
        args.putInt(IDENTIFIER, identifier);
        dialog.setArguments(args);
        return dialog;
    }

    private static final String TITLE = "SelectTemplateTitle";
    private static final String IDENTIFIER = "MultipleTemplateIdentifier";

    private EditText ipEditText;
    private EditText portEditText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement SelectionListener; any other host dismisses the
            // dialog here.
            listener = (SelectionListener) activity;
        } catch (ClassCastException e) {
            this.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = this.getArguments().getString(TITLE);
        // Kept in templateId so that submit can return it with the values the user entered.
        this.templateId = this.getArguments().getInt(IDENTIFIER);
        CustomAlertDialogBuilder alertDialog = new CustomAlertDialogBuilder(
                getActivity()).setTitleText(title).
                setNegativeText(getString(R.string.global_cancel), null).
                setPositiveText(getString(R.string.global_sure), new DismissClickListener(this));
        View view = getActivity()
                .getLayoutInflater().inflate(R.layout.custom_select_dialog_ip_port, null);
        bindViews(view);// binds the UIs of this dialog
        alertDialog.setViewNoSpacing(view);
        return alertDialog.create();
    }

    private void bindViews(View view) {
        if (view != null) {
            ipEditText = (EditText)view.findViewById(R.id.editTextIp);
            portEditText = (EditText)view.findViewById(R.id.editTextPort);
        }
    }

    final boolean submit() {
        boolean isSuccess = false;
        if (ipEditText != null && portEditText != null) {

            String ip = ipEditText.getText().toString();
            String port = portEditText.getText().toString();
            // Both fields must be non-empty. Integer.valueOf throws NumberFormatException on text
            // that is not a number, such as "80a", and the exception leaves this method.
            if (!ip.isEmpty() && !port.isEmpty()) {
                if (listener != null) {
                    listener.onSelected(templateId, ip, Integer.valueOf(port));
                }
                // Returns true once both fields are filled, even when no listener is attached.
                isSuccess = true;
            }
        }

        return isSuccess;
    }

}
