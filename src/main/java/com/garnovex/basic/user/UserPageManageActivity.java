/*
 * Builds the user management page: a login status header, the registration expiry text, a
 * new-version marker, and entries for feedback, template management, cloud sync settings, cloud
 * service settings, the about dialog and an update check. Tapping the user label opens
 * UserLoginActivity with request code 100, but only when no user and no password are stored. When
 * that screen returns, a cloud sync starts if no sync check password is stored, and the header is
 * redrawn. logout() clears the stored credentials, sync settings and device-binding login, stops
 * polling and removes the push alias. The exit button asks for confirmation through a dialog whose
 * listeners are separate classes.
 */
package com.garnovex.basic.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;
import com.garnovex.could.LoginRegisterManager;
import com.garnovex.could.PushManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.setting.SettingPageItemCloudServiceSettingActivity;
import com.garnovex.gnss.topdevice.ConnectListener;
import com.garnovex.gnss.topdevice.TopDataIOFactory;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.register.RegisterManager;
import com.garnovex.report.UpdateManager;

import java.util.Locale;

public class UserPageManageActivity extends CustomActivity implements
        OnClickListener {

    /**
     * Read by onCreate for setContentView; a subclass can assign a different layout before that
     * happens.
     */
    protected int layoutId = R.layout.layout_user_manage;

    /**
     * The login screen opens only when both the stored user and the stored password are empty;
     * otherwise the tap does nothing. Request code 100 matches the check in onActivityResult.
     */
    private void startLoginIfNeeded(Activity act) {
        if (act == null) {
            return;
        }

        if (AppConfig.getInstance(act).getLoginUser().isEmpty()
                && AppConfig.getInstance(act).getLoginPsw().isEmpty()) {
            Intent log = new Intent(this, UserLoginActivity.class);
            startActivityForResult(log, 100);
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        }

    }

    private void initViews() {
        findViewById(R.id.layoutAboutSystemFeedBack).setOnClickListener(this);
        findViewById(R.id.SynchronizationDatasSetting).setOnClickListener(this);
        findViewById(R.id.linearLayoutRegister).setOnClickListener(this);
        updateRegisterText();
        findViewById(R.id.layoutUpdateCheckVersion).setOnClickListener(this);
        findViewById(R.id.layoutAboutSystem).setOnClickListener(this);
        findViewById(R.id.layoutManageTemplate).setOnClickListener(this);

        // The marker is visible when UpdateManager has queued updates or its hasUpdate flag is
        // set, and hidden only when neither is true.
        View viewNewVersion = findViewById(R.id.imgNewVesion);
        if (viewNewVersion != null) {
            if (UpdateManager.getInstance().updates.size() <= 0 && !UpdateManager.getInstance().hasUpdate) {
                viewNewVersion.setVisibility(View.INVISIBLE);
            } else {
                viewNewVersion.setVisibility(View.VISIBLE);
            }
        }
        findViewById(R.id.textviewUser).setOnClickListener(this);
        findViewById(R.id.buttonExit).setOnClickListener(this);
        // The cloud service entry appears only over a Bluetooth link whose commander status is
        // SUCCESS; otherwise it is GONE and gets no click listener. This is checked only when the
        // views are built, so later connection changes are not shown until the page is rebuilt.
        if (TopDevice.getInstance(null).getLinkerType() == TopDataIOFactory.DataLinkerType.BLUETOOTH
                && TopDevice.getInstance(null).getCommanderStatus() == ConnectListener.CommanderStatus.SUCCESS) {
            findViewById(R.id.layoutCloudService).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutCloudService).setOnClickListener(this);
        } else {
            findViewById(R.id.layoutCloudService).setVisibility(View.GONE);
        }
        refreshLoginState();
    }

    /**
     * A user name made only of whitespace counts as logged out. Called from initViews and again
     * when the login screen returns.
     */
    final void refreshLoginState() {
        String user = AppConfig.getInstance(this).getLoginUser();
        ImageView imageViewLogin = (ImageView) findViewById(R.id.imgUserLoginImage);
        TextView textviewUser = (TextView) findViewById(R.id.textviewUser);

        if (!user.trim().isEmpty()) {
            textviewUser.setTextColor(getResources().getColor(R.color.text_color_syn_login));
            imageViewLogin.setBackgroundResource(R.drawable.icon_user_login_success);
            setControlTxt(R.id.textviewUser, user);

            //刷新 同步配置项的的状态
            findViewById(R.id.SynchronizationDatasSetting).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonExit).setVisibility(View.VISIBLE);
        } else {
            textviewUser.setTextColor(getResources().getColor(R.color.color_gray));
            setControlTxt(R.id.textviewUser, getString(R.string.LoginText));
            imageViewLogin.setBackgroundResource(R.drawable.icon_user_login);

            //刷新 同步配置项的的状态
            findViewById(R.id.SynchronizationDatasSetting).setVisibility(View.GONE);
            findViewById(R.id.buttonExit).setVisibility(View.GONE);
        }

    }

    /**
     * Chooses among five texts using two flags. When time is updated: expired shows the overtime
     * text, an expire year of 0x8AE shows the perpetual text, and any other year shows the date.
     * When time is not updated: expired shows the not-registered text, otherwise the date is
     * followed by a note.
     */
    private void updateRegisterText() {
        if (RegisterManager.getInstance(this) != null) {
            TextView textViewRegister = (TextView) findViewById(R.id.textViewRegister);
            if (RegisterManager.getInstance(null).isTimeUpdated()) {
                if (RegisterManager.getInstance(null).isExpired()) {
                    textViewRegister.setText(String.format("%s",
                            getResources().getString(R.string.RegisterDialogOverTime)));
                } else {
                    if (0x8AE == RegisterManager.getInstance(null).getExpireYear()) {
                        textViewRegister.setText(String.format("%s",
                                getResources().getString(R.string.setting_item_register_perpetual)));
                    } else {
                        // %04d-%02d-%02d zero-pads each part, so month 5 prints as 05.
                        // Locale.ENGLISH keeps the digits ASCII whatever the device language is.
                        textViewRegister.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d",
                                RegisterManager.getInstance(null).getExpireYear(),
                                RegisterManager.getInstance(null).getExpireMonth(),
                                RegisterManager.getInstance(null).getExpireDay()));
                    }
                }
            } else {
                if (RegisterManager.getInstance(null).isExpired()) {
                    textViewRegister.setText(String.format("%s",
                            getResources().getString(R.string.RegisterDialogNoRegister)));
                } else {
                    textViewRegister.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d (%s)",
                            RegisterManager.getInstance(null).getExpireYear(),
                            RegisterManager.getInstance(null).getExpireMonth(),
                            RegisterManager.getInstance(null).getExpireDay(),
                            getResources().getString(R.string.setting_item_register_text_time)));
                }
            }
        }
    }


    private void showAboutSystemDialog() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
        builder.setTitleRes(R.string.titleProgramAboutSystem);
        LayoutInflater inflate = getLayoutInflater();
        View view = inflate
                .inflate(R.layout.layout_user_manage_about_system, null);
        PackageManager pm = getPackageManager();
        TextView textVersionName = (TextView) view
                .findViewById(R.id.textVersionName);
        TextView textviewCompanyName = (TextView) view
                .findViewById(R.id.textCompanyName);
        TextView textCopyRight = (TextView) view
                .findViewById(R.id.textCopyRight);

        textviewCompanyName.setText(getString(R.string.CompanyName));
        textCopyRight.setText("Copyright (C) 2015");
        String versionName = null;
        // If the package lookup fails, the catch branch puts a fixed version label in its place.
        try {
            PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
            versionName = "V " + versionName;
        } catch (NameNotFoundException e) {
            versionName = "V 1.00.141001";
        }
        ((ImageView) view.findViewById(R.id.imageViewDes))
                .setImageResource(ControlDataSourceGlobalUtil.deviceIndex);

        textVersionName.setText(versionName);
        builder.setViewNoSpacing(view);
        CustomAlertDialog checkFreeDialog = (CustomAlertDialog) builder.create();
        checkFreeDialog.show();

    }

    /**
     * logout cloud
     */
    public void logout() {
        // The name is read before the credentials are cleared, so the push alias can still be
        // removed under that name.
        String loginUser = AppConfig.getInstance(null).getLoginUser();
        // Clears every stored part of the session: the credentials here, then the sync check
        // password, the device-binding login and the sync flag, and stops polling.
        AppConfig.getInstance(null).setLoginCredentials("", "");
        AppConfig.getInstance(null).setSynCheckPass("");
        // device binding signs in with the login kept here
        ConfigStore.getInstance(this).setLoginInfo("", "", "");
        LoginRegisterManager.getInstance(this).stopPolling();
        AppConfig.getInstance(null).setUseSyn(false);
        //remove alias at login out
        PushManager.getInstance(this).removeAlias(loginUser, ControlDataSourceGlobalUtil.productCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result code, so leaving the login screen without logging in also redraws
        // the header and may start a sync.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // A sync starts only while no sync check password is stored. logout clears it, so the
            // next login syncs again.
            if (AppConfig.getInstance(null).getSynCheckPass().isEmpty()) {
                LoginRegisterManager.getInstance(this).syncCloud();
            }
            refreshLoginState();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linearLayoutRegister) {
            Intent intentRegister = new Intent(this, UserPageManageRegisterActivity.class);
            startActivity(intentRegister);
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        } else if (v.getId() == R.id.layoutUpdateCheckVersion) {
            // Binds the tapped view's context and turns prompts off. A version request is sent
            // only when no check or download is already running, so repeated taps do not start
            // parallel requests.
            UpdateManager.getInstance().bind(v.getContext());
            UpdateManager.getInstance().setPromptEnabled(false);
            if (!UpdateManager.getInstance().isChecking() && !UpdateManager.getInstance().isDownloading()) {
                UpdateManager.getInstance().requestVersion();
            }
        } else if (v.getId() == R.id.layoutAboutSystem) {
            showAboutSystemDialog();
        } else if (v.getId() == R.id.layoutManageTemplate) {
            startActivity(new Intent(this, UserPageManageTemplateActivity.class));
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        } else if (v.getId() == R.id.layoutAboutSystemFeedBack) {
            Intent intentFeedBack = new Intent(this, UserPageManageAboutSystemFeedBackActivity.class);
            startActivity(intentFeedBack);
            // Feedback opens with a different animation pair from the other entries.
            overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
        } else if (v.getId() == R.id.buttonExit) {
            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
            builder.setMessageText(getResources().getString(R.string.ProgramItemDialogTip));
            builder.setTitleText(getResources().getString(R.string.userExit));
            // Confirm and cancel handling are in listener classes that receive this activity.
            builder.setPositiveText(
                    getResources().getString(R.string.ProgramItemDialogTipSure),
                    new PageManageConfirmListener(this));
            builder.setNegativeText(
                    getResources().getString(R.string.ProgramItemDialogTipCancel),
                    new PageManageCancelListener(this));
            builder.show();
        } else if (v.getId() == R.id.textviewUser) {
            startLoginIfNeeded(this);
        } else if (v.getId() == R.id.SynchronizationDatasSetting) {
            startActivity(new Intent(this, UserItemPageSettingCloudSetting.class));
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        } else if (v.getId() == R.id.layoutCloudService) {
            startActivity(new Intent(this, SettingPageItemCloudServiceSettingActivity.class));
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
