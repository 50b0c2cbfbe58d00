/*
 * Builds the food order status cell once per parentView, caching it as a keyed tag there and
 * returning the cached one, detached from its old parent, on later create calls. A new cell
 * receives lifeCycleObserver, which must already be assigned, and registers its lifecycle
 * listener; destroyRNView destroys the cached cell and clears the cache.
 */
package com.dalveren.app.ui.home.native_home.cell.rn

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.ui.home.native_home.LifeCycleObserver
import com.dalveren.app.ui.home.native_home.cell.FoodOrderStatusRNContainerCell
import com.dalveren.es.R
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator

class FoodOrderStatusRNContainerCreator : ViewHolderCreator<FoodOrderStatusRNContainerCreator.ViewHolder, View>(
        0,
        ViewHolder::class.java,
        View::class.java
) {

    var parentView: ViewGroup? = null
    lateinit var lifeCycleObserver: LifeCycleObserver

    override fun create(context: Context, parent: ViewGroup?): View {

        val container = parentView?.getTag(R.id.vn_food_bar_container) as? ViewGroup

        if (container != null) {
            (container.parent as? ViewGroup)?.removeView(container)
            return container
        }

        val view = FoodOrderStatusRNContainerCell(context).apply {
            lifeCycleObserver = this@FoodOrderStatusRNContainerCreator.lifeCycleObserver
            registerViewLifeCycle()
        }

        // Without a parentView the cell is not cached, so each create builds a new one.
        parentView?.setTag(R.id.vn_food_bar_container, view)

        val holder = FoodOrderStatusRNContainerCreator.ViewHolder(context)

        holder.onRootViewCreated(view)
        view.setTag(R.id.TANGRAM_VIEW_HOLDER_TAG, holder)

        return view
    }

    fun destroyRNView(){
        (parentView?.getTag(R.id.vn_food_bar_container) as? FoodOrderStatusRNContainerCell)?.onDestroy()
        parentView?.setTag(R.id.vn_food_bar_container, null)
        // Clearing parentView means create must be given a new one before it can cache again.
        parentView = null
    }

    class ViewHolder(context: Context) : ViewHolderCreator.ViewHolder(context) {

        private var viewHolder : View? = null

        public override fun onRootViewCreated(rootView: View?) {
            viewHolder = rootView
        }
    }
}
