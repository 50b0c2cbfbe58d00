package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Asks for the subcategories of a category.
 */
public final class GetSubCategory extends Message {
	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_COUNTRY = "";
	public static final Integer DEFAULT_LEVELS = 0;
	public static final Integer DEFAULT_PARENT_CATID = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer parent_catid;
	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final Integer levels;
	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String country;

	private GetSubCategory(Builder builder) {
		this.requestid = builder.requestid;
		this.parent_catid = builder.parent_catid;
		this.levels = builder.levels;
		this.country = builder.country;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof GetSubCategory)) return false;
		GetSubCategory o = (GetSubCategory) other;
		return equals(requestid, o.requestid)
				&& equals(parent_catid, o.parent_catid)
				&& equals(levels, o.levels)
				&& equals(country, o.country);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (parent_catid != null ? parent_catid.hashCode() : 0);
			result = result * 37 + (levels != null ? levels.hashCode() : 0);
			result = result * 37 + (country != null ? country.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetSubCategory> {
		public String requestid;
		public Integer parent_catid;
		public Integer levels;
		public String country;

		public Builder() {
		}

		public Builder(GetSubCategory message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.parent_catid = message.parent_catid;
			this.levels = message.levels;
			this.country = message.country;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder parent_catid(Integer parent_catid) {
			this.parent_catid = parent_catid;
			return this;
		}

		public Builder levels(Integer levels) {
			this.levels = levels;
			return this;
		}

		public Builder country(String country) {
			this.country = country;
			return this;
		}

		@Override
		public GetSubCategory build() {
			return new GetSubCategory(this);
		}
	}
}
