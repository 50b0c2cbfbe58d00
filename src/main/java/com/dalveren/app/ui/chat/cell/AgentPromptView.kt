/*
 * Chat row showing one prompt text: construction inflates the layout, injects dependencies and
 * fixes the text color from isAgent, and bind only replaces the text. Views are fetched through
 * findViewCached, which fills a map on first use.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.app.ui.chat.ChatViewContract
import com.dalveren.app.util.ComponentProvider
import com.dalveren.es.R

class AgentPromptView(context: Context, attr: AttributeSet?, style: Int, private val isAgent: Boolean) : LinearLayout(context, null, style), BaseCell2<Any>
{
    init
    {
        inflate(context, R.layout.chat_item_agent_prompt, this)
        ((context as ComponentProvider).component as ChatViewContract).inject(this)

        orientation = VERTICAL

        if (isAgent)
        {
            (findViewCached(R.id.message_text) as TextView).setTextColor(AppTools.getResourceColor(R.color.white))
        } else {
            (findViewCached(R.id.message_text) as TextView).setTextColor(AppTools.getResourceColor(R.color.black87))
        }

    }

    private var viewCache: HashMap<Int, View?>? = null

    fun findViewCached(resId: Int): View?
    {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!![resId]
        // A missing id stores null, so it is searched again on every call instead of being
        // remembered as absent.
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    override fun bind(data: Any?)
    {
        // A null message sets the text to null, which shows as empty.
        val messageData = data as ChatMessage?
        (findViewCached(R.id.message_text) as TextView).text = messageData?.text
    }
}
