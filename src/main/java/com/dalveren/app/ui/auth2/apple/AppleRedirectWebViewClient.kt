package com.dalveren.app.ui.auth2.apple

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps Apple's answer inside the sign-in screen: once a page has loaded, a form that posts to
 * [redirectUrl] (Apple answers with response_mode=form_post) is read instead of sent, and its
 * fields go to the page's FormInterceptorInterface as "name=value" pairs joined by "|"; the screen
 * never navigates to [redirectUrl] itself.
 */
class AppleRedirectWebViewClient(private val redirectUrl: String) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        request.url.toString().startsWith(redirectUrl)

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        view.evaluateJavascript(
            "(function(){var r='$redirectUrl';" +
                "function send(f){var p=[];for(var i=0;i<f.elements.length;i++){var e=f.elements[i];" +
                "if(e.name)p.push(e.name+'='+e.value);}FormInterceptorInterface.processFormData(p.join('|'));}" +
                "var submit=HTMLFormElement.prototype.submit;" +
                "HTMLFormElement.prototype.submit=function(){if(this.action.indexOf(r)===0)send(this);else submit.call(this);};" +
                "document.addEventListener('submit',function(ev){var f=ev.target;" +
                "if(f.action&&f.action.indexOf(r)===0){ev.preventDefault();send(f);}},true);})()",
            null
        )
    }
}
