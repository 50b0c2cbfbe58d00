/*
 * Builds the product picker screen. The constructor injects dependencies, inflates the layout,
 * binds the presenter and sets up the tabs. It leaves the send-link button showing zero until a
 * check-change message updates it. A user with a shop gets three tabs, others get two. Lifecycle
 * calls go to the TabView, and tab changes set the action bar's search placeholder from the same
 * title arrays the adapter reads.
 */
package com.dalveren.android.pluginchat.ui.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.uikit.tab.BaseTabAdapter
import com.ixtefen.android.uikit.tab.TabView
import com.ixtefen.android.uikit.tab.cell.TabContentView
import com.ixtefen.android.uikit.tab.cell.TabHeaderView
import com.dalveren.android.pluginchat.dagger.HasComponent
import com.dalveren.android.pluginchat.helper.WebPageLauncher
import com.dalveren.android.pluginchat.ui.base.PresenterOwner
import com.dalveren.android.pluginchat.ui.base.ViewScope
import com.dalveren.android.pluginchat.ui.common.ActionBar
import com.dalveren.android.pluginchat.ui.common.MaterialTabView
import com.dalveren.android.pluginchat.ui.common.TabDivider
import com.dalveren.android.pluginchat.ui.common.TabTitleCell
import com.dalveren.android.pluginchat.ui.product.myshop.MyShopTabCell
import com.dalveren.android.pluginchat.ui.product.recentall.RecentProductListView
import com.dalveren.android.pluginchat.ui.product.usershop.UserShopTabCell
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import com.dalveren.es.R
import javax.inject.Inject

/**
 * userId and username feed the recent-products tab, shopId feeds the user-shop tab, and username
 * also becomes one tab title.
 */
class ProductSelectionView(
    context: Context,
    @JvmField val userId: Int,
    @JvmField val shopId: Int,
    @JvmField val username: String
) : FrameLayout(context),
    PresenterOwner,
    TabView.TabChangeListener {

    @Inject
    lateinit var presenter: ProductSelectionPresenter

    @Inject
    lateinit var actionBar: ActionBar

    @Inject
    lateinit var userInfo: SdkUserInfo

    @Inject
    lateinit var navigator: WebPageLauncher

    /**
     * Shared selection cache; ProductCheckEventHandler and SendLinkClickListener read its
     * productsById map through this field.
     */
    @Inject
    lateinit var chatProductSelectManager: ProductCache

    @Inject
    lateinit var scope: ViewScope

    @JvmField
    val tabView: TabView

    @JvmField
    val sendLinkBtn: Button

    override fun onAttach() {
        tabView.onAttach()
    }

    override fun onDetach() {
        tabView.onDetach()
    }

    override fun onTabChanged(oldIndex: Int, newIndex: Int) {
        val label = AppTools.getString(R.string.sp_label_search)
        val value = if (userInfo.hasShop) {
            "$label ${myShopTabTitles[newIndex]}"
        } else {
            "$label ${tabTitles[newIndex]}"
        }
        actionBar.setSearchPlaceholder(value)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // no-op
    }

    override fun onDestroy() {
        tabView.onDestroy()
    }

    /**
     * Used as the right side of the elvis after findViewById, so a missing layout child fails at
     * once and names its resource.
     */
    private fun View.missingView(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

    /**
     * Maps tab positions to content cells. With isMyShop the order is my shop, user shop, recent
     * products; otherwise it is user shop, then recent products. Any other position throws.
     */
    inner class TabAdapter(@JvmField val isMyShop: Boolean) : BaseTabAdapter() {

        // These are the companion arrays themselves, so the username entry written in init appears
        // here.
        @JvmField
        val titles = if (isMyShop) myShopTabTitles else tabTitles

        override fun createContentView(context: Context, position: Int): TabContentView {
            val cell: TabContentView = when {
                isMyShop -> when (position) {
                    0 -> MyShopTabCell(context)
                    1 -> UserShopTabCell(context, shopId)
                    2 -> RecentProductListView(context, userId, username)
                    else -> throw IllegalArgumentException("Invalid position")
                }
                else -> when (position) {
                    0 -> UserShopTabCell(context, shopId)
                    1 -> RecentProductListView(context, userId, username)
                    else -> throw IllegalArgumentException("Invalid position")
                }
            }
            return cell
        }

        override fun createHeaderView(context: Context, position: Int): TabHeaderView = TabTitleCell(context, titles[position]).apply {
            setTitle(titles[position])
        }

        override fun getExtraView(context: Context): View? {
            return null
        }

        override fun getCount(): Int {
            return titles.size
        }
    }

    /**
     * Injection runs first because the lateinit fields, including presenter, scope and userInfo,
     * are read later in this block; the context must implement HasComponent with an Injector
     * component, or the casts fail.
     */
    init {
        ((context as HasComponent).getComponent() as Injector).inject(this)

        val view = LayoutInflater.from(context).inflate(
            R.layout.cpl_product_selection_layout,
            this,
            false
        )

        addView(view)

        val sendLinkEntry = view.findViewById<RelativeLayout>(R.id.send_link) ?: view.missingView(R.id.send_link)
        sendLinkBtn = view.findViewById<Button>(R.id.send_link_btn) ?: view.missingView(R.id.send_link_btn)
        tabView = view.findViewById<MaterialTabView>(R.id.tabView) ?: view.missingView(R.id.tabView)
        // The send-link row is looked up only to make it visible.
        sendLinkEntry.visibility = View.VISIBLE

        scope.addPresenter(presenter)

        // The view is set before register so the handler can read it from the presenter.
        presenter.view = this

        // Only the network-bus registration happens here; the UI-bus listener that updates
        // sendLinkBtn is registered when the presenter attaches.
        presenter.eventHandler.register()

        // The username replaces the products title, which sits at index 1 with a shop and at index
        // 0 without one. These arrays live in the companion object, so every instance sees the
        // change.
        if (userInfo.hasShop) {
            myShopTabTitles[1] = "@$username"
        } else {
            tabTitles[0] = "@$username"
        }

        val tabAdapter = TabAdapter(userInfo.hasShop)
        tabView.setAdapter(tabAdapter)

        // The divider is sized by tab count: 3 with a shop, 2 without.
        val divider = TabDivider(tabAdapter.titles.size)
        tabView.setTabIndicator(divider)

        tabView.setup()

        tabView.setTabChangeListener(this)

        // The starting state matches a count of zero: a label with 0, a disabled background and a
        // click listener that does nothing, until the first check-change message replaces all
        // three.
        sendLinkBtn.text = AppTools.getString(R.string.sp_send_link, 0)
        sendLinkBtn.setBackgroundResource(R.drawable.cpl_btn_disabled)
        sendLinkBtn.setOnClickListener(NoOpClickListener.INSTANCE)
    }

    interface Injector {

        fun inject(view: ProductSelectionView)

    }

    /**
     * The title arrays are built from string resources when the companion object first loads, and
     * their indices match TabAdapter positions.
     */
    companion object {
        @JvmField
        val myShopTabTitles = arrayOf(
            AppTools.getString(R.string.sp_label_my_shop),
            AppTools.getString(R.string.sp_label_products),
            AppTools.getString(R.string.sp_label_latest)
        )

        @JvmField
        val tabTitles = arrayOf(
            AppTools.getString(R.string.sp_label_products),
            AppTools.getString(R.string.sp_label_latest)
        )
    }
}
