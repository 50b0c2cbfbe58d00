package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * A return request of an order.
 */
public final class Return extends Message {
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_RETURN_INFO = ByteString.EMPTY;
	public static final Long DEFAULT_REFUND_AMOUNT = 0L;
	public static final String DEFAULT_CURRENCY = "";
	public static final Integer DEFAULT_MTIME = 0;
	public static final Integer DEFAULT_CTIME = 0;
	public static final Integer DEFAULT_LOGISTICS_STATUS = 0;
	public static final Integer DEFAULT_STATUS = 0;
	public static final Integer DEFAULT_REASON = 0;
	public static final Long DEFAULT_ORDERID = 0L;
	public static final Integer DEFAULT_USERID = 0;
	public static final Integer DEFAULT_SHOPID = 0;
	public static final String DEFAULT_RETURN_SN = "";
	public static final Long DEFAULT_RETURN_ID = 0L;
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long return_id;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String return_sn;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer userid;
	@ProtoField(tag = 5, type = Message.Datatype.INT64)
	public final Long orderid;
	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final Integer reason;
	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer status;
	@ProtoField(tag = 8, type = Message.Datatype.INT32)
	public final Integer logistics_status;
	@ProtoField(tag = 9, type = Message.Datatype.INT32)
	public final Integer ctime;
	@ProtoField(tag = 10, type = Message.Datatype.INT32)
	public final Integer mtime;
	@ProtoField(tag = 11, type = Message.Datatype.STRING)
	public final String currency;
	@ProtoField(tag = 12, type = Message.Datatype.INT64)
	public final Long refund_amount;
	@ProtoField(tag = 13, type = Message.Datatype.BYTES)
	public final ByteString return_info;

	private Return(Builder builder) {
		this.return_id = builder.return_id;
		this.return_sn = builder.return_sn;
		this.shopid = builder.shopid;
		this.userid = builder.userid;
		this.orderid = builder.orderid;
		this.reason = builder.reason;
		this.status = builder.status;
		this.logistics_status = builder.logistics_status;
		this.ctime = builder.ctime;
		this.mtime = builder.mtime;
		this.currency = builder.currency;
		this.refund_amount = builder.refund_amount;
		this.return_info = builder.return_info;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Return)) return false;
		Return o = (Return) other;
		return equals(return_id, o.return_id)
				&& equals(return_sn, o.return_sn)
				&& equals(shopid, o.shopid)
				&& equals(userid, o.userid)
				&& equals(orderid, o.orderid)
				&& equals(reason, o.reason)
				&& equals(status, o.status)
				&& equals(logistics_status, o.logistics_status)
				&& equals(ctime, o.ctime)
				&& equals(mtime, o.mtime)
				&& equals(currency, o.currency)
				&& equals(refund_amount, o.refund_amount)
				&& equals(return_info, o.return_info);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (return_id != null ? return_id.hashCode() : 0);
			result = result * 37 + (return_sn != null ? return_sn.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (userid != null ? userid.hashCode() : 0);
			result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
			result = result * 37 + (reason != null ? reason.hashCode() : 0);
			result = result * 37 + (status != null ? status.hashCode() : 0);
			result = result * 37 + (logistics_status != null ? logistics_status.hashCode() : 0);
			result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
			result = result * 37 + (mtime != null ? mtime.hashCode() : 0);
			result = result * 37 + (currency != null ? currency.hashCode() : 0);
			result = result * 37 + (refund_amount != null ? refund_amount.hashCode() : 0);
			result = result * 37 + (return_info != null ? return_info.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Return> {
		public Long return_id;
		public String return_sn;
		public Integer shopid;
		public Integer userid;
		public Long orderid;
		public Integer reason;
		public Integer status;
		public Integer logistics_status;
		public Integer ctime;
		public Integer mtime;
		public String currency;
		public Long refund_amount;
		public ByteString return_info;

		public Builder() {
		}

		public Builder(Return message) {
			super(message);
			if (message == null) return;
			this.return_id = message.return_id;
			this.return_sn = message.return_sn;
			this.shopid = message.shopid;
			this.userid = message.userid;
			this.orderid = message.orderid;
			this.reason = message.reason;
			this.status = message.status;
			this.logistics_status = message.logistics_status;
			this.ctime = message.ctime;
			this.mtime = message.mtime;
			this.currency = message.currency;
			this.refund_amount = message.refund_amount;
			this.return_info = message.return_info;
		}

		public Builder return_id(Long return_id) {
			this.return_id = return_id;
			return this;
		}

		public Builder return_sn(String return_sn) {
			this.return_sn = return_sn;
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

		public Builder orderid(Long orderid) {
			this.orderid = orderid;
			return this;
		}

		public Builder reason(Integer reason) {
			this.reason = reason;
			return this;
		}

		public Builder status(Integer status) {
			this.status = status;
			return this;
		}

		public Builder logistics_status(Integer logistics_status) {
			this.logistics_status = logistics_status;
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

		public Builder currency(String currency) {
			this.currency = currency;
			return this;
		}

		public Builder refund_amount(Long refund_amount) {
			this.refund_amount = refund_amount;
			return this;
		}

		public Builder return_info(ByteString return_info) {
			this.return_info = return_info;
			return this;
		}

		@Override
		public Return build() {
			return new Return(this);
		}
	}
}
