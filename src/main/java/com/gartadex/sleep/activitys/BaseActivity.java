/*
 * Base activity with a fixed startup order: it checks whether the process is being restored after
 * a forced kill, then registers with ActivityManager, creates the api, sets the layout, binds
 * views and calls onBaseCreate. onDestroy undoes the registration and the binding. setBackTitle
 * wires a shared title bar that the subclass provides.
 */
package com.gartadex.sleep.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartadex.sleep.R;
import com.gartadex.sleep.managers.AppStatusManager;
import com.gartadex.sleep.net.Api;
import com.gartadex.sleep.utils.ActivityManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础 Activity：设置布局、绑定 Butter Knife、创建 api，再调 onBaseCreate。
 * 进程被系统杀死后恢复（STATUS_FORCE_KILLED）时从 SplashActivity 重新启动。
 */
public abstract class BaseActivity<T extends Api> extends AppCompatActivity {

    protected Context mContext;
    public T api;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before anything else; on the early return mContext, api and unbinder stay unset
        // and onBaseCreate never runs.
        if (AppStatusManager.getInstance().getAppStatus() == AppStatusManager.STATUS_FORCE_KILLED) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        mContext = this;
        ActivityManager.addActivity(this);
        // Created before the layout and onBaseCreate, so the hook can start requests at once.
        api = onApiCreate();
        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks views up in the content that was just
        // set.
        unbinder = ButterKnife.bind(this);
        onBaseCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivity(this);
        // The null check covers the forced-kill path, where onCreate returned before binding.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 标题栏：在 getTitleView() 里写标题，返回键关闭页面。
     */
    public void setBackTitle(String title) {
        // Subclasses that return null from getTitleView cannot call this; their title view must
        // hold tv_nav_title and iv_nav_back.
        View titleView = getTitleView();
        TextView titleTv = titleView.findViewById(R.id.tv_nav_title);
        titleTv.setText(title);
        titleView.findViewById(R.id.iv_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public abstract int getLayoutId();

    public abstract View getTitleView();

    public abstract T onApiCreate();

    public abstract void onBaseCreate(Bundle savedInstanceState);
}
