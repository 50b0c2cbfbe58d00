/*
 * Shows the offer history for one shop and item, connects it to the presenter, and sends
 * impression tracking for offer cards as they come into view. init wires the presenter first, then
 * the adapter, layout manager and scroll listener, then gives the presenter the shop and item ids
 * and starts loading the first page. showOfferHistory replaces the adapter's data and runs
 * showEmpty once after the next layout, and OfferScrollListener runs it again whenever scrolling
 * stops. The adapter marks each bound position as trackable and showEmpty clears the mark once a
 * card is counted, while trackedConversationIds keeps each offer id from being logged twice.
 * Tapping an entry opens a two-action dialog.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer

import com.dalveren.app.apm.network.tcp.AppUtil.getImpressionPosition
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory
import com.dalveren.app.domain.interactor.offer.GetOfferListInteractor
import com.dalveren.app.helper.EmptyViewHelper
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.dialog.DialogItemClickListener
import com.dalveren.app.ui.order.ExpandableAdapter
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferSelectionModel
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.AppRouter
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R
import com.dalveren.materialdialogs.MaterialDialog
import javax.inject.Inject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class OfferListLayout : RelativeLayout, OfferHistoryView {

    @Inject
    public lateinit var mPresenter: OfferListPresenter
    @Inject
    public lateinit var mScope: ActivityUtil
    @Inject
    public lateinit var mActivity: Activity
    @Inject
    public lateinit var navigator: AppRouter
    /**
     * shopId, itemId and sellerMode are fixed at construction; init copies shopId and itemId into
     * the presenter, and sellerMode goes into each OfferSelectionModel.
     */
    @JvmField
    public val shopId: Int
    @JvmField
    public val itemId: Int
    @JvmField
    public val sellerMode: Boolean

    public lateinit var mAdapter: OfferAdapter

    /**
     * Lazy, so the views are looked up on first use, which must come after the layout is inflated;
     * OfferListLayoutImpl calls init only after inflating.
     */
    private val list: RecyclerView by lazy { findViewById(R.id.list) }
    private val emptyView: View by lazy { findViewById(R.id.emptyView) }

    /**
     * The context must be a ComponentProvider whose component is a ChatComponent, or the casts
     * throw; the injected fields can only be used after this constructor finishes.
     */
    constructor(context: Context, shopId: Int, itemId: Int, sellerMode: Boolean) : super(context) {
        this.shopId = shopId
        this.itemId = itemId
        this.sellerMode = sellerMode
        ((context as ComponentProvider).getComponent() as ChatComponent).inject(this)
    }

    @AfterViews
    public open fun init() {
        // The presenter is registered and given this view before init registers its listeners, so
        // events it handles can already reach the view.
        mScope.register(mPresenter)
        mPresenter.view = this
        mPresenter.init()
        mAdapter = OfferAdapter()
        EmptyViewHelper.bindEmptyView(list, emptyView, mAdapter)
        list.layoutManager = NPALinearLayoutManager(context)
        (list.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        list.adapter = mAdapter
        list.addOnScrollListener(OfferScrollListener(this))
        // The ids must reach the presenter before the submit below, which reads them back into
        // ListParams.
        mPresenter.shopId = shopId
        mPresenter.itemId = itemId
        mPresenter.loadOfferList(false)
        // First page, 20 offers
        mPresenter.offerListInteractor.submit(GetOfferListInteractor.ListParams(mPresenter.shopId, mPresenter.itemId, 20, 0, true))
    }

    override fun showOfferHistory(offerHistoryList: List<VMOfferHistory>) {
        // The new list replaces all child items; tracking waits for the next global layout so
        // visible positions are measured against the new rows, and the listener removes itself
        // first so it fires only once.
        mAdapter.childItems = offerHistoryList
        mAdapter.notifyDataSetChanged()
        list.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                list.viewTreeObserver.removeOnGlobalLayoutListener(this)
                showEmpty()
            }
        })
    }

    override fun showOfferCount(count: Int) {
        // Count handling only applies when hosted by OfferListActivity. The page view is logged
        // once, while needTrackPageView is still set.
        if (context is OfferListActivity) {
            (context as OfferListActivity).apply {
                pendingType = count
                // pendingType was just set to count, so the page view is logged with this count
                // the first time a count arrives while needTrackPageView is set.
                if (needTrackPageView && pendingType != null) {
                    needTrackPageView = false
                    SubaccountChatTracker.trackPageView("subacc_chat_offer", pendingType ?: -1)
                }
            }
        }
    }

    override fun onOfferHistoryClicked(offerHistory: VMOfferHistory?) {
        DialogUtils.showListDialog(context, actionLabels, object : DialogItemClickListener {
            override fun onItemClick(dialog: MaterialDialog, v: View, index: Int, text: CharSequence) {
                // Indexes follow actionLabels: 0 is the send-link label and 1 the view-offer
                // label. Index 0 returns RESULT_OK with only ACTION_TYPE 0 in the intent; the item
                // detail itself is handed over through the static OfferListActivity.sItemDetail
                // before the activity finishes.
                when (index) {
                    0 -> {
                        val itemDetail: CplItemDetail? = offerHistory?.itemDetail
                        if (itemDetail != null) {
                            val intent = Intent()
                            OfferListActivity.sItemDetail = itemDetail
                            intent.putExtra("ACTION_TYPE", 0)
                            mActivity.setResult(Activity.RESULT_OK, intent)
                            mActivity.finish()
                        } else {
                            // Reached when the history has no item detail, and also when
                            // offerHistory itself is null.
                            ToastManager.instance.showToastResId(R.string.sp_item_detail_not_ready)
                        }
                    }
                    1 -> {
                        // With a null history the popup is not built and nothing happens.
                        val history = offerHistory ?: return
                        val model = OfferSelectionModel(history, sellerMode)
                        val offerPopupView = OfferPopupView2(context, model)
                        // The popup view is built in code, so onFinishInflate is called by hand to
                        // inflate it; the same dialog instance is then given to the popup and to
                        // OfferPopupActions.
                        offerPopupView.onFinishInflate()
                        val builder = MaterialDialog.Builder(context)
                        builder.customView(offerPopupView, false)
                        val dialog = MaterialDialog(builder)
                        offerPopupView.setDialog(dialog)
                        offerPopupView.setOnProductClickedListener(OfferPopupActions(this@OfferListLayout, model, dialog))
                        dialog.show()
                    }
                    else -> return
                }
            }
        })
    }

    /**
     * Counts offer cards that are on screen and not yet counted, then logs those whose offer id is
     * new. Step one re-arms positions that have left the visible range. Step two collects flagged
     * impression positions and clears their flags. Step three keeps only ids absent from
     * trackedConversationIds and builds one JSON object for each.
     */
    override fun showEmpty() {
        val impressionPositions = list.getImpressionPosition()
        val firstVisible = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisible = (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        // Items that left the screen may be tracked again
        mAdapter.shouldSendTracking.forEach {
            // Example: with items 3 to 7 visible, flags at positions 0 to 2 and 8 or above are set
            // back to true, so those cards count again when they return.
            if (it.key !in firstVisible..lastVisible) {
                mAdapter.shouldSendTracking[it.key] = true
            }
        }
        val offerList = mutableListOf<Long>()
        impressionPositions.forEach { position ->
            if (position in 0 until mAdapter.itemCount && mAdapter.shouldSendTracking[position] == true) {
                mAdapter.shouldSendTracking[position] = false
                val vm = mAdapter.getChildItem(position)
                offerList.add(vm.offer.offerid)
            }
        }
        val offerCardList = mutableListOf<JsonObject>()
        offerList.forEach {
            // trackedConversationIds is shared static state, so an offer id recorded here is never
            // added or logged again through this path.
            if (!SubaccountChatTracker.trackedConversationIds.contains(it)) {
                SubaccountChatTracker.trackedConversationIds.add(it)
                val jsonObject = JsonObject()
                jsonObject.addProperty("conversation_id", SubaccountChatTracker.conversationId)
                jsonObject.addProperty("conversation_type", if (SubaccountChatTracker.conversationType == 3) "agent_to_agent" else "agent_to_buyer")
                jsonObject.addProperty("shopid", SubaccountChatTracker.shopId)
                jsonObject.addProperty("offer_id", it.toString())
                offerCardList.add(jsonObject)
            }
        }
        val containsLeaseOffer: Boolean = offerCardList.isNotEmpty()
        // Trace: an empty pass while isInitialized is false logs with an empty list and sets it to
        // true; the next pass is then skipped whatever it holds, and any pass that collected
        // positions sets it back to false.
        if ((offerList.isEmpty() || containsLeaseOffer) && !SubaccountChatTracker.isInitialized) {
            SubaccountChatTracker.logImpression("subacc_chat_offer", "impression", elementID = "offer_card", elementAttributes = offerCardList)
        }
        SubaccountChatTracker.isInitialized = offerList.isEmpty()
    }

    class OfferAdapter : ExpandableAdapter<VMOfferHistory>() {
        /**
         * Maps an adapter position to whether its card may be counted; each bind sets it to true
         * and showEmpty clears it once the card is counted.
         */
        val shouldSendTracking: HashMap<Int, Boolean> = HashMap()

        override fun createChildView(viewGroup: ViewGroup): View {
            // Rows are created in code, so onFinishInflate is called directly to inflate each
            // row's layout.
            return OfferHistoryItemView(viewGroup.context).apply{
                onFinishInflate()
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            shouldSendTracking[position] = true
        }


    }

    companion object {
        /**
         * The labels are read once, when the companion is first loaded; their order fixes the
         * dialog indexes 0 and 1.
         */
        val actionLabels = arrayOf<CharSequence>(AppTools.getString(R.string.sp_send_link2), AppTools.getString(R.string.sp_view_offer))
    }
}
