package com.lorverio.core.alipay;

import java.util.Map;

/**
 * The map that the Alipay SDK returns from payV2: resultStatus ("9000" is success) and result,
 * the signed JSON that the caller verifies.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
