/*
 * Lifecycle listener that, on prepare, clears stakeout state and then opens both project
 * configuration managers, and on release closes those same two managers.
 */
package com.garnovex.egstar;

import com.garnovex.config.ProjectLifecycleListener;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.config2.StarProjectConfigManager;
import com.garnovex.stakeout.StakeoutBhManager;

class CollectTaskCallback extends ProjectLifecycleListener {
    final EGStarMainActivity activity;
    CollectTaskCallback(EGStarMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void prepare() {
        // The stakeout reset runs before either configuration manager is opened.
        StakeoutBhManager.getInstance().reset();
        ProjectConfigManager.getInstance().open();
        StarProjectConfigManager.getInstance().open();
    }

    @Override
    public void release() {

        // Release closes only the two configuration managers; the stakeout manager is left as it
        // is.
        ProjectConfigManager.getInstance().close();
        StarProjectConfigManager.getInstance().close();
    }
}
