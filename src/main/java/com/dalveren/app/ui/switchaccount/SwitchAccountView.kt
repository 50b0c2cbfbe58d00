/*
 * A vertical layout with an edit-mode toggle above a list of stored accounts, driving the account
 * switcher through its presenter. On attach it hands itself to the presenter and loads rows from
 * accountItems, and on detach it drops itself. Tapping an account either sends a token check,
 * whose result arrives through the bus listener, or goes straight to login. The add row opens
 * login unless the configured account limit is reached, and the remove action opens a confirm
 * dialog. The page view is tracked once per show, after the list has loaded, using flags that
 * onHide resets.
 */
package com.dalveren.app.ui.switchaccount

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.network.request.login.CheckTokenRequest
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import com.dalveren.app.ui.base.BaseView
import com.dalveren.app.ui.common.CommonUiHelper
import com.dalveren.app.ui.home.HomeComponent
import com.dalveren.app.ui.switchaccount.tracking.SwitchAccountTrackingSession
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.es.R
import javax.inject.Inject

class SwitchAccountView(
    context: Context,
    private val showMaxAccountHint: Boolean
) : LinearLayout(context), BaseView {
    /**
     * The first lambda handles a tapped account row, the second adding an account, and the third a
     * remove request for a row.
     */
    private val accountAdapter = AccountAdapter(
        { item ->
            val trackingPayload = JsonObject()
            trackingPayload.addProperty("target_user_id", item.userId)
            trackingSession.toggleBiTracker.trackAction("account", data = trackingPayload, pageType = "switch_account")
            val userId = item.userId
            val data = presenter.userLoginStore.findUserLoginData(userId)
            // Tapping an account with no stored record does nothing beyond the tracking above.
            if (data != null) {
                // A stored session older than the configured expiry needs a fresh login
                val expired = System.currentTimeMillis() - data.lastLogin >
                    presenter.settingConfigStore.switchAccountsExpiryInMillis
                // Example: with an expiry of 1000 ms and lastLogin 1500 ms ago, 1500 > 1000, so
                // the token is cleared and loginToAccount runs even if data.token is set.
                if (expired) {
                    presenter.userLoginStore.clearTokenForUser(userId)
                }
                if (!data.token.isNullOrBlank() && !expired) {
                    // Progress stays up until the bus listener's check-token handlers hide it or
                    // restart the app.
                    presenter.mView.progress.show(null)
                    val request = CheckTokenRequest(
                        userId,
                        data.token ?: "",
                        data.username,
                        data.phoneNumber,
                        data.email,
                        presenter.deviceStore.getDeviceId() ?: ""
                    )
                    // The outcome of this request is handled by the bus listener's check-token
                    // handlers, not here.
                    request.prepare()
                    request.send()
                } else {
                    presenter.loginToAccount(userId)
                }
            }
        },
        {
            trackingSession.toggleBiTracker.trackAction("add_account", pageType = "switch_account")
            // The limit counts every stored login. For example, with a max of 5 and 5 stored, the
            // max-account dialog shows instead of the login page.
            if (presenter.userLoginStore.getUserLoginData().size >= presenter.settingConfigStore.switchAccountsMax) {
                val view = presenter.mView
                view.trackingSession.popupTracker.tracker.trackImpression(
                    Info.InfoBuilder.builder().withPageType("switch_account")
                        .withPageSection("max_account_popup")
                )
                DialogUtils.createSimpleDialogWithCallback(
                    view.context, 0,
                    R.string.sp_error_message_max_switch_accounts, 0,
                    R.string.sp_label_ok, MaxAccountDialogCallback(view)
                )
            } else {
                presenter.navigator.openLoginPage(true, "switch_account")
            }
        },
        { item ->
            val removeTracker = trackingSession.removePopupTracker.tracker
            val userId = item.userId
            val builder = Info.InfoBuilder.builder().withPageType("switch_account")
                .withPageSection("remove_account_popup")
            val trackingPayload = JsonObject()
            trackingPayload.addProperty("target_user_id", userId)
            removeTracker.trackImpressionWithData(builder, listOf(trackingPayload))
            // The account is removed only if the confirm dialog's callback acts. The tracker call
            // above records the popup impression with the target user id.
            DialogUtils.createConfirmDialog(
                context,
                R.string.sp_switch_account_remove_dialog_msg,
                R.string.sp_switch_account_remove_dialog_cancel_btn,
                R.string.sp_switch_account_remove_dialog_confirm_btn,
                RemoveAccountDialogCallback(this, item)
            )
        }
    )

    @Inject
    lateinit var progress: CommonUiHelper

    @Inject
    lateinit var presenter: SwitchAccountPresenter

    @Inject
    lateinit var navigator: AppRouter

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var scope: ActivityUtil

    @Inject
    lateinit var trackingSession: SwitchAccountTrackingSession

    /**
     * Reset in onHide so each new show records one page view.
     */
    private var impressionTracked = false

    lateinit var rvAccounts: RecyclerView
    lateinit var tvEditModeToggle: TextView
    /**
     * Set by the first setAccounts, so no page view is tracked before the list has loaded.
     */
    private var accountsLoaded = false

    override fun onShow() {
        trackAccountListImpression()
    }

    override fun onHide() {
        impressionTracked = false
    }

    override fun onDestroy() {}

    init {
        orientation = VERTICAL
        // The hosting context must be a ComponentProvider whose component is a HomeComponent.
        // Otherwise construction throws ClassCastException.
        val trackTaskContext = (context as ComponentProvider).component as HomeComponent
        // Injection fills the lateinit fields. The adapter lambdas above read them only when
        // invoked, so they are set by then.
        trackTaskContext.injectSwitchAccountView(this)
        tvEditModeToggle = TextView(context)
        tvEditModeToggle.setText(R.string.sp_switch_account_remove_from_list)
        // Stays disabled until setAccounts finds more than one account.
        tvEditModeToggle.isEnabled = false
        tvEditModeToggle.setOnClickListener { toggleEditMode() }
        addView(tvEditModeToggle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        rvAccounts = RecyclerView(context)
        rvAccounts.layoutManager = LinearLayoutManager(context)
        rvAccounts.adapter = accountAdapter
        // Height 0 with weight 1 lets the list fill the space left under the toggle.
        addView(rvAccounts, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // While attached, the bus handlers update this view through presenter.mView.
        presenter.takeView(this)
        setAccounts(presenter.accountItems())
    }

    override fun onDetachedFromWindow() {
        // Dropped on detach, pairing with takeView in onAttachedToWindow.
        presenter.dropView()
        super.onDetachedFromWindow()
    }

    fun setAccounts(accounts: List<AccountItem>) {
        accountsLoaded = true
        accountAdapter.items = accounts.toMutableList()
        accountAdapter.notifyDataSetChanged()
        val count = accountAdapter.countAccounts()
        val shouldEnableEditMode = count > 1
        tvEditModeToggle.isEnabled = shouldEnableEditMode
        // The max-account toast appears only when the constructor flag is set. For example, with a
        // max of 5 and 5 accounts it shows on every setAccounts call.
        if (showMaxAccountHint && count >= presenter.settingConfigStore.switchAccountsMax) {
            showError(AppTools.string(R.string.sp_error_toast_max_account))
        }
        // Covers the case where onShow ran before the list loaded; impressionTracked keeps this to
        // one page view.
        trackAccountListImpression()
    }

    fun hideProgress() {
        progress.hide()
    }

    /**
     * Finds the last row whose user id matches. Rows that are not UserAccountItem are skipped.
     */
    fun removeAccount(userId: Int) {
        var indexToRemove = -1
        accountAdapter.items.forEachIndexed { index, item ->
            if (item is UserAccountItem) {
                if (item.userId == userId) {
                    indexToRemove = index
                }
            }
        }
        if (indexToRemove > -1) {
            accountAdapter.items.removeAt(indexToRemove)
            // Only the removed row is notified, rather than the whole list being refreshed.
            accountAdapter.notifyItemRemoved(indexToRemove)
        }
        // With one account left, edit mode is turned off and the toggle disabled, matching the
        // more-than-one rule in setAccounts.
        if (accountAdapter.countAccounts() == 1) {
            if (accountAdapter.editMode) {
                toggleEditMode()   // Trigger toggle edit mode
            }
            tvEditModeToggle.isEnabled = false  // Disable toggle button
        }
    }

    fun showError(error: String) {
        ErrorToastUtils.showToast(error)
    }

    /**
     * Flips the adapter's editMode and updates the rows currently laid out, in place. If the
     * adapter has no RecyclerView, editMode stays as it is and only the label below is set.
     */
    fun toggleEditMode() {
        val rv = accountAdapter.recyclerView
        if (rv != null) {
            val layoutManager = rv.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                accountAdapter.editMode = !accountAdapter.editMode
                for (i in 0..layoutManager.childCount) {
                    val vh = layoutManager.getChildAt(i) as? AccountFeatureView ?: continue
                    val currentItem = rv.getChildViewHolder(vh)
                    // Rows whose adapter position is unresolved are skipped.
                    val itemPosition = currentItem.bindingAdapterPosition
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        // The current user's row and section headers are never made editable, so
                        // the signed-in account cannot be removed from the list.
                        val isCurrentUserOrSectionHeader =
                            (accountAdapter.items[itemPosition] as? UserAccountItem)?.isCurrentUser == true || accountAdapter.items[itemPosition] is SectionHeaderItem
                        vh.setEditable(
                            accountAdapter.editMode && !isCurrentUserOrSectionHeader,
                            checkTouchedState = true
                        )
                    }
                }
            }
        }
        tvEditModeToggle.text =
            if (accountAdapter.editMode)
                resources.getString(R.string.sp_switch_account_cancel_edit_mode)
            else
                resources.getString(R.string.sp_switch_account_remove_from_list)
    }

    /**
     * The first call after the list loads records the page view; later calls do nothing until
     * onHide.
     */
    fun trackAccountListImpression() {
        if (accountsLoaded && !impressionTracked) {
            val s = trackingSession
            val accountCount = accountAdapter.countAccounts()
            // smtt is read from the hosting activity's intent.
            val smtt = DialogUtils.getSmttParamFromIntent(activity.intent)
            val aeTracker = s.toggleBiTracker
            // The session's first page view is sent as a first impression and later ones as
            // repeats, using the session flag that is cleared just after.
            val firstImpression = s.isFirstImpression
            aeTracker.trackPageView(
                pageSection = "switch_account",
                viewCommon = ViewCommon(
                    firstImpression,
                    !firstImpression,
                    aeTracker.sessionId,
                    smtt
                ),
                extParams = JsonObject().apply {
                    addProperty("account_cnt", accountCount)
                }
            )
            s.isFirstImpression = false
            impressionTracked = true
        }
    }
}
