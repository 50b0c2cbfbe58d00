/*
 * Gathers shared SDK helpers: a singleton holding the module registry, routers, an event bus
 * created on first use, tracking submission, xlog logging and push intents, plus top-level
 * extensions. Reflective calls load a class by name, derive parameter types from the arguments,
 * then find and invoke a declared method, keeping classes and methods in the shared
 * ReflectionCache pool. Conversion functions move requests, responses and error codes between
 * OkHttp or OkTcp types and the network layer's own types. Other helpers cover SIM slot lookup,
 * GET requests, tagged Logger2 output, directory sizes and density scaling.
 */
package com.dalveren.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.SubscriptionManager
import com.ixtefen.oktcp.OkTcpRequest
import com.ixtefen.oktcp.OkTcpResponse
import com.ixtefen.tcpcore.exception.TcpErrorCode
import com.google.gson.JsonObject
import com.dalveren.sdk.event.EventBus
import com.dalveren.sdk.modules.SdkModules
import com.dalveren.sdk.routing.Router
import com.dalveren.shopeenetwork.common.Logger2
import com.dalveren.shopeenetwork.common.http.CertificatePin
import com.dalveren.shopeenetwork.common.http.HttpHeader
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpErrorType
import com.dalveren.shopeenetwork.common.tcp.TcpRequest
import com.dalveren.shopeenetwork.common.tcp.TcpResponse
import com.dalveren.shopeenetwork.okhttp.OkHttpRequestBody
import com.dalveren.shopeenetwork.okhttp.OkHttpRequestBodyAdapter
import com.dalveren.shopeenetwork.okhttp.OkHttpResponse
import com.dalveren.shopeenetwork.oktcp.WrapperOkTcpPacket
import com.dalveren.shopeexlog.config.XLogger
import com.dalveren.shopeexlog.config.XLoggerConfig
import com.dalveren.simtelephonymanager.SimTelephonyUtils
import com.dalveren.simtelephonymanager.reflection.CacheEntry
import com.dalveren.simtelephonymanager.reflection.ReflectionCache
import com.dalveren.social.instagram.LambdaCallback
import com.dalveren.sz.bizcommon.concurrent.ConcurrentExecutors
import com.dalveren.sz.bizcommon.tracking.TrackingProvider
import com.dalveren.sz.bizcommon.tracking.TrackingTask
import com.tencent.mars.xlog.Log
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.concurrent.Executors
import okhttp3.CertificatePinner
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** The SDK parts' entry: the app's module registry, its SDK routers, tracking, logging and events. */
object SdkHelper {
  /**
   * Reading this before it is set throws UninitializedPropertyAccessException, so callers that may
   * run early should go through registry().
   */
  lateinit var moduleRegistry: SdkModules

  /** The registry, or null until ShopeeSdk has set it. */
  @JvmStatic
  fun registry(): SdkModules? = if (::moduleRegistry.isInitialized) moduleRegistry else null

  @JvmField
  var routes: MutableList<Router>? = null

  @JvmStatic
  fun reportTracking(
    key: String,
    trackingData: JsonObject?,
    dataTrackProvider: TrackingProvider
  ) {
    // The tracking work is wrapped in a TrackingTask and passed to ConcurrentExecutors rather than
    // being run inline.
    ConcurrentExecutors.execute(TrackingTask(dataTrackProvider, key, trackingData))
  }

  @JvmStatic
  fun logWithXlog(tag: String, msg: String, vararg cargs: Any?) {

    // Init runs on every call, before the enabled check, so logging never depends on someone else
    // having initialised XLogger.
    XLogger.init()
    if (XLogger.isEnabled()) {
      var format = msg
      try {
        // Formatting happens only when arguments are given, so a message like "50%" with no
        // arguments is logged as is.
        if (cargs.isNotEmpty()) {
          format = String.format(
            format,
            *cargs
          );
        }

        // Debug level when the config's debug flag is set, error level otherwise
        if (XLoggerConfig.INSTANCE.config.settings.isDebug) {
          Log.d(tag, format);
        } else {
          Log.e(tag, format);
        }

      } catch (t: Throwable) {
        // Any exception from formatting or logging is caught here and goes no further, so logging
        // never throws to the caller.
        t.toString()
      }
    }
  }

