/*
 * Describes one entry by id, name and pic, with its materials kept as an ordered list.
 */
package com.gartadex.sleep.beans;

import java.util.List;

/**
 * 播放详情：一个条目和它的素材列表。
 */
public class PlayDetailBean {
    private int id;
    private String name;
    private String pic;
    private List<MaterialsBean> materials;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    /**
     * A material is only a name and a url string, and nothing here checks the url.
     */
    public static class MaterialsBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
