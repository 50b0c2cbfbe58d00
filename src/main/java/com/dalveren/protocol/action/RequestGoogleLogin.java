package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.DeviceExt;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Logs in with a Google account.
 */
public final class RequestGoogleLogin extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_THIRD_PARTY_SIGNUP_VERSION = 0;
	public static final Integer DEFAULT_SDK_TAG = 0;
	public static final String DEFAULT_SOURCE = "";
	public static final String DEFAULT_OTP_SEED = "";
	public static final String DEFAULT_SKIP_REGISTER_SESSION = "";
	public static final Boolean DEFAULT_SUPPORT_IVS = false;
	public static final Boolean DEFAULT_IS_USER_LOGIN = false;
	public static final Boolean DEFAULT_IS_WEB = false;
	public static final Integer DEFAULT_PLATFORM = 0;
	public static final String DEFAULT_RN_VERSION = "";
	public static final String DEFAULT_APP_VERSION_NAME = "";
	public static final Integer DEFAULT_APPVERSION = 0;
	public static final String DEFAULT_SECURITY_DEVICE_FINGERPRINT = "";
	public static final String DEFAULT_CLIENTID = "";
	public static final String DEFAULT_LANG = "";
	public static final String DEFAULT_COUNTRY = "";
	public static final String DEFAULT_PORTRAIT = "";
	public static final String DEFAULT_USERNAME = "";
	public static final String DEFAULT_EMAIL = "";
	public static final String DEFAULT_AUTHORIZATION_CODE = "";
	public static final String DEFAULT_IDENTITY_TOKEN = "";
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String identity_token;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String authorization_code;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String email;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String username;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String portrait;
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String country;
	@ProtoField(tag = 8, type = Message.Datatype.STRING)
	public final String lang;
	@ProtoField(tag = 9, type = Message.Datatype.STRING)
	public final String clientid;
	@ProtoField(tag = 10, type = Message.Datatype.STRING)
	public final String security_device_fingerprint;
	@ProtoField(tag = 11, type = Message.Datatype.INT32)
	public final Integer appversion;
	@ProtoField(tag = 12, type = Message.Datatype.STRING)
	public final String app_version_name;
	@ProtoField(tag = 13, type = Message.Datatype.STRING)
	public final String rn_version;
	@ProtoField(tag = 14, type = Message.Datatype.INT32)
	public final Integer platform;
	@ProtoField(tag = 15, type = Message.Datatype.BOOL)
	public final Boolean is_web;
	@ProtoField(tag = 16, type = Message.Datatype.BOOL)
	public final Boolean is_user_login;
	@ProtoField(tag = 17, type = Message.Datatype.BOOL)
	public final Boolean support_ivs;
	@ProtoField(tag = 18, type = Message.Datatype.STRING)
	public final String skip_register_session;
	@ProtoField(tag = 19, type = Message.Datatype.STRING)
	public final String otp_seed;
	@ProtoField(tag = 20, type = Message.Datatype.STRING)
	public final String source;
	@ProtoField(tag = 21, type = Message.Datatype.INT32)
	public final Integer sdk_tag;
	@ProtoField(tag = 22, type = Message.Datatype.INT32)
	public final Integer third_party_signup_version;
	@ProtoField(tag = 23, messageType = DeviceExt.class)
	public final DeviceExt ext;

	private RequestGoogleLogin(Builder builder) {
		this.requestid = builder.requestid;
		this.identity_token = builder.identity_token;
		this.authorization_code = builder.authorization_code;
		this.email = builder.email;
		this.username = builder.username;
		this.portrait = builder.portrait;
		this.country = builder.country;
		this.lang = builder.lang;
		this.clientid = builder.clientid;
		this.security_device_fingerprint = builder.security_device_fingerprint;
		this.appversion = builder.appversion;
		this.app_version_name = builder.app_version_name;
		this.rn_version = builder.rn_version;
		this.platform = builder.platform;
		this.is_web = builder.is_web;
		this.is_user_login = builder.is_user_login;
		this.support_ivs = builder.support_ivs;
		this.skip_register_session = builder.skip_register_session;
		this.otp_seed = builder.otp_seed;
		this.source = builder.source;
		this.sdk_tag = builder.sdk_tag;
		this.third_party_signup_version = builder.third_party_signup_version;
		this.ext = builder.ext;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof RequestGoogleLogin)) return false;
		RequestGoogleLogin o = (RequestGoogleLogin) other;
		return equals(requestid, o.requestid)
				&& equals(identity_token, o.identity_token)
				&& equals(authorization_code, o.authorization_code)
				&& equals(email, o.email)
				&& equals(username, o.username)
				&& equals(portrait, o.portrait)
				&& equals(country, o.country)
				&& equals(lang, o.lang)
				&& equals(clientid, o.clientid)
				&& equals(security_device_fingerprint, o.security_device_fingerprint)
				&& equals(appversion, o.appversion)
				&& equals(app_version_name, o.app_version_name)
				&& equals(rn_version, o.rn_version)
				&& equals(platform, o.platform)
				&& equals(is_web, o.is_web)
				&& equals(is_user_login, o.is_user_login)
				&& equals(support_ivs, o.support_ivs)
				&& equals(skip_register_session, o.skip_register_session)
				&& equals(otp_seed, o.otp_seed)
				&& equals(source, o.source)
				&& equals(sdk_tag, o.sdk_tag)
				&& equals(third_party_signup_version, o.third_party_signup_version)
				&& equals(ext, o.ext);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (identity_token != null ? identity_token.hashCode() : 0);
			result = result * 37 + (authorization_code != null ? authorization_code.hashCode() : 0);
			result = result * 37 + (email != null ? email.hashCode() : 0);
			result = result * 37 + (username != null ? username.hashCode() : 0);
			result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			result = result * 37 + (lang != null ? lang.hashCode() : 0);
			result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
			result = result * 37 + (security_device_fingerprint != null ? security_device_fingerprint.hashCode() : 0);
			result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
			result = result * 37 + (app_version_name != null ? app_version_name.hashCode() : 0);
			result = result * 37 + (rn_version != null ? rn_version.hashCode() : 0);
			result = result * 37 + (platform != null ? platform.hashCode() : 0);
			result = result * 37 + (is_web != null ? is_web.hashCode() : 0);
			result = result * 37 + (is_user_login != null ? is_user_login.hashCode() : 0);
			result = result * 37 + (support_ivs != null ? support_ivs.hashCode() : 0);
			result = result * 37 + (skip_register_session != null ? skip_register_session.hashCode() : 0);
			result = result * 37 + (otp_seed != null ? otp_seed.hashCode() : 0);
			result = result * 37 + (source != null ? source.hashCode() : 0);
			result = result * 37 + (sdk_tag != null ? sdk_tag.hashCode() : 0);
			result = result * 37 + (third_party_signup_version != null ? third_party_signup_version.hashCode() : 0);
			result = result * 37 + (ext != null ? ext.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<RequestGoogleLogin> {
		public String requestid;
		public String identity_token;
		public String authorization_code;
		public String email;
		public String username;
		public String portrait;
		public String country;
		public String lang;
		public String clientid;
		public String security_device_fingerprint;
		public Integer appversion;
		public String app_version_name;
		public String rn_version;
		public Integer platform;
		public Boolean is_web;
		public Boolean is_user_login;
		public Boolean support_ivs;
		public String skip_register_session;
		public String otp_seed;
		public String source;
		public Integer sdk_tag;
		public Integer third_party_signup_version;
		public DeviceExt ext;

		public Builder() {
		}

		public Builder(RequestGoogleLogin message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.identity_token = message.identity_token;
			this.authorization_code = message.authorization_code;
			this.email = message.email;
			this.username = message.username;
			this.portrait = message.portrait;
			this.country = message.country;
			this.lang = message.lang;
			this.clientid = message.clientid;
			this.security_device_fingerprint = message.security_device_fingerprint;
			this.appversion = message.appversion;
			this.app_version_name = message.app_version_name;
			this.rn_version = message.rn_version;
			this.platform = message.platform;
			this.is_web = message.is_web;
			this.is_user_login = message.is_user_login;
			this.support_ivs = message.support_ivs;
			this.skip_register_session = message.skip_register_session;
			this.otp_seed = message.otp_seed;
			this.source = message.source;
			this.sdk_tag = message.sdk_tag;
			this.third_party_signup_version = message.third_party_signup_version;
			this.ext = message.ext;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder identity_token(String identity_token) {
			this.identity_token = identity_token;
			return this;
		}

		public Builder authorization_code(String authorization_code) {
			this.authorization_code = authorization_code;
			return this;
		}

		public Builder email(String email) {
			this.email = email;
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

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		public Builder lang(String lang) {
			this.lang = lang;
			return this;
		}

		public Builder clientid(String clientid) {
			this.clientid = clientid;
			return this;
		}

		public Builder security_device_fingerprint(String security_device_fingerprint) {
			this.security_device_fingerprint = security_device_fingerprint;
			return this;
		}

		public Builder appversion(Integer appversion) {
			this.appversion = appversion;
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

		public Builder platform(Integer platform) {
			this.platform = platform;
			return this;
		}

		public Builder is_web(Boolean is_web) {
			this.is_web = is_web;
			return this;
		}

		public Builder is_user_login(Boolean is_user_login) {
			this.is_user_login = is_user_login;
			return this;
		}

		public Builder support_ivs(Boolean support_ivs) {
			this.support_ivs = support_ivs;
			return this;
		}

		public Builder skip_register_session(String skip_register_session) {
			this.skip_register_session = skip_register_session;
			return this;
		}

		public Builder otp_seed(String otp_seed) {
			this.otp_seed = otp_seed;
			return this;
		}

		public Builder source(String source) {
			this.source = source;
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

		public Builder ext(DeviceExt ext) {
			this.ext = ext;
			return this;
		}

		@Override
		public RequestGoogleLogin build() {
			return new RequestGoogleLogin(this);
		}
	}
}
