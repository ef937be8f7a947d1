/*
 * Reads and writes app flags in the private SharedPreferences file "camera_file", opened through
 * BaseApp's instance.
 */
package com.camera.photofilters.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.camera.photofilters.base.BaseApp;

public class PrefsStore {

    private SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = BaseApp.getInstance().getSharedPreferences("camera_file", Context.MODE_PRIVATE);
    }

    public void setRated(boolean isRated) {
        // apply saves to disk in the background, but isRated sees the new value at once; the key
        // string must match the one isRated reads.
        prefs.edit().putBoolean("IS_RATATE", isRated).apply();
    }

    public boolean isActionBarShown() {
        // Both flags read as false when their key has never been written.
        return prefs.getBoolean("IS_ACTION_BAR", false);
    }

    public boolean isRated() {
        return prefs.getBoolean("IS_RATATE", false);
    }
}
