/*
 * Holds a Repository and a ConfigSource; its constructor is package-private, so outside code
 * builds one through ConfigHolderFactory.
 */
package com.camera.photofilters.data.config;

import com.camera.photofilters.data.Repository;

public class ConfigHolder {

    private ConfigSource source;
    private Repository repository;

    ConfigHolder(Repository repository, ConfigSource source) {
        this.repository = repository;
        this.source = source;
    }
}
