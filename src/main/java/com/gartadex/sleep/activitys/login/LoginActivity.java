/*
 * Handles the login screen. onBaseCreate hooks the five clickable views to this activity, and
 * onClick dispatches on the view id to one of four actions: closing, submitting the credentials,
 * or opening the register, agreement or privacy screen. toLogin reads both fields and stops with a
 * toast at the first empty one. Only then does it call Api.toLogin, whose success callback writes
 * two SPUtil entries before closing the screen.
 */
package com.gartadex.sleep.activitys.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.sleep.R;
import com.gartadex.sleep.activitys.BaseActivity;
import com.gartadex.sleep.activitys.PrivacyActivity;
import com.gartadex.sleep.activitys.RegisterActivity;
import com.gartadex.sleep.beans.LoginBean;
import com.gartadex.sleep.net.Api;

/**
 * Login by phone and password; on success stores the token and the member, then closes.
 */
public class LoginActivity extends BaseActivity<Api> implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText passwordEdit;

    /**
     * Also called with the Application (AppStatusManager.reInitApp), which needs a new task.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // An Activity context starts the screen in the caller's task. Any other context needs
        // FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an activity from a non-Activity
        // context without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login_layout;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public Api onApiCreate() {
        // BaseActivity exposes the returned Api as the field api, which toLogin and the tests call
        // through.
        return new Api(mContext);
    }

    @Override
    public void onBaseCreate(Bundle savedInstanceState) {
        phoneEdit = findViewById(R.id.phone_edit);
        passwordEdit = findViewById(R.id.password_edit);
        findViewById(R.id.back_click).setOnClickListener(this);
        findViewById(R.id.login_click).setOnClickListener(this);
        findViewById(R.id.register_click).setOnClickListener(this);
        findViewById(R.id.agreement_click).setOnClickListener(this);
        findViewById(R.id.privacy_click).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not matched below fall through and are ignored.
        int id = view.getId();
        if (id == R.id.back_click) {
            finish();
        } else if (id == R.id.login_click) {
            toLogin();
        } else if (id == R.id.register_click) {
            RegisterActivity.startActivity(mContext);
        } else if (id == R.id.agreement_click) {
            // The int picks the page: 1 for the agreement link and 0 for the privacy link. The
            // tests expect the titles "用户协议" and "隐私政策" for these.
            PrivacyActivity.startActivity(mContext, 1);
        } else if (id == R.id.privacy_click) {
            PrivacyActivity.startActivity(mContext, 0);
        }
    }

    private void toLogin() {
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // Only empty text is rejected, so whitespace or a short number still goes to the server.
        // The phone is checked first, so with both fields empty only the phone toast shows.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(mContext, "请输入密码");
            return;
        }
        // A failure is toasted by Api and the screen stays.
        api.toLogin(phone, password, new IBaseRequestImp<LoginBean>() {
            @Override
            public void onRequestSuccess(LoginBean bean) {
                // Both entries are written before finish(), so the screen that resumes next can
                // already read them.
                SPUtil.save(mContext, "apptoken", "apptoken_key", bean.getToken());
                // Read back by MemberManager.
                SPUtil.save(mContext, "MEMBER", "MEMBER_KEY", new Gson().toJson(bean.getUser_info()));
                finish();
            }
        });
    }
}
