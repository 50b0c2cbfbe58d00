/*
 * Runs before a language switch. It tells every observer in the configuration's builder that it
 * has finished, then calls the event manager's one-argument unregister for the selection event id.
 */
package com.dalveren.pluginaccount.domain.interactor.setting.language

import com.dalveren.pluginaccount.configuration.AccountConfiguration
import com.dalveren.pluginaccount.domain.interactor.BaseUseCase
import com.dalveren.pluginaccount.event.EventManager2
import com.dalveren.plugins.accountfacade.configuration.AccountConfiguration as LanguageConfig6

class PreSwitchLanguageInteractor(
    private val languageConfiguration: LanguageConfig6,
    private val eventBus: EventManager2
) : BaseUseCase() {

    override fun execute() {
        (languageConfiguration.builder as AccountConfiguration.ObserverRegistry)
            .observers.forEach { it.onFinish() }
        eventBus.unregister("LANG_SELECTION_PROCESSED")
    }

    override fun getJobName() = "PreSwitchLanguageInteractor"
}
