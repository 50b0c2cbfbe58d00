package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * The codes of the server's notifications that log a business account out.
 */
public enum NotiCode implements ProtoEnum {
	TOB_LOGOUT_ACCOUNT_BANNED(1220),
	TOB_LOGOUT_ACCOUNT_DELETED(1221),
	TOB_LOGOUT_CREDENTIAL_CHANGED(1222),
	TOB_LOGOUT_MULTIPLE_DEVICE_LOGIN(1223);

	private final int value;

	NotiCode(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
