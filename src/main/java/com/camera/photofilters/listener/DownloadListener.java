/*
 * Adapts okdownload's speed-aware listener to a three-method DownloadCallback. infoReady records
 * the total length once the task's info is known, and progress later turns each offset into a
 * percentage and a "done/total" text against that total. The block and connection callbacks do
 * nothing. taskEnd reports success with the downloaded file, or failure. Every report is skipped
 * when the callback is null.
 */
package com.camera.photofilters.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DownloadListener extends DownloadListener4WithSpeed {

    /**
     * Written by infoReady and read by progress, so progress relies on infoReady having run first
     * for the task.
     */
    private long totalBytes;
    private String sizeText;

    private DownloadCallback callback;

    public DownloadListener(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull com.liulishuo.okdownload.core.breakpoint.BreakpointInfo info, boolean fromBreakpoint, @NonNull com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        totalBytes = info.getTotalLength();
        // Formatted once here and reused as the right-hand side of every progress text.
        sizeText = Util.humanReadableBytes(totalBytes, true);

        if (callback != null) {
            // The percent uses the stored offset, which can be above zero when fromBreakpoint
            // resumes an earlier download.
            callback.onProgress(toPercent(info.getTotalOffset(), totalBytes), "0/" + sizeText);
        }
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        if (callback != null) {
            callback.onProgress(
                    toPercent(currentOffset, totalBytes),
                    Util.humanReadableBytes(currentOffset, true) + "/" + sizeText
            );
        }
    }

    /**
     * Divides in float before scaling, so 512 of 2048 bytes gives 0.25 * 100 = 25, and fractions
     * are truncated toward zero. With max 0, 0/0 gives NaN, which casts to 0; any other value
     * gives infinity, which casts to Integer.MAX_VALUE.
     */
    private int toPercent(long value, long max) {
        return (int) (((float) value / max) * 100);
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int contentLength, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long increaseBytes, @NonNull SpeedCalculator taskSpeed) {

    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, com.liulishuo.okdownload.core.breakpoint.BlockInfo info, @NonNull SpeedCalculator taskSpeed) {

    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    /**
     * Only COMPLETED and ERROR reach the callback; any other end cause, such as a cancel, produces
     * no call.
     */
    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        if(callback != null) {
            if(cause == EndCause.COMPLETED) {
                // Any exception thrown while handling completion is caught and reported through
                // onError, so it never reaches the download library.
                try {
                    callback.onComplete(task.getFile());
                } catch (Exception e) {
                    callback.onError();
                }
            } else if (cause == EndCause.ERROR){
                callback.onError();
            }
        }
    }


    /**
     * Receiver for the listener's events: onProgress gets a 0 to 100 percent and a size text,
     * onComplete gets the task's file, and onError carries no detail.
     */
    public interface DownloadCallback {
        void onProgress(int percent, String text);
        void onComplete(File file);
        void onError();
    }
}
