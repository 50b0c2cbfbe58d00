package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The client's stats for the server, under its client id (answered by ClientStatsResponse).
 */
public final class RequestClientStats extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_REQUESTID = "";
	public static final String DEFAULT_CLIENTID = "";
	public static final String DEFAULT_STATS = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String clientid;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String stats;

	private RequestClientStats(Builder builder) {
		this.requestid = builder.requestid;
		this.clientid = builder.clientid;
		this.stats = builder.stats;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof RequestClientStats)) return false;
		RequestClientStats o = (RequestClientStats) other;
		return equals(requestid, o.requestid) && equals(clientid, o.clientid) && equals(stats, o.stats);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = requestid != null ? requestid.hashCode() : 0;
			result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
			result = result * 37 + (stats != null ? stats.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<RequestClientStats> {
		public String requestid;
		public String clientid;
		public String stats;

		public Builder() {
		}

		public Builder(RequestClientStats message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.clientid = message.clientid;
			this.stats = message.stats;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder clientid(String clientid) {
			this.clientid = clientid;
			return this;
		}

		public Builder stats(String stats) {
			this.stats = stats;
			return this;
		}

		@Override
		public RequestClientStats build() {
			return new RequestClientStats(this);
		}
	}
}
