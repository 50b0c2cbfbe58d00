package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.domain.interactor.BaseInteractor.InteractorData
import com.dalveren.app.network.NetworkCodec
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.action.ActionContent
import com.google.gson.JsonParser
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import org.androidannotations.api.BackgroundExecutor

/**
 * Loads a box's stored actions: the action ids the box keeps, up to the number asked for, with
 * their stored contents (newest first), each read as an ActionContent: the row's title and text,
 * the page its tap opens and its tracking data. An action the box's unread count holds is unread,
 * and a group's entry opens expanded when its group was left expanded. The stores are read off the
 * main thread, and the list goes out under ACTION_LIST_LOCAL_LOAD as (box type, actions).
 */
class GetActionsInteractor(
    eventBus: EventBus,
    val actionIdStore: AbTestStore,
    val contentStore: ActionContentStore,
    val counter: ActionRequiredCounter
) : BaseInteractor(eventBus) {

    class Params(
        val type: Int,
        val groupStates: Map<Long, ActionBoxPresenter.GroupState>,
        val limit: Int,
        val newQuery: Boolean
    ) : InteractorData()

    override fun execute(input: InteractorData?) {
        // submit() runs execute() again; the work itself goes to the background executor.
        BackgroundExecutor.execute { execute2(input) }
    }

    override fun execute2(input: InteractorData?) {
        val params = input as? Params ?: return
        val ids = actionIdStore.getActionList(params.type).take(params.limit)
        val actions = contentStore.getActionContents(ids).map { content ->
            val message = NetworkCodec.wire.parseFrom(content.content, ActionContent::class.java)
            val info = ActionContentInfo()
            info.setId(content.id)
            info.setGroupId(content.groupId)
            info.setActionCategory(content.actionCate)
            info.setCreateTime(content.createTime)
            info.setActionType(params.type)
            info.setUnreadId(content.id)
            info.setUnread(counter.isUnread(content.id, params.type))
            info.setInitiallyExpanded(params.groupStates[content.groupId]?.expanded == true)
            info.setTitle(message.title)
            info.setContent(message.content)
            info.setApprl(message.apprl)
            info.setActionRedirectType(message.redirect_type ?: 0)
            info.setActionRedirectUrl(message.redirect_url)
            info.setActionAppPath(message.app_path)
            info.setActionReactNativePath(message.rn_path)
            info.setShopId(message.shopid ?: 0)
            info.setOrderId(message.orderid ?: 0)
            info.setCheckoutId(message.checkoutid ?: 0)
            info.setRefundId(message.refund_id ?: 0)
            info.setReturnId(message.return_id ?: 0)
            info.setItemId(message.itemid ?: 0)
            info.setBuyerId(message.buyerid ?: 0)
            info.setTrackingImpressionData(JsonParser.parseString(message.tracking_data ?: "{}").asJsonObject)
            info
        }
        eventBus.post("ACTION_LIST_LOCAL_LOAD", EventBusMessage(Pair(params.type, actions)))
    }

    override fun getName(): String = "GetActionsInteractor"
}
