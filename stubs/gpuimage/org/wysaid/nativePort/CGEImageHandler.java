/*
 * Stand-in for android-gpuimage-plus's org.wysaid.nativePort.CGEImageHandler. A plain stand-in: no
 * native code and no GL renderer; the intensity set for each filter index is kept, not rendered.
 */
package org.wysaid.nativePort;

import android.util.SparseArray;

public class CGEImageHandler {
    private final SparseArray<Float> intensities = new SparseArray<>();

    // shouldProcess would run the filters again; with no renderer there is nothing to run.
    public void setFilterIntensityAtIndex(float intensity, int index, boolean shouldProcess) {
        intensities.put(index, intensity);
    }
}
