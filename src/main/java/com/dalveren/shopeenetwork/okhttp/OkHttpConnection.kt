/*
 * Wraps an OkHttp connection as an HttpConnection, exposing none of its members.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.HttpConnection
import okhttp3.Connection

class OkHttpConnection internal constructor(private val connection: Connection) : HttpConnection
