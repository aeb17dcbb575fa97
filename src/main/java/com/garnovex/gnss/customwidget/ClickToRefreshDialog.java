/*
 * Builds a titled choice dialog with a refresh prompt at row 0 and an alternative text-entry mode,
 * reporting to the host activity through AcceptPointSelectListener. newInstance packs the title,
 * cloned items, default index and identifier into arguments, which onCreateDialog unpacks before
 * inserting the prompt and wiring AcceptPointListAdapter to the list. The title pen flips editMode
 * through RefreshPenClickListener, and OK hands the typed text to ConfirmInputListener. Visibility
 * of the list, text box and OK button is applied in onStart, once the dialog exists; editMode and
 * the typed text are saved and restored across recreation.
 */
package com.garnovex.gnss.customwidget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;

import java.util.ArrayList;

public class ClickToRefreshDialog extends DialogFragment{
    //对话框标识，回调时传给宿主
    int identifier = -1;

    //事件监听器（宿主需要实现）
    AcceptPointSelectListener listener;

    //可编辑的输入选项
    EditText editText;
    ArrayList<String> items;                // 列表项
    boolean editMode = false;               // 编辑模式
    int defaultIndex = -1;                  // 默认选择项的索引
    private TextView titleView;             // 标题控件

    private ImageView penIcon;              // 钢笔图标
    private ListView listView;              // 列表控件
    private AcceptPointListAdapter adapter;      // 列表适配器
    private String preEditData;             // 编辑前的数据
    private Animation loadingAnimation;     // 加载动画

    public static ClickToRefreshDialog newInstance(String title, ArrayList<String> items, int selectedIndex, int identifier) {
        ClickToRefreshDialog f = new ClickToRefreshDialog();

        //保存需要用到的参数
        Bundle args = new Bundle();
        args.putString("SelectTemplateTitle", title);
        // Cloning keeps later changes to the caller's list out of the arguments; items must not be
        // null.
        args.putSerializable("SelectTemplateListData", (ArrayList<String>) items.clone());
        args.putInt("SelectTemplateDefault", selectedIndex);
        args.putInt("SelectTemplateIdentifier", identifier);
        f.setArguments(args);

        return f;
    }

    //切换UI模式
    final void setEditMode(boolean editMode) {
        // Needs both views from onCreateDialog; the OK button is only reached once getDialog()
        // returns the built dialog.
        if (listView != null && editText != null) {
            if (editMode) {
                listView.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                if(getDialog() != null) {
                    CustomAlertDialog c = (CustomAlertDialog) getDialog();
                    c.getController().getButtonPanel().getChildAt(0).setVisibility(View.VISIBLE);//确定按钮
                }
            } else {
                listView.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                if(getDialog() != null) {
                    CustomAlertDialog c = (CustomAlertDialog) getDialog();
                    c.getController().getButtonPanel().getChildAt(0).setVisibility(View.GONE);//确定按钮
                }
            }
        }
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        try {
            // listener stays null if the host doesn't implement AcceptPointSelectListener;
            // ConfirmInputListener checks for that.
            listener = (AcceptPointSelectListener) act;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //恢复当前UI模式
        if (savedInstanceState != null) {
            // Restored here, ahead of onCreateDialog and onStart, which use them.
            this.editMode = savedInstanceState.getBoolean("CurrentUIMode");
            preEditData = savedInstanceState.getString("PreEditInputData");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_animation);
        Log.e("onCreateDialog", "SelectTemplateWithAcceptPointRefreshDialog");
        //上层的赋值
        String title = getArguments().getString("SelectTemplateTitle");
        ArrayList<String> tmp = (ArrayList<String>) getArguments().getSerializable("SelectTemplateListData");
        // A second clone keeps the prompt inserted below out of the stored arguments, so a
        // recreated dialog starts from the caller's list again.
        if (tmp != null)
            this.items = (ArrayList<String>) tmp.clone();
        this.defaultIndex = getArguments().getInt("SelectTemplateDefault");
        identifier = getArguments().getInt("SelectTemplateIdentifier");
        if (this.items == null) {
            this.items = new ArrayList<String>();
        }
        // Positions shift by one: with items [A, B] the list shows [prompt, A, B], so A sits at
        // position 1.
        this.items.add(0, getActivity().getString(R.string.click_to_refresh_accept_point));

        //配置对话框
        CustomAlertDialogBuilder alertDialogBuilder = new CustomAlertDialogBuilder(getActivity())
                .setNegativeText(getString(R.string.global_cancel), null)
                .setPositiveText(getString(R.string.global_sure), new ConfirmInputListener(this));

        // 自定义标题栏
        View v = getActivity().getLayoutInflater().inflate(R.layout.custom_alert_title_with_refresh, null);
        if (v != null) {
            penIcon = (ImageView) v.findViewById(R.id.pen);
            if (penIcon != null)
                penIcon.setOnClickListener(new RefreshPenClickListener(this));
            titleView = (TextView) v.findViewById(R.id.alertTitle);
            if (titleView != null)
                titleView.setText(title);
        }
        alertDialogBuilder.setCustomView(v);

        // 真正的内容视图
        v = getActivity().getLayoutInflater().inflate(R.layout.layout_setting_net_config_accept_point2, null);
        adapter = new AcceptPointListAdapter(this, getActivity());
        listView = (ListView) v.findViewById(R.id.listViewAcceptPoint);
        listView.setAdapter(adapter);
        editText = (EditText) v.findViewById(R.id.editTextSelectTemplate);
        // Puts back the text typed before recreation.
        if (editText != null && preEditData != null)
            editText.setText(preEditData);

        alertDialogBuilder.setViewNoSpacing(v);

        // The mode is not applied here; onStart does it once the dialog is attached.
        CustomAlertDialog dlg = (CustomAlertDialog) alertDialogBuilder.create();

        return dlg;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 应用当前UI模式（对话框已显示，按钮面板可用）
        setEditMode(this.editMode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("CurrentUIMode", this.editMode);
        // Saved even in list mode; relies on editText having been set in onCreateDialog.
        outState.putString("PreEditInputData", editText.getText().toString());
    }
}
