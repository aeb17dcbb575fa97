package com.garnovex.gnss.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnovex.gnss.c.ItemListEvent;
import com.garnovex.gnss.c.NetLoginEvent;
import com.garnovex.register.RegisterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.Arrays;

import de.greenrobot.event.EventBus;
import standin.NtripCasterStandIn;

/**
 * The app-side NTRIP client against the caster stand-in: source table, login with a wrong
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class NtripSessionTest {
    private NtripCasterStandIn caster;
    private int port;
    private volatile NetLoginEvent login;
    private volatile ItemListEvent table;

    public void onEvent(NetLoginEvent event) {
        login = event;
    }

    public void onEvent(ItemListEvent event) {
        table = event;
    }

    @Before
    public void startCaster() throws Exception {
        // the main screen creates the register manager when the program starts
        RegisterManager.getInstance(RuntimeEnvironment.getApplication());
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        caster = new NtripCasterStandIn(port, Arrays.asList(
                "STR;RTCM32;Test;RTCM 3.2;1004(1),1005(10);2;GPS+GLO;SNIP;CHN;30.50;114.25;1;0;sNTRIP;none;B;N;0;",
                "STR;CMR;Test;CMR;;2;GPS;SNIP;CHN;30.50;114.25;1;0;sNTRIP;none;B;N;0;",
                "USER surveyor secret"));
        caster.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        NtripSession.getInstance().disconnect();
        caster.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void sourceTableListsTheCastersMountPoints() throws Exception {
        NtripSession session = NtripSession.getInstance();
        session.setServerConfig("127.0.0.1", port, "surveyor", "secret", "");
        session.connect();
        waitFor(() -> table != null);
        assertTrue(table.getEnabled());
        assertEquals(Arrays.asList("RTCM32", "CMR"), session.getSourceNames());
    }

    @Test
    public void loginWithWrongPasswordReportsUnauthorized() throws Exception {
        NtripSession session = NtripSession.getInstance();
        session.setServerConfig("127.0.0.1", port, "surveyor", "wrong", "RTCM32");
        session.connectToMountPoint();
        waitFor(() -> login != null);
        assertFalse(login.isSuccess());
    }
}
