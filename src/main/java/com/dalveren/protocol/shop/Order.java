package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * One order.
 */
public final class Order extends Message {
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;
	public static final Integer DEFAULT_MTIME = 0;
	public static final Integer DEFAULT_CTIME = 0;
	public static final String DEFAULT_CURRENCY = "";
	public static final Long DEFAULT_TOTAL_PRICE = 0L;
	public static final Integer DEFAULT_PAYMENT_TYPE = 0;
	public static final Integer DEFAULT_LIST_TYPE = 0;
	public static final Integer DEFAULT_STATUS = 0;
	public static final String DEFAULT_ORDERSN = "";
	public static final Integer DEFAULT_SELLER_USERID = 0;
	public static final Integer DEFAULT_BUYER_USERID = 0;
	public static final Integer DEFAULT_USERID = 0;
	public static final Integer DEFAULT_SHOPID = 0;
	public static final Long DEFAULT_CHECKOUTID = 0L;
	public static final Long DEFAULT_ORDERID = 0L;
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long orderid;
	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long checkoutid;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer userid;
	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final Integer buyer_userid;
	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final Integer seller_userid;
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String ordersn;
	@ProtoField(tag = 8, type = Message.Datatype.INT32)
	public final Integer status;
	@ProtoField(tag = 9, type = Message.Datatype.INT32)
	public final Integer list_type;
	@ProtoField(tag = 10, type = Message.Datatype.INT32)
	public final Integer payment_type;
	@ProtoField(tag = 11, type = Message.Datatype.INT64)
	public final Long total_price;
	@ProtoField(tag = 12, type = Message.Datatype.STRING)
	public final String currency;
	@ProtoField(tag = 13, type = Message.Datatype.INT32)
	public final Integer ctime;
	@ProtoField(tag = 14, type = Message.Datatype.INT32)
	public final Integer mtime;
	@ProtoField(tag = 15, type = Message.Datatype.BYTES)
	public final ByteString extinfo;

	private Order(Builder builder) {
		this.orderid = builder.orderid;
		this.checkoutid = builder.checkoutid;
		this.shopid = builder.shopid;
		this.userid = builder.userid;
		this.buyer_userid = builder.buyer_userid;
		this.seller_userid = builder.seller_userid;
		this.ordersn = builder.ordersn;
		this.status = builder.status;
		this.list_type = builder.list_type;
		this.payment_type = builder.payment_type;
		this.total_price = builder.total_price;
		this.currency = builder.currency;
		this.ctime = builder.ctime;
		this.mtime = builder.mtime;
		this.extinfo = builder.extinfo;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Order)) return false;
		Order o = (Order) other;
		return equals(orderid, o.orderid)
				&& equals(checkoutid, o.checkoutid)
				&& equals(shopid, o.shopid)
				&& equals(userid, o.userid)
				&& equals(buyer_userid, o.buyer_userid)
				&& equals(seller_userid, o.seller_userid)
				&& equals(ordersn, o.ordersn)
				&& equals(status, o.status)
				&& equals(list_type, o.list_type)
				&& equals(payment_type, o.payment_type)
				&& equals(total_price, o.total_price)
				&& equals(currency, o.currency)
				&& equals(ctime, o.ctime)
				&& equals(mtime, o.mtime)
				&& equals(extinfo, o.extinfo);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
			result = result * 37 + (checkoutid != null ? checkoutid.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (userid != null ? userid.hashCode() : 0);
			result = result * 37 + (buyer_userid != null ? buyer_userid.hashCode() : 0);
			result = result * 37 + (seller_userid != null ? seller_userid.hashCode() : 0);
			result = result * 37 + (ordersn != null ? ordersn.hashCode() : 0);
			result = result * 37 + (status != null ? status.hashCode() : 0);
			result = result * 37 + (list_type != null ? list_type.hashCode() : 0);
			result = result * 37 + (payment_type != null ? payment_type.hashCode() : 0);
			result = result * 37 + (total_price != null ? total_price.hashCode() : 0);
			result = result * 37 + (currency != null ? currency.hashCode() : 0);
			result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
			result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
			result = result * 37 + (extinfo != null ? extinfo.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Order> {
		public Long orderid;
		public Long checkoutid;
		public Integer shopid;
		public Integer userid;
		public Integer buyer_userid;
		public Integer seller_userid;
		public String ordersn;
		public Integer status;
		public Integer list_type;
		public Integer payment_type;
		public Long total_price;
		public String currency;
		public Integer ctime;
		public Integer mtime;
		public ByteString extinfo;

		public Builder() {
		}

		public Builder(Order message) {
			super(message);
			if (message == null) return;
			this.orderid = message.orderid;
			this.checkoutid = message.checkoutid;
			this.shopid = message.shopid;
			this.userid = message.userid;
			this.buyer_userid = message.buyer_userid;
			this.seller_userid = message.seller_userid;
			this.ordersn = message.ordersn;
			this.status = message.status;
			this.list_type = message.list_type;
			this.payment_type = message.payment_type;
			this.total_price = message.total_price;
			this.currency = message.currency;
			this.ctime = message.ctime;
			this.mtime = message.mtime;
			this.extinfo = message.extinfo;
		}

		public Builder orderid(Long orderid) {
			this.orderid = orderid;
			return this;
		}

		public Builder checkoutid(Long checkoutid) {
			this.checkoutid = checkoutid;
			return this;
		}

		public Builder shopid(Integer shopid) {
			this.shopid = shopid;
			return this;
		}

		public Builder userid(Integer userid) {
			this.userid = userid;
			return this;
		}

		public Builder buyer_userid(Integer buyer_userid) {
			this.buyer_userid = buyer_userid;
			return this;
		}

		public Builder seller_userid(Integer seller_userid) {
			this.seller_userid = seller_userid;
			return this;
		}

		public Builder ordersn(String ordersn) {
			this.ordersn = ordersn;
			return this;
		}

		public Builder status(Integer status) {
			this.status = status;
			return this;
		}

		public Builder list_type(Integer list_type) {
			this.list_type = list_type;
			return this;
		}

		public Builder payment_type(Integer payment_type) {
			this.payment_type = payment_type;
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

		public Builder extinfo(ByteString extinfo) {
			this.extinfo = extinfo;
			return this;
		}

		@Override
		public Order build() {
			return new Order(this);
		}
	}
}
