/*
 * Request callback with a required success method and an optional error handler.
 */
package com.gartadex.lib_base.funinterfaces;

/**
 * 请求结果回调（主线程）；onRequestError 默认什么也不做。
 */
public abstract class IBaseRequestImp<T> {

    public abstract void onRequestSuccess(T data);

    public void onRequestError(int code, String msg) {
    }
}
