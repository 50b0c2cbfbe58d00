/*
 * Presenter for the consent view. While started, it listens through CookieEventSubscriber for
 * accept-all and reject-all results. It turns each result into a toast plus sheet dismissal, or
 * into an error on the view.
 */
package com.dalveren.app.ui.cookie

import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.domain.interactor.cookie.AcceptAllCookiesInteractor
import com.dalveren.app.domain.interactor.cookie.RejectAllCookiesInteractor
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ErrorToastUtils
import com.dalveren.cookiesmanager.remote.RemoteResult
import com.dalveren.cookiesmanager.remote.response.CookieResponse
import com.dalveren.es.R

class CookiePresenter(
    val acceptAllCookiesInteractor: AcceptAllCookiesInteractor,
    val rejectAllCookiesInteractor: RejectAllCookiesInteractor,
    val navigator: AppRouter
) : BasePresenter<CookieView>() {

    @JvmField
    val eventSubscriber: EventBusHandle = CookieEventSubscriber(this)

    /**
     * onStart registers and onStop unregisters the bus handlers, so results that arrive while
     * stopped are not delivered here.
     */
    override fun onStart() = eventSubscriber.register()

    override fun onStop() = eventSubscriber.unregister()

    /**
     * On success, the toast comes first, then the sheet is dismissed, then the returned cookies
     * (possibly null) are applied with the view's context.
     */
    fun onCookieResult(cookieResult: RemoteResult<CookieResponse>) {
        try {
            when (cookieResult) {
                is RemoteResult.RemoteSuccess -> mView.apply {
                    ErrorToastUtils.showToast(AppTools.string(R.string.sp_label_update_successfully))
                    dismissBottomSheet()
                    CookieDialogManager.applyCookiePrefs(context, cookieResult.data.data?.cookies)
                }
                is RemoteResult.RemoteError -> mView.showError(cookieResult.message)
            }
        } catch (ex: Throwable) {
            // Any Throwable from handling a result is passed to RxJavaPlugins.onError instead of propagating.
            io.reactivex.plugins.RxJavaPlugins.onError(ex)
        }
    }
}
