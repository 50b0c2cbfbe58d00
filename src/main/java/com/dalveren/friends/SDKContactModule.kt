/*
 * Serves contact and contact-friend data along with sync and badge-refresh requests, and each
 * entry point picks a new or an old path by FriendRelationHelper.isUseNewSDKLogic. Both
 * contact-friend paths read sp_contact_friend_2 from the main database straight into ContactFriend
 * objects, and getAllShopeeContact does the same for sp_contact_list_2. A sync draws a random
 * request id and passes it to GetContactService after registering the listener, either with
 * ContactFriendEventHandler or with the old sync manager's callbacks. Many branches first cast or
 * null-check a module and fail there when it is missing or of another type. One shared instance
 * comes from getInstance.
 */
package com.dalveren.friends

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.sdk.modules.ChatBadgeStatusProvider
import com.dalveren.app.sdk.modules.contactModules.ContactBadgeModule
import com.dalveren.app.sdk.modules.contactModules.ContactModuleBinder
import com.dalveren.friendcommon.external.module.FriendModuleHolder
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.env.env
import com.dalveren.friends.phonecontact.service.GetContactService
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.sdk.SdkHelper
import com.dalveren.sdk.modules.app.contact.ContactAccount
import com.dalveren.sdk.modules.app.contact.ContactFriend
import com.dalveren.sdk.modules.app.contact.ContactSyncListener
import com.dalveren.sdk.modules.app.contact.GetContactsRequest
import com.dalveren.sz.bizcommon.logger.BizLogger
import com.ixtefen.android.appkit.logging.AppLogger
import java.util.Objects
import java.util.UUID


private const val CONTACT_FRIEND_TABLE_NAME = "sp_contact_friend_2"

const val SHOPEE_CONTACT_TABLE_NAME = "sp_contact_list_2"

private const val TAG = "SDKContactModule"

/**
 * Looks the name up in sqlite_master as a bound parameter; use closes the cursor, and an empty
 * result gives false.
 */
fun SQLiteDatabase.hasTable(tableName: String): Boolean {
    return this.rawQuery(
        "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name=?",
        arrayOf(tableName)
    ).use {
        it.moveToFirst() && it.getInt(0) != 0
    }
}

/**
 * A null key or contactId becomes an empty string, and the other six fields pass through
 * unchanged.
 */
fun DBShopeeContact.toContactData(): ContactAccount {
    return ContactAccount(
        this.key ?: "",
        this.account,
        this.accountType,
        this.displayAccount,
        this.name,
        this.contactId ?: "",
        this.userId,
        this.sourceType
    )
}

class SDKContactModule {

