/*
 * One watch entry: key, weak referent, class name and count of LeakTask runs survived.
 */
package com.dalveren.luban.module.koom.business.leak

import java.lang.ref.WeakReference

data class WatchedObject(
    val key: String,
    val weakObjectRef: WeakReference<Any>,
    val className: String
) {
    var detectCount = 0
}
