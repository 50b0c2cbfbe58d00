package com.dalveren.app.web.protocol

/**
 * The navigation bar a web page opens with, handed over as JSON (the "navbar" extra, or "navBar" in
 * the routed props). A null title leaves the page's own title.
 */
class NavbarMessage {
    var title: String? = null
}
