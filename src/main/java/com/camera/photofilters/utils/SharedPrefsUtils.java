/*
 * Static helpers over one SharedPreferences file, camera_file, opened with the first non-null
 * context and then shared by all calls. put sends its writes through commitOrApply, which mixes
 * asynchronous apply with a periodic synchronous commit. The getters fall back to the given
 * default.
 */
package com.camera.photofilters.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * <p>SharedPreferences存储工具类
 */
public final class SharedPrefsUtils {

    private static SharedPreferences preferences;
    private static int commitCount;

    private static SharedPreferences getPreferences(Context context) {
        // With a null context and nothing cached this returns null, and put, getLong and
        // getBoolean then store or read nothing.
        if (null == preferences && null != context) {
            preferences = context.getSharedPreferences("camera_file",
                    Context.MODE_PRIVATE);
        }
        return preferences;
    }

    // 非强制保存时一般用apply，每累计10次改为同步commit
    private static void commitOrApply(SharedPreferences.Editor editor, boolean forceCommit) {
        if (null == editor) {
            return;
        }
        if (forceCommit) {
            editor.commit();
            commitCount = 0;
        } else if (commitCount++ >= 9) {
            editor.commit();
            commitCount = 0;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
                commitCount = 0;
            }
        }
    }

    public static <T> void put(Context context,String key, T value) {
        try {
            SharedPreferences prefs = getPreferences(context);
            if (null == prefs)
                return;
            SharedPreferences.Editor editor = prefs.edit();
            // Only these five types are stored; any other value, including null, leaves the editor
            // empty, yet it still goes through commitOrApply.
            if (value instanceof String)
                editor.putString(key, (String) value);
            else if (value instanceof Integer)
                editor.putInt(key, (Integer) value);
            else if (value instanceof Boolean)
                editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Long)
                editor.putLong(key, (Long) value);
            else if (value instanceof Float)
                editor.putFloat(key, (Float) value);
            commitOrApply(editor, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static long getLong(Context context,String key, long defValue) {
        SharedPreferences prefs = getPreferences(context);
        if (null != prefs) {
            if (!prefs.contains(key)) {
                // A missing key is first written with defValue synchronously, and then defValue is
                // returned; getBoolean writes nothing in that case.
                prefs.edit().putLong(key, defValue).commit();
            } else {
                return prefs.getLong(key, defValue);
            }
        }
        return defValue;
    }

    /**
     * 如果缺省没有key对应的值,则直接返回defValue
     */
    public static boolean getBoolean(Context context,String key, boolean defValue) {
        SharedPreferences prefs = getPreferences(context);
        if (prefs != null && prefs.contains(key)) {
            return prefs.getBoolean(key, defValue);
        }
        return defValue;
    }

}
