package com.dalveren.app.web.protocol.notification

/**
 * A home floating window (the React banner or the food order bar) about to show, with the size
 * its page gives it.
 */
class FloatingWindowShowMessage(val dimensions: Dimension? = null)
