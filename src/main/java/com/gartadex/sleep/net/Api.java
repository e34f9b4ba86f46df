/*
 * Wraps each server endpoint of the app in a method that fills request parameters, sends them
 * through the inherited request object, and reports back through an IBaseRequestImp callback.
 * Every method that sends the inherited map clears it first, because that one map is reused across
 * calls on the same instance. On success several handlers parse the data field of the BaseBack
 * with gson into a bean, while others pass the BaseBack straight through. Each failure handler
 * here shows a short toast with the server message and then passes the code and message to the
 * caller. The constructor also hooks a relogin handler that drops the stored member entry and
 * reinitializes the app.
 */
package com.gartadex.sleep.net;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.net.ARequstCall;
import com.gartadex.lib_base.net.BaseBack;
import com.gartadex.lib_base.net.LibApi;
import com.gartadex.lib_base.net.Request;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.sleep.activitys.login.LoginActivity;
import com.gartadex.sleep.beans.CollectBean;
import com.gartadex.sleep.beans.CommunityBean;
import com.gartadex.sleep.beans.LoginBean;
import com.gartadex.sleep.beans.MineDataBean;
import com.gartadex.sleep.beans.ObjectBean;
import com.gartadex.sleep.beans.PlayBean;
import com.gartadex.sleep.beans.PlayDetailBean;
import com.gartadex.sleep.beans.SwitchBean;
import com.gartadex.sleep.managers.AppStatusManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class Api extends LibApi {
    public Api(Context context) {
        super(context);
        // Registers the callback the request object invokes for a relogin; it is set once per Api
        // instance, and the code and message it receives are ignored here.
        request.setiReLogin(new Request.IReLogin() {
            @Override
            public void onRelogin(int code, String msg) {
                // Skips the reset while the login screen is already the current activity, so a
                // relogin raised there does not clear the session and reinitialize the app again.
                if (!LoginActivity.class.getName().equals(AppStatusManager.getInstance().getCurrentActivityName())) {
                    // The stored member entry is removed before reInitApp, so the reinitialized
                    // app no longer finds it.
                    SPUtil.remove(context, "MEMBER", "MEMBER_KEY");
                    AppStatusManager.getInstance().reInitApp();
                }
            }
        });
    }

    //下载图片
    public void download(String url, String sDir, String fileName, final IBaseRequestImp<File> iBaseRequestImp) {
        LogUtils.e("开始下载图片到本地");
        map.clear();
        // Prepares the target folder before the request: it is created with any missing parents,
        // and an empty .nomedia file is placed in it so Android's media scanner leaves the saved
        // images out of the gallery.
        File dir = new File(sDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File noMedia = new File(sDir, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                // A failure to create the marker file is only printed; the download still goes
                // ahead.
                e.printStackTrace();
            }
        }
        // The file callback is handed straight to downLoadGet, so success and failure reporting
        // for downloads, with no toast from this class, are left to the request layer.
        request.downLoadGet(url, sDir, fileName, iBaseRequestImp);
    }

    //上传单张图片
    public void upload(String sendUrl, IBaseRequestImp<List<String>> iBaseRequestImp) {
        // Wraps the single path in a one-element list so the multi-image upload does the work; a
        // path like a.jpg is sent as field image[0].
        List<String> imgUrls = new ArrayList<>();
        imgUrls.add(sendUrl);
        upload(imgUrls, iBaseRequestImp);
    }

    //上传多张图片
    public void upload(List<String> imgUrls, final IBaseRequestImp<List<String>> iBaseRequestImp) {
        // Null or empty input never reaches the network: the caller gets an immediate success with
        // an empty list.
        if (imgUrls == null || imgUrls.size() == 0) {
            iBaseRequestImp.onRequestSuccess(new ArrayList<>());
            return;
        }
        map.clear();
        // Each local path becomes a File under an indexed field name, so paths p0 and p1 are sent
        // as image[0] and image[1], in list order.
        for (int i = 0; i < imgUrls.size(); i++) {
            map.put("image[" + i + "]", new File(imgUrls.get(i)));
        }
        request.sendPost(Urls.UPLOAD, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                // A TypeToken is needed because the target is a generic List<String>, whose
                // element type would otherwise be lost to erasure; the parsed list then goes
                // through checkList before delivery.
                List<String> list = gson.fromJson(baseBack.getData(), new TypeToken<List<String>>() {
                }.getType());
                list = checkList(list);
                iBaseRequestImp.onRequestSuccess(list);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                // Shows the server message as a short toast before forwarding the same code and
                // message; every failure handler below follows this same order.
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //登录
    public void toLogin(String phone, String pwd, final IBaseRequestImp<LoginBean> iBaseRequestImp) {
        map.clear();
        // The same fixed app_id is sent with login, send-code, register, code-check, play-list and
        // switch requests.
        map.put("app_id", "20200901");
        map.put("mobile", phone);
        map.put("password", pwd);
        request.sendPost(Urls.LOGIN_URL, map, new ARequstCall<BaseBack>() {

            @Override
            public void onSuccessCall(BaseBack baseBack) {
                // The data field is mapped onto LoginBean; nothing is stored here, so keeping the
                // login result is up to the caller.
                LoginBean bean = gson.fromJson(baseBack.getData(), LoginBean.class);
                iBaseRequestImp.onRequestSuccess(bean);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //发送验证码
    public void sendCode(String phone, int type, final IBaseRequestImp<BaseBack> iBaseRequestImp) {
        map.clear();
        map.put("app_id", "20200901");
        map.put("mobile", phone);
        // type goes out as the integer the caller gives, with no check here.
        map.put("type", type);
        request.sendPost(Urls.SEND_CODE_URL, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                // The raw BaseBack is passed through without parsing its data field.
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //注册账号
    public void toRegister(String phone, String code, String pwd, final IBaseRequestImp<BaseBack> iBaseRequestImp) {
        map.clear();
        map.put("app_id", "20200901");
        map.put("mobile", phone);
        map.put("code", code);
        map.put("password", pwd);
        request.sendPost(Urls.RIGISTER_URL, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //个人中心数据
    public void mineData(final IBaseRequestImp<MineDataBean> iBaseRequestImp) {
        map.clear();
        // The cleared map adds no parameters of its own to this GET.
        request.sendGet(Urls.MINE_DATA_URL, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                MineDataBean bean = gson.fromJson(baseBack.getData(), MineDataBean.class);
                iBaseRequestImp.onRequestSuccess(bean);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //收藏列表
    public void collectData(int page, final IBaseRequestImp<CollectBean> iBaseRequestImp) {
        map.clear();
        // page is sent as given, with no range check.
        map.put("page", page);
        request.sendPost(Urls.COLLECT_URL, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                CollectBean bean = gson.fromJson(baseBack.getData(), CollectBean.class);
                iBaseRequestImp.onRequestSuccess(bean);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //验证验证码
    public void checkCode(String mobile, String code, final IBaseRequestImp<ObjectBean> iBaseRequestImp) {
        map.clear();
        map.put("app_id", "20200901");
        map.put("mobile", mobile);
        map.put("code", code);
        // Posts to the step-one path of password recovery; forgetPassWord uses the step-two path
        // and identifies the account by user_id instead of mobile and code.
        request.sendPost(Urls.CHECK_CODE_URL, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                ObjectBean bean = gson.fromJson(baseBack.getData(), ObjectBean.class);
                iBaseRequestImp.onRequestSuccess(bean);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //忘记密码
    public void forgetPassWord(String userId, String pwd, final IBaseRequestImp<BaseBack> iBaseRequestImp) {
        map.clear();
        // user_id and the new password are the only fields; no app_id or code is sent with this
        // step.
        map.put("user_id", userId);
        map.put("password", pwd);
        request.sendPost(Urls.FORGET_PASSWORD_URL, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //修改个人信息
    public void editMineData(TreeMap<String, Object> treeMap, final IBaseRequestImp<BaseBack> iBaseRequestImp) {
        // Sends the caller's TreeMap as is instead of the shared map, so map is left untouched and
        // no app_id is added; the caller chooses every key, and the TreeMap sends them in sorted
        // key order.
        request.sendPost(Urls.EDIT_MINE_DATA_URL, treeMap, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //播放列表
    public void playList(int page, final IBaseRequestImp<PlayBean> iBaseRequestImp) {
        map.clear();
        map.put("app_id", "20200901");
        // page goes out together with app_id as the only parameters of this GET.
        map.put("page", page);
        request.sendGet(Urls.PLAY_LIST_URL, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                PlayBean bean = gson.fromJson(baseBack.getData(), PlayBean.class);
                iBaseRequestImp.onRequestSuccess(bean);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //播放详情
    public void playDetail(String id, final IBaseRequestImp<PlayDetailBean> iBaseRequestImp) {
        map.clear();
        // Keep the key spelled broatcast_id, matching commentList, pushComment and the endpoint
        // paths.
        map.put("broatcast_id", id);
        request.sendGet(Urls.PLAY_DETAIL_URL, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                PlayDetailBean bean = gson.fromJson(baseBack.getData(), PlayDetailBean.class);
                iBaseRequestImp.onRequestSuccess(bean);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //评论列表
    public void commentList(String id, int page, final IBaseRequestImp<List<CommunityBean.DataBean>> iBaseRequestImp) {
        map.clear();
        map.put("broatcast_id", id);
        map.put("page", page);
        request.sendGet(Urls.COMMENT_LIST_URL, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                CommunityBean bean = gson.fromJson(baseBack.getData(), CommunityBean.class);
                // Only the inner list from CommunityBean is delivered, so callers get the comment
                // items without the wrapping bean.
                iBaseRequestImp.onRequestSuccess(bean.getData());
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //评论提交
    public void pushComment(String id, String content, final IBaseRequestImp<BaseBack> iBaseRequestImp) {
        map.clear();
        map.put("broatcast_id", id);
        map.put("content", content);
        // The comment goes out through sendGet, so broatcast_id and content are passed the same
        // way as the list parameters.
        request.sendGet(Urls.COMMENT_PUSH_URL, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //后台开关
    public void bgSwitch(final IBaseRequestImp<SwitchBean> iBaseRequestImp) {
        map.clear();
        map.put("app_id", "20200901");
        request.sendGet(Urls.BG_SWITCH, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                // The switch values are parsed into SwitchBean; reading them is left to the
                // caller.
                SwitchBean bean = gson.fromJson(baseBack.getData(), SwitchBean.class);
                iBaseRequestImp.onRequestSuccess(bean);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }

    //修改会员状态
    public void setVip(String is_vip, final IBaseRequestImp<BaseBack> iBaseRequestImp) {
        map.clear();
        // is_vip is sent as the caller's string, not converted to a boolean or number.
        map.put("is_vip", is_vip);
        request.sendPost(Urls.VIP, map, new ARequstCall<BaseBack>() {
            @Override
            public void onSuccessCall(BaseBack baseBack) {
                iBaseRequestImp.onRequestSuccess(baseBack);
            }

            @Override
            public void onFailedCall(int e, String msg) {
                ToastUtil.showShort(context, msg);
                iBaseRequestImp.onRequestError(e, msg);
            }
        });
    }
}
