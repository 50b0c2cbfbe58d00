package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * An offer sent in a chat: its id, status, the price and quantity offered, and the item offered on
 * (currency, item and model name, image, the item's price and its price before a discount).
 */
public final class ChatOfferInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_OFFERSTATUS = 0;
	public static final Long DEFAULT_OFFERID = 0L;
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long offerid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer offerStatus;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long price;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer quantity;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String currency;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String itemName;
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String modelName;
	@ProtoField(tag = 8, type = Message.Datatype.STRING)
	public final String imageUrl;
	@ProtoField(tag = 9, type = Message.Datatype.INT64)
	public final Long originalPrice;
	@ProtoField(tag = 10, type = Message.Datatype.INT64)
	public final Long priceBeforeDiscount;

	private ChatOfferInfo(Builder builder) {
		this.offerid = builder.offerid;
		this.offerStatus = builder.offerStatus;
		this.price = builder.price;
		this.quantity = builder.quantity;
		this.currency = builder.currency;
		this.itemName = builder.itemName;
		this.modelName = builder.modelName;
		this.imageUrl = builder.imageUrl;
		this.originalPrice = builder.originalPrice;
		this.priceBeforeDiscount = builder.priceBeforeDiscount;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatOfferInfo)) return false;
		ChatOfferInfo o = (ChatOfferInfo) other;
		return equals(offerid, o.offerid)
				&& equals(offerStatus, o.offerStatus)
				&& equals(price, o.price)
				&& equals(quantity, o.quantity)
				&& equals(currency, o.currency)
				&& equals(itemName, o.itemName)
				&& equals(modelName, o.modelName)
				&& equals(imageUrl, o.imageUrl)
				&& equals(originalPrice, o.originalPrice)
				&& equals(priceBeforeDiscount, o.priceBeforeDiscount);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (offerid != null ? offerid.hashCode() : 0);
			result = result * 37 + (offerStatus != null ? offerStatus.hashCode() : 0);
			result = result * 37 + (price != null ? price.hashCode() : 0);
			result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
			result = result * 37 + (currency != null ? currency.hashCode() : 0);
			result = result * 37 + (itemName != null ? itemName.hashCode() : 0);
			result = result * 37 + (modelName != null ? modelName.hashCode() : 0);
			result = result * 37 + (imageUrl != null ? imageUrl.hashCode() : 0);
			result = result * 37 + (originalPrice != null ? originalPrice.hashCode() : 0);
			result = result * 37 + (priceBeforeDiscount != null ? priceBeforeDiscount.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatOfferInfo> {
		public Long offerid;
		public Integer offerStatus;
		public Long price;
		public Integer quantity;
		public String currency;
		public String itemName;
		public String modelName;
		public String imageUrl;
		public Long originalPrice;
		public Long priceBeforeDiscount;

		public Builder() {
		}

		public Builder(ChatOfferInfo message) {
			super(message);
			if (message == null) return;
			this.offerid = message.offerid;
			this.offerStatus = message.offerStatus;
			this.price = message.price;
			this.quantity = message.quantity;
			this.currency = message.currency;
			this.itemName = message.itemName;
			this.modelName = message.modelName;
			this.imageUrl = message.imageUrl;
			this.originalPrice = message.originalPrice;
			this.priceBeforeDiscount = message.priceBeforeDiscount;
		}

		public Builder offerid(Long offerid) {
			this.offerid = offerid;
			return this;
		}

		public Builder offerStatus(Integer offerStatus) {
			this.offerStatus = offerStatus;
			return this;
		}

		public Builder price(Long price) {
			this.price = price;
			return this;
		}

		public Builder quantity(Integer quantity) {
			this.quantity = quantity;
			return this;
		}

		public Builder currency(String currency) {
			this.currency = currency;
			return this;
		}

		public Builder itemName(String itemName) {
			this.itemName = itemName;
			return this;
		}

		public Builder modelName(String modelName) {
			this.modelName = modelName;
			return this;
		}

		public Builder imageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public Builder originalPrice(Long originalPrice) {
			this.originalPrice = originalPrice;
			return this;
		}

		public Builder priceBeforeDiscount(Long priceBeforeDiscount) {
			this.priceBeforeDiscount = priceBeforeDiscount;
			return this;
		}

		@Override
		public ChatOfferInfo build() {
			return new ChatOfferInfo(this);
		}
	}
}
