/*
 * Holds a total count beside one page of entries typed as PlayBean.DataBean, both exposed only
 * through getters.
 */
package com.gartadex.sleep.beans;

import java.util.List;

/**
 * 收藏列表：条目与播放列表的相同。
 */
public class CollectBean {
    private int total;
    private List<PlayBean.DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<PlayBean.DataBean> getData() {
        return data;
    }
}
