/*
 * Registers observers on an activity's lifecycle, which is captured once at construction, so they
 * follow that activity's state changes.
 */
package com.dalveren.app.activity.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.dalveren.app.ui.base.BaseActivity3

class ActivityLifecycleBinder(activity: BaseActivity3) {

    private val lifecycle: Lifecycle = activity.lifecycle

    fun addObserver(observer: LifecycleObserver) {
        lifecycle.addObserver(observer)
    }

}
