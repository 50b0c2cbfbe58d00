/*
 * Describes one conversation row in chat search results. It extends SearchItem with a badge for
 * the count and with a subtitle whose text, colour, style and icon depend on the conversation's
 * state.
 */
package com.dalveren.app.ui.chat2.search2

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.dalveren.es.R

class ConversationSearchItem(
    title: CharSequence?,
    key: String?,
    subtitle: CharSequence?,
    tail: CharSequence?,
    clickCallback: SearchItem.ChatItemClickCallback?,
    isUnread: Boolean?,
    isPinned: Boolean?,
    private val pendingOfferCount: Int?,
    private val isBanned: Boolean?,
    private val isDeleted: Boolean?,
    private val offerStatus: Int?,
    private val badgeCount: Int?,
    private val isBlocked: Boolean
) : SearchItem(title,
    key,
    subtitle,
    tail,
    clickCallback,
    isUnread,
    isPinned) {

    /**
     * A null badge count is treated as 0.
     */
    private val badgeValue = badgeCount ?: 0

    override fun createViewHolder(view: View): SearchItem.SearchItemHolder {
        return ConversationItemViewHolder(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.sp_chat_search_conversation_item
    }

    override fun getType(): Int {
        return 12113
    }

    /**
     * The badge is hidden at 0 or below, and counts above 99 are capped. For example, 42 shows
     * "42" and 150 shows "99+".
     */
    override fun bindItem(holder: SearchItem.SearchItemHolder, keyword: String?) {
        super.bindItem(holder, keyword)
        // A holder of any other type gets only the base binding.
        if(holder is ConversationItemViewHolder) {
            holder.badgeView.visibility = if (badgeValue > 0) View.VISIBLE else View.GONE
            holder.badgeView.text =
                if (badgeValue > 99) "99+" else badgeValue.toString()
        }
    }

    /**
     * The branches are checked in order, and the first match wins: banned or deleted, then offer
     * status 2 or 4, then pending offers, then blocked, and finally the plain subtitle.
     */
    override fun bindSubtitle(holder: SearchItem.SearchItemHolder, subtitle: CharSequence?) {
        // Italic is cleared first because holders are reused, and a holder last bound to a blocked
        // row would otherwise keep its italic subtitle.
        holder.subtitle.typeface?.let {
            if(it.isItalic) {
                holder.subtitle.typeface = Typeface.create(holder.subtitle.typeface, Typeface.NORMAL)
            }
        }

        // The subtitle text is replaced by a label, and banned takes precedence over deleted when
        // both are true.
        if (isBanned == true || isDeleted == true) {
            holder.subtitle.setTextColor(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.primary))
            var output = com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_deleted)
            if (isBanned == true) {
                output = com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_label_banned)
            }

            val iconSpan = com.amulyakhare.textie.f(holder.itemView.context)
                .a(R.drawable.ic_exclamation_mark)
            iconSpan.d = holder.subtitle.lineHeight
            iconSpan.a().a.d(" $output").a().a.g(holder.subtitle)
        } else if (offerStatus == 2 || offerStatus == 4) {
            holder.subtitle.setTextColor(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.black54))

            val iconSpan = com.amulyakhare.textie.f(holder.itemView.context)
                .a(R.drawable.q_ic_issue)
            iconSpan.d = holder.subtitle.lineHeight
            iconSpan.a().a.d(" $subtitle").a().a.g(holder.subtitle)

        } else if ((pendingOfferCount ?: 0) > 0) {
            holder.subtitle.setTextColor(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.primary))
            // More than one offer uses the string that takes the count, and exactly one uses the
            // singular string.
            holder.subtitle.text = if ((pendingOfferCount?:0) > 1) {
                com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_you_have_x_pending_offers, pendingOfferCount.toString())
            } else {
                com.ixtefen.android.appkit.tools.AppTools.getString(R.string.sp_you_have_1_pending_offer)
            }
        } else if(isBlocked){
            // A null subtitle becomes empty text after the blocked icon, shown in light grey
            // italics.
            val s = subtitle ?: ""
            holder.subtitle.setTypeface(holder.subtitle.typeface, Typeface.ITALIC)
            holder.subtitle.setTextColor(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.black26))
            val iconSpan = com.amulyakhare.textie.f(holder.itemView.context)
                .a(R.drawable.ic_blocked)
            iconSpan.d = holder.subtitle.lineHeight
            iconSpan.a().a.d(" $s").a().a.g(holder.subtitle)
        }else {
            holder.subtitle.setTextColor(com.ixtefen.android.appkit.tools.AppTools.getColor(R.color.black54))
            holder.subtitle.text = subtitle ?: ""
        }
    }

    class ConversationItemViewHolder(view: View): SearchItem.SearchItemHolder(view) {
        val badgeView: TextView = view.findViewById(R.id.chat_search_item_badge)
    }

}
