/*
 * Parses the raw string once in the constructor; both values stay empty strings when it is null or
 * lacks them.
 */
package com.ixvevio.qpqj.tools;

/** Alipay's answer "resultStatus={…};memo={…};result={…}" taken apart (status and result). */
public class AliPayResult {
    private String resultStatus = "", result = "";

    public AliPayResult(String raw) {
        if (raw == null) return;
        // Splits only where a semicolon is followed by key={, so
        // "resultStatus={1};memo={};result={a;b}" gives three parts and result "a;b"; unknown keys
        // are skipped.
        for (String part : raw.split(";(?=\\w+=\\{)")) {
            int eq = part.indexOf("={");
            if (eq < 0 || !part.endsWith("}")) continue;
            String value = part.substring(eq + 2, part.length() - 1);
            switch (part.substring(0, eq)) {
                case "resultStatus": resultStatus = value; break;
                case "result": result = value; break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
