/*
 * Lists the vertical curve nodes kept by the RoadDesignManager singleton and lets the user add,
 * edit and remove them. Rows are built in getItemView from getVerticalCurve, the header shows the
 * design's start and end mileage, and typing a mileage fills in the design height from
 * queryStation. The add bar opens IntersectionEditDialog in mode 1 with zeros, and the row menu's
 * edit reads the node at clickedPosition and opens it in mode 2. The dialog answers through
 * onIntersectConfirmed, which writes to the manager, validates and refreshes; clickedPosition
 * links a row tap to the later edit or removal.
 */
package com.garnovex.road;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnovex.basic.tool.CustomListviewAdapterCaculateActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.customwidget.DialogCreatedListener;
import com.garnovex.egstar.R;
import com.garnovex.stakeout.RoadDesignManager;

import java.util.ArrayList;
import java.util.Locale;

public class UserItemPageRoadDesignVtcSectionActivity extends CustomListviewAdapterCaculateActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, IntersectionEditDialog.HorizontalAddListener {
    /**
     * Rebuilt on every row tap; its order fixes the menu indexes the choice handler switches on, 0
     * for edit and 1 for remove.
     */
    private ArrayList<String> menuItems = new ArrayList<String>();

    private TextView showView;

    private int tempIndex = 0;

    /**
     * Assigned in initViews just before the watcher is attached, so the watcher never reads it as
     * null.
     */
    private EditText mileageEdit = null;

