/*
 * Supplies the SettingsFacade that the injectors give to presenters and dialogs.
 */
package com.camera.photofilters.injection.component;

import com.camera.photofilters.data.SettingsFacade;

public interface AppComponent {

    SettingsFacade getServices();
}
