// Stand-in for the Pangle ad SDK (ad service): no ad can be had, every splash request reports an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    /** 开屏广告请求一律回调 onError(-1, "no ad") */
    private static final TTAdManager AD_MANAGER =
            context -> (adSlot, listener, timeout) -> listener.onError(-1, "no ad");

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context) {
        return AD_MANAGER;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
