/*
 * Copies the three Alipay result entries out of the raw map into fields; memo has no getter and is
 * read only by toString.
 */
package com.ixnetor.smyc.alipay;

import java.util.Map;

/**
 * 支付结果: the map that PayTask.payV2 returns, read by its keys resultStatus, result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            // With no map, all three fields stay null, so getResultStatus returns null.
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
