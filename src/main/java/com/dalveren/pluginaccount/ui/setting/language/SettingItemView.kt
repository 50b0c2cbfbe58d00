/*
 * A language row that inflates settings_item_layout into itself. setChecked toggles its check
 * image and setText sets its label through the ListItemBinding built in init.
 */
package com.dalveren.pluginaccount.ui.setting.language

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalveren.es.R
import com.dalveren.pluginaccount.databinding.ListItemBinding

class SettingItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    val binding: ListItemBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.settings_item_layout, this)
        val check = findViewById<ImageView>(R.id.check)
        val text = if (check != null) findViewById<TextView>(R.id.text) else null
        // Fails fast when the layout lacks the check or text view. Because text is looked up only
        // after check is found, the message names the first missing id.
        if (check == null || text == null) {
            // Report the first required view that could not be found
            val missingId = if (check == null) R.id.check else R.id.text
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        binding = ListItemBinding(this, check, text)
        setBackgroundResource(R.drawable.bottom_border_white_background_highlight)
    }

    fun setChecked(checked: Boolean) {
        if (checked) {
            binding.avatar.setImageResource(R.drawable.com_ixtefen_shopee_ic_done)
        } else {
            binding.avatar.setImageBitmap(null)
        }
    }

    fun setText(languageName: String) {
        binding.nameView.text = languageName
    }
}
