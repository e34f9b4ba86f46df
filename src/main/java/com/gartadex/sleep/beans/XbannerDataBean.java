/*
 * Holds one int per page, with a setter for building pages in code.
 */
package com.gartadex.sleep.beans;

/**
 * 轮播图一页，img 为图片资源 id。
 */
public class XbannerDataBean {
    private int img;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
