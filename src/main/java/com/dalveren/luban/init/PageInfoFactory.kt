/*
 * Makes a new PageInfo per call; AppPageInfoHolder's lazy keeps the first one.
 */
package com.dalveren.luban.init

import com.dalveren.luban.common.model.page.PageInfo

internal object PageInfoFactory : () -> PageInfo {
    override fun invoke(): PageInfo {
        return PageInfo()
    }
}
