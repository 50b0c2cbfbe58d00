package com.dalveren.app.application

import com.dalveren.app.application.okhttpclient.OkHttpClientBuilderFactory

/**
 * What the app's HTTP clients are built from (ShopeeApplication.apiHolder): the client factory the
 * OkHttp client providers of the React network module read.
 */
class ApiHolder(@JvmField val clientFactory: OkHttpClientBuilderFactory)
