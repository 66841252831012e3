/*
 * Completes the report-location task from the service response: a non-null response error code is
 * handed to the shared error-code adaptor, which settles the task from it, while a missing code or
 * any exception fails the task with status 10000.
 */
package com.huawei.hms.locationSdk;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.location.common.HMSLocationLog;
import com.huawei.hms.support.api.location.common.exception.LocationStatusCode;
import com.huawei.hms.support.api.location.common.exception.ServiceErrorCodeAdaptor;

public class RequestReportLocationTaskApiCall extends TaskApiCall<ReportLocationRequest, Void> {
    public RequestReportLocationTaskApiCall(String str, String str2, String str3) {
        super(str, str2, str3);
    }

    @Override
    protected void doExecute(ReportLocationRequest reportLocationRequest, ResponseErrorCode responseErrorCode, String str, TaskCompletionSource<Void> taskCompletionSource) {
        try {
            HMSLocationLog.i("RequestReportLocationTaskApiCall", tag, "doExecute");
            if (responseErrorCode != null) {
                ServiceErrorCodeAdaptor.getInstance().setTaskByServiceErrorCode(taskCompletionSource, responseErrorCode, null);
            } else {
                // Throwing here sends the null-code case through the same catch as other failures.
                throw new ApiException(new Status(10000, LocationStatusCode.getStatusCodeString(10000)));
            }
        } catch (Exception unused) {
            HMSLocationLog.e("RequestReportLocationTaskApiCall", tag, "doExecute exception");
            // This also catches exceptions thrown by the adaptor, so the task is failed rather
            // than left pending.
            taskCompletionSource.setException(new ApiException(new Status(10000, LocationStatusCode.getStatusCodeString(10000))));
        }
    }
}
