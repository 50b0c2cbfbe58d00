package com.dalveren.app.web.protocol.notification

/** A floating window's size in dp, as its page sends it; a side it leaves out stays as it is. */
class Dimension(val width: Double? = null, val height: Double? = null)
