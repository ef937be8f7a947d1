package com.camera.photofilters.utils;

import android.widget.Toast;

import com.camera.photofilters.base.BaseApp;

public class ToastUtils {
    private static Toast toast;
    public static void showToast(String msg){
        // One Toast is made from the application context and reused, so a new message replaces the
        // shown text instead of queuing another toast.
        if (null == toast){
            toast = Toast.makeText(BaseApp.getInstance().getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }
}
