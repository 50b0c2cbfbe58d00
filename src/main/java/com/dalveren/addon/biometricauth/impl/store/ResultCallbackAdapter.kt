/*
 * Wraps a two-argument result callback as a function object, passing each value and error through
 * unchanged.
 */
package com.dalveren.addon.biometricauth.impl.store

class ResultCallbackAdapter(
    private val onFinish: (value: String?, error: String?) -> Unit
) : (String?, String?) -> Unit {
    override fun invoke(value: String?, error: String?) {
        onFinish.invoke(value, error)
    }
}
