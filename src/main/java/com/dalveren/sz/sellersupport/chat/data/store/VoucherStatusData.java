/*
 * Per-user record of voucher statuses that maps a voucher key to a status string and carries the
 * owning user id and the time the record was written. VoucherStore keeps one such record per user
 * and ages records out by this timestamp.
 */
package com.dalveren.sz.sellersupport.chat.data.store;

import com.dalveren.sdk.bean.BaseBean;

import java.util.HashMap;
import java.util.Map;

public class VoucherStatusData extends BaseBean {
    private int userId;
    private long timestamp;
    private Map<String, String> data = new HashMap<>();

    public VoucherStatusData(int userId, long timestamp) {
        this.userId = userId;
        this.timestamp = timestamp;
    }

    public String getStatus(String voucherStatusKey) {
        // An unknown key yields "" rather than null.
        String status = data.get(voucherStatusKey);
        if (status == null) {
            return "";
        }
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUserId() {
        return userId;
    }

    public void set(String voucherStatusKey, String status) {
        // A repeated key overwrites the earlier status.
        data.put(voucherStatusKey, status);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
