package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Logs a business account out.
 */
public final class RequestTobLogout extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_TIMESTAMP = 0;
	public static final String DEFAULT_COUNTRY = "";
	public static final String DEFAULT_CLIENTID = "";
	public static final String DEFAULT_TOKEN = "";
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String token;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String clientid;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String country;
	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final Integer timestamp;

	private RequestTobLogout(Builder builder) {
		this.requestid = builder.requestid;
		this.token = builder.token;
		this.clientid = builder.clientid;
		this.country = builder.country;
		this.timestamp = builder.timestamp;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof RequestTobLogout)) return false;
		RequestTobLogout o = (RequestTobLogout) other;
		return equals(requestid, o.requestid)
				&& equals(token, o.token)
				&& equals(clientid, o.clientid)
				&& equals(country, o.country)
				&& equals(timestamp, o.timestamp);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (token != null ? token.hashCode() : 0);
			result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<RequestTobLogout> {
		public String requestid;
		public String token;
		public String clientid;
		public String country;
		public Integer timestamp;

		public Builder() {
		}

		public Builder(RequestTobLogout message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.token = message.token;
			this.clientid = message.clientid;
			this.country = message.country;
			this.timestamp = message.timestamp;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder token(String token) {
			this.token = token;
			return this;
		}

		public Builder clientid(String clientid) {
			this.clientid = clientid;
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

		@Override
		public RequestTobLogout build() {
			return new RequestTobLogout(this);
		}
	}
}
