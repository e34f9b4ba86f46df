/*
 * Tracks whether the app is in the foreground and which activity was last created or resumed, by
 * registering itself for activity lifecycle callbacks. init must run once with the Application;
 * until then getInstance returns null. The status field holds one of the STATUS constants, set
 * from outside and logged for three of them. A counter of started minus stopped activities decides
 * when the app has gone to the background. reInitApp sets the status to normal and opens the login
 * screen.
 */
package com.gartadex.sleep.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.apkfuns.logutils.LogUtils;
import com.gartadex.sleep.activitys.login.LoginActivity;

/**
 * APP在线状态管理类
 */
public class AppStatusManager implements Application.ActivityLifecycleCallbacks {

    /**
     * 未初始化
     */
    public static final int STATUS_FORCE_KILLED = -1;
    /**
     * 其他设备登录了该账号，请重新登录
     */
    public static final int STATUS_KICK_OUT = 1;
    /**
     * 正常在线状态
     */
    public static final int STATUS_NORMAL = 2;
    /**
     * 注销
     */
    public static final int STATUS_LOGOUT = 3;
    /**
     * APP不在前台，不在线
     */
    public static final int STATUS_OFFLINE = 4;
    /**
     * APP在前台，在线
     */
    public static final int STATUS_ONLINE = 5;

    public static final int ACTION_BACK_TO_HOME = 11;
    public static final int ACTION_RESTART_APP = 12;
    public static final int ACTION_KICK_OUT = 13;
    public static final int ACTION_LOGOUT = 14;
    public static final String KEY_HOME_ACTION = "key_home_action";


    /**
     * Starts at STATUS_FORCE_KILLED, so a reader sees that value until something calls
     * setAppStatus.
     */
    public int mAppStatus = STATUS_FORCE_KILLED;
    /**
     * Started minus stopped activities. For example, A starts (1), B starts (2) and A stops (1),
     * so the app is still in the foreground; when B stops the count reaches 0.
     */
    private int activeCount;
    public static AppStatusManager mAppStatusManager;

    public String getCurrentActivityName() {
        return activityName;
    }

    private String activityName;
    private Application application;

    private AppStatusManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static void init(Application application) {
        // Repeated calls keep the first instance, so callbacks are registered only once.
        if (mAppStatusManager == null) {
            mAppStatusManager = new AppStatusManager(application);
        }
    }

    public static AppStatusManager getInstance() {
        return mAppStatusManager;
    }

    public int getAppStatus() {
        return mAppStatus;
    }

    public void setAppStatus(int mAppStatus) {
        this.mAppStatus = mAppStatus;
        // Reads the value just written back through the singleton. Only NORMAL, KICK_OUT and
        // FORCE_KILLED are logged; other statuses are stored without a log line.
        int status = getInstance().getAppStatus();
        switch (status) {
            case STATUS_NORMAL:
                LogUtils.e("STATUS_NORMAL");
                break;
            case STATUS_KICK_OUT:
                LogUtils.e("STATUS_KICK_OUT");
                break;
            case STATUS_FORCE_KILLED:
                LogUtils.e("STATUS_FORCE_KILLED");
                break;
        }
    }

    public boolean isForground() {
        return isForground;
    }

    private boolean isForground;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Recorded on creation as well as on resume, so the name reflects whichever of the two
        // happened last.
        activityName = activity.getClass().getName();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activeCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityName = activity.getClass().getName();
        // Any resume marks the app as in the foreground; only onActivityStopped clears the flag.
        isForground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeCount--;
        if (activeCount == 0) {//说明当前应用程序中没有任何界面显示， 则应用程序退到后台了
            isForground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public void reInitApp() {
        getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // Uses the Application as the context, so the login screen is started from outside any
        // activity.
        LoginActivity.startActivity(application);
    }
}
