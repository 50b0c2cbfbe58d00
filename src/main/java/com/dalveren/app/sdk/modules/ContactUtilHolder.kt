/*
 * Reads the application component's util helper once, when the holder is constructed.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication

class ContactUtilHolder() {
    val contactUtil = ShopeeApplication.get().component.utilHelper()
}
