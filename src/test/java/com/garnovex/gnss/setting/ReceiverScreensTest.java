package com.garnovex.gnss.setting;

import static com.garnovex.gnss.ReceiverConnection.confirm;
import static com.garnovex.gnss.ReceiverConnection.pick;
import static com.garnovex.gnss.ReceiverConnection.startedNext;
import static com.garnovex.gnss.ReceiverConnection.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.InputDialog;
import com.garnovex.customwidget.UISwitch;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.gnss.config.SicClient;
import com.garnovex.gnss.customs.ResourceTranslator;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.gnss.user.UserPageManageQCodeShareSetting;
import com.garnovex.location.PositionTracker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.ReceiverStandIn;

/**
 * The receiver screens, each reached from the main screen as a user reaches it, against the
 * receiver stand-in connected over Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverScreensTest {
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();
    private ReceiverStandIn receiver;
    private EGStarMainActivity main;

    @Before
    public void start() {
        receiver = standIn.receiver;
        main = ProgramStart.mainScreen();
        ReceiverConnection.connect(main, receiver);
    }

    private SettingPageRtkManager2 workModePage() {
        return (SettingPageRtkManager2) ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure,
                R.id.tvPopupMenuItemInstrumentSetting);
    }

    /** Base station (confirmed): the receiver's mode is set, its reply checks the base radio and opens the base page. */
    private SettingPageBaseStationActivity basePage() {
        SettingPageRtkManager2 modes = workModePage();
        modes.findViewById(R.id.layoutSettingRtkBaseStation).performClick();
        confirm();
        waitFor(() -> startedNext(modes, SettingPageBaseStationActivity.class), 30000);
        assertEquals("BASE", receiver.get("DEVICE.CUR_SYSMODE"));
        assertTrue(((RadioButton) modes.findViewById(R.id.radioBaseStation)).isChecked());
        return ProgramStart.follow(modes);
    }

    /** Base page: the difference format chosen goes to the receiver and its reply is shown. */
    @Test
    public void baseDifferenceFormatIsSetOnTheReceiver() {
        SettingPageBaseStationActivity base = basePage();
        base.findViewById(R.id.layoutBaseStationDifferenceFormate).performClick();
        pick("CMR");
        TextView format = base.findViewById(R.id.textViewBaseStationDifferenceFormateContent);
        waitFor(() -> "CMR".equals(format.getText().toString()), 30000);

        assertEquals("CMR", receiver.get("GNSS.BASE.DIFFTYPE"));
        assertEquals("CMR", format.getText().toString());
    }

    /** Static: choosing static mode opens the static page; Start makes the receiver record. */
    @Test
    public void staticRecordingStartsOnTheReceiver() {
        SettingPageRtkManager2 modes = workModePage();
        modes.findViewById(R.id.layoutSettingRtkStaticCollect).performClick();
        confirm();
        waitFor(() -> startedNext(modes, SettingPageStaticCollectActivity.class), 30000);
        SettingPageStaticCollectActivity page = ProgramStart.follow(modes);
        page.findViewById(R.id.buttonStaticCollectConnect).performClick();
        waitFor(SicClient.getInstance()::isRecording, 30000);

        assertEquals("STATIC", receiver.get("DEVICE.CUR_SYSMODE"));
        assertEquals("ON", receiver.get("DEVICE.RECORD.STATUS"));
        assertTrue(page.findViewById(R.id.buttonStaticCollectDisConnect).isEnabled());
    }

    /**
     * Base station: after another client of the receiver changed its base settings, the base page
     * opened again shows none of the program's earlier values, then the receiver's difference
     * format and PDOP once its answers are in; Repeat start goes to the receiver and shows as soon
     * as its answer is in, with the loading dialog gone; the start coordinate taken from the current
     * position goes to the receiver as a manual start position, and Start starts the base.
     */
    @Test
    public void baseStationStartsAtTheCurrentPosition() throws IOException {
        TextView first = basePage().findViewById(R.id.textViewBaseStationDifferenceFormateContent);
        waitFor(() -> "RTCM32".equals(first.getText().toString()), 30000);
        try (Socket other = new Socket("127.0.0.1", ReceiverConnection.PORT)) {
            other.setSoTimeout(30000);
            other.getOutputStream().write("#SIC,,SET,GNSS.BASE.DIFFTYPE,CMR\r\n#SIC,,SET,GNSS.BASE.PDOP,5.0\r\n"
                    .getBytes(StandardCharsets.ISO_8859_1));
            BufferedReader replies = new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.ISO_8859_1));
            for (int ok = 0; ok < 2; ) {
                ok += replies.readLine().matches("@SIC,,SET,GNSS\\.BASE\\..*,OK") ? 1 : 0;
            }
        }
        SettingPageRtkManager2 modes = workModePage();
        modes.findViewById(R.id.layoutSettingRtkBaseStation).performClick();
        // the page as created, before the main looper could deliver any of the receiver's answers
        ActivityController<SettingPageBaseStationActivity> page = Robolectric.buildActivity(
                SettingPageBaseStationActivity.class, shadowOf(modes).getNextStartedActivity()).create();
        SettingPageBaseStationActivity base = page.get();
        TextView format = base.findViewById(R.id.textViewBaseStationDifferenceFormateContent);
        assertEquals("", format.getText().toString());
        page.start().postCreate(null).resume().visible().topActivityResumed(true);
        waitFor(() -> "CMR".equals(format.getText().toString()), 30000);
        assertEquals("CMR", format.getText().toString());
        assertEquals("5.0", ((TextView) base.findViewById(R.id.textViewBaseStationPdopContent)).getText().toString());

        base.findViewById(R.id.layoutBaseStationStartCoordinate).performClick();
        android.content.Intent repeatIntent = shadowOf(base).getNextStartedActivityForResult().intent;
        SettingPagCoordinateStartActivity repeat = Robolectric.buildActivity(SettingPagCoordinateStartActivity.class, repeatIntent).setup().get();
        repeat.findViewById(R.id.uISwitchCoordinateStartRepeat).performClick();
        repeat.findViewById(R.id.buttonSure).performClick();
        shadowOf(base).receiveResult(repeatIntent, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
        TextView mode = base.findViewById(R.id.textViewBaseStationStartModeContent);
        String repeatStart = base.getString(R.string.setting_rtk_base_station_start_repeat);
        waitFor(() -> repeatStart.equals(mode.getText().toString()), 30000);
        assertEquals(repeatStart, mode.getText().toString());
        assertEquals("REPEAT", receiver.get("GNSS.BASE.START_MODE"));
        assertFalse(base.getTimer().isTimerRunning());

        base.findViewById(R.id.layoutBaseStationStartCoordinate).performClick();
        android.content.Intent coordIntent = shadowOf(base).getNextStartedActivityForResult().intent;
        SettingPagCoordinateStartActivity coord = Robolectric.buildActivity(SettingPagCoordinateStartActivity.class, coordIntent).setup().get();
        coord.findViewById(R.id.textViewTitleExt).performClick();
        pick(coord.getString(R.string.ExternalLocatal));
        coord.findViewById(R.id.buttonSure).performClick();
        shadowOf(base).receiveResult(coordIntent, Activity.RESULT_OK, shadowOf(coord).getResultIntent());
        waitFor(() -> receiver.get("GNSS.BASE.START_POSITION").startsWith("30.5"), 30000);

        String[] position = receiver.get("GNSS.BASE.START_POSITION").split("\\|");
        assertEquals(30.5, Double.parseDouble(position[0]), 1e-7);
        assertEquals(114.25, Double.parseDouble(position[1]), 1e-7);
        assertEquals(45.0, Double.parseDouble(position[2]), 1e-3);
        assertEquals("MANUAL", receiver.get("GNSS.BASE.START_MODE"));

        base.findViewById(R.id.buttonBaseStationStart).performClick();
        waitFor(() -> "1".equals(receiver.get("GNSS.BASE.STATUS")) && SicClient.getInstance().isBaseStarted(), 30000);
        assertTrue(base.findViewById(R.id.buttonBaseStationStop).isEnabled());
    }

    /** GNSS info (main screen menu): the detail page shows the receiver's position and satellites. */
    @Test
    public void gnssInfoShowsTheReceiversFix() {
        shadowOf(main).clickMenuItem(R.id.itemGpsInfo);
        SettingPageGnssInfoActivity2 info = ProgramStart.follow(main);
        String latitude = String.format(Locale.ENGLISH, "%.9f", 30.5);
        waitFor(() -> {
            TextView detail = info.findViewById(R.id.textViewGnssInfoDetail);
            return detail != null && detail.getText().toString().contains(latitude);
        }, 30000);

        String detail = ((TextView) info.findViewById(R.id.textViewGnssInfoDetail)).getText().toString();
        assertTrue(detail, detail.contains(latitude));
        assertTrue(detail, detail.contains(String.format(Locale.ENGLISH, "%.9f", 114.25)));
        assertTrue(detail, detail.contains(": 21/"));
    }

    /**
     * GNSS info, satellite map and SNR tabs: the views draw the stand-in's satellites after
     * epochs came in since their last refresh, also when fewer satellites are in view then.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gnssInfoViewsDrawTheSatellites() throws Exception {
        shadowOf(main).clickMenuItem(R.id.itemGpsInfo);
        SettingPageGnssInfoActivity2 info = ProgramStart.follow(main);
        int yellow = info.getResources().getColor(R.color.btn_normal_color_yellow);
        for (String sats : new String[] {"G:8,R:4,C:6,E:3", "G:5"}) {
            for (int tab = 1; tab <= 2; tab++) {
                info.getActionBar().getTabAt(tab).select();
                ShadowLooper.idleMainLooper();
                int[] refreshed = TopDevice.getInstance(null).getSatelliteIds();
                receiver.setSatellites(sats);
                // an epoch (new satellite arrays) of these satellites that the views have not been
                // refreshed for: the main looper, where the refresh runs, stays still meanwhile
                int count = Arrays.stream(sats.split(",")).mapToInt(system -> Integer.parseInt(system.substring(2))).sum();
                for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                        && (TopDevice.getInstance(null).getSatelliteIds() == refreshed
                        || TopDevice.getInstance(null).getSatelliteIds().length != count); ) {
                    Thread.sleep(50);
                }
                Class<?> page = tab == 1 ? SatelliteMapFragment.class : SnrFragment.class;
                View view = info.getSupportFragmentManager().getFragments().stream()
                        .filter(page::isInstance).findFirst().get().getView();
                Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
                view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 480, 480);
                view.draw(new Canvas(bitmap));
                int[] pixels = new int[480 * 480];
                bitmap.getPixels(pixels, 0, 480, 0, 0, 480, 480);
                assertTrue(Arrays.stream(pixels).anyMatch(p -> p == yellow));
            }
        }
    }

    /**
     * Correction wizard (Input popup): the receiver choice is offered while the receiver reports
     * its motion (speed and course), not while it stands still.
     */
    @Test
    public void correctionWizardOffersTheReceiverWhileItMoves() {
        Activity still = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCorrectionWizard);
        assertFalse(still.findViewById(R.id.radioBtn1).isEnabled());

        receiver.setVelocity(2.0, 30.0);
        waitFor(() -> PositionTracker.getInstance().getVelocityX() > 0, 10000);
        assertEquals(2.0 * Math.cos(Math.toRadians(30)), PositionTracker.getInstance().getVelocityX(), 0.01);
        assertEquals(2.0 * Math.sin(Math.toRadians(30)), PositionTracker.getInstance().getVelocityY(), 0.01);
        Activity moving = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarInput, R.id.tvPopupMenuItemCorrectionWizard);
        assertTrue(moving.findViewById(R.id.radioBtn1).isEnabled());
    }

    /** Debug console (GNSS info menu): a typed command reaches the receiver and its reply is listed. */
    @Test
    public void debugConsoleSendsATypedCommand() {
        shadowOf(main).clickMenuItem(R.id.itemGpsInfo);
        SettingPageGnssInfoActivity2 info = ProgramStart.follow(main);
        shadowOf(info).clickMenuItem(R.id.itemGnssData);
        SettingPageDebugActivity console = ProgramStart.follow(info);
        ((EditText) console.findViewById(R.id.editTextDebug)).setText("#SIC,,GET,DEVICE.INFO.MODEL");
        console.findViewById(R.id.buttonDebugSend).performClick();
        ListView log = console.findViewById(R.id.listViewSerialData);
        waitFor(() -> logContains(log, "DEVICE.INFO.MODEL,OK,STANDIN"), 30000);

        assertTrue(receiver.getCommands().contains("#SIC,,GET,DEVICE.INFO.MODEL"));
        assertTrue(logContains(log, "DEVICE.INFO.MODEL,OK,STANDIN"));
    }

    private static boolean logContains(ListView log, String text) {
        for (int i = 0; i < log.getAdapter().getCount(); i++) {
            TextView line = log.getAdapter().getView(i, null, log).findViewById(R.id.textViewInfo);
            if (line.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The other receiver screens open from their parents without failing: internal radio
     * (Configure popup, UHF datalink); advanced, satellite control, about machine, machine status;
     * level-bubble and magnetic calibration, APN (shows the receiver's; values typed there reach it
     * on OK and show), network profiles (cellular) and the receiver's Wi-Fi client settings (rover
     * page). The radio relay rows of the rover page and the repeater
     * row of the internal radio show: the external relay switched on and off goes to the receiver.
     */
    @Test
    public void otherReceiverScreensOpenFromTheirParents() {
        assertEquals("UHF", SicClient.getInstance().getCurrentDatalink());
        Activity radio = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemRadioStationSetting);
        assertEquals(SettingPageRtkManagerNetConfigINRS.class, radio.getClass());
        assertEquals(View.VISIBLE, radio.findViewById(R.id.layoutRadioRepeater).getVisibility());

        SettingPageRtkManager2 modes = workModePage();
        modes.findViewById(R.id.layoutSettingAdvanced).performClick();
        SettingPageAdvancedActivity advanced = ProgramStart.follow(modes);
        int[] rows = {R.id.layoutSatelliteControl, R.id.layoutAboutMachine, R.id.layoutAboutMachineStatus};
        Class<?>[] screens = {SettingPageSatelliteControlActivity.class, SettingPageRtkAboutMachine.class,
                SettingPageRtkAboutMachineStatus.class};
        for (int i = 0; i < rows.length; i++) {
            advanced.findViewById(rows[i]).performClick();
            assertEquals(screens[i], ProgramStart.follow(advanced).getClass());
        }

        modes.findViewById(R.id.layoutSettingRtkRoverStation).performClick();
        SettingPageRoverStationActivity rover = ProgramStart.follow(modes);
        assertEquals(View.VISIBLE, rover.findViewById(R.id.layoutRadioRouteMode).getVisibility());
        assertEquals(View.VISIBLE, rover.findViewById(R.id.layoutRadioRoute).getVisibility());
        rover.findViewById(R.id.layoutRadioRouteMode).performClick();
        pick(rover.getString(R.string.exit_radio_repeater));
        rover.findViewById(R.id.UISwitchRadioRoute).performClick();
        waitFor(SicClient.getInstance()::isRadioRouteOn, 30000);
        assertEquals("ON|EXTERNAL", receiver.get("DEVICE.RADIO_ROUTE"));
        rover.findViewById(R.id.UISwitchRadioRoute).performClick();
        waitFor(() -> !SicClient.getInstance().isRadioRouteOn(), 30000);
        assertEquals("OFF|EXTERNAL", receiver.get("DEVICE.RADIO_ROUTE"));
        rover.findViewById(R.id.layoutLevelBubbleAdjust).performClick();
        assertEquals(SettingItemPageLevelBubbleAdjustActivity.class, ProgramStart.follow(rover).getClass());
        rover.findViewById(R.id.layoutMagneticAdjust).performClick();
        assertEquals(SettingItemPageMagneticAdjustActivity.class, ProgramStart.follow(rover).getClass());

        rover.findViewById(R.id.layoutSettingRtkDataLink).performClick();
        pick(rover.getString(R.string.setting_rtk_network_type));
        waitFor(() -> "CELLULAR_NET".equals(SicClient.getInstance().getCurrentDatalink()), 30000);
        waitFor(() -> "internet".equals(SicClient.getInstance().getApn()), 30000);
        rover.findViewById(R.id.layoutSettingRtkNetConfigApn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(rover.getSupportFragmentManager().findFragmentByTag("ApnDialog") instanceof ApnDialogFragment);
        int[] apnFields = {R.id.editTextApnConfigServer, R.id.editTextApnConfigUser, R.id.editTextApnConfigPasswd};
        assertEquals("internet", ((EditText) ShadowDialog.getLatestDialog().findViewById(apnFields[0])).getText().toString());
        String[] typed = {"cmnet", "u1", "p1"};
        for (int i = 0; i < 3; i++) {
            ((EditText) ShadowDialog.getLatestDialog().findViewById(apnFields[i])).setText(typed[i]);
        }
        confirm();
        waitFor(() -> "p1".equals(SicClient.getInstance().getApnPassword()), 30000);
        assertEquals("cmnet|u1|p1", receiver.get("NETWORK.CELLULAR_NET.APN") + "|" + receiver.get("NETWORK.CELLULAR_NET.APN_USER")
                + "|" + receiver.get("NETWORK.CELLULAR_NET.APN_PASSWORD"));
        assertEquals("cmnet", ((TextView) rover.findViewById(R.id.textViewSettingRtkNetConfigApnContent)).getText().toString());
        rover.findViewById(R.id.layoutSettingRtkNetConfig).performClick();
        assertEquals(SettingPageRtkManagerNetDataListManager.class, ProgramStart.follow(rover).getClass());

        rover.findViewById(R.id.layoutSettingNetConfig).performClick();
        pick(ResourceTranslator.getInstance(null).translate("WIFI"));
        waitFor(() -> "WIFI".equals(SicClient.getInstance().getCurrentDatalink()), 30000);
        rover.findViewById(R.id.layoutSettingRtkNetConfig).performClick();
        assertEquals(SettingPageRtkManagerNetConfigSetting.class, ProgramStart.follow(rover).getClass());
    }

    /**
     * Base station → Start coordinate, the angle unit decimal degrees: a latitude/longitude typed
     * as the fields' hint asks reaches the receiver as typed, and Start starts the base there; a
     * height below zero is kept when the screen is confirmed again untyped.
     */
    @Test
    public void baseStartCoordinateTypedInDecimalDegrees() {
        AppConfig.getInstance(main).setUnitAngle(0);
        SettingPageBaseStationActivity base = basePage();
        base.findViewById(R.id.layoutBaseStationStartCoordinate).performClick();
        android.content.Intent intent = shadowOf(base).getNextStartedActivityForResult().intent;
        SettingPagCoordinateStartActivity coord = ProgramStart.follow(base, intent);
        ((EditText) coord.findViewById(R.id.editTextCoordinatela)).setText("30.48089849");
        ((EditText) coord.findViewById(R.id.editTextCoordinatelo)).setText("114.31879287");
        ((EditText) coord.findViewById(R.id.editTextHigh)).setText("-12.5");
        coord.findViewById(R.id.buttonSure).performClick();
        shadowOf(base).receiveResult(intent, Activity.RESULT_OK, shadowOf(coord).getResultIntent());
        waitFor(() -> !receiver.get("GNSS.BASE.START_POSITION").startsWith("0|"), 30000);
        base.findViewById(R.id.buttonBaseStationStart).performClick();
        waitFor(() -> "1".equals(receiver.get("GNSS.BASE.STATUS")), 30000);

        String[] position = receiver.get("GNSS.BASE.START_POSITION").split("\\|");
        assertEquals(30.48089849, Double.parseDouble(position[0]), 1e-8);
        assertEquals(114.31879287, Double.parseDouble(position[1]), 1e-8);
        assertEquals("1", receiver.get("GNSS.BASE.STATUS"));

        // opened again and confirmed untyped, the stored height below zero comes back as it is
        waitFor(() -> SicClient.getInstance().getBaseHeight() == -12.5, 30000);
        base.findViewById(R.id.layoutBaseStationStartCoordinate).performClick();
        coord = ProgramStart.follow(base, shadowOf(base).getNextStartedActivityForResult().intent);
        coord.findViewById(R.id.buttonSure).performClick();
        assertEquals(-12.5, shadowOf(coord).getResultIntent().getDoubleExtra("ItemAltitude", 0), 1e-9);
    }

    /** UHF link (the stand-in's): the base of the corrections changing (1234 to 21) shows the base-change prompt. */
    @Test
    public void baseChangeOnTheRadioLinkShowsThePrompt() {
        assertEquals("UHF", SicClient.getInstance().getCurrentDatalink());
        receiver.setBase(1234, 30.5, 114.25, 45.0);
        waitFor(() -> TopDevice.refStationId == 1234, 30000);
        receiver.setBase(21, 30.6, 114.35, 50.0);
        String title = main.getString(R.string.RefStationChangePrompt);
        Supplier<TextView> shown = () -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        waitFor(() -> shown.get() != null && title.equals(shown.get().getText().toString()), 30000);

        assertEquals(title, shown.get().getText().toString());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains(main.getString(R.string.RefStationChangePromptOld) + "1234"));
    }

    /**
     * Satellite control (Advanced): the GPS switch, on (the stand-in enables no GPS at first), off
     * and on again, reaches the receiver as GNSS.SATELLITE.ENABLE.GPS / DISABLE.GPS; each wait
     * closes with the success tip and the switch shows the receiver's answer.
     */
    @Test
    public void satelliteControlGpsSwitchReachesTheReceiver() {
        SettingPageRtkManager2 modes = workModePage();
        modes.findViewById(R.id.layoutSettingAdvanced).performClick();
        SettingPageAdvancedActivity advanced = ProgramStart.follow(modes);
        advanced.findViewById(R.id.layoutSatelliteControl).performClick();
        SettingPageSatelliteControlActivity page = ProgramStart.follow(advanced);
        UISwitch gps = page.findViewById(R.id.UISwitchSateControlGps);
        BooleanSupplier waiting = () -> {
            DialogFragment wait = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CustomLoadingDialog");
            return wait != null && wait.getDialog() != null && wait.getDialog().isShowing();
        };
        assertFalse(gps.isChecked());
        for (boolean on : new boolean[] {true, false, true}) {
            gps.performClick();
            waitFor(() -> gps.isChecked() == on && !waiting.getAsBoolean(), 30000);
            assertEquals(on, gps.isChecked());
            assertFalse(waiting.getAsBoolean());
            assertEquals(page.getString(R.string.ParamSetSuccess), ShadowToast.getTextOfLatestToast());
        }

        assertTrue(receiver.getCommands().contains("#SIC,,SET,GNSS.SATELLITE.DISABLE.GPS,ALL"));
        String all = "1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|32";
        assertTrue(receiver.getCommands().contains("#SIC,,SET,GNSS.SATELLITE.ENABLE.GPS," + all));
        assertEquals(all, receiver.get("GNSS.SATELLITE.ENABLE.GPS"));
    }

    /**
     * Internal radio on a 120-channel receiver: More lists the channels; a channel tapped there
     * goes to the receiver, and its answer ends the wait with the success tip, not the timeout.
     */
    @Test
    public void radioChannelTappedInTheMoreListReachesTheReceiver() throws IOException {
        try (Socket other = new Socket("127.0.0.1", ReceiverConnection.PORT)) {
            other.setSoTimeout(30000);
            other.getOutputStream().write("#SIC,,SET,UHF.CHANNEL_NUM,120\r\n".getBytes(StandardCharsets.ISO_8859_1));
            BufferedReader replies = new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.ISO_8859_1));
            while (!replies.readLine().startsWith("@SIC,,SET,UHF.CHANNEL_NUM")) {
            }
        }
        ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemRadioStationSetting);
        waitFor(() -> SicClient.getInstance().getUhfChannelNum() == 120, 30000);
        Activity radio = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarConfigure, R.id.tvPopupMenuItemRadioStationSetting);
        radio.findViewById(R.id.layoutSettingRtkNetConfigINRSFrequencyMore).performClick();
        SettingPageRtkManagerNetConfINRSMoreActivity more = ProgramStart.follow(radio);
        ListView channels = more.findViewById(R.id.listViewInrsChannels);
        assertEquals(120, channels.getAdapter().getCount());
        BooleanSupplier waiting = () -> {
            DialogFragment wait = (DialogFragment) more.getSupportFragmentManager().findFragmentByTag("CustomLoadingDialog");
            return wait != null && wait.getDialog() != null && wait.getDialog().isShowing();
        };
        channels.performItemClick(null, 29, 29);
        waitFor(() -> SicClient.getInstance().getUhfChannel() == 30 && !waiting.getAsBoolean(), 30000);

        assertEquals("30", receiver.get("UHF.CUR_CHANNEL"));
        assertFalse(more.getTimer().isTimerRunning());
        assertEquals(more.getString(R.string.ParamSetSuccess), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Base page, on a device whose language writes decimals with a comma: the PDOP typed goes to
     * the receiver with a decimal point, and the page shows the receiver's answer.
     */
    @Test
    public void basePdopReachesTheReceiverOnACommaDecimalDevice() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            SettingPageBaseStationActivity base = basePage();
            TextView pdop = base.findViewById(R.id.textViewBaseStationPdopContent);
            waitFor(() -> "3.0".equals(pdop.getText().toString()), 30000);
            base.findViewById(R.id.layoutBaseStationPdop).performClick();
            ShadowLooper.idleMainLooper();
            Dialog input = ((InputDialog) base.getFragmentManager().findFragmentByTag("InputDialog")).getDialog();
            ((EditText) input.findViewById(R.id.editTextSelectTemplate)).setText("4.5");
            ((CustomAlertDialog) input).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> !"3.0".equals(pdop.getText().toString()), 30000);

            assertEquals("4.50", receiver.get("GNSS.BASE.PDOP"));
            assertEquals("4.5", pdop.getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * QR share (Advanced): a scanned code that is JSON but carries no work mode or data link is
     * refused with the scan-failed tip, and the share page stays open.
     */
    @Test
    public void qrShareRefusesACodeWithoutModeOrDatalink() {
        SettingPageRtkManager2 modes = workModePage();
        modes.findViewById(R.id.layoutSettingAdvanced).performClick();
        SettingPageAdvancedActivity advanced = ProgramStart.follow(modes);
        advanced.findViewById(R.id.LinearLayoutQCodeShare).performClick();
        UserPageManageQCodeShareSetting share = ProgramStart.follow(advanced);
        share.findViewById(R.id.layoutGetQCodeShareLinkSetting).performClick();
        android.content.Intent scan = shadowOf(share).getNextStartedActivityForResult().intent;
        shadowOf(share).receiveResult(scan, Activity.RESULT_OK, new android.content.Intent().putExtra("result_string", "{\"c\":10}"));
        ShadowLooper.idleMainLooper();

        assertEquals(share.getString(R.string.QCode_share_link_setting_scan_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
    }
}
