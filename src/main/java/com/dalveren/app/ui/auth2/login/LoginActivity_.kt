package com.dalveren.app.ui.auth2.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

/**
 * Generated subclass of LoginActivity: it injects intent extras and notifies view listeners each
 * time the content view is set.
 */
public class LoginActivity_ : LoginActivity(), HasViews {

    val onViewChangedNotifier_ = OnViewChangedNotifier()

    public override fun onCreate(savedInstanceState: Bundle?) {
        val previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        // Extras are injected before super.onCreate, so the login view is built with them.
        injectExtras_()
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier_)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    public override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        injectExtras_()
    }

    fun injectExtras_() {
        intent.extras?.also {
            if (it.containsKey("existedAccount")) {
                existedAccount = it.getString("existedAccount")
            }
            if (it.containsKey("acquisitionSource")) {
                acquisitionSource = it.getString("acquisitionSource")
            }
            if (it.containsKey("hideSignUp")) {
                hideSignUp = it.getBoolean("hideSignUp")
            }
            if (it.containsKey("hideThirdParty")) {
                hideThirdParty = it.getBoolean("hideThirdParty")
            }
            if (it.containsKey("switchAccountUserId")) {
                switchAccountUserId = it.get("switchAccountUserId") as Int?
            }
            if (it.containsKey("skipCloseOnLogin")) {
                skipCloseOnLogin = it.getBoolean("skipCloseOnLogin")
            }
            if (it.containsKey("fromSource")) {
                fromSource = it.getString("fromSource")
            }
        }
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    public override fun <T : View?> internalFindViewById(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return findViewById<View>(id) as T?
    }
}
