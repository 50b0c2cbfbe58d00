package com.dalveren.app.web.protocol

/**
 * A third-party sign-in result handed to the sign-up page through a route: the provider's auth
 * data and the page the user came from.
 */
class ThirdPartyAuthData<T> {
    var authData: T? = null
    var fromSource: String? = null
}
