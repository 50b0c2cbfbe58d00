package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.DeviceExt;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * Logs in with a verification code.
 */
public final class VcodeAppLogin extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_THIRD_PARTY_SIGNUP_METHOD = 0;
	public static final Integer DEFAULT_SDK_TAG = 0;
	public static final String DEFAULT_SOURCE = "";
	public static final String DEFAULT_SKIP_REGISTER_SESSION = "";
	public static final Boolean DEFAULT_IS_USER_LOGIN = false;
	public static final String DEFAULT_SECURITY_DEVICE_FINGERPRINT = "";
	public static final Integer DEFAULT_TIMESTAMP = 0;
	public static final String DEFAULT_RN_VERSION = "";
	public static final String DEFAULT_APP_VERSION_NAME = "";
	public static final Integer DEFAULT_APPVERSION = 0;
	public static final ByteString DEFAULT_DEVICEID = ByteString.EMPTY;
	public static final String DEFAULT_CLIENTID = "";
	public static final String DEFAULT_COUNTRY = "";
	public static final String DEFAULT_OTP_SEED = "";
	public static final String DEFAULT_M_TOKEN = "";
	public static final String DEFAULT_PREV_TOKEN = "";
	public static final String DEFAULT_VCODE_TOKEN = "";
	public static final String DEFAULT_VCODE = "";
	public static final String DEFAULT_EMAIL = "";
	public static final String DEFAULT_USERNAME = "";
	public static final String DEFAULT_PHONE = "";
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String phone;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String username;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String email;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String vcode;
	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String vcode_token;
	@ProtoField(tag = 7, type = Message.Datatype.STRING)
	public final String prev_token;
	@ProtoField(tag = 8, type = Message.Datatype.STRING)
	public final String m_token;
	@ProtoField(tag = 9, type = Message.Datatype.STRING)
	public final String otp_seed;
	@ProtoField(tag = 10, type = Message.Datatype.STRING)
	public final String country;
	@ProtoField(tag = 11, type = Message.Datatype.STRING)
	public final String clientid;
	@ProtoField(tag = 12, type = Message.Datatype.BYTES)
	public final ByteString deviceid;
	@ProtoField(tag = 13, type = Message.Datatype.INT32)
	public final Integer appversion;
	@ProtoField(tag = 14, type = Message.Datatype.STRING)
	public final String app_version_name;
	@ProtoField(tag = 15, type = Message.Datatype.STRING)
	public final String rn_version;
	@ProtoField(tag = 16, type = Message.Datatype.INT32)
	public final Integer timestamp;
	@ProtoField(tag = 17, type = Message.Datatype.STRING)
	public final String security_device_fingerprint;
	@ProtoField(tag = 18, type = Message.Datatype.BOOL)
	public final Boolean is_user_login;
	@ProtoField(tag = 19, type = Message.Datatype.STRING)
	public final String skip_register_session;
	@ProtoField(tag = 20, type = Message.Datatype.STRING)
	public final String source;
	@ProtoField(tag = 21, type = Message.Datatype.INT32)
	public final Integer sdk_tag;
	@ProtoField(tag = 22, type = Message.Datatype.INT32)
	public final Integer third_party_signup_method;
	@ProtoField(tag = 23, messageType = DeviceExt.class)
	public final DeviceExt ext;
	@ProtoField(tag = 24, type = Message.Datatype.BOOL)
	public final Boolean support_ivs;
	@ProtoField(tag = 25, type = Message.Datatype.INT32)
	public final Integer platform;

	private VcodeAppLogin(Builder builder) {
		this.requestid = builder.requestid;
		this.phone = builder.phone;
		this.username = builder.username;
		this.email = builder.email;
		this.vcode = builder.vcode;
		this.vcode_token = builder.vcode_token;
		this.prev_token = builder.prev_token;
		this.m_token = builder.m_token;
		this.otp_seed = builder.otp_seed;
		this.country = builder.country;
		this.clientid = builder.clientid;
		this.deviceid = builder.deviceid;
		this.appversion = builder.appversion;
		this.app_version_name = builder.app_version_name;
		this.rn_version = builder.rn_version;
		this.timestamp = builder.timestamp;
		this.security_device_fingerprint = builder.security_device_fingerprint;
		this.is_user_login = builder.is_user_login;
		this.skip_register_session = builder.skip_register_session;
		this.source = builder.source;
		this.sdk_tag = builder.sdk_tag;
		this.third_party_signup_method = builder.third_party_signup_method;
		this.ext = builder.ext;
		this.support_ivs = builder.support_ivs;
		this.platform = builder.platform;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof VcodeAppLogin)) return false;
		VcodeAppLogin o = (VcodeAppLogin) other;
		return equals(requestid, o.requestid)
				&& equals(phone, o.phone)
				&& equals(username, o.username)
				&& equals(email, o.email)
				&& equals(vcode, o.vcode)
				&& equals(vcode_token, o.vcode_token)
				&& equals(prev_token, o.prev_token)
				&& equals(m_token, o.m_token)
				&& equals(otp_seed, o.otp_seed)
				&& equals(country, o.country)
				&& equals(clientid, o.clientid)
				&& equals(deviceid, o.deviceid)
				&& equals(appversion, o.appversion)
				&& equals(app_version_name, o.app_version_name)
				&& equals(rn_version, o.rn_version)
				&& equals(timestamp, o.timestamp)
				&& equals(security_device_fingerprint, o.security_device_fingerprint)
				&& equals(is_user_login, o.is_user_login)
				&& equals(skip_register_session, o.skip_register_session)
				&& equals(source, o.source)
				&& equals(sdk_tag, o.sdk_tag)
				&& equals(third_party_signup_method, o.third_party_signup_method)
				&& equals(ext, o.ext)
				&& equals(support_ivs, o.support_ivs)
				&& equals(platform, o.platform);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (phone != null ? phone.hashCode() : 0);
			result = result * 37 + (username != null ? username.hashCode() : 0);
			result = result * 37 + (email != null ? email.hashCode() : 0);
			result = result * 37 + (vcode != null ? vcode.hashCode() : 0);
			result = result * 37 + (vcode_token != null ? vcode_token.hashCode() : 0);
			result = result * 37 + (prev_token != null ? prev_token.hashCode() : 0);
			result = result * 37 + (m_token != null ? m_token.hashCode() : 0);
			result = result * 37 + (otp_seed != null ? otp_seed.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
			result = result * 37 + (deviceid != null ? deviceid.hashCode() : 0);
			result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
			result = result * 37 + (app_version_name != null ? app_version_name.hashCode() : 0);
			result = result * 37 + (rn_version != null ? rn_version.hashCode() : 0);
			result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
			result = result * 37 + (security_device_fingerprint != null ? security_device_fingerprint.hashCode() : 0);
			result = result * 37 + (is_user_login != null ? is_user_login.hashCode() : 0);
			result = result * 37 + (skip_register_session != null ? skip_register_session.hashCode() : 0);
			result = result * 37 + (source != null ? source.hashCode() : 0);
			result = result * 37 + (sdk_tag != null ? sdk_tag.hashCode() : 0);
			result = result * 37 + (third_party_signup_method != null ? third_party_signup_method.hashCode() : 0);
			result = result * 37 + (ext != null ? ext.hashCode() : 0);
			result = result * 37 + (support_ivs != null ? support_ivs.hashCode() : 0);
			result = result * 37 + (platform != null ? platform.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<VcodeAppLogin> {
		public String requestid;
		public String phone;
		public String username;
		public String email;
		public String vcode;
		public String vcode_token;
		public String prev_token;
		public String m_token;
		public String otp_seed;
		public String country;
		public String clientid;
		public ByteString deviceid;
		public Integer appversion;
		public String app_version_name;
		public String rn_version;
		public Integer timestamp;
		public String security_device_fingerprint;
		public Boolean is_user_login;
		public String skip_register_session;
		public String source;
		public Integer sdk_tag;
		public Integer third_party_signup_method;
		public DeviceExt ext;
		public Boolean support_ivs;
		public Integer platform;

		public Builder() {
		}

		public Builder(VcodeAppLogin message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.phone = message.phone;
			this.username = message.username;
			this.email = message.email;
			this.vcode = message.vcode;
			this.vcode_token = message.vcode_token;
			this.prev_token = message.prev_token;
			this.m_token = message.m_token;
			this.otp_seed = message.otp_seed;
			this.country = message.country;
			this.clientid = message.clientid;
			this.deviceid = message.deviceid;
			this.appversion = message.appversion;
			this.app_version_name = message.app_version_name;
			this.rn_version = message.rn_version;
			this.timestamp = message.timestamp;
			this.security_device_fingerprint = message.security_device_fingerprint;
			this.is_user_login = message.is_user_login;
			this.skip_register_session = message.skip_register_session;
			this.source = message.source;
			this.sdk_tag = message.sdk_tag;
			this.third_party_signup_method = message.third_party_signup_method;
			this.ext = message.ext;
			this.support_ivs = message.support_ivs;
			this.platform = message.platform;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder phone(String phone) {
			this.phone = phone;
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

		public Builder vcode(String vcode) {
			this.vcode = vcode;
			return this;
		}

		public Builder vcode_token(String vcode_token) {
			this.vcode_token = vcode_token;
			return this;
		}

		public Builder prev_token(String prev_token) {
			this.prev_token = prev_token;
			return this;
		}

		public Builder m_token(String m_token) {
			this.m_token = m_token;
			return this;
		}

		public Builder otp_seed(String otp_seed) {
			this.otp_seed = otp_seed;
			return this;
		}

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		public Builder clientid(String clientid) {
			this.clientid = clientid;
			return this;
		}

		public Builder deviceid(ByteString deviceid) {
			this.deviceid = deviceid;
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

		public Builder timestamp(Integer timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder security_device_fingerprint(String security_device_fingerprint) {
			this.security_device_fingerprint = security_device_fingerprint;
			return this;
		}

		public Builder is_user_login(Boolean is_user_login) {
			this.is_user_login = is_user_login;
			return this;
		}

		public Builder skip_register_session(String skip_register_session) {
			this.skip_register_session = skip_register_session;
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

		public Builder third_party_signup_method(Integer third_party_signup_method) {
			this.third_party_signup_method = third_party_signup_method;
			return this;
		}

		public Builder ext(DeviceExt ext) {
			this.ext = ext;
			return this;
		}

		public Builder support_ivs(Boolean support_ivs) {
			this.support_ivs = support_ivs;
			return this;
		}

		public Builder platform(Integer platform) {
			this.platform = platform;
			return this;
		}

		@Override
		public VcodeAppLogin build() {
			return new VcodeAppLogin(this);
		}
	}
}
