/*
 * Describes one friend both as a Gson-parsed JSON object and as a row of the SQLite table built by
 * CREATE_TABLE. Uid, name, username and seller flag accept either the camelCase or the snake_case
 * JSON key. Source, portrait and status take their JSON keys from the column-name constants, so
 * renaming one of those constants changes both the column and the key.
 */
package com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean

import com.google.gson.annotations.SerializedName

data class ShopeeFriend(
    @SerializedName("friendUid", alternate = ["friend_uid"])
    val friendUid: Int,
    @SerializedName(SOURCE)
    val source: Int?,
    @SerializedName("friendName", alternate = ["friend_name"])
    val friendName: String?,
    @SerializedName("userName", alternate = ["username"])
    val userName: String?,
    @SerializedName("isSeller", alternate = ["is_seller"])
    val isSeller: Boolean?,
    @SerializedName(PORTRAIT)
    val portrait: String?,
    @SerializedName(STATUS)
    val status: Int?,
) {
    companion object {
        const val SHOPEE_FRIEND_TABLE_NAME = "shopee_friend"
        const val FRIEND_UID = "friend_uid"
        const val SOURCE = "source"
        const val SOURCE_CONTACT = 1
        const val SOURCE_FACEBOOK = 2
        /**
         * Equals the sum of the two single-source values, 1 + 2.
         */
        const val SOURCE_CONTACT_AND_FACEBOOK = 3
        const val FRIEND_NAME = "friend_name"
        const val USERNAME = "username"
        const val IS_SELLER = "is_seller"
        const val PORTRAIT = "portrait"
        const val STATUS = "status"
        const val STATUS_NORMAL = 1
        const val STATUS_BLOCK = 2
        const val STATUS_BLOCKED = 3
        const val LAST_ACTIVITY_TIME = "last_activity_time"
        /**
         * friend_uid is the primary key, so two rows can't share a uid; IF NOT EXISTS leaves an
         * existing table untouched when the statement runs again.
         */
        const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS `$SHOPEE_FRIEND_TABLE_NAME` (" +
                    "`${FRIEND_UID}` INTEGER NOT NULL," +
                    "`${SOURCE}` INTEGER," +
                    "`${FRIEND_NAME}` TEXT," +
                    "`${USERNAME}` TEXT," +
                    "`${IS_SELLER}` INTEGER," +
                    "`${PORTRAIT}` TEXT," +
                    "`${STATUS}` INTEGER," +
                    "PRIMARY KEY(`${FRIEND_UID}`)" +
                    ");"
    }

}
