package com.dalveren.app.web.protocol.notification

/** The home page's food order bar about to show, with the size its page gives it. */
class FoodOrderStatusRNContainerShowMessage(val dimensions: Dimension? = null)
