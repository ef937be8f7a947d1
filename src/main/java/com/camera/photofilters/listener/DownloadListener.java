package com.camera.photofilters.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.liulishuo.okdownload.core.c_2;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.h.c;
import com.liulishuo.okdownload.d;
import com.liulishuo.okdownload.h;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Turns download events into DownloadCallback calls. Only the start, overall progress and end
 * events report anything. A null callback makes every event a no-op.
 */
public class DownloadListener extends c {

    private long totalBytes;
    private String sizeText;

    private DownloadCallback callback;

    public DownloadListener(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(@NonNull d task, @NonNull com.liulishuo.okdownload.core.a.b info, boolean fromBreakpoint, @NonNull com.liulishuo.okdownload.core.h.a.b.b_2 model) {
        // Kept so later progress calls have a divisor and a total-size text after the slash.
        totalBytes = info.g();
        sizeText = c_2.a(totalBytes, true);

        if (callback != null) {
            callback.onProgress(toPercent(info.f(), totalBytes), "0/" + sizeText);
        }
    }

    @Override
    public void a(@NonNull d task, long currentOffset, @NonNull h taskSpeed) {
        if (callback != null) {
            callback.onProgress(
                    toPercent(currentOffset, totalBytes),
                    c_2.a(currentOffset, true) + "/" + sizeText
            );
        }
    }

    /**
     * Truncates toward zero, so 512 of 2048 gives 25 and 2047 of 2048 gives 99. If max is 0, a
     * value of 0 gives 0 and any larger value gives Integer.MAX_VALUE.
     */
    private int toPercent(long value, long max) {
        return (int) (((float) value / max) * 100);
    }

    @Override
    public void a(@NonNull d task) {

    }

    @Override
    public void a(@NonNull d task, int blockIndex, int contentLength, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void a(@NonNull d task, int blockIndex, long increaseBytes, @NonNull h taskSpeed) {

    }

    @Override
    public void a(@NonNull d task, int blockIndex, com.liulishuo.okdownload.core.a.a_2 info, @NonNull h taskSpeed) {

    }

    @Override
    public void a(@NonNull d task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    /**
     * Only COMPLETED and ERROR reach the callback. Every other end cause is silent.
     */
    @Override
    public void a(@NonNull d task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull h taskSpeed) {
        if(callback != null) {
            if(cause == EndCause.COMPLETED) {
                // Any exception thrown while handling completion is caught and dropped, so it
                // never reaches the download library.
                try {
                    callback.onComplete(task.m());
                } catch (Exception e) {

                }
            } else if (cause == EndCause.ERROR){
                callback.onError();
            }
        }
    }


    public interface DownloadCallback {
        void onProgress(int percent, String text);
        void onComplete(File file);
        void onError();
    }
}
