package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A wholesale price for a range of amounts.
 */
public final class WholesaleTier extends Message {
	private static final long serialVersionUID = 0L;

	public static final Long DEFAULT_INPUT_PRICE = 0L;
	public static final Long DEFAULT_TAX_RATE = 0L;
	public static final Long DEFAULT_TAX = 0L;
	public static final Long DEFAULT_PRICE = 0L;
	public static final Integer DEFAULT_MAX_COUNT = 0;
	public static final Integer DEFAULT_MIN_COUNT = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer min_count;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer max_count;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long price;
	@ProtoField(tag = 4, type = Message.Datatype.INT64)
	public final Long tax;
	@ProtoField(tag = 5, type = Message.Datatype.INT64)
	public final Long tax_rate;
	@ProtoField(tag = 6, type = Message.Datatype.INT64)
	public final Long input_price;

	private WholesaleTier(Builder builder) {
		this.min_count = builder.min_count;
		this.max_count = builder.max_count;
		this.price = builder.price;
		this.tax = builder.tax;
		this.tax_rate = builder.tax_rate;
		this.input_price = builder.input_price;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof WholesaleTier)) return false;
		WholesaleTier o = (WholesaleTier) other;
		return equals(min_count, o.min_count)
				&& equals(max_count, o.max_count)
				&& equals(price, o.price)
				&& equals(tax, o.tax)
				&& equals(tax_rate, o.tax_rate)
				&& equals(input_price, o.input_price);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (min_count != null ? min_count.hashCode() : 0);
			result = result * 37 + (max_count != null ? max_count.hashCode() : 0);
			result = result * 37 + (price != null ? price.hashCode() : 0);
			result = result * 37 + (tax != null ? tax.hashCode() : 0);
			result = result * 37 + (tax_rate != null ? tax_rate.hashCode() : 0);
			result = result * 37 + (input_price != null ? input_price.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<WholesaleTier> {
		public Integer min_count;
		public Integer max_count;
		public Long price;
		public Long tax;
		public Long tax_rate;
		public Long input_price;

		public Builder() {
		}

		public Builder(WholesaleTier message) {
			super(message);
			if (message == null) return;
			this.min_count = message.min_count;
			this.max_count = message.max_count;
			this.price = message.price;
			this.tax = message.tax;
			this.tax_rate = message.tax_rate;
			this.input_price = message.input_price;
		}

		public Builder min_count(Integer min_count) {
			this.min_count = min_count;
			return this;
		}

		public Builder max_count(Integer max_count) {
			this.max_count = max_count;
			return this;
		}

		public Builder price(Long price) {
			this.price = price;
			return this;
		}

		public Builder tax(Long tax) {
			this.tax = tax;
			return this;
		}

		public Builder tax_rate(Long tax_rate) {
			this.tax_rate = tax_rate;
			return this;
		}

		public Builder input_price(Long input_price) {
			this.input_price = input_price;
			return this;
		}

		@Override
		public WholesaleTier build() {
			return new WholesaleTier(this);
		}
	}
}
