// Stand-in for the AMap location SDK (location service + device): receives each answer.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation aMapLocation);
}
