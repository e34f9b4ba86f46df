/*
 * VIP purchase screen: the button starts a payment through Billing, and only a paid result leads
 * to the setVip server call. The local VIP flag is set only after the server accepts, and the
 * screen then closes.
 */
package com.gartadex.sleep.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import billing.Billing;

import com.gartadex.lib_base.funinterfaces.IBaseRequestImp;
import com.gartadex.lib_base.net.BaseBack;
import com.gartadex.lib_base.utils.ToastUtil;
import com.gartadex.sleep.R;
import com.gartadex.sleep.net.Api;
import com.gartadex.sleep.utils.ServerJudge;

/**
 * Purchase screen for the gated audio. Pays through the billing service; only a paid result sets
 * the VIP state on the server and locally.
 */
public class PayActivity extends BaseActivity<Api> {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PayActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_layout;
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
        setBackTitle("开通会员");
        findViewById(R.id.pay_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toPay();
            }
        });
    }

    private void toPay() {
        // The product is the fixed key "vip"; the result comes back through onResult.
        Billing.get().pay(mContext, "vip", new Billing.PayCallback() {
            @Override
            public void onResult(boolean paid, String msg) {
                // Unpaid: the reason is shown and the screen stays.
                if (!paid) {
                    ToastUtil.showShort(mContext, msg);
                    return;
                }
                // The server call comes first; if it fails, the default error handler does
                // nothing, so the local flag stays unchanged and the screen stays open.
                api.setVip("1", new IBaseRequestImp<BaseBack>() {
                    @Override
                    public void onRequestSuccess(BaseBack baseBack) {
                        // Runs only after the server confirms, so the local state is not ahead of
                        // the server.
                        ServerJudge.INSTANCE.setPayStstua(mContext, "1");
                        ToastUtil.showShort(mContext, "开通成功");
                        finish();
                    }
                });
            }
        });
    }
}
