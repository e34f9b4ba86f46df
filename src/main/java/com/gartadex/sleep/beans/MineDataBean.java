/*
 * Nests the profile fields under user_info. Compared with Member, it carries no user id and adds
 * is_vip.
 */
package com.gartadex.sleep.beans;

/**
 * 个人中心数据。
 */
public class MineDataBean {
    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {
        private String avatar;
        private String nickname;
        private String introduction;
        private String mobile;
        /**
         * is_vip is kept as a String, so any check on it compares text, and it stays null when not
         * set.
         */
        private String is_vip;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIs_vip() {
            return is_vip;
        }
    }
}
