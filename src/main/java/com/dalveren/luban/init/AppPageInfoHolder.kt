/*
 * Holds the shared app and page info; each is built on first access, then reused.
 */
package com.dalveren.luban.init

object AppPageInfoHolder {
    val appInfo by lazy(AppInfoFactory)
    val pageInfo by lazy(PageInfoFactory)
}
