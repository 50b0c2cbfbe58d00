/*
 * Supplies the language setting to an AccountConfiguration service. The title is the stored locale
 * tag, setting it stores a new tag, and the choices are the supported language tags. A successful
 * change applies the new locale, and finishing deletes all action contents. register loads this
 * object and adds it as a builder listener, and does nothing when no service is found.
 */
package com.dalveren.app.ui.setting.language

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.util.client.LocaleChanger
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.pluginaccount.util.LanguageUtil
import com.dalveren.plugins.accountfacade.configuration.AccountConfiguration

object LanguageConfiguration : AccountConfiguration.ConfigCallback, AccountConfiguration.ConfigData {

    private val settingStore = ActionContentStore()
    /**
     * Resolved once, on first access to this object, so the application component must already
     * exist by then.
     */
    private val deviceStore = ShopeeApplication.get()
        .component
        .deviceStore()

    override fun getTitle(): String {
        return deviceStore.localeTag
    }

    override fun setTitle(localeTag: String) {
        deviceStore.localeStore.set(localeTag)
    }

    /**
     * Each call returns a new mutable copy, so changes to it leave SUPPORTED_LANGUAGE_TAGS as it
     * was.
     */
    override fun getKeys(): MutableList<String> = LanguageUtil.SUPPORTED_LANGUAGE_TAGS.toMutableList()

    override fun onSuccess(newLocaleTag: String) {
        LocaleChanger.applyLocale(newLocaleTag, true)
    }

    override fun onFinish() {
        settingStore.deleteAllActionContents()
    }

    private var isRegistered = false

    fun register() {
        ServiceRouter.findService(AccountConfiguration::class.java)
            ?.run {
                // Drop the listener added by an earlier call before adding it again
                if (isRegistered) builder.removeListener(this@LanguageConfiguration)
                load(this@LanguageConfiguration)
                builder.addListener(this@LanguageConfiguration)
                // This flag lets the next register call remove the listener before adding it
                // again, so it is never added twice.
                isRegistered = true
            }
    }
}
