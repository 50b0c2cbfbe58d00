package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for one page of an order list.
 */
public final class GetOrderList extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_MANAGED_SHOP_ID = 0;
	public static final Integer DEFAULT_FILTER_USERID = 0;
	public static final Integer DEFAULT_FILTER_SHOPID = 0;
	public static final Boolean DEFAULT_IS_SELLER = false;
	public static final Integer DEFAULT_LIMIT = 0;
	public static final Integer DEFAULT_OFFSET = 0;
	public static final Integer DEFAULT_TYPE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer type;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer offset;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer limit;
	@ProtoField(tag = 5, type = Message.Datatype.BOOL)
	public final Boolean is_seller;
	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final Integer filter_shopid;
	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer filter_userid;
	@ProtoField(tag = 8, type = Message.Datatype.INT32)
	public final Integer managed_shop_id;

	private GetOrderList(Builder builder) {
		this.requestid = builder.requestid;
		this.type = builder.type;
		this.offset = builder.offset;
		this.limit = builder.limit;
		this.is_seller = builder.is_seller;
		this.filter_shopid = builder.filter_shopid;
		this.filter_userid = builder.filter_userid;
		this.managed_shop_id = builder.managed_shop_id;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetOrderList)) return false;
		GetOrderList o = (GetOrderList) other;
		return equals(requestid, o.requestid)
				&& equals(type, o.type)
				&& equals(offset, o.offset)
				&& equals(limit, o.limit)
				&& equals(is_seller, o.is_seller)
				&& equals(filter_shopid, o.filter_shopid)
				&& equals(filter_userid, o.filter_userid)
				&& equals(managed_shop_id, o.managed_shop_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (offset != null ? offset.hashCode() : 0);
			result = result * 37 + (limit != null ? limit.hashCode() : 0);
			result = result * 37 + (is_seller != null ? is_seller.hashCode() : 0);
			result = result * 37 + (filter_shopid != null ? filter_shopid.hashCode() : 0);
			result = result * 37 + (filter_userid != null ? filter_userid.hashCode() : 0);
			result = result * 37 + (managed_shop_id != null ? managed_shop_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetOrderList> {
		public String requestid;
		public Integer type;
		public Integer offset;
		public Integer limit;
		public Boolean is_seller;
		public Integer filter_shopid;
		public Integer filter_userid;
		public Integer managed_shop_id;

		public Builder() {
		}

		public Builder(GetOrderList message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.type = message.type;
			this.offset = message.offset;
			this.limit = message.limit;
			this.is_seller = message.is_seller;
			this.filter_shopid = message.filter_shopid;
			this.filter_userid = message.filter_userid;
			this.managed_shop_id = message.managed_shop_id;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder type(Integer type) {
			this.type = type;
			return this;
		}

		public Builder offset(Integer offset) {
			this.offset = offset;
			return this;
		}

		public Builder limit(Integer limit) {
			this.limit = limit;
			return this;
		}

		public Builder is_seller(Boolean is_seller) {
			this.is_seller = is_seller;
			return this;
		}

		public Builder filter_shopid(Integer filter_shopid) {
			this.filter_shopid = filter_shopid;
			return this;
		}

		public Builder filter_userid(Integer filter_userid) {
			this.filter_userid = filter_userid;
			return this;
		}

		public Builder managed_shop_id(Integer managed_shop_id) {
			this.managed_shop_id = managed_shop_id;
			return this;
		}

		@Override
		public GetOrderList build() {
			return new GetOrderList(this);
		}
	}
}
