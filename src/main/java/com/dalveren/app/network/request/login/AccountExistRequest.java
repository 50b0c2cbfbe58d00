/*
 * Checks whether an account exists for a phone number or an email, and always asks whether that
 * account has a password. setPhone encodes the number through PhoneNumberHelper and sends at once.
 * createPacket includes only the non-empty contact fields plus a fixed country code.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.app.util.PhoneNumberHelper;
import com.dalveren.protocol.action.AccountExist;

public class AccountExistRequest extends ProtocolRequest {
    public String phone;
    public String email;

    public void setPhone(String phone) {
        this.phone = PhoneNumberHelper.INSTANCE.encode(phone);
        send();
    }

    @Override
    public TcpPacket createPacket() {
        AccountExist.Builder builder = new AccountExist.Builder();
        builder.requestid(requestIdGenerator.nextRequestId())
                .check_has_pwd(true);
        // TextUtils.isEmpty is true for both null and "", so an unset field is left out of the
        // message.
        if (!TextUtils.isEmpty(phone)) {
            builder.phone(phone);
        }
        if (!TextUtils.isEmpty(email)) {
            builder.email(email);
        }
        builder.country("ES");
        return new TcpPacket(93, builder.build().toByteArray());
    }
}
