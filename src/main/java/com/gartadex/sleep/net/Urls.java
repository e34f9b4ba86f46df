/*
 * Holds the server endpoint addresses as constants, built once when the class is first loaded.
 * HOST comes from the sleep.host system property, or the built-in default, with index/Api/
 * appended, and each endpoint appends its own path to HOST.
 */
package com.gartadex.sleep.net;

public class Urls {
    /**
     * A property value must end in a slash, because index/Api/ is appended with no separator.
     */
    public static final String HOST = System.getProperty("sleep.host", "https://www.sleepapp.example/") + "index/Api/";
    /**
     * The two image hosts differ only by the trailing slash, so choose the one that fits whether
     * the image path already starts with a slash.
     */
    public static final String IMG_HOST = "https://www.sleepapp.example/";
    public static final String IMG_HOST_TWO = "https://www.sleepapp.example";

    //登录
    public static final String LOGIN_URL = HOST + "login_by_password";
    //发送验证码
    public static final String SEND_CODE_URL = HOST + "send_sms_code";
    //注册账号
    public static final String RIGISTER_URL = HOST + "register";
    //个人中心数据
    public static final String MINE_DATA_URL = HOST + "get_user_info";
    //收藏列表
    public static final String COLLECT_URL = HOST + "get_collect_broatcasts";
    //验证验证码
    public static final String CHECK_CODE_URL = HOST + "find_password_step1";
    //忘记密码
    public static final String FORGET_PASSWORD_URL = HOST + "find_password_step2";
    //修改个人信息
    public static final String EDIT_MINE_DATA_URL = HOST + "edit_user_info";
    //播放列表
    public static final String PLAY_LIST_URL = HOST + "broatcast_list";
    //播放详情
    public static final String PLAY_DETAIL_URL = HOST + "broatcast_info";
    //评论列表
    public static final String COMMENT_LIST_URL = HOST + "comment_list";
    //评论提交
    public static final String COMMENT_PUSH_URL = HOST + "comments";
    //上传图片
    public static final String UPLOAD = HOST + "app/tool/uploadImage";
    //后台开关
    public static final String BG_SWITCH = HOST + "get_param_value";
    //修改会员状态
    public static final String VIP = HOST + "set_vip";

}
