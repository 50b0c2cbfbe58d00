package com.dalveren.app.tracking.trackingerror.data

/**
 * The kind of a tracked error: found by the app, reported by an SDK, an HTTP status, or an error
 * code of the server's answer.
 */
enum class TrackErrorType(val value: String) {
    LOCAL("local"),
    SDK("sdk"),
    HTTP("http"),
    API("api")
}
