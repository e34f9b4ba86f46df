/*
 * Entry screen with a single button that opens MainActivity and finishes itself.
 */
package com.gartadex.sleep.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gartadex.sleep.MainActivity;
import com.gartadex.sleep.R;
import com.gartadex.sleep.net.Api;

/**
 * First-run page: a welcome text and a button into the main screen.
 */
public class GuidanceActivity extends BaseActivity<Api> {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GuidanceActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_guidance_layout;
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
        findViewById(R.id.enter_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.startActivity(mContext);
                // Finishing after the start takes this screen off the back stack, so Back from the
                // main screen does not return here.
                finish();
            }
        });
    }
}
