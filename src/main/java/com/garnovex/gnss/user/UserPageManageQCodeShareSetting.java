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
	private Gson gson;
	private Bitmap qrBitmap;
	private ImageView qrImageView;
	private void initViews() {
		findViewById(R.id.layoutGetQCodeShareLinkSetting).setOnClickListener(this);
		qrImageView = (ImageView) findViewById(R.id.ivQCode);
		qrImageView.setImageBitmap(qrBitmap);
	}

	private void applyShareInfo(QCodeShareInfo shareInfo) {
		SicClient.getInstance().setWorkMode(shareInfo.a);
		SicClient.getInstance().setCutAngle(shareInfo.c);
		SicClient.getInstance().setDataLinkType(shareInfo.b);
		SicClient.getInstance().setSatelliteSystems(shareInfo.e);

		if(shareInfo.a.equals("ROVER")){
			SicClient.getInstance().setRoverStartMode(shareInfo.d);
			ConfigStore.getInstance(this).setRoverStartMode(shareInfo.d);
			SicClient.getInstance().setRoverDiffFormat(shareInfo.f);
		}else if(shareInfo.a.equals("BASE")){
			SicClient.getInstance().setBaseDiffFormat(shareInfo.f);
			SicClient.getInstance().setBaseStartMode(shareInfo.g);

			SicClient.getInstance().setBasePosition(shareInfo.h, shareInfo.i, shareInfo.j, shareInfo.k);
			SicClient.getInstance().setAntennaHeight(shareInfo.l, shareInfo.m);
			SicClient.getInstance().setBaseStationId(shareInfo.n);
		}else if(shareInfo.a.equals("STATIC")){
			SicClient.getInstance().setAntennaHeight(shareInfo.l, shareInfo.m);
			SicClient.getInstance().setRecordInterval(shareInfo.n);
			SicClient.getInstance().setStaticFileName(shareInfo.o);
			SicClient.getInstance().setRecordDuration(shareInfo.p);
			SicClient.getInstance().setAutoRecord(shareInfo.q);
		}



		switch (shareInfo.b){
			case "UHF":
				SicClient.getInstance().setRadioChannel(shareInfo.B);
				SicClient.getInstance().setRadioPower(shareInfo.A);
				SicClient.getInstance().setRadioProtocol(shareInfo.C);
				SicClient.getInstance().setRadioBaudRate(shareInfo.D);
				SicClient.getInstance().setRadioFrequency(shareInfo.E);
				break;
			case "CELLULAR_NET":
				SicClient.getInstance().setNetworkMode(shareInfo.x);
				SicClient.getInstance().setApn(shareInfo.y, shareInfo.z);
				SicClient.getInstance().setNetworkServer(shareInfo.v,shareInfo.r,shareInfo.s,shareInfo.t,shareInfo.u,shareInfo.w);
				break;
			case "NO_DATALINK":
			case "EXT":
			case "BLUETOOTH":
			case "DUAL":
			case "WIFI":

				break;
		}
		Intent it = new Intent(this, SettingPageRtkManager2.class);
		startActivity(it);
		finish();
	}

	private void generateQCode(){
		QCodeShareInfo shareInfo = new QCodeShareInfo(this);

        shareInfo.b = SicClient.getInstance().getDataLinkType();
        shareInfo.a = SicClient.getInstance().getWorkMode();
        shareInfo.c = SicClient.getInstance().getCutAngle();
		shareInfo.e = SicClient.getInstance().getSatelliteSystems();

		shareInfo.l = SicClient.getInstance().getAntennaHeight();
		shareInfo.m = SicClient.getInstance().getAntennaMeasureType();
		if(shareInfo.a.equals("ROVER")){
			shareInfo.d = ConfigStore.getInstance((Context)null).getRoverStartMode();
			shareInfo.f = SicClient.getInstance().getRoverDiffFormat();
		}else if(shareInfo.a.equals("BASE")){
			shareInfo.f = SicClient.getInstance().getBaseDiffFormat();
			shareInfo.g = SicClient.getInstance().getBaseStartMode();

			shareInfo.h = SicClient.getInstance().getBaseLatitude();
			shareInfo.i = SicClient.getInstance().getBaseLongitude();
			shareInfo.j = SicClient.getInstance().getBaseAltitude();
			shareInfo.k = SicClient.getInstance().getBasePositionMode();

			shareInfo.l = SicClient.getInstance().getAntennaHeight();
			shareInfo.m = SicClient.getInstance().getAntennaMeasureType();
			shareInfo.n = SicClient.getInstance().getBaseStationId();
		}else if(shareInfo.a.equals("STATIC")){
			shareInfo.l = SicClient.getInstance().getAntennaHeight();
			shareInfo.m = SicClient.getInstance().getAntennaMeasureType();
			shareInfo.n = SicClient.getInstance().getRecordInterval();
			shareInfo.o = SicClient.getInstance().getStaticFileName();
			shareInfo.p = SicClient.getInstance().getRecordDuration();
			shareInfo.q = SicClient.getInstance().getAutoRecord();
		}


		switch (shareInfo.b){
			case "UHF":
				shareInfo.B = SicClient.getInstance().getRadioChannel();
				shareInfo.A = SicClient.getInstance().getRadioPower();
				shareInfo.C = SicClient.getInstance().getRadioProtocol();
				shareInfo.D = SicClient.getInstance().getRadioBaudRate();
				shareInfo.E = SicClient.getInstance().getRadioFrequency();
				break;

			case "CELLULAR_NET":
				shareInfo.x = SicClient.getInstance().getNetworkMode();
				shareInfo.y = SicClient.getInstance().getApn();
				shareInfo.z = SicClient.getInstance().getApnUser();
				shareInfo.t = SicClient.getInstance().getServerUser();
				shareInfo.u = SicClient.getInstance().getServerPassword();
				shareInfo.r = SicClient.getInstance().getServerAddress();
				shareInfo.s = SicClient.getInstance().getServerPort();
				shareInfo.w = SicClient.getInstance().getMountPoint();
				shareInfo.v = SicClient.getInstance().getServerType();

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
			BitMatrix matrix = writer.encode(jsonStr, BarcodeFormat.QR_CODE, 450, 450);
			Bitmap  bitmap = CommonUtils.toBitmap(matrix);
			qrImageView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode){
			case 100:
				if(resultCode == RESULT_OK && data != null){
					Bundle bundle = data.getExtras();
					if(bundle != null) {
						String result = bundle.getString("result_string");
						QCodeShareInfo shareInfo = null;
						try {
							shareInfo = gson.fromJson(result, QCodeShareInfo.class);
							applyShareInfo(shareInfo);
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

		generateQCode();
	}



}
