/*
 * Pairs the token string with a Member, and LoginActivity saves each of them to its own SPUtil
 * entry.
 */
package com.gartadex.sleep.beans;

/**
 * 登录回复：token 和用户信息。
 */
public class LoginBean {
    private String token;
    private Member user_info;

    public String getToken() {
        return token;
    }

    public Member getUser_info() {
        return user_info;
    }
}
