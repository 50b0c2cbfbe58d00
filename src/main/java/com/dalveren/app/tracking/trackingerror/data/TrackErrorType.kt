package com.dalveren.app.tracking.trackingerror.data

/** The kind of failure an error report carries; [value] is what the report sends. */
enum class TrackErrorType(val value: String) {
    LOCAL("local"),
    SDK("sdk"),
    HTTP("http"),
    API("api")
}
