/*
 * Declares an empty interface that AdHelper.showDialog takes as its callback type.
 */
package com.camera.photofilters.utils.ads;

public interface AdCallback {
}
