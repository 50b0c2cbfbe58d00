/*
 * Keeps one shared, stateless factory that returns a new empty ArrayList each time it is invoked.
 */
package com.dalveren.luban.module.lcp.business

internal class ArrayListInitializer private constructor() : () -> MutableList<Any?> {
    companion object {
        @JvmField
        val instance = ArrayListInitializer()
    }

    override fun invoke(): MutableList<Any?> {
        return ArrayList<Any?>()
    }

}
