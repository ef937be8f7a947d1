/*
 * Loads each JSON configuration for the app. It prefers the cached local copy, falls back to the
 * bundled asset under http/, and schedules a download of the remote copy when the local one is
 * missing or out of date. Most loaders compare the parsed file's version with the matching field
 * of the VersionEntity held by BaseApp, and queue a task on the caller's serial queue only when
 * that number is higher, so the entity must be available before they run. The version and
 * ad-switch loaders instead always start their own download. Every loader returns what it parsed
 * now, so a download only affects a later load.
 */
package com.camera.photofilters.utils;

import android.content.Context;

import com.camera.photofilters.base.BaseApp;
import com.camera.photofilters.bean.AdSwitchEntity;
import com.camera.photofilters.bean.BannerEntity;
import com.camera.photofilters.bean.ColorEntity;
import com.camera.photofilters.bean.FilterEntity;
import com.camera.photofilters.bean.FlareEntity;
import com.camera.photofilters.bean.PatternEntity;
import com.camera.photofilters.bean.VersionEntity;
import com.camera.photofilters.bean.WallpaperBean;
import com.camera.photofilters.bean.api.JsonData;
import com.camera.photofilters.listener.DownloadListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.okdownload.DownloadTask;

import java.util.List;

public class ConfigLoader {

