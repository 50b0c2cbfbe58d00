/*
 * Compares creation times to decide red-dot visibility and data freshness.
 */
package com.dalveren.app.data.viewmodel

data class RedDotData(
    val lastDismissDotCreationTime: Int = 0,
    val currentCreationTime: Int = 0
) {
    val isShowing: Boolean
        get() = this.currentCreationTime > 0

    /**
     * Example: with current 3 and dismissed 4, only times above 4 count as new.
     */
    fun isNewData(creationTime: Int): Boolean {
        return creationTime > this.currentCreationTime && creationTime > this.lastDismissDotCreationTime
    }
}
