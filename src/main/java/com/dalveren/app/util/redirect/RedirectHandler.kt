package com.dalveren.app.util.redirect

import android.content.Intent
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.util.AppRouter

/**
 * Carries out a home redirect ("me", "me?meTab=posts", "notifications", "home?navRoute=..."):
 * the path goes to the running home screen as its "redirect" extra, the way a home screen started
 * from elsewhere receives it; CLEAR_TOP with SINGLE_TOP reuses that home screen.
 */
class RedirectHandler(private val router: AppRouter) {

    fun redirect(path: String?) {
        val activity = router.activity
        val intent = Intent(activity, HomeActivity_::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("redirect", path)
        activity.startActivity(intent)
    }
}
