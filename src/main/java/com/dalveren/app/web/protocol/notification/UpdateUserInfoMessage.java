package com.dalveren.app.web.protocol.notification;

/**
 * The user's phone details as the web side changed them; a field left out reads as null.
 */
public class UpdateUserInfoMessage {
    private String phone;
    private Boolean phoneVerified;

    public String getPhone() {
        return phone;
    }

    public Boolean getPhoneVerified() {
        return phoneVerified;
    }
}
