/*
 * Holds the measurements for one network request as mutable fields that callers fill in step by
 * step, and prints them one per line for logging. Costs start at -1, while timestamps and byte
 * counts start at 0, so an unset cost can be told apart from a measured zero. The companion holds
 * a shared MAX_DATA_USAGE value, a DNS mode constant and a helper that clamps negatives to zero.
 */
package com.dalveren.luban.api.network.okhttp.data

/**
 * Only eventType is a constructor property, so the generated equals, hashCode and copy use
 * eventType alone. Two records with different URLs but the same eventType compare equal, and
 * copy() resets every other field to its default.
 */
data class NetInfo(
    var eventType: Int = 0
) {
    var pageId: String = ""
    var requestUrl: String = ""
    var resourceType: String = ""
    var remoteIP: String = ""
    var port: Int = 0
    var errorMsg: String = ""
    var networkProtocolName: String = ""
    var networkFramework: String = "Okhttp"
    /**
     * statusCode and appStatus use -1 as their not-set value, unlike the byte counts below, which
     * start at 0.
     */
    var statusCode: Int = -1
    var appStatus: Int = -1
    var waitingTTFBCost: Long = -1
    var totalCost: Long = -1
    var queueingCost: Long = -1
    var dnsCost: Long = -1
    var tcpConnectCost: Long = -1
    var connectDuration: Long = -1
    var sslCost: Long = -1
    var reqCost: Long = -1
    var responseCost: Long = -1
    var sessionCost: Long = 0
    var sentBytes: Long = 0
    var receivedBytes: Long = 0
    var taskTotalDataUsage: Long = 0
    var startTime: Long = 0
    var fetchStartTime: Long = 0
    var domainLookupStartTime: Long = 0
    var domainLookupEndTime: Long = 0
    var connectStartTime: Long = 0
    var connectEndTime: Long = 0
    var secureConnectionStartTime: Long = 0
    var secureConnectionEndTime: Long = 0
    var requestStartTime: Long = 0
    var requestBodyStartTime: Long = 0
    var requestEndTime: Long = 0
    var responseStartTime: Long = 0
    var responseBodyStartTime: Long = 0
    var responseEndTime: Long = 0
    var retryAndFollowUpCount: Int = -1
    var localCache: Int = 0
    var secureConnection: Int = 0
    var reusedConnection: Int = 0
    var receiveResult: Int = 0
    var errorCode: Int = 0
    /**
     * Nullable, unlike errorMsg, but it starts as an empty string, so toString prints null only
     * after a caller assigns null.
     */
    var errorCause: String? = ""
    var dnsMode: String = "0"

    companion object {
        @JvmField
        var MAX_DATA_USAGE = 0.0
        const val HTTP_DNS_MODE = "SHOPEE_HTTP_DNS_MODE"

        /**
         * Raises a negative value to 0 and leaves other values unchanged. For example, a cost
         * still at -1 becomes 0, while 250 stays 250.
         */
        fun nonNegative(value: Long): Long = value.coerceAtLeast(0)
    }

    /**
     * Begins with a newline and puts each field on its own line. Text fields, eventType and port
     * are wrapped in single quotes, while other numbers and errorCause are not, so a null
     * errorCause prints as a bare null.
     */
    override fun toString(): String {
        return "\n NetInfo(eventType='$eventType'," +
                "\n pageId='$pageId'," +
                "\n requestUrl='$requestUrl'," +
                "\n resourceType='$resourceType'," +
                "\n remoteIP='$remoteIP'," +
                "\n port='$port'," +
                "\n errorMsg='$errorMsg'," +
                "\n networkProtocolName='$networkProtocolName'," +
                "\n networkFramework='$networkFramework'," +
                "\n statusCode=${statusCode}," +
                "\n appStatus=${appStatus}," +
                "\n waitingTTFBCost=${waitingTTFBCost}," +
                "\n totalCost=${totalCost}," +
                "\n queueingCost=${queueingCost}," +
                "\n dnsCost=${dnsCost}," +
                "\n tcpConnectCost=${tcpConnectCost}," +
                "\n connectDuration=${connectDuration}," +
                "\n sslCost=${sslCost}," +
                "\n reqCost=${reqCost}," +
                "\n responseCost=${responseCost}," +
                "\n sessionCost=${sessionCost}," +
                "\n sentBytes=${sentBytes}," +
                "\n receivedBytes=${receivedBytes}," +
                "\n taskTotalDataUsage=${taskTotalDataUsage}," +
                "\n MAX_DATA_USAGE=${MAX_DATA_USAGE}," +
                "\n startTime=${startTime}," +
                "\n fetchStartTime=${fetchStartTime}," +
                "\n domainLookupStartTime=${domainLookupStartTime}," +
                "\n domainLookupEndTime=${domainLookupEndTime}," +
                "\n connectStartTime=${connectStartTime}," +
                "\n connectEndTime=${connectEndTime}," +
                "\n secureConnectionStartTime=${secureConnectionStartTime}," +
                "\n secureConnectionEndTime=${secureConnectionEndTime}," +
                "\n requestStartTime=${requestStartTime}," +
                "\n requestBodyStartTime=${requestBodyStartTime}," +
                "\n requestEndTime=${requestEndTime}," +
                "\n responseStartTime=${responseStartTime}," +
                "\n responseBodyStartTime=${responseBodyStartTime}," +
                "\n responseEndTime=${responseEndTime}," +
                "\n retryAndFollowUpCount=${retryAndFollowUpCount}," +
                "\n localCache=${localCache}," +
                "\n secureConnection=${secureConnection}," +
                "\n reusedConnection=${reusedConnection}," +
                "\n receiveResult=${receiveResult}," +
                "\n errorCode=${errorCode}," +
                "\n errorCause=${errorCause}," +
                "\n dnsMode='$dnsMode')"
    }

}
