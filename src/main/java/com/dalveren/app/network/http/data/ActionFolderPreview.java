package com.dalveren.app.network.http.data;

import com.dalveren.protocol.shop.SimpleAction;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One folder's preview: its category and its newest action.
 */
public final class ActionFolderPreview extends Message {
	private static final long serialVersionUID = 0L;

	public static final Integer DEFAULT_ACTION_CATE = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer action_cate;
	@ProtoField(tag = 2, messageType = SimpleAction.class)
	public final SimpleAction last_simple_action;

	private ActionFolderPreview(Builder builder) {
		this.action_cate = builder.action_cate;
		this.last_simple_action = builder.last_simple_action;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ActionFolderPreview)) return false;
		ActionFolderPreview o = (ActionFolderPreview) other;
		return equals(action_cate, o.action_cate)
				&& equals(last_simple_action, o.last_simple_action);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (action_cate != null ? action_cate.hashCode() : 0);
			result = result * 37 + (last_simple_action != null ? last_simple_action.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ActionFolderPreview> {
		public Integer action_cate;
		public SimpleAction last_simple_action;

		public Builder() {
		}

		public Builder(ActionFolderPreview message) {
			super(message);
			if (message == null) return;
			this.action_cate = message.action_cate;
			this.last_simple_action = message.last_simple_action;
		}

		public Builder action_cate(Integer action_cate) {
			this.action_cate = action_cate;
			return this;
		}

		public Builder last_simple_action(SimpleAction last_simple_action) {
			this.last_simple_action = last_simple_action;
			return this;
		}

		@Override
		public ActionFolderPreview build() {
			return new ActionFolderPreview(this);
		}
	}
}
