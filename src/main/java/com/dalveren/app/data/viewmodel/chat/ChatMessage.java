package com.dalveren.app.data.viewmodel.chat;

import android.text.TextUtils;

import com.dalveren.es.R;
import com.dalveren.protocol.shop.ChatGeneralText;
import com.dalveren.protocol.shop.ChatTextTranslated;
import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.appkit.tools.helper.IdHelper;

import java.util.Objects;

/**
 * One chat message as the chat screens show it: who sent it to whom and when, its type and text
 * (or what the type's subclass holds), its sending state, and its translations. Times are in
 * seconds.
 */
public class ChatMessage implements Cloneable, com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.MessageViewModel {
    private long messageId;
    private String requestId;
    private String generatedId;
    private long pchatId;
    private int bizId;
    private long convId;
    private int shopId;
    private long itemId;
    private long orderId;
    private long offerId;
    private int fromUserId;
    private int toUserId;
    private String fromUserName;
    private String fromUserAvatar;
    private int type;
    private String text;
    private String hintText;
    private String textToCopy;
    private String linkUrl;
    private int sendStatus;
    private int time;
    private int opt;
    private String customPreviewText;
    private String convRegion;
    private String textFormatted;
    private long modelId;
    private String textContent;
    private int msgSrc;
    private String crmActivityId;
    private int scamOption;
    private ChatMessageTranslationInfo translationInfo;
    private ChatGeneralText unsupportedText;
    private ChatMessage quotedMessage;
    private Object data;
    private ChatMessageHighlightInfo highlightInfo;
    private boolean remote;
    private boolean systemMessage;
    private boolean deleted;
    private boolean blacklistCensored;
    private boolean whitelistCensored;
    private boolean genericMessage;
    private boolean translationEnable;
    private boolean translating;
    private boolean translationViewExpanded;

    public ChatMessage() {
    }

