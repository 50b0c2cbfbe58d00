/*
 * A product tile showing an image, price, optional struck-through original price and a corner
 * mark. The setters return the tile so calls can be chained. Image work is posted, not run at
 * once. setImage removes any queued placeholder or loader from productImage before posting a new
 * one. onDetachedFromWindow removes them too, so a tile that is rebound or leaves the window does
 * not keep stale work queued.
 */
package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.es.R

/**
 * 折扣，商品图片，商品折扣价格
 */
class ProductTileView(context: Context) : FrameLayout(context) {
    lateinit var productImage: RoundImageView
    lateinit var priceView: TextView
    lateinit var cornerMark: ProductSaleDiscountMark

    // 添加商品折扣的原价
    lateinit var originalPriceView: TextView

    /**
     * Holds the most recently posted loader, so a later setImage or a detach can remove it from
     * the queue.
     */
    var pendingImageLoader: Runnable? = null
    val placeholderLoader: Runnable = object : Runnable {
        override fun run() {
            productImage.setImageDrawable(AppTools.getDrawable(R.drawable.sz_generic_message_product_placeholder))
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.sz_generic_message_product_tile, this, true)
        productImage = findViewById(R.id.iv_product) as RoundImageView
        priceView = findViewById(R.id.tv_price) as TextView
        cornerMark = findViewById(R.id.corner_mark) as ProductSaleDiscountMark
        originalPriceView = findViewById(R.id.tv_original_price) as TextView
        val tag = originalPriceView.paint
        tag.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        originalPriceView.visibility = View.GONE
    }

    /**
     * Empty or null text hides the mark, but the text and both colours are still applied.
     */
    fun setCornerMark(text: CharSequence?, bgColor: Int, textColor: Int): ProductTileView {
        if (TextUtils.isEmpty(text)) {
            cornerMark.visibility = View.GONE
        } else {
            cornerMark.visibility = View.VISIBLE
        }
        cornerMark.setText(text)
        cornerMark.setTextColor(textColor)
        cornerMark.setBgColor(bgColor)
        return this
    }

    fun setImage(imageUrl: String?): ProductTileView {
        productImage.removeCallbacks(placeholderLoader)
        pendingImageLoader?.let { productImage.removeCallbacks(it) }
        if (TextUtils.isEmpty(imageUrl)) {
            productImage.post(placeholderLoader)
            return this
        }
        productImage.post(PendingImageLoader(this, imageUrl).also { pendingImageLoader = it })
        return this
    }

    /**
     * Null or empty clears the text and hides the view, so a reused tile drops an old original
     * price.
     */
    fun setOriginalPrice(originalPrice: String?): ProductTileView {
        if (!TextUtils.isEmpty(originalPrice)){
            originalPriceView.setText(originalPrice)
            originalPriceView.visibility = View.VISIBLE
        }else{
            originalPriceView.setText("")
            originalPriceView.visibility = View.GONE
        }

        return this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        productImage.removeCallbacks(placeholderLoader)
        pendingImageLoader?.let { productImage.removeCallbacks(it) }
    }
}