    protected TextWatcher mileageWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Recomputes the height shown next to the mileage field after every edit. Text that does
        // not parse, such as an empty field or a lone minus sign, throws, and the catch clears the
        // height instead of leaving a stale value.
        @Override
        public void afterTextChanged(Editable s) {

            TextView heightText = (TextView) findViewById(R.id.textViewRoadHeight);
            try {
                String mileageString = mileageEdit.getText().toString();
                double mileage = Double.valueOf(mileageString);
                // One-element array used as an out parameter; queryStation writes the height into
                // h[0].
                double[] h = new double[1];
                RoadDesignManager.getInstance().queryStation(mileage, h);
                heightText.setText(String.format(Locale.ENGLISH,
                        CoordinateFormat.DECIMAL_FORMAT, h[0]));
            } catch (Exception e) {
                heightText.setText("");
            }
        }
    };

    private void showAddDialog(VerticalCurve data) {

        // A null node opens nothing.
        if (data == null)
            return;
        final String tag = "RoadDesignIntersectHorizontalAdd";
        String title = getString(R.string.SettingStakeoutMenuAdd);

        // calling mode 2: edit
        IntersectionEditDialog dlg = IntersectionEditDialog.newInstance(title, 2, data.getMileage(), data.getHeight(), data.getSlope(), data.getRadius(), data.getType());

        dlg.show(getFragmentManager(), tag);
    }

    private void initViews() {

        mileageEdit = (EditText) findViewById(R.id.textViewRoadMileage);
        mileageEdit.addTextChangedListener(mileageWatcher);

        switchBottomBar(false);

        setViewsVisible(false);

        showView = (TextView) findViewById(R.id.textViewShow);
        // getDesignLength returns the end mileage and writes the start into begin[0]; both are
        // formatted with CoordinateFormat into the one header line.
        double[] begin = new double[1];
        double end = RoadDesignManager.getInstance().getDesignLength(begin);

        StringBuffer buf = new StringBuffer();

        buf.append(getString(R.string.RoadDesignStakeoutStartMileage)).append(": ");
        buf.append(CoordinateFormat.format(begin[0])).append("   ");
        buf.append(getString(R.string.RoadDesignStakeoutEndMileage)).append(": ");
        buf.append(CoordinateFormat.format(end));

        showView.setText(buf.toString());
    }

    /**
     * Opens the dialog for a new node; the zeros fill the same mileage, height, slope, radius and
     * type arguments that the edit call fills from a node.
     */
    private void showStopEditDialog() {

        final String tag = "RoadDesignIntersectStopEditAdd";
        String title = getString(R.string.SettingStakeoutMenuAdd);

        // calling mode 1: add
        IntersectionEditDialog.newInstance(title, 1, 0, 0, 0, 0, 0)
                .show(getFragmentManager(), tag);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent,
                        LayoutInflater inflater) {

        // View holder reuse: a new row inflates the layout and caches its four text views in the
        // tag, and a recycled row takes them back from the tag.
        ItemViewHolder holder = null;
        if (convertView == null) {
            // 获得ViewHolder对象
            holder = new ItemViewHolder();
            // 导入布局并赋值给convertview
            convertView = inflater
                    .inflate(
                            R.layout.layout_user_manage_template_road_design_intersect_horizontal_item,
                            null);

            holder.mileageView = (TextView) convertView.findViewById(R.id.textViewRodeDesign1);
            holder.heightView = (TextView) convertView.findViewById(R.id.textViewRodeDesign2);
            holder.slopeView = (TextView) convertView.findViewById(R.id.textViewRodeDesign3);
            holder.radiusView = (TextView) convertView.findViewById(R.id.textViewRodeDesign5);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // If the node cannot be read, the row is returned untouched, so a recycled row keeps the
        // text of whatever item it showed before.
        VerticalCurve data = new VerticalCurve();
        if (!RoadDesignManager.getInstance().getVerticalCurve(position, data))
            return convertView;

        String mileageText = String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, data.getMileage());
        String heightText = String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, data.getHeight());
        // Slope is shown as a percentage: a stored 0.025 becomes 2.5 before CoordinateFormat
        // formats it.
        String slopeText = CoordinateFormat
                .format(100.0 * data.getSlope());
        String radiusText = String.format(Locale.ENGLISH,
                CoordinateFormat.DECIMAL_FORMAT, data.getRadius());

        holder.mileageView.setText(mileageText);
        holder.heightView.setText(heightText);
        holder.slopeView.setText(slopeText);
        holder.radiusView.setText(radiusText);

        return convertView;
    }

    @Override
    public CheckBox getItemCheckBox(View view) {
        return (CheckBox) view.findViewById(R.id.checkTemplateIsSelected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutId = R.layout.layout_user_manage_template_road_design_intersect_horizontal;
        super.onCreate(savedInstanceState);

        String title = getString(R.string.Longitudinal_curve_design);
        getActionBar().setTitle(title);

        // initViews calls setViewsVisible, which uses removeBar, checkBoxAll and editView, so it
        // runs after super.onCreate.
        initViews();

        noDataTip = getResources().getString(R.string.RoadDesignNoDataVertical);

        findViewById(R.id.barADD).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Cleared first so repeated taps don't stack duplicate menu entries.
        menuItems.clear();

        menuItems.add(getString(R.string.menu_edit));
        menuItems.add(getString(R.string.menu_remove));

        // In check mode a tap only toggles the item's checked flag and checkbox. No menu opens and
        // clickedPosition is not changed.
        if (mode != 0) {
            super.onItemClick(parent, view, position, id);
            return;
        } else
            clickedPosition = position;

        // Single-choice list with nothing preselected (-1); picking an entry acts at once and then
        // closes the menu.
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
        builder.setTitle(getResources().getString(
                R.string.toolCalculateOperation));
        builder.setSingleChoiceItems(menuItems.toArray(new CharSequence[menuItems
                .size()]), -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Edit: loadData reads the node at clickedPosition and opens the mode 2
                        // dialog.
                        loadData();
                        break;

                    case 1: {
                        // Remove asks again in a separate dialog; the menu is dismissed right
                        // after, so the confirm dialog outlives it.
                        CustomAlertDialogBuilder confirm = new CustomAlertDialogBuilder(UserItemPageRoadDesignVtcSectionActivity.this);
                        confirm.setTitle(R.string.global_tip);
                        confirm.setMessage(R.string.IsSureDeleteTheData);
                        confirm.setPositiveButton(R.string.global_sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int index) {
                                // Deletes whatever clickedPosition holds when the user confirms.
                                removeItem(clickedPosition);
                                refresh();
                            }
                        });
                        confirm.setNegativeButton(R.string.global_cancel, null);
                        confirm.show();
                        break;
                    }

                    default:
                        break;
                }
                // Runs for every choice, so the menu closes whether or not the choice did
                // anything.
                dialog.dismiss();
            }
        });

        // Cancel does nothing beyond closing the menu.
        builder.setNegativeButton(getResources().getString(
                R.string.ProgramItemDialogTipCancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.show();
    }

    /**
     * Caches the four text views of one row so getItemView doesn't look them up again when the row
     * is reused.
     */
    private class ItemViewHolder {
        TextView mileageView;
        TextView heightView;
        TextView slopeView;
        TextView radiusView;
    }

    /**
     * Lets the base class handle the click first, then opens the add dialog when the add bar was
     * pressed.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.barADD:
                showStopEditDialog();
                break;
        }
    }

    
    /**
     * true shows the select, remove and surface bars and hides the header and check bar; false
     * restores the normal layout and also hides the edit label, keeping its space with INVISIBLE,
     * when the manager reports no nodes.
     */
    protected void setViewsVisible(boolean visible) {

        if (visible) {
            findViewById(R.id.barSelect).setVisibility(View.VISIBLE);
            findViewById(R.id.barRemove).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutHead).setVisibility(View.GONE);
            findViewById(R.id.barCheck).setVisibility(View.GONE);
            findViewById(R.id.barSurface).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.barSelect).setVisibility(View.GONE);
            findViewById(R.id.barRemove).setVisibility(View.GONE);
            findViewById(R.id.layoutHead).setVisibility(View.VISIBLE);
            findViewById(R.id.barCheck).setVisibility(View.VISIBLE);
            findViewById(R.id.barSurface).setVisibility(View.GONE);

            if (getItemCount() == 0) {
                findViewById(R.id.textViewEdit).setVisibility(View.INVISIBLE);
            } else {
                findViewById(R.id.textViewEdit).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Required by RadioGroup.OnCheckedChangeListener; nothing here reacts to radio changes.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Hands the position to the manager's isElementValid and then runs validate; the confirm
     * handler refreshes the list after this returns.
     */
    @Override
    public void removeItem(int position) {
        RoadDesignManager.getInstance().isElementValid(position);
        RoadDesignManager.getInstance().validate();
    }

    /**
     * Receives the dialog result. Mode 1 appends through addSlope; mode 2 writes over the node at
     * clickedPosition, the row tapped before edit was chosen. A failed write only shows a tip,
     * validate and refresh run for every mode value, and setViewsVisible(false) brings back the
     * normal bars.
     */
    @Override
    public void onIntersectConfirmed(int mode, VerticalCurve data) {

        // mode 1: add, mode 2: edit
        if (mode == 1
                && !RoadDesignManager.getInstance().addSlope(data))
            ShowTipsInfo(getString(R.string.global_add_fail));

        if (mode == 2
                && !RoadDesignManager.getInstance().setSideSlope(
                clickedPosition, data))
            ShowTipsInfo(getString(R.string.global_edit_fail));

        RoadDesignManager.getInstance().validate();

        super.refresh();
        setViewsVisible(false);
    }

    /**
     * Adds nothing to the base finish.
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The row count comes straight from the manager, so it follows adds and removals without a
     * local list; setViewsVisible also uses it to decide whether the edit label shows.
     */
    @Override
    public int getItemCount() {
        return RoadDesignManager.getInstance().getNodeCount();
    }

    
    @Override
    public void loadData() {
        // Opens the edit dialog only if the node at clickedPosition can be read.
        VerticalCurve data = new VerticalCurve();
        if (!RoadDesignManager.getInstance().getVerticalCurve(clickedPosition, data))
            return;

        // The dialog's answer comes back through onIntersectConfirmed in mode 2, which writes to
        // the same clickedPosition read here.
        showAddDialog(data);
    }
}
