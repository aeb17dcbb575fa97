/*
 * Lets the user switch each of six satellite systems on or off and pick which satellite numbers of
 * an enabled system are used, writing each choice through SicClient setters. An item code from 0
 * to 5 names the system in getSatelliteCount, in the getter and setter chosen by getSavedSelection
 * and saveSatelliteSelection, and as the request code of the selection dialog. A selection is a
 * string of satellite numbers joined by '|', and an empty string means the system is off. Each
 * system's satellite event closes the loading dialog, resets that switch from the selection the
 * event carries, and shows a success or failure tip.
 */
package com.garnovex.gnss.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.garnovex.customwidget.UISwitch;
import com.garnovex.customwidget.MultipleSelectCallback;
import com.garnovex.customwidget.MultipleSelectDialogFragment;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.c.BdsSatelliteEvent;
import com.garnovex.gnss.c.GalileoSatelliteEvent;
import com.garnovex.gnss.c.GlonassSatelliteEvent;
import com.garnovex.gnss.c.GpsSatelliteEvent;
import com.garnovex.gnss.c.QzssSatelliteEvent;
import com.garnovex.gnss.c.SbasSatelliteEvent;
import com.garnovex.gnss.customwidget.CustomActivity;
import com.garnovex.egstar.R;

import java.util.ArrayList;

public class SettingPageSatelliteControlActivity extends CustomActivity implements OnClickListener, MultipleSelectCallback {

    /**
     * Each switch is null if the layout lacks it; the event handlers check before use.
     */
    UISwitch gpsSwitch;
    UISwitch bdsSwitch;
    UISwitch sbasSwitch;
    UISwitch qzssSwitch;
    UISwitch glonassSwitch;
    UISwitch galileoSwitch;

    /**
     * Length of the numbered list for an item code. Codes 0, 1 and 2 share 32, and an unknown code
     * gives 0, which yields an empty number list and an empty saved string.
     */
    private int getSatelliteCount(int item)
    {
        int nCount = 0;

        switch (item) {
            case 0:// GPS;
            case 1:// BDS
            case 2:// SBAS
                nCount = 32;
                break;
            case 3:// QZSS
                nCount = 5;
                break;
            case 4:// Glonass
                nCount = 24;
                break;
            case 5:// galileo
                nCount = 36;
                break;
            default:
                nCount = 0;
        }

        return nCount;
    }

    /**
     * Rows get click listeners for the selection dialog, and each switch starts checked when its
     * stored selection string is non-empty.
     */
    private void initViews()
    {
        View layoutSatelliteControlGps = findViewById(R.id.layoutSatelliteControlGps);

        View layoutSatelliteControlBds = findViewById(R.id.layoutSatelliteControlBds);

        View layoutSatelliteControlSbas = findViewById(R.id.layoutSatelliteControlSbas);

        View layoutSatelliteControlQzss = findViewById(R.id.layoutSatelliteControlQzss);

        View layoutSatelliteControlGlonass = findViewById(R.id.layoutSatelliteControlGlonass);

        View layoutSatelliteControlGalileo = findViewById(R.id.layoutSatelliteControlGalileo);

        if (layoutSatelliteControlGps != null) {
            layoutSatelliteControlGps.setOnClickListener(this);
        }

        if (layoutSatelliteControlBds != null) {
            layoutSatelliteControlBds.setOnClickListener(this);
        }

        if (layoutSatelliteControlSbas != null) {
            layoutSatelliteControlSbas.setOnClickListener(this);
        }

        if (layoutSatelliteControlQzss != null) {
            layoutSatelliteControlQzss.setOnClickListener(this);
        }

        if (layoutSatelliteControlGlonass != null) {
            layoutSatelliteControlGlonass.setOnClickListener(this);
        }

        if (layoutSatelliteControlGalileo != null) {
            layoutSatelliteControlGalileo.setOnClickListener(this);
        }

        gpsSwitch = (UISwitch) findViewById(R.id.UISwitchSateControlGps);
        bdsSwitch = (UISwitch) findViewById(R.id.UISwitchSateControlBds);
        sbasSwitch = (UISwitch) findViewById(R.id.UISwitchSateControlSbas);
        qzssSwitch = (UISwitch) findViewById(R.id.UISwitchSateControlQzss);
        glonassSwitch = (UISwitch) findViewById(R.id.UISwitchSateControlGlonass);
        galileoSwitch = (UISwitch) findViewById(R.id.UISwitchSateControlGalileo);

        if (gpsSwitch != null) {
            // Any non-empty saved selection, even a single satellite, counts as on.
            gpsSwitch.setChecked(SicClient.getInstance().getGpsEnable().length() != 0);

            gpsSwitch.setOnChangedListener(new GpsSwitchListener(this));
        }

        if (bdsSwitch != null) {
            bdsSwitch.setChecked(SicClient.getInstance().getBdsEnable().length() != 0);

            bdsSwitch.setOnChangedListener(new BdsSwitchListener(this));
        }

        if (sbasSwitch != null) {
            sbasSwitch.setChecked(SicClient.getInstance().getEnableSbas().length() != 0);

            sbasSwitch.setOnChangedListener(new SbasSwitchListener(this));
        }

        if (qzssSwitch != null) {
            qzssSwitch.setChecked(SicClient.getInstance().getEnableQzss().length() != 0);

            qzssSwitch.setOnChangedListener(new QzssSwitchListener(this));

            if (glonassSwitch != null) {
                glonassSwitch.setChecked(SicClient.getInstance().getGlonassEnable().length() != 0);
            }

            glonassSwitch.setOnChangedListener(new GlonassSwitchListener(this));
        }

        if (galileoSwitch != null) {
            galileoSwitch.setChecked(SicClient.getInstance().getGalileoEnable().length() != 0);

            galileoSwitch.setOnChangedListener(new GalileoSwitchListener(this));
        }
    }

