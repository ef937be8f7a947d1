/*
 * Interface with no methods; ConfigHolder takes one as a dependency.
 */
package com.camera.photofilters.data;

public interface Repository {
}
