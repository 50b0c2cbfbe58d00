package com.dalveren.shopeenetwork.common;

public class BaseResponse2 {
    public final boolean success;

    public BaseResponse2(boolean success) {
        this.success = success;
    }
}
