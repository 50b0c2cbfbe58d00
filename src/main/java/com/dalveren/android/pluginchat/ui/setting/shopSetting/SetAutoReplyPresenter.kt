/*
 * Presenter for SetAutoReplyView; it only holds the shop-info interactor that ActionBarListener
 * calls to save the reply.
 */
package com.dalveren.android.pluginchat.ui.setting.shopSetting

import com.dalveren.android.pluginchat.domain.interactor.buyerseller.UpdateShopInfoInteractor
import com.dalveren.android.pluginchat.ui.base.BasePresenter

class SetAutoReplyPresenter(
    val autoReplySettingInteractor: UpdateShopInfoInteractor
) : BasePresenter<SetAutoReplyView>()
