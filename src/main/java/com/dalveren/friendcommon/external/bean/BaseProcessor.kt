package com.dalveren.friendcommon.external.bean

/**
 * A stored preference: its key, default, preference file and whether it is kept per logged-in
 * account. Subclasses read and write the value.
 */
abstract class BaseProcessor<T>(
    open val name: String,
    defaultValue: T,
    open val spName: String,
    relatedWithAccount: Boolean
) : SpPreference<T> {

    abstract val default: T

    abstract val isRelatedWithAccount: Boolean
}
