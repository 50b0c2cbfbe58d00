package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Signs a new user up.
 */
public final class Register extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_OTP_SEED = "";
	public static final String DEFAULT_COUNTRY = "";
	public static final String DEFAULT_PORTRAIT = "";
	public static final String DEFAULT_PASSWORD = "";
	public static final String DEFAULT_PHONE = "";
	public static final String DEFAULT_EMAIL = "";
	public static final String DEFAULT_NICKNAME = "";
	public static final String DEFAULT_USERNAME = "";
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String username;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String nickname;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String email;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String phone;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String password;
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String portrait;
	@ProtoField(tag = 8, type = Message.Datatype.STRING)
	public final String country;
	@ProtoField(tag = 9, type = Message.Datatype.STRING)
	public final String otp_seed;
	@ProtoField(tag = 10, messageType = com.dalveren.protocol.shop.DeviceExt.class)
	public final com.dalveren.protocol.shop.DeviceExt ext;
	@ProtoField(tag = 11, type = Message.Datatype.STRING)
	public final String vcode;
	@ProtoField(tag = 12, type = Message.Datatype.STRING)
	public final String clientid;
	@ProtoField(tag = 13, type = Message.Datatype.INT32)
	public final Integer platform;
	@ProtoField(tag = 14, type = Message.Datatype.STRING)
	public final String security_device_fingerprint;

	private Register(Builder builder) {
		this.requestid = builder.requestid;
		this.username = builder.username;
		this.nickname = builder.nickname;
		this.email = builder.email;
		this.phone = builder.phone;
		this.password = builder.password;
		this.portrait = builder.portrait;
		this.country = builder.country;
		this.otp_seed = builder.otp_seed;
		this.ext = builder.ext;
		this.vcode = builder.vcode;
		this.clientid = builder.clientid;
		this.platform = builder.platform;
		this.security_device_fingerprint = builder.security_device_fingerprint;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Register)) return false;
		Register o = (Register) other;
		return equals(requestid, o.requestid)
				&& equals(username, o.username)
				&& equals(nickname, o.nickname)
				&& equals(email, o.email)
				&& equals(phone, o.phone)
				&& equals(password, o.password)
				&& equals(portrait, o.portrait)
				&& equals(country, o.country)
				&& equals(otp_seed, o.otp_seed)
				&& equals(ext, o.ext)
				&& equals(vcode, o.vcode)
				&& equals(clientid, o.clientid)
				&& equals(platform, o.platform)
				&& equals(security_device_fingerprint, o.security_device_fingerprint);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (username != null ? username.hashCode() : 0);
			result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
			result = result * 37 + (email != null ? email.hashCode() : 0);
			result = result * 37 + (phone != null ? phone.hashCode() : 0);
			result = result * 37 + (password != null ? password.hashCode() : 0);
			result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			result = result * 37 + (otp_seed != null ? otp_seed.hashCode() : 0);
			result = result * 37 + (ext != null ? ext.hashCode() : 0);
			result = result * 37 + (vcode != null ? vcode.hashCode() : 0);
			result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
			result = result * 37 + (platform != null ? platform.hashCode() : 0);
			result = result * 37 + (security_device_fingerprint != null ? security_device_fingerprint.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Register> {
		public String requestid;
		public String username;
		public String nickname;
		public String email;
		public String phone;
		public String password;
		public String portrait;
		public String country;
		public String otp_seed;
		public com.dalveren.protocol.shop.DeviceExt ext;
		public String vcode;
		public String clientid;
		public Integer platform;
		public String security_device_fingerprint;

		public Builder() {
		}

		public Builder(Register message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.username = message.username;
			this.nickname = message.nickname;
			this.email = message.email;
			this.phone = message.phone;
			this.password = message.password;
			this.portrait = message.portrait;
			this.country = message.country;
			this.otp_seed = message.otp_seed;
			this.ext = message.ext;
			this.vcode = message.vcode;
			this.clientid = message.clientid;
			this.platform = message.platform;
			this.security_device_fingerprint = message.security_device_fingerprint;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder username(String username) {
			this.username = username;
			return this;
		}

		public Builder nickname(String nickname) {
			this.nickname = nickname;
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

		public Builder portrait(String portrait) {
			this.portrait = portrait;
			return this;
		}

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		public Builder otp_seed(String otp_seed) {
			this.otp_seed = otp_seed;
			return this;
		}

		public Builder ext(com.dalveren.protocol.shop.DeviceExt ext) {
			this.ext = ext;
			return this;
		}

		public Builder vcode(String vcode) {
			this.vcode = vcode;
			return this;
		}

		public Builder clientid(String clientid) {
			this.clientid = clientid;
			return this;
		}

		public Builder platform(Integer platform) {
			this.platform = platform;
			return this;
		}

		public Builder security_device_fingerprint(String security_device_fingerprint) {
			this.security_device_fingerprint = security_device_fingerprint;
			return this;
		}

		@Override
		public Register build() {
			return new Register(this);
		}
	}
}
