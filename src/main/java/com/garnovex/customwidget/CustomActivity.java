/*
 * Base activity that, on creation, applies the theme from ControlDataSourceGlobalUtil and the
 * orientation, font scale and language from AppConfig, then adds a ProgressTimerFragment under the
 * tag ProgressTimer without a view container. It also reports pause and resume to the analytics
 * agent. Subclasses show a loading dialog through ShowLoadingDialog, which can start the timer.
 * When the timer fires, OnProgressTimerOut runs OnLoadingDialogTimeOut, which shows the
 * ParamSetTimeOut tip when mIsShowParamSetTimeOutTip is set, hides the dialog and stops the timer.
 * It also offers a shared alert builder, a reused toast, helpers that read and write EditText and
 * TextView contents by id, and a slide animation on finish.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;
import com.garnovex.gnss.customwidget.ProgressTimerFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * activity 父类
 *
 */

public class CustomActivity extends FragmentActivity implements ProgressTimerFragment.ProgressTimerListener {
    /**
     * Created on the first DialogTipMessage and reused afterwards, so each call overwrites the
     * previous title, message and button before showing.
     */
    private CustomAlertDialogBuilder mBuilder = null;
    /**
     * Shared toast reused below Android P, so a new message replaces the one on screen; from P on,
     * ShowTipsInfo makes a fresh toast each time.
     */
    private Toast mToast = null;

    /**
     * Read by OnLoadingDialogTimeOut; while true, a timeout shows the ParamSetTimeOut tip.
     */
    private boolean mIsShowParamSetTimeOutTip = true;
    /**
     * Created by the first ShowLoadingDialog and then kept, with only its message changed on later
     * calls.
     */
    private MessageDialogFragment mLoadingDialog = null;
    /**
     * Found or added in onCreate; HideLoadingDialog and ShowLoadingDialog use it without a null
     * check, so they must run after onCreate.
     */
    private ProgressTimerFragment mTimerFragment = null;

    /**
     * Shows a dialog with the tip title, the given message and a confirm button; a null or empty
     * message shows nothing.
     */
    public void DialogTipMessage(String strMessage) {
        if (strMessage == null) {
            return;
        }
        if (strMessage.isEmpty()) {
            return;
        }

        if (null == mBuilder) {
            mBuilder = new CustomAlertDialogBuilder(this);

        }
        if (mBuilder == null) {
            return;
        }

        mBuilder.setTitle(getResources().getString(
                R.string.ProgramItemDialogTip));
        mBuilder.setMessage(strMessage);
        mBuilder.setPositiveButton(
                getResources().getString(
                        R.string.ProgramItemDialogTipSure),
                new DialogInterface.OnClickListener() {
                    // Empty handler, so the button only dismisses the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        mBuilder.show();
    }

    /**
     * Does nothing before the first ShowLoadingDialog; afterwards it dismisses the dialog and
     * stops the timer.
     */
    public void HideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mTimerFragment.stopTimer();
        }

    }

    /**
     * Reached when the timer runs out, through OnProgressTimerOut.
     */
    public void OnLoadingDialogTimeOut() {
        if (mIsShowParamSetTimeOutTip) {
            ShowTipsInfo(R.string.ParamSetTimeOut);
        }
        HideLoadingDialog();
    }

    /**
     * Hands nTimerType to the timer's startTimer; skipped while onCreate has not yet set the
     * timer.
     */
    public void ResetLoadingDialogReset(int nTimerType) {
        if (mTimerFragment == null) {
            return;
        }

        mTimerFragment.startTimer(nTimerType);
    }

    /**
     * Changes the text of an already created loading dialog; before the first ShowLoadingDialog it
     * does nothing.
     */
    public void SetLoadingMessage(String strMessage) {
        if (mLoadingDialog == null) {
            return;
        }

        mLoadingDialog.updateMessage(strMessage);
    }

