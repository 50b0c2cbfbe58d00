package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * More data of an order (its deadlines and logistics).
 */
public final class OrderExtInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final Boolean DEFAULT_LOGISTICS_DELIVERY_DONE = false;
	public static final Long DEFAULT_FIRST_ITEM_MODELID = 0L;
	public static final Long DEFAULT_FIRST_ITEM_SNAPSHOTID = 0L;
	public static final String DEFAULT_PAYMENT_CHANNEL_NAME = "";
	public static final String DEFAULT_SHIPPING_TRACENO = "";
	public static final String DEFAULT_ACTUAL_CARRIER = "";
	public static final String DEFAULT_PICKUP_TIME = "";
	public static final Integer DEFAULT_ARRANGE_PICKUP_BY_DATE = 0;
	public static final Integer DEFAULT_CANCEL_DUE_DATE = 0;
	public static final Integer DEFAULT_RATE_BY_DATE = 0;
	public static final Integer DEFAULT_RELEASE_TIME = 0;
	public static final Integer DEFAULT_PAY_BY_DATE = 0;
	public static final Integer DEFAULT_SHIP_BY_DATE = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer ship_by_date;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer pay_by_date;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer release_time;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer rate_by_date;
	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final Integer cancel_due_date;
	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final Integer arrange_pickup_by_date;
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String pickup_time;
	@ProtoField(tag = 8, type = Message.Datatype.STRING)
	public final String actual_carrier;
	@ProtoField(tag = 9, type = Message.Datatype.STRING)
	public final String shipping_traceno;
	@ProtoField(tag = 10, type = Message.Datatype.STRING)
	public final String payment_channel_name;
	@ProtoField(tag = 11, type = Message.Datatype.INT64)
	public final Long first_item_snapshotid;
	@ProtoField(tag = 12, type = Message.Datatype.INT64)
	public final Long first_item_modelid;
	@ProtoField(tag = 13, type = Message.Datatype.BOOL)
	public final Boolean logistics_delivery_done;

	private OrderExtInfo(Builder builder) {
		this.ship_by_date = builder.ship_by_date;
		this.pay_by_date = builder.pay_by_date;
		this.release_time = builder.release_time;
		this.rate_by_date = builder.rate_by_date;
		this.cancel_due_date = builder.cancel_due_date;
		this.arrange_pickup_by_date = builder.arrange_pickup_by_date;
		this.pickup_time = builder.pickup_time;
		this.actual_carrier = builder.actual_carrier;
		this.shipping_traceno = builder.shipping_traceno;
		this.payment_channel_name = builder.payment_channel_name;
		this.first_item_snapshotid = builder.first_item_snapshotid;
		this.first_item_modelid = builder.first_item_modelid;
		this.logistics_delivery_done = builder.logistics_delivery_done;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof OrderExtInfo)) return false;
		OrderExtInfo o = (OrderExtInfo) other;
		return equals(ship_by_date, o.ship_by_date)
				&& equals(pay_by_date, o.pay_by_date)
				&& equals(release_time, o.release_time)
				&& equals(rate_by_date, o.rate_by_date)
				&& equals(cancel_due_date, o.cancel_due_date)
				&& equals(arrange_pickup_by_date, o.arrange_pickup_by_date)
				&& equals(pickup_time, o.pickup_time)
				&& equals(actual_carrier, o.actual_carrier)
				&& equals(shipping_traceno, o.shipping_traceno)
				&& equals(payment_channel_name, o.payment_channel_name)
				&& equals(first_item_snapshotid, o.first_item_snapshotid)
				&& equals(first_item_modelid, o.first_item_modelid)
				&& equals(logistics_delivery_done, o.logistics_delivery_done);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (ship_by_date != null ? ship_by_date.hashCode() : 0);
			result = result * 37 + (pay_by_date != null ? pay_by_date.hashCode() : 0);
			result = result * 37 + (release_time != null ? release_time.hashCode() : 0);
			result = result * 37 + (rate_by_date != null ? rate_by_date.hashCode() : 0);
			result = result * 37 + (cancel_due_date != null ? cancel_due_date.hashCode() : 0);
			result = result * 37 + (arrange_pickup_by_date != null ? arrange_pickup_by_date.hashCode() : 0);
			result = result * 37 + (pickup_time != null ? pickup_time.hashCode() : 0);
			result = result * 37 + (actual_carrier != null ? actual_carrier.hashCode() : 0);
			result = result * 37 + (shipping_traceno != null ? shipping_traceno.hashCode() : 0);
			result = result * 37 + (payment_channel_name != null ? payment_channel_name.hashCode() : 0);
			result = result * 37 + (first_item_snapshotid != null ? first_item_snapshotid.hashCode() : 0);
			result = result * 37 + (first_item_modelid != null ? first_item_modelid.hashCode() : 0);
			result = result * 37 + (logistics_delivery_done != null ? logistics_delivery_done.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<OrderExtInfo> {
		public Integer ship_by_date;
		public Integer pay_by_date;
		public Integer release_time;
		public Integer rate_by_date;
		public Integer cancel_due_date;
		public Integer arrange_pickup_by_date;
		public String pickup_time;
		public String actual_carrier;
		public String shipping_traceno;
		public String payment_channel_name;
		public Long first_item_snapshotid;
		public Long first_item_modelid;
		public Boolean logistics_delivery_done;

		public Builder() {
		}

		public Builder(OrderExtInfo message) {
			super(message);
			if (message == null) return;
			this.ship_by_date = message.ship_by_date;
			this.pay_by_date = message.pay_by_date;
			this.release_time = message.release_time;
			this.rate_by_date = message.rate_by_date;
			this.cancel_due_date = message.cancel_due_date;
			this.arrange_pickup_by_date = message.arrange_pickup_by_date;
			this.pickup_time = message.pickup_time;
			this.actual_carrier = message.actual_carrier;
			this.shipping_traceno = message.shipping_traceno;
			this.payment_channel_name = message.payment_channel_name;
			this.first_item_snapshotid = message.first_item_snapshotid;
			this.first_item_modelid = message.first_item_modelid;
			this.logistics_delivery_done = message.logistics_delivery_done;
		}

		public Builder ship_by_date(Integer ship_by_date) {
			this.ship_by_date = ship_by_date;
			return this;
		}

		public Builder pay_by_date(Integer pay_by_date) {
			this.pay_by_date = pay_by_date;
			return this;
		}

		public Builder release_time(Integer release_time) {
			this.release_time = release_time;
			return this;
		}

		public Builder rate_by_date(Integer rate_by_date) {
			this.rate_by_date = rate_by_date;
			return this;
		}

		public Builder cancel_due_date(Integer cancel_due_date) {
			this.cancel_due_date = cancel_due_date;
			return this;
		}

		public Builder arrange_pickup_by_date(Integer arrange_pickup_by_date) {
			this.arrange_pickup_by_date = arrange_pickup_by_date;
			return this;
		}

		public Builder pickup_time(String pickup_time) {
			this.pickup_time = pickup_time;
			return this;
		}

		public Builder actual_carrier(String actual_carrier) {
			this.actual_carrier = actual_carrier;
			return this;
		}

		public Builder shipping_traceno(String shipping_traceno) {
			this.shipping_traceno = shipping_traceno;
			return this;
		}

		public Builder payment_channel_name(String payment_channel_name) {
			this.payment_channel_name = payment_channel_name;
			return this;
		}

		public Builder first_item_snapshotid(Long first_item_snapshotid) {
			this.first_item_snapshotid = first_item_snapshotid;
			return this;
		}

		public Builder first_item_modelid(Long first_item_modelid) {
			this.first_item_modelid = first_item_modelid;
			return this;
		}

		public Builder logistics_delivery_done(Boolean logistics_delivery_done) {
			this.logistics_delivery_done = logistics_delivery_done;
			return this;
		}

		@Override
		public OrderExtInfo build() {
			return new OrderExtInfo(this);
		}
	}
}
