/*
 * Base builder for activity intents whose startForResult falls back to a plain start when the
 * context is not an Activity, passing the stored launch options either way.
 */
package com.dalveren.app.util.activity

import android.app.Activity
import android.content.Context
import org.androidannotations.api.builder.ActivityIntentBuilder
import org.androidannotations.api.builder.PostActivityStarter

open class BaseActivityBuilder<I : BaseActivityBuilder<I>>(
    context: Context,
    clazz: Class<*>
) : ActivityIntentBuilder<I>(context, clazz) {
    override fun startForResult(requestCode: Int): PostActivityStarter {
        if (context is Activity) {
            (context as Activity).startActivityForResult(intent, requestCode, lastOptions)
        } else {
            // On this path requestCode is dropped, so no result comes back.
            context.startActivity(intent, lastOptions)
        }
        return PostActivityStarter(context)
    }
}
