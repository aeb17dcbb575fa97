/*
 * Entry screen that either shows a timed splash image or a four-page guide before opening the main
 * activity. onCreate leaves at once unless this is the task root and was not brought to the front.
 * Otherwise initData compares the stored app version with the installed one and applies
 * orientation and language. Then initViews picks the path: a changed version shows the swipeable
 * guide, whose last page reveals the start button, while an unchanged version posts a
 * SplashStartTask after 1800 ms. Either guide button starts EGStarMainActivity and finishes this
 * screen.
 */
package com.garnovex.egstar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;

public class EGStarSplash extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Delay in milliseconds before the SplashStartTask runs; 1800 gives 1.8 seconds of splash.
     */
    private final int splashDelayMillis = 1800;

    private ImageView splashImage;
    private View guideLayout;
    private Button startUseButton;
    private Button skipButton;
    /**
     * Its length, four, sets which page onPageSelected treats as the last one.
     */
    ImageView[] guidePages;


    /**
     * Both fields are set in initData and read in initViews, so initData has to run first.
     */
    private int languageIndex;
    private boolean versionChanged;

    private void initViews() {
        splashImage = (ImageView) findViewById(R.id.egstar_splash);
        splashImage.setScaleType(ImageView.ScaleType.MATRIX);
        splashImage.setAdjustViewBounds(true);
        // Language indexes above 1 get the English splash; 0 and 1 keep the default image.
        if (languageIndex > 1) {
            splashImage.setBackgroundResource(R.drawable.egstar_splash_en);
        } else {
            splashImage.setBackgroundResource(R.drawable.egstar_splash);
        }

        guideLayout = findViewById(R.id.layoutGuidePage);
        startUseButton = (Button) findViewById(R.id.btnStartUse);
        skipButton = (Button) findViewById(R.id.btnSkip);
        startUseButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        // Hidden at first; onPageSelected shows it only on the last guide page.
        startUseButton.setVisibility(View.GONE);

        guidePages = new ImageView[4];
        guidePages[0] = new ImageView(this);
        guidePages[1] = new ImageView(this);
        guidePages[2] = new ImageView(this);
        guidePages[3] = new ImageView(this);
        guidePages[0].setImageResource(R.drawable.guide_1);
        guidePages[1].setImageResource(R.drawable.guide_2);
        guidePages[2].setImageResource(R.drawable.guide_3);
        guidePages[3].setImageResource(R.drawable.guide_4);
        guidePages[0].setScaleType(ImageView.ScaleType.FIT_XY);
        guidePages[1].setScaleType(ImageView.ScaleType.FIT_XY);
        guidePages[2].setScaleType(ImageView.ScaleType.FIT_XY);
        guidePages[3].setScaleType(ImageView.ScaleType.FIT_XY);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vpGuide);
        viewPager.setAdapter(new SplashPagerAdapter(this));
        viewPager.setOnPageChangeListener(this);

        // A version change skips the timed splash, so the user leaves only through the start or
        // skip button.
        if (versionChanged) {
            splashImage.setVisibility(View.GONE);
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
            scheduleSplashEnd();
        }
    }

    private void initData() {
        checkVersionChange();
        ControlDataSourceGlobalUtil.setScreenOrientation(this,AppConfig.getInstance(this).getFixedMode());
        languageIndex = AppConfig.getInstance(this).getLanguageMode();
        ControlDataSourceGlobalUtil.applyLanguage(this,languageIndex);
    }

    private void scheduleSplashEnd() {
        // A Handler made here on the UI thread runs the task on that same thread once the delay
        // has passed.
        new Handler().postDelayed(new SplashStartTask(this), splashDelayMillis);
    }

    private void checkVersionChange() {
        String lastVersion = AppConfig.getInstance(this).getLastAppVersion();
        try {
            String currentVersion = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
            // The current version is stored before the comparison, so the guide appears once per
            // version change and not on the launch after it.
            AppConfig.getInstance(this).setLastAppVersion(currentVersion);
            if (!lastVersion.equals(currentVersion)) {
                versionChanged = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, versionChanged stays false and the timed splash is
            // used.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStartUse:
            case R.id.btnSkip:
                startActivity(new Intent(this, EGStarMainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Another activity below this one in the task, or a launch that only brought an existing
        // task forward, closes this splash without building any views.
        if (!isTaskRoot()
                || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_egstar_splash);
        initData();
        initViews();
    }

    @Override
    public void onPageSelected(int position) {
        // With four pages, only position 3 shows the start button; going back to pages 0 to 2
        // hides it again.
        if (position == guidePages.length - 1) {
            startUseButton.setVisibility(View.VISIBLE);
        } else {
            startUseButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
