/*
 * Chooses the sign-up activity class from SignUpConfig.useSignUp2 and wraps it in a builder whose
 * intent handling comes entirely from BaseActivityBuilder.
 */
package com.dalveren.app.ui.auth2.signup2

import android.content.Context
import com.dalveren.app.ui.auth2.signup.SignUpActivity_
import com.dalveren.app.ui.auth2.signup2.config.SignUpConfig
import com.dalveren.app.util.activity.BaseActivityBuilder

class SignUpIntentFactory {
    fun createIntentBuilder(context: Context): SignUpIntentBuilder {
        // The flag is read on every call, so a change affects the next builder created.
        val clazz = if (SignUpConfig.useSignUp2) {
            SignUp2Activity_::class.java
        } else {
            SignUpActivity_::class.java
        }
        return SignUpIntentBuilder(context, clazz)
    }

    class SignUpIntentBuilder(context: Context, clazz: Class<*>) :
        BaseActivityBuilder<SignUpIntentBuilder>(
            context,
            clazz
        )
}