  @JvmField
  var eventBus: EventBus? = null

  /**
   * Synchronized, so concurrent first calls create only one bus, backed by a single-thread
   * executor; a bus assigned directly to eventBus is returned as is.
   */
  @JvmStatic
  @Synchronized
  fun getEventBus(): EventBus {
    if (eventBus == null) {
      eventBus = EventBus(Executors.newSingleThreadExecutor())
    }
    return eventBus!!
  }

  @JvmStatic
  fun createPushIntent(
    context: Context,
    clazz: Class<out Activity>,
    pushData: JsonObject?
  ): Intent {
    // A null payload becomes an empty object, so the extra always holds valid JSON text, at least
    // "{}".
    val data = pushData ?: JsonObject()
    val intent = Intent(context, clazz)
    intent.putExtra("PUSH_DATA_KEY", data.toString())
    try {
      // A missing "dfm_dependencies" key gives null and a non-primitive value fails in asString;
      // both throw, are caught, and leave that extra unset.
      intent.putExtra("dfm_dependencies", data.get("dfm_dependencies").asString)
    } catch (ignored: Exception) {
    }
    return intent
  }
}


fun toTcpRequest(receiver: OkTcpRequest): TcpRequest {
  return TcpRequest.Builder().apply {
    name = receiver.name
    // The packet must be a WrapperOkTcpPacket, otherwise the cast throws ClassCastException.
    packet = (receiver.packet as WrapperOkTcpPacket)
        .packet
    timeoutMillis = receiver.timeout
  }.build()
}

fun toTcpResponse(receiver: OkTcpResponse, compress: Boolean? = null): TcpResponse {
  // The success flag is true only when the error code is NONE; the compress argument is not read.
  return TcpResponse(
    receiver.error().toTcpError(),
    (receiver.packet() as WrapperOkTcpPacket)
      .packet,
    receiver.error() == TcpErrorCode.NONE)
}

fun invokeMethod(receiver: Any, methodName: String, vararg methodParams: Any?): Any? {
  return receiver.javaClass.invokeReflective(receiver, methodName, *methodParams)
}

fun invokeMethodOnClass(
  receiver: String,
  obj: Any?,
  methodName: String,
  vararg methodParams: Any?
): Any? {
  // Returns null when the class cannot be loaded, without attempting the call.
  return receiver.loadClassCached()?.invokeReflective(obj, methodName, *methodParams)
}

fun Class<*>.invokeReflective(obj: Any?, methodName: String, vararg methodParams: Any?): Any? {
  var result: Any? = null

  // Any failure, whether lookup, cast or invoke, returns null, because result is assigned only
  // after invoke returns.
  return try {
    // Parameter types are taken from the non-null arguments only
    val paramTypes = methodParams.filterNotNull().mapNotNull { it.resolveArgType() }.toTypedArray()

    // Cached method lookup, keyed by class, method name and parameter types
    val key = StringBuilder()
      .append(canonicalName ?: "")
      .append(methodName)
      .append(paramTypes.contentToString())
      .toString()
    // Example key for bar("a", 3) on com.x.Foo: "com.x.Foobar[class java.lang.String, int]".
    // getDeclaredMethod finds only methods declared on this class itself, not inherited ones.
    val entry = ReflectionCache.pool.getOrPut(key) {
      CacheEntry.MethodEntry(getDeclaredMethod(methodName, *paramTypes))
    }
    val method = (entry as CacheEntry.MethodEntry).method

    // The cached method stays accessible: resetting its shared flag could fail another thread's
    // call of the same method.
    method.isAccessible = true

    result = method.invoke(obj, *methodParams)
    result

  } catch (e: Exception) {
    result
  }
}

