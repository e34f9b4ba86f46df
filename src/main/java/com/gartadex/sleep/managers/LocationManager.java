/*
 * Wraps an AMap location client and forwards fixes to one registered ILocation listener. The
 * constructor builds the client on the application context and installs a listener. A result with
 * error code 0 goes to the callback; any other code shows a short toast on the main thread and
 * logs the code and message. The interval and once-only settings share one option object that is
 * written back to the client after each change.
 */
package com.gartadex.sleep.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.apkfuns.logutils.LogUtils;
import com.gartadex.lib_base.utils.ToastUtil;

public class LocationManager {

    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption option;
    private int intervalTime;

    public LocationManager(Context context) {
        // The application context keeps the client from holding on to the calling activity.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        option = new AMapLocationClientOption();
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // With no ILocation set, results are dropped, including failures, so no toast
                // appears.
                if (iLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        iLocation.onLocation(aMapLocation);
                    } else {
                        // The listener may be called off the main thread, so the toast is posted
                        // to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(context, "获取位置失败");
                            }
                        });
                        LogUtils.e(aMapLocation.getErrorCode() + " == > " + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
    }

    public void setIntervalTime(int interval) {
        // The shared option keeps earlier settings, so a call to setOnce followed by
        // setIntervalTime applies both.
        option.setInterval(interval);
        mLocationClient.setLocationOption(option);
    }

    public void setOnce(boolean isOnce) {
        option.setOnceLocation(isOnce);
        mLocationClient.setLocationOption(option);
    }

    public void start() {
        // Location is requested with whatever options were last applied; if neither setter ran,
        // the client keeps its own defaults.
        mLocationClient.startLocation();
    }

    public void stop() {
        mLocationClient.stopLocation();
    }

    private ILocation iLocation;

    public void setiLocation(ILocation iLocation) {
        this.iLocation = iLocation;
    }

    public interface ILocation {
        void onLocation(AMapLocation aMapLocation);
    }
}
