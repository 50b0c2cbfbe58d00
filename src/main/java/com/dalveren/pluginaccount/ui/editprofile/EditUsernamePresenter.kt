/*
 * Reacts to username-change outcomes posted on the account event bus for the username edit screen.
 * onStart registers sticky listeners under the success and failure keys, and unsubscribe
 * unregisters those same listener instances. Both listeners first hide the view's loading
 * progress. Failure then posts an error toast. Success reads the typed username back and returns
 * it to the previous screen as pop data.
 */
package com.dalveren.pluginaccount.ui.editprofile

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.ixtefen.android.appkit.thread.ThreadHelper
import com.dalveren.es.R
import com.dalveren.pluginaccount.domain.interactor.CheckUsernameInteractor
import com.dalveren.pluginaccount.event.EventManager2
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameResponse
import com.dalveren.pluginaccount.ui.base.BasePresenter
import com.dalveren.pluginaccount.ui.common.RobotoClearableEditText
import com.dalveren.pluginaccount.util.ShowToastWithTypeTask
import com.dalveren.plugins.accountfacade.data.popdata.EditUsernamePopData
import javax.inject.Inject

class EditUsernamePresenter @Inject constructor(private val accountEventBus: EventManager2,
                            val changeUsernameInteractor: CheckUsernameInteractor) : BasePresenter<EditUsernameActivity>() {

    /**
     * Kept as fields so unsubscribe passes the same instances that onStart registered.
     */
    private val usernameChangedListener = UsernameChangedListener()

    private val usernameErrorListener = UsernameErrorListener()

    override fun onStart() {
        accountEventBus.registerSticky("USER_CHANGE_USERNAME_SUCCESS", usernameChangedListener)
        accountEventBus.registerSticky("USER_CHANGE_USERNAME_FAILURE", usernameErrorListener)
    }

    fun unsubscribe() {
        accountEventBus.unregister("USER_CHANGE_USERNAME_SUCCESS", usernameChangedListener)
        accountEventBus.unregister("USER_CHANGE_USERNAME_FAILURE", usernameErrorListener)
    }

    inner class UsernameErrorListener : EventBusListener {
        override fun onEvent(message: EventBusMessage?) {
            // A null message or a payload other than ChangeUsernameResponse makes this cast throw.
            val errorMsg: ChangeUsernameResponse = message?.data as ChangeUsernameResponse
            // A non-empty server message wins; otherwise code 32400101 picks the
            // feature-unavailable text, and any other code picks the generic one.
            val toastMessage: String = when {
                !TextUtils.isEmpty(errorMsg.errorMessage) -> errorMsg.errorMessage ?: ""
                errorMsg.errorCode == 32400101 -> view.resources.getString(R.string.pluginaccount_editable_username_feature_unavailable)
                else -> view.resources.getString(R.string.pluginaccount_editable_username_error_unavailable)
            }

            view.loadingProgress.hide()
            // Posted as a task through ThreadHelper, carrying the error icon and the view.
            ThreadHelper.getInstance().post(ShowToastWithTypeTask(toastMessage, R.drawable.ic_notice_error, view))
        }
    }

    inner class UsernameChangedListener : EventBusListener {
        override fun onEvent(message: EventBusMessage?) {
            view.loadingProgress.hide()
            val activity = view
            // The new name comes from the edit field's current text, not from the event message.
            val newUsername = activity.findViewById<RobotoClearableEditText>(R.id.edittext).text.toString()
            val updatedPopData = EditUsernamePopData("USERNAME_CHANGED",
                    newUsername)
            activity.navigator.goBackWithData(activity, updatedPopData.toJsonObject())
        }
    }
}
