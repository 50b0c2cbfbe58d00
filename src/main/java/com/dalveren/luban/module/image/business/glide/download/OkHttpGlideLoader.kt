/*
 * Supplies Glide with a model loader that serves every GlideUrl through an OkHttp Call.Factory,
 * passing it with the model to OkHttpFetcher. The nested factory hands each built loader one
 * client. Unless a client is passed in, it uses a process-wide client built once from the network
 * module's interceptor and event listener factory.
 */
package com.dalveren.luban.module.image.business.glide.download

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.network.NetworkModuleApi
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.InputStream
import okhttp3.Call
import okhttp3.OkHttpClient

class OkHttpGlideLoader(
    private val client: Call.Factory
) : ModelLoader<GlideUrl, InputStream> {

    override fun handles(url: GlideUrl): Boolean {
        // Claims every GlideUrl, so no URL is skipped by this loader.
        return true
    }

    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData(model, OkHttpFetcher(client, model))
    }

    class OkHttpFetcherFactory : ModelLoaderFactory<GlideUrl, InputStream> {
        private val client: Call.Factory

        companion object {
            @Volatile
            private var sSharedClient: Call.Factory? = null

            /**
             * Double-checked locking on the OkHttpUrlLoader.Factory class object, with the
             * volatile field, builds the shared client at most once. While the network API is
             * unavailable the field stays null, so each access retries and returns a new plain
             * OkHttpClient.
             */
            private val sharedClient: Call.Factory
                get() {
                    if (sSharedClient == null) {
                        synchronized(OkHttpUrlLoader.Factory::class.java) {
                            if (sSharedClient == null) {
                                // After app context init, a missing network module throws from
                                // this getter. Before init, a failed lookup just leaves no shared
                                // client.
                                val networkApi = if (AppContextHolder.initialized) {
                                    ModuleApiRegistry.getInstance(NetworkModuleApi::class.java)
                                        ?: throw RuntimeException(
                                            "get ${NetworkModuleApi::class.java.name} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                                        )
                                } else {
                                    try {
                                        ModuleApiRegistry.getInstance(NetworkModuleApi::class.java)
                                    } catch (t: Throwable) {
                                        null
                                    }
                                }
                                networkApi?.let {
                                    sSharedClient = OkHttpClient().newBuilder()
                                        .addInterceptor(it.okhttpInterceptor())
                                        .eventListenerFactory(it.okhttpEventListener())
                                        .build()
                                }
                            }
                        }
                    }
                    return sSharedClient ?: OkHttpClient()
                }
        }

        /**
         * The default argument is evaluated on each construction, so a factory made before the
         * network module registers keeps a plain client.
         */
        constructor(client: Call.Factory = sharedClient) {
            this.client = client
        }

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return OkHttpGlideLoader(client)
        }

        /**
         * Nothing is released here, so the shared client outlives this factory.
         */
        override fun teardown() {}
    }
}
