package com.dalveren.app.data.viewmodel.chat2;

/**
 * One conversation of the chat list: the other user, the last message and the counters shown on
 * the row.
 */
public class ChatItem2 {

    private int userId;
    private long pChatId;
    private String username;
    private String displayName;
    private String maskedUsername;
    private String avatar;
    private String lastMessage;
    private long lastMsgTime;
    private int unreadCount;
    private int offerCount;
    private boolean buyer;
    private Long livestreamSessionId;
    private String searchKeyword;
    private boolean maskedProfile;
    private long lastMsgId;
    private int previewStatus;
    private boolean lastMsgDeleted;
    private boolean shopOfficial;
    private boolean shopVerified;
    /** Whether the other user's account is deleted or banned; null while no one has told. */
    private Boolean userDeleted;
    private Boolean userBanned;

    /** The other user. */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** The conversation id. */
    public long getPChatId() {
        return pChatId;
    }

    public void setPChatId(long pChatId) {
        this.pChatId = pChatId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** The contact's name, when the other user is a friend. */
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMaskedUsername() {
        return maskedUsername;
    }

    public void setMaskedUsername(String maskedUsername) {
        this.maskedUsername = maskedUsername;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** Preview text of the last message. */
    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** Time of the last message, seconds. */
    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /** Pending offers in the conversation. */
    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    /** The other user buys from the current user. */
    public boolean isBuyer() {
        return buyer;
    }

    public void setBuyer(boolean buyer) {
        this.buyer = buyer;
    }

    /** The other user's live session, null when not live. */
    public Long getLivestreamSessionId() {
        return livestreamSessionId;
    }

    public void setLivestreamSessionId(Long livestreamSessionId) {
        this.livestreamSessionId = livestreamSessionId;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /** The friend hides their profile: the list shows the masked name. */
    public boolean isMaskedProfile() {
        return maskedProfile;
    }

    public void setIsMaskedProfile(boolean maskedProfile) {
        this.maskedProfile = maskedProfile;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    /** The send status of the last message (0: sent). */
    public int getPreviewStatus() {
        return previewStatus;
    }

    public void setPreviewStatus(int previewStatus) {
        this.previewStatus = previewStatus;
    }

    public boolean isLastMsgDeleted() {
        return lastMsgDeleted;
    }

    public void setLastMsgDeleted(boolean lastMsgDeleted) {
        this.lastMsgDeleted = lastMsgDeleted;
    }

    public boolean isShopOfficial() {
        return shopOfficial;
    }

    public void setShopOfficial(boolean shopOfficial) {
        this.shopOfficial = shopOfficial;
    }

    public boolean isShopVerified() {
        return shopVerified;
    }

    public void setShopVerified(boolean shopVerified) {
        this.shopVerified = shopVerified;
    }

    public Boolean isUserDeleted() {
        return userDeleted;
    }

    public void setUserDeleted(Boolean userDeleted) {
        this.userDeleted = userDeleted;
    }

    public Boolean isUserBanned() {
        return userBanned;
    }

    public void setUserBanned(Boolean userBanned) {
        this.userBanned = userBanned;
    }
}
