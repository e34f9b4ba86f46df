/*
 * Carries one int user_id, which stays 0 when not set.
 */
package com.gartadex.sleep.beans;

/**
 * 找回密码第一步的回复。
 */
public class ObjectBean {
    private int user_id;

    public int getUser_id() {
        return user_id;
    }
}
