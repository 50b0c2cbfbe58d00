/*
 * Process-wide registry that maps a service class to one of three things: a strongly held
 * instance, a weakly held instance, or a provider called on every lookup. Registering with cache
 * mode NO stores the provider. Other modes call the provider once and cache its result. Lookups
 * try the strong map, then the weak map, then the provider. Every public method synchronizes on
 * this object, so providers run while that lock is held.
 */
package com.dalveren.core.servicerouter

import com.dalveren.core.context.BaseContext
import com.dalveren.core.servicerouter.data.CacheMode
import com.dalveren.core.servicerouter.data.RegisterResult
import com.dalveren.core.servicerouter.data.ServiceConfig
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object ServiceRouter {
    @JvmField
    val instance: ServiceRouter = this

    private val services: MutableMap<Class<*>, Any> = ConcurrentHashMap()
    private val weakServices: MutableMap<Class<*>, WeakReference<Any>> = ConcurrentHashMap()
    private val serviceProviders: MutableMap<Class<*>, () -> Any?> = ConcurrentHashMap()

    @Synchronized
    fun <T : Any> getService(context: BaseContext, service: Class<T>): T? {
        return findService(service)
    }

    @Synchronized
    fun <T : Any> findService(service: Class<T>): T? {
        return try {
            // A weak entry whose instance has been collected yields null, so the lookup falls
            // through to the provider map.
            val instance = services[service] ?: weakServices[service]?.get()
            @Suppress("UNCHECKED_CAST")
            instance as? T ?: serviceProviders[service]?.invoke() as T?
        } catch (e: Exception) {
            null
        }
    }

    @Synchronized
    fun <T : Any> registerSingleton(
        context: BaseContext, service: Class<T>, serviceProvider: () -> T?
    ): RegisterResult {
        return register(ServiceConfig(service, CacheMode.SINGLETON), serviceProvider)
    }

    @Synchronized
    fun <T : Any> register(serviceConfig: ServiceConfig, serviceProvider: () -> T?): RegisterResult {
        return try {
            if (serviceConfig.cache == CacheMode.NO) {
                registerProvider(serviceConfig.clazz, serviceProvider)
            } else {
                // For cached modes the provider runs now. A null result fails the cast to Any, and
                // that exception becomes a RegisterResult with error -1 and the exception's
                // message.
                storeInstance(serviceConfig, serviceProvider() as Any)
            }
        } catch (e: Exception) {
            RegisterResult(-1, e.message, e)
        }
    }

    @Synchronized
    fun <T : Any> registerSingletonService(service: Class<T>, serviceProvider: () -> T?): RegisterResult {
        return register(ServiceConfig(service, CacheMode.SINGLETON), serviceProvider)
    }

    @Synchronized
    private fun storeInstance(serviceConfig: ServiceConfig, service: Any): RegisterResult {
        // The instance must belong to the registered class, or nothing is stored.
        if (!serviceConfig.clazz.isInstance(service)) {
            return RegisterResult.TYPE_MISMATCH
        }
        // Only the strong map is checked here, so a class already held as a singleton refuses any
        // further caching.
        if (services[serviceConfig.clazz] != null) {
            return RegisterResult.ALREADY_REGISTERED
        }
        when (serviceConfig.cache) {
            CacheMode.SINGLETON -> services[serviceConfig.clazz] = service
            CacheMode.WEAK -> weakServices[serviceConfig.clazz] = WeakReference(service)
            else -> {}
        }
        return RegisterResult.SUCCESS
    }


    @Synchronized
    private fun registerProvider(slazz: Class<*>, provider: () -> Any?): RegisterResult {
        // A second provider for the same class is refused, and the first one stays in place.
        if (serviceProviders[slazz] != null) {
            return RegisterResult.ALREADY_REGISTERED
        }
        serviceProviders[slazz] = provider
        return RegisterResult.SUCCESS
    }
}
