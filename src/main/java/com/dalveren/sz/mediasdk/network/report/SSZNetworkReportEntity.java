package com.dalveren.sz.mediasdk.network.report;

/**
 * One network request's report: how long it took, its http and business codes, the error message,
 * the stream status and the client's own error code. Gson writes the fields under these names.
 */
public class SSZNetworkReportEntity {
    private int duration;
    private String http_code;
    private String business_code;
    private String err_msg;
    private String extra_data;
    private String client_err_code;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHttp_code(String http_code) {
        this.http_code = http_code;
    }

    public void setBusiness_code(String business_code) {
        this.business_code = business_code;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setExtra_data(String extra_data) {
        this.extra_data = extra_data;
    }

    public void setClient_err_code(String client_err_code) {
        this.client_err_code = client_err_code;
    }
}
