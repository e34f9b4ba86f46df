// Stand-in for a billing service: always answers unpaid; only test code in package billing can swap in a paying one.
package billing;

import android.content.Context;

public class Billing {

    /** 包内可见：只有 billing 包里的测试代码能换成会付款的实例 */
    static Billing instance = new Billing();

    public static Billing get() {
        return instance;
    }

    /** 在调用线程上直接回答未支付 */
    public void pay(Context context, String item, PayCallback callback) {
        callback.onResult(false, "支付服务暂不可用");
    }

    public interface PayCallback {
        void onResult(boolean paid, String msg);
    }
}
