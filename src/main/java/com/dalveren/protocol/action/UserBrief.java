package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The short form of a user.
 */
public final class UserBrief extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_SHOPEE_VERIFIED = 0;
	public static final Boolean DEFAULT_IS_OFFICIAL_SHOP = false;
	public static final String DEFAULT_PHONE = "";
	public static final Integer DEFAULT_STATUS = 0;
	public static final Integer DEFAULT_SHOPID = 0;
	public static final String DEFAULT_PORTRAIT = "";
	public static final String DEFAULT_USERNAME = "";
	public static final Integer DEFAULT_USERID = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer userid;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String username;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String portrait;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final Integer status;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String phone;
	@ProtoField(tag = 7, type = Message.Datatype.BOOL)
	public final Boolean is_official_shop;
	@ProtoField(tag = 8, type = Message.Datatype.INT32)
	public final Integer shopee_verified;

	private UserBrief(Builder builder) {
		this.userid = builder.userid;
		this.username = builder.username;
		this.portrait = builder.portrait;
		this.shopid = builder.shopid;
		this.status = builder.status;
		this.phone = builder.phone;
		this.is_official_shop = builder.is_official_shop;
		this.shopee_verified = builder.shopee_verified;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof UserBrief)) return false;
		UserBrief o = (UserBrief) other;
		return equals(userid, o.userid)
				&& equals(username, o.username)
				&& equals(portrait, o.portrait)
				&& equals(shopid, o.shopid)
				&& equals(status, o.status)
				&& equals(phone, o.phone)
				&& equals(is_official_shop, o.is_official_shop)
				&& equals(shopee_verified, o.shopee_verified);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (userid != null ? userid.hashCode() : 0);
			result = result * 37 + (username != null ? username.hashCode() : 0);
			result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (status != null ? status.hashCode() : 0);
			result = result * 37 + (phone != null ? phone.hashCode() : 0);
			result = result * 37 + (is_official_shop != null ? is_official_shop.hashCode() : 0);
			result = result * 37 + (shopee_verified != null ? shopee_verified.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<UserBrief> {
		public Integer userid;
		public String username;
		public String portrait;
		public Integer shopid;
		public Integer status;
		public String phone;
		public Boolean is_official_shop;
		public Integer shopee_verified;

		public Builder() {
		}

		public Builder(UserBrief message) {
			super(message);
			if (message == null) return;
			this.userid = message.userid;
			this.username = message.username;
			this.portrait = message.portrait;
			this.shopid = message.shopid;
			this.status = message.status;
			this.phone = message.phone;
			this.is_official_shop = message.is_official_shop;
			this.shopee_verified = message.shopee_verified;
		}

		public Builder userid(Integer userid) {
			this.userid = userid;
			return this;
		}

		public Builder username(String username) {
			this.username = username;
			return this;
		}

		public Builder portrait(String portrait) {
			this.portrait = portrait;
			return this;
		}

		public Builder shopid(Integer shopid) {
			this.shopid = shopid;
			return this;
		}

		public Builder status(Integer status) {
			this.status = status;
			return this;
		}

		public Builder phone(String phone) {
			this.phone = phone;
			return this;
		}

		public Builder is_official_shop(Boolean is_official_shop) {
			this.is_official_shop = is_official_shop;
			return this;
		}

		public Builder shopee_verified(Integer shopee_verified) {
			this.shopee_verified = shopee_verified;
			return this;
		}

		@Override
		public UserBrief build() {
			return new UserBrief(this);
		}
	}
}
