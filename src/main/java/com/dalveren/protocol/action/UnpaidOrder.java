package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.Checkout;
import com.dalveren.protocol.shop.Order;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * An unpaid checkout and its orders.
 */
public final class UnpaidOrder extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<Order> DEFAULT_ORDERS = Collections.emptyList();
	@ProtoField(tag = 1, messageType = Checkout.class)
	public final Checkout checkout;
	@ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = Order.class)
	public final List<Order> orders;

	private UnpaidOrder(Builder builder) {
		this.checkout = builder.checkout;
		this.orders = immutableCopyOf(builder.orders);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof UnpaidOrder)) return false;
		UnpaidOrder o = (UnpaidOrder) other;
		return equals(checkout, o.checkout)
				&& equals(orders, o.orders);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (checkout != null ? checkout.hashCode() : 0);
			result = result * 37 + (orders != null ? orders.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<UnpaidOrder> {
		public Checkout checkout;
		public List<Order> orders;

		public Builder() {
		}

		public Builder(UnpaidOrder message) {
			super(message);
			if (message == null) return;
			this.checkout = message.checkout;
			this.orders = copyOf(message.orders);
		}

		public Builder checkout(Checkout checkout) {
			this.checkout = checkout;
			return this;
		}

		public Builder orders(List<Order> orders) {
			this.orders = checkForNulls(orders);
			return this;
		}

		@Override
		public UnpaidOrder build() {
			return new UnpaidOrder(this);
		}
	}
}
