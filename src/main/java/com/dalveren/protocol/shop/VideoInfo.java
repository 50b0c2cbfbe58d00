package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A video of an item.
 */
public final class VideoInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_VIDEO_ID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String video_id;

	private VideoInfo(Builder builder) {
		this.video_id = builder.video_id;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof VideoInfo)) return false;
		VideoInfo o = (VideoInfo) other;
		return equals(video_id, o.video_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (video_id != null ? video_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<VideoInfo> {
		public String video_id;

		public Builder() {
		}

		public Builder(VideoInfo message) {
			super(message);
			if (message == null) return;
			this.video_id = message.video_id;
		}

		public Builder video_id(String video_id) {
			this.video_id = video_id;
			return this;
		}

		@Override
		public VideoInfo build() {
			return new VideoInfo(this);
		}
	}
}
