package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

/**
 * The kinds of notices shown in a chat.
 */
public enum ChatNotificationType implements ProtoEnum {
	NOTI_TYPE_UNKNOWN(0),
	NOTI_TYPE_ANGBAO_CLAIMED(1),
	NOTI_TYPE_ANGBAO_EXPIRED(2),
	NOTI_TYPE_COINS_TRANSFER_CLAIMED(3),
	NOTI_TYPE_BLOCK_ADS(4);

	private final int value;

	ChatNotificationType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