    /**
     * Shows the loading dialog with an empty message and starts the timer when nTimeOut is above
     * zero; the three-argument overload does not read nTimerType.
     */
    public void ShowLoadingDialog(int nTimerType, long nTimeOut) {
        ShowLoadingDialog(nTimerType, nTimeOut, "");
    }

    public void ShowLoadingDialog(int nTimerType, long timeOut, String tip) {
        if (mLoadingDialog == null) {
            mLoadingDialog = MessageDialogFragment.newInstance(tip);
        }
        // Runs even right after creation, so a reused dialog also gets the new text.
        mLoadingDialog.updateMessage(tip);

        // Shown only once; executePendingTransactions commits the show at once, so isAdded is
        // already true for a call that follows straight away.
        if (!mLoadingDialog.isAdded()) {
            mLoadingDialog.show(getSupportFragmentManager(), "");
            getSupportFragmentManager().executePendingTransactions();
        }

        // A zero or negative timeout shows the dialog without a timer, as the String overload
        // below does by passing 0.
        if (timeOut > 0) {
            mTimerFragment.startTimer(timeOut);
        }
    }

    public void ShowLoadingDialog(int nTimerType, String strTipRes) {
        ShowLoadingDialog(nTimerType, 0, strTipRes);
    }

    public void ShowTipsInfo(int resID) {
        ShowTipsInfo(getString(resID));
    }

