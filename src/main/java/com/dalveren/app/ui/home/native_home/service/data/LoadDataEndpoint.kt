/*
 * Holds one endpoint request and exposes it as a HomeDataSource. Its title is the path plus the
 * params as a query string, its subtitle is the body and its type is the method.
 */
package com.dalveren.app.ui.home.native_home.service.data

/**
 * Wrapper for `load_data_endpoint` endpoints in a homepage component
 * */
data class LoadDataEndpoint(
    val path: String,
    val params: List<String>,
    val body: String,
    val method: String
) : HomeDataSource() {
    override fun getTitle(): String {
        var composedPath = path
        // Params are appended as they are, with no encoding. For example, path "/a" with
        // ["x=1","y=2"] gives "/a?x=1&y=2", and empty params leave the path unchanged.
        for (i in params.indices) {
            if (i == 0) {
                composedPath += "?" + params[i]
            } else {
                composedPath += "&" + params[i]
            }
        }

        return composedPath
    }

    override fun getSubtitle(): String {
        return body
    }

    override fun getType(): String {
        return method
    }
}
