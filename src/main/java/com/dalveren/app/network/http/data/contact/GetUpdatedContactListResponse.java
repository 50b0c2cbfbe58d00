package com.dalveren.app.network.http.data.contact;

import com.google.gson.annotations.SerializedName;
import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.friendcommon.external.module.AccountInfo;

import java.util.List;

/**
 * The contacts that changed since the last sync: each synced account with the user id the server
 * found for it (0 when the account left), and the time to sync from next.
 */
public final class GetUpdatedContactListResponse extends BaseResponse {
    @SerializedName("data")
    private UpdatedContactData data;

    public static final class UpdatedContactData {
        @SerializedName("last_sync_time")
        private Integer lastSyncTime;
        @SerializedName("contacts")
        private List<AccountInfo> shopeeContacts;

        public final Integer getLastSyncTime() {
            return this.lastSyncTime;
        }

        public final List<AccountInfo> getShopeeContacts() {
            return this.shopeeContacts;
        }
    }

    public final UpdatedContactData getData() {
        return this.data;
    }
}
