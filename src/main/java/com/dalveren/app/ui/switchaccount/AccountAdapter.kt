package com.dalveren.app.ui.switchaccount

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.es.R

/**
 * The account list: a row for each item (accounts and section headers), then the add account
 * row. A tap on an account that isn't the current one calls onAccountClick; in edit mode the
 * row's remove button calls onRemoveClick instead.
 */
class AccountAdapter(
    private val onAccountClick: (UserAccountItem) -> Unit,
    private val onAddAccountClick: () -> Unit,
    private val onRemoveClick: (UserAccountItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: MutableList<AccountItem> = mutableListOf()

    var editMode = false

    /** The list the adapter is attached to, or null. */
    var recyclerView: RecyclerView? = null

    class RowHolder(val row: AccountFeatureView) : RecyclerView.ViewHolder(row)

    class AddHolder(view: TextView) : RecyclerView.ViewHolder(view)

    fun countAccounts(): Int = items.count { it is UserAccountItem }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_ROW else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        if (viewType == TYPE_ADD) {
            val view = TextView(parent.context)
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            view.setPadding(padding, padding, padding, padding)
            view.setText(R.string.sp_label_add_account)
            view.layoutParams = params
            view.setOnClickListener { onAddAccountClick() }
            return AddHolder(view)
        }
        val row = AccountFeatureView(parent.context)
        row.layoutParams = params
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is RowHolder) return
        val item = items[position]
        holder.row.bind(item)
        val account = item as? UserAccountItem
        holder.row.setEditable(editMode && account != null && !account.isCurrentUser)
        holder.row.setOnClickListener {
            if (account != null && !account.isCurrentUser && !editMode) {
                onAccountClick(account)
            }
        }
        holder.row.btnRemove.setOnClickListener {
            if (account != null) {
                onRemoveClick(account)
            }
        }
    }

    companion object {
        const val TYPE_ROW = 0
        const val TYPE_ADD = 1
    }
}
