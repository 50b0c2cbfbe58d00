package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

/**
 * What a verification code is for.
 */
public enum VcodeOperationType implements ProtoEnum {
	ACCOUNT_LOGIN(1),
	ACCOUNT_REGISTER(2),
	ACCOUNT_FORGET_PASSWORD(3),
	ACCOUNT_CHANGE_PHONE(4);

	private final int value;

	VcodeOperationType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
