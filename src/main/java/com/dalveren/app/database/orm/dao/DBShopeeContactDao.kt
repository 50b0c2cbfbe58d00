/*
 * Reads contacts through the inherited ORMLite dao. It can narrow the rows by account type and by
 * the sign of userId. It then sorts them by name with ContactNameComparator and returns an empty
 * list if the query fails.
 */
package com.dalveren.app.database.orm.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.ChatDaoHolder
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import java.sql.SQLException

class DBShopeeContactDao constructor(helper: DatabaseHelper) :
    ChatDaoHolder<DBShopeeContact, String>(helper, DBShopeeContact::class.java) {

    /**
     * accountType 0 means no account filter. Any filterStatus other than 1 or 2 means no userId
     * filter. A contact with userId 0 matches neither filter 1 nor filter 2.
     */
    fun getContacts(accountType: Int, filterStatus: Int): List<DBShopeeContact> {
        try {
            val qb = dao.queryBuilder()
            val where = qb.where()
            // Records whether a clause has been added, so that and() is inserted only when a
            // second condition follows a first.
            var containsWhere = false
            if (accountType != 0) {
                where.eq("accountType", accountType)
                containsWhere = true
            }
            // 1 keeps contacts with a negative userId, 2 those with a positive one
            if (filterStatus == 1 || filterStatus == 2) {
                if (containsWhere) {
                    where.and()
                }
                // Example: accountType 2 with filterStatus 2 builds accountType = 2 AND userId >
                // 0.
                if (filterStatus == 1) {
                    where.lt("userId", 0)
                } else {
                    where.gt("userId", 0)
                }
                containsWhere = true
            }

            if (containsWhere) {
                qb.setWhere(where)
            } else {
                // With no clause the where is cleared, so the query returns every row.
                qb.setWhere(null)
            }
            val contactList = qb.query()
            if (contactList.size > 1) {
                contactList.sortWith(ContactNameComparator())
            }
            return contactList
        } catch (e: SQLException) {
            AppLogger.d(e)
        }

        return emptyList()
    }
}
