/*
 * Runs the location-upload feature end to end under Robolectric. The main screen connects to the
 * receiver that a JUnit rule supplies, and the test waits until the shared location singleton
 * reports a position. A signed-in account then turns on the upload switch in its settings screen.
 * Robolectric only records a started service, so the test builds the service from that recorded
 * intent and polls the account rule's cloud map for the uploaded position. Turning the switch off
 * must record a stop request, and polling ends only after the service is destroyed.
 */
package com.garnovex.could;

import static com.garnovex.basic.user.UserAccountTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garnovex.basic.user.CloudAccount;
import com.garnovex.basic.user.UserPageManageActivity;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.mapview.LocationManager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * Location report: with a receiver streaming a position, the cloud settings screen's location
 * switch starts the upload service, which reports the user's position to the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {
    /**
     * Supplies the signed-in account and the cloud map of reported locations that the assertions
     * read.
     */
    @Rule
    public CloudAccount account = new CloudAccount();
    /**
     * Supplies the receiver passed to connect below.
     */
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    @Test
    public void theLocationSwitchReportsTheReceiversPositionUntilTurnedOff() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        ReceiverConnection.connect(main, standIn.receiver);
        // Polls until the singleton's latitude is nonzero, giving up at the 15000 limit, so the
        // upload has a real position to send.
        ReceiverConnection.waitFor(() -> LocationManager2.getInstance().getLatitude() != 0, 15000);

        UserPageManageActivity page = account.signIn(main);
        page.findViewById(R.id.SynchronizationDatasSetting).performClick();
        Activity settings = ProgramStart.follow(page);

        settings.findViewById(R.id.switchIsUploadLocation).performClick();
        // Robolectric only records the service intent; the next line creates the service from it
        // with flags 0 and start id 1, so that its upload actually runs.
        Intent started = shadowOf(settings).getNextStartedService();
        ServiceController<SouthUploaLocationService> service =
                Robolectric.buildService(SouthUploaLocationService.class, started).create().startCommand(0, 1);
        // The upload is asynchronous, so this polls until the cloud map has an entry for
        // "surveyor".
        waitFor(() -> account.cloud.locations.containsKey("surveyor"));
        assertArrayEquals(new double[]{30.5, 114.25}, account.cloud.locations.get("surveyor"), 1e-7);
        assertTrue(LoginRegisterManager.getInstance(null).isPolling());

        settings.findViewById(R.id.switchIsUploadLocation).performClick();
        assertTrue(shadowOf(settings).getNextStoppedService() != null);
        // The stop request is only recorded, so the service is destroyed by hand; the polling
        // check after it depends on this teardown.
        service.destroy();
        assertFalse(LoginRegisterManager.getInstance(null).isPolling());
    }
}
