package com.dalveren.intercom

/**
 * Supplies a module by name to the intercom registry (null when it has none of that name).
 */
interface ModuleProvider {
    fun getModule(moduleName: String): Any?
}
