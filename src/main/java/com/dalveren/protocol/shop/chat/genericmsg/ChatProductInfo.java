package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A product shown in a generic chat message.
 */
public final class ChatProductInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_DISCOUNT = "";
	public static final String DEFAULT_PRICE_BEFORE_DISCOUNT = "";
	public static final String DEFAULT_PRICE = "";
	public static final String DEFAULT_THUMBURL = "";
	public static final String DEFAULT_NAME = "";
	public static final Integer DEFAULT_SHOPID = 0;
	public static final Long DEFAULT_ITEMID = 0L;
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long itemid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String name;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String thumbUrl;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String price;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String price_before_discount;
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String discount;

	private ChatProductInfo(Builder builder) {
		this.itemid = builder.itemid;
		this.shopid = builder.shopid;
		this.name = builder.name;
		this.thumbUrl = builder.thumbUrl;
		this.price = builder.price;
		this.price_before_discount = builder.price_before_discount;
		this.discount = builder.discount;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatProductInfo)) return false;
		ChatProductInfo o = (ChatProductInfo) other;
		return equals(itemid, o.itemid)
				&& equals(shopid, o.shopid)
				&& equals(name, o.name)
				&& equals(thumbUrl, o.thumbUrl)
				&& equals(price, o.price)
				&& equals(price_before_discount, o.price_before_discount)
				&& equals(discount, o.discount);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (itemid != null ? itemid.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (name != null ? name.hashCode() : 0);
			result = result * 37 + (thumbUrl != null ? thumbUrl.hashCode() : 0);
			result = result * 37 + (price != null ? price.hashCode() : 0);
			result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 0);
			result = result * 37 + (discount != null ? discount.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatProductInfo> {
		public Long itemid;
		public Integer shopid;
		public String name;
		public String thumbUrl;
		public String price;
		public String price_before_discount;
		public String discount;

		public Builder() {
		}

		public Builder(ChatProductInfo message) {
			super(message);
			if (message == null) return;
			this.itemid = message.itemid;
			this.shopid = message.shopid;
			this.name = message.name;
			this.thumbUrl = message.thumbUrl;
			this.price = message.price;
			this.price_before_discount = message.price_before_discount;
			this.discount = message.discount;
		}

		public Builder itemid(Long itemid) {
			this.itemid = itemid;
			return this;
		}

		public Builder shopid(Integer shopid) {
			this.shopid = shopid;
			return this;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder thumbUrl(String thumbUrl) {
			this.thumbUrl = thumbUrl;
			return this;
		}

		public Builder price(String price) {
			this.price = price;
			return this;
		}

		public Builder price_before_discount(String price_before_discount) {
			this.price_before_discount = price_before_discount;
			return this;
		}

		public Builder discount(String discount) {
			this.discount = discount;
			return this;
		}

		@Override
		public ChatProductInfo build() {
			return new ChatProductInfo(this);
		}
	}
}
