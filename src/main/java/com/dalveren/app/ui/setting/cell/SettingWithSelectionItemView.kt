package com.dalveren.app.ui.setting.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalveren.es.R

/**
 * A settings row: title, optional subtitle, the selected value on the right and an arrow. The
 * title, subtitle and arrow come from the layout attributes.
 */
class SettingWithSelectionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val titleView: TextView
    private val subtitleView: TextView
    private val selectionView: TextView
    private val arrowView: ImageView

    var title: String = ""
        set(value) {
            field = value
            titleView.text = value
        }

    var subtitle: String = ""
        set(value) {
            field = value
            subtitleView.text = value
            subtitleView.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    var showArrow: Boolean = true
        set(value) {
            field = value
            arrowView.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.setting_with_selection_item_view, this)
        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.subtitle)
        selectionView = findViewById(R.id.selection)
        arrowView = findViewById(R.id.arrow)
        val array = context.obtainStyledAttributes(attrs, R.styleable.SettingWithSelectionItemView)
        SettingItemViewInitializer(this).invoke(array)
        array.recycle()
    }

    fun setSelectionText(text: String) {
        selectionView.text = text
    }
}
