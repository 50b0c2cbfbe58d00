package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.JsonBean;

/** The error body of a refused voucher claim. */
public class ClaimVoucherErrorEntity extends JsonBean {

    private String error_code;

    public String getError_code() {
        return error_code;
    }
}