fun String.loadClassCached(): Class<*>? {
  return try {
    // Classes share the pool with method entries and are keyed by the plain class name; a failed
    // Class.forName ends in the catch and yields null.
    val entry = ReflectionCache.pool.getOrPut(this) {
      CacheEntry.ClassEntry(Class.forName(this))
    }
    (entry as CacheEntry.ClassEntry).clazz
  } catch (e: Exception) {
    null
  }
}

fun Logger2.debugHttp(vararg message: Any){
  // The fold puts a space before each item, so debugHttp("a", 1) logs "[HTTP]  a 1", with two
  // spaces after the tag.
  debug("[HTTP] ${message.fold("") { acc, any -> "$acc $any" }}")
}

fun Logger2.debugTcp(vararg message: Any){
  debug("[TCP] ${message.fold("") { acc, any -> "$acc $any" }}")
}

fun Logger2.errorHttp(vararg message: Any){
  error("[HTTP] ${message.fold("") { acc, any -> "$acc $any" }}")
}

fun Logger2.errorTcp(vararg message: Any){
  error("[TCP] ${message.fold("") { acc, any -> "$acc $any" }}")
}

fun OkHttpClient.enqueueGet(
    url: String,
    urlBuilder: HttpUrl.Builder.() -> Unit,
    response: (Response)->Unit,
    failure: (IOException)->Unit){
  newCall(buildGetRequest(url, urlBuilder)).enqueue(LambdaCallback(failure, response))
}

@Throws(IOException::class)
fun buildGetRequest(url: String, urlBuilder: HttpUrl.Builder.() -> Unit):Request{
  // HttpUrl.parse returns null for an unparseable URL, which becomes the IOException below instead
  // of a null request.
  val urlStr = HttpUrl.parse(url)?.newBuilder()
    ?.apply(urlBuilder)
    ?.build()
    ?.toString() ?: throw IOException("Url was built null.")

  return Request.Builder()
    .url(urlStr)
    .build()
}

fun getSimSlotIndex(subId: Int): Int {
  // The invalid subscription id short-circuits before any API or reflection call.
  if (subId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
    return SubscriptionManager.INVALID_SIM_SLOT_INDEX;
  }
  // From Q the slot comes from SimTelephonyUtils; earlier versions reach a SubscriptionManager
  // method by reflection.
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    SimTelephonyUtils.getSlotIndex(subId);
  } else {
    try {
      // The method is looked up once and kept in slotMethod: getSlotIndex from O on, getSlotId
      // before.
      if (slotMethod == null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          slotMethod = SubscriptionManager::class.java.getDeclaredMethod("getSlotIndex", Int::class.javaPrimitiveType)
        } else {
          slotMethod = SubscriptionManager::class.java.getDeclaredMethod("getSlotId",
            Int::class.javaPrimitiveType)
        }
        slotMethod?.isAccessible = true
      }
      // Static method, so invoke gets a null receiver; a null result maps to
      // INVALID_SIM_SLOT_INDEX.
      slotMethod?.invoke(null, subId) as Int? ?: SubscriptionManager.INVALID_SIM_SLOT_INDEX
    } catch (e: NoSuchMethodException) {
      SubscriptionManager.INVALID_SIM_SLOT_INDEX
    } catch (e: IllegalAccessException) {
      SubscriptionManager.INVALID_SIM_SLOT_INDEX
    } catch (e: InvocationTargetException) {
      SubscriptionManager.INVALID_SIM_SLOT_INDEX
    }
  }
}

/**
 * Shared cache for getSimSlotIndex; it stays null until the first lookup below Q.
 */
@JvmField
var slotMethod: Method? = null

@Throws(IOException::class)
fun OkHttpClient.executeGetSync(url: String, urlBuilder: HttpUrl.Builder.() -> Unit):Response{
  return newCall(buildGetRequest(url, urlBuilder)).execute()
}

fun Logger2.infoHttp(vararg message: Any){
  info("[HTTP] ${message.fold("") { acc, any -> "$acc $any" }}")
}

