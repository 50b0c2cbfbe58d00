package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One message of a business chat (a chat with a service such as a delivery driver), as stored.
 * messageId is the server's id (0 until the server has it); id is the local row id.
 */
@DatabaseTable(tableName = "sp_biz_chat_message")
public class DBBizChatMessage {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;
    @DatabaseField(columnName = "chat_message_id", index = true)
    private long messageId;
    @DatabaseField(columnName = "conv_id", index = true)
    private long convId;
    @DatabaseField(columnName = "biz_id")
    private int bizId;
    @DatabaseField(columnName = "from_user")
    private int fromUserId;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;
    @DatabaseField(columnName = "timestamp")
    private int timestamp;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "error_content")
    private String errorMessage;
    @DatabaseField(columnName = "custom_preview_text")
    private String customPreviewText;
    @DatabaseField(columnName = "opt")
    private int opt;
    @DatabaseField(columnName = "request_id", index = true)
    private String requestId;
    @DatabaseField(columnName = "unsupported_info", dataType = DataType.BYTE_ARRAY)
    private byte[] unsupportedText;

    public DBBizChatMessage() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getCustomPreviewText() {
        return customPreviewText;
    }

    public void setCustomPreviewText(String customPreviewText) {
        this.customPreviewText = customPreviewText;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public byte[] getUnsupportedText() {
        return unsupportedText;
    }

    public void setUnsupportedText(byte[] unsupportedText) {
        this.unsupportedText = unsupportedText;
    }
}
