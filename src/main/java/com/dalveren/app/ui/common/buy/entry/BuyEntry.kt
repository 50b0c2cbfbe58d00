package com.dalveren.app.ui.common.buy.entry

import com.dalveren.app.web.protocol.AddCartMessage

/**
 * A buy kept for later: the item's add-to-cart message (its shop, item, model, quantity and
 * source), which the home screen puts into the cart once a signed-in user is back on it.
 */
class BuyEntry(val message: AddCartMessage)
