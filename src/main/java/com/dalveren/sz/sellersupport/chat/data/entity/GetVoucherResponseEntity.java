package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.JsonBean;

/** A voucher's state for the signed-in buyer, as the voucher cards show it. */
public class GetVoucherResponseEntity extends JsonBean {

    private String status;
    private boolean claimed;
    private boolean stock_out;
    private String signature;
    private String end_time;
    private double min_basket_size;
    private Reward reward;

    /** "finished" once the voucher's period is over. */
    public String getStatus() {
        return status;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public boolean isStock_out() {
        return stock_out;
    }

    public String getSignature() {
        return signature;
    }

    /** The end of the period as UTC "yyyy-MM-ddTHH:mm:ss+0000". */
    public String getEnd_time() {
        return end_time;
    }

    public double getMin_basket_size() {
        return min_basket_size;
    }

    public Reward getReward() {
        return reward;
    }

    public static class Reward extends JsonBean {
        private String type;
        private String discount_type;
        private double value;

        /** "coin_cashback" for coins back. */
        public String getType() {
            return type;
        }

        /** "amount" for a fixed amount off, else a percentage. */
        public String getDiscount_type() {
            return discount_type;
        }

        public double getValue() {
            return value;
        }
    }
}
