/*
 * Builds the dialog for creating a stakeout file from a template. newInstance puts the title and
 * template id in the arguments. onCreateDialog inflates the layout, tags the three type buttons,
 * sets a date-based default name as the hint, and attaches StakeoutNewFileConfirmListener to the
 * positive button. The host activity must implement StakeoutNewFileCallback, which onAttach casts
 * it to. The checked type and typed name are saved in onSaveInstanceState and reapplied on
 * re-creation.
 */
package com.garnovex.basic.user;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.stakeout.StakeoutFileManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StakeoutNewFileDialogFragment extends DialogFragment {
    RadioGroup stakeoutTypeGroup;
    TextView newFileNameView;

    /**
     * Stays -1 until onCreateDialog reads the argument.
     */
    int templateId = -1;
    /**
     * Null when the host is not a StakeoutNewFileCallback; the confirm listener then skips the
     * call.
     */
    StakeoutNewFileCallback listener;

    /**
     * Only stores the arguments; onCreateDialog reads them back by the same keys.
     */
    public static StakeoutNewFileDialogFragment newInstance(String title, int identifier) {
        StakeoutNewFileDialogFragment fragment = new StakeoutNewFileDialogFragment();

        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        args.putInt("MultipleTemplateIdentifier", identifier);
        fragment.setArguments(args);

        return fragment;
    }

    private void initViews(View view) {
        if(view == null)
            return;

        stakeoutTypeGroup = view.findViewById(R.id.radioGroupStakeoutType);

        RadioButton pointBtn = view.findViewById(R.id.radioStakeoutPoint);
        RadioButton lineBtn = view.findViewById(R.id.radioStakeoutLine);
        RadioButton curveBtn = view.findViewById(R.id.radioStakeoutCurve);

        // StakeoutNewFileConfirmListener reads these tags back as the stakeout type of the checked
        // button.
        pointBtn.setTag(1);
        lineBtn.setTag(2);
        curveBtn.setTag(3);

        // The curve button is only shown while StakeoutFileManager.arcEnabled is set. GONE also
        // removes its layout space.
        if(StakeoutFileManager.arcEnabled)
            curveBtn.setVisibility(View.VISIBLE);
        else
            curveBtn.setVisibility(View.GONE);

        newFileNameView = view.findViewById(R.id.editTextStakeoutNewFileName);
        if(newFileNameView != null) {
            String newFileName;
            // The hint is the ExportDefaultName string, an underscore and the current date in
            // yyyyMMdd form; SimpleDateFormat here uses the default locale.
            Date currentTime = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            newFileName = sdf.format(currentTime);
            newFileName = getString(R.string.ExportDefaultName) + "_" + newFileName;
            newFileNameView.setHint(newFileName);
            // A new name watcher bound to this fragment is attached each time the views are built.
            newFileNameView.addTextChangedListener(new StakeoutNewFileNameWatcher(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that lacks the callback gets the fragment dismissed, and listener stays null.
        try {
            this.listener = (StakeoutNewFileCallback) activity;
        } catch (ClassCastException e) {
            this.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("SelectTemplateTitle");
        // Read here rather than kept from newInstance, so the id is also restored when the
        // fragment is re-created from its arguments.
        this.templateId = getArguments().getInt("MultipleTemplateIdentifier");

        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity())
                .setTitleText(title)
                .setPositiveButtonRes(R.string.global_sure, new StakeoutNewFileConfirmListener(this))
                .setNegativeButtonRes(R.string.global_cancel, null);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated with no parent because the view is handed to the builder below rather than
        // attached here.
        View view = inflater.inflate(R.layout.layout_user_manage_template_stakeout_new_select, null);

        initViews(view);
        if(savedInstanceState != null) {
            int typeCheckId = savedInstanceState.getInt("TypeSelectCheckId");
            // getInt returns 0 when the key is missing, so 0 means no saved choice. A saved -1
            // passes this test, and check(-1) clears the group.
            if(typeCheckId != 0) {
                stakeoutTypeGroup.check(typeCheckId);
            }
            String inputFileName = savedInstanceState.getString("InputFileName");
            // A saved name replaces the field text; an empty saved string leaves the field empty,
            // so the hint shows again.
            if(inputFileName != null) {
                newFileNameView.setText(inputFileName);
            }
        }

        builder.setViewNoSpacing(view);

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // getCheckedRadioButtonId gives -1 when no button is checked. The name is saved as raw
        // text, so an empty field stays empty on restore.
        outState.putInt("TypeSelectCheckId", stakeoutTypeGroup.getCheckedRadioButtonId());
        outState.putString("InputFileName", newFileNameView.getText().toString());
    }
}
