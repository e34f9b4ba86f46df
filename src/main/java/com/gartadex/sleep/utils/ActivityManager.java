/*
 * Shares one static list of activities across the process and keeps strong references to them
 * until removeActivity is called.
 */
package com.gartadex.sleep.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面列表（BaseActivity 创建时加入、销毁时移除），exit() 关闭全部。
 */
public class ActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void exit() {
        // Loops over a copy, so removals during the loop cannot change the list being walked.
        // clear() then empties the list at once, while the finished activities are destroyed
        // later.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
