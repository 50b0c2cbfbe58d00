package com.dalveren.app.network.internalconnection

/** The process's one manager of connections to the app's own servers, made on first use. */
class InternalConnectionManager private constructor() {
    companion object {
        @JvmField
        val lazyInstance: Lazy<InternalConnectionManager> = lazy { InternalConnectionManager() }

        val instanceLazy: Lazy<InternalConnectionManager>
            get() = lazyInstance
    }
}
