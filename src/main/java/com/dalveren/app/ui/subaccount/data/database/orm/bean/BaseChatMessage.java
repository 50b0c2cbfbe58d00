/*
 * Shared ORMLite column mapping for chat message rows. It carries no table annotation, so a
 * subclass with its own table, such as SaToBuyerChatMessage, inherits every column declared here.
 * Getters and setters only read and write the in-memory fields. Values reach the database when a
 * DAO creates or updates the subclass object, and the database fills in id on insert.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class BaseChatMessage {
  /**
   * generatedId lets the database assign this key on insert; there is no setter, so ORMLite writes
   * it into the field and it stays 0 until the row is created.
   */
  @DatabaseField(columnName = "id", generatedId = true)
  private long id;

  /**
   * Indexed, like from_user and chat_message_id, so lookups by conversation, sender or message id
   * can use an index.
   */
  @DatabaseField(columnName = "conv_id", index = true)
  private long convId;

  @DatabaseField(columnName = "from_user", index = true)
  private int fromUser;

  @DatabaseField(columnName = "type")
  private int type;

  /**
   * Message id held apart from the locally generated id, and stored under the column
   * chat_message_id.
   */
  @DatabaseField(columnName = "chat_message_id", index = true)
  private long messageId;

  @DatabaseField(columnName = "status")
  private int status;

  @DatabaseField(columnName = "error_content")
  private String errorContent;

  /**
   * Message body stored as a blob; ORMLite passes the byte array through without interpreting it,
   * and unsupported_info is mapped the same way.
   */
  @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
  private byte[] content;

  @DatabaseField(columnName = "timestamp")
  private int timestamp;

  @DatabaseField(columnName = "biz_id")
  private int bizId;

  @DatabaseField(columnName = "custom_preview_text", defaultValue = "")
  private String customPreviewText;

  /**
   * BOOLEAN_INTEGER stores the flag as 1 or 0 in an integer column; isInvisibleLocal uses the same
   * mapping.
   */
  @DatabaseField(columnName = "is_receiver", dataType = DataType.BOOLEAN_INTEGER)
  private boolean isReceiver;

  @DatabaseField(columnName = "opt")
  private int opt;

  @DatabaseField(columnName = "entry_point")
  private int entryPoint;

  @DatabaseField(columnName = "request_id")
  private String requestId;

  @DatabaseField(columnName = "is_invisible_local", dataType = DataType.BOOLEAN_INTEGER)
  private boolean isInvisibleLocal;

  @DatabaseField(columnName = "unsupported_info", dataType = DataType.BYTE_ARRAY)
  private byte[] unsupportedInfo;

  public final long getId() {
    return this.id;
  }

  public final long getConvId() {
    return this.convId;
  }

  public final int getFromUser() {
    return this.fromUser;
  }

  public final int getType() {
    return this.type;
  }

  public final long getMessageId() {
    return this.messageId;
  }

  public final int getStatus() {
    return this.status;
  }

  public final String getErrorContent() {
    return this.errorContent;
  }

  public final byte[] getContent() {
    return this.content;
  }

  public final int getTimestamp() {
    return this.timestamp;
  }

  public final int getBizId() {
    return this.bizId;
  }

  /**
   * Who sent the message: the other side of a received message, that is a buyer (2) in a buyer
   * chat and a colleague (3) in an agent chat, or 0 for one this sub-account sent.
   */
  public final int getSenderType() {
    return this.isReceiver ? this.bizId : 0;
  }

  public final boolean isReceiver() {
    return this.isReceiver;
  }

  public final int getOpt() {
    return this.opt;
  }

  // True when opt is non-negative and has bit 21 set.
  public final boolean hasOptFlag() {
    int opt = this.opt;
    // Example: opt = 2097152 (bit 21 only) gives true, while opt = -1 has bit 21 set but fails the
    // non-negative check and gives false.
    return opt >= 0 && (opt & 1 << 21) != 0;
  }

  public final byte[] getUnsupportedInfo() {
    return this.unsupportedInfo;
  }

  public final void setEntryPoint(int entryPoint) {
    this.entryPoint = entryPoint;
  }

  public final void setConvId(long convId) {
    this.convId = convId;
  }

  public final void setFromUser(int fromUser) {
    this.fromUser = fromUser;
  }

  public final void setType(int type) {
    this.type = type;
  }

  public final void setMessageId(long messageId) {
    this.messageId = messageId;
  }

  public final void setErrorContent(String errorContent) {
    this.errorContent = errorContent;
  }

  public final void setContent(byte[] content) {
    this.content = content;
  }

  public final void setTimestamp(int timestamp) {
    this.timestamp = timestamp;
  }

  public final void setBizId(int bizId) {
    this.bizId = bizId;
  }

  public final void setCustomPreviewText(String customPreviewText) {
    this.customPreviewText = customPreviewText;
  }

  public final void setIsReceiver(boolean isReceiver) {
    this.isReceiver = isReceiver;
  }

  public final void setOpt(int opt) {
    this.opt = opt;
  }

  public final void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public final void setIsInvisibleLocal(boolean isInvisibleLocal) {
    this.isInvisibleLocal = isInvisibleLocal;
  }

  public final void setUnsupportedInfo(byte[] unsupportedInfo) {
    this.unsupportedInfo = unsupportedInfo;
  }

  public final void setStatus(int status) {
    this.status = status;
  }

  public final String getCustomPreviewText() {
    return this.customPreviewText;
  }

  public final int getEntryPoint() {
    return this.entryPoint;
  }

  public final String getRequestId() {
    return this.requestId;
  }
}
