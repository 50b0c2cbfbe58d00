package com.dalveren.app.network.http.data;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * The last action of each notification folder (category), as the folder list previews it.
 */
public final class ResponseActionGetFolderPreview extends Message {
	private static final long serialVersionUID = 0L;

	public static final List<ActionFolderPreview> DEFAULT_ACTION_FOLDER_PREVIEW_LIST = Collections.emptyList();
	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ERRORCODE = 0;
	@ProtoField(tag = 1, type = Message.Datatype.INT32)
	public final Integer errorCode;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String errorMsg;
	@ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = ActionFolderPreview.class)
	public final List<ActionFolderPreview> action_folder_preview_list;

	private ResponseActionGetFolderPreview(Builder builder) {
		this.errorCode = builder.errorCode;
		this.errorMsg = builder.errorMsg;
		this.action_folder_preview_list = immutableCopyOf(builder.action_folder_preview_list);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseActionGetFolderPreview)) return false;
		ResponseActionGetFolderPreview o = (ResponseActionGetFolderPreview) other;
		return equals(errorCode, o.errorCode)
				&& equals(errorMsg, o.errorMsg)
				&& equals(action_folder_preview_list, o.action_folder_preview_list);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = 0;
			result = result * 37 + (errorCode != null ? errorCode.hashCode() : 0);
			result = result * 37 + (errorMsg != null ? errorMsg.hashCode() : 0);
			result = result * 37 + (action_folder_preview_list != null ? action_folder_preview_list.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseActionGetFolderPreview> {
		public Integer errorCode;
		public String errorMsg;
		public List<ActionFolderPreview> action_folder_preview_list;

		public Builder() {
		}

		public Builder(ResponseActionGetFolderPreview message) {
			super(message);
			if (message == null) return;
			this.errorCode = message.errorCode;
			this.errorMsg = message.errorMsg;
			this.action_folder_preview_list = copyOf(message.action_folder_preview_list);
		}

		public Builder errorCode(Integer errorCode) {
			this.errorCode = errorCode;
			return this;
		}

		public Builder errorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
			return this;
		}

		public Builder action_folder_preview_list(List<ActionFolderPreview> action_folder_preview_list) {
			this.action_folder_preview_list = checkForNulls(action_folder_preview_list);
			return this;
		}

		@Override
		public ResponseActionGetFolderPreview build() {
			return new ResponseActionGetFolderPreview(this);
		}
	}
}
