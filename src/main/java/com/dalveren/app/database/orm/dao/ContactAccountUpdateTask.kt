/*
 * A Callable that takes each account in turn and sets userId on every contact row whose account
 * column matches that account. An account whose userId is 0 gets -1 written instead of 0.
 */
package com.dalveren.app.database.orm.dao

import com.dalveren.friendcommon.external.module.AccountInfo
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class ContactAccountUpdateTask constructor(
    private val contactDao: DBShopeeContactDao,
    private val accounts: List<AccountInfo>,
    private val resultHolder: Ref.IntRef,
) : Callable<Unit> {
    override fun call() {
        for (accountInfo in accounts) {
            val updateBuilder = contactDao.dao.updateBuilder()
            // A null account is matched as the empty string.
            val where = updateBuilder.where()
            where.eq("account", accountInfo.account ?: "")
            // resultHolder keeps only the row count of the last account's update, not a total. An
            // empty list leaves it unchanged.
            resultHolder.element = updateBuilder
                .updateColumnValue("userId", if (accountInfo.userId == 0) -1 else accountInfo.userId)
                .update()
        }
    }
}
