/*
 * Registration screen that checks four text fields locally, then submits phone, code and password
 * through api.toRegister. The get-code button asks the server to send a code and, only on success,
 * starts a countdown on the button. The countdown is a chain of what-1 messages on handler, each
 * of which reschedules the next one a second later. That chain shares the second counter with the
 * handler, and onDestroy removes any pending message.
 */
package com.gartadex.sleep.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.net.BaseBack;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.sleep.R;
import com.gartadex.sleep.net.Api;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.top_rl)
    RelativeLayout topRl;

    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.aff_password_edit)
    EditText affPasswordEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.get_code_click)
    TextView getCodeClick;

    /**
     * Seconds left on the code button. It is reset to 120 when a run ends, so the next run starts
     * full.
     */
    private int second = 120;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so the view updates below run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Set again on every tick, so the button stays disabled for the whole run.
                getCodeClick.setClickable(false);
                // The first message arrives at once and shows 119. Each later tick, a second
                // apart, lowers the value, so 0 shows after about 119 s and the message after that
                // restores the button.
                if (second > 0) {
                    second--;
                    getCodeClick.setText(String.valueOf(second));
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    second = 120;
                    getCodeClick.setText("获取验证码");
                    getCodeClick.setClickable(true);
                }
            }
        }
    };


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_register_layout;
    }

    @Override
    public Api onApiCreate() {
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .init();
    }

    /**
     * Each check stops at the first empty field and shows a toast for it. The password match is
     * tested last, so a missing field is reported before a mismatch.
     */
    public void toRegister() {
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String affPassword = affPasswordEdit.getText().toString();
        String code = codeEdit.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, "请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(mContext, "请输入密码");
            return;
        }

        if (TextUtils.isEmpty(affPassword)) {
            ToastUtil.showShort(mContext, "请输入确认密码");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(mContext, "请输入验证码");
            return;
        }

        // This is an exact string comparison, so case or trailing spaces count as a difference.
        if (!password.equals(affPassword)) {
            ToastUtil.showShort(mContext, "两次输入密码不一致");
            return;
        }

        // The server takes the arguments as phone, code, password, which is not the order of the
        // fields on screen. Only the success path is handled here: it shows the server's message
        // and closes the screen.
        api.toRegister(phone, code, password, new IBaseRequestImp<BaseBack>() {
            @Override
            public void onRequestSuccess(BaseBack baseBack) {
                ToastUtil.showShort(mContext, baseBack.getMsg());
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing message 1 breaks the countdown chain, so no later tick writes to this
        // activity's views.
        handler.removeMessages(1);
    }

    /**
     * One handler serves all three clickable ids and dispatches on the view id.
     */
    @OnClick({R.id.back_click, R.id.get_code_click, R.id.register_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_click:
                finish();
                break;
            case R.id.get_code_click:
                getCode();

                break;
            case R.id.register_click:
                toRegister();
                break;
        }
    }

    /**
     * Only the phone field is checked before asking for a code. Type 1 is passed to the server
     * unchanged.
     */
    private void getCode() {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, "请输入手机号");
            return;
        }

        // The countdown starts only after the server accepts the request, so a failed send leaves
        // the button usable; a reply to a second tap finds it running and starts no second chain.
        api.sendCode(phone, 1, new IBaseRequestImp<BaseBack>() {
            @Override
            public void onRequestSuccess(BaseBack baseBack) {
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessage(1);
                }
                // The server's message is shown on every success, whether or not a countdown was
                // already running.
                ToastUtil.showShort(mContext, baseBack.getMsg());

            }
        });
    }

}
