package com.dalveren.core.datastore.config

/** The key a store is encrypted with. */
class CipherConfig(val key: String)
