/*
 * Base content view of the consent sheet. On construction it builds its presenter, interactors and
 * navigator by hand from the current activity and the user component. It holds the
 * BottomSheetDialog link that CookieDialogManager sets after showing. Detaching from the window
 * unregisters the presenter's bus handlers and dismisses the sheet.
 */
package com.dalveren.app.ui.cookie

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.cookie.AcceptAllCookiesInteractor
import com.dalveren.app.domain.interactor.cookie.RejectAllCookiesInteractor
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils
import dagger.internal.DoubleCheck
import java.util.Objects

open class CookieView constructor(context: Context) : LinearLayout(context) {
    lateinit var presenter: CookiePresenter
    lateinit var navigator: AppRouter
    lateinit var scrollView: ScrollView
    lateinit var tvContext: TextView
    /**
     * Set by CookieDialogManager.showCookieDialog after show() and cleared by dismissBottomSheet,
     * so null means there is no sheet to dismiss.
     */
    var bottomSheet: BottomSheetDialog? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        ShopeeApplication.get().run {
            // Only a BaseActivity2 gets a presenter. For any other activity, or none, presenter
            // and navigator stay unset and reading them throws; onDetachedFromWindow guards
            // against this with isInitialized.
            when (val activity = component.activityTracker().currentActivity) {
                is BaseActivity2 -> {
                    // Wires the presenter and navigator from the activity and user scopes
                    val userComponent = ShopeeApplication.get().appUserComponent
                    // Throws NullPointerException when no user component exists, before anything
                    // else is built.
                    Objects.requireNonNull(userComponent)
                    val activityModule = ActivityModule(activity)
                    ChatNetworkUtils.checkBuilderRequirement(activityModule, ActivityModule::class.java)
                    ChatNetworkUtils.checkBuilderRequirement(userComponent, AppUserComponent::class.java)
                    // DoubleCheck.provider memoizes, so both get() calls below return the same
                    // AppRouter.
                    val navigatorProvider = DoubleCheck.provider(javax.inject.Provider { AppRouter(activity) })
                    // Both interactors take the user component's event bus and React feature
                    // flags. requireNonNull throws with the given message if either one is null.
                    val acceptAllCookiesInteractor = AcceptAllCookiesInteractor(
                        Objects.requireNonNull(
                            userComponent.eventBus(),
                            "Cannot return null from a non-@Nullable component method"
                        ),
                        Objects.requireNonNull(
                            userComponent.reactFeatureFlags(),
                            "Cannot return null from a non-@Nullable component method"
                        )
                    )
                    val rejectAllCookiesInteractor = RejectAllCookiesInteractor(
                        Objects.requireNonNull(
                            userComponent.eventBus(),
                            "Cannot return null from a non-@Nullable component method"
                        ),
                        Objects.requireNonNull(
                            userComponent.reactFeatureFlags(),
                            "Cannot return null from a non-@Nullable component method"
                        )
                    )
                    presenter = CookiePresenter(
                        acceptAllCookiesInteractor,
                        rejectAllCookiesInteractor,
                        navigatorProvider.get()
                    )
                    navigator = navigatorProvider.get()
                }

                else -> dismissBottomSheet()
            }
        }
    }

    /**
     * Let go of the sheet before dismissing it: its dismiss detaches this view, and a second
     * dismiss from [onDetachedFromWindow] would stop the dialog twice, which its lifecycle refuses.
     */
    fun dismissBottomSheet() {
        bottomSheet?.also { bottomSheet = null }?.dismiss()
    }

    /**
     * The message is not used; every error shows the same system error toast.
     */
    fun showError(errMsg: String?) = ErrorToastUtils.showSystemErrorToast()

    /**
     * Unregisters the bus handlers and dismisses the sheet before super runs, while this view is
     * still attached.
     */
    override fun onDetachedFromWindow() {
        if (::presenter.isInitialized) presenter.eventSubscriber.unregister()
        dismissBottomSheet()
        super.onDetachedFromWindow()
    }
}
