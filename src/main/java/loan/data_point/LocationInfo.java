package loan.data_point;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A location data point: the fix scaled by base (coordinates times base), when it was taken, the
 * permission and service states, and the item id it is reported under.
 */
public final class LocationInfo extends Message {
	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer base;
	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long longitude;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long latitude;
	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final Integer location_timestamp;
	@ProtoField(tag = 5, type = Message.Datatype.BOOL)
	public final Boolean location_permission;
	@ProtoField(tag = 6, type = Message.Datatype.BOOL)
	public final Boolean location_service;
	@ProtoField(tag = 7, type = Message.Datatype.INT64)
	public final Long altitude;
	@ProtoField(tag = 8, type = Message.Datatype.STRING)
	public final String item_id;

	private LocationInfo(Builder builder) {
		this.base = builder.base;
		this.longitude = builder.longitude;
		this.latitude = builder.latitude;
		this.location_timestamp = builder.location_timestamp;
		this.location_permission = builder.location_permission;
		this.location_service = builder.location_service;
		this.altitude = builder.altitude;
		this.item_id = builder.item_id;
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<LocationInfo> {
		public Integer base;
		public Long longitude;
		public Long latitude;
		public Integer location_timestamp;
		public Boolean location_permission;
		public Boolean location_service;
		public Long altitude;
		public String item_id;

		public Builder() {
		}

		public Builder base(Integer base) {
			this.base = base;
			return this;
		}

		public Builder longitude(Long longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder latitude(Long latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder location_timestamp(Integer location_timestamp) {
			this.location_timestamp = location_timestamp;
			return this;
		}

		public Builder location_permission(Boolean location_permission) {
			this.location_permission = location_permission;
			return this;
		}

		public Builder location_service(Boolean location_service) {
			this.location_service = location_service;
			return this;
		}

		public Builder altitude(Long altitude) {
			this.altitude = altitude;
			return this;
		}

		public Builder item_id(String item_id) {
			this.item_id = item_id;
			return this;
		}

		@Override
		public LocationInfo build() {
			return new LocationInfo(this);
		}
	}
}
