/*
 * Deferred callback that, when invoked, moves the BindAccountFlow to step 4 using the stored
 * response.
 */
package com.dalveren.app.ui.auth2.flow

import com.dalveren.protocol.action.ResponseCommon

class ResponseStepAction4(
    val flow: BindAccountFlow,
    val response: ResponseCommon
) : Function0<Unit> {
    override fun invoke() {
        flow.goToStep(response, 4)
    }
}
