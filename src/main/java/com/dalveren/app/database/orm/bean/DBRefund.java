package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A refund of an order (encoded as the server sent it).
 */
@DatabaseTable(tableName = "sp_refund")
public class DBRefund {
    @DatabaseField(columnName = "refundId", id = true)
    private long refundId;
    @DatabaseField(columnName = "orderId")
    private long orderId;
    @DatabaseField(columnName = "returnId")
    private long returnId;
    @DatabaseField(columnName = "amount")
    private long amount;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "ctime")
    private int ctime;

    public DBRefund() {
    }

    public long getRefundId() {
        return refundId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getReturnId() {
        return returnId;
    }

    public void setReturnId(long returnId) {
        this.returnId = returnId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }
}
