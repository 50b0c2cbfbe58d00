package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.Shop;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Changes the seller's shop.
 */
public final class UpdateShop extends Message {
	private static final long serialVersionUID = 0L;

	public static final Boolean DEFAULT_POST_TO_FEED = false;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, messageType = Shop.class)
	public final Shop shop;
	@ProtoField(tag = 3, type = Message.Datatype.BOOL)
	public final Boolean post_to_feed;

	private UpdateShop(Builder builder) {
		this.requestid = builder.requestid;
		this.shop = builder.shop;
		this.post_to_feed = builder.post_to_feed;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof UpdateShop)) return false;
		UpdateShop o = (UpdateShop) other;
		return equals(requestid, o.requestid)
				&& equals(shop, o.shop)
				&& equals(post_to_feed, o.post_to_feed);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (shop != null ? shop.hashCode() : 0);
			result = result * 37 + (post_to_feed != null ? post_to_feed.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<UpdateShop> {
		public String requestid;
		public Shop shop;
		public Boolean post_to_feed;

		public Builder() {
		}

		public Builder(UpdateShop message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.shop = message.shop;
			this.post_to_feed = message.post_to_feed;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder shop(Shop shop) {
			this.shop = shop;
			return this;
		}

		public Builder post_to_feed(Boolean post_to_feed) {
			this.post_to_feed = post_to_feed;
			return this;
		}

		@Override
		public UpdateShop build() {
			return new UpdateShop(this);
		}
	}
}
