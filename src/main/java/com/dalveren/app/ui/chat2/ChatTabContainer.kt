/*
 * Hosts the chat screen's tabs in a vertical layout and supplies the tab adapters that fill them.
 * Construction injects the fields through the hosting context's ChatComponent. The tab view, the
 * new-chat button and the adapter are lateinit and assigned from outside, so they must be set
 * before setSelectedTabIndex, showCoinBadge or hideCoinBadge runs. ChatTabAdapter builds a chats
 * tab and a React-rendered status tab, and keeps weak references to its header cells so the coin
 * badge methods can reach the status header later. AllUnreadTabAdapter and ChatTabAdapter report
 * tab switches to ChatTracker and a ChatFilterListener.
 */
package com.dalveren.app.ui.chat2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.uikit.tab.BaseTabAdapter
import com.ixtefen.android.uikit.tab.cell.TabHeaderView
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.ixtefen.android.uikit.tab.contract.TabAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.sdk.ShopeeSdk
import com.dalveren.app.sdk.modules.ReactTabFactory
import com.dalveren.app.sdk.modules.ReactTabFactory.ReactTabViewHolder
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.common.MaterialTabView
import com.dalveren.app.ui.common.TabCellView
import com.dalveren.app.util.ActivityUtil
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.design.util.TypefaceUtil
import com.dalveren.es.R
import com.dalveren.friendcommon.external.bean.CampaignWindow
import com.dalveren.sdk.modules.ui.react.ReactHost as ReactHandler
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * The only constructor takes the React handler and source string beyond the Context, so this view
 * can only be built in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
open class ChatTabContainer(context: Context, @JvmField val reactHandler: ReactHandler, @JvmField val fromSource: String) : LinearLayout(context) {

    /**
     * No code in this class assigns it, and reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var tabView: MaterialTabView
    open lateinit var newChatFloatButton: ImageView

    /**
     * Filled by the inject call in init, so it is usable once the constructor returns.
     */
    @Inject
    open lateinit var featureToggleManager: FeatureToggleManager

    @Inject
    open lateinit var scope: ActivityUtil

    @Inject
    open lateinit var presenter: FriendsTabBadgePresenter

    @JvmField var hasStatusBadge = false
    open lateinit var userInfo: UserInfo
    open lateinit var adapter: TabAdapter
    @JvmField var statusBadgeCount = 0

    @JvmField var campaignBadgeInfo: CampaignWindow? = null
    @JvmField var campaignWindowShown = false

    /** The hosting screen, told each tab this container selects; cleared when the screen goes. */
    @JvmField var callback: TabIndexReceiver? = null

    /**
     * The context must be a ComponentProvider whose component is a ChatComponent, or these casts
     * throw during construction.
     */
    init {
        ((context as ComponentProvider).component as ChatComponent).inject(this)
        orientation = VERTICAL
    }