    /**
     * Turning a system on selects all its satellites, and turning it off clears them. Example:
     * QZSS (item 3) with enable true builds "1|2|3|4|5"; with enable false it sends an empty
     * string.
     */
    final void saveSatelliteSelection(boolean enable, int item) {

        String strSattelite = "";
        if (enable) {
            for (int i = 1; i <= getSatelliteCount(item); ++i) {
                // The separator goes before every number but the first, so the string has no
                // leading or trailing '|'.
                if (i != 1) {
                    strSattelite += "|";
                }

                strSattelite += i;
            }
        }

        switch (item) {
            case 0:// GPS;
            {
                 SicClient.getInstance().setGpsEnable(strSattelite);
            }
            break;
            case 1:// BDS
            {
                 SicClient.getInstance().setBdsEnable(strSattelite);
            }
            break;
            case 2:// SBAS
            {
                 SicClient.getInstance().setSbasEnable(strSattelite);
            }
            break;
            case 3:// QZSS
            {
                 SicClient.getInstance().setQzssEnable(strSattelite);
            }
            break;
            case 4:// Glonass
            {
               SicClient.getInstance().setGlonassEnable(strSattelite);
            }
            break;
            case 5:// galileo
            {
               SicClient.getInstance().setGalileoEnable(strSattelite);
            }
            break;
            // Unknown item codes send nothing.
            default:
        }
    }

    /**
     * Returns an empty string for an unknown code, which getSelectionFlags turns into no flags at
     * all because that code also lists no numbers.
     */
    private String getSavedSelection(int item) {
        String satelliteSelection = new String();

        switch (item) {
            case 0:// GPS;
            {
                satelliteSelection = SicClient.getInstance().getGpsEnable();
            }
            break;
            case 1:// BDS
            {
                satelliteSelection = SicClient.getInstance().getBdsEnable();
            }
            break;
            case 2:// SBAS
            {
                satelliteSelection = SicClient.getInstance().getEnableSbas();
            }
            break;
            case 3:// QZSS
            {
                satelliteSelection = SicClient.getInstance().getEnableQzss();
            }
            break;
            case 4:// Glonass
            {
                satelliteSelection = SicClient.getInstance().getGlonassEnable();
            }
            break;
            case 5:// galileo
            {
                satelliteSelection = SicClient.getInstance().getGalileoEnable();
            }
            break;
            default:
        }

        return satelliteSelection;
    }

    /**
     * Numbers start at 1 and are kept as text so they can be compared directly with the saved
     * tokens.
     */
    private ArrayList<String> getSatelliteNumbers(int item) {
        ArrayList<String> satelliteNumbers = new ArrayList<String>();
        for (int i = 1; i <= getSatelliteCount(item); ++i) {
            satelliteNumbers.add("" + i);
        }
        return satelliteNumbers;
    }

