package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * More data of an item.
 */
public final class ItemExtInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<VideoInfo> DEFAULT_VIDEO_INFO_LIST = Collections.emptyList();
	public static final String DEFAULT_SIZE_CHART = "";
	public static final List<TierVariation> DEFAULT_TIER_VARIATION = Collections.emptyList();
	public static final List<WholesaleTier> DEFAULT_WHOLESALE_TIER_LIST = Collections.emptyList();
	public static final Boolean DEFAULT_CAN_USE_WHOLESALE = false;
	public static final Long DEFAULT_PRICE_BEFORE_DISCOUNT = 0L;
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long price_before_discount;
	@ProtoField(tag = 2, type = Message.Datatype.BOOL)
	public final Boolean can_use_wholesale;
	@ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = WholesaleTier.class)
	public final List<WholesaleTier> wholesale_tier_list;
	@ProtoField(tag = 4, label = Message.Label.REPEATED, messageType = TierVariation.class)
	public final List<TierVariation> tier_variation;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String size_chart;
	@ProtoField(tag = 6, messageType = ItemRating.class)
	public final ItemRating item_rating;
	@ProtoField(tag = 7, label = Message.Label.REPEATED, messageType = VideoInfo.class)
	public final List<VideoInfo> video_info_list;

	private ItemExtInfo(Builder builder) {
		this.price_before_discount = builder.price_before_discount;
		this.can_use_wholesale = builder.can_use_wholesale;
		this.wholesale_tier_list = immutableCopyOf(builder.wholesale_tier_list);
		this.tier_variation = immutableCopyOf(builder.tier_variation);
		this.size_chart = builder.size_chart;
		this.item_rating = builder.item_rating;
		this.video_info_list = immutableCopyOf(builder.video_info_list);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ItemExtInfo)) return false;
		ItemExtInfo o = (ItemExtInfo) other;
		return equals(price_before_discount, o.price_before_discount)
				&& equals(can_use_wholesale, o.can_use_wholesale)
				&& equals(wholesale_tier_list, o.wholesale_tier_list)
				&& equals(tier_variation, o.tier_variation)
				&& equals(size_chart, o.size_chart)
				&& equals(item_rating, o.item_rating)
				&& equals(video_info_list, o.video_info_list);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 0);
			result = result * 37 + (can_use_wholesale != null ? can_use_wholesale.hashCode() : 0);
			result = result * 37 + (wholesale_tier_list != null ? wholesale_tier_list.hashCode() : 1);
			result = result * 37 + (tier_variation != null ? tier_variation.hashCode() : 1);
			result = result * 37 + (size_chart != null ? size_chart.hashCode() : 0);
			result = result * 37 + (item_rating != null ? item_rating.hashCode() : 0);
			result = result * 37 + (video_info_list != null ? video_info_list.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ItemExtInfo> {
		public Long price_before_discount;
		public Boolean can_use_wholesale;
		public List<WholesaleTier> wholesale_tier_list;
		public List<TierVariation> tier_variation;
		public String size_chart;
		public ItemRating item_rating;
		public List<VideoInfo> video_info_list;

		public Builder() {
		}

		public Builder(ItemExtInfo message) {
			super(message);
			if (message == null) return;
			this.price_before_discount = message.price_before_discount;
			this.can_use_wholesale = message.can_use_wholesale;
			this.wholesale_tier_list = copyOf(message.wholesale_tier_list);
			this.tier_variation = copyOf(message.tier_variation);
			this.size_chart = message.size_chart;
			this.item_rating = message.item_rating;
			this.video_info_list = copyOf(message.video_info_list);
		}

		public Builder price_before_discount(Long price_before_discount) {
			this.price_before_discount = price_before_discount;
			return this;
		}

		public Builder can_use_wholesale(Boolean can_use_wholesale) {
			this.can_use_wholesale = can_use_wholesale;
			return this;
		}

		public Builder wholesale_tier_list(List<WholesaleTier> wholesale_tier_list) {
			this.wholesale_tier_list = checkForNulls(wholesale_tier_list);
			return this;
		}

		public Builder tier_variation(List<TierVariation> tier_variation) {
			this.tier_variation = checkForNulls(tier_variation);
			return this;
		}

		public Builder size_chart(String size_chart) {
			this.size_chart = size_chart;
			return this;
		}

		public Builder item_rating(ItemRating item_rating) {
			this.item_rating = item_rating;
			return this;
		}

		public Builder video_info_list(List<VideoInfo> video_info_list) {
			this.video_info_list = checkForNulls(video_info_list);
			return this;
		}

		@Override
		public ItemExtInfo build() {
			return new ItemExtInfo(this);
		}
	}
}
