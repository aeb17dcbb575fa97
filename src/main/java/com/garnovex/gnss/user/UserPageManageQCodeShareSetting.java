/*
 * Shares and imports receiver settings as a QR code. On open, generateQCode reads the work mode,
 * datalink and mode-specific values from SicClient into a QCodeShareInfo, serializes it to JSON
 * with Gson and shows it as a 450 by 450 QR image. Tapping the scan row opens a capture activity.
 * The scanned JSON is parsed back, and applyShareInfo writes the values to SicClient, opens the
 * RTK settings page and closes this one. Both directions use the same single-letter fields, so
 * generateQCode and applyShareInfo have to change together.
 */
package com.garnovex.gnss.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.garnovex.config2.CommonUtils;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.gnss.setting.SettingPageRtkManager2;
import com.garnovex.egstar.R;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

public class UserPageManageQCodeShareSetting extends CustomActivity implements View.OnClickListener {
	/**
	 * Created in onCreate before generateQCode runs, then reused to parse scanned results.
	 */
	private Gson gson;
	private Bitmap qrBitmap;
	private ImageView qrImageView;
	private void initViews() {
		findViewById(R.id.layoutGetQCodeShareLinkSetting).setOnClickListener(this);
		qrImageView = (ImageView) findViewById(R.id.ivQCode);
		qrImageView.setImageBitmap(qrBitmap);
	}

	/**
	 * Callers must pass non-null a and b, as onActivityResult checks, because both are compared
	 * and switched on. Field a picks the mode-specific block (ROVER, BASE or STATIC); any other
	 * mode gets only the common settings. Field b picks the datalink block.
	 */
	private void applyShareInfo(QCodeShareInfo shareInfo) {
		SicClient.getInstance().setSysMode(shareInfo.a);
		SicClient.getInstance().setCutAngle(shareInfo.c);
		SicClient.getInstance().setDatalink(shareInfo.b);
		SicClient.getInstance().setSatelliteSystems(shareInfo.e);

		if(shareInfo.a.equals("ROVER")){
			SicClient.getInstance().setRoverStartMode(shareInfo.d);
			// The rover start mode is also saved in ConfigStore, which is where generateQCode
			// reads it from.
			ConfigStore.getInstance(this).setRoverStartMode(shareInfo.d);
			SicClient.getInstance().setRoverDifftype(shareInfo.f);
		}else if(shareInfo.a.equals("BASE")){
			SicClient.getInstance().setBaseDifftype(shareInfo.f);
			SicClient.getInstance().setBaseStartMode(shareInfo.g);

			SicClient.getInstance().setBasePosition(shareInfo.h, shareInfo.i, shareInfo.j, shareInfo.k);
			// Passed as m then l: in generateQCode, m holds the antenna method and l the antenna
			// height.
			SicClient.getInstance().setAntennaMeasurement(shareInfo.m, shareInfo.l);
			SicClient.getInstance().setBaseStationId(shareInfo.n);
		}else if(shareInfo.a.equals("STATIC")){
			SicClient.getInstance().setAntennaMeasurement(shareInfo.m, shareInfo.l);
			// In STATIC mode n carries the record interval, while in BASE mode it carries the base
			// station id.
			SicClient.getInstance().setRecordInterval(shareInfo.n);
			SicClient.getInstance().setPointName(shareInfo.o);
			SicClient.getInstance().setRecordDuration(shareInfo.p);
			SicClient.getInstance().setAutoRecord(shareInfo.q);
		}



		switch (shareInfo.b){
			case "UHF":
				SicClient.getInstance().setUhfChannel(shareInfo.B);
				SicClient.getInstance().setUhfPower(shareInfo.A);
				SicClient.getInstance().setUhfProtocol(shareInfo.C);
				SicClient.getInstance().setUhfBaudrate(shareInfo.D);
				SicClient.getInstance().setRadioFrequency(shareInfo.E);
				break;
			case "CELLULAR_NET":
				SicClient.getInstance().setNetworkMode(shareInfo.x);
				SicClient.getInstance().setApn(shareInfo.y, shareInfo.z);
				// NTRIP values are passed in the order r, w, s, t, u, v, matching server,
				// mountpoint, port, user, password and extra as generateQCode fills them.
				SicClient.getInstance().setNtripWorkPara(shareInfo.r, shareInfo.w, shareInfo.s, shareInfo.t, shareInfo.u, shareInfo.v);
				break;
			case "NO_DATALINK":
			case "EXT":
			case "BLUETOOTH":
			case "DUAL":
			// These links carry no extra fields, and unknown values also fall through without
			// changes.
			case "WIFI":

				break;
		}
		// Opens the RTK page for every mode once the values are written, including unrecognized
		// ones.
		Intent it = new Intent(this, SettingPageRtkManager2.class);
		startActivity(it);
		finish();
	}

