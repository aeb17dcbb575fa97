package com.garnovex.basic.user;

import android.accounts.AccountAuthenticatorActivity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;
import com.garnovex.could.LoginRegisterManager;
import com.garnovex.could.PushManager;
import com.garnovex.customwidget.CustomTextViewURL;
import com.garnovex.customwidget.InputDialog;
import com.garnovex.customwidget.OnItemSelectedListener;
import com.garnovex.event.LoginEvent;
import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.net.RetrofitClient;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

public class UserLoginActivity extends AccountAuthenticatorActivity implements
        OnClickListener, OnItemSelectedListener {

    /**
     * Set when the login button is tapped and read again in onEventMainThread.
     */
    private String accountName;
    /**
     * After a submit with both fields filled, this holds the lower-case SHA-1 hex of the typed
     * password, not the plain text.
     */
    private String password;
    /**
     * Made once and then reused, so a new message replaces the text of the toast already showing
     * instead of queueing another one.
     */
    private Toast toast;
    private TextView southCloudAddressView;

    /**
     * initialize views
     */
    private void initViews() {
        findViewById(R.id.buttonLogin).setOnClickListener(this);
        ((CustomTextViewURL) findViewById(R.id.TextViewFgtPws)).setText(R.string.ForgetPassword);
        TextView textViewForRegister = (TextView) findViewById(R.id.TextViewForRegister);
        textViewForRegister.setOnClickListener(this);
        // setFlags replaces all of the paint's flags with the underline flag, which is why
        // anti-aliasing has to be turned on again on the next line.
        textViewForRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textViewForRegister.getPaint().setAntiAlias(true);

        southCloudAddressView = (TextView) findViewById(R.id.TextViewSouthCloudAddress);
        southCloudAddressView.setOnClickListener(this);
        southCloudAddressView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        southCloudAddressView.getPaint().setAntiAlias(true);
    }


    @Override
    public void onItemSelected(int dialogIndex, String content) {
        // Index 100 is the one passed to InputDialog.newInstance in onClick, so this method
        // handles only the address dialog; an empty answer is ignored.
        if (dialogIndex == 100 && !content.isEmpty()) {
            // Input containing a colon is rejected because the code adds its own ":81/" port.
            if(content.contains(":")){
                showToast(getString(R.string.Input_tips2));
            }else {
                String[] ipNumbers = content.split("\\.");
                if(ipNumbers.length == 4 || ipNumbers.length == 3){
                    String southCloudAddress = "http://" + content + ":81/";
                    AppConfig.getInstance(UserLoginActivity.this).setSouthCloudAddress(southCloudAddress);
                    // The address is written to AppConfig and to the Retrofit client, so both
                    // later reads and later requests use the new base URL.
                    RetrofitClient.getInstance(this).setBaseUrl(southCloudAddress);
                }else {
                    showToast(getString(R.string.Input_tips2));
                }
            }


        }
    }

    public void showToast(String message) {
        // A null or empty message does nothing, so callers can pass a missing string without
        // checking it first.
        if (message == null || message.isEmpty()) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        if (toast != null) {
            toast.setText(message);
            toast.show();
        }
    }

    /**
     * Adds the slide animation to every close made through finish(); onEventMainThread calls
     * super.finish() instead and so closes without it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonLogin) {
            EditText edAccount = (EditText) findViewById(R.id.editTextUser);
            EditText edPassword = (EditText) findViewById(R.id.editTextPsw);
            accountName = edAccount.getText().toString();
            password = edPassword.getText().toString();
            if (!accountName.isEmpty() && !password.isEmpty()) {
                // Only the lower-case SHA-1 hex leaves this screen. The same value is what
                // AppConfig stores after a successful login.
                password = ControlDataSourceGlobalUtil.sha1Hex(password).toLowerCase();
                // The login result comes back later as a LoginEvent, which onEventMainThread
                // handles.
                LoginRegisterManager.getInstance(this).login(accountName, password);
            } else {
                showToast(getString(R.string.UserMessageFail));
            }
        } else if (v.getId() == R.id.TextViewForRegister) {
            startActivity(new Intent(this, UserRegisterActivity.class));
            overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
        } else if (v.getId() == R.id.TextViewSouthCloudAddress) {
            String southCloudAddress = AppConfig.getInstance(null).getSouthCloudAddress();
            // strip the leading "http://" and the trailing ":81/"
            if(southCloudAddress.length() > 12) {
                southCloudAddress = southCloudAddress.substring("http://".length(), southCloudAddress.length());
                southCloudAddress = southCloudAddress.substring(0, southCloudAddress.length() - ":81/".length());
            }
            // Request index 100 links the dialog's answer to onItemSelected.
            InputDialog.newInstance(getString(R.string.SouthCloudAddress), 100, InputType.TYPE_CLASS_TEXT, southCloudAddress).show(getFragmentManager(), "InputAddDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_login);
        getActionBar().setTitle(R.string.LoginTitle);
        // Registration has to happen before any login is sent, or the LoginEvent would not reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        PushAgent.getInstance(this);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginEvent event) {
        // A null or failed event leaves the form open, so the user can try again.
        if (event != null && event.isSuccess()) {
            // RESULT_OK tells an activity that started this one for a result that the login
            // succeeded.
            setResult(RESULT_OK, new Intent());
            PushManager.getInstance(this).addAlias(accountName, ControlDataSourceGlobalUtil.productCode);
            AppConfig.getInstance(null).setUseSyn(true);
            // The token returned here is not used.
            ConfigStore.getInstance(getApplicationContext()).getLoginToken();
            // Saves the account together with the hashed password that was sent to the server.
            AppConfig.getInstance(null).setLoginCredentials(accountName, password);
            // Calling super.finish() closes the screen without the slide animation added in the
            // overridden finish().
            super.finish();
        }
    }
}
