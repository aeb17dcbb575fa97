package com.garnovex.basic.user;

import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import standin.CloudStandIn;

/**
 * Test rule: the cloud stand-in on 127.0.0.1:81, with the app signed out as after the logout of an
 * earlier session; {@link #signIn} signs a known user in from the main screen.
 */
public class CloudAccount extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    public CloudStandIn cloud;

    @Override
    protected void before() throws Throwable {
        folder.create();
        UserAccountTest.androidCallbacks();
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).setLoginCredentials("", "");
        AppConfig.getInstance(null).setSynCheckPass("");
        cloud = new CloudStandIn(folder.newFolder("cloud"), 81);
        cloud.start();
    }

    @Override
    protected void after() {
        cloud.stop();
        folder.delete();
    }

    /**
     * About popup, "Cloud platform", the user name, login as a known user; back on the user page
     * once it fetched the token the data calls carry.
     */
    public UserPageManageActivity signIn(EGStarMainActivity main) throws Exception {
        cloud.passwords.put("surveyor", "s3cret");
        UserPageManageActivity page = (UserPageManageActivity) ProgramStart.fromPopup(main,
                R.id.layoutMainUIToolBarAbout, R.id.tvPopupMenuItemCouldPlatform);
        UserLoginActivity login = UserAccountTest.openLogin(page);
        UserAccountTest.login(login, "surveyor", "s3cret");
        UserAccountTest.returnTo(page, login);
        UserAccountTest.waitFor(() -> !AppConfig.getInstance(null).getSynCheckPass().isEmpty());
        return page;
    }
}
