package com.dalveren.protocol.action;

import com.dalveren.protocol.shop.Item;
import com.dalveren.protocol.shop.ItemModel;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * An item snapshot with its models.
 */
public final class ResponseItem extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<ItemModel> DEFAULT_MODELS = Collections.emptyList();
	public static final Long DEFAULT_SNAPSHOTID = 0L;
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final String DEFAULT_REQUESTID = "";
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long snapshotid;
	@ProtoField(tag = 4, messageType = Item.class)
	public final Item item;
	@ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = ItemModel.class)
	public final List<ItemModel> models;

	private ResponseItem(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.snapshotid = builder.snapshotid;
		this.item = builder.item;
		this.models = immutableCopyOf(builder.models);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseItem)) return false;
		ResponseItem o = (ResponseItem) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(snapshotid, o.snapshotid)
				&& equals(item, o.item)
				&& equals(models, o.models);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (snapshotid != null ? snapshotid.hashCode() : 0);
			result = result * 37 + (item != null ? item.hashCode() : 0);
			result = result * 37 + (models != null ? models.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseItem> {
		public String requestid;
		public Integer errcode;
		public Long snapshotid;
		public Item item;
		public List<ItemModel> models;

		public Builder() {
		}

		public Builder(ResponseItem message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.snapshotid = message.snapshotid;
			this.item = message.item;
			this.models = copyOf(message.models);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder snapshotid(Long snapshotid) {
			this.snapshotid = snapshotid;
			return this;
		}

		public Builder item(Item item) {
			this.item = item;
			return this;
		}

		public Builder models(List<ItemModel> models) {
			this.models = checkForNulls(models);
			return this;
		}

		@Override
		public ResponseItem build() {
			return new ResponseItem(this);
		}
	}
}
