/*
 * Shows a screen built from the about-us layout, with the back title set to 版本信息. The title bar's
 * view is handed to the base class through getTitleView, and callers open the screen with the
 * static startActivity.
 */
package com.gartadex.sleep.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.gartadex.lib_base.views.FontLayout;
import com.gartadex.sleep.R;
import com.gartadex.sleep.net.Api;

public class VersionActivity extends BaseActivity<Api> {

    @BindView(R.id.layout_title)
    FontLayout layoutTitle;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.iv_nav_back)
    ImageView ivNavBack;

    @Override
    public int getLayoutId() {
        return R.layout.act_about_us_layout;
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    /**
     * Starts the screen with a plain explicit Intent that carries no extras or flags.
     */
    public static void startActivity(Context mContext){
        mContext.startActivity(new Intent(mContext,VersionActivity.class));
    }
    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        setBackTitle("版本信息");
    }

    @Override
    public View getTitleView() {
        return layoutTitle;
    }
}
