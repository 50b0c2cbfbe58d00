/*
 * A Runnable whose behavior is picked by taskId. Task 0 runs updateInteractor unless a sheet is
 * showing, and task 1 reruns CookieDialogManager.scheduleCheck. Both are shared instances.
 */
package com.dalveren.app.ui.cookie

class CookieTask(val taskId: Int) :
    Runnable {
    override fun run() {
        when (taskId) {
            0 -> if (!CookieDialogManager.isBottomSheetShowing) CookieDialogManager.updateInteractor?.execute()
            1 -> CookieDialogManager.scheduleCheck()
            else -> throw NullPointerException()
        }
    }

    companion object {
        @JvmField
        val dismissTask = CookieTask(0)
        @JvmField
        val retryTask = CookieTask(1)
    }
}
