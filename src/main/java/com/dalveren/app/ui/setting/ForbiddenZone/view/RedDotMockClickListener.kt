/*
 * On a dialog button click, parses the text field as a number. It then runs a one-off
 * HomeInteractor that reports a new red dot with that value to the view's follow counter and
 * updates the red dot timestamp event.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.content.DialogInterface
import android.widget.EditText
import com.dalveren.app.domain.interactor.home.HomeInteractor
import com.dalveren.app.manager.ToastManager

internal class RedDotMockClickListener(private val mockInput: EditText, val presenter: ForbiddenZoneView) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        try {
            // toLong accepts values beyond Int range, but toInt keeps only the low 32 bits. For
            // example, 4294967297 becomes 1.
            val k = mockInput.text.toString().toLong()
            // Runs a one-off interactor that fakes an incoming red dot
            object : HomeInteractor(presenter.eventBus, presenter.followCounter, presenter.tabRedDotApi) {
                override fun onExecute() {
                    presenter.followCounter.onReceiveNewRedDot(k.toInt())
                    eventBus.events().redDot.updateTsToRemoveDot()
                }
            }.execute()
        } catch (e: Exception) {
            // A blank or non-numeric entry throws here. An exception from execute is caught the
            // same way and shows the same message.
            ToastManager.instance.showToastInternal("Please input a valid number", null)
        }

    }
}
