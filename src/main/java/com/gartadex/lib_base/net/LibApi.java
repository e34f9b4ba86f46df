/*
 * Base for API classes, holding a Request built from the given context together with a shared
 * parameter map and Gson instance.
 */
package com.gartadex.lib_base.net;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 接口类的基类：子类用 map 组参数，经 request 发送，用 gson 解析 data。
 */
public class LibApi {
    protected Context context;
    protected Request request;
    /**
     * Sorted by key, so parameters are sent in name order.
     */
    protected TreeMap<String, Object> map = new TreeMap<>();
    protected Gson gson = new Gson();

    public LibApi(Context context) {
        this.context = context;
        this.request = new Request(context);
    }

    /**
     * null 换成空列表。
     */
    protected <T> List<T> checkList(List<T> list) {
        // A null list becomes a new empty list; a non-null list is returned as is.
        return list == null ? new ArrayList<T>() : list;
    }
}
