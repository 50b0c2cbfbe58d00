package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Who may see what of the account.
 */
public final class AccountAccessConfig extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_HIDE_LIKES = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer hide_likes;

	private AccountAccessConfig(Builder builder) {
		this.hide_likes = builder.hide_likes;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof AccountAccessConfig)) return false;
		AccountAccessConfig o = (AccountAccessConfig) other;
		return equals(hide_likes, o.hide_likes);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (hide_likes != null ? hide_likes.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<AccountAccessConfig> {
		public Integer hide_likes;

		public Builder() {
		}

		public Builder(AccountAccessConfig message) {
			super(message);
			if (message == null) return;
			this.hide_likes = message.hide_likes;
		}

		public Builder hide_likes(Integer hide_likes) {
			this.hide_likes = hide_likes;
			return this;
		}

		@Override
		public AccountAccessConfig build() {
			return new AccountAccessConfig(this);
		}
	}
}
