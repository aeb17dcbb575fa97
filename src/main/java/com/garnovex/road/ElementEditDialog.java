/*
 * Shows a dialog for entering one road design element: its type (line, circle or ease), length,
 * start and end radius, and a left or right direction. onCreateDialog reads the title and template
 * identifier from the arguments that newInstance packed, binds views and listeners, restores typed
 * text, and for identifier 2 preloads the passed values. The radio and check-box listeners keep
 * elementType, prejudicedRight and the radius fields in step with the user's choices.
 * ElementConfirmListener reads those fields when the positive button is pressed.
 */
package com.garnovex.road;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;

public class ElementEditDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup elementTypeGroup;

    private RadioGroup prejudicedGroup;
    protected Button okButton;
    /**
     * Set from the host activity in onAttach; it is null when the activity is not an
     * ElementEditListener.
     */
    ElementEditListener callback;

    /**
     * bindViews resets this to line, then applyTemplate or the type radio group changes it;
     * ElementConfirmListener reads the final value.
     */
    Element.ElementType elementType;

    /**
     * Length, start radius and end radius inputs, read as text by ElementConfirmListener and saved
     * by onSaveInstanceState.
     */
    EditText lengthEdit;
    EditText startRadiusEdit;
    EditText endRadiusEdit;

    /**
     * Read from the arguments in onCreateDialog. Identifiers 1 and 11 preselect line and left,
     * identifier 2 loads the passed element, and 1, 11 or a loaded template let the type group
     * switch visible layouts.
     */
    int templateIdentifier = -1;

    /**
     * False means left; it follows the direction radio group and becomes the element's direction.
     */
    boolean prejudicedRight = false;

    /**
     * Becomes 1 once applyTemplate has filled the fields, which enables layout switching in the
     * type radio listener.
     */
    private int templateLoaded = -1;

    /**
     * Attached only to the length and start radius fields in bindViews.
     */
    protected TextWatcher textWatcher = new ChainPointTextWatcher(this);

    /**
     * Returns 0 for any text Double.valueOf rejects, including null. For example, "12.5" gives
     * 12.5, while "" or "abc" gives 0.0, so an empty field reads the same as a typed zero.
     */
    double parseDouble(final String s) {
        Double d = 0.0;
        try {
            d = Double.valueOf(s);
        } catch (Exception e) {
            // not a number: keep 0
        }

        return d;
    }

    /**
     * Packs every parameter into the argument bundle so the values survive fragment recreation;
     * onCreateDialog and applyTemplate read them back by the same keys. The type is stored as the
     * int later given to Element.ElementType.swigToEnum.
     */
    public static ElementEditDialog newInstance(String strTitle, int templateIdentifier, final int elementType,
                                                final double line, final double start, final double end, final boolean prejudiced) {
        ElementEditDialog dialog = new ElementEditDialog();
        final Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", strTitle);
        args.putInt("MultipleTemplateIdentifier", templateIdentifier);
        {
            args.putInt("SelectTemplateType", elementType);
            args.putDouble("SelectTemplateLength", line);
            args.putDouble("SelectTemplateStartRadius", start);
            args.putDouble("SelectTemplateEndRadius", end);
            args.putBoolean("SelectTemplateDirection", prejudiced);
        }
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Looks up the groups, check boxes and fields and registers this fragment as their listener; a
     * null view returns early and leaves every field unset.
     */
    private void bindViews(View view) {
        if (view == null)
            return;

        elementTypeGroup = (RadioGroup) view.findViewById(R.id.radioGroupElementItemInfoType);
        prejudicedGroup = (RadioGroup) view.findViewById(R.id.radioGroupPrejudicedType);
        CheckBox startCheck = (CheckBox) view.findViewById(R.id.checkBoxStart);
        CheckBox endCheck = (CheckBox) view.findViewById(R.id.checkBoxEnd);
        // This preset runs before the listeners are registered, so it triggers no onCheckedChanged
        // call.
        if (templateIdentifier == 1 || templateIdentifier == 11) {
            elementTypeGroup.check(R.id.radioLine);
            prejudicedGroup.check(R.id.radioPrejudicedLeft);
        }

        if (elementTypeGroup != null)
            elementTypeGroup.setOnCheckedChangeListener(this);
        if (prejudicedGroup != null)
            prejudicedGroup.setOnCheckedChangeListener(this);
        if (startCheck != null)
            startCheck.setOnCheckedChangeListener(this);
        if (endCheck != null)
            endCheck.setOnCheckedChangeListener(this);


        // For identifier 2 applyTemplate runs afterwards and replaces this default.
        elementType = Element.ElementType.ELEMENT_TYPE_LINE;

        lengthEdit = (EditText) view.findViewById(R.id.textViewControlCollectValue_1);
        startRadiusEdit = (EditText) view.findViewById(R.id.textViewControlCollectValue_2);
        endRadiusEdit = (EditText) view.findViewById(R.id.textViewControlCollectValue_3);

        lengthEdit.addTextChangedListener(textWatcher);
        startRadiusEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Acts only for identifier 2. It selects the radio button for the stored type, shows the
     * matching layouts, presets direction and the -1 check boxes, then copies length and radii
     * into the fields.
     */
    private void applyTemplate(View view) {
        if (templateIdentifier == 2) {
            elementType = Element.ElementType.swigToEnum(getArguments().getInt("SelectTemplateType"));
            // onCheckedChanged is called directly to check the button and set elementType. Its own
            // layout branch is skipped because templateLoaded is still -1 and the identifier is 2,
            // so visibility is set here on the inflated view.
            switch (elementType) {
                case ELEMENT_TYPE_LINE:
                    onCheckedChanged(elementTypeGroup, R.id.radioLine);
                    view.findViewById(R.id.layoutStartAll).setVisibility(View.GONE);
                    view.findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    view.findViewById(R.id.layoutPrejudiced).setVisibility(View.GONE);
                    break;
                // Circle shows layoutStartAll and layoutPrejudiced but hides layoutStart and
                // layoutEndAll; ease below makes all four visible.
                case ELEMENT_TYPE_CIRCLE:
                    onCheckedChanged(elementTypeGroup, R.id.radioCurve);
                    if (getArguments().getBoolean("SelectTemplateDirection")) {
                        prejudicedGroup.check(R.id.radioPrejudicedRight);
                    } else {
                        prejudicedGroup.check(R.id.radioPrejudicedLeft);
                    }

                    view.findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.layoutStart).setVisibility(View.GONE);
                    view.findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    view.findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);
                    break;
                case ELEMENT_TYPE_EASE:
                    onCheckedChanged(elementTypeGroup, R.id.radioBufferCurve);
                    if (getArguments().getBoolean("SelectTemplateDirection")) {
                        prejudicedGroup.check(R.id.radioPrejudicedRight);
                    } else {
                        prejudicedGroup.check(R.id.radioPrejudicedLeft);
                    }

                    view.findViewById(R.id.layoutStart).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.layoutEndAll).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);

                    CheckBox startCheck = (CheckBox) view.findViewById(R.id.checkBoxStart);
                    CheckBox endCheck = (CheckBox) view.findViewById(R.id.checkBoxEnd);
                    // A stored radius of exactly -1 checks the box, and its listener writes "-1"
                    // and disables the field. The setText below then replaces that with "-1.0",
                    // and the field stays disabled.
                    if (getArguments().getDouble("SelectTemplateStartRadius") == -1) {
                        startCheck.setChecked(true);
                    }
                    if (getArguments().getDouble("SelectTemplateEndRadius") == -1) {
                        endCheck.setChecked(true);
                    }
                    break;
            }

            // This runs after the saved-state restore in onCreateDialog, so for identifier 2 the
            // template values replace restored text. String.valueOf gives the Java double form, so
            // for example 25 becomes "25.0".
            String strValue = String.valueOf(getArguments().getDouble("SelectTemplateLength"));
            if (strValue != null)
                lengthEdit.setText(strValue);
            strValue = String.valueOf(getArguments().getDouble("SelectTemplateStartRadius"));
            if (strValue != null)
                startRadiusEdit.setText(strValue);
            strValue = String.valueOf(getArguments().getDouble("SelectTemplateEndRadius"));
            if (strValue != null)
                endRadiusEdit.setText(strValue);

            lengthEdit.setSelection(lengthEdit.getText().length());
            templateLoaded = 1;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // If the activity does not implement ElementEditListener, the dialog dismisses itself and
        // callback stays null.
        try {
            callback = (ElementEditListener) activity;
        } catch (ClassCastException e) {
            dismiss();
        }
    }

    /**
     * Checking a radius box writes "-1" and disables the field; unchecking clears and re-enables
     * it. parseDouble later turns the locked text into -1.0. Other buttons are ignored.
     */
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        if (v.getId() == R.id.checkBoxStart) {
            if (isChecked) {
                startRadiusEdit.setText("-1");
                startRadiusEdit.setEnabled(false);
            } else {
                startRadiusEdit.setText("");
                startRadiusEdit.setEnabled(true);
            }

        } else if (v.getId() == R.id.checkBoxEnd) {
            if (isChecked) {
                endRadiusEdit.setText("-1");
                endRadiusEdit.setEnabled(false);
            } else {
                endRadiusEdit.setText("");
                endRadiusEdit.setEnabled(true);
            }
        }
    }

    /**
     * The type group sets elementType. Only with identifier 1 or 11, or after a template loaded,
     * it also switches the same layouts as applyTemplate through getDialog(), which must be the
     * CustomAlertDialog built in onCreateDialog. The direction group sets prejudicedRight.
     */
    public void onCheckedChanged(RadioGroup v, int checkedId) {
        if (v.getId() == R.id.radioGroupElementItemInfoType) {
            // When applyTemplate calls this method directly, check fires the listener once more
            // with the same id. The nested check is a no-op because that id is already checked, so
            // the recursion stops there.
            v.check(checkedId);

            if (checkedId == R.id.radioLine) {
                elementType = Element.ElementType.ELEMENT_TYPE_LINE;
                if (templateIdentifier == 1 || templateLoaded == 1 || templateIdentifier == 11) {
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutStartAll).setVisibility(View.GONE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutPrejudiced).setVisibility(View.GONE);
                }
            } else if (checkedId == R.id.radioCurve) {
                elementType = Element.ElementType.ELEMENT_TYPE_CIRCLE;
                if (templateIdentifier == 1 || templateLoaded == 1 || templateIdentifier == 11) {
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutStart).setVisibility(View.GONE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);
                }
            } else if (checkedId == R.id.radioBufferCurve) {
                elementType = Element.ElementType.ELEMENT_TYPE_EASE;
                if (templateIdentifier == 1 || templateLoaded == 1 || templateIdentifier == 11) {
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutStart).setVisibility(View.VISIBLE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutEndAll).setVisibility(View.VISIBLE);
                    ((CustomAlertDialog) getDialog()).findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);
                }

            }

        } else if (v.getId() == R.id.radioGroupPrejudicedType) {
            if (checkedId == R.id.radioPrejudicedLeft) {
                prejudicedRight = false;
            } else if (checkedId == R.id.radioPrejudicedRight) {
                prejudicedRight = true;
            }

        }
    }

    /**
     * The identifier is read before bindViews because bindViews tests it. Steps run in this order:
     * bind views, restore saved text, then apply the template, so template values win for
     * identifier 2.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String strTitle = getArguments().getString("SelectTemplateTitle");
        templateIdentifier = getArguments().getInt("MultipleTemplateIdentifier");
        // The positive button runs ElementConfirmListener on this fragment; cancel has no
        // listener.
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getActivity())
                .setTitleText(strTitle)
                .setPositiveButtonRes(R.string.global_sure, new ElementConfirmListener(this))
                .setNegativeButtonRes(R.string.global_cancel, null);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View body = null;

        {
            body = inflater.inflate(R.layout.layout_user_manage_template_road_design_add_element, null);

        }


        bindViews(body);

        if (null != savedInstanceState) {
            String strValue = savedInstanceState.getString("InputLine");
            if (strValue != null)
                lengthEdit.setText(strValue);
            strValue = savedInstanceState.getString("InputStart");
            if (strValue != null)
                startRadiusEdit.setText(strValue);
            strValue = savedInstanceState.getString("InputEnd");
            if (strValue != null)
                endRadiusEdit.setText(strValue);
        }

        applyTemplate(body);
        builder.setViewNoSpacing(body);
        // This cast is what lets onCheckedChanged cast getDialog() to CustomAlertDialog;
        // ChainPointShowListener also receives this fragment.
        CustomAlertDialog alertDialog = (CustomAlertDialog) builder.create();
        alertDialog.setListener(new ChainPointShowListener(this));

        return alertDialog;
    }

    /**
     * Saves the three field texts under the keys that onCreateDialog restores; this relies on
     * bindViews having set the fields.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("InputLine", lengthEdit.getText().toString());
        outState.putString("InputStart", startRadiusEdit.getText().toString());
        outState.putString("InputEnd", endRadiusEdit.getText().toString());
    }
}
