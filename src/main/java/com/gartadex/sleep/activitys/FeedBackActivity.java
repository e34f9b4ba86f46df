/*
 * Feedback screen whose submit button checks that the text is not empty, then shows a thank-you
 * toast and closes; nothing is sent over the network.
 */
package com.gartadex.sleep.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.sleep.R;
import com.gartadex.sleep.net.Api;

/**
 * Feedback box. The API has no feedback call, so a non-empty text is only confirmed.
 */
public class FeedBackActivity extends BaseActivity<Api> {

    private EditText feedbackEdit;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_feedback_layout;
    }

    @Override
    public View getTitleView() {
        return findViewById(R.id.layout_title);
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        setBackTitle("意见反馈");
        feedbackEdit = findViewById(R.id.feedback_edit);
        findViewById(R.id.submit_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a zero-length text is refused; "   " counts as content and goes on to the
                // thank-you.
                if (TextUtils.isEmpty(feedbackEdit.getText().toString())) {
                    ToastUtil.showShort(mContext, "请输入反馈内容");
                    return;
                }
                ToastUtil.showShort(mContext, "感谢您的反馈");
                // Closing here ends the screen, so the text is discarded.
                finish();
            }
        });
    }
}
