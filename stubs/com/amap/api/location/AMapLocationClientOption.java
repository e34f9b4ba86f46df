// Stand-in for the AMap location SDK (location service + device): interval and once-only settings.
package com.amap.api.location;

public class AMapLocationClientOption {

    private long interval = 2000;
    private boolean onceLocation;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getInterval() {
        return interval;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}
