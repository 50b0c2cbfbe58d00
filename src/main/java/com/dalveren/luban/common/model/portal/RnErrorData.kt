package com.dalveren.luban.common.model.portal

/** An error the React Native layer reports ("RNUE" events), as its JSON carries it. */
class RnErrorData(
    val message: String? = null,
    val type: String? = null,
    val debug: Boolean? = null,
    val productionTime: String? = null
)
