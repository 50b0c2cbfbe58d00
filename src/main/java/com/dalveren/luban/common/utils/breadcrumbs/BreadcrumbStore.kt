package com.dalveren.luban.common.utils.breadcrumbs

import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.date.PortalDateFormatter
import java.util.Date
import java.util.LinkedList

/** The last breadcrumbs (newest last) that portal records carry; read and written under [lock]. */
object BreadcrumbStore {
    private const val MAX_SIZE = 25

    @JvmField
    val lock = Any()

    @JvmField
    val breadcrumbs = LinkedList<PortalInfo.Breadcrumb>()

    @JvmStatic
    fun leave(name: String, type: String) {
        val breadcrumb = PortalInfo.Breadcrumb()
        breadcrumb.name = name
        breadcrumb.type = type
        breadcrumb.timestamp = PortalDateFormatter.toPortalString(Date())
        synchronized(lock) {
            breadcrumbs.add(breadcrumb)
            while (breadcrumbs.size > MAX_SIZE) {
                breadcrumbs.removeFirst()
            }
        }
    }
}
