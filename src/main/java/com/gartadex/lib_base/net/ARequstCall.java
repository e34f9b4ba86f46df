package com.gartadex.lib_base.net;

/**
 * Request 的结果回调，在主线程调用；网络失败的 code 为 -1。
 */
public interface ARequstCall<T> {
    void onSuccessCall(T t);

    void onFailedCall(int code, String msg);
}
