/*
 * A Callable that looks up each meta's contact by the id key_suffix. A contact it finds with
 * userId 0 is rewritten to userId -1 and saved. Ids with no matching contact are skipped.
 */
package com.dalveren.app.database.orm.dao

import com.dalveren.friendcommon.external.module.ContactMeta
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import java.util.concurrent.Callable

class ContactUserIdResetTask(
    private val contactDao: DBShopeeContactDao,
    private val metas: List<ContactMeta>,
    private val suffix: Int,
) : Callable<Unit> {
    override fun call() {
        for (meta: ContactMeta in metas) {
            val key: String = meta.key
            // Example: key "abc" with suffix 3 queries the id "abc_3".
            val contact: DBShopeeContact? = contactDao.dao.queryForId(key + "_" + suffix)
            contact?.apply {
                if (contact.userId == 0) {
                    contact.userId = -1
                    contactDao.dao.update(contact)
                }
            }
        }
    }
}