    /**
     * Null or empty text is ignored.
     */
    public void ShowTipsInfo(String logMessage) {
        if (TextUtils.isEmpty(logMessage)) {
            return;
        }
        // From Android P a new toast is made per message; on earlier versions the shared toast
        // gets the new text and is shown again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Toast.makeText(this, logMessage, Toast.LENGTH_SHORT).show();
        } else {
            if (mToast == null) {
                mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            }
            if (mToast == null) {
                return;
            }
            mToast.setText(logMessage);
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    /**
     * Uses the shared toast on every version, so the gravity and offset set here stay on it for
     * later ShowTipsInfo calls below Android P.
     */
    public void ShowTipsInfoWithGravity(String logMessage, int gravity, int x,
                                        int y) {
        if (logMessage == null) {
            return;
        }
        if (logMessage.isEmpty()) {
            return;
        }

        if (mToast == null) {
            mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        if (mToast == null) {
            return;
        }
        mToast.setText(logMessage);
        mToast.setGravity(gravity, x, y);
        mToast.show();
    }

    /**
     * Returns 0.0 for null or non-numeric text, because Double.valueOf throws for both and the
     * exception is swallowed; for example "3.5" gives 3.5 and "abc" gives 0.0.
     */
    protected double StringToDouble(String strValue) {
        Double r = 0.0;
        try {
            r = Double.valueOf(strValue);
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Plays the slide animation pair whenever the activity closes, including through the Up
     * button.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_n100_0,
                R.anim.push_left_0_100);
    }

    /**
     * Reads a number from the EditText with the given id; a missing view, a view that is not an
     * EditText, or non-numeric text all give 0.0.
     */
    protected double getEditViewIDToGetDoubleValue(int nViewID) {
        double doubleValue = 0.0f;
        try {
            EditText editText = (EditText) findViewById(nViewID);
            if (editText == null)
                return 0.0f;
            doubleValue = StringToDouble(editText.getText().toString());
        } catch (ClassCastException e) {
            doubleValue = 0.0f;
        }
        return doubleValue;
    }

    /**
     * Splits on commas and turns each literal "null" item into an empty string, so "a,null,b"
     * gives ["a", "", "b"]. String.split drops trailing empty items, so "a,," gives just ["a"].
     */
    protected String[] getStringSpilt(String inputString) {
        if (inputString == null) {
            return null;
        }
        String[] stringArray = inputString.split(",");
        for (int i = 0; i < stringArray.length; i++) {
            if (stringArray[i].equals("null")) {
                stringArray[i] = "";
            }
        }
        return stringArray;

    }

    /**
     * Null until onCreate has run.
     */
    public ProgressTimerFragment getTimer() {
        return mTimerFragment;
    }

    /**
     * Applies the font scale and language from AppConfig again after a configuration change, so
     * the activity keeps the app's own settings.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ControlDataSourceGlobalUtil.applyFontScale((Context) this,
                AppConfig.getInstance(this).getFontScale());

        ControlDataSourceGlobalUtil.applyLanguage(this,
                AppConfig.getInstance(this).getLanguageMode());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme comes before super.onCreate so the theme is in place before any view is
        // created.
        setTheme(ControlDataSourceGlobalUtil.dataSourceIndex);
        super.onCreate(savedInstanceState);

        AppConfig.getInstance(this);
        ControlDataSourceGlobalUtil.setScreenOrientation(this,
                AppConfig.getInstance(this).getScreenOrientation());

        ControlDataSourceGlobalUtil.applyFontScale((Context) this,
                AppConfig.getInstance(this).getFontScale());

        ControlDataSourceGlobalUtil.applyLanguage(this,
                AppConfig.getInstance(this).getLanguageMode());

        // Hides the app icon and shows the Up arrow; onOptionsItemSelected turns a tap on it into
        // finish.
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the timer by its tag, so it is looked up
        // first and added only when absent, which avoids a second copy.
        mTimerFragment = (ProgressTimerFragment) getSupportFragmentManager().findFragmentByTag(
                "ProgressTimer");
        if (mTimerFragment == null) {
            mTimerFragment = new ProgressTimerFragment();
            getSupportFragmentManager().beginTransaction().add(mTimerFragment,
                    "ProgressTimer").commit();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // A LayoutInflater accepts a factory only once, so one is set only when none is present.
        if (getLayoutInflater().getFactory() == null) {
            getLayoutInflater().setFactory(new LayoutInflater.Factory() {
                @Override
                public View onCreateView(String name, Context context,
                                         AttributeSet attrs) {
                    // Only the framework's menu item views are restyled with the menu text colour,
                    // size and default typeface; returning null for any other name leaves it to
                    // normal inflation.
                    if (name.equalsIgnoreCase(
                            "com.android.internal.view.menu.IconMenuItemView")
                            || name.equalsIgnoreCase(
                            "com.android.internal.view.menu.ActionMenuItemView")) {
                        try {
                            LayoutInflater f = getLayoutInflater();
                            // With a null prefix, createView needs the fully qualified class name,
                            // which both matched names are.
                            final View view = f.createView(name, null, attrs);
                            if (view instanceof TextView) {
                                ((TextView) view)
                                        .setTextColor(getResources()
                                                .getColor(R.color.action_bar_menu_text_color));
                                ((TextView) view).setTextSize(
                                        TypedValue.COMPLEX_UNIT_PX, getResources()
                                                .getDimensionPixelSize(R.dimen.menu_text_size));
                                ((TextView) view).setTypeface(Typeface.DEFAULT);
                            }
                            return view;
                        } catch (InflateException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;

                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the activity; every other item is also returned as handled here.
        if (android.R.id.home == item.getItemId()) {

            finish();

            return true;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume for the analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void OnProgressTimerOut() {
        OnLoadingDialogTimeOut();
        mTimerFragment.stopTimer();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Applies the same slide animation pair as finish to the current transition.
     */
    public void overridePendingTransition() {
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    /**
     * Sets the text of an EditText by id; a null string becomes empty, and a missing view or one
     * of another type is ignored.
     */
    protected void setControlEditText(int nID, String str) {
        try {
            EditText editText = (EditText) findViewById(nID);
            if (editText == null)
                return;
            if (str == null) {
                str = "";
            }
            editText.setText(str);
        } catch (ClassCastException e) {
        }
    }

    /**
     * Works like setControlEditText for any TextView, EditText included, since EditText extends
     * TextView.
     */
    protected void setControlTxt(int nID, String str) {
        try {
            TextView textView = (TextView) findViewById(nID);
            if (textView == null)
                return;
            if (str == null) {
                str = "";
            }
            textView.setText(str);
        } catch (ClassCastException e) {
        }
    }

}
