package com.dalveren.app.web

import android.webkit.WebChromeClient

/** The web views' chrome client: the platform's defaults. */
open class BaseWebChromeClient : WebChromeClient()
