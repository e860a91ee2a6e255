// Stand-in for the Alipay SDK's PayTask: payment always ends as cancelled by the user, so the app's
// code can run without the vendor service and no payment is ever made. payV2 returns the SDK's result
// map with resultStatus "6001" (user cancelled), an empty result and a memo.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
