package com.dalveren.app.data.viewmodel;

import com.bignerdranch.expandablerecyclerview.model.b;
import com.google.gson.JsonObject;
import com.dalveren.app.tracking.impression.ImpressionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the action box (notifications that ask the user to act), as the list shows it and
 * as its click opens the page it points to. A group's entry is a parent row of the list, and the
 * group's other actions are its child rows.
 */
public class ActionContentInfo implements b<ActionContentInfo>, ImpressionItem {

    private long id;
    private long groupId;
    private int actionCategory;
    private int actionType;
    private boolean unread;
    private long unreadId;
    private boolean initiallyExpanded;
    private int shopId;
    private long orderId;
    private long checkoutId;
    private long refundId;
    private long returnId;
    private long itemId;
    private int buyerId;
    private String apprl;
    private int actionRedirectType;
    private String actionRedirectUrl;
    private String actionAppPath;
    private String actionReactNativePath;
    private JsonObject trackingImpressionData;
    private String title;
    private String content;
    private int createTime;
    private List<ActionContentInfo> childList = new ArrayList<>();

    /** The action's id. */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getActionCategory() {
        return actionCategory;
    }

    public void setActionCategory(int actionCategory) {
        this.actionCategory = actionCategory;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** Id sent back when the action is marked read. */
    public long getUnreadId() {
        return unreadId;
    }

    public void setUnreadId(long unreadId) {
        this.unreadId = unreadId;
    }

    public boolean isInitiallyExpanded() {
        return initiallyExpanded;
    }

    public void setInitiallyExpanded(boolean initiallyExpanded) {
        this.initiallyExpanded = initiallyExpanded;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public long getRefundId() {
        return refundId;
    }

    public void setRefundId(long refundId) {
        this.refundId = refundId;
    }

    public long getReturnId() {
        return returnId;
    }

    public void setReturnId(long returnId) {
        this.returnId = returnId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(int buyerId) {
        this.buyerId = buyerId;
    }

    /** App link of the page the action opens; when set it wins over the redirect type. */
    public String getApprl() {
        return apprl;
    }

    public void setApprl(String apprl) {
        this.apprl = apprl;
    }

    /** Which page the action opens when it has no app link (1 order detail web page, 2 my orders, ... 25 a React page). */
    public int getActionRedirectType() {
        return actionRedirectType;
    }

    public void setActionRedirectType(int actionRedirectType) {
        this.actionRedirectType = actionRedirectType;
    }

    public String getActionRedirectUrl() {
        return actionRedirectUrl;
    }

    public void setActionRedirectUrl(String actionRedirectUrl) {
        this.actionRedirectUrl = actionRedirectUrl;
    }

    /** Native path with query, e.g. "chat?userid=5". */
    public String getActionAppPath() {
        return actionAppPath;
    }

    public void setActionAppPath(String actionAppPath) {
        this.actionAppPath = actionAppPath;
    }

    /** React path with query, e.g. "rn/MODULE?a=1". */
    public String getActionReactNativePath() {
        return actionReactNativePath;
    }

    public void setActionReactNativePath(String actionReactNativePath) {
        this.actionReactNativePath = actionReactNativePath;
    }

    public JsonObject getTrackingImpressionData() {
        return trackingImpressionData;
    }

    public void setTrackingImpressionData(JsonObject trackingImpressionData) {
        this.trackingImpressionData = trackingImpressionData;
    }

    /** The row's headline. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The row's text under the headline. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** When the action was created, in seconds (0: unknown). */
    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    /** The group's other actions, shown under this one when it is expanded. */
    @Override
    public List<ActionContentInfo> getChildList() {
        return childList;
    }

    public void setChildList(List<ActionContentInfo> childList) {
        this.childList = childList;
    }

    /** The record an impression of this entry sends. */
    @Override
    public JsonObject getImpressionData() {
        return trackingImpressionData;
    }
}
