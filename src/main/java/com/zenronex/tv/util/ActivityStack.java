/*
 * Process-wide singleton list of activities, so every pushed activity can be finished in one call.
 */
package com.zenronex.tv.util;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Activity 的栈
 * 
 */
public class ActivityStack {

    private static ActivityStack instance = new ActivityStack();
    private LinkedList activities;

    private ActivityStack() {
        this.activities = new LinkedList();
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);

    }

    public void finishAll() {
        // Iterates in push order; finishing does not remove entries, so remove must still be
        // called per activity.
        for (Activity activity : (LinkedList<Activity>) activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void remove(Activity activity) {
        // Removes only the first entry equal to the argument.
        activities.remove(activity);
    }

}
