/*
 * Posts an empty shortcut list on the bizChatMessageShortcutsLoaded event each time it runs,
 * whatever biz id the request carries.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

class GetBizChatMessageShortcutInteractor constructor(
    eventBus: EventBus
) : BaseInteractor(eventBus) {

    /**
     * Both strings are fixed, so requests with different biz ids share one key.
     */
    data class Data(val bizId: Int): InteractorData(
        "GetBizChatMessageShortcutInteractor",
        "GetBizChatMessageShortcutInteractor",
        0,
        false
    )

    override fun getName(): String = "GetBizChatMessageShortcutInteractor"

    override fun execute(data: InteractorData?) {
        data as Data
        // no shortcuts are loaded; an empty list is posted
        val suggestionCollection= emptyList<Any>()
        eventBus.events().bizChatMessageShortcutsLoaded.data = suggestionCollection
        eventBus.events().bizChatMessageShortcutsLoaded.post()
    }
}
