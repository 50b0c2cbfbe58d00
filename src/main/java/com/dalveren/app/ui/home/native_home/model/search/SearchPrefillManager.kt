/*
 * Chooses the search prefill held in activePrefill. updatePrefill first takes the earliest-listed
 * manual prefill active now. When a feature toggle is on and either preferAuto is set or no manual
 * one is active, it takes an auto prefill instead, rotating through the list on request. Otherwise
 * it falls back to DefaultSearchPrefill. currentIndex keeps the rotation position between calls.
 */
package com.dalveren.app.ui.home.native_home.model.search

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SearchPrefillStore
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor

class SearchPrefillManager(
        val store: SearchPrefillStore,
        val chatBadgeUpdateInteractor: ChatBadgeUpdateInteractor,
) {

    var activePrefill: SearchModel = DefaultSearchPrefill()
    val manualPrefills: MutableList<ManualSearchPrefill> = ArrayList()
    val autoPrefills: MutableList<AutoSearchPrefill> = ArrayList()
    var preferAuto = false

    var currentIndex = -1

    fun updatePrefill(rotate: Boolean) {
        // Seconds, to match the start/end values that ManualSearchPrefill.isActiveAt compares
        // against.
        val now = System.currentTimeMillis() / 1000
        var oldPrefill: SearchModel? = manualPrefills.firstOrNull { it.isActiveAt(now) }

        if (ShopeeApplication.get().component.featureToggleManager()
                        .isEnabled("03ef462f450dd0139ded53dd2b575368c37ae031cffee22e793f5ec11ab24830", null)
                && (preferAuto || oldPrefill == null)) {
            // With no auto entries, the manual choice stands, and a null choice becomes the
            // default below.
            if (autoPrefills.isNotEmpty()) {
                oldPrefill = pickAutoPrefill(rotate)
            }
        }
        activePrefill = oldPrefill ?: DefaultSearchPrefill()
    }

    private fun pickAutoPrefill(rotate: Boolean): AutoSearchPrefill {
        if (rotate) {
            // Example: -1 with rotate gives 0; with 3 entries, 2 advances to 0.
            currentIndex = (currentIndex + 1) % autoPrefills.size
        }
        if (currentIndex == -1) {
            currentIndex = 0
        }
        // The modulo keeps the index in range if the list shrank since the last call; for example,
        // index 4 with 3 entries reads entry 1.
        val index = currentIndex % autoPrefills.size
        return autoPrefills[index]
    }
}
