package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The buyer's delivery address.
 */
public final class BuyerAddress extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_COUNTRY = "";
	public static final String DEFAULT_ZIPCODE = "";
	public static final String DEFAULT_STATE = "";
	public static final String DEFAULT_CITY = "";
	public static final String DEFAULT_ADDRESS = "";
	public static final String DEFAULT_PHONE = "";
	public static final String DEFAULT_NAME = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String name;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String phone;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String address;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String city;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String state;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String zipcode;
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String country;

	private BuyerAddress(Builder builder) {
		this.name = builder.name;
		this.phone = builder.phone;
		this.address = builder.address;
		this.city = builder.city;
		this.state = builder.state;
		this.zipcode = builder.zipcode;
		this.country = builder.country;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof BuyerAddress)) return false;
		BuyerAddress o = (BuyerAddress) other;
		return equals(name, o.name)
				&& equals(phone, o.phone)
				&& equals(address, o.address)
				&& equals(city, o.city)
				&& equals(state, o.state)
				&& equals(zipcode, o.zipcode)
				&& equals(country, o.country);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (name != null ? name.hashCode() : 0);
			result = result * 37 + (phone != null ? phone.hashCode() : 0);
			result = result * 37 + (address != null ? address.hashCode() : 0);
			result = result * 37 + (city != null ? city.hashCode() : 0);
			result = result * 37 + (state != null ? state.hashCode() : 0);
			result = result * 37 + (zipcode != null ? zipcode.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<BuyerAddress> {
		public String name;
		public String phone;
		public String address;
		public String city;
		public String state;
		public String zipcode;
		public String country;

		public Builder() {
		}

		public Builder(BuyerAddress message) {
			super(message);
			if (message == null) return;
			this.name = message.name;
			this.phone = message.phone;
			this.address = message.address;
			this.city = message.city;
			this.state = message.state;
			this.zipcode = message.zipcode;
			this.country = message.country;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder phone(String phone) {
			this.phone = phone;
			return this;
		}

		public Builder address(String address) {
			this.address = address;
			return this;
		}

		public Builder city(String city) {
			this.city = city;
			return this;
		}

		public Builder state(String state) {
			this.state = state;
			return this;
		}

		public Builder zipcode(String zipcode) {
			this.zipcode = zipcode;
			return this;
		}

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		@Override
		public BuyerAddress build() {
			return new BuyerAddress(this);
		}
	}
}
