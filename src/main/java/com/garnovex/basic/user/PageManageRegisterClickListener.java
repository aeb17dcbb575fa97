/*
 * Submits the typed serial code to RegisterManager and shows the outcome as tip text: a success
 * string, a mapped failure reason, or a raw error code. It then refreshes the activity's register
 * info whether or not registration succeeded.
 */
package com.garnovex.basic.user;

import android.content.Context;
import android.view.View;

import com.garnovex.egstar.R;
import com.garnovex.register.RegisterManager;

import java.util.Locale;

class PageManageRegisterClickListener implements View.OnClickListener {
    final UserPageManageRegisterActivity activity;

    PageManageRegisterClickListener(UserPageManageRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Spaces are stripped and letters upper-cased first, so "ab12 cd34" is submitted as
        // "AB12CD34".
        boolean registered = RegisterManager.getInstance((Context) null).registerWithCode(
                activity.snInput.getText().toString().replaceAll(" ", "").toUpperCase());
        String message;
        if (registered) {
            message = activity.getResources().getString(R.string.setting_item_register_true);
        } else {
            String reason;
            // Status 1 and status 4 map to their own resource strings. Any other status is shown
            // in English-locale form, for example "ErrorCode:7".
            switch (RegisterManager.getInstance((Context) null).getStatus()) {
                case 1:
                    reason = activity.getResources().getString(R.string.setting_item_register_length_error);
                    break;
                case 4:
                    reason = activity.getResources().getString(R.string.setting_item_register_error);
                    break;
                default:
                    reason = String.format(Locale.ENGLISH, "ErrorCode:%d", RegisterManager.getInstance((Context) null).getStatus());
                    break;
            }
            // Formatting with "%s" leaves the reason string unchanged.
            message = String.format("%s", reason);
        }
        activity.ShowTipsInfo(message);
        activity.refreshRegisterInfo();
    }
}
