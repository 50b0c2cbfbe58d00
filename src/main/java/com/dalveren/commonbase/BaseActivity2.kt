/*
 * Forwards this activity's lifecycle events to a CommonActivityCallbacks service found through
 * ServiceRouter, so subclasses share that behaviour without overriding each hook. The lookup runs
 * once, on first use in attachBaseContext, and every later hook reuses the result. A null result
 * leaves only the AppCompatActivity behaviour.
 */
package com.dalveren.commonbase

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.core.servicerouter.ServiceRouter

open class BaseActivity2 : AppCompatActivity() {

    private val delegateLazy by lazy {
        ServiceRouter.instance.findService(CommonActivityCallbacks::class.java)
    }

    /**
     * The callbacks may wrap or replace the base context; a null return keeps newBase.
     */
    override fun attachBaseContext(newBase: Context) {
        val newBaseContext = activityCallbacks?.attachBaseContext(newBase)
        if (newBaseContext != null) {
            super.attachBaseContext(newBaseContext)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityCallbacks?.onCreate(this, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        activityCallbacks?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        activityCallbacks?.onPause()
    }

    override fun onResume() {
        super.onResume()
        activityCallbacks?.onResume()
    }

    override fun onStart() {
        super.onStart()
        activityCallbacks?.onStart()
    }

    override fun onStop() {
        super.onStop()
        activityCallbacks?.onStop()
    }

    val activityCallbacks: CommonActivityCallbacks? get() = delegateLazy
}
