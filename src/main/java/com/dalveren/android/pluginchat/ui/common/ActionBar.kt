package com.dalveren.android.pluginchat.ui.common

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.es.R

/**
 * The action bar above a chat plug-in screen: a back button, the title and the screen's action
 * buttons, each known by its key; a tap on an action tells the screen's [ActionListener] its key.
 */
class ActionBar(context: Context) : LinearLayout(context) {

    interface ActionListener {
        fun onActionClick(actionKey: String)
    }

    /** Told when an item of the bar's drop-down is picked. */
    interface DropDownItemClickListener

    /** One action button of the bar. */
    abstract class ActionItem(val key: String) {
        abstract fun icon(): Drawable?

        class ActionBarItem private constructor(
            key: String,
            private val iconRes: Int,
            private val drawable: Drawable?
        ) : ActionItem(key) {
            constructor(key: String, iconRes: Int) : this(key, iconRes, null)
            constructor(key: String, drawable: Drawable) : this(key, 0, drawable)

            override fun icon(): Drawable? = drawable ?: AppTools.drawable(iconRes)
        }
    }

    private val backButton = TextView(context).apply {
        text = context.getString(R.string.cpl_label_back)
        gravity = Gravity.CENTER
        visibility = View.GONE
        setOnClickListener { (context as? Activity)?.onBackPressed() }
    }
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        textSize = 18f
    }
    private val actions = LinearLayout(context)

    /** The bar's search field: it takes the title's place while a screen listens to it. */
    val searchView = ChatSearchView(context).apply { visibility = View.GONE }
    private val items = ArrayList<ActionItem>()
    private var actionListener: ActionListener? = null
    private var dropDownItemClickListener: DropDownItemClickListener? = null

    init {
        orientation = HORIZONTAL
        setBackgroundColor(AppTools.getColor(R.color.primary))
        titleView.setTextColor(AppTools.getColor(R.color.white))
        backButton.setTextColor(AppTools.getColor(R.color.white))
        val height = (56 * resources.displayMetrics.density).toInt()
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, height))
        addView(titleView, LayoutParams(0, height, 1f))
        addView(searchView, LayoutParams(0, height, 1f))
        addView(actions, LayoutParams(LayoutParams.WRAP_CONTENT, height))
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    val isSearchActive: Boolean
        get() = searchView.visibility == View.VISIBLE

    fun setSearchListener(listener: ChatSearchView.SearchListener?) {
        searchView.searchListener = listener
        searchView.visibility = if (listener != null) View.VISIBLE else View.GONE
        titleView.visibility = if (listener != null) View.GONE else View.VISIBLE
    }

    fun setSearchPlaceholder(placeholder: String?) {
        searchView.hint = placeholder
    }

    fun setBackEnabled(enabled: Boolean) {
        backButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun addAction(item: ActionItem) {
        items.add(item)
        showActions()
    }

    /** Puts [item] in the place of the action with [key]; does nothing when no action has it. */
    fun replaceAction(key: String, item: ActionItem) {
        val index = items.indexOfFirst { it.key == key }
        if (index >= 0) {
            items[index] = item
            showActions()
        }
    }

    fun setActionClickListener(listener: ActionListener?) {
        actionListener = listener
    }

    fun setDropDownItemClickListener(listener: DropDownItemClickListener?) {
        dropDownItemClickListener = listener
    }

    private fun showActions() {
        actions.removeAllViews()
        for (item in items) {
            val button = ImageButton(context)
            button.setBackgroundColor(Color.TRANSPARENT)
            button.setImageDrawable(item.icon())
            button.tag = item.key
            button.setOnClickListener { actionListener?.onActionClick(item.key) }
            actions.addView(button)
        }
    }
}
