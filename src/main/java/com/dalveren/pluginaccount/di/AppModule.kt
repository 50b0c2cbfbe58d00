/*
 * Holds the application Context and plugin BaseContext that init passes to PluginComponent.
 */
package com.dalveren.pluginaccount.di

import android.content.Context
import com.dalveren.core.context.BaseContext

class AppModule
    (
        val applicationContext: Context,
        val pluginContext: BaseContext
    )
