/*
 * Opens SelectTemplateActivity for a result, passing the index, title and item list in a Bundle
 * stored under "data". The FLAG_ACTIVITY_CLEAR_TOP flag and the slide-left animation apply to this
 * launch.
 */
package com.garnovex.basiccommon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnovex.egstar.R;
import com.garnovex.customwidget.SelectTemplateActivity;

import java.util.ArrayList;

public class TemplateSelectLauncher {
    public static void startTemplateSelect(Activity context, int requestCode, int index, String title, ArrayList<String> items) {
        Intent intent = new Intent(context, SelectTemplateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle mbundle = new Bundle();
        mbundle.putInt(ControlDataSourceGlobalUtil.templateSelectIndexKey, index);
        mbundle.putString(ControlDataSourceGlobalUtil.templateTitleKey, title);
        // ArrayList is Serializable, which lets it travel in the Bundle; the reply reaches the
        // caller's onActivityResult with requestCode.
        mbundle.putSerializable(ControlDataSourceGlobalUtil.templateListDataKey, items);
        intent.putExtra("data", mbundle);
        context.startActivityForResult(intent, requestCode);
        // Called after startActivityForResult, so the animation applies to this launch.
        context.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }
}
