/*
 * Type with no state and only a no-argument constructor; ConfigHolderFactory passes it to
 * ConfigHolder.
 */
package com.camera.photofilters.data.config;

public class ConfigSource {
    public ConfigSource() {

    }
}
