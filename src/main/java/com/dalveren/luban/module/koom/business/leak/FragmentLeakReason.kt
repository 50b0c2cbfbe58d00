/*
 * Registers fragment lifecycle callbacks on an activity so that destroyed fragments and their
 * destroyed views are passed to ObjectWatcher. startWatch covers the framework fragment manager on
 * API 26 and above. It covers the androidx fragment manager only when the androidx classes load
 * and the activity is a FragmentActivity. Both callback objects do the same work for their own
 * fragment type. Passing true when registering also covers nested child fragments. Each watched
 * object is keyed with createWatchKey(FragmentLeakReason) and is later checked by LeakTask.
 */
package com.dalveren.luban.module.koom.business.leak

import android.app.Activity
import android.app.Fragment
import android.app.FragmentManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.dalveren.feeds.mediapick.createWatchKey

object FragmentLeakReason : LeakReason {
    override fun reason() = "FRAGMENT_LEAK"

    /**
     * Holds no per-activity state, so this one instance is registered on the framework fragment
     * manager of every activity passed to startWatch.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
            ObjectWatcher.watch(fragment, createWatchKey(FragmentLeakReason))
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
            // Only a non-null view is watched; when the view is null, takeIf yields null and
            // nothing is added.
            fragment.takeIf { it.view != null }?.let {
                ObjectWatcher.watch(it.view!!, createWatchKey(FragmentLeakReason))
            }
        }
    }

    /**
     * Same behaviour as fragmentCallbacks, but androidx fragments use a separate FragmentManager
     * type and need their own callback class.
     */
    private val supportCallbacks = object : androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(
            fm: androidx.fragment.app.FragmentManager,
            fragment: androidx.fragment.app.Fragment
        ) {
            ObjectWatcher.watch(fragment, createWatchKey(FragmentLeakReason))
        }

        override fun onFragmentViewDestroyed(
            fm: androidx.fragment.app.FragmentManager,
            fragment: androidx.fragment.app.Fragment
        ) {
            fragment.takeIf { it.view != null }?.let {
                ObjectWatcher.watch(it.view!!, createWatchKey(FragmentLeakReason))
            }
        }
    }

    fun startWatch(activity: Activity) {
        // The framework registerFragmentLifecycleCallbacks is used only from API 26, so older
        // devices watch only androidx fragments.
        if (Build.VERSION.SDK_INT >= 26) {
            activity.fragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        }
        // Both classes are probed by name first, so the cast to FragmentActivity below runs only
        // when androidx is present and the activity is an instance of it.
        if (isFoundClass("androidx.fragment.app.Fragment") &&
            isFoundClass("androidx.fragment.app.FragmentActivity") &&
            isInstanceOfClass(activity, "androidx.fragment.app.FragmentActivity")
        ) {
            (activity as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(
                supportCallbacks,
                true
            )
        }
    }

    // true if the class can be loaded at runtime
    private fun isFoundClass(className: String): Boolean {
        // Only ClassNotFoundException maps to false; any other throwable from class loading
        // propagates to the caller.
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * The class is resolved by name rather than with an is check, so the test can name a type that
     * may be absent; a missing class yields false.
     */
    private fun isInstanceOfClass(obj: Any, className: String): Boolean {
        return try {
            Class.forName(className).isInstance(obj)
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
