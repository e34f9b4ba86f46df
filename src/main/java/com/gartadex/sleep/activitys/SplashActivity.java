/*
 * Runs the launch screen: it fetches remote switches, makes sure storage permissions are granted,
 * counts down about three seconds, then opens the guidance screen on first launch or the main
 * screen otherwise, and finishes itself. onBaseCreate sends the switch request. Success stores the
 * switch values and then either starts the countdown or requests permissions, while a failure
 * starts the countdown directly. The countdown runs on a Handler that reposts message 1 once a
 * second and posts message 2 at zero, which calls skipActivity. sentToSettings links a permission
 * denial to the recheck in onResume, and onDestroy removes queued messages.
 */
package com.gartadex.sleep.activitys;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.sleep.MainActivity;
import com.gartadex.sleep.R;
import com.gartadex.sleep.beans.SwitchBean;
import com.gartadex.sleep.managers.AppStatusManager;
import com.gartadex.sleep.net.Api;
import com.gartadex.sleep.utils.PermissionUtils;
import com.gartadex.sleep.utils.ServerJudge;
import com.gartadex.sleep.utils.TTAdManagerHolder;

public class SplashActivity extends BaseActivity<Api> {
    /**
     * Countdown in seconds, decremented by the handler. Starting at 3, ticks at 0s, 1s and 2s
     * bring it to 0, and the tick at 3s sees 0 and posts message 2, so navigation follows about
     * three seconds after the first message 1.
     */
    private int second = 3;
    @BindView(R.id.splash_container)
    FrameLayout splashContainer;
    private static final int AD_TIME_OUT = 3000;
    private String mCodeId = "887341061";
    private TTAdNative mTTAdNative;
    private static final String[] mPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Set when a denial sends the user to the app's settings page; onResume then checks again.
     */
    private boolean sentToSettings;
    /**
     * Created while the activity is constructed, so it uses the main thread's looper. Message 1 is
     * a countdown tick, and any other what value navigates away.
     */
    Handler  handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (second > 0) {
                    second--;
                    // Each tick schedules exactly one follow-up tick, so a started countdown
                    // advances one step per second.
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    // Not a delayed post: the final step happens on the tick that finds the
                    // counter at 0.
                    handler.sendEmptyMessage(2);
                }
            } else {
                skipActivity();
            }
        }
    };

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        super.onCreate(savedInstanceState);
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        mTTAdNative = ttAdManager.createAdNative(this);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        // PermissionUtils is initialised before the request callbacks make any isGranted or
        // permission call.
        PermissionUtils.init(mContext);
        // The countdown starts once this request succeeds or fails; a failure keeps the stored
        // switches.
        api.bgSwitch(new IBaseRequestImp<SwitchBean>() {
            @Override
            public void onRequestSuccess(SwitchBean switchBean) {
                // Both switch values are stored before the countdown starts, so they are in place
                // before skipActivity opens the next screen.
                ServerJudge.INSTANCE.setComStatus(mContext, switchBean.getMi_status());
                ServerJudge.INSTANCE.setVersion(mContext, Integer.valueOf(switchBean.getApp_version()));
                // The permission check waits for the switch request, so a user without storage
                // permissions sees the system prompt only after the response arrives.
                if (PermissionUtils.isGranted(mPermission)) {
                    // Each path that starts the countdown first hides splashContainer and then
                    // sends one message 1.
                    splashContainer.setVisibility(View.GONE);
                    handler.sendEmptyMessage(1);
                } else {
                    // The callback is registered before request() so the grant or denial result
                    // has somewhere to go.
                    PermissionUtils permissionUtils = PermissionUtils.permission(mPermission);
                    permissionUtils.callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            splashContainer.setVisibility(View.GONE);
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onDenied() {
                            // On denial the user is sent to app settings and stays on this
                            // screen until onResume finds the permissions granted.
                            sentToSettings = true;
                            PermissionUtils.openAppSettings();
                            Toast.makeText(mContext, "请允许权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                    permissionUtils.request();
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                // Unlike the success path, this one starts the countdown without checking storage
                // permissions.
                splashContainer.setVisibility(View.GONE);
                handler.sendEmptyMessage(1);
            }

        });
    }

    private void skipActivity() {
        // With no stored value the default true applies, so a fresh install counts as a first run.
        SharedPreferences app = getSharedPreferences("FirstRun", MODE_PRIVATE);
        if (app.getBoolean("First", true)) {
            // commit writes synchronously, so the flag is saved as false before the guidance
            // screen opens and later launches go to MainActivity.
            app.edit().putBoolean("First", false).commit();
            GuidanceActivity.startActivity(mContext);
        } else {
            MainActivity.startActivity(mContext);
        }

        // Finishing removes the launch screen from the back stack, so Back from the next screen
        // does not return here.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_splash_layout;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                //开屏广告出错
                LogUtils.e(s + "");
                skipActivity();
            }

            @Override
            public void onTimeout() {
                LogUtils.e("超时");
                skipActivity();
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null && splashContainer != null && !SplashActivity.this.isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    skipActivity();
                }

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.e("开屏广告点击");
                        if (ad.getInteractionType() == 4) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                boolean hasShow = false;

                                @Override
                                public void onIdle() {
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!hasShow) {
                                        LogUtils.e("下载中...");
                                        hasShow = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    LogUtils.e("下载暂停...");
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    LogUtils.e("下载失败...");
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    LogUtils.e("下载完成...");
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    LogUtils.e("安装完成...");
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.e("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        handler.removeMessages(1);
                        skipActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.e("开屏广告倒计时结束");
                        handler.removeMessages(1);
                        skipActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the settings page: once the permissions are granted there, the countdown starts.
        if (sentToSettings && PermissionUtils.isGranted(mPermission)) {
            // Cleared before the countdown starts so a later resume cannot start a second one.
            sentToSettings = false;
            splashContainer.setVisibility(View.GONE);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks and a queued message 2, so no callback navigates after destroy.
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

}