    /**
     * One flag per listed number, true when that number appears in the saved string. Example: GPS
     * saved as "1|3" gives true, false, true, then false for 4 to 32.
     */
    private ArrayList<Boolean> getSelectionFlags(int item) {
        ArrayList<Boolean> selectionFlags = new ArrayList<Boolean>();
        String savedSelection = getSavedSelection(item);
        // The bar is escaped because split takes a regular expression; an empty saved string
        // splits into one empty token that matches no number.
        String[] savedSelectionArray = savedSelection.split("\\|");
        ArrayList<String> satellteNumbers = getSatelliteNumbers(item);
        for (int i = 0; i < satellteNumbers.size(); ++i) {
            boolean selected = false;
            for (int j = 0; j < savedSelectionArray.length; ++j) {
                // Tokens must match in full, so a padded value such as " 2" is not counted.
                if (savedSelectionArray[j].compareToIgnoreCase(satellteNumbers.get(i)) == 0) {
                    selected = true;
                    break;
                }
            }
            selectionFlags.add(selected);
        }

        return selectionFlags;
    }

    /**
     * Rebuilds the '|' string from the checked entries in dialog order, reading selectionFlags and
     * selectionData at the same index. Example: flags false, true, true over "1", "2", "3" give
     * "2|3"; nothing checked gives an empty string.
     */
    @Override
    public void onMultipleSelected(int requestCode,
                                   ArrayList<Boolean> selectionFlags, ArrayList<String> selectionData) {
        String satelliteSelection = new String();
        for (int i = 0; i < selectionFlags.size(); ++i) {
            if (selectionFlags.get(i)) {
                if (satelliteSelection.length() != 0) {
                    satelliteSelection += "|";
                }
                satelliteSelection += selectionData.get(i);
            }
        }

        // The loading dialog stays until the matching satellite event hides it.
        ShowLoadingDialog(-1, -1);
        // requestCode is the item code the dialog was created with in onClick.
        if(requestCode == 0)
        {
            SicClient.getInstance().setGpsEnable(satelliteSelection);
        }else if(requestCode == 1)
        {
            SicClient.getInstance().setBdsEnable(satelliteSelection);
        }else if(requestCode == 2)
        {
            SicClient.getInstance().setSbasEnable(satelliteSelection);
        }else if(requestCode == 3)
        {
            SicClient.getInstance().setQzssEnable(satelliteSelection);
        }else if(requestCode == 4)
        {
            SicClient.getInstance().setGlonassEnable(satelliteSelection);
        }else if(requestCode == 5)
        {
            SicClient.getInstance().setGalileoEnable(satelliteSelection);
        }
    }

