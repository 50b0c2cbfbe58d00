package com.dalveren.app.application

import android.content.Context
import com.dalveren.app.ui.auth2.whatsapp.data.store.TokenStateStore
import javax.inject.Provider

class WhatsAppPrefsStoreProvider(val component: AppComponent) :
    Provider<TokenStateStore> {
    /**
     * The one store, built on the first call with that call's preferences.
     */
    override fun get(): TokenStateStore {
        val appContext = component.application
        val sharedPreferences =
            appContext.getSharedPreferences("whatsapp_url_auth", Context.MODE_PRIVATE)
        return TokenStateStore.getInstance(sharedPreferences)
    }
}
