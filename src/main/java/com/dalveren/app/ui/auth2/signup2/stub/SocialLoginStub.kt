/*
 * Binds the five social sign-in buttons once the social-login stub has been inflated.
 */
package com.dalveren.app.ui.auth2.signup2.stub

import android.view.View
import android.view.ViewStub
import com.dalveren.es.R

class SocialLoginStub(viewStub: ViewStub) : InflatableStub(viewStub) {
    /**
     * These lateinit fields stay unset until inflate or setVisible(true) has run, and reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var whatsappButton: View
    lateinit var googleButton: View
    lateinit var facebookButton: View
    lateinit var appleButton: View
    lateinit var lineButton: View

    override fun onInflate() {
        whatsappButton = view!!.findViewById(R.id.btnConnectWhatsapp)
        googleButton = view!!.findViewById(R.id.btnConnectGoogle)
        facebookButton = view!!.findViewById(R.id.btnConnectFacebook)
        appleButton = view!!.findViewById(R.id.btnConnectApple)
        lineButton = view!!.findViewById(R.id.btnConnectLine)
    }
}
