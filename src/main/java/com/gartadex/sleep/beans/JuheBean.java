/*
 * Maps one reply with reason and error_code at the top level and the payload in the nested
 * ResultBean, all read through getters only.
 */
package com.gartadex.sleep.beans;

/**
 * 老黄历接口回复；error_code 非 0 时没有 result。
 */
public class JuheBean {
    private String reason;
    private ResultBean result;
    /**
     * Because this is an int, a reply without error_code reads as 0, exactly like one that sent 0.
     */
    private int error_code;

    public String getReason() {
        return reason;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getError_code() {
        return error_code;
    }

    /**
     * Holds ten string fields, id included. Nothing is parsed here, and a field stays null when it
     * is never set.
     */
    public static class ResultBean {
        private String id;
        private String yangli;
        private String yinli;
        private String wuxing;
        private String chongsha;
        private String baiji;
        private String jishen;
        private String yi;
        private String xiongshen;
        private String ji;

        public String getId() {
            return id;
        }

        public String getYangli() {
            return yangli;
        }

        public String getYinli() {
            return yinli;
        }

        public String getWuxing() {
            return wuxing;
        }

        public String getChongsha() {
            return chongsha;
        }

        public String getBaiji() {
            return baiji;
        }

        public String getJishen() {
            return jishen;
        }

        public String getYi() {
            return yi;
        }

        public String getXiongshen() {
            return xiongshen;
        }

        public String getJi() {
            return ji;
        }
    }
}
