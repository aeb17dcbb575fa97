/*
 * Shows a list of Wi-Fi entries headed by a refresh row. An open entry can be picked directly; an
 * encrypted one switches the dialog to a text field, confirmed with the positive button. Title,
 * entries, default index and a caller id travel in the fragment arguments. onCreateDialog copies
 * the list and inserts the refresh row at position 0, and callbacks report positions in that
 * padded list, which is also passed back. The input-mode flag, typed text and chosen row are saved
 * and restored so the input panel survives recreation.
 */
package com.garnovex.gnss.customwidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.gnss.devicepar.WifiItem;
import com.garnovex.egstar.R;

import java.util.ArrayList;

/** 模板选择对话框 */
public class SelectTemplateDialog extends DialogFragment {
	private TemplateListAdapter adapter;

	private TemplateSelectListener listener;
	/**
	 * Caller-chosen id echoed back in onTemplateSelected, so one host can tell several dialogs
	 * apart.
	 */
	private int identifier = -1;
	// 列表数据 首行为刷新项
	private ArrayList<WifiItem> templates;
	// 默认选中索引
	private int defaultIndex = -1;

	// 输入面板切换状态
	private boolean inputMode = false;
	private EditText inputText;
	private ListView listView;
	// 进入输入状态预编数据准备
	private String preEditText = "";
	// 进入输入状态索引
	private int selectIndex = -1;

