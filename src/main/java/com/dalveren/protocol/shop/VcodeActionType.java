package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

/**
 * How a verification code is sent.
 */
public enum VcodeActionType implements ProtoEnum {
	SMS(1),
	WHATSAPP(2),
	VOICE(3);

	private final int value;

	VcodeActionType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
