package com.dalveren.app.data;

/** A promotion voucher pushed to a user: its code, the minimum spend and the discount. */
public class PromotionVoucher {
    public int userId;
    public String voucherCode;
    public long minSpend;
    public long discountValue;
}
