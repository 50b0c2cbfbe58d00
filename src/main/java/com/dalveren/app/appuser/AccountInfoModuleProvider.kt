/*
 * Supplies the user-info holder after registering an account provider on it, built from a
 * LoginStore and a LoginNonceApi taken from their providers on every get() call.
 */
package com.dalveren.app.appuser

import com.dalveren.addon.userinfo.UserInfoProviderHolder
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.network.http.api.LoginNonceApi
import javax.inject.Provider

class AccountInfoModuleProvider(
    private val module: UserScope,
    private val userInfoStoreProvider: Provider<LoginStore>,
    private val loginNonceApiProvider: Provider<LoginNonceApi>
) : Provider<UserInfoProviderHolder> {
    override fun get(): UserInfoProviderHolder {
        val userInfoStore = userInfoStoreProvider.get()
        val loginNonceApi = loginNonceApiProvider.get()
        // UserInfoProviderHolder is used as a single instance here, so each get() call runs
        // register again on that same holder before returning it.
        return UserInfoProviderHolder.apply {
            register(AccountInfoProvider(userInfoStore, loginNonceApi))
        }
    }
}
