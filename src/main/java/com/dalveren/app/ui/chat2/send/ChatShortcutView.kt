package com.dalveren.app.ui.chat2.send

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.dalveren.es.R

/**
 * The message shortcut bar above the chat input: one tag per shortcut, in the order given; a text
 * tag puts its text into the input, the others open the live stream or the shortcut settings.
 */
class ChatShortcutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    /** What the chat screen does when a tag is picked. */
    interface ShortcutListener {
        fun openShortcutSettings()
        fun onShortcutClick(shortcutText: String)
        fun askInLive()
    }

    /** Told when the shortcut panel opens or closes and which shortcut was picked. */
    interface ShowShortcutListener {
        fun onShortcutPanelOpened()
        fun onShortcutPanelClosed()
        fun onShortcutSelected(text: String)
    }

    private val tagContainer = LinearLayout(context)
    private var shortcuts: List<ShortcutItem> = emptyList()
    private var shortcutListener: ShortcutListener? = null
    @DrawableRes private var tagBackground = 0
    @DrawableRes private var editTagBackground = 0
    @DrawableRes private var editTagIcon = 0
    private var tagTextColor = 0
    private var tagTextSizeInSp = 14

    init {
        isHorizontalScrollBarEnabled = false
        tagContainer.orientation = LinearLayout.HORIZONTAL
        addView(tagContainer)
    }

    fun setShortcutList(items: List<ShortcutItem>) {
        shortcuts = items
        showTags()
    }

    fun setShortcutListener(listener: ShortcutListener?) {
        shortcutListener = listener
    }

    fun setTagBackground(@DrawableRes background: Int) {
        tagBackground = background
        showTags()
    }

    fun setEditTagBackground(@DrawableRes background: Int) {
        editTagBackground = background
        showTags()
    }

    fun setEditTagIcon(@DrawableRes icon: Int) {
        editTagIcon = icon
        showTags()
    }

    fun setTagTextColor(color: Int) {
        tagTextColor = color
        showTags()
    }

    fun setTagTextSizeInSp(size: Int) {
        tagTextSizeInSp = size
        showTags()
    }

    private fun showTags() {
        tagContainer.removeAllViews()
        for (item in shortcuts) {
            val tag = when (item) {
                is ShortcutItem.Settings -> ImageView(context).apply {
                    if (editTagIcon != 0) setImageResource(editTagIcon)
                    if (editTagBackground != 0) setBackgroundResource(editTagBackground)
                    setOnClickListener { shortcutListener?.openShortcutSettings() }
                }
                is ShortcutItem.AskInLive -> textTag(context.getString(R.string.chat_shortcut_ask_in_live)).apply {
                    setOnClickListener { shortcutListener?.askInLive() }
                }
                is ShortcutItem.Text -> textTag(item.text).apply {
                    setOnClickListener { shortcutListener?.onShortcutClick(item.text) }
                }
            }
            tagContainer.addView(tag)
        }
    }

    private fun textTag(text: String) = TextView(context).apply {
        this.text = text
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSizeInSp.toFloat())
        if (tagTextColor != 0) setTextColor(tagTextColor)
        if (tagBackground != 0) setBackgroundResource(tagBackground)
    }
}
