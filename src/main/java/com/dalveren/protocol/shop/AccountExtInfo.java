package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * More profile data of an account.
 */
public final class AccountExtInfo extends Message {
	private static final long serialVersionUID = 0L;

	public static final Boolean DEFAULT_FEED_PRIVATE = false;
	public static final Integer DEFAULT_BIRTH_TIMESTAMP = 0;
	public static final Integer DEFAULT_GENDER = 0;
	public static final String DEFAULT_NICKNAME = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String nickname;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer gender;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer birth_timestamp;
	@ProtoField(tag = 4, type = Message.Datatype.BOOL)
	public final Boolean feed_private;
	@ProtoField(tag = 5, messageType = AccountAccessConfig.class)
	public final AccountAccessConfig access;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String lineid;
	@ProtoField(tag = 7, messageType = FeedAccountInfo.class)
	public final FeedAccountInfo feed_account_info;
	@ProtoField(tag = 8, messageType = LiveAccountInfo.class)
	public final LiveAccountInfo live_account_info;

	private AccountExtInfo(Builder builder) {
		this.nickname = builder.nickname;
		this.gender = builder.gender;
		this.birth_timestamp = builder.birth_timestamp;
		this.feed_private = builder.feed_private;
		this.access = builder.access;
		this.lineid = builder.lineid;
		this.feed_account_info = builder.feed_account_info;
		this.live_account_info = builder.live_account_info;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof AccountExtInfo)) return false;
		AccountExtInfo o = (AccountExtInfo) other;
		return equals(nickname, o.nickname)
				&& equals(gender, o.gender)
				&& equals(birth_timestamp, o.birth_timestamp)
				&& equals(feed_private, o.feed_private)
				&& equals(access, o.access)
				&& equals(lineid, o.lineid)
				&& equals(feed_account_info, o.feed_account_info)
				&& equals(live_account_info, o.live_account_info);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
			result = result * 37 + (gender != null ? gender.hashCode() : 0);
			result = result * 37 + (birth_timestamp != null ? birth_timestamp.hashCode() : 0);
			result = result * 37 + (feed_private != null ? feed_private.hashCode() : 0);
			result = result * 37 + (access != null ? access.hashCode() : 0);
			result = result * 37 + (lineid != null ? lineid.hashCode() : 0);
			result = result * 37 + (feed_account_info != null ? feed_account_info.hashCode() : 0);
			result = result * 37 + (live_account_info != null ? live_account_info.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<AccountExtInfo> {
		public String nickname;
		public Integer gender;
		public Integer birth_timestamp;
		public Boolean feed_private;
		public AccountAccessConfig access;
		public String lineid;
		public FeedAccountInfo feed_account_info;
		public LiveAccountInfo live_account_info;

		public Builder() {
		}

		public Builder(AccountExtInfo message) {
			super(message);
			if (message == null) return;
			this.nickname = message.nickname;
			this.gender = message.gender;
			this.birth_timestamp = message.birth_timestamp;
			this.feed_private = message.feed_private;
			this.access = message.access;
			this.lineid = message.lineid;
			this.feed_account_info = message.feed_account_info;
			this.live_account_info = message.live_account_info;
		}

		public Builder nickname(String nickname) {
			this.nickname = nickname;
			return this;
		}

		public Builder gender(Integer gender) {
			this.gender = gender;
			return this;
		}

		public Builder birth_timestamp(Integer birth_timestamp) {
			this.birth_timestamp = birth_timestamp;
			return this;
		}

		public Builder feed_private(Boolean feed_private) {
			this.feed_private = feed_private;
			return this;
		}

		public Builder access(AccountAccessConfig access) {
			this.access = access;
			return this;
		}

		public Builder lineid(String lineid) {
			this.lineid = lineid;
			return this;
		}

		public Builder feed_account_info(FeedAccountInfo feed_account_info) {
			this.feed_account_info = feed_account_info;
			return this;
		}

		public Builder live_account_info(LiveAccountInfo live_account_info) {
			this.live_account_info = live_account_info;
			return this;
		}

		@Override
		public AccountExtInfo build() {
			return new AccountExtInfo(this);
		}
	}
}
