/*
 * Keeps the tracker's runtime configuration. It fetches a JSON config from a remote URL, resolves
 * locale-keyed values, parses the result into a Config and caches the resolved text in
 * SharedPreferences, falling back to that cache when a fetch fails or returns empty. Assigning
 * configInstance pushes its values into EventSendScheduler and into the per-event-type entries of
 * EventTypeStrategyManager.dic. init must run before requestTrackerConfig or parseConfigFromLocal,
 * because both read the url and sp it sets.
 */
package com.dalveren.shopeetracker.config

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.config.model.Config
import com.dalveren.shopeetracker.config.model.HttpSendStrategy
import com.dalveren.shopeetracker.eventhandler.EventSendScheduler
import com.dalveren.shopeetracker.eventhandler.sender.SendEventAPI
import com.dalveren.shopeetracker.interfaces.SafeRunnable
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ConfigManager {
    private var hasLoadLocalConfig = false
    private var url: String = ""
    private const val CONFIG_KEY = "TRACKER_CONFIG_KEY"
    private const val CONFIG_KEY_V2 = "TRACKER_CONFIG_KEY_V2"
    private const val SP_NAME = "TRACKER_CONFIG"
    /**
     * Measured in seconds and converted to milliseconds in the throttle check, so 1200 allows one
     * successful fetch per 20 minutes.
     */
    private var fetchRemotePeriod = 1200
    var configInstance : Config = Config()
        set(value) {
            // Assigning a value equal to the current one skips updateStrategy, so the strategies
            // are not re-applied.
            if (field == value) return
            field = value
            updateStrategy()
        }
    private lateinit var sp: SharedPreferences
    private val api: SendEventAPI by lazy {
        val builder = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(GsonUtils.serializeNullsGson))
        builder.baseUrl("http://cdn.example/")
        builder.build().create(SendEventAPI::class.java)
    }
    private var isQuerying = false

    private var loadRemoteConfigSuccess = false
    private var preFetchTime = 0L

    /**
     * Parse exceptions are not caught here; both callers catch and log them.
     */
    internal fun parseConfig(config: String) {
        configInstance = GsonUtils.gson.fromJson<Config>(config, Config::class.java)
    }

    internal fun parseConfigFromLocal() {
        // A remote config that has already loaded is never overwritten by the cache. The finally
        // block sets hasLoadLocalConfig even when parsing fails, so the cache is tried at most
        // once.
        if (loadRemoteConfigSuccess) {
            return
        }
        if(hasLoadLocalConfig){
            return
        }
        try {
            parseConfig(sp.getString(CONFIG_KEY_V2, "") ?: "")
        } catch (e: Exception) {
            Logger.debug(e.message)
            // failed to parse cached config string
        }finally {
            hasLoadLocalConfig =  true
        }
    }
    internal fun requestTrackerConfig() {
        if (url.isEmpty()) {
            return
        }
        if(isQuerying){
            return
        }
        val currentTime = System.currentTimeMillis()
        // A preFetchTime of 0 means no fetch has succeeded yet, so there is no throttling. With a
        // period of 1200 and a last success 600000 ms ago, 600000 < 1200000 and the call returns.
        if (preFetchTime > 0 && currentTime - preFetchTime < fetchRemotePeriod * 1000) {
            //没有到时间
            return
        }
        // Set before enqueue and cleared in both callbacks, so overlapping calls return early
        // until the current request ends.
        isQuerying = true
        api.sendGet(url).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                isQuerying = false
                // if request config failed, load local cache config
                parseConfigFromLocal()
                Logger.debug(t)
            }

            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                try {
                    val body = when {
                        response.body() != null -> response.body()?.string()
                        else -> null
                    }
                    if (body.isNullOrEmpty()) {
                        // If request config returns empty, load local cache config
                        parseConfigFromLocal()
                        return
                    }
                    // The resolved string, not the raw body, is both parsed and cached, so the
                    // cache already holds locale-specific values.
                    val newConfig = flatConfigString(body)
                    parseConfig(newConfig)
                    //如果解析成功则缓存起来
                    val editor: SharedPreferences.Editor = sp.edit()
                    editor.putString(CONFIG_KEY_V2, newConfig)
                    editor.apply()
                    // Updated only on success, and with the time the request started. After a
                    // failure, the next call fetches again at once.
                    preFetchTime = currentTime
                    loadRemoteConfigSuccess = true
                } catch (e: Exception) {
                    parseConfigFromLocal()
                    Logger.debug(e)
                }finally {
                    isQuerying = false
                }
            }
        })
    }
    /**
     * Does nothing if the strategy is null or dic has no entry for the key. An interval that still
     * equals its previous default takes the new uploadInterval. For example, with default 30 and
     * interval 30, a new value of 60 sets both to 60. With interval 10, the interval stays 10 and
     * only the default becomes 60. sendCount follows the same rule with globalBatchSize.
     */
    private fun updateSingleStrategy(httpSendStrategy: HttpSendStrategy?, ubtV4TypeStatic: Int) {
        httpSendStrategy?.let {
            EventTypeStrategyManager.dic[ubtV4TypeStatic]?.let {
                it.enable = httpSendStrategy.enable
                it.threshold = httpSendStrategy.threshold
                val uploadInterval = httpSendStrategy.uploadInterval
                if (it.interval == it.defaultInterval) {
                    //这个interval是系统计算的。 如果上游没有覆盖定时间间隔，则更新
                    it.interval = uploadInterval
                }
                it.defaultInterval = uploadInterval
                //服务器下发是最权威的。直接下发
                it.shouldUpload = httpSendStrategy.shouldUpload
                it.maxDataSize = httpSendStrategy.maxDataSize
                if (it.sendCount == it.defaultSendCount) {
                    it.sendCount = configInstance.globalBatchSize
                }
                it.defaultSendCount = configInstance.globalBatchSize
            }
        }
    }

    private fun updateStrategy() {
        // A null fetchRemotePeriod keeps the previous period.
        configInstance.fetchRemotePeriod?.let {
            fetchRemotePeriod = it
        }
        EventSendScheduler.update(configInstance.globalPeriod)
        // the numbers are the event type keys of EventTypeStrategyManager.dic
        updateSingleStrategy(configInstance.apmStrategy, 3)
        updateSingleStrategy(configInstance.apmsStrategy, 5)
        updateSingleStrategy(configInstance.datapointStrategy, 4)
        updateSingleStrategy(configInstance.realtimeStrategy, 7)
        // ubtV4Strategy is applied to both key 6 and key 2.
        updateSingleStrategy(configInstance.ubtV4Strategy, 6)
        updateSingleStrategy(configInstance.ubtV4Strategy, 2)
    }

    fun asyncRequestTrackerConfig() {
        ExecutorsManager.networkService.execute(SafeRunnable.create {
            requestTrackerConfig()
        })
    }

    /**
     * Each object-valued top-level key is replaced by its entry for the locale, or else by its
     * "default" entry. With locale "en", {"a":{"en":1,"default":2}} becomes {"a":1}. When neither
     * entry exists, Gson stores JsonNull for that key. A null locale is looked up as "". Input
     * that does not parse yields "".
     */
    fun flatConfigString(configStr: String): String {
        var config = GsonUtils.fromString(configStr)
        if (config != null) {
            // replace every object value by its entry for the current locale, or its "default" entry
            config.keySet().forEach { key ->
                config[key]?.let {
                    if (it is JsonObject) {
                        val locale = ShopeeTracker.getInstance().trackingMeta.locale ?: ""
                        config.add(key, (config[key]?.asJsonObject?.get(locale)
                            ?: config[key]?.asJsonObject?.get("default")))
                    }
                }
            }
            return GsonUtils.toJson(config, true)
        } else {
            return ""
        }
    }

    fun init(configUrl: String, context: Context) {
        url = configUrl
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sp.edit()
        // Only CONFIG_KEY_V2 is read or written, so any entry left under the older CONFIG_KEY is
        // deleted here.
        editor.remove(CONFIG_KEY)
        editor.apply()
    }
}
