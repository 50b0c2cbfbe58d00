package com.dalveren.intercom

internal object ModuleRegistry {
    val modules = ArrayList<ModuleProvider>()
    internal val instances = mutableMapOf<String, Any>()
    internal val factories = mutableMapOf<String, IntercomCaller<*>>()

    fun hasModule(moduleName: String): Boolean {
        // Cached instances are checked before asking providers.
        return instances[moduleName] != null || findModule(moduleName) != null
    }

    fun findModule(moduleName: String): Any? {
        // Providers are asked in list order; the first non-null result wins, otherwise null.
        return modules.firstNotNullOfOrNull { it.getModule(moduleName) }
    }

    /** The module of that name from the providers; a name none of them has is an error. */
    fun loadModule(moduleName: String): Any =
        findModule(moduleName) ?: throw com.dalveren.intercom.error.ModuleNotFoundError()
}
