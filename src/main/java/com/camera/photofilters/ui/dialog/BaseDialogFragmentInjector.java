/*
 * Writes a SettingsFacade into a BaseDialogFragment's package-private field from the same package.
 */
package com.camera.photofilters.ui.dialog;

import com.camera.photofilters.data.SettingsFacade;

public final class BaseDialogFragmentInjector {

    public static void injectSettingsFacade(BaseDialogFragment target, SettingsFacade settingsFacade) {
        target.settingsFacade= settingsFacade;
    }
}
