// Stand-in for the Alipay SDK PayTask (com.alipay.sdk.app): answers a payment as not paid (user left the cashier) unless a test allows the next one.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean payNext = false;

    /**
     * No cashier screen is shown, so the activity is not needed.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Test hook, for a test's own call only: the next payV2 with an order string is paid.
     */
    public static void payNextForTest() {
        payNext = true;
    }

    /**
     * Result keys as Alipay gives them: resultStatus ("9000" paid, "6001" user left the cashier,
     * "4000" no order to pay), result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Ignores isShowPayLoading and answers at once; Alipay's payV2 blocks while its cashier
        // screen is shown.
        Map<String, String> result = new HashMap<>();
        if (orderInfo == null || orderInfo.length() == 0) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "订单支付失败");
        } else if (payNext) {
            payNext = false;
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
