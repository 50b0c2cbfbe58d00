package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * Logs in with a Facebook access token.
 */
public final class FacebookLogin extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_THIRD_PARTY_SIGNUP_VERSION = 0;
	public static final Integer DEFAULT_SDK_TAG = 0;
	public static final String DEFAULT_OTP_SEED = "";
	public static final Boolean DEFAULT_IS_USER_LOGIN = false;
	public static final String DEFAULT_SKIP_REGISTER_SESSION = "";
	public static final String DEFAULT_SHOP_COVER = "";
	public static final String DEFAULT_PORTRAIT = "";
	public static final String DEFAULT_EMAIL = "";
	public static final String DEFAULT_USERNAME = "";
	public static final String DEFAULT_FB_ACCESS_TOKEN = "";
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String fb_access_token;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String username;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String email;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String portrait;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String shop_cover;
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String skip_register_session;
	@ProtoField(tag = 8, type = Message.Datatype.BOOL)
	public final Boolean is_user_login;
	@ProtoField(tag = 9, type = Message.Datatype.STRING)
	public final String otp_seed;
	@ProtoField(tag = 10, type = Message.Datatype.INT32)
	public final Integer sdk_tag;
	@ProtoField(tag = 11, type = Message.Datatype.INT32)
	public final Integer third_party_signup_version;
	@ProtoField(tag = 12, type = Message.Datatype.BYTES)
	public final ByteString deviceid;
	@ProtoField(tag = 13, messageType = com.dalveren.protocol.shop.DeviceExt.class)
	public final com.dalveren.protocol.shop.DeviceExt ext;
	@ProtoField(tag = 14, type = Message.Datatype.STRING)
	public final String country;
	@ProtoField(tag = 15, type = Message.Datatype.INT32)
	public final Integer timestamp;
	@ProtoField(tag = 16, type = Message.Datatype.INT32)
	public final Integer appversion;
	@ProtoField(tag = 17, type = Message.Datatype.STRING)
	public final String source;
	@ProtoField(tag = 18, type = Message.Datatype.INT32)
	public final Integer platform;
	@ProtoField(tag = 19, type = Message.Datatype.STRING)
	public final String app_version_name;
	@ProtoField(tag = 20, type = Message.Datatype.STRING)
	public final String rn_version;
	@ProtoField(tag = 21, type = Message.Datatype.STRING)
	public final String clientid;
	@ProtoField(tag = 22, type = Message.Datatype.BOOL)
	public final Boolean support_ivs;
	@ProtoField(tag = 23, type = Message.Datatype.STRING)
	public final String security_device_fingerprint;
	@ProtoField(tag = 24, type = Message.Datatype.STRING)
	public final String lang;

	private FacebookLogin(Builder builder) {
		this.requestid = builder.requestid;
		this.fb_access_token = builder.fb_access_token;
		this.username = builder.username;
		this.email = builder.email;
		this.portrait = builder.portrait;
		this.shop_cover = builder.shop_cover;
		this.skip_register_session = builder.skip_register_session;
		this.is_user_login = builder.is_user_login;
		this.otp_seed = builder.otp_seed;
		this.sdk_tag = builder.sdk_tag;
		this.third_party_signup_version = builder.third_party_signup_version;
		this.deviceid = builder.deviceid;
		this.ext = builder.ext;
		this.country = builder.country;
		this.timestamp = builder.timestamp;
		this.appversion = builder.appversion;
		this.source = builder.source;
		this.platform = builder.platform;
		this.app_version_name = builder.app_version_name;
		this.rn_version = builder.rn_version;
		this.clientid = builder.clientid;
		this.support_ivs = builder.support_ivs;
		this.security_device_fingerprint = builder.security_device_fingerprint;
		this.lang = builder.lang;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof FacebookLogin)) return false;
		FacebookLogin o = (FacebookLogin) other;
		return equals(requestid, o.requestid)
				&& equals(fb_access_token, o.fb_access_token)
				&& equals(username, o.username)
				&& equals(email, o.email)
				&& equals(portrait, o.portrait)
				&& equals(shop_cover, o.shop_cover)
				&& equals(skip_register_session, o.skip_register_session)
				&& equals(is_user_login, o.is_user_login)
				&& equals(otp_seed, o.otp_seed)
				&& equals(sdk_tag, o.sdk_tag)
				&& equals(third_party_signup_version, o.third_party_signup_version)
				&& equals(deviceid, o.deviceid)
				&& equals(ext, o.ext)
				&& equals(country, o.country)
				&& equals(timestamp, o.timestamp)
				&& equals(appversion, o.appversion)
				&& equals(source, o.source)
				&& equals(platform, o.platform)
				&& equals(app_version_name, o.app_version_name)
				&& equals(rn_version, o.rn_version)
				&& equals(clientid, o.clientid)
				&& equals(support_ivs, o.support_ivs)
				&& equals(security_device_fingerprint, o.security_device_fingerprint)
				&& equals(lang, o.lang);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (fb_access_token != null ? fb_access_token.hashCode() : 0);
			result = result * 37 + (username != null ? username.hashCode() : 0);
			result = result * 37 + (email != null ? email.hashCode() : 0);
			result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
			result = result * 37 + (shop_cover != null ? shop_cover.hashCode() : 0);
			result = result * 37 + (skip_register_session != null ? skip_register_session.hashCode() : 0);
			result = result * 37 + (is_user_login != null ? is_user_login.hashCode() : 0);
			result = result * 37 + (otp_seed != null ? otp_seed.hashCode() : 0);
			result = result * 37 + (sdk_tag != null ? sdk_tag.hashCode() : 0);
			result = result * 37 + (third_party_signup_version != null ? third_party_signup_version.hashCode() : 0);
			result = result * 37 + (deviceid != null ? deviceid.hashCode() : 0);
			result = result * 37 + (ext != null ? ext.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
			result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
			result = result * 37 + (source != null ? source.hashCode() : 0);
			result = result * 37 + (platform != null ? platform.hashCode() : 0);
			result = result * 37 + (app_version_name != null ? app_version_name.hashCode() : 0);
			result = result * 37 + (rn_version != null ? rn_version.hashCode() : 0);
			result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
			result = result * 37 + (support_ivs != null ? support_ivs.hashCode() : 0);
			result = result * 37 + (security_device_fingerprint != null ? security_device_fingerprint.hashCode() : 0);
			result = result * 37 + (lang != null ? lang.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<FacebookLogin> {
		public String requestid;
		public String fb_access_token;
		public String username;
		public String email;
		public String portrait;
		public String shop_cover;
		public String skip_register_session;
		public Boolean is_user_login;
		public String otp_seed;
		public Integer sdk_tag;
		public Integer third_party_signup_version;
		public ByteString deviceid;
		public com.dalveren.protocol.shop.DeviceExt ext;
		public String country;
		public Integer timestamp;
		public Integer appversion;
		public String source;
		public Integer platform;
		public String app_version_name;
		public String rn_version;
		public String clientid;
		public Boolean support_ivs;
		public String security_device_fingerprint;
		public String lang;

		public Builder() {
		}

		public Builder(FacebookLogin message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.fb_access_token = message.fb_access_token;
			this.username = message.username;
			this.email = message.email;
			this.portrait = message.portrait;
			this.shop_cover = message.shop_cover;
			this.skip_register_session = message.skip_register_session;
			this.is_user_login = message.is_user_login;
			this.otp_seed = message.otp_seed;
			this.sdk_tag = message.sdk_tag;
			this.third_party_signup_version = message.third_party_signup_version;
			this.deviceid = message.deviceid;
			this.ext = message.ext;
			this.country = message.country;
			this.timestamp = message.timestamp;
			this.appversion = message.appversion;
			this.source = message.source;
			this.platform = message.platform;
			this.app_version_name = message.app_version_name;
			this.rn_version = message.rn_version;
			this.clientid = message.clientid;
			this.support_ivs = message.support_ivs;
			this.security_device_fingerprint = message.security_device_fingerprint;
			this.lang = message.lang;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder fb_access_token(String fb_access_token) {
			this.fb_access_token = fb_access_token;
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

		public Builder portrait(String portrait) {
			this.portrait = portrait;
			return this;
		}

		public Builder shop_cover(String shop_cover) {
			this.shop_cover = shop_cover;
			return this;
		}

		public Builder skip_register_session(String skip_register_session) {
			this.skip_register_session = skip_register_session;
			return this;
		}

		public Builder is_user_login(Boolean is_user_login) {
			this.is_user_login = is_user_login;
			return this;
		}

		public Builder otp_seed(String otp_seed) {
			this.otp_seed = otp_seed;
			return this;
		}

		public Builder sdk_tag(Integer sdk_tag) {
			this.sdk_tag = sdk_tag;
			return this;
		}

		public Builder third_party_signup_version(Integer third_party_signup_version) {
			this.third_party_signup_version = third_party_signup_version;
			return this;
		}

		public Builder deviceid(ByteString deviceid) {
			this.deviceid = deviceid;
			return this;
		}

		public Builder ext(com.dalveren.protocol.shop.DeviceExt ext) {
			this.ext = ext;
			return this;
		}

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		public Builder timestamp(Integer timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder appversion(Integer appversion) {
			this.appversion = appversion;
			return this;
		}

		public Builder source(String source) {
			this.source = source;
			return this;
		}

		public Builder platform(Integer platform) {
			this.platform = platform;
			return this;
		}

		public Builder app_version_name(String app_version_name) {
			this.app_version_name = app_version_name;
			return this;
		}

		public Builder rn_version(String rn_version) {
			this.rn_version = rn_version;
			return this;
		}

		public Builder clientid(String clientid) {
			this.clientid = clientid;
			return this;
		}

		public Builder support_ivs(Boolean support_ivs) {
			this.support_ivs = support_ivs;
			return this;
		}

		public Builder security_device_fingerprint(String security_device_fingerprint) {
			this.security_device_fingerprint = security_device_fingerprint;
			return this;
		}

		public Builder lang(String lang) {
			this.lang = lang;
			return this;
		}

		@Override
		public FacebookLogin build() {
			return new FacebookLogin(this);
		}
	}
}
