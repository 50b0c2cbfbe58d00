package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * Identifies the device a login comes from.
 */
public final class ClientIdentifier extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_SECURITY_DEVICE_FINGERPRINT = "";
	public static final ByteString DEFAULT_DEVICE_FINGERPRINT = ByteString.EMPTY;
	public static final ByteString DEFAULT_DEVICEID = ByteString.EMPTY;
	@ProtoField(tag = 1, type = Message.Datatype.BYTES)
	public final ByteString deviceid;
	@ProtoField(tag = 2, type = Message.Datatype.BYTES)
	public final ByteString device_fingerprint;
	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String security_device_fingerprint;

	private ClientIdentifier(Builder builder) {
		this.deviceid = builder.deviceid;
		this.device_fingerprint = builder.device_fingerprint;
		this.security_device_fingerprint = builder.security_device_fingerprint;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ClientIdentifier)) return false;
		ClientIdentifier o = (ClientIdentifier) other;
		return equals(deviceid, o.deviceid)
				&& equals(device_fingerprint, o.device_fingerprint)
				&& equals(security_device_fingerprint, o.security_device_fingerprint);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (deviceid != null ? deviceid.hashCode() : 0);
			result = result * 37 + (device_fingerprint != null ? device_fingerprint.hashCode() : 0);
			result = result * 37 + (security_device_fingerprint != null ? security_device_fingerprint.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ClientIdentifier> {
		public ByteString deviceid;
		public ByteString device_fingerprint;
		public String security_device_fingerprint;

		public Builder() {
		}

		public Builder(ClientIdentifier message) {
			super(message);
			if (message == null) return;
			this.deviceid = message.deviceid;
			this.device_fingerprint = message.device_fingerprint;
			this.security_device_fingerprint = message.security_device_fingerprint;
		}

		public Builder deviceid(ByteString deviceid) {
			this.deviceid = deviceid;
			return this;
		}

		public Builder device_fingerprint(ByteString device_fingerprint) {
			this.device_fingerprint = device_fingerprint;
			return this;
		}

		public Builder security_device_fingerprint(String security_device_fingerprint) {
			this.security_device_fingerprint = security_device_fingerprint;
			return this;
		}

		@Override
		public ClientIdentifier build() {
			return new ClientIdentifier(this);
		}
	}
}
