package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * An order sent in a chat.
 */
public final class ChatOrderInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final Long DEFAULT_BUYER_PAY_AMOUNT = 0L;
	public static final Long DEFAULT_SELLER_ESTIMATED_ESCROW = 0L;
	public static final Integer DEFAULT_HAS_REQUEST_REFUND = 0;
	public static final Integer DEFAULT_LIST_TYPE = 0;
	public static final List<String> DEFAULT_ITEM_IMAGE = Collections.emptyList();
	public static final String DEFAULT_ORDER_STATUS = "";
	public static final String DEFAULT_CURRENCY = "";
	public static final Long DEFAULT_TOTAL_PRICE = 0L;
	public static final String DEFAULT_ORDERSN = "";
	public static final Long DEFAULT_CHECKOUTID = 0L;
	public static final Long DEFAULT_ORDERID = 0L;
	public static final Integer DEFAULT_SHOPID = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long orderid;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long checkoutid;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String ordersn;
	@ProtoField(tag = 5, type = Message.Datatype.INT64)
	public final Long total_price;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String currency;
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String order_status;
	@ProtoField(tag = 8, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
	public final List<String> item_image;
	@ProtoField(tag = 9, type = Message.Datatype.INT32)
	public final Integer list_type;
	@ProtoField(tag = 10, type = Message.Datatype.INT32)
	public final Integer has_request_refund;
	@ProtoField(tag = 11, type = Message.Datatype.INT64)
	public final Long seller_estimated_escrow;
	@ProtoField(tag = 12, type = Message.Datatype.INT64)
	public final Long buyer_pay_amount;

	private ChatOrderInfo(Builder builder) {
		this.shopid = builder.shopid;
		this.orderid = builder.orderid;
		this.checkoutid = builder.checkoutid;
		this.ordersn = builder.ordersn;
		this.total_price = builder.total_price;
		this.currency = builder.currency;
		this.order_status = builder.order_status;
		this.item_image = immutableCopyOf(builder.item_image);
		this.list_type = builder.list_type;
		this.has_request_refund = builder.has_request_refund;
		this.seller_estimated_escrow = builder.seller_estimated_escrow;
		this.buyer_pay_amount = builder.buyer_pay_amount;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatOrderInfo)) return false;
		ChatOrderInfo o = (ChatOrderInfo) other;
		return equals(shopid, o.shopid)
				&& equals(orderid, o.orderid)
				&& equals(checkoutid, o.checkoutid)
				&& equals(ordersn, o.ordersn)
				&& equals(total_price, o.total_price)
				&& equals(currency, o.currency)
				&& equals(order_status, o.order_status)
				&& equals(item_image, o.item_image)
				&& equals(list_type, o.list_type)
				&& equals(has_request_refund, o.has_request_refund)
				&& equals(seller_estimated_escrow, o.seller_estimated_escrow)
				&& equals(buyer_pay_amount, o.buyer_pay_amount);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
			result = result * 37 + (checkoutid != null ? checkoutid.hashCode() : 0);
			result = result * 37 + (ordersn != null ? ordersn.hashCode() : 0);
			result = result * 37 + (total_price != null ? total_price.hashCode() : 0);
			result = result * 37 + (currency != null ? currency.hashCode() : 0);
			result = result * 37 + (order_status != null ? order_status.hashCode() : 0);
			result = result * 37 + (item_image != null ? item_image.hashCode() : 1);
			result = result * 37 + (list_type != null ? list_type.hashCode() : 0);
			result = result * 37 + (has_request_refund != null ? has_request_refund.hashCode() : 0);
			result = result * 37 + (seller_estimated_escrow != null ? seller_estimated_escrow.hashCode() : 0);
			result = result * 37 + (buyer_pay_amount != null ? buyer_pay_amount.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatOrderInfo> {
		public Integer shopid;
		public Long orderid;
		public Long checkoutid;
		public String ordersn;
		public Long total_price;
		public String currency;
		public String order_status;
		public List<String> item_image;
		public Integer list_type;
		public Integer has_request_refund;
		public Long seller_estimated_escrow;
		public Long buyer_pay_amount;

		public Builder() {
		}

		public Builder(ChatOrderInfo message) {
			super(message);
			if (message == null) return;
			this.shopid = message.shopid;
			this.orderid = message.orderid;
			this.checkoutid = message.checkoutid;
			this.ordersn = message.ordersn;
			this.total_price = message.total_price;
			this.currency = message.currency;
			this.order_status = message.order_status;
			this.item_image = copyOf(message.item_image);
			this.list_type = message.list_type;
			this.has_request_refund = message.has_request_refund;
			this.seller_estimated_escrow = message.seller_estimated_escrow;
			this.buyer_pay_amount = message.buyer_pay_amount;
		}

		public Builder shopid(Integer shopid) {
			this.shopid = shopid;
			return this;
		}

		public Builder orderid(Long orderid) {
			this.orderid = orderid;
			return this;
		}

		public Builder checkoutid(Long checkoutid) {
			this.checkoutid = checkoutid;
			return this;
		}

		public Builder ordersn(String ordersn) {
			this.ordersn = ordersn;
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

		public Builder order_status(String order_status) {
			this.order_status = order_status;
			return this;
		}

		public Builder item_image(List<String> item_image) {
			this.item_image = checkForNulls(item_image);
			return this;
		}

		public Builder list_type(Integer list_type) {
			this.list_type = list_type;
			return this;
		}

		public Builder has_request_refund(Integer has_request_refund) {
			this.has_request_refund = has_request_refund;
			return this;
		}

		public Builder seller_estimated_escrow(Long seller_estimated_escrow) {
			this.seller_estimated_escrow = seller_estimated_escrow;
			return this;
		}

		public Builder buyer_pay_amount(Long buyer_pay_amount) {
			this.buyer_pay_amount = buyer_pay_amount;
			return this;
		}

		@Override
		public ChatOrderInfo build() {
			return new ChatOrderInfo(this);
		}
	}
}
