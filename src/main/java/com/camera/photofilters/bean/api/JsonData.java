/*
 * Generic wrapper pairing an integer version with a typed payload. EditPresenter reads getData to
 * get the filter and colour lists.
 */
package com.camera.photofilters.bean.api;

/**
 * Envelope of the downloaded configs: the config version, compared with the matching
 * VersionEntity field, and the payload.
 */
public class JsonData<T> {

    private int version;
    private T data;

    public int getVersion() {
        return version;
    }

    public T getData() {
        return data;
    }
}
