/*
 * Process-wide singleton that loads the native JS runtime library once, creates JSC contexts
 * preloaded with the Hummer definition bytecode, and routes native bridge invocations to Kotlin
 * callbacks. Call init first. Each createContext call then registers exception reporting, lazily
 * creates the single shared bridge and evaluates the startup scripts. Callers register handlers in
 * callbacks by method name, and onInvoke looks them up there.
 */
package com.dalveren.app.js.engine

import com.getkeepsafe.relinker.ReLinker
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils
import com.dalveren.leego.js.core.engine.base.ICallback
import com.dalveren.leego.js.core.engine.jsc.JSCContext
import com.dalveren.leego.js.core.engine.jsc.jni.DREBridge
import com.dalveren.leego.js.core.engine.jsc.jni.DREException
import com.dalveren.leego.js.core.exception.ExceptionCallback

object HummerJsEngine : DREBridge.InvokeCallback {
    /**
     * True only after both the library load and DREException.init have succeeded.
     */
    var initialized = false
        private set
    private var bridge: DREBridge? = null
    var callbacks = HashMap<String, ICallback>()

    object EngineExceptionCallback : ExceptionCallback {
            override fun onException(exception: Exception) {
                    val shopeeApplication = ShopeeApplication.get()
                    shopeeApplication.appComponent.errorReporter().report(exception, null)
            }
    }

    fun createContext(): JSCContext {
        val context = JSCContext.create()
        DREException.addJSContextExceptionCallback(context, EngineExceptionCallback)
        // The bridge is created once and bound to the first context's identify; later contexts
        // reuse that bridge.
        if (bridge == null) {
            bridge = DREBridge(context.identify, this)
        }
        context.evaluateJavaScript("function Recycler() {}")
        // A missing asset yields null, and the context is then returned without the definitions.
        val hummerBinaryContent = TemplateFileUtils.readAssetBytes("HummerDefinition_es5.hbc")
        hummerBinaryContent?.let {
            context.evaluateJavaScriptBinary(it, "HummerDefinition_es5.hbc")
        }
        return context
    }

    // Loads the native Hermes library once and sets up native exception reporting.
    @Synchronized
    fun init() {
        if (initialized) {
            return
        }

        try {
            ReLinker.loadLibrary(ShopeeApplication.application, "hummer-hermes", null, null)
            DREException.init()
            initialized = true
        } catch (ex: Exception) {
            // On failure the error is only printed and initialized stays false, so a later init
            // call tries the load again.
            ex.printStackTrace()
        }
    }

    // Dispatches a native bridge call to the callback registered under the method name.
    override fun onInvoke(instanceID: String?, followValue: Long, method: String?, vararg params: Any?): Any? {
        // A null or unregistered method name yields null.
        return callbacks[method]?.call(arrayOf(params))
    }

}
