package com.dalveren.luban.init

/**
 * Makes a fresh PageInfo on every call. The lazy in AppPageInfoHolder keeps only one.
 */
internal object PageInfoFactory : () -> PageInfo {
    override fun invoke(): PageInfo {
        return PageInfo()
    }
}
