/*
 * Holds the signed-in user's fields with getters only. LoginActivity stores it, and the tests read
 * getMobile back.
 */
package com.gartadex.sleep.beans;

/**
 * 登录用户，以 JSON 存在 SPUtil("MEMBER", "MEMBER_KEY")。
 */
public class Member {
    /**
     * Because this is an int, an unset id reads as 0.
     */
    private int user_id;
    private String mobile;
    private String nickname;
    private String avatar;
    private String introduction;

    public int getUser_id() {
        return user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroduction() {
        return introduction;
    }
}
