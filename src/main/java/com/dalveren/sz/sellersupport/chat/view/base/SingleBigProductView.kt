/*
 * A large single-product card. initViews inflates the layout, looks up the child views and sets
 * the default title and background. It also sets up the original price as struck-through text and
 * hides it. onMeasure replaces the measured width with a fraction of the screen width, keeping the
 * measured height. setInvalid switches the unavailable styling. initViews is open and called from
 * init, so a subclass override runs before the subclass's own property initializers.
 */
package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.es.R
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity

open class SingleBigProductView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    lateinit var contentLayout: ViewGroup
    lateinit var titleView: TextView
    lateinit var descriptionView: TextView
    lateinit var productImageView: ImageView
    lateinit var priceView : TextView
    lateinit var loadingDotsView: ImageView
    lateinit var retryView: TextView
    lateinit var invalidTagView: TextView
    lateinit var originalPriceView: TextView
    var showGridLayout = false
    /**
     * The fraction used for the width in onMeasure.
     */
    var widthRatio = 0.75f

    init {
        initViews(context)
    }

    open fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.sz_generic_message_product_childview_single_big_view, this, true)

        contentLayout = findViewById(R.id.ll_content)
        titleView = findViewById(R.id.tv_title)
        productImageView = findViewById(R.id.iv_product)
        descriptionView = findViewById(R.id.tv_description)
        priceView = findViewById(R.id.tv_price)
        loadingDotsView = findViewById(R.id.iv_loading_dots)

        invalidTagView = findViewById(R.id.tv_invalid_tag)
        retryView = findViewById(R.id.tv_tap_to_retry)
        setTitle(AppTools.getString(R.string.chat_itemlist_title))
        setBackgroundResource(R.drawable.sz_generic_message_bg_product_root_bg)
        originalPriceView = findViewById(R.id.tv_original_product_price)
        val tag = originalPriceView.paint
        tag.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        originalPriceView.visibility = View.GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width = widthRatio × (screen width − tail width), ignoring the incoming spec. For
        // example, a 1080 px screen with a 60 px tail at 0.75 gives 765 px.
        setMeasuredDimension(
            (widthRatio * (resources.displayMetrics.widthPixels - resources.getDimensionPixelOffset(
                R.dimen.sz_generic_message_tail_width
            ))).toInt(), measuredHeight
        )
    }

    /**
     * The invalid branch shows the tag and changes the description and price colours. The valid
     * branch hides the tag and resets only the price colour.
     */
    fun setInvalid(entity: ProductItemEntity) {
        if (entity.isInvalid) {
            invalidTagView.visibility = View.VISIBLE
            descriptionView.setTextColor(AppTools.getColor(R.color.black87))
            priceView.setTextColor(AppTools.getColor(R.color.sz_generic_product_price_invalid))
            invalidTagView.text = AppTools.getString(R.string.chat_cartReminder_notAvailable)
        } else {
            invalidTagView.visibility = View.GONE
            priceView.setTextColor(AppTools.getColor(R.color.sz_generic_main_color))
        }
    }

    fun setTitle(text: String?) {
        titleView.text = text
    }
}
