/*
 * Shows and edits the UHF radio settings of a receiver through the SicClient singleton: channel,
 * power, air baud rate, protocol, repeater switch and a per-channel private frequency. initViews
 * reads the current values from SicClient into text views, and taps open choice dialogs whose
 * picks return to onChoiceSelected, which shows a loading dialog and sends the new value. Replies
 * arrive on the onEventMainThread overloads, which hide that dialog, refresh the text and toast
 * success or failure. Frequency replies come instead through a param listener that is registered
 * in onResume and cleared in onPause.
 */
package com.garnovex.gnss.setting;

import android.content.Intent;
import com.garnovex.customwidget.ToggleCallback;
import com.garnovex.customwidget.MultipleChoiceListener;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnovex.customwidget.InputDialog;
import com.garnovex.customwidget.OnItemSelectedListener;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.gnss.c.AirBaudEvent;
import com.garnovex.gnss.c.DealEvent;
import com.garnovex.gnss.c.GalleryEvent;
import com.garnovex.gnss.c.ParamResultEvent;
import com.garnovex.gnss.c.PowerEvent;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.egstar.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingPageRtkManagerNetConfigINRS extends CustomActivity implements View.OnClickListener,
		OnItemSelectedListener, MultipleChoiceListener {
	private TextView galleryText;
	private TextView powerText;

	private TextView airBaudText;
	private TextView dealText;
	private UISwitch  radioRepeaterSwitch;
	private TextView frequencyText;

	/**
	 * Display labels for power, filled from a string array in onCreate; a position in this list is
	 * the label for the code at the same position in powerOptionsList, so the two must stay in the
	 * same order.
	 */
	ArrayList<String> powerOptions = new ArrayList<>();

	/**
	 * Dialog positions are zero-based while channels are one-based, so position 0 sends channel 1.
	 */
	private void setGalleryIndex(int galleryIndex, String value) {
		SicClient.getInstance().setUhfChannel(galleryIndex + 1);
	}

	private void setPower(int powerIndex, String value) {
		SicClient.getInstance().setUhfPower(value);
	}

	private void setAirBaud(int airBaudIndex, String value) {
		// Parsing cannot fail for picks from airBaudOptions, whose entries are all digits.
		SicClient.getInstance().setUhfBaudrate(Integer.valueOf(value));
	}

    /**
     * Also asks the device for its UHF settings. The labels are appended, so this runs once per
     * creation, before the views read powerOptions.
     */
    private void loadPowerOptions() {
		SicClient.getInstance().queryUhfSettings();
        String[] utfPower = getResources().getStringArray(R.array.setting_utf_power);
        powerOptions.addAll(Arrays.asList(utfPower));
    }
	private void setDeal(int dealIndex, String value) {
		SicClient.getInstance().setUhfProtocol(value);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // 加载功率选项
        loadPowerOptions();

		setContentView(R.layout.layout_setting_net_config_in_radiostation);
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setTitle(R.string.setting_rtk_net_inrs);
		initViews();

	}

	@Override protected void onResume() {
		super.onResume();

		// Paired with onPause so frequency replies reach this screen only while it is in the
		// foreground.
		registerListener();
	}

	@Override protected void onPause() {
		super.onPause();

		SicClient.getInstance().setParamListener(null);
	}

	private void initViews() {
		frequencyText = (TextView) findViewById(R.id.editTextSettingFrequency);
		View gallery = findViewById(R.id.layoutSettingRtkNetConfigINRSGallery);
		if (gallery != null) {
			gallery.setOnClickListener(this);
		}
		View power = findViewById(R.id.layoutSettingRtkNetConfigINRSPower);
		if (power != null) {
			power.setOnClickListener(this);
		}
		View airBaud = findViewById(R.id.layoutSettingRtkNetConfigINRSAirBaud);
		if (airBaud != null) {
			airBaud.setOnClickListener(this);
		}
		View deal = findViewById(R.id.layoutSettingRtkNetConfigINRSDeal);
		if (deal != null) {
			deal.setOnClickListener(this);
		}

		findViewById(R.id.btnSure).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);

		findViewById(R.id.layoutSettingRtkNetConfigINRSFrequencyMore).setOnClickListener(this);
		
		galleryText = (TextView) findViewById(R.id.editTextSettingRtkNetConfigINRSGalleryContent);
		powerText = (TextView) findViewById(R.id.editTextSettingRtkNetConfigINRSPowerContent);
		airBaudText = (TextView) findViewById(R.id.editTextSettingRtkNetConfigINRSAirBaudContent);
		dealText = (TextView) findViewById(R.id.editTextSettingRtkNetConfigINRSDealContent);
		
		if (galleryText != null) {
			galleryText.setText(galleryValue());
		}
		if (powerText != null) {
			// The device reports a power code; its position among the codes picks the label, e.g.
			// "MIDDLE" gives position 1 and the second label. An unknown code is shown as it is.
			int index = powerOptionsList().indexOf(powerValue());
			if (index >= 0 && index < powerOptions.size()) {
				powerText.setText(powerOptions.get(index));
			} else {
				powerText.setText(powerValue());
			}
		}
		if (airBaudText != null) {
			airBaudText.setText(airBaudValue());
		}
		if (dealText != null) {
			dealText.setText(dealValue());
		}

		// The frequency field starts disabled and is enabled below only on 120-channel devices for
		// channels above 16.
		frequencyText.setEnabled(false);
		findViewById(R.id.layoutSettingFrequency).setEnabled(false);
		findViewById(R.id.layoutSettingFrequency).setOnClickListener(this);
		int frequencyIndex=SicClient.getInstance().getUhfChannel();
		// The channel is one-based: channel 3 shows list entry 2. Channel 0, or a channel past the
		// end of the list, leaves the field empty.
		if(frequencyIndex>0)
		{
			if(frequencyIndex-1<SicClient.getInstance().getUhfFrequencyList().size())
			{
				frequencyText.setText(SicClient.getInstance().getUhfFrequencyList().get(frequencyIndex-1));
			}
		}

		if (SicClient.getInstance().isRadioRepeaterAvailable() == false) {
			findViewById(R.id.layoutRadioRepeater).setVisibility(View.GONE);
		}

		radioRepeaterSwitch = (UISwitch) findViewById(R.id.UISwitchRadioRepeater);

		if (radioRepeaterSwitch != null) {
			radioRepeaterSwitch.setChecked(SicClient.getInstance().isRadioRepeaterOn());
			radioRepeaterSwitch.setOnChangedListener(new ToggleCallback() {
				@Override
				public void onToggled(boolean on) {
					// Sends a command only when the switch differs from the stored state, so a
					// toggle that matches it sends nothing.
					if (SicClient.getInstance().isRadioRepeaterOn() != on) {
						SicClient.getInstance().setRadioRepeater(on);
					}
				}
			});
		}
		// On 120-channel devices the "more" entry is shown. Channels 1 to 16 keep the frequency
		// from the list, and higher channels take an editable private frequency.
		if(SicClient.getInstance().getUhfChannelNum()==120)
		{
			findViewById(R.id.layoutSettingRtkNetConfigINRSFrequencyMore).setVisibility(View.VISIBLE);
			if(frequencyIndex<=16)
			{
				findViewById(R.id.layoutSettingFrequency).setEnabled(false);
				frequencyText.setEnabled(false);
			}
			else
			{
				findViewById(R.id.layoutSettingFrequency).setEnabled(true);
				frequencyText.setEnabled(true);
			}
		}

		if(SicClient.getInstance().getUhfChannelNum()==120)
		{
			if(frequencyIndex>16)
			{
				// A channel above 16 has no entry in the local list, so its frequency is queried
				// and arrives as UHF.CH_FREQUENCY in the param listener.
				SicClient.getInstance().queryUhfFrequency(frequencyIndex);
			}
		}

	}

	private void registerListener() {
		SicClient.getInstance().setParamListener(new SicClient.ParamChangedListener() {
			@Override
			public void onParamChanged(String key, int errorCode, String value) {
				final String finalKey = key;
				final int finalErrorCode = errorCode;
				final String finalValue = value;
				// The views are touched only inside runOnUiThread, so this works whatever thread
				// delivers the callback.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						switch (finalKey)
						{
							case "UHF.CH_FREQUENCY"://私有频率值的回传及设置结果
								// Error code 0 carries a queried frequency, 10 reports a
								// successful set and 11 a failed one. Any other code is ignored.
								if(finalErrorCode==0)
								{
									frequencyText.setText(finalValue);
								}
								else if(finalErrorCode==10)
								{
									ShowTipsInfo(getString(R.string.ParamSetSuccess));
								}
								else if(finalErrorCode==11)
								{
									ShowTipsInfo(getString(R.string.ParamSetFail));
								}
								break;
							default:
								break;
						}
					}
				});
			}
		});
	}

	/**
	 * Builds "1" to "N" as strings so that indexOf(galleryValue()) can match. A device reporting 0
	 * channels gives an empty list.
	 */
	private ArrayList<String> galleryOptions() {
		ArrayList<String> options = new ArrayList<String>();
		for (int i = 1; i <= SicClient.getInstance().getUhfChannelNum(); i++) {
			options.add("" + i);
		}
		return options;
	}

	private String galleryValue() {
		int gallery = SicClient.getInstance().getUhfChannel();
		return String.valueOf(gallery);
	}

	private ArrayList<String> powerOptionsList() {
		ArrayList<String> options = new ArrayList<String>();
        options.add("LOW");
        options.add("MIDDLE");
        options.add("HIGH");
		return options;
	}
	
	private String powerValue() {
        return SicClient.getInstance().getUhfPower();
	}

	private ArrayList<String> airBaudOptions() {
		ArrayList<String> options = new ArrayList<String>();
		options.add("9600");
		options.add("19200");
		
		return options;
	}

	private String airBaudValue() {
		int airBaud = SicClient.getInstance().getUhfBaudrate();
        return String.valueOf(airBaud);
	}

	private ArrayList<String> dealOptions() {
		ArrayList<String> options = new ArrayList<String>();
		List<String> list=SicClient.getInstance().getUhfAvailableProtocols();
		for (int i = 0; i < list.size(); i++) {
			options.add(list.get(i));
		}
		
		return options;
	}

	private String dealValue() {
		return SicClient.getInstance().getUhfProtocol();
	}

	@Override public void onClick(View view) {
		MultipleChoiceDialog dialog = null;
		if (view.getId() == R.id.layoutSettingRtkNetConfigINRSGallery) {
			ArrayList<String> items = galleryOptions();
			String title = getString(R.string.setting_rtk_net_config_inrs_gallery);
			// indexOf gives -1 when the current value is not among the items.
			int default_selection = items.indexOf(galleryValue());
			int requestCode = 0;

			dialog = MultipleChoiceDialog.newInstance(title, items, default_selection, requestCode);
		} else if (view.getId() == R.id.layoutSettingRtkNetConfigINRSPower) {

            String title = getString(R.string.setting_rtk_net_config_inrs_power);
            int default_selection = powerOptionsList().indexOf(powerValue());
            int requestCode = 1;

            // The labels are shown, but the default position is computed from the codes, which
            // relies on both lists sharing one order.
            dialog = MultipleChoiceDialog.newInstance(title, powerOptions, default_selection, requestCode);
		} else if (view.getId() == R.id.layoutSettingRtkNetConfigINRSAirBaud) {
			ArrayList<String> items = airBaudOptions();
			String title = getString(R.string.setting_rtk_net_config_inrs_air_baud);
			int default_selection = items.indexOf(airBaudValue());
			int requestCode = 2;

			dialog = MultipleChoiceDialog.newInstance(title, items, default_selection, requestCode);
		} else if (view.getId() == R.id.layoutSettingRtkNetConfigINRSDeal) {
			ArrayList<String> items = dealOptions();
			String title = getString(R.string.setting_rtk_net_config_inrs_deal);
			int default_selection = items.indexOf(dealValue());
			int requestCode = 3;

			dialog = MultipleChoiceDialog.newInstance(title, items, default_selection, requestCode);
		}
		else if(view.getId()==R.id.layoutSettingRtkNetConfigINRSFrequencyMore)
		{
			Intent intent = new Intent(SettingPageRtkManagerNetConfigINRS.this, SettingPageRtkManagerNetConfINRSMoreActivity.class);
			startActivity(intent);
		}
		else if (view.getId() == R.id.btnCancel) {
			super.finish();
		} else if (view.getId() == R.id.btnSure) {   //确定：下发当前频道的私有频率
			// Confirm resends the field's current text as the private frequency of the current
			// channel.
			final String value = frequencyText.getText().toString().trim();
			if (TextUtils.isEmpty(value)) {
				return;
			}
			// toMegahertz gives 0 for text that is not a number, so such text fails this lower
			// bound and shows the tip. For example, "455.125" passes both bounds and "480" fails
			// the upper one.
			if(((toMegahertz(value))<410.0))
			{
				ShowTipsInfo(getString(R.string.UtfFrequencyDefaultTip));
				return;
			}
			if(((toMegahertz(value))>470.0))
			{
				ShowTipsInfo(getString(R.string.UtfFrequencyDefaultTip));
				return;
			}

			// The payload is "channel|frequency", e.g. channel 20 with "455.125" sends
			// "20|455.125".
			final String finalValue = SicClient.getInstance().getUhfChannel()+"|"+value;
			SicClient.getInstance().setUhfFrequency(finalValue);
		}
		else if(view.getId()==R.id.layoutSettingFrequency)//设置私有频率的弹窗
		{
			// Id 100 ties this input dialog to the check in onItemSelected.
			InputDialog.newInstance(getString(R.string.UtfFrequency), 100, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, "").show(getFragmentManager(), "InputDialog");
		}
		if (dialog != null) {
			dialog.show(getFragmentManager(), "SelectDialog");
		}
	}

	@Override public void onChoiceSelected(int requestCode, int selection, ArrayList<String> items) {
		if (requestCode == 0) {
			ShowLoadingDialog(-1,-1L);
			// The new channel is selection + 1. Picking position 16 means channel 17, which
			// enables the frequency field on a 120-channel device; any pick on a device with
			// another channel count keeps it disabled.
			setGalleryIndex(selection, items.get(selection));
			// 频道号为选中位置加一
			if(selection + 1<=16 || SicClient.getInstance().getUhfChannelNum()!=120)
			{
				findViewById(R.id.layoutSettingFrequency).setEnabled(false);
				frequencyText.setEnabled(false);
			}
			else
			{
				findViewById(R.id.layoutSettingFrequency).setEnabled(true);
				frequencyText.setEnabled(true);
			}
		} else if (requestCode == 1) {
			ShowLoadingDialog(-1,-1L);
			ArrayList<String> powerItems = powerOptionsList();
			// Sends the code at the picked position, not the displayed label held in items.
			setPower(selection, powerItems.get(selection));
		} else if (requestCode == 2) {
			ShowLoadingDialog(-1,-1L);
			setAirBaud(selection, items.get(selection));
		} else if (requestCode == 3) {
			ShowLoadingDialog(-1,-1L);
			setDeal(selection, items.get(selection));
		}
	}

	@Override public void onItemSelected(int id, String value) {
		if (id == 100) {
			if (TextUtils.isEmpty(value))
				return;
			if(((toMegahertz(value))<410.0))
			{
				ShowTipsInfo(getString(R.string.UtfFrequencyDefaultTip));
				return;
			}
			if(((toMegahertz(value))>470.0))
			{
				ShowTipsInfo(getString(R.string.UtfFrequencyDefaultTip));
				return;
			}

			// The field shows the new value before the set completes. Success or failure comes
			// back later as code 10 or 11 in the param listener.
			setControlTxt(R.id.editTextSettingFrequency, value);//刷新私有频率显示

			final String finalValue = SicClient.getInstance().getUhfChannel()+"|"+value;
			SicClient.getInstance().setUhfFrequency(finalValue);
		}
	}

	/**
	 * Hides the loading dialog opened in onChoiceSelected. The protocol text changes only on
	 * success, while the toast reports either result.
	 */
	public void onEventMainThread(DealEvent event) {
		if(event==null)
			return;

		HideLoadingDialog();

		if (event.isSuccess()) {
			if (dealText != null) {
				dealText.setText(event.getValue());
			}
		}

		int toast_text = event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail;
		ShowTipsInfo(toast_text);
	}

    /**
     * Turns the returned power code into its label by position, as initViews does, and falls back
     * to the raw value.
     */
    public void onEventMainThread(PowerEvent event) {
        if(event==null)
            return;

        HideLoadingDialog();

        if (event.isSuccess() && powerText != null) {
            int position =powerOptionsList().indexOf(event.getValue());
            if (position >= 0 && position < powerOptions.size()) {
                powerText.setText(powerOptions.get(position));
            } else {
                powerText.setText(event.getValue());
            }
        }

        int toast_text = event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail;
        ShowTipsInfo(toast_text);
    }
	public void onEventMainThread(GalleryEvent event) {
		if(event==null)
			return;

		HideLoadingDialog();

		if (event.isSuccess()) {
			if (galleryText != null) {
				galleryText.setText(String.valueOf(event.getValue()));
			}

			// A 120-channel device is asked for the frequency of any channel. Otherwise channels 1
			// to 16 read the local list, e.g. channel 5 shows entry 4.
			if(SicClient.getInstance().getUhfChannelNum()==120)//根据频道信息查询中心频率
			{
				SicClient.getInstance().queryUhfFrequency(event.getValue());
			}
			else if(event.getValue()>0&&event.getValue()<=16)
			{
				frequencyText.setText(SicClient.getInstance().getUhfFrequencyList().get(event.getValue()-1));
			}
		}


		int toast_text = event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail;
		ShowTipsInfo(toast_text);
	}
	public void onEventMainThread(AirBaudEvent event) {
		if(event==null)
			return;

		HideLoadingDialog();

		if (event.isSuccess()) {
			if (airBaudText != null) {
				airBaudText.setText(String.valueOf(event.getValue()));
			}
		}

		int toast_text = event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail;
		ShowTipsInfo(toast_text);
	}

	/**
	 * A generic set result: it only closes the loading dialog and toasts the outcome.
	 */
	public void onEventMainThread(ParamResultEvent event) {
		if(event==null)
			return;

		HideLoadingDialog();

		int toast_text = event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail;
		ShowTipsInfo(toast_text);
	}


	/**
	 * The frequency as typed, in MHz ("455.125"); text that is no number gives 0.
	 */
	private double toMegahertz(String value) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
