package com.dalveren.shopeetracker.strategy

/**
 * How one event type is sent: whether it is logged at all (enable), how many cached events start
 * an upload (threshold), the upload period in seconds (interval), whether uploads happen at all
 * (shouldUpload), the byte cap of one upload (maxDataSize) and the events per upload (sendCount).
 */
class EventTypeStrategy(val type: Int) {
    var enable = true
    var threshold = 20
    var defaultInterval = 30
    var interval = 30
    var shouldUpload = true
    var maxDataSize = 512 * 1024
    var defaultSendCount = 50
    var sendCount = 50
    @Volatile
    var lastSendTime = 0L
}
