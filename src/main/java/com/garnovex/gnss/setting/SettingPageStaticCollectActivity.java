/*
 * Screen for the static data collection settings. It shows the record interval, antenna height and
 * method, cut angle, PDOP limit, point name and auto-record state held by the shared SicClient,
 * and it starts or stops recording. Each row opens a dialog whose result comes back through one of
 * the callback interfaces, keyed by an identifier from 0 to 4. Valid input shows the loading
 * dialog and sends a request to SicClient. The replies arrive in the onEventMainThread handlers,
 * which hide the loading dialog, show a success or failure tip and refresh the affected text.
 */
package com.garnovex.gnss.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnovex.customwidget.InputDialog;
import com.garnovex.customwidget.OnItemSelectedListener;
import com.garnovex.customwidget.SelectTemplateDialogFragment;
import com.garnovex.customwidget.SingleChoiceCallback;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.gnss.c.AutoRecordResultEvent;
import com.garnovex.gnss.c.BoolDoubleEvent;
import com.garnovex.gnss.c.BoolDoubleFlagEvent;
import com.garnovex.gnss.c.BoolDoubleValueEvent;
import com.garnovex.gnss.c.BoolFlagEvent;
import com.garnovex.gnss.c.BoolIntEvent;
import com.garnovex.gnss.c.BoolIntFlagEvent;
import com.garnovex.gnss.c.BoolOnlyEvent;
import com.garnovex.gnss.c.BoolStringEvent;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.register.RegisterManager;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Locale;

