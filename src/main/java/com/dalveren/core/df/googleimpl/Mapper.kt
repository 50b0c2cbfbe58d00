package com.dalveren.core.df.googleimpl

/**
 * Converts a Play Core result into this app's result type.
 */
interface Mapper<F, T> {
    fun map(from: F): T
}
