/*
 * Holds one memory metric event, of type 1014 by default, recording the page current at
 * construction.
 */
package com.dalveren.luban.module.koom.data

import com.dalveren.luban.common.utils.page.PageTracker

data class MemoryEventInfo(val eventType: Int = MEMORY_EVENT) {
    var value0 = -1
    var dimension0 = ""
    var dimension1 = PageTracker.currentPage
    var dimension2 = ""
    var dimension3 = ""

    companion object {
        private const val MEMORY_EVENT = 1014
    }
}
