/*
 * Base activity that, on creation, applies the saved theme, language, keep-screen-on and
 * orientation settings, registers with EventBus and adds a headless CountdownFragment under the
 * tag "ProgressTimer". It gives subclasses a shared loading dialog, toast tips and small view
 * helpers. Showing the loading dialog (tag "CustomLoadingDialog") starts the countdown.
 * OnProgressTimerOut, the ProgressTimerOutListener callback, can show a timeout tip and then hides
 * the dialog. The lock flag keeps show and hide from overlapping and is carried through saved
 * instance state. onCreate must run before any loading-dialog method, because they use the timer
 * field it sets.
 */
package com.garnovex.gnss.customwidget;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.customwidget.MessageDialogFragment;
import com.garnovex.gnss.customs.ActivityConstants;
import com.garnovex.gnss.event.GnssEvent;
import com.garnovex.egstar.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class CustomActivity extends FragmentActivity implements ProgressTimerOutListener {
    /**
     * Filled with the display size by getLowResolution, which onCreate calls, so both stay 0 until
     * onCreate has run.
     */
    protected int mnWidth=0;
    protected int mnHeight=0;

    public void HideLoadingDialog()
    {
        // The lock is set for the whole body and cleared at the end, so a call that arrives while
        // a show or hide is in progress is dropped, not queued.
        if (lock)
        {
            return;
        }
        lock=true;
        if (this.mLoadingDialog == null)
        {
            // After the activity is recreated the field is null, but the FragmentManager may have
            // restored the dialog, so it is looked up by its tag.
            this.mLoadingDialog = (MessageDialogFragment) getSupportFragmentManager().findFragmentByTag("CustomLoadingDialog");
        }
        if (this.mLoadingDialog != null)
        {
            // Removes the fragment even if its show transaction has not executed yet.
            this.mLoadingDialog.dismissAllowingStateLoss();
            // The countdown is stopped only when a dialog was found, so a running timer with no
            // dialog keeps running.
            if (this.mTimerFragment != null)
            {
                this.mTimerFragment.stopTimer();
            }
        }
        lock=false;
    }
    public void OnLoadingDialogTimeOut()
    {
        // The tip is shown before hiding; subclasses can clear mIsShowParamSetTimeOutTip to hide
        // the dialog silently on timeout.
        if (this.mIsShowParamSetTimeOutTip)
        {
            ShowTipsInfo(R.string.ParamSetTimeOut);
        }
        HideLoadingDialog();
    }

    @Override
    public void OnProgressTimerOut()
    {
        OnLoadingDialogTimeOut();
        // OnLoadingDialogTimeOut already stops the timer through HideLoadingDialog when a dialog
        // exists; this second stop also covers the case where none was found.
        mTimerFragment.stopTimer();
    }

    public void ResertLoadingDialogTimer(long elapsedTime)
    {
        // Restarts with the new duration only while a countdown is running, so an idle timer is
        // not started here.
        if (this.mTimerFragment.isTimerRunning())
        {
            this.mTimerFragment.stopTimer();
            this.mTimerFragment.startTimer(elapsedTime);
        }
    }
    public void ResetLoadingDialogReset(int elapsedTime)
    {
        // Unlike ResertLoadingDialogTimer, this starts the countdown whether or not one is
        // running.
        if (this.mTimerFragment != null)
        {
            this.mTimerFragment.startTimer(elapsedTime);
        }
    }

    public void SetLoadingMessage(String text)
    {
        // Before the first ShowLoadingDialog or lookup there is no dialog, and the text is
        // dropped.
        if (mLoadingDialog != null)
        {
            this.mLoadingDialog.updateMessage(text);
        }
    }
    public void ShowLoadingDialog(int dialogStyle, long elapsedTime) {

        ShowLoadingDialog(dialogStyle, elapsedTime, "");
    }
    public void ShowLoadingDialog(int dialogStyle, long elapsedTime,String message) {
        if (lock) {
            return;
        }
        lock=true;
        // A dialog is created only when neither the field nor the FragmentManager holds one, so
        // there is one loading dialog per activity.
        if(this.mLoadingDialog==null)
        {
            this.mLoadingDialog = (MessageDialogFragment) getSupportFragmentManager().findFragmentByTag("CustomLoadingDialog");
            if(this.mLoadingDialog==null)
            {
                this.mLoadingDialog = MessageDialogFragment.newInstance(message);
            }
        }
        // If the dialog is already visible, nothing changes: the message is kept and the timer is
        // not restarted.
        if (!this.mLoadingDialog.isVisible()) {
            this.mLoadingDialog.updateMessage(message);
            // A negative duration selects ActivityConstants.maxDelay; zero is passed
            // through as is.
            this.mTimerFragment.startTimer((elapsedTime < 0L ? ActivityConstants.maxDelay : elapsedTime));
            // isAdded guards against a second show of the same fragment while its first show is
            // still pending.
            if (!this.mLoadingDialog.isAdded()) {
                this.mLoadingDialog.show(getSupportFragmentManager(), "CustomLoadingDialog");
            }
        }
        lock=false;
    }

    public void ShowTipsInfo(int stringId)
    {
        String str = getString(stringId);
        ShowTipsInfo(str);
    }

    public void ShowTipsInfo(String message)
    {
        if ((message == null) ||  (message.length() == 0))
        {
            return;
        }
        // A single Toast is reused, so each tip sets the text of that one toast and shows it
        // again.
        if (this.mToast == null)
        {
            this.mToast = Toast.makeText(CustomActivity.this, "", Toast.LENGTH_SHORT);
        }
        if (this.mToast != null)
        {
            this.mToast.setText(message);
            this.mToast.show();
        }
    }
    public void ShowTipsInfoWithGravity(String message, int gravity, int xOffset, int yOffset)
    {
        if ((message == null) || (message.length() == 0))
        {
            return;
        }
        if (this.mToast == null)
        {
            this.mToast = Toast.makeText(CustomActivity.this, "", Toast.LENGTH_SHORT);
        }
        if (this.mToast != null)
        {
            this.mToast.setText(message);
            // Gravity is set on the shared toast, so it stays in effect for later ShowTipsInfo
            // calls.
            this.mToast.setGravity(gravity, xOffset, yOffset);
            this.mToast.show();
        }
    }

    public double StringToDouble(String str)
    {
        // Any parse failure, including null input, returns 0.0. Example: "1e3" gives 1000.0, and
        // "abc" gives 0.0.
        Double val = 0.0;
        try
        {
            val = Double.valueOf(str);
        }
        catch (Exception e)
        {
            val = 0.0;
        }
        return val.doubleValue();
    }

    /**
     * Read in both onCreate and onDestroy. A subclass that clears it must do so before onCreate
     * and keep it unchanged, so that register and unregister stay paired.
     */
    public boolean is_initEvent = true;

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after every finish, including the one from the home
        // button.
        overridePendingTransition(R.anim.push_left_n100_0, R.anim.push_left_0_100);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public boolean getLowResolution() {
        boolean isLowResolution = false;
        Display display = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        mnWidth = p.x;
        mnHeight = p.y;
        // Low resolution means both dimensions are at or under 480x640 pixels. For example,
        // 480x640 gives true and 480x800 gives false.
        if (mnHeight <= 640 && mnWidth <= 480) {
            isLowResolution = true;
        }
        return isLowResolution;
    }

    public CountdownFragment getTimer()
    {
        return this.mTimerFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme resource id comes from the global ControlDataSourceGlobalUtil.dataSourceIndex.
        setTheme(ControlDataSourceGlobalUtil.dataSourceIndex);

        if(is_initEvent)
            EventBus.getDefault().register(this);

        ControlDataSourceGlobalUtil.applyLanguage(this, AppConfig.getInstance(this).getLanguageMode());

        ControlDataSourceGlobalUtil.setKeepScreenOn(this, AppConfig.getInstance(this).isKeepScreenOn());

        ControlDataSourceGlobalUtil.setScreenOrientation(this, AppConfig.getInstance(this).getFixedMode());

        // Requires a theme with an action bar; getActionBar returns null otherwise.
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // On recreation the FragmentManager restores the timer fragment, so it is reused by tag
        // instead of adding a second one.
        this.mTimerFragment = (CountdownFragment) getSupportFragmentManager()
                .findFragmentByTag("ProgressTimer");
        if (this.mTimerFragment == null) {
            this.mTimerFragment = new CountdownFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Added without a container, so the fragment only keeps the countdown and shows no
            // view.
            ft.add(this.mTimerFragment, "ProgressTimer");
            ft.commit();
        }
        getLowResolution();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(is_initEvent)
            EventBus.getDefault().unregister(this);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            // The home (up) button closes the activity; the item is still passed to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the lock saved by onSaveInstanceState under the same key.
        this.lock = savedInstanceState.getBoolean("LoadingLock");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subclasses can clear mIsUpdateNotificationShow to keep the shared notification from
        // showing on resume.
        if(mIsUpdateNotificationShow)
        {
            ActivityConstants.notificationHelper.show();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("LoadingLock", this.lock);
    }



    protected void overridePendingTransition() {
        overridePendingTransition(R.anim.push_left_n100_0,
                R.anim.push_left_0_100);
    }


    public void setControlTxt(int nId, String strNewTxt) {
        try {
            TextView textView = (TextView) findViewById(nId);//在布局文件中获取到跟控件ID一样的空间
            if (textView != null) {
                // A null text clears the view; an id with no view is ignored.
                if (strNewTxt == null)
                    strNewTxt = "";
                textView.setText(strNewTxt);
            }
        } catch (ClassCastException cast) {
            // the view with this id is not a TextView
        }
    }


    /**
     * EventBus 2 calls methods with this name for GnssEvent posts, on the main thread.
     */
    public void onEventMainThread(GnssEvent event){
        // no handling here; subclasses may react to the event
    }

    public boolean mIsShowParamSetTimeOutTip=true;
    public boolean mIsUpdateNotificationShow=true;
    private CountdownFragment mTimerFragment;
    private MessageDialogFragment mLoadingDialog;
    private Toast mToast;
    /**
     * Package-private guard shared by ShowLoadingDialog and HideLoadingDialog.
     */
    boolean lock=false;

}
