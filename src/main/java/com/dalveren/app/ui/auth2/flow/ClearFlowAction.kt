/*
 * Adapts a BindAccountFlow's clear() into a () -> Unit callback.
 */
package com.dalveren.app.ui.auth2.flow

class ClearFlowAction(private val flow: BindAccountFlow) : () -> Unit {
    override fun invoke() {
        flow.clear()
    }
}
