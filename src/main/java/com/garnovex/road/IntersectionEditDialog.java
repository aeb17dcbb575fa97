/*
 * Shows a dialog for editing an intersection point's mileage, elevation, slope ratio, radius and
 * special flag, and returns the confirmed values to the host activity as a VerticalCurve.
 * newInstance stores the title, template id and initial values in the fragment arguments.
 * onCreateDialog reads the template id, inflates the layout and calls bindViews, which fills in
 * the fields only for template 2. A text watcher on the mileage field alone enables OK, so the
 * other fields may be left empty. On OK the text is parsed and the object is passed to the
 * HorizontalAddListener captured in onAttach.
 */
package com.garnovex.road;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.R;

public class IntersectionEditDialog extends DialogFragment {

    private EditText mileageEdit;
    private EditText elevationEdit;
    private EditText slopeRatioEdit;
    private EditText radiusEdit;
    private CheckBox specialCheckBox;

    protected Button okButton;
    private HorizontalAddListener listener;
    /**
     * Stays -1 until onCreateDialog copies it from the arguments; bindViews prefills the fields
     * only when it is 2.
     */
    private int templateId = -1;

    /**
     * Attached only to mileageEdit, which makes mileage the one required field; emptying it
     * disables OK.
     */
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if(mileageEdit.getText().toString().length() <= 0 ) {
                // okButton stays null until the created callback in onCreateDialog assigns it, so
                // edits made while the dialog is being built are skipped here.
                if(okButton == null) {
                    return;
                }

                okButton.setEnabled(false);
            } else {
                if(okButton == null) {
                    return;
                }

                okButton.setEnabled(true);
            }
        }
    };

    /**
     * Empty, null or malformed text becomes 0.0, so an empty elevation or radius is sent as 0.0;
     * for example "-3.5" parses to -3.5.
     */
    private double parseDouble(String value)
    {
        Double result = 0.0;
        try
        {
            result = Double.valueOf(value);
        }
        catch (Exception e)
        {
            result = 0.0;
        }
        return result;
    }


    /**
     * An index of 1 marks the point as special and checks specialCheckBox when the fields are
     * prefilled; any other value leaves the box unchecked.
     */
    public static IntersectionEditDialog newInstance(String title, int templateId, double mileage, double elevation, double slopeRatio1, double radius, int index) {

        IntersectionEditDialog dialog = new IntersectionEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("SelectTemplateTitle", title );
        bundle.putInt("MultipleTemplateIdentifier", templateId);
        bundle.putDouble("TemplateMileage", mileage);
        bundle.putDouble("TemplateElevation", elevation);
        bundle.putDouble("TemplateSlopeRatio1", slopeRatio1);
        bundle.putDouble("TemplateRadius", radius);
        bundle.putInt("TemplateIndex", index);

        dialog.setArguments(bundle);
        return dialog;
    }

    private void bindViews(View rootView) {
        if(rootView == null)
        {
            return;
        }

        mileageEdit = (EditText) rootView.findViewById(R.id.textViewControlCollectValue_1);
        elevationEdit = (EditText) rootView.findViewById(R.id.textViewControlCollectValue_2);
        slopeRatioEdit = (EditText) rootView.findViewById(R.id.textViewControlCollectValue_3);
        radiusEdit = (EditText) rootView.findViewById(R.id.textViewControlCollectValue_5);
        specialCheckBox = (CheckBox) rootView.findViewById(R.id.checkSpecial);


        if(templateId == 2)
        {
            // String.valueOf renders the double in Java notation, for example 1250.0 becomes
            // "1250.0", which parseDouble reads back to the same value.
            String valueStr = String.valueOf(getArguments().getDouble("TemplateMileage"));
            if(valueStr != null) {
                mileageEdit.setText(valueStr);
            }

            valueStr = String.valueOf(getArguments().getDouble("TemplateElevation"));
            if(valueStr != null) {
                elevationEdit.setText(valueStr);
            }

            valueStr = String.valueOf(getArguments().getDouble("TemplateSlopeRatio1"));
            if(valueStr != null) {
                slopeRatioEdit.setText(valueStr);
            }

            valueStr = String.valueOf(getArguments().getDouble("TemplateRadius"));
            if(valueStr != null) {
                radiusEdit.setText(valueStr);
            }

            //复位光标位置
            mileageEdit.setSelection(mileageEdit.getText().length());
            // Defaults to 0 when the key is absent, which leaves the box unchecked.
            int index = getArguments().getInt("TemplateIndex", 0);
            specialCheckBox.setChecked(index == 1 ? true: false);

        }

        // Added after the prefill, so setting the text above does not run the watcher.
        mileageEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the host does not implement the listener the cast throws and the dialog is
            // dismissed; listener stays null, so confirming later sends nothing.
            listener = (HorizontalAddListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String dialogTitle = getArguments().getString("SelectTemplateTitle");
        // Read before bindViews, which needs it to decide whether to prefill.
        templateId = getArguments().getInt("MultipleTemplateIdentifier");

        com.garnovex.customwidget.CustomAlertDialogBuilder builder = new com.garnovex.customwidget.CustomAlertDialogBuilder(getActivity())
                .setTitleText(dialogTitle)
                .setPositiveButtonRes(R.string.global_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // A new object is built on each confirm and handed to the listener; the
                        // special box maps to type 1 when checked and to 0 otherwise.
                        VerticalCurve intersectData = new VerticalCurve();
                        String mileageStr = mileageEdit.getText().toString();
                        Double mileage = 0.0;
                        String elevationStr = elevationEdit.getText().toString();
                        Double elevation = 0.0;
                        String radiusStr = radiusEdit.getText().toString();
                        Double radius = 0.0;

                        mileage = parseDouble(mileageStr);
                        elevation = parseDouble(elevationStr);
                        radius = parseDouble(radiusStr);
                        intersectData.setMileage(mileage);//IP里程
                        intersectData.setHeight(elevation);//高程
                        intersectData.setRadius(radius);//半径
                        int index = specialCheckBox.isChecked() ? 1 : 0;
                        intersectData.setType(index);

                        if(listener != null ) {
                            listener.onIntersectConfirmed(templateId, intersectData);
                        }
                    }
                })
                .setNegativeButtonRes(R.string.global_cancel, null);


        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.layout_user_manage_template_road_design_intersect_horizontal_add, null);
        bindViews(rootView);

        // Saved text is applied after bindViews, so it replaces any template-2 prefill when the
        // fragment is recreated.
        if(savedInstanceState != null)
        {
            String mileageStr = savedInstanceState.getString("InputMileage");
            if(mileageStr != null)
            {
                mileageEdit.setText(mileageStr);
            }

            String elevationStr = savedInstanceState.getString("InputElevation");
            if(elevationStr != null)
            {
                elevationEdit.setText(elevationStr);
            }

            String slopeRatioStr = savedInstanceState.getString("InputSlopeRatio1");
            if(slopeRatioStr != null)
            {
                slopeRatioEdit.setText(slopeRatioStr);
            }

            String radiusStr = savedInstanceState.getString("InputRadius");
            if(radiusStr != null)
            {
                radiusEdit.setText(radiusStr);
            }
        }


        builder.setView(rootView);
        CustomAlertDialog dlg = (CustomAlertDialog) builder.create();

        dlg.setListener(new com.garnovex.customwidget.DialogCreatedListener() {

            @Override
            public void onCreated(Dialog dialog) {
                // Sets the initial enable state once the button has been fetched; template 2
                // always fills in the mileage, so OK starts enabled unless saved state restored an
                // empty mileage.
                okButton = ((CustomAlertDialog) dialog).getController().getButton(DialogInterface.BUTTON_POSITIVE);
                if(mileageEdit.getText().toString().length() <= 0 ) {
                    okButton.setEnabled(false);
                } else {
                    okButton.setEnabled(true);
                }
            }
        });


        return dlg;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The raw text is saved, so half-typed entries come back exactly as typed.
        savedInstanceState.putString("InputMileage", mileageEdit.getText().toString());
        savedInstanceState.putString("InputElevation", elevationEdit.getText().toString());
        savedInstanceState.putString("InputSlopeRatio1", slopeRatioEdit.getText().toString());
        savedInstanceState.putString("InputRadius", radiusEdit.getText().toString());
    }

    /**
     * Callback implemented by the host activity to receive the confirmed intersection data.
     */
    public interface HorizontalAddListener {
        /**
         * Receives the template id from the arguments and the VerticalCurve built when OK was
         * pressed.
         */
        void onIntersectConfirmed(int templateId, VerticalCurve intersectData);
    }

}