    /**
     * Returns the banner list from the local copy or asset, with the refresh gated by BaseApp's
     * banner version. Example: banner version 3 against a cached file at version 2 queues a
     * download and still returns the version 2 data; with both at 3 nothing is queued.
     */
    public static JsonData<List<BannerEntity>> loadBannerConfig(com.liulishuo.okdownload.DownloadSerialQueue tasker, Context context,
                                                                 String localPath, String url,
                                                                 String saveDir, String fileName) {
        JsonData<List<BannerEntity>> jsonData;

        // A file that exists is still checked against the expected version below before it is
        // treated as current.
        if (FileUtils.fileExists(localPath)) {
            try {
                jsonData = new Gson().fromJson(FileUtils.readFileText(localPath),
                        new TypeToken<JsonData<List<BannerEntity>>>() {
                        }.getType());
                // An empty file parses to null: read the asset as for an unreadable one.
                if (jsonData == null) throw new JsonParseException("empty " + localPath);
            } catch (Exception e) {
                // Any exception from reading or parsing the cached copy, including the null from
                // an empty file, lands here, and the asset bundled under http/ with the same file
                // name is used instead.
                jsonData = new Gson().fromJson(FileUtils.readAssetText(context, "http/" + fileName),
                        new TypeToken<JsonData<List<BannerEntity>>>() {
                        }.getType());
            }

            // Strictly greater: a cached version that is equal or higher never triggers a
            // download.
            if (BaseApp.getInstance().getVersionEntity().getBannerVersion() >
                    jsonData.getVersion()) {
                // The serial queue runs its tasks one after another.
                // setPassIfAlreadyCompleted(false) makes the task fetch again even if a completed
                // file with that name exists, and progress callbacks arrive on the UI thread at
                // least 20 ms apart.
                tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                        .setAutoCallbackToUIThread(true)
                        .setPassIfAlreadyCompleted(false)
                        .setMinIntervalMillisCallbackProcess(20)
                        .build());
            }
        } else {
            // With no cached copy, the bundled asset answers this call and the remote file is
            // always queued, without a version check, so a copy can be stored for later loads.
            jsonData = new Gson().fromJson(FileUtils.readAssetText(context, "http/" + fileName),
                    new TypeToken<JsonData<List<BannerEntity>>>() {
                    }.getType());

            tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build());
        }

        return jsonData;
    }

    /**
     * Reads the version numbers that the other loaders compare against. It takes no serial queue
     * and has no version gate: whichever copy it parses, it always starts a fresh download, so the
     * version file is refreshed on every call while this call returns the previously stored or
     * bundled numbers.
     */
    public static VersionEntity loadVersionConfig(Context context,
                                                  String localPath, String url,
                                                  String saveDir, String fileName) {
        VersionEntity versionEntity;

        // A readable cached copy takes precedence over the asset, even though a download to
        // replace it starts right after.
        if (FileUtils.fileExists(localPath)) {
            try {
                versionEntity = new Gson().fromJson(FileUtils.readFileText(localPath),
                        new TypeToken<VersionEntity>() {
                        }.getType());
                if (versionEntity == null) throw new JsonParseException("empty " + localPath);
            } catch (Exception e) {
                // Same fallback as the other loaders: the http/ asset with the matching file name.
                versionEntity = new Gson().fromJson(FileUtils.readAssetText(context,
                        "http/" + fileName),
                        new TypeToken<VersionEntity>() {
                        }.getType());
            }

            // Started with its own enqueue rather than through a DownloadSerialQueue, so it runs
            // alongside any queued config downloads instead of waiting its turn; the builder
            // settings match those used elsewhere in this class.
            DownloadTask downloadTask = new DownloadTask
                    .Builder(url, saveDir, fileName)
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build();

            // A new DownloadListener is created for each call and receives this task's callbacks.
            DownloadListener listener = new DownloadListener(null);
            downloadTask.enqueue(listener);

        } else {
            versionEntity = new Gson().fromJson(FileUtils.readAssetText(context, "http/" + fileName),
                    new TypeToken<VersionEntity>() {
                    }.getType());

            DownloadTask downloadTask = new DownloadTask
                    .Builder(url, saveDir, fileName)
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build();

            DownloadListener listener = new DownloadListener(null);
            downloadTask.enqueue(listener);
        }

        return versionEntity;
    }

    /**
     * Loads the ad switch settings with the same flow as the version loader: the cached copy or
     * asset now, then an unconditional, independent download. No version field is checked, so each
     * call refreshes the stored file and changes apply from the next call onward.
     */
    public static AdSwitchEntity loadAdSwitchConfig(Context context,
                                                    String localPath, String url,
                                                    String saveDir, String fileName) {
        AdSwitchEntity adSwitchEntity;

        if (FileUtils.fileExists(localPath)) {
            try {
                adSwitchEntity = new Gson().fromJson(FileUtils.readFileText(localPath),
                        new TypeToken<AdSwitchEntity>() {
                        }.getType());
                if (adSwitchEntity == null) throw new JsonParseException("empty " + localPath);
            } catch (Exception e) {
                adSwitchEntity = new Gson().fromJson(FileUtils.readAssetText(context,
                        "http/" + fileName),
                        new TypeToken<AdSwitchEntity>() {
                        }.getType());
            }

            DownloadTask downloadTask = new DownloadTask
                    .Builder(url, saveDir, fileName)
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build();

            DownloadListener listener = new DownloadListener(null);
            downloadTask.enqueue(listener);

        } else {
            adSwitchEntity = new Gson().fromJson(FileUtils.readAssetText(context,
                    "http/" + fileName),
                    new TypeToken<AdSwitchEntity>() {
                    }.getType());

            DownloadTask downloadTask = new DownloadTask
                    .Builder(url, saveDir, fileName)
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build();

            DownloadListener listener = new DownloadListener(null);
            downloadTask.enqueue(listener);
        }

        return adSwitchEntity;
    }

    /**
     * Returns the color list, gated by the effect version rather than a color-specific field, so
     * raising the effect version also refreshes this file. Example: effect version 5 against a
     * cached 4 queues a download; 4 against 4 does not.
     */
    public static JsonData<List<ColorEntity>> loadColorConfig(com.liulishuo.okdownload.DownloadSerialQueue tasker, Context context,
                                                               String localPath, String url,
                                                               String saveDir, String fileName) {
        JsonData<List<ColorEntity>> jsonData;

        if (FileUtils.fileExists(localPath)) {
            try {
                jsonData = new Gson().fromJson(FileUtils.readFileText(localPath),
                        new TypeToken<JsonData<List<ColorEntity>>>() {
                        }.getType());
                if (jsonData == null) throw new JsonParseException("empty " + localPath);
            } catch (Exception e) {
                jsonData = new Gson().fromJson(FileUtils.readAssetText(context, "http/" + fileName),
                        new TypeToken<JsonData<List<ColorEntity>>>() {
                        }.getType());
            }

            if (BaseApp.getInstance().getVersionEntity().getEffectVersion() >
                    jsonData.getVersion()) {
                tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                        .setAutoCallbackToUIThread(true)
                        .setPassIfAlreadyCompleted(false)
                        .setMinIntervalMillisCallbackProcess(20)
                        .build());
            }
        } else {
            // No cached copy: the asset serves this call, and the color file is queued without
            // consulting the effect version.
            jsonData = new Gson().fromJson(FileUtils.readAssetText(context, "http/" + fileName),
                    new TypeToken<JsonData<List<ColorEntity>>>() {
                    }.getType());

            tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build());
        }

        return jsonData;
    }

    /**
     * Parses one FilterEntity inside the JsonData wrapper, not a list, and refreshes when
     * BaseApp's filter version exceeds the version stored in the file.
     */
    public static JsonData<FilterEntity> loadFilterConfig(com.liulishuo.okdownload.DownloadSerialQueue tasker, Context context,
                                                      String localPath, String url,
                                                      String saveDir, String fileName) {
        JsonData<FilterEntity> jsonData;

        if (FileUtils.fileExists(localPath)) {
            try {
                jsonData = new Gson().fromJson(FileUtils.readFileText(localPath),
                        new TypeToken<JsonData<FilterEntity>>() {
                        }.getType());
                if (jsonData == null) throw new JsonParseException("empty " + localPath);
            } catch (Exception e) {
                jsonData = new Gson().fromJson(FileUtils.readAssetText(context,
                        "http/" + fileName),
                        new TypeToken<JsonData<FilterEntity>>() {
                        }.getType());
            }

            // Example: a filter version of 7 with a cached file at 6 queues a refresh, while a
            // cached 7 or 8 leaves the existing file untouched.
            if (BaseApp.getInstance().getVersionEntity().getFilterVersion() >
                    jsonData.getVersion()) {
                tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                        .setAutoCallbackToUIThread(true)
                        .setPassIfAlreadyCompleted(false)
                        .setMinIntervalMillisCallbackProcess(20)
                        .build());
            }
        } else {
            jsonData = new Gson().fromJson(FileUtils.readAssetText(context,
                    "http/" + fileName),
                    new TypeToken<JsonData<FilterEntity>>() {
                    }.getType());

            tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build());
        }

        return jsonData;
    }

    /**
     * Returns the flare list; a download is queued only when the flare version in VersionEntity is
     * higher than the one in the parsed file.
     */
    public static JsonData<List<FlareEntity>> loadFlareConfig(com.liulishuo.okdownload.DownloadSerialQueue tasker, Context context,
                                                 String localPath, String url,
                                                 String saveDir, String fileName) {
        JsonData<List<FlareEntity>> jsonData;

        if (FileUtils.fileExists(localPath)) {
            try {
                jsonData = new Gson().fromJson(FileUtils.readFileText(localPath),
                        new TypeToken<JsonData<List<FlareEntity>>>() {
                        }.getType());
                if (jsonData == null) throw new JsonParseException("empty " + localPath);
            } catch (Exception e) {
                jsonData = new Gson().fromJson(FileUtils.readAssetText(context,
                        "http/" + fileName),
                        new TypeToken<JsonData<List<FlareEntity>>>() {
                        }.getType());
            }

            // Only a strictly higher flare version queues a refresh; the returned list is always
            // the one parsed above.
            if (BaseApp.getInstance().getVersionEntity().getFlareVersion() >
                    jsonData.getVersion()) {
                tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                        .setAutoCallbackToUIThread(true)
                        .setPassIfAlreadyCompleted(false)
                        .setMinIntervalMillisCallbackProcess(20)
                        .build());
            }
        } else {
            jsonData = new Gson().fromJson(FileUtils.readAssetText(context,
                    "http/" + fileName),
                    new TypeToken<JsonData<List<FlareEntity>>>() {
                    }.getType());

            tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build());
        }

        return jsonData;
    }

    /**
     * Magazine wallpapers parse as a list and are gated by the magazine wallpaper version,
     * independently of the featured wallpaper file.
     */
    public static JsonData<List<WallpaperBean>> loadMagazineWallpaperConfig(com.liulishuo.okdownload.DownloadSerialQueue tasker, Context context,
                                                                       String localPath, String url,
                                                                       String saveDir, String fileName) {
        JsonData<List<WallpaperBean>> jsonData;

        if (FileUtils.fileExists(localPath)) {
            try {
                jsonData = new Gson().fromJson(FileUtils.readFileText(localPath),
                        new TypeToken<JsonData<List<WallpaperBean>>>() {
                        }.getType());
                if (jsonData == null) throw new JsonParseException("empty " + localPath);
            } catch (Exception e) {
                jsonData = new Gson().fromJson(FileUtils.readAssetText(context,
                        "http/" + fileName),
                        new TypeToken<JsonData<List<WallpaperBean>>>() {
                        }.getType());
            }

            // Refresh depends on getMagazineWallpaperVersion alone; the featured version has no
            // effect here.
            if (BaseApp.getInstance().getVersionEntity().getMagazineWallpaperVersion() >
                    jsonData.getVersion()) {
                tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                        .setAutoCallbackToUIThread(true)
                        .setPassIfAlreadyCompleted(false)
                        .setMinIntervalMillisCallbackProcess(20)
                        .build());
            }

        } else {
            jsonData = new Gson().fromJson(FileUtils.readAssetText(context,
                    "http/" + fileName),
                    new TypeToken<JsonData<List<WallpaperBean>>>() {
                    }.getType());

            tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build());
        }

        return jsonData;
    }

    /**
     * Featured wallpapers parse into a single WallpaperBean rather than a list, and their refresh
     * depends only on the featured wallpaper version.
     */
    public static JsonData<WallpaperBean> loadFeaturedWallpaperConfig(com.liulishuo.okdownload.DownloadSerialQueue tasker, Context context,
                                                                String localPath, String url,
                                                                String saveDir, String fileName) {
        JsonData<WallpaperBean> jsonData;

        if (FileUtils.fileExists(localPath)) {
            try {
                jsonData = new Gson().fromJson(FileUtils.readFileText(localPath),
                        new TypeToken<JsonData<WallpaperBean>>() {
                        }.getType());
                if (jsonData == null) throw new JsonParseException("empty " + localPath);
            } catch (Exception e) {
                jsonData = new Gson().fromJson(FileUtils.readAssetText(context,
                        "http/" + fileName),
                        new TypeToken<JsonData<WallpaperBean>>() {
                        }.getType());
            }

            if (BaseApp.getInstance().getVersionEntity().getFeaturedWallpaperVersion() >
                    jsonData.getVersion()) {
                tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                        .setAutoCallbackToUIThread(true)
                        .setPassIfAlreadyCompleted(false)
                        .setMinIntervalMillisCallbackProcess(20)
                        .build());
            }
        } else {
            jsonData = new Gson().fromJson(FileUtils.readAssetText(context,
                    "http/" + fileName),
                    new TypeToken<JsonData<WallpaperBean>>() {
                    }.getType());

            tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build());
        }

        return jsonData;
    }

    /**
     * Parses one PatternEntity and compares the file's version with VersionEntity.getPattern();
     * e.g. 2 against a cached 1 queues the pattern file for download.
     */
    public static JsonData<PatternEntity> loadPatternConfig(com.liulishuo.okdownload.DownloadSerialQueue tasker, Context context,
                                                                String localPath, String url,
                                                                String saveDir, String fileName) {
        JsonData<PatternEntity> jsonData;

        if (FileUtils.fileExists(localPath)) {
            try {
                jsonData = new Gson().fromJson(FileUtils.readFileText(localPath),
                        new TypeToken<JsonData<PatternEntity>>() {
                        }.getType());
                if (jsonData == null) throw new JsonParseException("empty " + localPath);
            } catch (Exception e) {
                jsonData = new Gson().fromJson(FileUtils.readAssetText(context, "http/" + fileName),
                        new TypeToken<JsonData<PatternEntity>>() {
                        }.getType());
            }

            if (BaseApp.getInstance().getVersionEntity().getPattern() >
                    jsonData.getVersion()) {
                tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                        .setAutoCallbackToUIThread(true)
                        .setPassIfAlreadyCompleted(false)
                        .setMinIntervalMillisCallbackProcess(20)
                        .build());
            }
        } else {
            jsonData = new Gson().fromJson(FileUtils.readAssetText(context, "http/" + fileName),
                    new TypeToken<JsonData<PatternEntity>>() {
                    }.getType());

            tasker.enqueue(new DownloadTask.Builder(url, saveDir, fileName)
                    .setAutoCallbackToUIThread(true)
                    .setPassIfAlreadyCompleted(false)
                    .setMinIntervalMillisCallbackProcess(20)
                    .build());
        }

        // The returned object reflects the file as it was when this call began, not any pending
        // download.
        return jsonData;
    }
}
