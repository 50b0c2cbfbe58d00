package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The server's answer to client statistics: whether to run the collection.
 */
public final class ClientStatsResponse extends Message {
	private static final long serialVersionUID = 0L;

	public static final Boolean DEFAULT_RUN = false;
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, type = Message.Datatype.BOOL)
	public final Boolean run;
	/** The id the server gives this client, kept and sent as a cookie. */
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String clientid;

	private ClientStatsResponse(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.run = builder.run;
		this.clientid = builder.clientid;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ClientStatsResponse)) return false;
		ClientStatsResponse o = (ClientStatsResponse) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(run, o.run)
				&& equals(clientid, o.clientid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (run != null ? run.hashCode() : 0);
			result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ClientStatsResponse> {
		public String requestid;
		public Integer errcode;
		public Boolean run;
		public String clientid;

		public Builder() {
		}

		public Builder(ClientStatsResponse message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.run = message.run;
			this.clientid = message.clientid;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder run(Boolean run) {
			this.run = run;
			return this;
		}

		public Builder clientid(String clientid) {
			this.clientid = clientid;
			return this;
		}

		@Override
		public ClientStatsResponse build() {
			return new ClientStatsResponse(this);
		}
	}
}
