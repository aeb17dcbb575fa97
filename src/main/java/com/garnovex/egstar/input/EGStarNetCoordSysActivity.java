/*
 * Lists the coordinate systems offered by the logged-in network service and lets the user pick
 * one, returning its name to the caller. Tapping the request row fetches the list in a background
 * task, refills the adapter's backing list and preselects the first entry. Choosing another row
 * asks for confirmation, then records the name and sets CoordSystemParams.systemId before closing.
 * finish always returns the current name under DatumName with RESULT_OK.
 */
package com.garnovex.egstar.input;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.egstar.R;
import com.garnovex.online.AsyncTask2;
import com.garnovex.online.CoordSystemParams;
import com.garnovex.online.NetConvertor;
import com.garnovex.online.TaskExecutor;

import java.util.ArrayList;

/**
 * 实际的接口对应
 */
@SuppressWarnings("deprecation")
public class EGStarNetCoordSysActivity extends CustomActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private LinearLayout mLinearLayoutRequest;
	private ListView mListViewParamList;
	private ArrayAdapter<String> mAdapter;
	private NetConvertor mNetConvertor;

	/**
	 * Backing list of mAdapter; it is cleared and refilled in place so the adapter keeps seeing
	 * the same list object.
	 */
	private ArrayList<String> mCoorParamData = new ArrayList<String>();

	// 参数设定时选择的坐标系名称
	private String mDatumName;

	/**
	 * -1 means no system chosen; onItemClick compares against it so tapping the current row does
	 * nothing.
	 */
	private int mSelectIndex = -1;

	private void initData() {
		mNetConvertor = NetConvertor.getInstance(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		// Name passed by the caller; finish returns it unchanged unless a fetch or a confirmed
		// choice replaces it.
		mDatumName = bundle.getString("DatumName", "");
		if (mCoorParamData.size() <= 0) {
			return;
		}
		for (int i = 0; i < mCoorParamData.size(); i++) {
			if (mCoorParamData.get(i).equals(mDatumName)) {
				mSelectIndex = i;
			} else {
				mSelectIndex = -1;
			}
		}
	}

	private void initUI() {
		mLinearLayoutRequest = (LinearLayout) findViewById(R.id.layoutRequestParamList);
		mLinearLayoutRequest.setOnClickListener(this);
		mListViewParamList = (ListView) findViewById(R.id.listViewParamList);
		mAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, mCoorParamData);
		mListViewParamList.setAdapter(mAdapter);
		mListViewParamList.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_coor_convert_sys_list);
		getActionBar().setTitle(R.string.SettingItemCoorConvertParamList);
		initUI();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutRequestParamList:
			if (mNetConvertor.isLoggedIn()) {
				TaskExecutor.getInstance().execute(new RequestParamsTask());
			} else {
				ShowTipsInfo(getString(R.string.user_not_login));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 取网络投影参数模块
	 * 
	 */
	private class RequestParamsTask extends AsyncTask2 {
		@Override
		public Object onBGThread(Object... params) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
			return mNetConvertor.requestCoordSystems();
		}

		@Override
		public void onUIThread(Object result, Object... params) {
			// A successful fetch selects index 0 and sets systemId from its name; an empty list
			// resets the index, name and systemId to -1, empty and -1. The new name is then
			// returned by finish even without a confirmed choice.
			if ((Boolean) result) {
				mCoorParamData.clear();
				mCoorParamData.addAll(mNetConvertor.getCoordSystems().getNames());
				Log.i("yq", "  " + mCoorParamData.size());
				if (mNetConvertor.getCoordSystems().getNames().size() > 0) {
					mSelectIndex = 0;
					mDatumName = mNetConvertor.getCoordSystems().getNames()
							.get(mSelectIndex);
					CoordSystemParams.systemId = mNetConvertor.getCoordSystems()
							.getIndex(mDatumName);
				} else {
					mSelectIndex = -1;
					mDatumName = "";
					CoordSystemParams.systemId = -1;
				}
				mAdapter.notifyDataSetChanged();
			} else {
				ShowTipsInfo(getString(R.string.msg_request_timeout));
			}
			super.onUIThread(result, params);
		}

		@Override
		public void onException(Exception e, Object... params) {
			ShowTipsInfo(getString(R.string.msg_request_timeout));
			super.onException(e, params);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mSelectIndex != position) {
			showConfirmDialog(position);
		}
	}

	/**
	 * 投影转换参数更新界面
	 * 
	 */
	protected void showConfirmDialog(int index) {
		// Bounds are checked against the service's current name list, which the adapter's list
		// mirrors after a fetch.
		if (index < 0
				|| index >= mNetConvertor.getCoordSystems().getNames()
						.size()) {
			return;
		}
		final int index1 = index;
		final String datumName = mNetConvertor.getCoordSystems().getNames()
				.get(index);
		com.garnovex.customwidget.CustomAlertDialogBuilder builder = new com.garnovex.customwidget.CustomAlertDialogBuilder(this);
		builder.setTitle(getResources().getString(R.string.auto_toast));
		builder.setMessage(String.format(getString(R.string.msg_confirm_change_sys),
				datumName));
		builder.setPositiveButton(getResources().getString(R.string.ProgramItemDialogTipSure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// systemId is looked up by name through getIndex rather than taken from
						// the row position.
						mSelectIndex = index1;
						mDatumName = datumName;
						CoordSystemParams.systemId = mNetConvertor.getCoordSystems()
								.getIndex(mDatumName);
						mAdapter.notifyDataSetChanged();
						finish();
					}
				});
		builder.setNegativeButton(getResources().getString(R.string.ProgramItemDialogTipCancel),
				null);
		builder.show();
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("DatumName", mDatumName);
		setResult(RESULT_OK, intent);
		super.finish();
	}
}
