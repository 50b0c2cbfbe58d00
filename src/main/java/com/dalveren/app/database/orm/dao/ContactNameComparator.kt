/*
 * Orders contacts by name, ascending, through compareValues, which puts null names before any
 * non-null name.
 */
package com.dalveren.app.database.orm.dao

import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact

class ContactNameComparator : Comparator<DBShopeeContact> {
    override fun compare(lhs: DBShopeeContact, rhs: DBShopeeContact): Int {
        val lhsName = lhs.name
        return compareValues(lhsName, rhs.name)
    }
}
