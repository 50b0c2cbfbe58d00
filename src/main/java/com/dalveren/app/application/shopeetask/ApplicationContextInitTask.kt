/*
 * Startup task whose execute step only reads the application component into a local variable and
 * does nothing further.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.application.ShopeeApplication

class ApplicationContextInitTask(name: String, showLog: Boolean, app: ShopeeApplication) :
    BaseAppTask(name, showLog, app) {
    override fun execute(name: String) {
        var component = app.component
    }
}