	/**
	 * Needs gson and qrImageView, which onCreate and initViews set beforehand.
	 */
	private void generateQCode(){
		QCodeShareInfo shareInfo = new QCodeShareInfo(this);

        shareInfo.b = SicClient.getInstance().getCurrentDatalink();
        shareInfo.a = SicClient.getInstance().getSysMode();
        shareInfo.c = SicClient.getInstance().getCutAngle();
		shareInfo.e = SicClient.getInstance().getSatelliteSystems();

		// Antenna height and method are filled for every mode; BASE and STATIC read them again.
		shareInfo.l = SicClient.getInstance().getAntennaHeight();
		shareInfo.m = SicClient.getInstance().getAntennaMethod();
		if(shareInfo.a.equals("ROVER")){
			// The rover start mode comes from ConfigStore, the same place applyShareInfo saves it.
			shareInfo.d = ConfigStore.getInstance((Context)null).getRoverStartMode();
			shareInfo.f = SicClient.getInstance().getRoverDifftype();
		}else if(shareInfo.a.equals("BASE")){
			shareInfo.f = SicClient.getInstance().getBaseDifftype();
			shareInfo.g = SicClient.getInstance().isBaseStartMode();

			shareInfo.h = SicClient.getInstance().getBaseLatitude();
			shareInfo.i = SicClient.getInstance().getBaseLongitude();
			shareInfo.j = SicClient.getInstance().getBaseHeight();
			shareInfo.k = SicClient.getInstance().getBasePositionMode();

			shareInfo.l = SicClient.getInstance().getAntennaHeight();
			shareInfo.m = SicClient.getInstance().getAntennaMethod();
			shareInfo.n = SicClient.getInstance().getBaseStationId();
		}else if(shareInfo.a.equals("STATIC")){
			shareInfo.l = SicClient.getInstance().getAntennaHeight();
			shareInfo.m = SicClient.getInstance().getAntennaMethod();
			shareInfo.n = SicClient.getInstance().getRecordInterval();
			shareInfo.o = SicClient.getInstance().getPointName();
			shareInfo.p = SicClient.getInstance().getRecordDuration();
			shareInfo.q = SicClient.getInstance().isAutoRecord();
		}


		// UHF adds its radio settings, and the cellular link adds network mode, APN and NTRIP
		// fields. The other links add nothing.
		switch (shareInfo.b){
			case "UHF":
				shareInfo.B = SicClient.getInstance().getUhfChannel();
				shareInfo.A = SicClient.getInstance().getUhfPower();
				shareInfo.C = SicClient.getInstance().getUhfProtocol();
				shareInfo.D = SicClient.getInstance().getUhfBaudrate();
				shareInfo.E = SicClient.getInstance().getRadioFrequency();
				break;

			case "CELLULAR_NET":
				shareInfo.x = SicClient.getInstance().getNetworkMode();
				shareInfo.y = SicClient.getInstance().getApn();
				shareInfo.z = SicClient.getInstance().getApnUser();
				shareInfo.t = SicClient.getInstance().getNtripUser();
				shareInfo.u = SicClient.getInstance().getNtripPassword();
				shareInfo.r = SicClient.getInstance().getNtripServer();
				shareInfo.s = SicClient.getInstance().getNtripPort();
				shareInfo.w = SicClient.getInstance().getNtripMountpoint();
				shareInfo.v = SicClient.getInstance().getNtripExtra();

				break;
			case "NO_DATALINK":
			case "EXT":
			case "BLUETOOTH":
			case "DUAL":
			case "WIFI":
				break;
		}
		String jsonStr = gson.toJson(shareInfo);

		MultiFormatWriter writer = new MultiFormatWriter();

		try {
			// The whole JSON text is encoded, so each field added to the share info makes the code
			// denser.
			BitMatrix matrix = writer.encode(jsonStr, BarcodeFormat.QR_CODE, 450, 450);
			Bitmap  bitmap = CommonUtils.toBitmap(matrix);
			qrImageView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			// An encoding failure is only logged, which leaves the image view as initViews set it.
			e.printStackTrace();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 matches the scan started in onClick; other codes go straight to the
		// superclass.
		switch (requestCode){
			case 100:
				if(resultCode == RESULT_OK && data != null){
					Bundle bundle = data.getExtras();
					if(bundle != null) {
						// The capture activity returns the scanned text under result_string.
						String result = bundle.getString("result_string");
						QCodeShareInfo shareInfo = null;
						try {
							shareInfo = gson.fromJson(result, QCodeShareInfo.class);
							// Shows the same tip when the JSON is malformed or lacks a mode or
							// datalink, and applies nothing in either case.
							if (shareInfo == null || shareInfo.a == null || shareInfo.b == null) {
								ShowTipsInfo(getString(R.string.QCode_share_link_setting_scan_fail));
							} else {
								applyShareInfo(shareInfo);
							}
						} catch (JsonSyntaxException e) {
							ShowTipsInfo(getString(R.string.QCode_share_link_setting_scan_fail));
						}
					}
				}
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}



	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.layoutGetQCodeShareLinkSetting){
			Intent it = new Intent(this, CaptureActivity.class);
			startActivityForResult(it, 100);
			overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_item_qcode_share_setting);
		getActionBar().setTitle(R.string.QCode_share_link_setting);

		gson = new Gson();

		initViews();

		// Runs after initViews, which assigns the qrImageView that generateQCode draws into.
		generateQCode();
	}



}
