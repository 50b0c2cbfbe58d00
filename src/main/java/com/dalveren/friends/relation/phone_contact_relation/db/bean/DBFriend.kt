/*
 * Defines the OrmLite entity for the "friend" table, one row per user keyed by userId. The field
 * annotations take their column names from the COLUMN constants. CREATE_TABLE gives the matching
 * raw SQL but repeats those names as literals. isSeller is stored as an Int, and the outer
 * IS_SELLER constant names the value 1.
 */
package com.dalveren.friends.relation.phone_contact_relation.db.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "friend")
class DBFriend {

    /**
     * userId is the primary key (id = true), so saving another DBFriend with the same userId
     * addresses the same row. A friend built with the no-arg constructor keeps userId 0 until it
     * is set.
     */
    @DatabaseField(columnName = COLUMN.USER_ID, id = true)
    var userId = 0

    @DatabaseField(columnName = COLUMN.USER_NAME)
    var userName: String? = null

    @DatabaseField(columnName = COLUMN.SHOP_NAME)
    var shopName: String? = null

    @DatabaseField(columnName = COLUMN.PORTRAIT)
    var portrait: String? = null

    @DatabaseField(columnName = COLUMN.MASKED_PHONE_NUMBER)
    var maskedPhoneNumber: String? = null

    @DatabaseField(columnName = COLUMN.RELATION)
    var relation = 0

    @DatabaseField(columnName = COLUMN.CHAT_COUNTER)
    var chatCounter = 0

    @DatabaseField(columnName = COLUMN.LAST_ACTIVITY_TIME)
    var lastActivityTime = 0

    @DatabaseField(columnName = COLUMN.IS_SELLER)
    var isSeller = 0

    @DatabaseField(columnName = COLUMN.PRIVACY_PHONE)
    var privacyPhone: String? = null

    @DatabaseField(columnName = COLUMN.IS_MASKED)
    var isMasked = false

    /**
     * OrmLite needs a no-argument constructor to create an object before it fills the fields from
     * a row.
     */
    constructor() {}
    constructor(
        userId: Int,
        userName: String?,
        shopName: String?,
        portrait: String?,
        maskedPhoneNumber: String?,
        relation: Int,
        chatCounter: Int,
        lastActivityTime: Int,
        isSeller: Int,
        privacyPhone: String?,
        isMasked: Boolean
    ) {
        this.userId = userId
        this.userName = userName
        this.shopName = shopName
        this.portrait = portrait
        this.maskedPhoneNumber = maskedPhoneNumber
        this.relation = relation
        this.chatCounter = chatCounter
        this.lastActivityTime = lastActivityTime
        this.isSeller = isSeller
        this.privacyPhone = privacyPhone
        this.isMasked = isMasked
    }

    /**
     * Prints only the names, relation and the two phone fields. userId, portrait, chatCounter,
     * lastActivityTime, isSeller and isMasked are left out.
     */
    override fun toString(): String {
        return "DBFriend{" +
            "userName='" + userName + '\'' +
            ", shopName='" + shopName + '\'' +
            ", relation=" + relation +
            ", privacyPhone='" + privacyPhone + '\'' +
            ", maskedPhoneNumber='" + maskedPhoneNumber + '\'' +
            '}'
    }

    /**
     * These names must match both the annotations and the literal column names in CREATE_TABLE.
     * Renaming one without the others breaks the mapping between fields and columns.
     */
    interface COLUMN {
        companion object {

            const val USER_ID = "userId"

            const val USER_NAME = "userName"

            const val SHOP_NAME = "shopName"

            const val PORTRAIT = "portrait"

            const val RELATION = "relation"

            const val CHAT_COUNTER = "chatCounter"

            const val LAST_ACTIVITY_TIME = "lastActivityTime"

            const val IS_SELLER = "isSeller"

            const val PRIVACY_PHONE = "privacyPhone"

            const val IS_MASKED = "isMasked"

            const val MASKED_PHONE_NUMBER = "maskedPhoneNumber"
        }
    }

    companion object {

        /**
         * Has the same name as COLUMN.IS_SELLER but a different meaning. This constant is the
         * value 1, while COLUMN.IS_SELLER is the column name "isSeller".
         */
        const val IS_SELLER = 1

        /**
         * IF NOT EXISTS makes this a no-op when the table is already there, so it does not change
         * an existing schema. Only userId is declared NOT NULL.
         */
        const val CREATE_TABLE: String = "CREATE TABLE IF NOT EXISTS `friend` (" +
            "`userId` INTEGER NOT NULL PRIMARY KEY," +
            "`userName` VARCHAR," +
            "`shopName` VARCHAR," +
            "`portrait` VARCHAR," +
            "`relation` INTEGER," +
            "`chatCounter` INTEGER," +
            "`lastActivityTime` INTEGER," +
            "`isSeller` INTEGER," +
            "`privacyPhone` VARCHAR," +
            "`maskedPhoneNumber` VARCHAR," +
            "`isMasked` BOOLEAN); "
    }
}
