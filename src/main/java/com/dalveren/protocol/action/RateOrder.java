package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.ItemCmt;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Rates the items of an order.
 */
public final class RateOrder extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<ItemCmt> DEFAULT_COMMENT = Collections.emptyList();
	public static final Long DEFAULT_ORDERID = 0L;
	public static final Integer DEFAULT_SHOPID = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long orderid;
	@ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = ItemCmt.class)
	public final List<ItemCmt> comment;

	private RateOrder(Builder builder) {
		this.requestid = builder.requestid;
		this.shopid = builder.shopid;
		this.orderid = builder.orderid;
		this.comment = immutableCopyOf(builder.comment);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof RateOrder)) return false;
		RateOrder o = (RateOrder) other;
		return equals(requestid, o.requestid)
				&& equals(shopid, o.shopid)
				&& equals(orderid, o.orderid)
				&& equals(comment, o.comment);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
			result = result * 37 + (comment != null ? comment.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<RateOrder> {
		public String requestid;
		public Integer shopid;
		public Long orderid;
		public List<ItemCmt> comment;

		public Builder() {
		}

		public Builder(RateOrder message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.shopid = message.shopid;
			this.orderid = message.orderid;
			this.comment = copyOf(message.comment);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder shopid(Integer shopid) {
			this.shopid = shopid;
			return this;
		}

		public Builder orderid(Long orderid) {
			this.orderid = orderid;
			return this;
		}

		public Builder comment(List<ItemCmt> comment) {
			this.comment = checkForNulls(comment);
			return this;
		}

		@Override
		public RateOrder build() {
			return new RateOrder(this);
		}
	}
}
