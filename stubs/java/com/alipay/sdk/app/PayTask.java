// Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask). Payment is billing, which is
// not rebuilt here: every payment answers unpaid (status 4000, no result), and an H5 payment
// page is never taken over. Only a test's own call to answerNextPaymentPaid makes the next
// payment answer paid, with the signed order echoed back as Alipay's result does.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean nextPaid;

    /**
     * The activity is ignored here; Alipay's PayTask uses it to open its payment screens.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay() answers paid (status 9000). */
    public static void answerNextPaymentPaid() {
        nextPaid = true;
    }

    /** Pays an order string; answers "resultStatus={…};memo={…};result={…}". */
    public String pay(String orderInfo, boolean showLoading) {
        if (nextPaid) {
            nextPaid = false;
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={4000};memo={stand-in: no payment service};result={}";
    }

    /** Whether the SDK takes over an H5 payment page: never here, so the page loads as it is. */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
