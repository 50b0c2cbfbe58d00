/*
 * Turns the LANG_SELECTION_PROCESSED event into the end of the language screen. onStart registers
 * eventListener as sticky, and unregisterEventBus removes it. The listener reads the selection,
 * settings, tracker and overlay back from the attached activity, so view must be set before any
 * event is delivered.
 */
package com.dalveren.pluginaccount.ui.setting.language

import com.google.gson.JsonObject
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.pluginaccount.configuration.AccountConfiguration as LanguageConfigurationImpl
import com.dalveren.plugins.accountfacade.configuration.AccountConfiguration
import com.dalveren.pluginaccount.domain.interactor.setting.language.PreSwitchLanguageInteractor
import com.dalveren.pluginaccount.event.EventManager2
import com.dalveren.pluginaccount.ui.base.BasePresenter
import com.dalveren.pluginaccount.util.LanguageUtil

class LanguageSettingPresenter(val languageConfiguration: AccountConfiguration,
                               val preSwitchLanguageInteractor: PreSwitchLanguageInteractor,
                               val eventBus: EventManager2) : BasePresenter<LanguageSettingActivity>() {
    override fun onStart() {
        eventBus.registerSticky("LANG_SELECTION_PROCESSED", eventListener)
    }

    fun unregisterEventBus() {
        eventBus.unregister("LANG_SELECTION_PROCESSED", eventListener)
    }

    val eventListener = object : EventBusListener {
        override fun onEvent(message: EventBusMessage?) {
            val activity = this@LanguageSettingPresenter.view
            val language = LanguageUtil.getLanguageTag(activity.selectedIndex)
            // The confirm event is tracked before the selectedIndex check, so it is sent on every
            // delivery.
            activity.trackingSession.accountTracker.trackEvent(
                    "confirm",
                    "",
                    JsonObject().apply { addProperty("language", language) },
                    "account_setting_language_setting")
            // The language switches only when a row was tapped and its tag differs from the stored
            // title. For example, title "en" with a tapped row mapping to "th" stores "th",
            // finishes the activity and calls onSuccess("th") on each observer. Confirming the
            // active language only finishes the screen.
            if (activity.selectedIndex != -1 && activity.languageConfiguration.title != language) {
                activity.languageConfiguration.title = language
                activity.loadingProgress.show()
                activity.finish()
                // Notify every registered listener about the new locale
                val observable = activity.presenter.languageConfiguration.builder as LanguageConfigurationImpl.ObserverRegistry
                for (listener in observable.observers) {
                    listener.onSuccess(language)
                }
            } else {
                activity.finish()
            }
        }
    }

}
