package com.gartadex.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gartadex.sleep.activitys.BaseActivity;
import com.gartadex.sleep.activitys.SleepActivity;
import com.gartadex.sleep.fragments.HomeFragment;
import com.gartadex.sleep.fragments.MineFragment;
import com.gartadex.sleep.fragments.ShareFragment;
import com.gartadex.sleep.fragments.VideoFragment;
import com.gartadex.sleep.fragments.VideoTeachingFrg;
import com.gartadex.sleep.net.Api;

/**
 * Home screen: five bottom tabs sharing one container, switched by hide and show, and a button
 * that opens the sleep player.
 */
public class MainActivity extends BaseActivity<Api> implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_audio, R.id.tab_video, R.id.tab_community, R.id.tab_mine};
    private final Fragment[] fragments = new Fragment[5];
    private final TextView[] tabs = new TextView[5];

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main_layout;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
            // Fragments restored by the system keep their tags, so they are reused, not added twice.
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        findViewById(R.id.sleep_click).setOnClickListener(this);
        showTab(0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sleep_click) {
            SleepActivity.startActivity(mContext);
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (view.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }

    /**
     * A tab's fragment is added the first time it is chosen, so a tab only loads once opened (the
     * Mine tab needs a login). The chosen one is shown, the others hidden.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            transaction.add(R.id.main_container, fragments[index], "tab" + index);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                continue;
            }
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? 0xFF6C63FF : 0xFF999999);
        }
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new VideoFragment();
            case 2:
                return new VideoTeachingFrg();
            case 3:
                return new ShareFragment();
            default:
                return new MineFragment();
        }
    }
}
