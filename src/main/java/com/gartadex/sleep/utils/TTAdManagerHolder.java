/*
 * Keeps no state of its own: init hands the context to TTAdSdk.init, and get returns
 * TTAdSdk.getAdManager() as is.
 */
package com.gartadex.sleep.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 广告 SDK 的初始化与 TTAdManager 入口。
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
