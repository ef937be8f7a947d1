/*
 * Asks the system media scanner to index a file through a MediaScannerConnection. scanFile stores
 * the path and MIME type and then connects. Once connected, the client scans the stored path and
 * clears it, and when that scan completes it disconnects.
 */
package com.camera.photofilters.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 对一个文件进行媒体扫描的辅助类
 */
public class MediaScanHelper {
    private static MediaScanHelper instance;
    private MediaScannerConnection scanner = null;
    private MediaScanClient client = null;
    private String pendingPath = null;
    private String pendingMimeType = null;
    public MediaScanHelper(Context context) {
        if(client == null) {
            client = new MediaScanClient();
        }
        scanner = new MediaScannerConnection(context, client);
    }

    public void scanFile(String path, String mimeType) {
        // A second call before the connection comes up overwrites these fields, so only the last
        // path is scanned.
        pendingPath = path;
        pendingMimeType = mimeType;
        scanner.connect();
    }

    private class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        @Override
        public void onMediaScannerConnected() {
            if(pendingPath != null) {
                scanner.scanFile(pendingPath, pendingMimeType);
            }
            pendingPath = null;
            pendingMimeType = null;
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }
}