	/**
	 * Everything goes into arguments so the framework can rebuild the fragment. The list is
	 * shallow-cloned: later adds or removes on the caller's list do not reach it, but WifiItem
	 * elements are shared.
	 */
	public static SelectTemplateDialog newInstance(String title,
			ArrayList<WifiItem> templates, int defaultIndex, int id) {
		SelectTemplateDialog f = new SelectTemplateDialog();

		Bundle args = new Bundle();
		args.putString("SelectTemplateTitle", title);

		// A null list is left out; onCreateDialog then starts empty and shows only the refresh
		// row.
		if (templates != null)
			args.putSerializable("SelectTemplateListData",
					(ArrayList<WifiItem>) templates.clone());

		// 默认值
		args.putInt("SelectTemplateDefault", defaultIndex);

		// Id
		args.putInt("SelectTemplateIdentifier", id);

		f.setArguments(args);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host that does not implement TemplateSelectListener leaves listener null, which
		// disables both callbacks.
		try {
			// Instantiate the TemplateSelectListener so we can send events to
			// the host
			listener = (TemplateSelectListener) activity;

		} catch (ClassCastException e) {
			// The hosting activity ignores template select callback
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 恢复输入状态
		if (savedInstanceState != null) {
			// On first creation these keep their defaults: list mode, empty text, index -1.
			inputMode = savedInstanceState.getBoolean("CurrentUIMode");
			preEditText = savedInstanceState.getString("PreEditInputData", "");
			selectIndex = savedInstanceState.getInt("SelectIndexWhenInput");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("CurrentUIMode", inputMode);
		// Saves the live text once the field exists, otherwise the text carried over from the
		// previous restore.
		outState.putString("PreEditInputData",
				inputText != null ? inputText.getText().toString() : preEditText);
		outState.putInt("SelectIndexWhenInput", selectIndex);
	}

	// 切换列表与输入框状态
	// 进入输入状态 视图可见
	private void switchInputMode(boolean inputMode) {
		// Does nothing until onCreateDialog has found both views.
		if (listView == null || inputText == null)
			return;

		if (inputMode) {
			listView.setVisibility(View.GONE);
			inputText.setVisibility(View.VISIBLE);

			// Child 0 of the dialog's button layout is visible only in input mode.
			if (getDialog() != null)
				((CustomAlertDialog) getDialog()).getController().getButtonLayout().getChildAt(0).setVisibility(
						View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			inputText.setVisibility(View.GONE);

			if (getDialog() != null)
				((CustomAlertDialog) getDialog()).getController().getButtonLayout().getChildAt(0).setVisibility(
						View.GONE);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		String title = getArguments().getString("SelectTemplateTitle");

		// 列表数据
		ArrayList<WifiItem> data = (ArrayList<WifiItem>) getArguments()
				.getSerializable("SelectTemplateListData");

		if (data != null) {
			// Cloned so inserting the refresh row never changes the list held in the arguments,
			// which are read again on every recreation.
			templates = (ArrayList<WifiItem>) data.clone();
		}

		// 默认值
		defaultIndex = getArguments().getInt("SelectTemplateDefault");

		// Id
		identifier = getArguments().getInt("SelectTemplateIdentifier");

		if (templates == null) {
			templates = new ArrayList<WifiItem>();
		}

		// 首行记录WIFI搜索
		WifiItem refresh = new WifiItem();
		// getActivity is assumed non-null here, since onCreateDialog runs while attached.
		refresh.text = getActivity().getString(R.string.WifirefreshPlease);

		// Position 0 is the refresh row, so three networks show four rows. The adapter hides its
		// icons and checkbox, and a click on it means refresh.
		templates.add(0, refresh);

		// 构建对话框
		// 标题＋列表+取消＋确定
		com.garnovex.customwidget.CustomAlertDialogBuilder builder = new com.garnovex.customwidget.CustomAlertDialogBuilder(
				getActivity())
				.setTitle(title)
				.setNegativeButton(getString(R.string.global_cancel),
						null)
				.setPositiveButton(getString(R.string.global_sure),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Reports selectIndex with the typed text; selectIndex is still -1
								// unless an encrypted row was tapped first.
								if (listener != null) {
									listener.onTemplateSelected(identifier,
											selectIndex, templates,
											inputText.getText().toString());
								}
							}
						});

		// 加载视图
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(
				R.layout.layout_setting_net_config_wifi_list, null);

		// 构建列表适配器
		adapter = new TemplateListAdapter(getActivity());

		// 填充列表中的控件信息
		listView = (ListView) view.findViewById(R.id.listView1);
		listView.setAdapter(adapter);

		// 输入框
		inputText = (EditText) view.findViewById(R.id.editTextSelectTemplate);
		// Restores text typed before recreation; an empty preEditText leaves the field as
		// inflated.
		if ((inputText != null) && (!preEditText.isEmpty())) {
			inputText.setText(preEditText);
		}

		// 设置UI状态
		switchInputMode(inputMode);

		builder.setView(view);
		CustomAlertDialog dlg = (CustomAlertDialog) builder.create();
		// The first button is shown or hidden on show according to the restored inputMode,
		// because getDialog() was still null when switchInputMode ran above.
		dlg.setListener(new com.garnovex.customwidget.DialogCreatedListener() {

			@Override
			public void onCreated(Dialog d) {
				((CustomAlertDialog) d)
						.getController()
						.getButtonLayout()
						.getChildAt(0).setVisibility(inputMode ? View.VISIBLE : View.GONE);
			}
		});

		return dlg;
	}

	public interface TemplateSelectListener {

		// 刷新
		void onRefresh();

		// 选中模板回调
		void onTemplateSelected(int id, int index, ArrayList<WifiItem> lists,
				String extra);
	}

	// ListView适配器
	private class TemplateListAdapter extends BaseAdapter implements
			View.OnClickListener {

		private Context context;

		private LayoutInflater inflater;

		public TemplateListAdapter(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Includes the refresh row.
			return templates.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the WifiItem, and every item id is 0, so rows are
			// identified only by position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = this.inflater.inflate(
						R.layout.layout_setting_net_config_wifi_list_item,
						null);

			// The tag is rewritten on every bind because recycled row views come back for other
			// positions; onClick reads the row from it.
			convertView.setTag(position);
			convertView.setOnClickListener(this);

			WifiItem item = templates.get(position);

			// 文本
			TextView textView = (TextView) convertView
					.findViewById(R.id.textViewMainTitle);
			if (textView != null) {
				textView.setText(item.text);
			}
			// 图标
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.ImageViewWifiEncryption);
			ImageView imageWifiSignal = (ImageView) convertView
					.findViewById(R.id.imageViewWifiSignal);
			// Network rows show the lock icon only when encrypted, and a strength image for signal
			// 1 to 3; any other signal value clears the image.
			if (position != 0) {
				if (!item.encrypted) {
					imageView.setVisibility(View.GONE);
				} else {
					imageView.setVisibility(View.VISIBLE);
				}
				imageWifiSignal.setVisibility(View.VISIBLE);
				if (item.signal == 1) {
					imageWifiSignal.setImageDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.wifi_signal_1));
				} else if (item.signal == 2) {
					imageWifiSignal.setImageDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.wifi_signal_2));
				} else if (item.signal == 3) {
					imageWifiSignal.setImageDrawable(getActivity()
							.getResources().getDrawable(
									R.drawable.wifi_signal_3));
				} else {
					imageWifiSignal.setImageDrawable(null);
				}
			} else {
				// INVISIBLE keeps the icons' space in the refresh row, unlike GONE.
				imageView.setVisibility(View.INVISIBLE);
				imageWifiSignal.setVisibility(View.INVISIBLE);
			}

			// 复选框
			CheckBox checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBoxWifi);
			if (checkBox != null) {
				// defaultIndex is compared with padded positions, so a default of 2 checks the
				// second network.
				checkBox.setChecked(defaultIndex == position ? true : false);
				if (position == 0) {
					checkBox.setVisibility(View.GONE);
				} else {
					checkBox.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}

		@Override
		public void onClick(View v) {
			int row = (Integer) v.getTag();

			// 刷新
			if (row == 0) {
				// After asking the host to refresh, control falls through to the dismiss at the
				// end.
				if (listener != null)
					listener.onRefresh();
			} else {
				// Without a listener, tapping a network does nothing and the dialog stays open.
				if (listener == null)
					return;

				WifiItem item = templates.get(row);
				// Encrypted rows need typed input: the row is remembered and the list is swapped
				// for the text field. The method returns without dismissing, leaving the positive
				// button to report the choice.
				if (item.encrypted == true) {
					// 切换界面状态为手动输入
					selectIndex = row;
					inputMode = true;

					// 设置UI状态
					switchInputMode(inputMode);

					return;
				}

				// 回调上层列表选择
				listener.onTemplateSelected(identifier, row, templates, "");
			}

			((CustomAlertDialog) getDialog()).getController().dialogInterface.dismiss();
		}
	}
}
