/*
 * Implements NonFatalModuleApi with report and reportExistsData bodies that do nothing.
 */
package com.dalveren.luban.api.nonfatal

class NoopNonFatalModule: NonFatalModuleApi {
    override fun report(t: Throwable) {
    }

    override suspend fun reportExistsData() {
    }
}
