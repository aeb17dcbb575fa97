/*
 * Edits the parameters of one alignment element and returns them to the calling screen as extras
 * under the same keys it reads in. The parameters are its type (line, circle or ease curve),
 * length, start and end radius, turning side and start angle. loadTemplateArguments copies the
 * incoming extras into fields. initViews binds the widgets, attaches listeners and prepares the
 * angle field, and applyElementType preloads the widgets when the identifier is 2. The two
 * onCheckedChanged handlers keep elementType, rightDirection and field visibility or enablement in
 * step with the radio groups and check boxes. saveAndFinish parses the fields and finishes with
 * RESULT_OK.
 */
package com.garnovex.road;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomEditTextForNumeral;
import com.garnovex.egstar.R;

public class UserItemPageRoadDesignAddElementActivity extends CustomActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
        ,RadioGroup.OnCheckedChangeListener{

    int selectedIndex = -1;
    /**
     * Numeric swig value of the element type, turned into an enum by
     * Element.ElementType.swigToEnum in applyElementType. saveAndFinish returns elementType, not
     * this field.
     */
    int templateType = -1;
    double templateLength = 0.0;
    double templateStartRadius = 0.0;
    double templateEndRadius = 0.0;
    boolean templateDirection = false;
    double templateAngle = 0.0;
    private EditText lengthEdit, startRadiusEdit, endRadiusEdit;
    private CustomEditTextForNumeral angleEdit;
    private RadioGroup elementTypeGroup, prejudicedGroup;
    /**
     * Values 1 and 11 start on a line with the left side checked, and 2 preloads the template
     * extras. Values 1 and 2 choose the add title; anything else, including the default -1, gets
     * the edit title. The value is returned unchanged.
     */
    private int multipleTemplateId = -1;
    private Element.ElementType elementType;
    /**
     * Changed only by the prejudiced-group listener, and returned as SelectTemplateDirection.
     */
    private boolean rightDirection = false;//false:left
    /**
     * Becomes 1 once applyElementType has preloaded a template. Together with identifiers 1 and
     * 11, it lets later type changes update the visible rows.
     */
    private int inited = -1;
    CheckBox angleCheckBox;
    /**
     * 1 when the angle check box should start checked. It is recomputed from the box when saving.
     */
    int isModified = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_user_manage_template_road_design_add_element);
        loadTemplateArguments();
        initViews();
    }

    private void loadTemplateArguments() {
        Bundle bundle = this.getIntent().getExtras();
        multipleTemplateId = bundle.getInt("MultipleTemplateIdentifier", -1);
        templateAngle = bundle.getDouble("SelectTemplateAngle",0.0);
        templateType = bundle.getInt("SelectTemplateType", 0);
        templateLength = bundle.getDouble("SelectTemplateLength", 0.0);
        templateStartRadius = bundle.getDouble("SelectTemplateStartRadius", 0.0);
        templateEndRadius = bundle.getDouble("SelectTemplateEndRadius", 0.0);
        templateDirection = bundle.getBoolean("SelectTemplateDirection", false);
        isModified = bundle.getInt("modified",0);
    }

    private void initViews() {
        if(multipleTemplateId == 1 || multipleTemplateId == 2){
            this.getActionBar().setTitle(getString(R.string.RoadDesignAddElementTitle));
        }else{
            this.getActionBar().setTitle(getString(R.string.EditElementTitle));
        }

        elementTypeGroup = (RadioGroup) findViewById(R.id.radioGroupElementItemInfoType);
        prejudicedGroup = (RadioGroup) findViewById(R.id.radioGroupPrejudicedType);
        CheckBox startCheckBox = (CheckBox) findViewById(R.id.checkBoxStart);
        CheckBox endCheckBox = (CheckBox) findViewById(R.id.checkBoxEnd);
        angleCheckBox = (CheckBox) findViewById(R.id.checkBoxAngle);

        // These checks run before the listeners are attached, so they do not reach
        // onCheckedChanged. elementType is set to line explicitly below, and rightDirection
        // already defaults to left.
        if (multipleTemplateId == 1||multipleTemplateId == 11) {
            elementTypeGroup.check(R.id.radioLine);
            prejudicedGroup.check(R.id.radioPrejudicedLeft);
        }

        if (elementTypeGroup != null) {
            elementTypeGroup.setOnCheckedChangeListener(this);
        }
        if (prejudicedGroup != null) {
            prejudicedGroup.setOnCheckedChangeListener(this);
        }
        if (startCheckBox != null) {
            startCheckBox.setOnCheckedChangeListener(this);
        }
        if (endCheckBox != null) {
            endCheckBox.setOnCheckedChangeListener(this);
        }
        if (angleCheckBox != null){
            angleCheckBox.setOnCheckedChangeListener(this);
        }

        elementType = Element.ElementType.ELEMENT_TYPE_LINE;
        lengthEdit = (EditText) findViewById(R.id.textViewControlCollectValue_1);
        startRadiusEdit = (EditText) findViewById(R.id.textViewControlCollectValue_2);
        endRadiusEdit = (EditText) findViewById(R.id.textViewControlCollectValue_3);
        angleEdit = (CustomEditTextForNumeral)findViewById(R.id.textViewAngle);
        // With angle unit 0 no input mask is applied; otherwise the field takes a
        // degree-minute-second mask.
        angleEdit.applyFormat(AppConfig.getInstance(null).getUnitAngle() == 0 ? ""
                : "+000°00′00.0000″");
        // The angle stays locked until the angle check box enables it.
        angleEdit.setEnabled(false);

        Bundle bundle = this.getIntent().getExtras();
        // SelectSecond defaults to true, which locks the angle row, hides the check box and shows
        // the start-point angle label. Only an explicit false offers the check box.
        Boolean secondTemplate = bundle.getBoolean("SelectSecond", true);
        angleEdit.setText(CoordinateFormat.formatAngle(templateAngle,8,false));
        if(secondTemplate){
            findViewById(R.id.LinearAngle).setEnabled(false);
            angleCheckBox.setVisibility(View.GONE);
            findViewById(R.id.textViewStartPointAngle).setVisibility(View.VISIBLE);
        }else{
            // The angle listener is attached above, so checking the box here also enables
            // angleEdit. For example, isModified 1 opens with the angle editable.
            angleCheckBox.setChecked(isModified == 1? true:false);
        }

        findViewById(R.id.buttonSure).setOnClickListener(this);

        // Must run last, because it uses the fields bound above and depends on the listeners
        // already being attached.
        applyElementType();
    }

    private void applyElementType() {
        if (multipleTemplateId == 2) {
            // elementType comes from the template's numeric type. onCheckedChanged is called
            // directly while inited is still -1, so with identifier 2 it only sets elementType and
            // returns before touching visibility. That is why each case sets the rows itself.
            elementType = Element.ElementType.swigToEnum(templateType);
            switch (elementType) {
                case ELEMENT_TYPE_LINE:
                    onCheckedChanged(elementTypeGroup, R.id.radioLine);
                    findViewById(R.id.layoutStartAll).setVisibility(View.GONE);
                    findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    findViewById(R.id.layoutPrejudiced).setVisibility(View.GONE);
                    break;
                case ELEMENT_TYPE_CIRCLE:
                    onCheckedChanged(elementTypeGroup, R.id.radioCurve);
                    // prejudicedGroup's listener is attached, so checking a side here also sets
                    // rightDirection from templateDirection.
                    if (templateDirection) {
                        prejudicedGroup.check(R.id.radioPrejudicedRight);
                    } else {
                        prejudicedGroup.check(R.id.radioPrejudicedLeft);
                    }
                    findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutStart).setVisibility(View.GONE);
                    findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);
                    break;
                case ELEMENT_TYPE_EASE:
                    onCheckedChanged(elementTypeGroup, R.id.radioBufferCurve);
                    if (templateDirection) {
                        prejudicedGroup.check(R.id.radioPrejudicedRight);
                    } else {
                        prejudicedGroup.check(R.id.radioPrejudicedLeft);
                    }
                    findViewById(R.id.layoutStart).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutEndAll).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);

                    CheckBox startCheckBox = (CheckBox) findViewById(R.id.checkBoxStart);
                    CheckBox endCheckBox = (CheckBox) findViewById(R.id.checkBoxEnd);
                    // -1 marks an open radius. Checking the box fires its listener, which writes
                    // "-1" and disables the field. The text is then overwritten below with the
                    // formatted template value, and the field stays disabled.
                    if (templateStartRadius == -1) {
                        startCheckBox.setChecked(true);
                    }
                    if (templateEndRadius == -1) {
                        endCheckBox.setChecked(true);
                    }
                    break;
                default:
                    break;
            }
            lengthEdit.setText(CoordinateFormat.format(templateLength));
            startRadiusEdit.setText(CoordinateFormat.format(templateStartRadius));
            endRadiusEdit.setText(CoordinateFormat.format(templateEndRadius));
            lengthEdit.setSelection(lengthEdit.getText().length());
            // From here on, type changes made by the user also update the visible rows.
            inited = 1;
        }
    }

    private void saveAndFinish() {
        // A blank or whitespace-only length stops the save with a tip and keeps the screen open.
        // The radius and angle fields have no such check.
        if(lengthEdit.getText().toString().trim().length() <= 0){
            ShowTipsInfo(getString(R.string.PleseInputPara));
            return;
        }else{
            templateLength = StringToDouble(lengthEdit.getText().toString());
        }
        templateStartRadius = StringToDouble(startRadiusEdit.getText().toString());
        templateEndRadius = StringToDouble(endRadiusEdit.getText().toString());
        templateAngle = CoordinateFormat.parseAngle(angleEdit.getText().toString());
        // Read from the box whether or not it was shown.
        isModified = angleCheckBox.isChecked()?1:0;

        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("MultipleTemplateIdentifier", multipleTemplateId);
        // swigValue is the counterpart of swigToEnum in applyElementType, so the type round-trips
        // through SelectTemplateType.
        bundle.putInt("SelectTemplateType", elementType.swigValue());
        bundle.putInt("modified",isModified);
        bundle.putDouble("SelectTemplateLength", templateLength);
        bundle.putDouble("SelectTemplateStartRadius", templateStartRadius);
        bundle.putDouble("SelectTemplateEndRadius", templateEndRadius);
        // Taken from rightDirection, which follows the prejudiced group, rather than from the
        // incoming templateDirection.
        bundle.putBoolean("SelectTemplateDirection", rightDirection);
        bundle.putDouble("SelectTemplateAngle", templateAngle);
        result.putExtras(bundle);
        this.setResult(RESULT_OK, result);
        super.finish();
        super.overridePendingTransition();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.radioGroupElementItemInfoType) {
            // When called directly from applyElementType, the group is not yet on checkedId, so
            // this moves the button to match. After a user click it is already checked.
            group.check(checkedId);
            if (checkedId == R.id.radioLine) {
                elementType = Element.ElementType.ELEMENT_TYPE_LINE;

                // For identifiers other than 1 and 11, before a template has been loaded, only
                // elementType changes and the rows stay as inflated. The same guard appears in
                // each branch.
                if (multipleTemplateId != 1 && inited != 1 && multipleTemplateId != 11) {
                    return;
                } else {
                    findViewById(R.id.layoutStartAll).setVisibility(View.GONE);
                    findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    findViewById(R.id.layoutPrejudiced).setVisibility(View.GONE);
                }
            } else if (checkedId == R.id.radioCurve) {
                elementType = Element.ElementType.ELEMENT_TYPE_CIRCLE;
                if (multipleTemplateId != 1 && inited != 1 && multipleTemplateId != 11) {
                    return;
                } else {
                    findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutStart).setVisibility(View.GONE);
                    findViewById(R.id.layoutEndAll).setVisibility(View.GONE);
                    findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);
                    // The circle type re-enables the start radius, which the start check box may
                    // have disabled.
                    startRadiusEdit.setEnabled(true);
                }
            } else if (checkedId == R.id.radioBufferCurve) {
                elementType = Element.ElementType.ELEMENT_TYPE_EASE;
                if (multipleTemplateId != 1 && inited != 1 && multipleTemplateId != 11) {
                    return;
                } else {
                    findViewById(R.id.layoutStart).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutStartAll).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutEndAll).setVisibility(View.VISIBLE);
                    findViewById(R.id.layoutPrejudiced).setVisibility(View.VISIBLE);
                }
            }
        } else if (group.getId() == R.id.radioGroupPrejudicedType) {
            if (checkedId == R.id.radioPrejudicedLeft) {
                rightDirection = false;
            } else if (checkedId == R.id.radioPrejudicedRight) {
                rightDirection = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonSure) {
            saveAndFinish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // -1 stands for an open radius. Checking writes "-1" and locks the field; unchecking
        // clears it for input. For example, start box checked and end radius 250 saves start -1
        // and end 250.
        if (buttonView.getId() == R.id.checkBoxStart){
            if (isChecked) {
                startRadiusEdit.setText("-1");
                startRadiusEdit.setEnabled(false);
            } else {
                startRadiusEdit.setText("");
                startRadiusEdit.setEnabled(true);
            }
        } else if (buttonView.getId() == R.id.checkBoxEnd){
            if (isChecked) {
                endRadiusEdit.setText("-1");
                endRadiusEdit.setEnabled(false);
            } else {
                endRadiusEdit.setText("");
                endRadiusEdit.setEnabled(true);
            }
        }else if (buttonView.getId()==R.id.checkBoxAngle){
            // Enables the angle field only while the box is checked. This listener is attached
            // before initViews may check the box.
            if (isChecked) {
                angleEdit.setEnabled(true);
            } else {
                angleEdit.setEnabled(false);
            }
        }
    }
}