fun Logger2.infoTcp(vararg message: Any){
  info("[TCP] ${message.fold("") { acc, any -> "$acc $any" }}")
}

/**
 * Example: 5 gives int.class, "x" gives String.class, and a list gives its runtime class.
 */
fun Any.resolveArgType(): Class<*>? {
  return when (this) {
    is String -> String::class.java
    // Boxed numbers and booleans map to their primitive types
    is Int -> Integer.TYPE
    is Long -> java.lang.Long.TYPE
    is Boolean -> java.lang.Boolean.TYPE
    is Double -> java.lang.Double.TYPE
    is Float -> java.lang.Float.TYPE
    else -> this.javaClass
  }
}

fun dp(context: Context, value: Int): Int {
  val scale = context.resources.displayMetrics.density
  // Divides by density and rounds half up: value 31 at density 2.0 gives 15.5 + 0.5, so 16.
  return (value / scale + 0.5f).toInt();
}

fun File.directorySize(): Long {
  if (this.isFile) return this.length()
  var length: Long = 0

  val files = this.listFiles()
  // listFiles returns null for an unreadable directory or a path that does not exist, which then
  // counts as 0.
  files?.forEach { file ->
    length += file.directorySize()
  }
  return length
}

fun String?.isEmptyString(): Boolean {
  // Treats null, "" and the literal text "null" alike as empty; whitespace-only strings count as
  // non-empty.
  return (null == this || "" == this || "null" == this)
}

fun Headers.toHttpHeaders(): List<HttpHeader> {
  val length: Int = size()
  val result = ArrayList<HttpHeader>(length)
  for (i in 0 until length) {
    result.add(HttpHeader(name(i), value(i)))
  }
  return result
}

fun Request.toHttpRequest(): HttpRequest {
  // Header order and repeated names are kept as OkHttp lists them; a missing body gives a null
  // request body.
  return HttpRequest.Builder().also { it.headers(headers().toHttpHeaders()) }
    .also { it.url(url().toString()) }
    .also { it.method(method(), body()?.let(::OkHttpRequestBody)) }
    .build()
}

fun Response.toHttpResponse(): OkHttpResponse {
  return OkHttpResponse(this)
}

fun CertificatePin.toOkHttpCertificationPinner(): CertificatePinner {
  val builder = CertificatePinner.Builder()
  for (item in pinSha256List) {
    builder.add(item.pattern, item.pin)
  }

  return builder.build()
}

fun HttpRequest.toOkHttpRequest(request: Request? = null): Request {
  // When a base request is given, its other fields and headers are kept and the values below
  // override them.
  val builder = request?.newBuilder() ?: Request.Builder()
  // header() replaces any earlier value of the same name, so repeated HttpHeaders with one name
  // keep only the last.
  headers.forEach { httpHeader ->
    builder.header(httpHeader.name, httpHeader.value)
  }
  val method = this.method
  val body = body?.let(::OkHttpRequestBodyAdapter)

  builder.method(method, body)
  builder.url(uri)

  return builder.build()
}

/**
 * The when has no else branch, so every TcpErrorCode needs its own mapping here.
 */
fun TcpErrorCode.toTcpError(): TcpErrorType {
  return when (this) {
    TcpErrorCode.NONE -> TcpErrorType.NONE
    TcpErrorCode.TIMEOUT -> TcpErrorType.TIMEOUT
    TcpErrorCode.UNKNOWN -> TcpErrorType.UNKNOWN
    TcpErrorCode.UNKNOWN_HOST -> TcpErrorType.UNKNOWN_HOST
    TcpErrorCode.SOCKET_ERROR -> TcpErrorType.SOCKET_ERROR
    TcpErrorCode.CONNECTION_DROPPED -> TcpErrorType.CONNECTION_DROPPED
    TcpErrorCode.SENDING_FAILED -> TcpErrorType.SENDING_FAILED
    TcpErrorCode.CLIENT_DROP_DISCONNECT -> TcpErrorType.CLIENT_DROP_DISCONNECT
  }
}
