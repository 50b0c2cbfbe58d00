package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user's profile as cached on the device; cacheTime (seconds) tells how fresh it is.
 */
@DatabaseTable(tableName = "sp_user_info")
public class DBUserInfo {
    @DatabaseField(columnName = "userId", id = true)
    private int userId;
    @DatabaseField(columnName = "userName")
    private String userName;
    @DatabaseField(columnName = "nickname")
    private String nickname;
    @DatabaseField(columnName = "email")
    private String email;
    @DatabaseField(columnName = "emailVerified")
    private boolean emailVerified;
    @DatabaseField(columnName = "phoneNumber")
    private String phoneNumber;
    @DatabaseField(columnName = "phoneVerified")
    private boolean phoneVerified;
    @DatabaseField(columnName = "avatarId")
    private String avatarId;
    @DatabaseField(columnName = "token")
    private String token;
    @DatabaseField(columnName = "password")
    private String password;
    @DatabaseField(columnName = "shopId")
    private int shopId;
    @DatabaseField(columnName = "lastUpdateTime")
    private int lastUpdateTime;
    @DatabaseField(columnName = "cacheTime")
    private int cacheTime;

    public DBUserInfo() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(int lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }
}