    /**
     * Wraps any view so it fills a TabContentView, letting plain list views serve as tab pages.
     */
    internal class TabCellContainer(context: Context, child: View) : TabContentView(context) {
        init {
            addView(child, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
    }

    fun trackCampaignBadgeImpression(badgeType:String) {
        val payload = JsonObject().apply { addProperty("badge_type", badgeType) }
        val model = FriendsManager.getUiApi()
        // The campaign id falls back to an empty string when there is no UI API or it returns no
        // id.
        val campaign = model?.getCampaignId() ?: ""
        payload.addProperty("campaign_id", campaign)

        ChatTracker.trackWithSection("chat", "impression", "campaign_guide_badge_impression", null, payload, 0)
    }

    /**
     * Does nothing unless the adapter is a ChatTabAdapter whose status header cell (index 1) is
     * still referenced; the adapter itself must already be assigned.
     */
    open fun hideCoinBadge(){
        (adapter as? ChatTabAdapter)?.getTabBadgeView(1)?.badgeView?.visibility = View.GONE
    }

    open fun showCoinBadge(){
        // Acts only while the chats tab (index 0) is selected.
        if(tabView.selectedIndex==0){
            val coinLabel = (adapter as? ChatTabAdapter)?.getTabBadgeView(1)?.coinLabelView
            // The badge view is hidden before the coin label shows, so the two never appear
            // together on the status header.
            hideCoinBadge()
            coinLabel?.visibility = View.VISIBLE
            // The impression is logged even when the header cell is gone and nothing was shown.
            trackCampaignBadgeImpression("Coin badge")
        }
    }

    /**
     * Two tabs: index 0 lists all chats and any other index lists unread ones, matching the two
     * titles.
     */
    internal class AllUnreadTabAdapter(private val isSeller: Boolean, private val chatFilter: ChatFilterListener?) : BaseTabAdapter() {
        private val tabTitleIds = intArrayOf(R.string.sp_label_all_chat, R.string.sp_label_unread_chats)

        override fun createContentView(context: Context, index: Int): TabContentView {
            return when (index) {
                0 -> {
                    TabCellContainer(context, ChatListView.create(context, 0))
                }
                else -> {
                    TabCellContainer(context, ChatListView.create(context, 1))
                }
            }
        }

        override fun createHeaderView(context: Context, index: Int): TabHeaderView {
            val cell = TabCellView(context)
            // Index must be 0 or 1, the size of tabTitleIds, or this throws.
            cell.setTitle(tabTitleIds[index])
            val titleTypeface = TypefaceUtil.getCachedTypeface(2)
            cell.titleTypeface = titleTypeface

            val labelTypeface = TypefaceUtil.getCachedTypeface(0)
            cell.labelTypeface = labelTypeface
            // The label typeface is applied to the title view after both typefaces are stored on
            // the cell.
            TypefaceUtil.applyTypeface(cell.titleView, labelTypeface)
            return cell
        }

        override fun getExtraView(context: Context): View? {
            return null
        }

        override fun getCount(): Int {
            return 2
        }

        override fun onTabChanged(mode: Int, tabIndex: Int, before: View?, after: View?, off: View?, onTab: View?, animate: Boolean) {
            super.onTabChanged(mode, tabIndex, before, after, off, onTab, animate)
            // Mode -1 skips only the tracking event; the filter below is still updated. For
            // example, tabIndex 1 with mode -1 logs nothing but sends filter 1.
            if (mode != -1) {
                ChatTracker.trackTabSwitch(if (tabIndex == 0) "all" else "unread", isSeller)
            }

            if(tabIndex == 0){
                chatFilter?.onFilterChanged(0)
            }else{
                chatFilter?.onFilterChanged(1)
            }
        }
    }

    /**
     * A single page with no header and no layout params; tab changes are ignored.
     */
    internal class SellerTabAdapter(private val isSeller: Boolean) : TabAdapter {
        override fun getContentView(context: Context, index: Int): TabContentView {
            val chatAllTabView = ChatAllTabView(context, true, isSeller)
            // Called by hand because the view is built in code and not inflated, so the framework
            // never calls it.
            chatAllTabView.onFinishInflate()
            return chatAllTabView
        }

        override fun getExtraView(context: Context): View? {
            return null
        }

        override fun getCount(): Int {
            return 1
        }

        override fun onTabChanged(mode: Int, tabIndex: Int, before: View?, after: View?, off: View?, onTab: View?, animate: Boolean) {
        }

        override fun getHeaderView(context: Context, index: Int): TabHeaderView? {
            return null
        }

        override fun getTabLayoutParams(context: Context, index: Int): LinearLayout.LayoutParams? {
            return null
        }

        override fun reset() {
        }
    }
    
    /**
     * Two tabs: index 0 is the chats list and index 1 the React status list. Selection changes go
     * to the TabSelectionListener, the filter listener and ChatTracker.
     */
    internal class ChatTabAdapter(private val reactHandler: ReactHandler, private val listener: TabSelectionListener?,
                                  private val showUnreadOnly: Boolean, private val isSeller: Boolean, private val chatFilter: ChatFilterListener?, private val fromSource: String) : BaseTabAdapter() {

        interface TabSelectionListener {
            fun onStatusTabSelected()
            fun onChatTabSelected()
        }

        /**
         * Set when the chats page is created; read on returning to that tab to restore its filter.
         */
        private var allTabView: ChatFilterTabView? = null
        private val tabTitleIds = intArrayOf(R.string.sp_label_chats, R.string.sp_label_status)
        /**
         * Weak references let the header cells be collected, so a lookup can yield null after the
         * views are gone.
         */
        private val tabBadgeRefs: Array<WeakReference<TabCellView>?> =
            arrayOfNulls(tabTitleIds.size)

        override fun getExtraView(context: Context): View? {
            return null
        }
        
        override fun getCount(): Int {
            return 2
        }
        
        override fun createContentView(context: Context, index: Int): TabContentView {
            // Any index other than 0 builds the React status page.
            if (index == 0) {
                val allTab = ChatAllTabView(context, showUnreadOnly, isSeller)
                allTab.onFinishInflate()
                allTabView = allTab
                return allTab
            } else {
                
                val sdk = ShopeeSdk.getInstance()
                // The SDK's react module must be a ReactTabFactory, and the returned holder's view
                // must be a TabContentView, or these casts throw.
                val reactTabFactory = sdk.sdkConfig.reactTabFactory as ReactTabFactory
                // statusProps was filled during construction, because every property initializer
                // runs before any method can be called.
                val rnTabViewHolder = reactTabFactory.createReactTab(context, reactHandler, "@shopee-rn/friends/STATUS_LIST", statusProps) as ReactTabViewHolder
                return rnTabViewHolder.getView() as TabContentView
            }
        }

        // Props for the status tab: fromSource parsed as JSON and marked as a tab
        private var statusProps: JsonObject? = try {
            // Gson can return null here, in which case statusProps stays null and no is_tab flag
            // is sent.
            val jsonObj = Gson().fromJson(fromSource, JsonObject::class.java)
            jsonObj?.addProperty("is_tab", true)
            jsonObj
        } catch (e: Exception) {
            JsonObject().also { 
                it.addProperty("is_tab", true)
            }.also {
                AppLogger.d(e)
            }
        }
        
        override fun createHeaderView(context: Context, index: Int): TabHeaderView {
            // Only the status header is built with its title string passed to the constructor; the
            // chats header uses the plain constructor.
            val cell = if (index != 1) {
                TabCellView(context)
            } else {
                TabCellView(context, context.resources.getString(tabTitleIds[index]))
            }

            cell.setTitle(tabTitleIds[index])

            val titleTypeface = TypefaceUtil.getCachedTypeface(2)
            cell.titleTypeface = titleTypeface

            val labelTypeface = TypefaceUtil.getCachedTypeface(0)
            cell.labelTypeface = labelTypeface
            TypefaceUtil.applyTypeface(cell.titleView, labelTypeface)

            // Guards the array bound; with two titles, every valid index is stored.
            if (index < 2) {
                tabBadgeRefs[index] = WeakReference(cell)
            }

            return cell
        }

        fun getTabBadgeView(index: Int): TabCellView? {
            // Index 0 and out-of-range values give null, so only the status cell at index 1 can be
            // fetched. For example, getTabBadgeView(1) returns that cell while it is still
            // referenced.
            if (index <= 0 || index >= tabBadgeRefs.size) return null

            return tabBadgeRefs[index]?.get()
        }

        override fun onTabChanged(
            mode: Int,
            newIndex: Int,
            leftTab: View?,
            centerTab: View?,
            rightTab: View?,
            hiddenView: View?,
            animate: Boolean,
        ) {
            // The base adapter updates its own state before listeners and trackers run.
            super.onTabChanged(mode, newIndex, leftTab, centerTab, rightTab, hiddenView, animate)
            
            // Mode -1 leaves everything beyond the base handling untouched.
            if (mode != -1) {
                if (newIndex == 1) {
                    //reset chat filter selection everytime the status tab is selected
                    chatFilter?.onFilterChanged(-1)
                    // Status tab selected
                    ChatTracker.trackTabSwitch("status", isSeller)
                    
                    listener?.onStatusTabSelected()

                    // Track a click on the new label if the status tab hasn't been seen
                    if (!FriendsManager.isStatusChatTabSeen()) {
                        // Tracked only while FriendsManager reports the status tab as not yet
                        // seen.
                        ChatTracker.trackWithSection("chat", "click", "status_new_label", null, null, 0)
                    }
                } else {
                    // Every index other than 1 counts as the chats tab.
                    listener?.onChatTabSelected()
                    // If the chats page was never created, allTabView is null, so no filter is
                    // reapplied and no tab view is tracked.
                    allTabView?.let {
                        chatFilter?.onFilterChanged(it.selectedFilter)
                        ChatTracker.trackTabView(it.selectedFilter, isSeller)
                    }
                }
            }
        }
    }

    /**
     * Does nothing if i is already selected. Otherwise it selects the tab and reports i to the
     * callback.
     */
    open fun setSelectedTabIndex(i: Int) {
        if (tabView.selectedIndex != i) {
            tabView.setSelectedIndex(i)
            callback?.setPendingTabIndex(i)
            // Index 1 hides the new-chat button; no code here makes it visible again.
            if (i == 1) {
                newChatFloatButton.visibility = View.GONE
            }
        }
    }

    companion object {
        @JvmStatic
        fun ChatTabContainer.trackCampaignBadgeClick(
            badgeType: String,
            hasBadge: Boolean,
        ){
            val payload = JsonObject().apply {
                addProperty("badge_type", badgeType)
                addProperty("has_campaign_badge", if(hasBadge) 1 else 0)
                // The campaign id is looked up only when a badge is present, so hasBadge false
                // always sends an empty id.
                val model = if(hasBadge) FriendsManager.getUiApi() else null
                val campaign = model?.getCampaignId() ?: ""
                addProperty("campaign_id", campaign)
            }
            ChatTracker.trackWithSection("chat", "click", "status_tab", null, payload, 0)
        }
    }
}
