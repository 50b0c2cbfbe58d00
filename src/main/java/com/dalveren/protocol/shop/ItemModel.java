package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * One model (variant) of an item.
 */
public final class ItemModel extends Message {
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;
	public static final Integer DEFAULT_STOCK = 0;
	public static final Long DEFAULT_PRICE_BEFORE_DISCOUNT = 0L;
	public static final Long DEFAULT_PRICE = 0L;
	public static final String DEFAULT_CURRENCY = "";
	public static final String DEFAULT_NAME = "";
	public static final Long DEFAULT_MODELID = 0L;
	public static final Long DEFAULT_ITEMID = 0L;
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long itemid;
	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long modelid;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String name;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String currency;
	@ProtoField(tag = 5, type = Message.Datatype.INT64)
	public final Long price;
	@ProtoField(tag = 6, type = Message.Datatype.INT64)
	public final Long price_before_discount;
	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer stock;
	@ProtoField(tag = 8, type = Message.Datatype.BYTES)
	public final ByteString extinfo;

	private ItemModel(Builder builder) {
		this.itemid = builder.itemid;
		this.modelid = builder.modelid;
		this.name = builder.name;
		this.currency = builder.currency;
		this.price = builder.price;
		this.price_before_discount = builder.price_before_discount;
		this.stock = builder.stock;
		this.extinfo = builder.extinfo;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ItemModel)) return false;
		ItemModel o = (ItemModel) other;
		return equals(itemid, o.itemid)
				&& equals(modelid, o.modelid)
				&& equals(name, o.name)
				&& equals(currency, o.currency)
				&& equals(price, o.price)
				&& equals(price_before_discount, o.price_before_discount)
				&& equals(stock, o.stock)
				&& equals(extinfo, o.extinfo);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (itemid != null ? itemid.hashCode() : 0);
			result = result * 37 + (modelid != null ? modelid.hashCode() : 0);
			result = result * 37 + (name != null ? name.hashCode() : 0);
			result = result * 37 + (currency != null ? currency.hashCode() : 0);
			result = result * 37 + (price != null ? price.hashCode() : 0);
			result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 0);
			result = result * 37 + (stock != null ? stock.hashCode() : 0);
			result = result * 37 + (extinfo != null ? extinfo.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ItemModel> {
		public Long itemid;
		public Long modelid;
		public String name;
		public String currency;
		public Long price;
		public Long price_before_discount;
		public Integer stock;
		public ByteString extinfo;

		public Builder() {
		}

		public Builder(ItemModel message) {
			super(message);
			if (message == null) return;
			this.itemid = message.itemid;
			this.modelid = message.modelid;
			this.name = message.name;
			this.currency = message.currency;
			this.price = message.price;
			this.price_before_discount = message.price_before_discount;
			this.stock = message.stock;
			this.extinfo = message.extinfo;
		}

		public Builder itemid(Long itemid) {
			this.itemid = itemid;
			return this;
		}

		public Builder modelid(Long modelid) {
			this.modelid = modelid;
			return this;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder currency(String currency) {
			this.currency = currency;
			return this;
		}

		public Builder price(Long price) {
			this.price = price;
			return this;
		}

		public Builder price_before_discount(Long price_before_discount) {
			this.price_before_discount = price_before_discount;
			return this;
		}

		public Builder stock(Integer stock) {
			this.stock = stock;
			return this;
		}

		public Builder extinfo(ByteString extinfo) {
			this.extinfo = extinfo;
			return this;
		}

		@Override
		public ItemModel build() {
			return new ItemModel(this);
		}
	}
}
