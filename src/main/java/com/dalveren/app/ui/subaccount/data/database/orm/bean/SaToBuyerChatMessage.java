/*
 * ORMLite entity whose columns are added to those inherited from BaseChatMessage. One row holds
 * the shared message fields plus the shop, recipient, item, model and order the message refers to.
 * SaToBuyerChatMessageUpsertCallable writes lists of these through createOrUpdate.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The table name is fixed here rather than on the base class, so base and subclass columns land in
 * one row of this table.
 */
@DatabaseTable(tableName = "sp_sa_to_buyer_chat_message")
public final class SaToBuyerChatMessage extends BaseChatMessage {
  @DatabaseField(columnName = "shop_id")
  private int shopId;

  /**
   * Indexed so that queries for the messages sent to one user can use an index instead of scanning
   * the table.
   */
  @DatabaseField(columnName = "to_user", index = true)
  private int toUser;

  @DatabaseField(columnName = "item_id")
  private long itemId;

  @DatabaseField(columnName = "model_id")
  private long modelId;

  @DatabaseField(columnName = "order_id")
  private long orderId;

  /**
   * Send options are kept as a blob, like content in the base class; no getter or setter here
   * decodes them.
   */
  @DatabaseField(columnName = "chat_send_opt", dataType = DataType.BYTE_ARRAY)
  private byte[] chatSendOption;

  @DatabaseField(columnName = "text_content")
  private String textContent;

  @DatabaseField(columnName = "scam_option")
  private int scamOption;

  @DatabaseField(columnName = "msg_src")
  private int msgSrc;

  /**
   * Both timestamps are stored as long, unlike the int timestamp inherited from the base class, so
   * they are not limited to the int range.
   */
  @DatabaseField(columnName = "msg_last_fetch_timestamp")
  private long msgLastFetchTimestamp;

  @DatabaseField(columnName = "msg_server_update_timestamp")
  private long msgServerUpdateTimestamp;

  @DatabaseField(columnName = "crm_activity_id")
  private String crmActivityId;

  public final int getShopId() {
    return this.shopId;
  }

  public final int getToUser() {
    return this.toUser;
  }

  public final long getItemId() {
    return this.itemId;
  }

  public final long getModelId() {
    return this.modelId;
  }

  public final long getOrderId() {
    return this.orderId;
  }

  public final byte[] getChatSendOption() {
    return this.chatSendOption;
  }

  public final String getTextContent() {
    return this.textContent;
  }

  public final int getScamOption() {
    return this.scamOption;
  }

  public final int getMsgSrc() {
    return this.msgSrc;
  }

  public final long getMsgLastFetchTimestamp() {
    return this.msgLastFetchTimestamp;
  }

  public final String getCrmActivityId() {
    return this.crmActivityId;
  }

  public final void setShopId(int shopId) {
    this.shopId = shopId;
  }

  public final void setToUser(int toUser) {
    this.toUser = toUser;
  }

  public final void setItemId(long itemId) {
    this.itemId = itemId;
  }

  public final void setModelId(long modelId) {
    this.modelId = modelId;
  }

  public final void setOrderId(long orderId) {
    this.orderId = orderId;
  }

  public final void setChatSendOption(byte[] chatSendOption) {
    this.chatSendOption = chatSendOption;
  }

  public final void setTextContent(String textContent) {
    this.textContent = textContent;
  }

  public final void setMsgSrc(int msgSrc) {
    this.msgSrc = msgSrc;
  }

  public final void setMsgLastFetchTimestamp(long msgLastFetchTimestamp) {
    this.msgLastFetchTimestamp = msgLastFetchTimestamp;
  }

  public final void setMsgServerUpdateTimestamp(long msgServerUpdateTimestamp) {
    this.msgServerUpdateTimestamp = msgServerUpdateTimestamp;
  }

  public final void setCrmActivityId(String crmActivityId) {
    this.crmActivityId = crmActivityId;
  }
}
