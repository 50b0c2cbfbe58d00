/*
 * Holder for the nested recycler cell that only keeps a reference to the root view handed to it
 * after the view is created.
 */
package com.dalveren.app.ui.home.native_home.cell.nested_recycle

import android.content.Context
import android.view.View
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator

class NestedRecyclerViewHolder(context: Context) : ViewHolderCreator.ViewHolder(context) {

    private var nestedRecyclerViewHolder : View? = null

    public override fun onRootViewCreated(rootView: View?) {
        nestedRecyclerViewHolder = rootView
    }

}
