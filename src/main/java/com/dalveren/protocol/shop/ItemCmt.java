package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The rating of one item of an order.
 */
public final class ItemCmt extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_COMMENT = "";
	public static final Integer DEFAULT_RATING_STAR = 0;
	public static final Long DEFAULT_ITEMID = 0L;
	public static final Long DEFAULT_ORDERID = 0L;
	public static final Integer DEFAULT_SHOPID = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long orderid;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long itemid;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer rating_star;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String comment;

	private ItemCmt(Builder builder) {
		this.shopid = builder.shopid;
		this.orderid = builder.orderid;
		this.itemid = builder.itemid;
		this.rating_star = builder.rating_star;
		this.comment = builder.comment;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ItemCmt)) return false;
		ItemCmt o = (ItemCmt) other;
		return equals(shopid, o.shopid)
				&& equals(orderid, o.orderid)
				&& equals(itemid, o.itemid)
				&& equals(rating_star, o.rating_star)
				&& equals(comment, o.comment);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
			result = result * 37 + (itemid != null ? itemid.hashCode() : 0);
			result = result * 37 + (rating_star != null ? rating_star.hashCode() : 0);
			result = result * 37 + (comment != null ? comment.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ItemCmt> {
		public Integer shopid;
		public Long orderid;
		public Long itemid;
		public Integer rating_star;
		public String comment;

		public Builder() {
		}

		public Builder(ItemCmt message) {
			super(message);
			if (message == null) return;
			this.shopid = message.shopid;
			this.orderid = message.orderid;
			this.itemid = message.itemid;
			this.rating_star = message.rating_star;
			this.comment = message.comment;
		}

		public Builder shopid(Integer shopid) {
			this.shopid = shopid;
			return this;
		}

		public Builder orderid(Long orderid) {
			this.orderid = orderid;
			return this;
		}

		public Builder itemid(Long itemid) {
			this.itemid = itemid;
			return this;
		}

		public Builder rating_star(Integer rating_star) {
			this.rating_star = rating_star;
			return this;
		}

		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		@Override
		public ItemCmt build() {
			return new ItemCmt(this);
		}
	}
}
