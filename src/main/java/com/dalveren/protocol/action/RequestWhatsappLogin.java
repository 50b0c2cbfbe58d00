package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Logs in with a WhatsApp token.
 */
public final class RequestWhatsappLogin extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_SKIP_REGISTER_SESSION = "";
	public static final Boolean DEFAULT_IS_WEB = false;
	public static final String DEFAULT_COUNTRY = "";
	public static final String DEFAULT_WHATSAPP_TOKEN = "";
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String whatsapp_token;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String country;
	@ProtoField(tag = 4, type = Message.Datatype.BOOL)
	public final Boolean is_web;
	@ProtoField(tag = 5, type = Message.Datatype.STRING)
	public final String skip_register_session;
	@ProtoField(tag = 6, messageType = ClientVersion.class)
	public final ClientVersion client_version;
	@ProtoField(tag = 7, messageType = ClientIdentifier.class)
	public final ClientIdentifier client_identifier;

	private RequestWhatsappLogin(Builder builder) {
		this.requestid = builder.requestid;
		this.whatsapp_token = builder.whatsapp_token;
		this.country = builder.country;
		this.is_web = builder.is_web;
		this.skip_register_session = builder.skip_register_session;
		this.client_version = builder.client_version;
		this.client_identifier = builder.client_identifier;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof RequestWhatsappLogin)) return false;
		RequestWhatsappLogin o = (RequestWhatsappLogin) other;
		return equals(requestid, o.requestid)
				&& equals(whatsapp_token, o.whatsapp_token)
				&& equals(country, o.country)
				&& equals(is_web, o.is_web)
				&& equals(skip_register_session, o.skip_register_session)
				&& equals(client_version, o.client_version)
				&& equals(client_identifier, o.client_identifier);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (whatsapp_token != null ? whatsapp_token.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			result = result * 37 + (is_web != null ? is_web.hashCode() : 0);
			result = result * 37 + (skip_register_session != null ? skip_register_session.hashCode() : 0);
			result = result * 37 + (client_version != null ? client_version.hashCode() : 0);
			result = result * 37 + (client_identifier != null ? client_identifier.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<RequestWhatsappLogin> {
		public String requestid;
		public String whatsapp_token;
		public String country;
		public Boolean is_web;
		public String skip_register_session;
		public ClientVersion client_version;
		public ClientIdentifier client_identifier;

		public Builder() {
		}

		public Builder(RequestWhatsappLogin message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.whatsapp_token = message.whatsapp_token;
			this.country = message.country;
			this.is_web = message.is_web;
			this.skip_register_session = message.skip_register_session;
			this.client_version = message.client_version;
			this.client_identifier = message.client_identifier;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder whatsapp_token(String whatsapp_token) {
			this.whatsapp_token = whatsapp_token;
			return this;
		}

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		public Builder is_web(Boolean is_web) {
			this.is_web = is_web;
			return this;
		}

		public Builder skip_register_session(String skip_register_session) {
			this.skip_register_session = skip_register_session;
			return this;
		}

		public Builder client_version(ClientVersion client_version) {
			this.client_version = client_version;
			return this;
		}

		public Builder client_identifier(ClientIdentifier client_identifier) {
			this.client_identifier = client_identifier;
			return this;
		}

		@Override
		public RequestWhatsappLogin build() {
			return new RequestWhatsappLogin(this);
		}
	}
}