    @Override
    public ChatMessage clone() throws CloneNotSupportedException {
        return (ChatMessage) super.clone();
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getGeneratedId() {
        return generatedId;
    }

    public void setGeneratedId(String generatedId) {
        this.generatedId = generatedId;
    }

    public long getPchatId() {
        return pchatId;
    }

    public void setPchatId(long pchatId) {
        this.pchatId = pchatId;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getOfferId() {
        return offerId;
    }

    public void setOfferId(long offerId) {
        this.offerId = offerId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getTextToCopy() {
        return textToCopy;
    }

    public void setTextToCopy(String textToCopy) {
        this.textToCopy = textToCopy;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /** The day the message was sent, as the list's date headers show it; null while it has no time. */
    public String getSendingDate() {
        return time > 0 ? IdHelper.formatDate(time, "ES") : null;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public String getCustomPreviewText() {
        return customPreviewText;
    }

    public void setCustomPreviewText(String customPreviewText) {
        this.customPreviewText = customPreviewText;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public int getMsgSrc() {
        return msgSrc;
    }

    public void setMsgSrc(int msgSrc) {
        this.msgSrc = msgSrc;
    }

    public String getCrmActivityId() {
        return crmActivityId;
    }

    public void setCrmActivityId(String crmActivityId) {
        this.crmActivityId = crmActivityId;
    }

    public int getScamOption() {
        return scamOption;
    }

    public void setScamOption(int scamOption) {
        this.scamOption = scamOption;
    }

    public String getTextFormatted() {
        return textFormatted;
    }

    public void setTextFormatted(String textFormatted) {
        this.textFormatted = textFormatted;
    }

    public String getConvRegion() {
        return convRegion;
    }

    public void setConvRegion(String convRegion) {
        this.convRegion = convRegion;
    }

    public ChatMessageTranslationInfo getTranslationInfo() {
        return translationInfo;
    }

    public void setTranslationInfo(ChatMessageTranslationInfo translationInfo) {
        this.translationInfo = translationInfo;
    }

    public ChatGeneralText getUnsupportedText() {
        return unsupportedText;
    }

    /** Whether the server sent a text for this message, which this app version cannot show. */
    public boolean hasUnsupportedText() {
        return unsupportedText != null;
    }

    public void setUnsupportedText(ChatGeneralText unsupportedText) {
        this.unsupportedText = unsupportedText;
    }

    public ChatMessage getQuotedMessage() {
        return quotedMessage;
    }

    public void setQuotedMessage(ChatMessage quotedMessage) {
        this.quotedMessage = quotedMessage;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ChatMessageHighlightInfo getHighlightInfo() {
        return highlightInfo;
    }

    public void setHighlightInfo(ChatMessageHighlightInfo highlightInfo) {
        this.highlightInfo = highlightInfo;
    }

    /** The message is about an item (and no order): the chat shows that item's banner above it. */
    public boolean isItemIntention() {
        return itemId > 0 && orderId <= 0;
    }

    /** The message is about an order: the chat shows that order's row above it. */
    public boolean isOrderIntention() {
        return orderId > 0;
    }

    /** Whether the other message is about the same shop, item and order. */
    public boolean hasSameIntention(ChatMessage other) {
        return shopId == other.shopId && itemId == other.itemId && orderId == other.orderId;
    }

    /** The server refused the message (its send failed). */
    public boolean hasServerError() {
        return sendStatus == 4;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public boolean isSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(boolean systemMessage) {
        this.systemMessage = systemMessage;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /** A message of the shop's FAQ assistant (types 10 to 17: opening, questions, feedback, history). */
    public boolean isFaqMessage() {
        return type >= 10 && type <= 17;
    }

    /** A message an automated sender wrote (any source but a person's own, source 0). */
    public boolean isBotMessage() {
        return msgSrc != 0;
    }

    public boolean isBlacklistCensored() {
        return blacklistCensored;
    }

    public void setBlacklistCensored(boolean blacklistCensored) {
        this.blacklistCensored = blacklistCensored;
    }

    public boolean isWhitelistCensored() {
        return whitelistCensored;
    }

    public void setWhitelistCensored(boolean whitelistCensored) {
        this.whitelistCensored = whitelistCensored;
    }

    public boolean isGenericMessage() {
        return genericMessage;
    }

    public void setGenericMessage(boolean genericMessage) {
        this.genericMessage = genericMessage;
    }

    public boolean isTranslationEnable() {
        return translationEnable;
    }

    public void setTranslationEnable(boolean translationEnable) {
        this.translationEnable = translationEnable;
    }

    public boolean isTranslating() {
        return translating;
    }

    public void setTranslating(boolean translating) {
        this.translating = translating;
    }

    public boolean isTranslationViewExpanded() {
        return translationViewExpanded;
    }

    public void setTranslationViewExpanded(boolean translationViewExpanded) {
        this.translationViewExpanded = translationViewExpanded;
    }

    /** Whether the message quotes (replies to) another one. */
    public boolean isQuoteMessage() {
        return quotedMessage != null;
    }

    public boolean isTranslationAvailable() {
        return translationInfo != null && !TextUtils.isEmpty(translationInfo.getTranslatedText());
    }

    public boolean isSecondaryTranslationAvailable() {
        return translationInfo != null && !TextUtils.isEmpty(translationInfo.getSecTranslatedText());
    }

    public String getSecTranslatedText() {
        return translationInfo != null ? translationInfo.getSecTranslatedText() : null;
    }

    /** The reader's own language is shown once the translation view is expanded. */
    public boolean shouldShowSecondaryTranslation() {
        return translationViewExpanded;
    }

    /** Whether the app runs for the Taiwan region (the region this build is for is "ES"). */
    public boolean isTW() {
        return "ES".equals("TW");
    }

    /**
     * The text shown for a message this app version cannot show: the server's text in the given
     * language when it sent one, its plain text otherwise, else the app's own notice.
     */
    public String getUnsupportedText(String language) {
        if (unsupportedText != null) {
            if (unsupportedText.translated_text != null && language != null) {
                for (ChatTextTranslated translated : unsupportedText.translated_text) {
                    if (language.equals(translated.target_language) && !TextUtils.isEmpty(translated.translated_text)) {
                        return translated.translated_text;
                    }
                }
            }
            if (!TextUtils.isEmpty(unsupportedText.text)) {
                return unsupportedText.text;
            }
        }
        return AppTools.getString(R.string.sp_label_chat_msg_is_not_supported);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMessage)) {
            return false;
        }
        ChatMessage that = (ChatMessage) other;
        return messageId == that.messageId
                && type == that.type
                && sendStatus == that.sendStatus
                && time == that.time
                && remote == that.remote
                && deleted == that.deleted
                && translating == that.translating
                && translationViewExpanded == that.translationViewExpanded
                && Objects.equals(requestId, that.requestId)
                && Objects.equals(generatedId, that.generatedId)
                && Objects.equals(text, that.text)
                && Objects.equals(translationInfo, that.translationInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageId, type, sendStatus, time, remote, deleted, translating,
                translationViewExpanded, requestId, generatedId, text, translationInfo);
    }

    /** Whether a search put this message in focus (not a jump from a reply). */
    public boolean isHighlightFocusedMessage() {
        return highlightInfo != null && highlightInfo.getFocusedMessageId() == messageId
                && !highlightInfo.isHighlightFromReply();
    }

    /** Whether a jump from a reply put this message in focus. */
    public boolean isHighlightReplyFocusedMessage() {
        return highlightInfo != null && highlightInfo.getFocusedMessageId() == messageId
                && highlightInfo.isHighlightFromReply();
    }

    /** Whether this message belongs to the sub-account conversation [convId] of [bizId]. */
    public boolean isForThisSubAccountChat(long convId, int bizId) {
        return getConvId() == convId && getBizId() == bizId;
    }
}
