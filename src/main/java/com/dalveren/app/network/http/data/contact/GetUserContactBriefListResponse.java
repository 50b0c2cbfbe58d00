/*
 * Response body for a brief contact list, unwrapped as data, then contacts plus total_count, on
 * top of the shared fields of BaseResponse. Gson fills every field by reflection, and the classes
 * expose getters only. All values are boxed, so any of them, including data and the contacts list,
 * is null when its key is missing. Callers must check each level before descending.
 */
package com.dalveren.app.network.http.data.contact;

import com.google.gson.annotations.SerializedName;
import com.dalveren.app.network.http.data.BaseResponse;

import java.util.List;

public final class GetUserContactBriefListResponse extends BaseResponse {
    @SerializedName("data")
    private GetUserContactBriefListData data;

    /**
     * One contact entry. followed is a Boolean, so unboxing it in a condition throws when the key
     * is absent.
     */
    public static final class ContactBrief {
        @SerializedName("account")
        private String account;
        @SerializedName("contact_name")
        private String contactName;
        @SerializedName("followed")
        private Boolean followed;
        @SerializedName("portrait")
        private String portrait;
        @SerializedName("shop_id")
        private Integer shopId;
        @SerializedName("user_id")
        private Integer userId;
        @SerializedName("username")
        private String username;

        public final String getAccount() {
            return this.account;
        }

        public final String getContactName() {
            return this.contactName;
        }

        public final Boolean getFollowed() {
            return this.followed;
        }

        public final String getPortrait() {
            return this.portrait;
        }

        public final Integer getShopId() {
            return this.shopId;
        }

        public final Integer getUserId() {
            return this.userId;
        }

        public final String getUsername() {
            return this.username;
        }
    }

    public static final class GetUserContactBriefListData {
        @SerializedName("contacts")
        private List<ContactBrief> contacts;
        /**
         * Taken as sent and not derived from the contacts list, so it is not guaranteed to equal
         * the list's size.
         */
        @SerializedName("total_count")
        private Integer totalCount;

        public final List<ContactBrief> getContacts() {
            return this.contacts;
        }

        public final Integer getTotalCount() {
            return this.totalCount;
        }
    }

    public final GetUserContactBriefListData getData() {
        return this.data;
    }
}