public class SettingPageStaticCollectActivity extends CustomActivity
		implements View.OnClickListener, OnItemSelectedListener,
		SingleChoiceCallback, DataCallback {
	/**
	 * Holds two reply states for one antenna height request. The BoolIntEvent handler writes index
	 * 0 and the BoolDoubleEvent handler reads it; index 1 works the other way round.
	 * onDataReceived resets both entries to pending, so the loading dialog closes only when the
	 * second of the two replies arrives.
	 */
	private int[] antennaHighStatus = new int[2];
	private TextView pointNameView;
    /**
     * Kept as a field so that the AutoRecordResultEvent handler can set the switch from the
     * device's reply.
     */
    UISwitch autoRecordSwitch;
	
	/**
	 * Called from onCreate before the views are built. It requests recording only when SicClient
	 * is not already recording and auto record is on.
	 */
	private void startAutoRecordIfNeeded() {
		if (!SicClient.getInstance().isRecording()) {
			if (SicClient.getInstance().isAutoRecord())
				startAutoRecord();
		}
	}

	private void setInterval(double interval) {
		SicClient.getInstance().setRecordInterval(interval);
	}

	private void setClosingAngle(int angle) {
		SicClient.getInstance().setCutAngle(angle);
	}

	/**
	 * antennaHighMode is the index of the radio button checked in ValidatingDialog, or -1 when
	 * none was checked.
	 */
	private void setAntennaHigh(int antennaHighMode, Double antennaHigh) {
		SicClient.getInstance().setAntennaMeasurement(antennaHighMode, antennaHigh.doubleValue());
	}

	private void setPointName(String pointName) {
		SicClient.getInstance().setPointName(pointName);
	}

	/**
	 * Shows one of the two buttons and hides the other. When connected, the connect button becomes
	 * INVISIBLE (it keeps its space) and the disconnect button VISIBLE; the reverse applies
	 * otherwise. The click listeners are attached again on every call.
	 */
	private void updateConnectButtons(boolean isConnect) {
		Button connectButton = (Button) this
				.findViewById(R.id.buttonStaticCollectConnect);
		Button disconnectButton = (Button) this
				.findViewById(R.id.buttonStaticCollectDisConnect);
		if (connectButton != null)
			connectButton.setOnClickListener(this);
		if (disconnectButton != null)
			disconnectButton.setOnClickListener(this);
		connectButton.setVisibility(isConnect ? View.INVISIBLE : View.VISIBLE);
		disconnectButton
				.setVisibility(isConnect ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Fills every content text from the current SicClient values without sending any request.
	 * Views that are absent from the layout are skipped.
	 */
	private void refreshValues() {
		TextView tvInterval = (TextView) findViewById(R.id.textViewStaticCollectIntervalContent);
		if (tvInterval != null)
			tvInterval.setText(this.getIntervalText());
		TextView tvAntennaHigh = (TextView) findViewById(R.id.textViewStaticCollectAntennaHighContent);
		if (tvAntennaHigh != null)
			tvAntennaHigh.setText(this.getAntennaHighText());
		TextView tvClosingAngle = (TextView) findViewById(R.id.textViewStaticCollectClosingAngleContent);
		if (tvClosingAngle != null)
			tvClosingAngle.setText(String.valueOf(SicClient.getInstance()
					.getCutAngle()));
		TextView tvPdop = (TextView) findViewById(R.id.textViewStaticCollectPdopContent);
		if (tvPdop != null)
			tvPdop.setText(String.valueOf(SicClient.getInstance().getPdop()));
		if (pointNameView != null)
			pointNameView.setText(SicClient.getInstance().getPointName());

        UISwitch autoRecord = (UISwitch) findViewById(R.id.uISwitchAutoRecord);
        if (autoRecord != null) {
            autoRecord.setChecked(SicClient.getInstance().isAutoRecord(), false);
        }
	}

	private void setPdop(double pdop) {
		SicClient.getInstance().setPdop(pdop);
	}

	/**
	 * Routes the row and button clicks to this activity's onClick, attaches the auto-record switch
	 * listener, fills in the values and then picks the button state.
	 */
	private void initViews() {
		View vInterval = findViewById(R.id.layoutStaticCollectInterval);
		if (vInterval != null)
			vInterval.setOnClickListener(this);
		View vAntennaHigh = findViewById(R.id.layoutStaticCollectAntennaHigh);
		if (vAntennaHigh != null)
			vAntennaHigh.setOnClickListener(this);
		View vClosingAngle = findViewById(R.id.layoutStaticCollectClosingAngle);
		if (vClosingAngle != null)
			vClosingAngle.setOnClickListener(this);
		View vPdop = findViewById(R.id.layoutStaticCollectPdop);
		if (vPdop != null)
			vPdop.setOnClickListener(this);
		Button connectButton = (Button) this
				.findViewById(R.id.buttonStaticCollectConnect);
		Button disconnectButton = (Button) this
				.findViewById(R.id.buttonStaticCollectDisConnect);
		if (connectButton != null)
			connectButton.setOnClickListener(this);
		if (disconnectButton != null)
			connectButton.setOnClickListener(this);
		View pointNameView = this.findViewById(R.id.layoutPointName);
		pointNameView.setOnClickListener(this);
		this.pointNameView = (TextView) this.findViewById(R.id.textViewPointName);

        autoRecordSwitch = (UISwitch) findViewById(R.id.uISwitchAutoRecord);
        if (autoRecordSwitch != null) {
            autoRecordSwitch.setOnChangedListener(new SatelliteCollectSwitchListener(this));
        }

		this.refreshValues();
		
		// A page that is recording, or that has auto record on, shows the disconnect button. This
		// also covers a start request from startAutoRecordIfNeeded whose reply has not arrived
		// yet.
		if (SicClient.getInstance().isRecording())
			this.updateConnectButtons(true);
		else {
			if(SicClient.getInstance()
					.isAutoRecord())
				this.updateConnectButtons(true);
			else
				this.updateConnectButtons(false);
		}

	}

	private ArrayList<String> getIntervalOptions() {
		return SicClient.getInstance().getAvailableIntervals();
	}

	/**
	 * Uses plain string concatenation, so 1.0 shows as "1.0" here, while onClick formats the same
	 * value as "1" to match the option list.
	 */
	private String getIntervalText() {
		return "" + SicClient.getInstance().getRecordInterval();
	}

	/**
	 * Maps the antenna method index into the setting_antenna_high string array and appends the
	 * height with three decimals. For example, index 1 with a height of 1.5 gives that entry
	 * followed by ", 1.500". An index outside the array gives an empty string.
	 */
	private String getAntennaHighText() {

		int mode = SicClient.getInstance().getAntennaMethod();
		String[] stringList = getResources().getStringArray(
				R.array.setting_antenna_high);
		if (mode >= 0 && mode < stringList.length)
			return String.format("%s, %.3f", stringList[mode], SicClient
					.getInstance().getAntennaHeight());
		else
			return "";
	}

	private void startAutoRecord() {
		SicClient.getInstance().setRecording(true);
	}

	private void stopAutoRecord() {
		SicClient.getInstance().setRecording(false);
	}

	@Override
	public void onSingleChoiceSelected(int identifier, int choice,
			ArrayList<String> optionController) {
		// Identifier 0 is the interval list. An option that does not parse as a number is ignored,
		// and no loading dialog is shown.
		if (identifier == 0) {
			double value = 0.0;
			try {
				value = Double.valueOf(optionController.get(choice));
			} catch (NumberFormatException e) {
				return;
			}
			ShowLoadingDialog(-1, -1L);
			setInterval(value);
		}
	}

	@Override
	public void onItemSelected(int identifier, String selected) {
		// Identifier 2 is the cut angle, typed as a whole number. Text such as "10.5" fails
		// parseInt and is dropped silently.
		if (identifier == 2) {
			int angle = 0;
			try {
				angle = Integer.parseInt(selected);
			} catch (NumberFormatException e) {
				return;
			}

			ShowLoadingDialog(-1, -1L);
			setClosingAngle(angle);
		}
		// Identifier 3 is the PDOP limit, accepted only in the range (0, 99]. A value of 99 is
		// sent, while 0 or 120 only shows the out-of-range tip.
		if (identifier == 3) {
			double pdop = 0.0f;
			try {
				pdop = Double.parseDouble(selected);
			} catch (NumberFormatException e) {
				return;
			}
			if (pdop <= 99.0 && pdop > 0.0) {
				ShowLoadingDialog(-1, -1L);
				setPdop(pdop);
			} else {
				ShowTipsInfo(getString(R.string.ValueOverrange));
			}
		}

		// Identifier 4 is the point name. A null result falls back to the machine id from
		// RegisterManager, and the name is displayed before the request is sent.
		if (identifier == 4) {
			String pointName = selected;
			if (pointNameView != null)
				pointNameView.setText(pointName);
			if (pointName == null) {
				pointName = RegisterManager.getInstance((Context) null).getMachineId();
				pointNameView.setText(pointName);
			}
			setPointName(pointName);

		}
	}

	/**
	 * Only ValidatingDialog with identifier 1 feeds this method. data is the raw height text and
	 * method is the index of the checked radio button.
	 */
	@Override
	public void onDataReceived(int option, String data, int method) {
		String tip = new String();
		if (option == 1) {
			if (method == 0) {
				tip = getString(R.string.setting_rtk_static_collect_antenna_high_0);
			} else if (method == 1) {
				tip = getString(R.string.setting_rtk_static_collect_antenna_high_1);
			} else if (method == 2) {
				tip = getString(R.string.setting_rtk_static_collect_antenna_high_2);
			}
		}
		// Height text that cannot be parsed stops here, leaving the status array and the loading
		// dialog untouched.
		Double antennaHigh;
		try {
			antennaHigh = Double.parseDouble(data);
		} catch (NumberFormatException e) {
			return;
		}
		// Both entries become pending before the request, so the two reply handlers wait for each
		// other instead of reacting to a result left over from an earlier request.
		antennaHighStatus[0] = ActivityConstants.STATUS_PENDING;
		antennaHighStatus[1] = ActivityConstants.STATUS_PENDING;
		ShowLoadingDialog(-1, -1L);
		setAntennaHigh(method, antennaHigh);
	}

	/**
	 * Plays the slide-out animation after closing. The action bar's home button also closes the
	 * page through this method.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_left_n100_0,
				R.anim.push_left_0_100);

	}

	@Override
	public void onClick(View v) {
		// Formats the current interval the same way the options are written, so that indexOf can
		// find the preselected entry. For example, 2.0 becomes "2", 0.5 becomes "0.5" and 0.05
		// stays "0.05". When no option matches, indexOf gives -1.
		if (v.getId() == R.id.layoutStaticCollectInterval) {
			double interval = SicClient.getInstance().getRecordInterval();
			String strInterval = String.format(Locale.ENGLISH, "%.2f", interval);
			if (interval >= 1.0)
				strInterval = String.format(Locale.ENGLISH, "%.0f", interval);
			else if (interval >= 0.1)
				strInterval = String.format(Locale.ENGLISH, "%.1f", interval);

			ArrayList<String> list = this.getIntervalOptions();
			SelectTemplateDialogFragment.newInstance(
					getString(R.string.setting_rtk_static_collect_interval),
					list, list.indexOf(strInterval), 0).show(
					getFragmentManager(), "SingleDialg");
		} else if (v.getId() == R.id.layoutStaticCollectAntennaHigh) {
			// Antenna height uses ValidatingDialog through the support fragment manager, and its
			// result returns through onDataReceived.
			ValidatingDialog.newInstance(
					getString(R.string.setting_rtk_static_collect_antenna_high),
					1).show(getSupportFragmentManager(), "AntennaHighDialog");
		} else if (v.getId() == R.id.layoutStaticCollectClosingAngle) {
			// Cut angle input has identifier 2 and a digits-only keyboard, matching the parseInt
			// in onItemSelected.
			InputDialog.newInstance(
					getString(R.string.setting_rtk_static_collect_closing_angle),
					2, InputType.TYPE_CLASS_NUMBER, "").show(
					getFragmentManager(), "InputDialog");
		} else if (v.getId() == R.id.layoutStaticCollectPdop) {
			// PDOP input has identifier 3 and allows a decimal point, matching the parseDouble in
			// onItemSelected.
			InputDialog
					.newInstance(
							getString(R.string.setting_rtk_static_collect_pdop),
							3, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "").show(
							getFragmentManager(), "InputDialog");
		} else if (v.getId() == R.id.buttonStaticCollectConnect) {
			// If recording is already running, this only syncs the buttons instead of sending a
			// second start request.
			if (SicClient.getInstance().isRecording()) {
				this.updateConnectButtons(true);
				return;
			}
			ShowLoadingDialog(-1, -1L);
			startAutoRecord();
		} else if (v.getId() == R.id.buttonStaticCollectDisConnect) {
			// If recording is not running, this only syncs the buttons instead of sending a stop
			// request.
			if (!SicClient.getInstance().isRecording()) {
				this.updateConnectButtons(false);
				return;
			}
			ShowLoadingDialog(-1, -1L);
			stopAutoRecord();
		} else if (v.getId() == R.id.layoutPointName) {
			InputDialog pointNameDialog = InputDialog
					.newInstance(
							getString(R.string.setting_rtk_static_collect_point_name),
							4, InputType.TYPE_CLASS_TEXT, "");
			pointNameDialog.show(getFragmentManager(), "InputDialog");

		}
	}

	/**
	 * startAutoRecordIfNeeded runs before initViews, so the button state chosen in initViews
	 * already treats auto record as connected.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_static_collect);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.setting_rtk_static_collect_title);
		startAutoRecordIfNeeded();
		this.initViews();
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(BoolDoubleEvent event) {
		if (event != null) {
			if (event.getEnabled()) {
				if (antennaHighStatus[0] == ActivityConstants.STATUS_SUCCESS
						|| antennaHighStatus[0] == ActivityConstants.STATUS_DONE) {
					this.HideLoadingDialog();
					this.ShowTipsInfo(R.string.ParamSetSuccess);
				} else if (antennaHighStatus[0] == ActivityConstants.STATUS_FAILED) {
					this.HideLoadingDialog();
					this.ShowTipsInfo(R.string.ParamSetFail);
				}
			} else {
				if (antennaHighStatus[0] != ActivityConstants.STATUS_PENDING) {
					this.HideLoadingDialog();
					this.ShowTipsInfo(R.string.ParamSetFail);
				}
			}
			antennaHighStatus[1] = event.getEnabled() ? ActivityConstants.STATUS_SUCCESS
					: ActivityConstants.STATUS_FAILED;
			this.setControlTxt(R.id.textViewStaticCollectAntennaHighContent,
					this.getAntennaHighText());
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(BoolIntEvent event) {
		if (event != null) {
			if (event.getEnabled()) {
				if (antennaHighStatus[1] == ActivityConstants.STATUS_SUCCESS
						|| antennaHighStatus[1] == ActivityConstants.STATUS_DONE) {
					this.HideLoadingDialog();
					this.ShowTipsInfo(R.string.ParamSetSuccess);
				} else if (antennaHighStatus[1] == ActivityConstants.STATUS_FAILED) {
					this.HideLoadingDialog();
					this.ShowTipsInfo(R.string.ParamSetFail);
				}
			} else {
				if (antennaHighStatus[1] != ActivityConstants.STATUS_PENDING) {
					this.HideLoadingDialog();
					this.ShowTipsInfo(R.string.ParamSetFail);
				}
			}
			antennaHighStatus[0] = event.getEnabled() ? ActivityConstants.STATUS_SUCCESS
					: ActivityConstants.STATUS_FAILED;
			this.setControlTxt(R.id.textViewStaticCollectAntennaHighContent,
					this.getAntennaHighText());
		}
	}

	/**
	 * Reply to an interval change. The loading dialog is always hidden, and the interval text is
	 * refreshed only on success.
	 */
	public void onEventMainThread(BoolDoubleFlagEvent event) {
		if (event != null) {
			this.HideLoadingDialog();
			if (event.getEnabled())
				this.setControlTxt(
						R.id.textViewStaticCollectIntervalContent,
						this.getIntervalText());
			this.ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess
					: R.string.ParamSetFail);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(BoolIntFlagEvent event) {
		if (event != null) {
			this.HideLoadingDialog();
			if (event.getEnabled())
				this.setControlTxt(
						R.id.textViewStaticCollectClosingAngleContent,
						String.valueOf(SicClient.getInstance().getCutAngle()));
			this.ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess
					: R.string.ParamSetFail);
		}
	}

	/**
	 * Reply to a PDOP change. The loading dialog is always hidden, and the PDOP is re-read from
	 * SicClient only on success.
	 */
	public void onEventMainThread(BoolDoubleValueEvent event) {
		if (event != null) {
			this.HideLoadingDialog();
			if (event.getEnabled())
				this.setControlTxt(
						R.id.textViewStaticCollectPdopContent,
						String.valueOf(SicClient.getInstance().getPdop()));
			this.ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess
					: R.string.ParamSetFail);
		}

	}
	
	/**
	 * Reply to a point name change. On success, the displayed name is taken from the event's text.
	 */
	public void onEventMainThread(BoolStringEvent event) {
		if (event != null) {
			this.HideLoadingDialog();
			if (event.getEnabled() && pointNameView != null)
				pointNameView.setText(event.getText());
			this.ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess
					: R.string.ParamSetFail);
		}

	}
	
	/**
	 * Reply to an auto-record change. On success, the switch is set to the event's result.
	 */
	public void onEventMainThread(AutoRecordResultEvent event) {
		if (event != null) {
			this.HideLoadingDialog();
			if (event.getEnabled() && autoRecordSwitch != null)
				autoRecordSwitch.setChecked(event.getResult(), false);
			this.ShowTipsInfo(event.getEnabled() ? R.string.ParamSetSuccess
					: R.string.ParamSetFail);
		}
	}

	/**
	 * Reply to a start request. Success shows the disconnect button and failure shows the connect
	 * button.
	 */
	public void onEventMainThread(BoolOnlyEvent event) {
		if (event != null) {
			this.HideLoadingDialog();
			this.ShowTipsInfo(event.getEnabled() ? R.string.setting_rtk_static_station_connect_success
					: R.string.setting_rtk_static_station_connect_failed);
			this.updateConnectButtons(event.getEnabled());
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(BoolFlagEvent event) {
		if (event != null) {
			this.HideLoadingDialog();
			this.ShowTipsInfo(event.getEnabled() ? R.string.setting_rtk_static_station_disconnect_success
					: R.string.setting_rtk_static_station_disconnect_failed);
			if (event.getEnabled())
				this.updateConnectButtons(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.antennaHighStatus = savedInstanceState.getIntArray(
				"AntennaMethodHighStatus");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putIntArray("AntennaMethodHighStatus",
				antennaHighStatus);
	}
}
