/*
 * Parses a raw payment-result string made of semicolon-separated key={value} parts into
 * resultStatus, result and memo. The constructor splits on ';' and matches each part by its key
 * prefix. gatValue then cuts out the text between "key={" and the last '}'. Null or empty input
 * leaves all three fields null.
 */
package com.ixtalin.mall.model.pay;

import android.text.TextUtils;

public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    /**
     * Rebuilds the three values in key={value} form joined by ';'.
     */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    /**
     * Example: for ("memo={ok}", "memo"), the prefix "memo={" has length 6 and is found at 0, so
     * the cut starts at 6. The last '}' is at 8, so the result is "ok".
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }
}
