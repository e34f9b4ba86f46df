/*
 * Application that keeps a static reference to itself from onCreate, then initializes
 * AppStatusManager and TTAdManagerHolder with it.
 */
package com.gartadex.sleep;

import android.app.Application;

import com.gartadex.sleep.managers.AppStatusManager;
import com.gartadex.sleep.utils.TTAdManagerHolder;

public class App extends Application {

    private static App instans;

    public static App getInstans() {
        return instans;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instans = this;
        AppStatusManager.init(this);
        TTAdManagerHolder.init(this);
    }
}
