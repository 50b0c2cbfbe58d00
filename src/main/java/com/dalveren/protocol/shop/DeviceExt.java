package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * The device a request comes from.
 */
public final class DeviceExt extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_USER_AGENT = "";
	public static final ByteString DEFAULT_DEVICE_FINGERPRINT = ByteString.EMPTY;
	public static final ByteString DEFAULT_DEVICEID = ByteString.EMPTY;
	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString deviceid;
	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString device_fingerprint;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String user_agent;

	private DeviceExt(Builder builder) {
		this.deviceid = builder.deviceid;
		this.device_fingerprint = builder.device_fingerprint;
		this.user_agent = builder.user_agent;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof DeviceExt)) return false;
		DeviceExt o = (DeviceExt) other;
		return equals(deviceid, o.deviceid)
				&& equals(device_fingerprint, o.device_fingerprint)
				&& equals(user_agent, o.user_agent);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (deviceid != null ? deviceid.hashCode() : 0);
			result = result * 37 + (device_fingerprint != null ? device_fingerprint.hashCode() : 0);
			result = result * 37 + (user_agent != null ? user_agent.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<DeviceExt> {
		public ByteString deviceid;
		public ByteString device_fingerprint;
		public String user_agent;

		public Builder() {
		}

		public Builder(DeviceExt message) {
			super(message);
			if (message == null) return;
			this.deviceid = message.deviceid;
			this.device_fingerprint = message.device_fingerprint;
			this.user_agent = message.user_agent;
		}

		public Builder deviceid(ByteString deviceid) {
			this.deviceid = deviceid;
			return this;
		}

		public Builder device_fingerprint(ByteString device_fingerprint) {
			this.device_fingerprint = device_fingerprint;
			return this;
		}

		public Builder user_agent(String user_agent) {
			this.user_agent = user_agent;
			return this;
		}

		@Override
		public DeviceExt build() {
			return new DeviceExt(this);
		}
	}
}
