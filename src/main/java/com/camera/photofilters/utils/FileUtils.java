/*
 * Storage helpers for the config and saving code. They build the storage root and app data path,
 * test whether a path exists, read a whole text file from disk or the bundled assets, and write a
 * bitmap as a JPEG that the media scanner is then asked to index. Neither reader throws:
 * readAssetText returns an empty string on an IO error, and readFileText keeps whatever it read
 * before one. An empty result makes Gson return null, which ConfigLoader treats as the cue to use
 * the asset.
 */
package com.camera.photofilters.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.camera.photofilters.base.BaseApp;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

public class FileUtils {
    /**
     * Takes the external storage directory when media is mounted and the public directory for an
     * empty type otherwise; the result always ends in a separator, so callers append names
     * directly.
     */
    public static String getStorageRoot() {
        String root = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory().toString()
                : Environment.getExternalStoragePublicDirectory("").toString();
        return root + File.separator;
    }

    /**
     * Gives <root>Android/data/<package>/file with no trailing separator; the package name is read
     * through BaseApp's instance.
     */
    public static String getAppDataDir() {
        String root = getStorageRoot();
        String packageName = BaseApp.getInstance().getPackageName();
        return root + "Android" + File.separator + "data" + File.separator + packageName
                + File.separator + "file";
    }

    /**
     * Returns false when the path is absent or building the File throws, as with a null path; it
     * does not tell a file from a directory.
     */
    public static boolean fileExists(String path) {
        boolean fileExists = false;
        try {
            Log.e("jfy", path);
            File file = new File(path);
            if (!file.exists()) {
                return false;
            } else {
                Log.e("jfy", "pathfalee");
                return true;
            }
        } catch (Exception e) {
            Log.e("jfy", e.toString());
        }

        return fileExists;
    }

    /**
     * Lines are joined without their line breaks and the result is trimmed; an IOException empties
     * the buffer, so a missing or unreadable asset yields an empty string rather than partial
     * text.
     */
    public static String readAssetText(Context context, String path) {
        StringBuilder configJson = new StringBuilder();

        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;

        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(path)));

            String line;
            while ((line = bf.readLine()) != null){
                configJson.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            configJson.delete(0, configJson.length());
        } finally {
            if (bf != null){
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return configJson.toString().trim();
    }

    public static String readFileText(String path) {
        // String.valueOf turns a null path into the text "null", so the File constructor never
        // receives null.
        String filePath = String.valueOf(path);
        StringBuffer sb = new StringBuffer();
        BufferedReader bufferedReader = null;
        FileReader fr = null;

        File file = new File(filePath);
        try {
            fr = new FileReader(file);
            bufferedReader = new BufferedReader(fr);
            String line = null;
            // Line breaks are dropped; on a read error, the text gathered so far is returned.
            while ( (line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            try {
                if (bufferedReader != null){
                    bufferedReader.close();
                }
                if (fr != null){
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * 保存bitmap
     *
     * @param bmp     需要保存的bitmap
     * @return 保存后的文件路径，失败时为null
     */
    public static String saveBitmap(Context context, Bitmap bmp) {
        String storageState = Environment.getExternalStorageState();
        String photoDir;
        // Shared storage when it is mounted, otherwise the app's private files directory, with the
        // same named subfolder in both cases.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            photoDir = getStorageRoot() + "Snapora/";
        } else {
            photoDir = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/Snapora/";
        }

        File file = null;
        // A random UUID name means the exists check below almost always finds no file and creates
        // one.
        String fileName = photoDir + UUID.randomUUID().toString() + ".jpg";

        try {
            file = new File(fileName);
            if (!file.exists()) {
                // Missing parent folders are created first, since createNewFile throws IOException
                // when the directory is absent.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            try (FileOutputStream os = new FileOutputStream(file)) {
                BufferedOutputStream bos = new BufferedOutputStream(os);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                os.flush();
                os.close();
            }

            // 扫描相册，更新图库
            MediaScanHelper mediaScanHelper = new MediaScanHelper(context.getApplicationContext());
            // Runs only after the stream is closed, so the scanner sees the finished file.
            mediaScanHelper.scanFile(fileName, "media/*");

        } catch (IOException e) {
            // Any IO failure while creating or writing the file returns null instead of a path.
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
