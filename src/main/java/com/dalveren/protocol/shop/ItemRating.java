package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * How many ratings of each star an item has.
 */
public final class ItemRating extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<Integer> DEFAULT_RATING_COUNT = Collections.emptyList();
	@ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
	public final List<Integer> rating_count;

	private ItemRating(Builder builder) {
		this.rating_count = immutableCopyOf(builder.rating_count);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ItemRating)) return false;
		ItemRating o = (ItemRating) other;
		return equals(rating_count, o.rating_count);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (rating_count != null ? rating_count.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ItemRating> {
		public List<Integer> rating_count;

		public Builder() {
		}

		public Builder(ItemRating message) {
			super(message);
			if (message == null) return;
			this.rating_count = copyOf(message.rating_count);
		}

		public Builder rating_count(List<Integer> rating_count) {
			this.rating_count = checkForNulls(rating_count);
			return this;
		}

		@Override
		public ItemRating build() {
			return new ItemRating(this);
		}
	}
}
