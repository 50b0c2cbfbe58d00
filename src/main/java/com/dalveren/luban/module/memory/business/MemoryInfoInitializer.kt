/*
 * Lazy initializer creating the MemoryInfo into which MemoryUsageTask accumulates samples.
 */
package com.dalveren.luban.module.memory.business

import com.dalveren.luban.module.memory.data.MemoryInfo

internal object MemoryInfoInitializer : () -> MemoryInfo {
    override operator fun invoke() : MemoryInfo= MemoryInfo()
}
