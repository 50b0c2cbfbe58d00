package com.dalveren.core.datastore.config

/** Names a store; with a cipher key the store is encrypted, with a root path it lives there. */
class DataStoreConfig @JvmOverloads constructor(
    val name: String,
    val cipherConfig: CipherConfig? = null,
    val rootPath: String? = null
)
