/*
 * Drives the profile screen. On each onResume, while a token is stored, api.mineData fills the
 * avatar, nickname and introduction. onViewClicked sends the menu rows to rating, feedback, cache
 * clearing, version, editing, the history tab and logout. created and loadData do nothing, so all
 * loading happens on resume.
 */
package com.gartadex.sleep.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.sleep.MainActivity;
import com.gartadex.sleep.R;
import com.gartadex.sleep.activitys.EditMineDataActivity;
import com.gartadex.sleep.activitys.FeedBackActivity;
import com.gartadex.sleep.activitys.VersionActivity;
import com.gartadex.sleep.beans.MineDataBean;
import com.gartadex.sleep.net.Api;
import com.gartadex.sleep.utils.ActivityManager;
import com.gartadex.sleep.utils.CacheUtils;
import com.gartadex.sleep.utils.baserecycler.GlideUtils;

public class MineFragment extends BaseFragment {

    @BindView(R.id.mine_name_tv)
    TextView mineNameTv;
    @BindView(R.id.sign_tv)
    TextView signTv;
    @BindView(R.id.mine_head_img)
    ImageView mineHeadImg;

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void created(View view) {
    }

    private void initData() {
        api.mineData(new IBaseRequestImp<MineDataBean>() {
            @Override
            public void onRequestSuccess(MineDataBean mineDataBean) {
                MineDataBean.UserInfoBean userInfoBean = mineDataBean.getUser_info();
                // Each field is applied only when non-empty, so missing values keep what the
                // layout already shows; the avatar path is appended to a fixed media base URL and
                // loaded as a circle.
                if (!TextUtils.isEmpty(userInfoBean.getAvatar())) {
                    GlideUtils.loadCircleImage(mineHeadImg,
                            "https://media.example/" + userInfoBean.getAvatar());
                }
                if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
                    mineNameTv.setText(userInfoBean.getNickname());
                }
                if (!TextUtils.isEmpty(userInfoBean.getIntroduction())) {
                    // The introduction is shown with an "ID:" prefix, so "1234" becomes "ID:1234".
                    signTv.setText("ID:" + userInfoBean.getIntroduction());
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_mine_layout;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume while a token is stored, so changes made in EditMineDataActivity
        // appear when the user comes back; logged out, the layout's defaults stay.
        if (!TextUtils.isEmpty(SPUtil.getString(mContext, "apptoken", "apptoken_key"))) {
            initData();
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Opens the store details page of pkgname through a market URI; a non-empty packagName limits
     * the intent to that app. The new-task flag lets a non-Activity context start it, and any
     * exception, such as no app handling the URI, is printed and swallowed.
     */
    private void startPackageName(Context context, String pkgname, String packagName) {
        try {
            // An empty package name opens nothing.
            if (TextUtils.isEmpty(pkgname)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkgname);
            Intent goMarket = new Intent(Intent.ACTION_VIEW,
                    uri);
            if (!TextUtils.isEmpty(packagName)) {
                goMarket.setPackage(packagName);
            }
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goMarket);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.encourage_click, R.id.feedback_click, R.id.clear_click, R.id.about_us_click, R.id.record_click, R.id.out_click, R.id.edit_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.encourage_click:
                // With an empty second argument, any app that handles market URIs may open the
                // page.
                startPackageName(mContext, "com.gartadex.sleep", "");
                break;
            case R.id.feedback_click:
                FeedBackActivity.startActivity(mContext);
                break;
            case R.id.clear_click:
                CacheUtils.cleanInternalCache(mContext);
                ToastUtil.showShort(mContext, "清理成功");
                break;
            case R.id.about_us_click:
                VersionActivity.startActivity(mContext);
                break;
            case R.id.edit_click:
                EditMineDataActivity.startActivity(mContext);
                break;
            case R.id.record_click:
                // The watched history is the 观看历史 row of the 视频 tab.
                getActivity().findViewById(R.id.tab_video).performClick();
                break;
            case R.id.out_click:
                // Logout order: the stored token is replaced with null, ActivityManager.exit runs,
                // and then a new MainActivity is started with this fragment's context.
                SPUtil.save(mContext, "apptoken", "apptoken_key", null);
                ActivityManager.exit();
                MainActivity.startActivity(mContext);
                break;
        }
    }
}
