/*
 * Immutable Wire protobuf message holding an order info (tag 1) and a buyer address (tag 2). Both
 * fields are optional. Callers set values on the nested Builder through chained setters and call
 * build(), which passes the builder to the private constructor. After that, the fields can only be
 * read.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatChangeOrderAddressInfo extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * 订单信息
	 */
	@ProtoField(tag = 1)
	public final ChatOrderInfo order_info;

	/**
	 * 买家收货地址
	 */
	@ProtoField(tag = 2)
	public final BuyerAddress buyer_address;

	/**
	 * Plain reference assignment, so the message holds the same nested objects the builder held.
	 * setBuilder hands the builder to the Wire base class.
	 */
	private ChatChangeOrderAddressInfo(Builder builder) {
		this.order_info = builder.order_info;
		this.buyer_address = builder.buyer_address;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatChangeOrderAddressInfo)) return false;
		ChatChangeOrderAddressInfo o = (ChatChangeOrderAddressInfo) other;
		return equals(order_info, o.order_info)
				&& equals(buyer_address, o.buyer_address);
	}

	@Override
	public int hashCode() {
		// The inherited hashCode field caches the result, with 0 meaning not yet computed. A
		// combination that happens to equal 0 is therefore recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = order_info != null ? order_info.hashCode() : 0;
			// A null field adds 0. For example, an order hash of 7 with no address gives 7*37+0 =
			// 259.
			result = result * 37 + (buyer_address != null ? buyer_address.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatChangeOrderAddressInfo> {

		public ChatOrderInfo order_info;
		public BuyerAddress buyer_address;

		public Builder() {
		}

		/**
		 * A null message returns early and leaves both fields null, the same state the empty
		 * constructor gives.
		 */
		public Builder(ChatChangeOrderAddressInfo message) {
			super(message);
			if (message == null) return;
			this.order_info = message.order_info;
			this.buyer_address = message.buyer_address;
		}

		/**
		 * 订单信息
		 */
		public Builder order_info(ChatOrderInfo order_info) {
			this.order_info = order_info;
			return this;
		}

		/**
		 * 买家收货地址
		 */
		public Builder buyer_address(BuyerAddress buyer_address) {
			this.buyer_address = buyer_address;
			return this;
		}

		@Override
		public ChatChangeOrderAddressInfo build() {
			return new ChatChangeOrderAddressInfo(this);
		}
	}
}
