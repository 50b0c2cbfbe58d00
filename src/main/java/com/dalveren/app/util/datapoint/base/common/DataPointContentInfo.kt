package com.dalveren.app.util.datapoint.base.common

/** What a data point's content is built for: its content type and the sync's extra data. */
class DataPointContentInfo(val contentType: Int, val extra: String?)
