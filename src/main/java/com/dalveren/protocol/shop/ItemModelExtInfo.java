package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * More data of an item model.
 */
public final class ItemModelExtInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<Integer> DEFAULT_TIER_INDEX = Collections.emptyList();
	@ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
	public final List<Integer> tier_index;

	private ItemModelExtInfo(Builder builder) {
		this.tier_index = immutableCopyOf(builder.tier_index);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ItemModelExtInfo)) return false;
		ItemModelExtInfo o = (ItemModelExtInfo) other;
		return equals(tier_index, o.tier_index);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (tier_index != null ? tier_index.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ItemModelExtInfo> {
		public List<Integer> tier_index;

		public Builder() {
		}

		public Builder(ItemModelExtInfo message) {
			super(message);
			if (message == null) return;
			this.tier_index = copyOf(message.tier_index);
		}

		public Builder tier_index(List<Integer> tier_index) {
			this.tier_index = checkForNulls(tier_index);
			return this;
		}

		@Override
		public ItemModelExtInfo build() {
			return new ItemModelExtInfo(this);
		}
	}
}
