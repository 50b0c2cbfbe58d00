package com.dalveren.android.pluginchat.ui.setting.chatSetting

import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetShopInfoFromDBInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetShopInfoFromServerInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetTotalUnreadCountFromDBInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.UpdateShopInfoInteractor
import com.dalveren.android.pluginchat.ui.base.BasePresenter
import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountSource
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import kotlinx.coroutines.launch

/**
 * The chat settings screen's work: loads the shop's auto-reply (stored, or fetched again) and
 * turns it on or off.
 */
class ChatSettingPresenter(
    val getShopInfoFromDBInteractor: GetShopInfoFromDBInteractor,
    val getShopInfoFromServerInteractor: GetShopInfoFromServerInteractor,
    val updateShopInfoInteractor: UpdateShopInfoInteractor,
    val getTotalUnreadCountInteractor: GetTotalUnreadCountFromDBInteractor,
    val unreadCountSource: UnreadCountSource,
    val userInfo: SdkUserInfo
) : BasePresenter<ChatSettingView>() {

    fun loadShopInfo(fromServer: Boolean) {
        scope().launch {
            view()?.progress?.show()
            val info = if (fromServer) {
                getShopInfoFromServerInteractor.execute(BaseCoroutineInteractor.ExecuteParams())
            } else {
                getShopInfoFromDBInteractor.execute(GetShopInfoFromDBInteractor.ShopParams(userInfo.shopId))
            }
            view()?.let {
                it.progress.hide()
                if (info != null) it.showShopInfo(info) else it.showError()
            }
        }
    }

    fun setAutoReplyEnabled(enabled: Boolean) {
        scope().launch {
            view()?.progress?.show()
            val result = updateShopInfoInteractor.execute(null, null, enabled)
            view()?.let {
                it.progress.hide()
                if (result.code != 0) it.showAutoReplyEnabled(!enabled, result.message)
            }
        }
    }
}
