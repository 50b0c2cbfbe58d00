package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A seller's shop.
 */
public final class Shop extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_COUNTRY = "";
	public static final String DEFAULT_COVER = "";
	public static final String DEFAULT_DESCRIPTION = "";
	public static final String DEFAULT_NAME = "";
	public static final Integer DEFAULT_USERID = 0;
	public static final Integer DEFAULT_SHOPID = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer userid;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String name;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String description;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String cover;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String country;

	private Shop(Builder builder) {
		this.shopid = builder.shopid;
		this.userid = builder.userid;
		this.name = builder.name;
		this.description = builder.description;
		this.cover = builder.cover;
		this.country = builder.country;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Shop)) return false;
		Shop o = (Shop) other;
		return equals(shopid, o.shopid)
				&& equals(userid, o.userid)
				&& equals(name, o.name)
				&& equals(description, o.description)
				&& equals(cover, o.cover)
				&& equals(country, o.country);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (userid != null ? userid.hashCode() : 0);
			result = result * 37 + (name != null ? name.hashCode() : 0);
			result = result * 37 + (description != null ? description.hashCode() : 0);
			result = result * 37 + (cover != null ? cover.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Shop> {
		public Integer shopid;
		public Integer userid;
		public String name;
		public String description;
		public String cover;
		public String country;

		public Builder() {
		}

		public Builder(Shop message) {
			super(message);
			if (message == null) return;
			this.shopid = message.shopid;
			this.userid = message.userid;
			this.name = message.name;
			this.description = message.description;
			this.cover = message.cover;
			this.country = message.country;
		}

		public Builder shopid(Integer shopid) {
			this.shopid = shopid;
			return this;
		}

		public Builder userid(Integer userid) {
			this.userid = userid;
			return this;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder description(String description) {
			this.description = description;
			return this;
		}

		public Builder cover(String cover) {
			this.cover = cover;
			return this;
		}

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		@Override
		public Shop build() {
			return new Shop(this);
		}
	}
}
