/*
 * Groups a ConfigHolder and a PrefsStore behind one object for callers; both of its queries read
 * straight from the PrefsStore.
 */
package com.camera.photofilters.data;

import com.camera.photofilters.data.config.ConfigHolder;
import com.camera.photofilters.data.prefs.PrefsStore;

public class SettingsFacade {

    private ConfigHolder  configHolder;
    private PrefsStore   prefsStore;

    public SettingsFacade(ConfigHolder configHolder, PrefsStore prefsStore) {
        this. configHolder = configHolder;
        this.prefsStore = prefsStore;
    }

    public boolean isActionBarShown() {
        return prefsStore.isActionBarShown();
    }

    public boolean isRated() {
        return prefsStore.isRated();
    }
}
