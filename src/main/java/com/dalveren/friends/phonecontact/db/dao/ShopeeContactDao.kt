/*
 * Reads and writes contact rows through the ORM DAO from the holder base class, with each row
 * keyed by an id of the form account_acctype. The userId column tracks upload state: 0 means not
 * yet uploaded, setUploaded moves such rows to -1, and updateUserId writes the matched id but
 * turns 0 into -1, so a row never returns to the not-uploaded state. Loops of writes run inside
 * callBatchTasks. Most methods catch SQLException, log it and return an empty list, null, 0 or
 * false instead of throwing.
 */
package com.dalveren.friends.phonecontact.db.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.friendcommon.external.module.AccountInfo
import com.dalveren.friendcommon.external.module.ContactMeta
import com.dalveren.friendcommon.external.module.FriendModuleHolder
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.sdk.modules.app.contact.GetContactsRequest
import com.dalveren.sz.bizcommon.logger.BizLogger
import java.sql.SQLException
import java.util.Objects

class ShopeeContactDao(private val helper: DatabaseHelper) :
    ChatDaoHolder<DBShopeeContact, String>(helper,
        DBShopeeContact::class.java) {

    /**
     * These are the values stored in the accountType column; getListContact hard-codes 1, the
     * PHONE value.
     */
    interface ContactAcctype {
        companion object {
            const val PHONE = 1
            const val FACEBOOK = 2
            const val EMAIL = 3
        }
    }

    // The account is stored as is; only the presence of the module is checked
    private fun encryptedAccount(account: String): String {
        return account.also { Objects.requireNonNull(FriendModuleHolder.instance.getEncryptor()) }
    }

    /**
     * Builds the primary key used with queryForId; for example, account "123" with acctype 1 gives
     * "123_1".
     */
    private fun encryptedId(account: String, acctype: Int): String {
        return encryptedAccount(account) + "_" + acctype
    }

    fun doEncryptedMigration() {
        try {
            // Each row is deleted and then re-created from its transformed copy, so the old row is
            // removed even if the new one has a different id; any exception in the batch is logged
            // and swallowed.
            getDao().callBatchTasks {
                for (item in getDao().queryForAll()) {
                    val newItem = item.doEncrypted()
                    getDao().delete(item)
                    getDao().createOrUpdate(newItem)
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    fun save(contacts: List<DBShopeeContact>) {
        try {
            // createOrUpdate inserts rows with new ids and overwrites rows whose id already
            // exists, so saving the same contact twice leaves one row.
            getDao().callBatchTasks {
                for (item in contacts) {
                    getDao().createOrUpdate(item)
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    // filter: 1 selects contacts with a negative userId, 2 those with a positive one
    fun getContacts(acctype: Int, filter: Int): List<DBShopeeContact> {
        return try {
            val builder = getDao().queryBuilder()
            // Counts the clauses added so far; and() is only inserted between two clauses, and a
            // count of 0 means there is no condition at all.
            var hasFilter = 0
            val whereClause = builder.where()
            if (acctype != 0) {
                hasFilter++
                whereClause.eq("accountType", acctype)
            }
            // Any filter other than 1 or 2 adds no condition. For example, acctype 1 with filter 2
            // gives accountType = 1 AND userId > 0, while acctype 0 with filter 0 queries every
            // row.
            when (filter) {
                1, 2 -> {
                    if (hasFilter != 0) {
                        whereClause.and()
                    }
                    hasFilter++
                    if (filter == 1) {
                        whereClause.lt("userId", 0)
                    } else {
                        whereClause.gt("userId", 0)
                    }
                }
            }
            if (hasFilter == 0) {
                // With no clauses the query runs without a WHERE and returns all rows.
                builder.setWhere(null)
            } else {
                builder.setWhere(whereClause)
            }
            val list = builder.query()
            // Sorts the returned list in place by name, in memory, after the query.
            if (list.size > 1) {
                list.sortBy { it.name }
            }
            list
        } catch (e: SQLException) {
            AppLogger.d(e)
            emptyList()
        }
    }

    fun getAllContact(): List<DBShopeeContact?> {
        return try {
            getDao().queryForAll()
        } catch (e: SQLException) {
            AppLogger.d(e)
            emptyList()
        }
    }

    fun getNotUploadedContacts(acctype: Int): List<DBShopeeContact?> {
        return try {
            // userId 0 marks rows that are not yet uploaded, and both field values must match.
            getDao().queryForFieldValues(mapOf("userId" to 0, "accountType" to acctype))
        } catch (e: SQLException) {
            AppLogger.d(e)
            emptyList()
        }
    }

    fun setUploaded(contactMetas: List<ContactMeta>, accType: Int) {
        try {
            getDao().callBatchTasks {
                for (item in contactMetas) {
                    // Metas whose id has no row are skipped, and rows that already hold a non-zero
                    // userId keep it, so repeating the call changes nothing.
                    val acc = getDao().queryForId(encryptedId(item.key, accType))
                    if (acc != null) {
                        if (acc.userId == 0) {
                            acc.userId = -1
                            getDao().update(acc)
                        }
                    }
                }
            }
        } catch (e: SQLException) {
            AppLogger.d(e)
        }
    }

    fun getListContact(d: GetContactsRequest?): List<DBShopeeContact> {
        if (d == null) {
            return emptyList()
        }
        try {
            val queryBuilder = getDao().queryBuilder()
            // Only accountType 1 rows are considered. A non-empty userIds list takes precedence;
            // otherwise hasUserId limits the result to rows with userId > 0.
            val where = queryBuilder.where().eq("accountType", 1)
            if (!d.userIds.isNullOrEmpty()) {
                where.and().`in`("userId", d.userIds)
            } else if (d.hasUserId) {
                where.and().gt("userId", 0)
            }
            // When phoneNumbers is non-null, it restricts the rows by account. Otherwise hasPhone
            // keeps the conditions as built so far, and if neither is set, rows with a null
            // accountType are also admitted through an OR.
            if (d.phoneNumbers != null) {
                val encryptedPhones = d.phoneNumbers.map { encryptedAccount(it) }
                queryBuilder.setWhere(where.and().`in`("account", encryptedPhones))
            } else if (d.hasPhone) {
                queryBuilder.setWhere(where)
            } else {
                queryBuilder.setWhere(where.or().isNull("accountType"))
            }
            return queryBuilder.query()
        } catch (e: SQLException) {
            AppLogger.d(e)
        }
        // This is reached only after a logged SQLException.
        return emptyList()
    }

    fun getContact(account: String): DBShopeeContact? {
        return try {
            // Matches on account alone, so if the account exists under several account types, the
            // first row found is returned.
            getDao().queryBuilder().where().eq("account", encryptedAccount(account)).queryForFirst()
        } catch (e: SQLException) {
            AppLogger.d(e)
            null
        }
    }

    fun contactExists(account: String, acctype: Int, name: String): Boolean {
        try {
            if (acctype == ContactAcctype.FACEBOOK) {
                BizLogger.e("DecoupleFriend", "databasename:" + helper.databaseName)
            }
            // A missing row gives false; an existing row counts only when its stored name equals
            // name exactly.
            val item = getDao().queryForId(encryptedId(account, acctype)) ?: return false
            return item.name == name
        } catch (e: SQLException) {
            AppLogger.d(e)
        } catch (e: NullPointerException) {
            AppLogger.d(e)
        }
        return false
    }

    fun contactCountBySource(sourceType: Int): Int {
        return try {
            // The count is the size of the fetched list, or 0 when the query fails.
            getDao()
                .queryBuilder()
                .where()
                .eq("sourceType", sourceType).query().size
        } catch (e: SQLException) {
            AppLogger.d(e)
            0
        }
    }

    fun deleteAllByType(sourceType: Int) {
        try {
            val deleteBuilder = getDao().deleteBuilder()
            // Removes every row with the given sourceType; errors are logged and nothing is
            // thrown.
            deleteBuilder.setWhere(deleteBuilder.where().eq("sourceType", sourceType))
            deleteBuilder.delete()
        } catch (e: SQLException) {
            AppLogger.d(e)
        }
    }

    fun delete(ids: List<String>) {
        try {
            // The ids are full primary keys in the account_acctype form built by encryptedId.
            getDao().deleteIds(ids)
        } catch (e: SQLException) {
            AppLogger.d(e)
        }
    }

    fun updateUserId(accounts: List<AccountInfo>): Int {
        var ret = 0
        try {
            getDao().callBatchTasks {
                for (it in accounts) {
                    val updateBuilder = getDao().updateBuilder()
                    // A null account is matched as an empty string, and the update applies to
                    // every row with that account, whatever its account type.
                    updateBuilder.where().eq("account", encryptedAccount(it.account ?: ""))
                    // 0 is reserved for not-uploaded rows, so a userId of 0 is stored as -1, while
                    // a value such as 42 stays 42.
                    val id = when(it.userId) {
                        0 -> -1
                        else -> it.userId
                    }
                    // ret accumulates the count for each account, so the method returns the total
                    // rows updated, and 0 for an empty list.
                    ret += updateBuilder.updateColumnValue("userId", id).update()
                }
            }
        } catch (e: SQLException) {
            AppLogger.d(e)
        }
        return ret
    }
}
