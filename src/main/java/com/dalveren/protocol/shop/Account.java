package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * A user's account: ids, status, contacts, profile flags and its extra info (AccountExtInfo bytes).
 */
public final class Account extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_USERID = 0;
	public static final String DEFAULT_USERNAME = "";
	public static final String DEFAULT_EMAIL = "";
	public static final String DEFAULT_PHONE = "";
	public static final String DEFAULT_PASSWORD = "";
	public static final Integer DEFAULT_STATUS = 0;
	public static final String DEFAULT_PORTRAIT = "";
	public static final Integer DEFAULT_SHOPID = 0;
	public static final Boolean DEFAULT_IS_SELLER = false;
	public static final Boolean DEFAULT_PHONE_VERIFIED = false;
	public static final Boolean DEFAULT_EMAIL_VERIFIED = false;
	public static final Boolean DEFAULT_PHONE_PUBLIC = false;
	public static final Long DEFAULT_PN_OPTION = 0L;
	public static final Integer DEFAULT_CB_OPTION = 0;
	public static final String DEFAULT_FBID = "";
	public static final String DEFAULT_COUNTRY = "";
	public static final ByteString DEFAULT_EXTINFO = ByteString.EMPTY;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer userid;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String username;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String email;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String phone;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String password;
	@ProtoField(tag = 6, type = Message.Datatype.INT32)
	public final Integer status;
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String portrait;
	@ProtoField(tag = 8, type = Message.Datatype.INT32)
	public final Integer shopid;
	@ProtoField(tag = 9, type = Message.Datatype.BOOL)
	public final Boolean is_seller;
	@ProtoField(tag = 10, type = Message.Datatype.BOOL)
	public final Boolean phone_verified;
	@ProtoField(tag = 11, type = Message.Datatype.BOOL)
	public final Boolean email_verified;
	@ProtoField(tag = 12, type = Message.Datatype.BOOL)
	public final Boolean phone_public;
	@ProtoField(tag = 13, type = Message.Datatype.INT64)
	public final Long pn_option;
	@ProtoField(tag = 14, type = Message.Datatype.INT32)
	public final Integer cb_option;
	@ProtoField(tag = 15, type = Message.Datatype.STRING)
	public final String fbid;
	@ProtoField(tag = 16, type = Message.Datatype.STRING)
	public final String country;
	@ProtoField(tag = 17, type = Message.Datatype.BYTES)
	public final ByteString extinfo;

	private Account(Builder builder) {
		this.userid = builder.userid;
		this.username = builder.username;
		this.email = builder.email;
		this.phone = builder.phone;
		this.password = builder.password;
		this.status = builder.status;
		this.portrait = builder.portrait;
		this.shopid = builder.shopid;
		this.is_seller = builder.is_seller;
		this.phone_verified = builder.phone_verified;
		this.email_verified = builder.email_verified;
		this.phone_public = builder.phone_public;
		this.pn_option = builder.pn_option;
		this.cb_option = builder.cb_option;
		this.fbid = builder.fbid;
		this.country = builder.country;
		this.extinfo = builder.extinfo;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Account)) return false;
		Account o = (Account) other;
		return equals(userid, o.userid)
				&& equals(username, o.username)
				&& equals(email, o.email)
				&& equals(phone, o.phone)
				&& equals(password, o.password)
				&& equals(status, o.status)
				&& equals(portrait, o.portrait)
				&& equals(shopid, o.shopid)
				&& equals(is_seller, o.is_seller)
				&& equals(phone_verified, o.phone_verified)
				&& equals(email_verified, o.email_verified)
				&& equals(phone_public, o.phone_public)
				&& equals(pn_option, o.pn_option)
				&& equals(cb_option, o.cb_option)
				&& equals(fbid, o.fbid)
				&& equals(country, o.country)
				&& equals(extinfo, o.extinfo);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (userid != null ? userid.hashCode() : 0);
			result = result * 37 + (username != null ? username.hashCode() : 0);
			result = result * 37 + (email != null ? email.hashCode() : 0);
			result = result * 37 + (phone != null ? phone.hashCode() : 0);
			result = result * 37 + (password != null ? password.hashCode() : 0);
			result = result * 37 + (status != null ? status.hashCode() : 0);
			result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (is_seller != null ? is_seller.hashCode() : 0);
			result = result * 37 + (phone_verified != null ? phone_verified.hashCode() : 0);
			result = result * 37 + (email_verified != null ? email_verified.hashCode() : 0);
			result = result * 37 + (phone_public != null ? phone_public.hashCode() : 0);
			result = result * 37 + (pn_option != null ? pn_option.hashCode() : 0);
			result = result * 37 + (cb_option != null ? cb_option.hashCode() : 0);
			result = result * 37 + (fbid != null ? fbid.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			result = result * 37 + (extinfo != null ? extinfo.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Account> {
		public Integer userid;
		public String username;
		public String email;
		public String phone;
		public String password;
		public Integer status;
		public String portrait;
		public Integer shopid;
		public Boolean is_seller;
		public Boolean phone_verified;
		public Boolean email_verified;
		public Boolean phone_public;
		public Long pn_option;
		public Integer cb_option;
		public String fbid;
		public String country;
		public ByteString extinfo;

		public Builder() {
		}

		public Builder(Account message) {
			super(message);
			if (message == null) return;
			this.userid = message.userid;
			this.username = message.username;
			this.email = message.email;
			this.phone = message.phone;
			this.password = message.password;
			this.status = message.status;
			this.portrait = message.portrait;
			this.shopid = message.shopid;
			this.is_seller = message.is_seller;
			this.phone_verified = message.phone_verified;
			this.email_verified = message.email_verified;
			this.phone_public = message.phone_public;
			this.pn_option = message.pn_option;
			this.cb_option = message.cb_option;
			this.fbid = message.fbid;
			this.country = message.country;
			this.extinfo = message.extinfo;
		}

		public Builder userid(Integer userid) {
			this.userid = userid;
			return this;
		}

		public Builder username(String username) {
			this.username = username;
			return this;
		}

		public Builder email(String email) {
			this.email = email;
			return this;
		}

		public Builder phone(String phone) {
			this.phone = phone;
			return this;
		}

		public Builder password(String password) {
			this.password = password;
			return this;
		}

		public Builder status(Integer status) {
			this.status = status;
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

		public Builder is_seller(Boolean is_seller) {
			this.is_seller = is_seller;
			return this;
		}

		public Builder phone_verified(Boolean phone_verified) {
			this.phone_verified = phone_verified;
			return this;
		}

		public Builder email_verified(Boolean email_verified) {
			this.email_verified = email_verified;
			return this;
		}

		public Builder phone_public(Boolean phone_public) {
			this.phone_public = phone_public;
			return this;
		}

		public Builder pn_option(Long pn_option) {
			this.pn_option = pn_option;
			return this;
		}

		public Builder cb_option(Integer cb_option) {
			this.cb_option = cb_option;
			return this;
		}

		public Builder fbid(String fbid) {
			this.fbid = fbid;
			return this;
		}

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		public Builder extinfo(ByteString extinfo) {
			this.extinfo = extinfo;
			return this;
		}

		@Override
		public Account build() {
			return new Account(this);
		}
	}
}
