/*
 * On click, joins the serial number and the product id from SicClient with a newline and hands the
 * two-line text to the page's copyText.
 */
package com.garnovex.gnss.setting;

import android.view.View;

import com.garnovex.gnss.config.SicClient;

class RegCopyClickListener implements View.OnClickListener{
	final SettingPageRtkAboutMachineReg reg;
	
	RegCopyClickListener(SettingPageRtkAboutMachineReg reg){
		this.reg = reg;
	}
	@Override
	public void onClick(View v) {
		String message = SicClient.getInstance().getSerialNumber()+ "\n" + SicClient.getInstance().getProductId();
		reg.copyText(message);
	}
}
