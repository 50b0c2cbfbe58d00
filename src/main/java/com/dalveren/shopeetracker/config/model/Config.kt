package com.dalveren.shopeetracker.config.model

/**
 * The remote tracker config: global period and batch size (seconds, events), the fetch period in
 * seconds and a send strategy per event family.
 */
data class Config(
    var fetchRemotePeriod: Int? = null,
    var globalPeriod: Int = 30,
    var globalBatchSize: Int = 50,
    var apmStrategy: HttpSendStrategy? = null,
    var apmsStrategy: HttpSendStrategy? = null,
    var datapointStrategy: HttpSendStrategy? = null,
    var realtimeStrategy: HttpSendStrategy? = null,
    var ubtV4Strategy: HttpSendStrategy? = null,
)
