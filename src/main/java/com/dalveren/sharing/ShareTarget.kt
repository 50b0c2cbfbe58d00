/*
 * Base for share targets. Subclasses name their data class for Gson parsing, validate the parsed
 * value and perform the share. They may also override the installation check, which defaults to
 * true.
 */
package com.dalveren.sharing

import android.app.Activity
import com.google.gson.Gson
import com.dalveren.core.context.BaseContext
import com.dalveren.sharing.model.ShareResult

abstract class ShareTarget<T> {

  companion object {
    /**
     * Shared by all targets through the companion and null until setBaseContext is called.
     */
    @JvmField
    var baseContext: BaseContext? = null

    @JvmStatic
    fun setBaseContext(baseContext: BaseContext) {
      this.baseContext = baseContext
    }
  }

  val gson = Gson()

  abstract suspend fun shareContent(activity: Activity, data: T): ShareResult

  abstract fun isDataValid(data: T): Boolean

  abstract fun getDataClass(): Class<T>

  open fun isAppInstalled(activity: Activity): Boolean = true
}
