package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * One checkout (a payment over one or more orders).
 */
public final class Checkout extends Message {
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_CHECKOUT_INFO = ByteString.EMPTY;
	public static final String DEFAULT_PAYMENT_CHANNEL_NAME = "";
	public static final Integer DEFAULT_PAY_BY_DATE = 0;
	public static final Integer DEFAULT_MTIME = 0;
	public static final Integer DEFAULT_CTIME = 0;
	public static final String DEFAULT_CURRENCY = "";
	public static final Long DEFAULT_TOTAL_PRICE = 0L;
	public static final Integer DEFAULT_PAYMENT_STATUS = 0;
	public static final Integer DEFAULT_PAYMENT_TYPE = 0;
	public static final Integer DEFAULT_STATUS = 0;
	public static final Integer DEFAULT_USERID = 0;
	public static final Long DEFAULT_CHECKOUTID = 0L;
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long checkoutid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer userid;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer status;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer payment_type;
	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final Integer payment_status;
	@ProtoField(tag = 6, type = Message.Datatype.INT64)
	public final Long total_price;
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String currency;
	@ProtoField(tag = 8, type = Message.Datatype.INT32)
	public final Integer ctime;
	@ProtoField(tag = 9, type = Message.Datatype.INT32)
	public final Integer mtime;
	@ProtoField(tag = 10, type = Message.Datatype.INT32)
	public final Integer pay_by_date;
	@ProtoField(tag = 11, type = Message.Datatype.STRING)
	public final String payment_channel_name;
	@ProtoField(tag = 12, type = Message.Datatype.BYTES)
	public final ByteString checkout_info;

	private Checkout(Builder builder) {
		this.checkoutid = builder.checkoutid;
		this.userid = builder.userid;
		this.status = builder.status;
		this.payment_type = builder.payment_type;
		this.payment_status = builder.payment_status;
		this.total_price = builder.total_price;
		this.currency = builder.currency;
		this.ctime = builder.ctime;
		this.mtime = builder.mtime;
		this.pay_by_date = builder.pay_by_date;
		this.payment_channel_name = builder.payment_channel_name;
		this.checkout_info = builder.checkout_info;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Checkout)) return false;
		Checkout o = (Checkout) other;
		return equals(checkoutid, o.checkoutid)
				&& equals(userid, o.userid)
				&& equals(status, o.status)
				&& equals(payment_type, o.payment_type)
				&& equals(payment_status, o.payment_status)
				&& equals(total_price, o.total_price)
				&& equals(currency, o.currency)
				&& equals(ctime, o.ctime)
				&& equals(mtime, o.mtime)
				&& equals(pay_by_date, o.pay_by_date)
				&& equals(payment_channel_name, o.payment_channel_name)
				&& equals(checkout_info, o.checkout_info);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (checkoutid != null ? checkoutid.hashCode() : 0);
			result = result * 37 + (userid != null ? userid.hashCode() : 0);
			result = result * 37 + (status != null ? status.hashCode() : 0);
			result = result * 37 + (payment_type != null ? payment_type.hashCode() : 0);
			result = result * 37 + (payment_status != null ? payment_status.hashCode() : 0);
			result = result * 37 + (total_price != null ? total_price.hashCode() : 0);
			result = result * 37 + (currency != null ? currency.hashCode() : 0);
			result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
			result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
			result = result * 37 + (pay_by_date != null ? pay_by_date.hashCode() : 0);
			result = result * 37 + (payment_channel_name != null ? payment_channel_name.hashCode() : 0);
			result = result * 37 + (checkout_info != null ? checkout_info.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Checkout> {
		public Long checkoutid;
		public Integer userid;
		public Integer status;
		public Integer payment_type;
		public Integer payment_status;
		public Long total_price;
		public String currency;
		public Integer ctime;
		public Integer mtime;
		public Integer pay_by_date;
		public String payment_channel_name;
		public ByteString checkout_info;

		public Builder() {
		}

		public Builder(Checkout message) {
			super(message);
			if (message == null) return;
			this.checkoutid = message.checkoutid;
			this.userid = message.userid;
			this.status = message.status;
			this.payment_type = message.payment_type;
			this.payment_status = message.payment_status;
			this.total_price = message.total_price;
			this.currency = message.currency;
			this.ctime = message.ctime;
			this.mtime = message.mtime;
			this.pay_by_date = message.pay_by_date;
			this.payment_channel_name = message.payment_channel_name;
			this.checkout_info = message.checkout_info;
		}

		public Builder checkoutid(Long checkoutid) {
			this.checkoutid = checkoutid;
			return this;
		}

		public Builder userid(Integer userid) {
			this.userid = userid;
			return this;
		}

		public Builder status(Integer status) {
			this.status = status;
			return this;
		}

		public Builder payment_type(Integer payment_type) {
			this.payment_type = payment_type;
			return this;
		}

		public Builder payment_status(Integer payment_status) {
			this.payment_status = payment_status;
			return this;
		}

		public Builder total_price(Long total_price) {
			this.total_price = total_price;
			return this;
		}

		public Builder currency(String currency) {
			this.currency = currency;
			return this;
		}

		public Builder ctime(Integer ctime) {
			this.ctime = ctime;
			return this;
		}

		public Builder mtime(Integer mtime) {
			this.mtime = mtime;
			return this;
		}

		public Builder pay_by_date(Integer pay_by_date) {
			this.pay_by_date = pay_by_date;
			return this;
		}

		public Builder payment_channel_name(String payment_channel_name) {
			this.payment_channel_name = payment_channel_name;
			return this;
		}

		public Builder checkout_info(ByteString checkout_info) {
			this.checkout_info = checkout_info;
			return this;
		}

		@Override
		public Checkout build() {
			return new Checkout(this);
		}
	}
}
