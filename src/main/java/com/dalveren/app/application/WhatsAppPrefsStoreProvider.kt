package com.dalveren.app.application

import android.content.Context
import com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore
import javax.inject.Provider

class WhatsAppPrefsStoreProvider(val component: AppComponent) :
    Provider<TokenStateStore> {
    /**
     * Builds the store at most once, using double-checked locking on the class.
     */
    override fun get(): TokenStateStore {
        val appContext = component.application
        // Looked up on every call, but only the first call's preferences reach the store.
        val sharedPreferences =
            appContext.getSharedPreferences("whatsapp_url_auth", Context.MODE_PRIVATE)
        if (TokenStateStore.instance == null) {
            synchronized(TokenStateStore::class.java) {
                if (TokenStateStore.instance == null) {
                    TokenStateStore.instance = TokenStateStore(sharedPreferences)
                }
            }
        }
        // Always non-null here, because the block above assigns the instance when it is absent.
        return TokenStateStore.instance!!
    }
}
