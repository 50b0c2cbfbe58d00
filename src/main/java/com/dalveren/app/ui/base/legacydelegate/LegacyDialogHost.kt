package com.dalveren.app.ui.base.legacydelegate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.dalveren.app.util.AppRouter
import com.dalveren.commonbase.CommonActivityCallbacks

/**
 * The delegate of one screen (RouteRegistrationTask registers a new one per screen as its
 * [CommonActivityCallbacks]): it keeps the screen's router, through which the legacy dialogs'
 * button callbacks open the app store or the help centre, and the user's last answer to one.
 */
class LegacyDialogHost : CommonActivityCallbacks {

    var activity: Activity? = null

    lateinit var navigator: AppRouter

    /**
     * The answer to the last legacy dialog: true when its action was taken, false when it was
     * closed, null before any.
     */
    var lastAnswer: Boolean? = null

    override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {
        this.activity = activity
        navigator = AppRouter.from(activity)
    }

    /** The user took the dialog's action. */
    fun onDialogConfirmed() {
        lastAnswer = true
    }

    /** The user closed the dialog without its action. */
    fun onDialogDismissed() {
        lastAnswer = false
    }

    override fun onResume() {}

    override fun onPause() {}

    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {
        activity = null
    }

    override fun attachBaseContext(context: Context): Context = context
}
