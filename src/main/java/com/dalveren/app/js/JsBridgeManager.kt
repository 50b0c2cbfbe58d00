/*
 * Holds the shared JS context, the presenter maps and a single-threaded executor, and routes JS
 * work onto one thread named JSBinder. On that thread runOnJsThread runs a block inline and
 * returns its result; elsewhere it submits the block and returns a Future. Native functions reach
 * JS as evaluated stub code that forwards to invoke('Hummer', ...), with their callbacks stored in
 * HummerJsEngine.callbacks. Strings can leave JS in chunks through nativeStoreSubStrTransmission,
 * and evaluateScript swaps a prefixed result for the joined text.
 */
package com.dalveren.app.js

import android.text.TextUtils
import android.util.DisplayMetrics
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.js.engine.HummerJsEngine
import com.dalveren.app.js.presenter.BasePresenter
import com.dalveren.app.js.presenter.JsPresenter
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.template.NativeTemplateLoader
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.leego.js.core.engine.base.ICallback
import com.dalveren.leego.js.core.engine.jsc.JSCContext
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

object JsBridgeManager {
    /**
     * Keyed by module name; DispatchEventAction sends an event to one entry here by that name, or
     * to all entries when the name is empty.
     */
    val presenters = ConcurrentHashMap<String, JsPresenter>()
    val presenterRegistry = ConcurrentHashMap<String, BasePresenter>()
    /**
     * Null until InitPresentersAction sets it; while null, function registration does nothing and
     * script evaluation yields null.
     */
    var jsContext: JSCContext? = null
    /**
     * Chunk buffers keyed by the id that JS passes to nativeStoreSubStrTransmission.
     */
    val transStrBuffers = ConcurrentHashMap<String, StringBuffer>()
    /**
     * With only one thread, submitted JS work runs in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadScheduledExecutor(JsBinderThreadFactory)

    private object JsBinderThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            val t = Thread(r)
            // runOnJsThread compares the current thread's name against this exact string to decide
            // whether to run inline.
            t.name = "JSBinder"
            return t
        }
    }

    private class InvokeCallable(val block: () -> Any?) : Callable<Any?> {
        override fun call() = block()
    }

    internal class RegisterFunctionAction(val context: JSCContext, val funcName: String, val callback: ICallback) : () -> Any? {
        override fun invoke(): Any? {
            if(!TextUtils.isEmpty(funcName)){
                    if(!TextUtils.isEmpty(funcName)){
                        // For a.b.c, the loop evaluates if (typeof(a) == 'undefined') a = {}, then
                        // does the same for a.b, and finally assigns a.b.c a stub that passes its
                        // arguments through transArgsWithPrefix to invoke under the full name.
                        val parts = funcName.split(".")
                        val sb = StringBuilder()
                        for ((index, part) in parts.withIndex()) {
                            if (index > 0) {
                                sb.append(".")
                            }
                            sb.append(part)

                            if (index < parts.size - 1) {
                                val cmd = String.format("if (typeof(%s) == 'undefined') %s = {}", sb, sb)
                                context.evaluateJavaScript(cmd)
                            } else if (funcName == sb.toString()) {
                                val registerFunctionBlock = String.format(
                                    "(...args) => {\nargs = transArgsWithPrefix(...args);\nreturn invoke('Hummer', 0, '%s', ...args); };",
                                    sb.toString()
                                )
                                context.evaluateJavaScript("$sb = $registerFunctionBlock")
                            }
                        }
                    }
                    // The callback is stored under the same full dotted name that the stub passes
                    // to invoke.
                    HummerJsEngine.callbacks[funcName] = callback
            }
            return Unit
        }
    }

    private class EvaluateScriptAction(val script: String?) : () -> Any? {
        override fun invoke(): Any? {
            val script = script ?: return null
            // A null result becomes the text null, which lacks the prefix, so null is returned.
            val str = jsContext?.evaluateJavaScript(script)
            // a prefixed result names a string stored through nativeStoreSubStrTransmission
            return if (str.toString().startsWith("Sub-Trans-Str:")) {
                // Dropping the 14-character prefix Sub-Trans-Str: leaves the buffer id; an id with
                // no buffer yields an empty string.
                val uuid = str.toString().substring(14)
                val result = transStrBuffers[uuid]?.toString() ?: ""
                result
            } else {
                str
            }
        }
    }

    /**
     * Off the JSBinder thread this returns the Future from submit rather than the block's result,
     * so a caller needing the value must get() it.
     */
    fun runOnJsThread(block: () -> Any?): Any? =
        when (Thread.currentThread().name) {
            "JSBinder" -> block()
            else -> executor.submit(InvokeCallable(block))
        }

