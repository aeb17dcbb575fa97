/*
 * Registers an account from a user name, a password typed twice and a mobile verification code,
 * and can request that code for an 11-character mobile number. Requests go through the
 * LoginRegisterManager singleton. The activity listens on the default EventBus and closes when a
 * successful RegisterEvent arrives.
 */
package com.garnovex.basic.user;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovex.egstar.R;
import com.garnovex.could.LoginRegisterManager;
import com.garnovex.customwidget.CustomActivity;
import com.garnovex.event.RegisterEvent;

import de.greenrobot.event.EventBus;

public class UserRegisterActivity extends CustomActivity implements View.OnClickListener {
    EditText userNameEdit;
    EditText passwordEdit;
    EditText passwordConfirmEdit;
    EditText mobileEdit;
    EditText mobileCodeEdit;


    /**
     * Null until onCreate sets it; bindViews attaches the click listeners only afterwards, so
     * clicks always find it set.
     */
    LoginRegisterManager registerManager = null;

    private void bindViews() {
        Button btnRegister = (Button) findViewById(R.id.Register);
        btnRegister.setOnClickListener(this);

        TextView returnLoginText = (TextView) findViewById(R.id.TextViewReturnLogin);
        returnLoginText.setOnClickListener(this);
        returnLoginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        returnLoginText.getPaint().setAntiAlias(true);//抗锯齿

        userNameEdit = (EditText) findViewById(R.id.editTextUserRgt);
        passwordEdit = (EditText) findViewById(R.id.editTextPswRgt);
        passwordConfirmEdit = (EditText) findViewById(R.id.editTextPsw02Rgt);
        mobileEdit= (EditText) findViewById(R.id.editTextPsw03Mobile);
        mobileCodeEdit=(EditText) findViewById(R.id.editTextPsw04MobileCode);

        View btGetCode = findViewById(R.id.btGetMobileCode);
        btGetCode.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Register) {
            String userName = userNameEdit.getText().toString();
            String password=passwordEdit.getText().toString();
            String password_confirm=passwordConfirmEdit.getText().toString();
            // Any empty field stops here with a failure tip before the passwords are compared; the
            // mobile code is not checked and may be empty.
            if (userName.isEmpty() || password.isEmpty() || password_confirm.isEmpty()){
                ShowTipsInfo(getString(R.string.UserMessageFail));
                return;
            }
            if (password.equals(password_confirm)){
                String mobileCode = mobileCodeEdit.getText().toString();
                registerManager.register(userName,password,mobileCode);
            }else
                ShowTipsInfo(getString(R.string.PasswordNotSame));
        }else if(v.getId() == R.id.TextViewReturnLogin){
            finish();
        }
        else if(v.getId() == R.id.btGetMobileCode){
            String mobileNumber = mobileEdit.getText().toString();
            // Any number whose length is not exactly 11 characters shows an error tip; the
            // characters themselves are not checked.
            if(mobileNumber.isEmpty() || mobileNumber.length()!=11)
            {
                ShowTipsInfo(getString(R.string.erroMobile));
                return;
            }
            registerManager.requestVerifyCode(mobileNumber);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_register);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.UserRegisterTitle);

        // Registering here and unregistering in onDestroy limits event delivery to this activity's
        // lifetime.
        EventBus.getDefault().register(this);

        registerManager = LoginRegisterManager.getInstance(this);

        bindViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted RegisterEvent; only a successful
     * event closes the screen, and failures are ignored here.
     */
    public void onEventMainThread(RegisterEvent eventInfo) {
        if (eventInfo != null&&eventInfo.isSuccess()) {
            finish();
        }
    }
}
