/*
 * Adapts a BindAccountFlow's restart, with clearStack and animate both true, into a () -> Unit
 * callback.
 */
package com.dalveren.app.ui.auth2.flow

class RestartFlowAction(private val flow: BindAccountFlow) : () -> Unit {
    override fun invoke() {
        flow.restart(clearStack = true, animate = true)
    }
}