    private class NativeFunctionCallback(val type: Int) : ICallback {
        companion object {
            val STORE_SUB_STR = NativeFunctionCallback(0)
            val GET_SUB_STR_PREFIX = NativeFunctionCallback(1)
            val CURRENT_TIME_MILLIS = NativeFunctionCallback(2)
            val STATUS_BAR_HEIGHT = NativeFunctionCallback(3)
            val PIXELS_TO_DP = NativeFunctionCallback(4)
            val HOME_LAYOUT_ID = NativeFunctionCallback(5)
            val HOME_LAYOUT_TYPE = NativeFunctionCallback(6)
            val HOME_LAYOUT_TRACK_ID = NativeFunctionCallback(7)
        }

        override fun call(params: Array<Any?>): Any?
            = when (type) {
                0 -> {
                    // JS arguments arrive wrapped in one array at params[0]; a wrong count returns
                    // 0.
                    if (isArgCountInvalid(params, 3)) 0
                    else {
                        val args = unwrapParams(params)
                        val uuidStr = (args[0] ?: "").toString()
                        // The count is parsed through Double, so 1.0 becomes 1. A count of 1
                        // starts a fresh buffer and other counts append, while a chunk whose id
                        // has no buffer is dropped.
                        val totalCount = (args[1] ?: -1).toString().toDouble().toInt()
                        val s = (args[2] ?: "").toString()
                        if (totalCount == 1) {
                            transStrBuffers[uuidStr] = StringBuffer()
                        }
                        transStrBuffers[uuidStr]?.append(s)
                    }
                }
                // This must match the prefix that EvaluateScriptAction checks for.
                1 -> "Sub-Trans-Str:"
                2 -> System.currentTimeMillis()
                3 -> ThemeManager.getInstance().getStatusBarHeight(ShopeeApplication.get())
                4 -> {
                    if (isArgCountInvalid(params, 1)) 0
                    else {
                        val pixels = unwrapParams(params)[0] as Double
                        // With densityDpi 480, the divisor is 480 / 160 = 3, so 300 pixels become
                        // 100 dp, truncated to an Int.
                        val dp = pixels / (ShopeeApplication.get().resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
                        dp.toInt()
                    }
                }
                5 -> NativeHomeEngine.LAYOUT_ID
                6 -> NativeHomeEngine.LAYOUT_TYPE
                7 -> NativeHomeEngine.LAYOUT_TRACK_ID
                else -> throw NullPointerException()
            }
    }

    /**
     * Assumes params[0] is an array; callers check this with isArgCountInvalid first.
     */
    fun unwrapParams(params: Array<out Any?>) =
        params[0] as Array<*>

    /**
     * True for a null or empty array, for a first element that is not an array, or for a wrapped
     * array of a different size.
     */
    fun isArgCountInvalid(params: Array<out Any?>, count: Int)
        = params.isNullOrEmpty()
            || params[0] !is Array<*>
            || (params[0] as Array<*>).size != count

    /**
     * It locks the same monitor as InitPresentersAction, which calls it while already holding that
     * lock, and it evaluates directly rather than through runOnJsThread.
     */
    @Synchronized
    fun loadDataBinding() {
        try {
            // Returns early when the loaded template is not a ByteArray.
            val data = NativeTemplateLoader.loadTemplate(1, "DataBinding") as? ByteArray
                ?: return
            jsContext?.evaluateJavaScriptBinary(data, "DataBinding")
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    fun registerNativeFunctions() {
        registerFunction("nativeStoreSubStrTransmission", NativeFunctionCallback.STORE_SUB_STR)
        registerFunction("nativeGetSubStrTransPrefix", NativeFunctionCallback.GET_SUB_STR_PREFIX)
        registerFunction("nativeCurrentTimeMillis", NativeFunctionCallback.CURRENT_TIME_MILLIS)
        registerFunction("nativeGetStatusBarHeight", NativeFunctionCallback.STATUS_BAR_HEIGHT)
        registerFunction("nativePixelsToDp", NativeFunctionCallback.PIXELS_TO_DP)
        registerFunction("nativeGetHomeLayoutId", NativeFunctionCallback.HOME_LAYOUT_ID)
        registerFunction("nativeGetHomeLayoutType", NativeFunctionCallback.HOME_LAYOUT_TYPE)
        registerFunction("nativeGetHomeLayoutTrackId", NativeFunctionCallback.HOME_LAYOUT_TRACK_ID)
    }

    fun registerFunction(funcName: String, callback: ICallback) {
        // Nothing is registered while jsContext is null; otherwise the work goes through
        // runOnJsThread.
        jsContext?.let { runOnJsThread(RegisterFunctionAction(it, funcName, callback)) }
    }

    fun evaluateScript(script: String?): Any? =
            runOnJsThread(EvaluateScriptAction(script))
}
