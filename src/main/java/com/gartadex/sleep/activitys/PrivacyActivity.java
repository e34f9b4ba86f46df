/*
 * Shows one of two fixed texts picked by the integer extra "id". An id of 0 shows tv1 under a
 * privacy-policy title, and any other value shows tv2 under a user-agreement title.
 */
package com.gartadex.sleep.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gartadex.lib_base.views.FontLayout;
import com.gartadex.sleep.R;
import com.gartadex.sleep.net.Api;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.layout_title)
    FontLayout layoutTitle;


    /**
     * Puts the choice into the extra that onBaseCreate reads back, so callers pass 0 for the
     * privacy policy and anything else for the user agreement.
     */
    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @Override
    public View getTitleView() {
        return layoutTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_privacy_layout;
    }


    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        // With no extra the default -1 applies, which lands in the else branch, so a bare launch
        // shows the user agreement.
        int id = this.getIntent().getIntExtra("id", -1);
        if (id == 0) {
            setBackTitle("隐私政策");
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.GONE);
        } else {
            setBackTitle("用户协议");
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.VISIBLE);
        }
    }
}
