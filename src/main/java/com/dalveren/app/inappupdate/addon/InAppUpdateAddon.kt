/*
 * Gives the in-app update addon a factory that picks its provider from the context. When the
 * context is a ComponentProvider whose component is a BaseActivity, that activity's
 * inAppUpdateProvider() is used; any other context, including one with a null component, gets a
 * new InAppUpdateAddonImpl.
 */
package com.dalveren.app.inappupdate.addon

import android.content.Context
import com.dalveren.addon.inappupdate.InAppUpdateAddonBase
import com.dalveren.addon.inappupdate.InAppUpdateAddonProvider
import com.dalveren.addon.inappupdate.impl.InAppUpdateAddonImpl
import com.dalveren.app.activity.BaseActivity
import com.dalveren.app.util.ComponentProvider

class InAppUpdateAddon : InAppUpdateAddonBase(object : InAppUpdateAddonProvider.Factory {
    override fun create(context: Context): InAppUpdateAddonProvider {
        val component = (context as? ComponentProvider)?.component
        return if (component is BaseActivity) {
            component.inAppUpdateProvider()
        } else {
            InAppUpdateAddonImpl()
        }
    }
})
