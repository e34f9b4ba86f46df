/*
 * Holds a list of entries, each an int id with name and pic strings. CollectBean reuses this
 * DataBean type for its own entries.
 */
package com.gartadex.sleep.beans;

import java.util.List;

/**
 * 播放列表的一页。
 */
public class PlayBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String pic;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
