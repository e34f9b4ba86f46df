/*
 * Holds a list of comment entries, each with avatar, nickname, create_time and content as strings.
 */
package com.gartadex.sleep.beans;

import java.util.List;

/**
 * 评论列表。
 */
public class CommunityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * create_time stays the raw string, since nothing here parses or formats it.
     */
    public static class DataBean {
        private String avatar;
        private String nickname;
        private String create_time;
        private String content;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }
    }
}
