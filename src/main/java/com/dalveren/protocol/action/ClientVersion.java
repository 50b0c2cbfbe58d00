package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The versions of the app and its parts.
 */
public final class ClientVersion extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_SDK_VERSION = "";
	public static final String DEFAULT_RN_VERSION = "";
	public static final String DEFAULT_APP_VERSION_NAME = "";
	public static final Integer DEFAULT_APPVERSION = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer appversion;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String app_version_name;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String rn_version;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String sdk_version;

	private ClientVersion(Builder builder) {
		this.appversion = builder.appversion;
		this.app_version_name = builder.app_version_name;
		this.rn_version = builder.rn_version;
		this.sdk_version = builder.sdk_version;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ClientVersion)) return false;
		ClientVersion o = (ClientVersion) other;
		return equals(appversion, o.appversion)
				&& equals(app_version_name, o.app_version_name)
				&& equals(rn_version, o.rn_version)
				&& equals(sdk_version, o.sdk_version);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (appversion != null ? appversion.hashCode() : 0);
			result = result * 37 + (app_version_name != null ? app_version_name.hashCode() : 0);
			result = result * 37 + (rn_version != null ? rn_version.hashCode() : 0);
			result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ClientVersion> {
		public Integer appversion;
		public String app_version_name;
		public String rn_version;
		public String sdk_version;

		public Builder() {
		}

		public Builder(ClientVersion message) {
			super(message);
			if (message == null) return;
			this.appversion = message.appversion;
			this.app_version_name = message.app_version_name;
			this.rn_version = message.rn_version;
			this.sdk_version = message.sdk_version;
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

		public Builder sdk_version(String sdk_version) {
			this.sdk_version = sdk_version;
			return this;
		}

		@Override
		public ClientVersion build() {
			return new ClientVersion(this);
		}
	}
}
