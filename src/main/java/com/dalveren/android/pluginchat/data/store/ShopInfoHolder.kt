/*
 * Holds the account store passed in, exposed as shopInfoManager.
 */
package com.dalveren.android.pluginchat.data.store

import com.dalveren.plugins.accountfacade.store.AccountStore

class ShopInfoHolder(val shopInfoManager: AccountStore)
