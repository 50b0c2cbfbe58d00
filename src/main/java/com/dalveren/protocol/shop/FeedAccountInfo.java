package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The account's feed settings: whether it may post to the feed.
 */
public final class FeedAccountInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final Boolean DEFAULT_CAN_POST_FEED = false;
	@ProtoField(tag = 1, type = Message.Datatype.BOOL)
	public final Boolean can_post_feed;

	private FeedAccountInfo(Builder builder) {
		this.can_post_feed = builder.can_post_feed;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof FeedAccountInfo)) return false;
		FeedAccountInfo o = (FeedAccountInfo) other;
		return equals(can_post_feed, o.can_post_feed);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (can_post_feed != null ? can_post_feed.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<FeedAccountInfo> {
		public Boolean can_post_feed;

		public Builder() {
		}

		public Builder(FeedAccountInfo message) {
			super(message);
			if (message == null) return;
			this.can_post_feed = message.can_post_feed;
		}

		public Builder can_post_feed(Boolean can_post_feed) {
			this.can_post_feed = can_post_feed;
			return this;
		}

		@Override
		public FeedAccountInfo build() {
			return new FeedAccountInfo(this);
		}
	}
}
