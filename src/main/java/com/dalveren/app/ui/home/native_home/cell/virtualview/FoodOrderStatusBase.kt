package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import com.tmall.wireless.vaf.virtualview.core.IContainer
import org.json.JSONArray
import java.util.UUID

/**
 * The food order bar's card (the orders in its "data" list): while bound it ticks every
 * [countdownInterval] seconds ([onCountDown]), hears the home tab's visibility ([onHomeTabChanged])
 * and the page's scrolling ([onScrollerChanged]); the bar shows while it holds orders.
 */
abstract class FoodOrderStatusBase : VirtualViewCell {
    /** Seconds between two ticks. */
    val countdownInterval = 1

    var foodStatusView: View? = null

    /** The bar's order list is its bound view here. */
    val foodScrollerView: View? get() = foodStatusView

    var foodStatusData: JSONArray? = null

    /** Tracks one showing of the bar: made anew each time a card is bound. */
    var sessionID = ""

    /** Order ids taken off the bar; they stay off when the card comes again. */
    val removedItems = HashSet<String>()

    private var cell: BaseCell<*>? = null
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            onCountDown()
            handler.postDelayed(this, countdownInterval * 1000L)
        }
    }
    private val homeTabHandler = BusSupport.wrapEventHandler("onHomeTabVisibilityChanged", null, this, "onHomeTabChanged")
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            onScrollerChanged()
        }
    }

    abstract fun filterFoodData()

    abstract fun onCountDown()

    abstract fun onHomeTabChanged(event: Event)

    abstract fun onScrollerChanged()

    override fun isValid(cell: BaseCell<*>): Boolean = true

    override fun bindView(cell: BaseCell<*>, view: View) {
        this.cell = cell
        sessionID = UUID.randomUUID().toString()
        foodStatusData = cell.optJsonArrayParam("data")
        filterFoodData()
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        foodStatusView = view
        (cell.serviceManager as? TangramEngine)?.let {
            it.getService(BusSupport::class.java)?.register(homeTabHandler)
            it.contentView?.addOnScrollListener(scrollListener)
        }
        handler.removeCallbacks(ticker)
        handler.postDelayed(ticker, countdownInterval * 1000L)
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        handler.removeCallbacks(ticker)
        (cell.serviceManager as? TangramEngine)?.let {
            it.getService(BusSupport::class.java)?.unregister(homeTabHandler)
            it.contentView?.removeOnScrollListener(scrollListener)
        }
        foodStatusView = null
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    /** Shows the bar while it holds orders, else hides it. */
    fun checkPopupFoodBar() {
        appearFoodBar((foodStatusData?.length() ?: 0) > 0)
    }

    fun appearFoodBar(show: Boolean) {
        foodStatusView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Draws the bar's orders again. */
    fun refreshFoodBar() {
        val container = foodStatusView as? IContainer ?: return
        cell?.let { container.virtualView.setVData(it.extras) }
    }
}
