/*
 * Keeps one shared stack of live activities: screens register and deregister themselves, and
 * finishAllExcept finishes and drops every entry whose class differs from the one kept.
 */
package com.camera.photofilters.utils;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private Stack<Activity> activities;
    private static ActivityStack instance = null;

    /**
     * The method is synchronized, so concurrent first callers still end up with one shared
     * instance.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    public void finishAllExcept(Class<?> clazz) {
        for (int i = 0; i < activities.size(); i++) {
            if (!activities.get(i).getClass().equals(clazz)) {
                activities.get(i).finish();
                removeActivity(activities.get(i));
                // Removal shifts later entries down one place, so stepping back rechecks index i;
                // otherwise every other activity would be skipped.
                i--;
            }
        }
    }
}
