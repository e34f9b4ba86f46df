/*
 * Holds both values as raw strings, and nothing here parses app_version into a number.
 */
package com.gartadex.sleep.beans;

/**
 * 后台开关：mi_status 社区开关，app_version 服务端版本号。
 */
public class SwitchBean {
    private String mi_status;
    private String app_version;

    public String getMi_status() {
        return mi_status;
    }

    public String getApp_version() {
        return app_version;
    }
}
