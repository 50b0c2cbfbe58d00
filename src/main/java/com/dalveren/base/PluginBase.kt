/*
 * The base class for feature plugins; it holds the Application and Context, which an init overload
 * must set before they are read.
 */
package com.dalveren.base

import android.app.Application
import android.content.Context
import com.dalveren.core.context.BaseContext

abstract class PluginBase {

  lateinit var context: Context

  lateinit var app: Application

  private lateinit var pluginContext: BaseContext

  open fun init(app: Application) {
    this.app = app
    this.context = app
  }

  open fun init(app: Application, context: Context) {
    this.app = app
    this.context = context
  }

  /**
   * Only this overload sets pluginContext, and it does so before calling the overridable
   * init(app). If a plugin was set up through another overload, getPluginContext throws.
   */
  fun init(app: Application, pluginContext: BaseContext){
    this.pluginContext = pluginContext
    this.init(app)
  }

  fun getPluginContext(): BaseContext = pluginContext

}