    @Override
    public void onClick(View v) {
        // A row opens its dialog only while that system's switch is on; with the switch off the
        // tap does nothing.
        if (v.getId() == R.id.layoutSatelliteControlGps && gpsSwitch != null) {
            if (gpsSwitch.isChecked()) {
                // Numbers 1 to N come from getSatelliteCount and the current flags from SicClient.
                // The item code doubles as the request code, so onMultipleSelected knows which
                // setter to call.
                MultipleSelectDialogFragment multipleSelectDialogFragment = MultipleSelectDialogFragment
                        .newInstance(getString(R.string.setting_rtk_satellite_control_gps_title),
                                getSatelliteNumbers(0),
                                getSelectionFlags(0),
                                0,
                                true);
                multipleSelectDialogFragment.show(getFragmentManager(), "dialog");
            }
        } else if (v.getId() == R.id.layoutSatelliteControlBds && bdsSwitch != null) {
            if (bdsSwitch.isChecked()) {
                MultipleSelectDialogFragment multipleSelectDialogFragment = MultipleSelectDialogFragment
                        .newInstance(getString(R.string.setting_rtk_satellite_control_bds_title),
                                getSatelliteNumbers(1),
                                getSelectionFlags(1),
                                1,
                                true);
                multipleSelectDialogFragment.show(getFragmentManager(), "dialog");
            }
        } else if (v.getId() == R.id.layoutSatelliteControlSbas && sbasSwitch != null) {
            if (sbasSwitch.isChecked()) {
                MultipleSelectDialogFragment multipleSelectDialogFragment = MultipleSelectDialogFragment
                        .newInstance(getString(R.string.setting_rtk_satellite_control_sbas_title),
                                getSatelliteNumbers(2),
                                getSelectionFlags(2),
                                2,
                                true);
                multipleSelectDialogFragment.show(getFragmentManager(), "dialog");
            }
        } else if (v.getId() == R.id.layoutSatelliteControlQzss && qzssSwitch != null) {
            if( qzssSwitch.isChecked()) {
                MultipleSelectDialogFragment multipleSelectDialogFragment = MultipleSelectDialogFragment
                        .newInstance(getString(R.string.setting_rtk_satellite_control_qzss_title),
                                getSatelliteNumbers(3),
                                getSelectionFlags(3),
                                3,
                                true);
                multipleSelectDialogFragment.show(getFragmentManager(), "dialog");
            }
        } else if (v.getId() == R.id.layoutSatelliteControlGlonass &&  glonassSwitch != null) {
            if( glonassSwitch.isChecked()) {
                MultipleSelectDialogFragment multipleSelectDialogFragment = MultipleSelectDialogFragment.newInstance(
                        getString(R.string.setting_rtk_satellite_control_glonass_title),
                        getSatelliteNumbers(4),
                        getSelectionFlags(4),
                        4,
                        true);
                multipleSelectDialogFragment.show(getFragmentManager(), "dialog");
            }
        } else if (v.getId() == R.id.layoutSatelliteControlGalileo &&  galileoSwitch != null) {
            if( galileoSwitch.isChecked()) {
                MultipleSelectDialogFragment multipleSelectDialogFragment = MultipleSelectDialogFragment
                        .newInstance(getString(R.string.setting_rtk_satellite_control_galileo_title),
                                getSatelliteNumbers(5),
                                getSelectionFlags(5),
                                5,
                                true);
                multipleSelectDialogFragment.show(getFragmentManager(), "dialog");
            }
        }
    }

    /**
     * initViews must run after setContentView, since it looks up the rows and switches in that
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.layout_setting_satellite_control);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.setting_rtk_satellite_control_title);

        initViews();
    }

    /**
     * The switch follows the selection carried by the event rather than what was sent, so an empty
     * selection turns it off. Each system handler below follows the same pattern for its own
     * switch.
     */
    public void onEventMainThread(BdsSatelliteEvent event)
    {
        if (event != null) {

            this.HideLoadingDialog();
            if (bdsSwitch != null) {
                bdsSwitch.setChecked(event.getSelection().length() != 0, false);
            }

            // Success and failure both close the loading dialog before the tip is shown.
            ShowTipsInfo(event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail);


        }
    }

    public void onEventMainThread(GalileoSatelliteEvent event)
    {
        if (event != null) {

            this.HideLoadingDialog();
            if (galileoSwitch != null) {
                galileoSwitch.setChecked(event.getSelection().length() != 0, false);
            }
             ShowTipsInfo(event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
        }
    }

    public void onEventMainThread(GlonassSatelliteEvent event)
    {
        if (event != null) {

            this.HideLoadingDialog();
            if (glonassSwitch != null) {
                glonassSwitch.setChecked(event.getSelection().length() != 0, false);
            }
             ShowTipsInfo(event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
        }
    }

    public void onEventMainThread(GpsSatelliteEvent event)
    {
        if (event != null) {

            this.HideLoadingDialog();
            if (gpsSwitch != null) {

                gpsSwitch.setChecked(event.getSelection().length() != 0, false);
            }

            ShowTipsInfo(event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail);
        }
    }

    public void onEventMainThread(QzssSatelliteEvent event)
    {
        if(event != null )
        {
            this.HideLoadingDialog();
            if(qzssSwitch != null )
            {
                qzssSwitch.setChecked(event.getSelection().length() != 0, false);
            }

            ShowTipsInfo( event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail );
        }
    }

    public void onEventMainThread(SbasSatelliteEvent event)
    {
        if (event != null) {

            this.HideLoadingDialog();
            if (sbasSwitch != null) {

                sbasSwitch.setChecked(event.getSelection().length() != 0, false);

            }
            ShowTipsInfo(event.isSuccess() ? R.string.ParamSetSuccess : R.string.ParamSetFail);


        }
    }

    /**
     * Nothing beyond the default state is restored; switch states are read from SicClient again
     * when initViews runs in onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Only the default state is saved; the selections live in SicClient, not in this bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }
}
