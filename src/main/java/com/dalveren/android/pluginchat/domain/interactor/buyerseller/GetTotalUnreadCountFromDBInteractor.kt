package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountSource
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import kotlinx.coroutines.CoroutineDispatcher

/** The user's count of unread chats as the app's unread count source holds it (0 when it fails). */
class GetTotalUnreadCountFromDBInteractor(
    val unreadCountSource: UnreadCountSource,
    val userInfo: SdkUserInfo,
    dispatcher: CoroutineDispatcher
) : BaseCoroutineInteractor<BaseCoroutineInteractor.ExecuteParams, Int>(dispatcher) {

    override suspend fun doExecute(params: ExecuteParams): Int =
        (unreadCountSource.unreadCount as? Result2.Success<Int>)?.data ?: 0
}
