/*
 * Reads image rows from external MediaStore storage into PictureEntity objects and groups them by
 * bucket display name. queryImages runs one ContentResolver query, copies eight columns of each
 * row into a new entity, and passes the entity to addToBucket. addToBucket appends it to its
 * bucket's list or starts that list. Interrupting the calling thread ends the scan early.
 */
package com.camera.photofilters.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.camera.photofilters.bean.PictureEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageQueryUtils {
    /**
     * Each getColumnIndex call below looks up one of these names; getColumnIndex returns -1 for a
     * column missing from this projection.
     */
    private static final String[] projection = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.ORIENTATION};

    /**
     * 查询图片文件,并通过BucketDisplayName进行分组
     *  可能会返回null
     */
    @Nullable
    public static Map<String, ArrayList<PictureEntity>> queryImages(final Context context, final String... BucketDisplayNames) {
        if (null == context) {
            // A null context gives null; any other call returns a map, which is empty when nothing
            // matches or the query fails at once.
            return null;
        }
        final Map<String, ArrayList<PictureEntity>> map = new HashMap<>();
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // GIFs are excluded in both queries, and rows are ordered by DATE_ADDED ascending, so
            // each bucket list runs from oldest added to newest.
            if (BucketDisplayNames.length == 0) {
                cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.Images.Media.MIME_TYPE + "!='image/gif'", null, MediaStore.Images.Media.DATE_ADDED);
            } else {
                // Only the first bucket name is bound to the LIKE parameter; any further names are
                // ignored.
                cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.Images.Media.MIME_TYPE + "!='image/gif' AND " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " like ?",
                        new String[]{BucketDisplayNames[0]}, MediaStore.Images.Media.DATE_ADDED);
            }
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    //线程被中断时停止查询
                    if (Thread.interrupted()) {
                        break;
                    }
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    PictureEntity localPicture = new PictureEntity();
                    localPicture.setImageId(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                    localPicture.setPath(path);
                    localPicture.setBucket_path(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                    localPicture.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
                    localPicture.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
                    localPicture.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
                    localPicture.setDate(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)));
                    localPicture.setOrientation(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)));

                    addToBucket(map, localPicture.getBucket_path(), localPicture);
                }
            }
        } catch (Exception e) {
            // An exception partway through is only printed, so the caller gets the pictures added
            // before it.
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                // Runs on every exit, including the break and exceptions.
                cursor.close();
            }
        }
        return map;
    }

    private static void addToBucket(final Map<String, ArrayList<PictureEntity>> map,
                                    final String bucketName,
                                    final PictureEntity localPicture) {
        // HashMap accepts a null key, so pictures whose bucket name is null are grouped under
        // null.
        if (map.containsKey(bucketName)) {
            map.get(bucketName).add(localPicture);
        } else {
            ArrayList<PictureEntity> localPictures = new ArrayList<>();
            localPictures.add(localPicture);
            map.put(bucketName, localPictures);
        }
    }
}
