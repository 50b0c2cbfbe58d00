package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A user's account: ids, status and contacts.
 */
public final class Account extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_STATUS = 0;
	public static final String DEFAULT_PASSWORD = "";
	public static final String DEFAULT_PHONE = "";
	public static final String DEFAULT_EMAIL = "";
	public static final String DEFAULT_USERNAME = "";
	public static final Integer DEFAULT_USERID = 0;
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

	private Account(Builder builder) {
		this.userid = builder.userid;
		this.username = builder.username;
		this.email = builder.email;
		this.phone = builder.phone;
		this.password = builder.password;
		this.status = builder.status;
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
				&& equals(status, o.status);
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

		@Override
		public Account build() {
			return new Account(this);
		}
	}
}