    /**
     * The new path hands off to getRealAllContactFriend, which logs every failure. The old path
     * repeats the same read inline but catches only SQLException. Its requireNonNull sits outside
     * the try, so a missing chat badge provider reaches the caller as NullPointerException.
     */
    fun getAllContactFriend(): MutableList<ContactFriend> {
        val contactFriends: MutableList<ContactFriend>
        if (FriendRelationHelper.isUseNewSDKLogic()) {
            contactFriends = getRealAllContactFriend()
        } else {
            Objects.requireNonNull(SdkHelper.moduleRegistry.chatBadgeStatusProvider)
            val sqLiteDatabase = DatabaseManager.getInstance().databaseHelper.readableDatabase
            val list: MutableList<ContactFriend> = mutableListOf()
            try {
                // Here the table name is written into the SQL, whereas hasTable binds it as a
                // parameter.
                val hasTable = sqLiteDatabase.rawQuery(
                    "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name='sp_contact_friend_2'",
                    null
                ).use {
                    it.moveToFirst() && it.getInt(0) != 0
                }
                if (!hasTable) {
                    AppLogger.info("SDKContactModule", "main database don't have expected table, ignore")
                } else {
                    AppLogger.info("SDKContactModule", "main database have expected table, do migration")
                    try {
                        sqLiteDatabase.rawQuery(
                            "SELECT * FROM `sp_contact_friend_2`",
                            null
                        ).use {
                            // A missing required column makes getColumnIndexOrThrow throw
                            // IllegalArgumentException. This is rethrown below as SQLException, so
                            // the outer catch logs it and the method returns an empty list.
                            val indexUserId = it.getColumnIndexOrThrow("userId")
                            val indexUserName = it.getColumnIndexOrThrow("userName")
                            val indexShopName = it.getColumnIndexOrThrow("shopName")
                            val indexPortrait = it.getColumnIndexOrThrow("portrait")
                            val indexRelation = it.getColumnIndexOrThrow("relation")
                            val indexChatCounter = it.getColumnIndexOrThrow("chatCounter")
                            val indexMaskedPhoneNumber = it.getColumnIndexOrThrow(
                                "maskedPhoneNumber"
                            )
                            val indexLastActivityTime = it.getColumnIndexOrThrow(
                                "lastActivityTime"
                            )
                            val indexIsSeller = it.getColumnIndexOrThrow("isSeller")
                            val indexPrivacyPhone = it.getColumnIndexOrThrow("privacyPhone")
                            // isMasked is the only optional column: getColumnIndex gives -1 when
                            // it is absent, and every row then gets isMasked false.
                            val indexIsMasked: Int = it.getColumnIndex("isMasked")
                            while (it.moveToNext()) {
                                // Nullable text columns stay null and nullable integers default to
                                // 0; isMasked is true only for a stored 1, so null, 0 or any other
                                // value gives false.
                                val entity = ContactFriend(
                                    userId = it.getInt(
                                        indexUserId
                                    ),
                                    userName = if (it.isNull(indexUserName)) null else it.getString(
                                        indexUserName
                                    ),
                                    shopName = if (it.isNull(indexShopName)) null else it.getString(
                                        indexShopName
                                    ),
                                    portrait = if (it.isNull(indexPortrait)) null else it.getString(
                                        indexPortrait
                                    ),
                                    maskedPhoneNumber = if (it.isNull(indexMaskedPhoneNumber)) null else it.getString(
                                        indexMaskedPhoneNumber
                                    ),
                                    relation = (if (it.isNull(indexRelation)) null else it.getInt(
                                        indexRelation
                                    )) ?: 0,
                                    chatCounter = (if (it.isNull(indexChatCounter)) null else it.getInt(
                                        indexChatCounter
                                    )) ?: 0,
                                    lastActivityTime = (if (it.isNull(indexLastActivityTime)) null else it.getInt(
                                        indexLastActivityTime
                                    )) ?: 0,
                                    isSeller = (if (it.isNull(indexIsSeller)) null else it.getInt(
                                        indexIsSeller
                                    )) ?: 0,
                                    privacyPhone = if (it.isNull(indexPrivacyPhone)) null else it.getString(
                                        indexPrivacyPhone
                                    ),
                                    isMasked = (if (indexIsMasked != -1) if (it.isNull(indexIsMasked)) null else it.getInt(
                                        indexIsMasked
                                    ) else null) == 1
                                )
                                list.add(entity)
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        throw SQLException("column not found: ${e.message}")
                    }
                    AppLogger.info("SDKContactModule", "main database migration all success")
                }
            } catch (e: SQLException) {
                AppLogger.error("SDKContactModule", "do migration from main database error: $e")
            }
            // After a failure this holds the rows added before the error, possibly none.
            contactFriends = list
        }
        return contactFriends
    }

    /**
     * Uses the same column mapping as the old path. Because it catches Throwable, a failed module
     * cast, a missing column or any other error is only logged, and the rows collected so far are
     * returned.
     */
    private fun getRealAllContactFriend(): MutableList<ContactFriend> {
        val result: MutableList<ContactFriend> = mutableListOf()

        try {
            // throws if the contact database module is missing or of another type
            FriendModuleHolder.contactDbModule() as ContactModuleBinder

            val sqLiteDatabase = DatabaseManager.getInstance().databaseHelper.readableDatabase
            // A missing table is not treated as an error: the empty list returns before any query
            // runs.
            if (!sqLiteDatabase.hasTable("sp_contact_friend_2")) {
                AppLogger.info("SDKContactModule", "main database don't have expected table, ignore")
                return result
            }

            AppLogger.info("SDKContactModule", "main database have expected table, do migration")

            try {
                // SELECT * returns columns in table order, so each index is looked up by name
                // rather than assumed.
                sqLiteDatabase.rawQuery("SELECT * FROM `sp_contact_friend_2`", null).use {
                    val indexUserId = it.getColumnIndexOrThrow("userId")
                    val indexUserName = it.getColumnIndexOrThrow("userName")
                    val indexShopName = it.getColumnIndexOrThrow("shopName")
                    val indexPortrait = it.getColumnIndexOrThrow("portrait")
                    val indexRelation = it.getColumnIndexOrThrow("relation")
                    val indexChatCounter = it.getColumnIndexOrThrow("chatCounter")
                    val indexMaskedPhoneNumber = it.getColumnIndexOrThrow("maskedPhoneNumber")
                    val indexLastActivityTime = it.getColumnIndexOrThrow("lastActivityTime")
                    val indexIsSeller = it.getColumnIndexOrThrow("isSeller")
                    val indexPrivacyPhone = it.getColumnIndexOrThrow("privacyPhone")
                    val indexIsMasked = it.getColumnIndex("isMasked")

                    // moveToNext starts from before the first row, so it visits every row, and an
                    // empty table adds nothing.
                    while (it.moveToNext()) {
                        val item = ContactFriend(
                            userId = it.getInt(indexUserId),
                            userName = if (it.isNull(indexUserName)) null else it.getString(indexUserName),
                            shopName = if (it.isNull(indexShopName)) null else it.getString(indexShopName),
                            portrait = if (it.isNull(indexPortrait)) null else it.getString(indexPortrait),
                            maskedPhoneNumber = if (it.isNull(indexMaskedPhoneNumber)) null else it.getString(
                                indexMaskedPhoneNumber
                            ),
                            relation = (if (it.isNull(indexRelation)) null else it.getInt(indexRelation)) ?: 0,
                            chatCounter = (if (it.isNull(indexChatCounter)) null else it.getInt(
                                indexChatCounter
                            )) ?: 0,
                            lastActivityTime = (if (it.isNull(indexLastActivityTime)) null else it.getInt(
                                indexLastActivityTime
                            )) ?: 0,
                            isSeller = (if (it.isNull(indexIsSeller)) null else it.getInt(indexIsSeller)) ?: 0,
                            privacyPhone = if (it.isNull(indexPrivacyPhone)) null else it.getString(
                                indexPrivacyPhone
                            ),
                            isMasked = (if (indexIsMasked != -1) {
                                if (it.isNull(indexIsMasked)) {
                                    null
                                } else {
                                    it.getInt(indexIsMasked)
                                }
                            } else null) == 1
                        )
                        result.add(item)
                    }
                }
            } catch (e: IllegalArgumentException) {
                // Converted so that the catch below logs it like any other failure.
                throw SQLException("column not found: ${e.message}")
            }

            AppLogger.info("SDKContactModule", "main database migration all success")
        } catch (e: Throwable) {
            AppLogger.error("SDKContactModule", "do migration from main database error: $e")
        }

        return result
    }

    /**
     * Both paths start the same chat interactor and differ only in which module they require
     * first; a missing or mismatched module throws before the start.
     */
    fun refreshChatCount() {
        if (FriendRelationHelper.isUseNewSDKLogic()) {
            BizLogger.info("StatusTag", "useNewlogic refreshChatCount")
            FriendModuleHolder.contactBadgeModule as ContactBadgeModule
            ShopeeApplication.get().component.chatInteractor().start()
        } else {
            BizLogger.info("StatusTag", "useOldlogic refreshChatCount")
            Objects.requireNonNull(SdkHelper.moduleRegistry.chatBadgeStatusProvider)
            ShopeeApplication.get().component.chatInteractor().start()
        }
    }

    /**
     * Each call draws a fresh UUID, so separate syncs get separate listener entries.
     */
    fun syncContactInfo(listener: ContactSyncListener?) {
        val requestId = UUID.randomUUID().toString()
        if (FriendRelationHelper.isUseNewSDKLogic()) {
            BizLogger.info(
                "DecoupleFriend",
                "call syncContactInfo new, and requestid:$requestId, add listener: $listener"
            )
            // The listener is registered before execute because ContactFriendEventHandler maps
            // sub-requests only for ids that already have one; a null listener is skipped, yet the
            // sync still runs.
            ContactFriendEventHandler.addListener(requestId, listener)
            GetContactService.instance!!.execute(requestId)
        } else {
            BizLogger.info(
                "DecoupleFriend",
                "call syncContactInfo old, and requestid:$requestId, add listener: $listener"
            )
            // When the provider or its sync manager is missing, the old path throws
            // NullPointerException before any listener is stored.
            val provider = SdkHelper.moduleRegistry.chatBadgeStatusProvider as ChatBadgeStatusProvider?
            Objects.requireNonNull(provider)
            // the old sync path registers the listener under its own request id
            val syncRequestId = UUID.randomUUID().toString()
            val syncManager = provider!!.syncManager
            Objects.requireNonNull(syncManager)
            // Without a listener no callback is stored and the registrar is left alone, but the
            // sync below still runs.
            if (listener != null) {
                // The registrar is registered only when the callbacks map is empty. Example: a
                // first sync finds no callbacks and registers, while a second sync started while
                // the first is pending finds one and skips it.
                if (syncManager.contactCallbacks.isEmpty()) {
                    syncManager.eventRegistrar.register()
                }
                // A second sync can't overwrite this entry, since each call draws its own
                // syncRequestId.
                syncManager.contactCallbacks[syncRequestId] = listener
            }
            // The id must match the key in the callbacks so that the sync result reaches the
            // listener stored above.
            GetContactService.instance!!.execute(syncRequestId)
        }
    }

    /**
     * Both paths run the same refresh after requiring the matching module; the old path takes it
     * from env.getFriendStatusModule().
     */
    fun refreshChatListStatusTabBadge() {
        if (FriendRelationHelper.isUseNewSDKLogic()) {
            FriendModuleHolder.contactBadgeModule as ContactBadgeModule
            ShopeeApplication.get().component.friendsHelper().refresh()
        } else {
            env.getFriendStatusModule() as ContactBadgeModule
            ShopeeApplication.get().component.friendsHelper().refresh()
        }
    }

    /**
     * The new path queries FriendInitializer's store with the request as given. The old path
     * copies userIds, hasUserId, phoneNumbers and hasPhone into a new GetContactsRequest and
     * queries the application component's store. It then maps each row by hand with the same
     * null-to-empty rules as toContactData.
     */
    fun getContacts(request: GetContactsRequest): List<ContactAccount> {
        return if (FriendRelationHelper.isUseNewSDKLogic()) {
            FriendInitializer.shopeeContactStore.getListContact(request)
                .map {
                    it.toContactData()
                }
        } else {
            val provider = SdkHelper.moduleRegistry.chatBadgeStatusProvider
            val contactsRequest = GetContactsRequest(
                request.userIds,
                request.hasUserId,
                request.phoneNumbers,
                request.hasPhone
            )
            Objects.requireNonNull(provider)
            ShopeeApplication.get().component.shopeeContactStore.getListContact(contactsRequest)
                .map {
                    ContactAccount(
                        it.key ?: "",
                        it.account,
                        it.accountType,
                        it.displayAccount,
                        it.name,
                        it.contactId ?: "",
                        it.userId,
                        it.sourceType
                    )
                }
        }
    }

    /**
     * Reads every row of sp_contact_list_2 into DBShopeeContact. Only SQLException is caught, so a
     * failed module cast reaches the caller, while a missing table or a read error yields the rows
     * gathered so far.
     */
    fun getAllShopeeContact(): MutableList<DBShopeeContact> {
        val list: MutableList<DBShopeeContact> = mutableListOf()
        try {
            // throws if the contact database module is missing or of another type
            FriendModuleHolder.contactDbModule() as ContactModuleBinder
            val sqLiteDatabase = DatabaseManager.getInstance().databaseHelper.readableDatabase
            if (!sqLiteDatabase.hasTable("sp_contact_list_2")) {
                BizLogger.info("DecoupleFriend", "main database don't have expected table, ignore")
                return list
            }
            BizLogger.info("DecoupleFriend", "main database have expected table, do migration")
            try {
                sqLiteDatabase.rawQuery("SELECT * FROM `sp_contact_list_2`", null)
                    .use {
                        val indexUserId = it.getColumnIndexOrThrow("userId")
                        val indexName = it.getColumnIndexOrThrow("name")
                        val indexKey = it.getColumnIndexOrThrow("key")
                        val indexAccount = it.getColumnIndexOrThrow("account")
                        val indexAccountType = it.getColumnIndexOrThrow("accountType")
                        val indexDisplayAccount = it.getColumnIndexOrThrow("displayAccount")
                        val indexContactId = it.getColumnIndexOrThrow("contactId")
                        val indexSourceType = it.getColumnIndexOrThrow("sourceType")
                        while (it.moveToNext()) {
                            // Null account, displayAccount and name become empty strings and a
                            // null sourceType becomes -1, while contactId and key stay nullable.
                            val account = (if (it.isNull(indexAccount)) null else it.getString(indexAccount)) ?: ""
                            val accountType = it.getInt(indexAccountType)
                            val displayAccount = (if (it.isNull(indexDisplayAccount)) null else it.getString(indexDisplayAccount)) ?: ""
                            val name = (if (it.isNull(indexName)) null else it.getString(indexName)) ?: ""
                            val contactId = if (it.isNull(indexContactId)) null else it.getString(indexContactId)
                            val sourceType = (if (it.isNull(indexSourceType)) null else it.getInt(indexSourceType)) ?: -1
                            val entity = DBShopeeContact(account, accountType, displayAccount, name, contactId, sourceType)
                            // userId and key are assigned after construction because the
                            // constructor takes only the other six values.
                            entity.userId = it.getInt(indexUserId)
                            entity.key = if (it.isNull(indexKey)) null else it.getString(indexKey)
                            list.add(entity)
                        }
                    }
            } catch (e: IllegalArgumentException) {
                throw SQLException("column not found: ${e.message}")
            }
            BizLogger.info("DecoupleFriend", "main database migration all success")
            return list
        } catch (e: SQLException) {
            // The log reports how many rows had been read before the failure.
            BizLogger.error(
                e,
                "do migration from main database error and result size:${list.size}"
            )
        }
        return list
    }

    companion object {
        private var instance: SDKContactModule? = null

        @Synchronized
        fun getInstance(): SDKContactModule {
            if (instance == null) {
                instance = SDKContactModule()
            }
            return instance as SDKContactModule
        }
    }
}
