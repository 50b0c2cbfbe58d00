package com.dalveren.app.data.viewmodel;

/**
 * A user as a customer list or a user search shows them: ids, names and picture, and the search
 * keyword that found them; whether the signed-in user has blocked chat with them.
 */
public class UserBriefInfo {

    private int userId;
    private int shopId;
    private String userName;
    private String nickName;
    private String portrait;
    private String matchKeyword;
    private boolean isChatBlocked;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getMatchKeyword() {
        return matchKeyword;
    }

    public void setMatchKeyword(String matchKeyword) {
        this.matchKeyword = matchKeyword;
    }

    public boolean isChatBlocked() {
        return isChatBlocked;
    }

    public void setIsChatBlocked(boolean isChatBlocked) {
        this.isChatBlocked = isChatBlocked;
    }
}
