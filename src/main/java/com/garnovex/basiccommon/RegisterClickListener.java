/*
 * Dialog button listener that starts UserPageManageRegisterActivity from the stored context and
 * then applies a custom transition animation.
 */
package com.garnovex.basiccommon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.garnovex.basic.user.UserPageManageRegisterActivity;
import com.garnovex.egstar.R;

class RegisterClickListener implements DialogInterface.OnClickListener {
    final StakeoutInfoHelper  host;
    final Context context;
    RegisterClickListener(StakeoutInfoHelper host, Context context) {
        this.host    = host;
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(context , UserPageManageRegisterActivity.class);
        context.startActivity(intent);
        // The transition is applied through the static StakeoutInfoHelper.activity, not the stored
        // context. It must come after startActivity so that it affects this launch.
        StakeoutInfoHelper.activity.overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
    }
}
