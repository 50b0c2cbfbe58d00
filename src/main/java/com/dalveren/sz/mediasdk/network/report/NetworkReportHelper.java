/*
 * Fills the public reportEntity with the outcome of one network request: the milliseconds elapsed
 * since startTime, plus HTTP, business and client error codes and an optional message and stream
 * status. Callers must set startTime and reportEntity before calling reportError or
 * populateReport.
 */
package com.dalveren.sz.mediasdk.network.report;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class NetworkReportHelper {
    public long startTime;

    public SSZNetworkReportEntity reportEntity;

    /**
     * Passes an empty stream status, so this path never touches the extra data.
     */
    public void reportError(int http_code, int biz_code, int clientErrorCode, String errMsg) {
        populateReport(http_code, biz_code, clientErrorCode,errMsg, "");
    }


    /**
     * @param http_code http error code, only recorded when positive
     * @param biz_code  biz error code
     * @param errMsg    biz error message
     */
    public void populateReport(int http_code, int biz_code,int clientErrCode, String errMsg,
        String streamStatus) {
        try {
            // startTime must be on the SystemClock.elapsedRealtime timebase: start 1000, now 3500
            // gives 2500 ms.
            reportEntity.setDuration((int) (SystemClock.elapsedRealtime() - startTime));
            if (http_code > 0) {
                reportEntity.setHttp_code(String.valueOf(http_code));
            }

            reportEntity.setBusiness_code(String.valueOf(biz_code));

            if (!TextUtils.isEmpty(errMsg)) {
                reportEntity.setErr_msg(errMsg);
            }
            if (!TextUtils.isEmpty(streamStatus)) {
                reportEntity.setExtra_data(streamStatus);
            }
            reportEntity.setClient_err_code(String.valueOf(clientErrCode));
        } catch (Throwable e) {
            FeatureToggle2.logException(e, "report error");
        }

    }
}
