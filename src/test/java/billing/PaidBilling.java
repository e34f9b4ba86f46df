package billing;

import android.content.Context;

/** Test-only billing that answers paid; restore() puts the unpaid stand-in back. */
public class PaidBilling extends Billing {
    private static final Billing UNPAID = instance;

    @Override
    public void pay(Context context, String item, PayCallback callback) {
        callback.onResult(true, "");
    }

    public static void use() {
        instance = new PaidBilling();
    }

    public static void restore() {
        instance = UNPAID;
    }
}
