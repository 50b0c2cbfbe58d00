package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.BuyerOrderCntInfo;
import com.dalveren.protocol.shop.SellerOrderCntInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;
import okio.ByteString;

/**
 * A notification the server pushes; code says which kind, the other fields carry its data.
 */
public final class Notification extends Message {
	private static final long serialVersionUID = 0L;

	public static final ByteString DEFAULT_EXTRAS = ByteString.EMPTY;
	public static final ByteString DEFAULT_CUSTOM_DATA = ByteString.EMPTY;
	public static final ByteString DEFAULT_GENERAL_BYTES = ByteString.EMPTY;
	public static final Integer DEFAULT_TO_RATE_COUNT = 0;
	public static final Integer DEFAULT_UNIQUE_CART_ITEM_COUNT = 0;
	public static final Long DEFAULT_VOUCHER_DISCOUNT_VALUE = 0L;
	public static final Long DEFAULT_VOUCHER_MIN_SPEND = 0L;
	public static final String DEFAULT_VOUCHER_CODE = "";
	public static final Integer DEFAULT_CHAT_CLEAR_TIME = 0;
	public static final Integer DEFAULT_NOTIFICATION_TIME = 0;
	public static final Integer DEFAULT_CTIME = 0;
	public static final Long DEFAULT_MSGID = 0L;
	public static final Long DEFAULT_ACTIVITY_ID = 0L;
	public static final Long DEFAULT_RETURN_ID = 0L;
	public static final Integer DEFAULT_OFFER_STATUS = 0;
	public static final Long DEFAULT_OFFERID = 0L;
	public static final Long DEFAULT_CHECKOUTID = 0L;
	public static final Long DEFAULT_ORDERID = 0L;
	public static final Integer DEFAULT_SHOPID = 0;
	public static final Integer DEFAULT_USERID = 0;
	public static final Integer DEFAULT_CODE = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer code;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer userid;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 4, type = Message.Datatype.INT64)
	public final Long orderid;
	@ProtoField(tag = 5, type = Message.Datatype.INT64)
	public final Long checkoutid;
	@ProtoField(tag = 6, type = Message.Datatype.INT64)
	public final Long offerid;
	@ProtoField(tag = 7, type = Message.Datatype.INT32)
	public final Integer offer_status;
	@ProtoField(tag = 8, type = Message.Datatype.INT64)
	public final Long return_id;
	@ProtoField(tag = 9, type = Message.Datatype.INT64)
	public final Long activity_id;
	@ProtoField(tag = 10, type = Message.Datatype.INT64)
	public final Long msgid;
	@ProtoField(tag = 11, type = Message.Datatype.INT32)
	public final Integer ctime;
	@ProtoField(tag = 12, type = Message.Datatype.INT32)
	public final Integer notification_time;
	@ProtoField(tag = 13, type = Message.Datatype.INT32)
	public final Integer chat_clear_time;
	@ProtoField(tag = 14, type = Message.Datatype.STRING)
	public final String voucher_code;
	@ProtoField(tag = 15, type = Message.Datatype.INT64)
	public final Long voucher_min_spend;
	@ProtoField(tag = 16, type = Message.Datatype.INT64)
	public final Long voucher_discount_value;
	@ProtoField(tag = 17, type = Message.Datatype.INT32)
	public final Integer unique_cart_item_count;
	@ProtoField(tag = 18, type = Message.Datatype.INT32)
	public final Integer to_rate_count;
	@ProtoField(tag = 19, messageType = BuyerOrderCntInfo.class)
	public final BuyerOrderCntInfo buyer_ordercnt_info;
	@ProtoField(tag = 20, messageType = SellerOrderCntInfo.class)
	public final SellerOrderCntInfo seller_ordercnt_info;
	@ProtoField(tag = 21, type = Message.Datatype.BYTES)
	public final ByteString general_bytes;
	@ProtoField(tag = 22, type = Message.Datatype.BYTES)
	public final ByteString custom_data;
	@ProtoField(tag = 23, type = Message.Datatype.BYTES)
	public final ByteString extras;
	/** The action category the notification is filed under. */
	@ProtoField(tag = 24, type = Message.Datatype.INT32)
	public final Integer action_cate;
	/** Categories to file it under first, in order, where the app has a folder for one. */
	@ProtoField(tag = 25, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
	public final List<Integer> priority_action_cate;

	private Notification(Builder builder) {
		this.code = builder.code;
		this.userid = builder.userid;
		this.shopid = builder.shopid;
		this.orderid = builder.orderid;
		this.checkoutid = builder.checkoutid;
		this.offerid = builder.offerid;
		this.offer_status = builder.offer_status;
		this.return_id = builder.return_id;
		this.activity_id = builder.activity_id;
		this.msgid = builder.msgid;
		this.ctime = builder.ctime;
		this.notification_time = builder.notification_time;
		this.chat_clear_time = builder.chat_clear_time;
		this.voucher_code = builder.voucher_code;
		this.voucher_min_spend = builder.voucher_min_spend;
		this.voucher_discount_value = builder.voucher_discount_value;
		this.unique_cart_item_count = builder.unique_cart_item_count;
		this.to_rate_count = builder.to_rate_count;
		this.buyer_ordercnt_info = builder.buyer_ordercnt_info;
		this.seller_ordercnt_info = builder.seller_ordercnt_info;
		this.general_bytes = builder.general_bytes;
		this.custom_data = builder.custom_data;
		this.extras = builder.extras;
		this.action_cate = builder.action_cate;
		this.priority_action_cate = immutableCopyOf(builder.priority_action_cate);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Notification)) return false;
		Notification o = (Notification) other;
		return equals(code, o.code)
				&& equals(userid, o.userid)
				&& equals(shopid, o.shopid)
				&& equals(orderid, o.orderid)
				&& equals(checkoutid, o.checkoutid)
				&& equals(offerid, o.offerid)
				&& equals(offer_status, o.offer_status)
				&& equals(return_id, o.return_id)
				&& equals(activity_id, o.activity_id)
				&& equals(msgid, o.msgid)
				&& equals(ctime, o.ctime)
				&& equals(notification_time, o.notification_time)
				&& equals(chat_clear_time, o.chat_clear_time)
				&& equals(voucher_code, o.voucher_code)
				&& equals(voucher_min_spend, o.voucher_min_spend)
				&& equals(voucher_discount_value, o.voucher_discount_value)
				&& equals(unique_cart_item_count, o.unique_cart_item_count)
				&& equals(to_rate_count, o.to_rate_count)
				&& equals(buyer_ordercnt_info, o.buyer_ordercnt_info)
				&& equals(seller_ordercnt_info, o.seller_ordercnt_info)
				&& equals(general_bytes, o.general_bytes)
				&& equals(custom_data, o.custom_data)
				&& equals(extras, o.extras)
				&& equals(action_cate, o.action_cate)
				&& equals(priority_action_cate, o.priority_action_cate);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (code != null ? code.hashCode() : 0);
			result = result * 37 + (userid != null ? userid.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (orderid != null ? orderid.hashCode() : 0);
			result = result * 37 + (checkoutid != null ? checkoutid.hashCode() : 0);
			result = result * 37 + (offerid != null ? offerid.hashCode() : 0);
			result = result * 37 + (offer_status != null ? offer_status.hashCode() : 0);
			result = result * 37 + (return_id != null ? return_id.hashCode() : 0);
			result = result * 37 + (activity_id != null ? activity_id.hashCode() : 0);
			result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
			result = result * 37 + (ctime != null ? ctime.hashCode() : 0);
			result = result * 37 + (notification_time != null ? notification_time.hashCode() : 0);
			result = result * 37 + (chat_clear_time != null ? chat_clear_time.hashCode() : 0);
			result = result * 37 + (voucher_code != null ? voucher_code.hashCode() : 0);
			result = result * 37 + (voucher_min_spend != null ? voucher_min_spend.hashCode() : 0);
			result = result * 37 + (voucher_discount_value != null ? voucher_discount_value.hashCode() : 0);
			result = result * 37 + (unique_cart_item_count != null ? unique_cart_item_count.hashCode() : 0);
			result = result * 37 + (to_rate_count != null ? to_rate_count.hashCode() : 0);
			result = result * 37 + (buyer_ordercnt_info != null ? buyer_ordercnt_info.hashCode() : 0);
			result = result * 37 + (seller_ordercnt_info != null ? seller_ordercnt_info.hashCode() : 0);
			result = result * 37 + (general_bytes != null ? general_bytes.hashCode() : 0);
			result = result * 37 + (custom_data != null ? custom_data.hashCode() : 0);
			result = result * 37 + (extras != null ? extras.hashCode() : 0);
			result = result * 37 + (action_cate != null ? action_cate.hashCode() : 0);
			result = result * 37 + (priority_action_cate != null ? priority_action_cate.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Notification> {
		public Integer code;
		public Integer userid;
		public Integer shopid;
		public Long orderid;
		public Long checkoutid;
		public Long offerid;
		public Integer offer_status;
		public Long return_id;
		public Long activity_id;
		public Long msgid;
		public Integer ctime;
		public Integer notification_time;
		public Integer chat_clear_time;
		public String voucher_code;
		public Long voucher_min_spend;
		public Long voucher_discount_value;
		public Integer unique_cart_item_count;
		public Integer to_rate_count;
		public BuyerOrderCntInfo buyer_ordercnt_info;
		public SellerOrderCntInfo seller_ordercnt_info;
		public ByteString general_bytes;
		public ByteString custom_data;
		public ByteString extras;
		public Integer action_cate;
		public List<Integer> priority_action_cate;

		public Builder() {
		}

		public Builder(Notification message) {
			super(message);
			if (message == null) return;
			this.code = message.code;
			this.userid = message.userid;
			this.shopid = message.shopid;
			this.orderid = message.orderid;
			this.checkoutid = message.checkoutid;
			this.offerid = message.offerid;
			this.offer_status = message.offer_status;
			this.return_id = message.return_id;
			this.activity_id = message.activity_id;
			this.msgid = message.msgid;
			this.ctime = message.ctime;
			this.notification_time = message.notification_time;
			this.chat_clear_time = message.chat_clear_time;
			this.voucher_code = message.voucher_code;
			this.voucher_min_spend = message.voucher_min_spend;
			this.voucher_discount_value = message.voucher_discount_value;
			this.unique_cart_item_count = message.unique_cart_item_count;
			this.to_rate_count = message.to_rate_count;
			this.buyer_ordercnt_info = message.buyer_ordercnt_info;
			this.seller_ordercnt_info = message.seller_ordercnt_info;
			this.general_bytes = message.general_bytes;
			this.custom_data = message.custom_data;
			this.extras = message.extras;
			this.action_cate = message.action_cate;
			this.priority_action_cate = copyOf(message.priority_action_cate);
		}

		public Builder code(Integer code) {
			this.code = code;
			return this;
		}

		public Builder userid(Integer userid) {
			this.userid = userid;
			return this;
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

		public Builder offerid(Long offerid) {
			this.offerid = offerid;
			return this;
		}

		public Builder offer_status(Integer offer_status) {
			this.offer_status = offer_status;
			return this;
		}

		public Builder return_id(Long return_id) {
			this.return_id = return_id;
			return this;
		}

		public Builder activity_id(Long activity_id) {
			this.activity_id = activity_id;
			return this;
		}

		public Builder msgid(Long msgid) {
			this.msgid = msgid;
			return this;
		}

		public Builder ctime(Integer ctime) {
			this.ctime = ctime;
			return this;
		}

		public Builder notification_time(Integer notification_time) {
			this.notification_time = notification_time;
			return this;
		}

		public Builder chat_clear_time(Integer chat_clear_time) {
			this.chat_clear_time = chat_clear_time;
			return this;
		}

		public Builder voucher_code(String voucher_code) {
			this.voucher_code = voucher_code;
			return this;
		}

		public Builder voucher_min_spend(Long voucher_min_spend) {
			this.voucher_min_spend = voucher_min_spend;
			return this;
		}

		public Builder voucher_discount_value(Long voucher_discount_value) {
			this.voucher_discount_value = voucher_discount_value;
			return this;
		}

		public Builder unique_cart_item_count(Integer unique_cart_item_count) {
			this.unique_cart_item_count = unique_cart_item_count;
			return this;
		}

		public Builder to_rate_count(Integer to_rate_count) {
			this.to_rate_count = to_rate_count;
			return this;
		}

		public Builder buyer_ordercnt_info(BuyerOrderCntInfo buyer_ordercnt_info) {
			this.buyer_ordercnt_info = buyer_ordercnt_info;
			return this;
		}

		public Builder seller_ordercnt_info(SellerOrderCntInfo seller_ordercnt_info) {
			this.seller_ordercnt_info = seller_ordercnt_info;
			return this;
		}

		public Builder general_bytes(ByteString general_bytes) {
			this.general_bytes = general_bytes;
			return this;
		}

		public Builder custom_data(ByteString custom_data) {
			this.custom_data = custom_data;
			return this;
		}

		public Builder extras(ByteString extras) {
			this.extras = extras;
			return this;
		}

		public Builder action_cate(Integer action_cate) {
			this.action_cate = action_cate;
			return this;
		}

		public Builder priority_action_cate(List<Integer> priority_action_cate) {
			this.priority_action_cate = checkForNulls(priority_action_cate);
			return this;
		}

		@Override
		public Notification build() {
			return new Notification(this);
		}
	}
}
