package com.gartadex.lib_base.net;

import com.google.gson.JsonElement;

/**
 * 服务端统一回复 {code, msg, data}；getData 返回 data 部分的原始 JSON 文本，供 gson.fromJson 解析。
 */
public class BaseBack {
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * data 缺失或为 null 时返回 null。
     */
    public String getData() {
        return data == null || data.isJsonNull() ? null : data.toString();
    }
}
