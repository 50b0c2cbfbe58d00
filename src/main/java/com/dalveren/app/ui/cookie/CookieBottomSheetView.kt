package com.dalveren.app.ui.cookie

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.dalveren.es.R

/**
 * The cookie consent sheet: the notice text, "Accept all", "Reject all" and a link to the cookie
 * settings page. Built in code, so its host calls [onFinishInflate] before showing it. The answer
 * goes through the presenter's interactors; their result (CookiePresenter.onCookieResult) closes
 * the sheet.
 */
class CookieBottomSheetView(context: Context) : CookieView(context) {
    private var inflated = false

    public override fun onFinishInflate() {
        super.onFinishInflate()
        if (inflated) {
            return
        }
        inflated = true
        View.inflate(context, R.layout.cookie_bottom_sheet_view, this)
        scrollView = findViewById(R.id.cookie_scroll)
        tvContext = findViewById(R.id.cookie_text)
        findViewById<Button>(R.id.cookie_accept_all).setOnClickListener {
            presenter.acceptAllCookiesInteractor.submit(null)
        }
        findViewById<Button>(R.id.cookie_reject_all).setOnClickListener {
            presenter.rejectAllCookiesInteractor.submit(null)
        }
        findViewById<TextView>(R.id.cookie_settings).setOnClickListener {
            navigator.openCookieSetting(null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.takeView(this)
        presenter.onStart()
    }
}
