/*
 * Supplies the nested recycler cell's view: one SingleRNView, held in the companion object,
 * hosting a React Native module chosen by the cell's extras. create reuses a container cached as a
 * keyed tag on parentView, otherwise caches and sizes the shared view. The module loads on cell
 * init or first bind and follows host resume and pause through lifeCycleObserver, which must be
 * assigned before loading; destroyRNView resets it all.
 */
package com.dalveren.app.ui.home.native_home.cell.nested_recycle

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.LifeCycleListener
import com.dalveren.app.ui.home.native_home.LifeCycleObserver
import com.dalveren.app.ui.home.native_home.cell.rn.RNViewHandler
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.es.R
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator
import org.json.JSONObject

class NestedRecyclerViewHolderCreator : ViewHolderCreator<NestedRecyclerViewHolder, View>(
    0,
    NestedRecyclerViewHolder::class.java,
    View::class.java
) {

    var parentView: ViewGroup? = null
    lateinit var lifeCycleObserver: LifeCycleObserver

    override fun create(context: Context, parent: ViewGroup?): View {

        val container = parentView?.getTag(R.id.nested_recycler_view_holder_creator) as? ViewGroup
        // A cached container is detached from its old parent, since Android rejects adding a view
        // that already has one.
        if (container != null) {
            (container.parent as? ViewGroup)?.removeView(container)
            return container
        }

        val view = getRNView(context)
        (view.parent as? ViewGroup)?.removeView(view)
        parentView?.setTag(R.id.nested_recycler_view_holder_creator, view)

        view.tag = RN_CONTAINER_TAG

        parentView?.apply {
            // Height is 1 pixel when daily_discover is on, else the parent's measured height, e.g.
            // 1920 for a parent measured at 1920, or 0 if it is not yet measured.
            val viewHeight = if(NativeHomeEngine.instance.isFeatureEnabled("daily_discover")) {
                1
            }else {
                measuredHeight
            }
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight)
        }

        val holder = NestedRecyclerViewHolder(context)

        holder.onRootViewCreated(view)
        view.setTag(R.id.TANGRAM_VIEW_HOLDER_TAG, holder)

        return view
    }

    /**
     * Drops the static view and the cached tag so the next create builds a new SingleRNView;
     * parentView must be set again before create can cache or size it.
     */
    fun destroyRNView(){
        rnView?.onDestroy()
        rnView = null
        parentView?.setTag(R.id.nested_recycler_view_holder_creator, null)
        initialized = false
        parentView = null
    }

    fun getRNView(context: Context): SingleRNView {
        if (rnView == null) {
            rnView = SingleRNView(context)
        }
        return rnView!!
    }

    /**
     * As an inner class it uses the lifeCycleObserver of the creator that built it.
     */
    inner class SingleRNView(context: Context) : FrameLayout(context), ITangramViewLifeCycle {

        private var moduleName: String? = null
        private var props: String? = null
        internal var rnHandler: RNViewHandler? = null

        private var lifeCycle: LifeCycleListener? = null

        override fun cellInited(cell: BaseCell<*>?) {
            initWithJSON(cell?.extras)
        }

        /**
         * Loads only when nothing is loaded, on first bind or after onDestroy; later binds keep
         * the current module.
         */
        override fun postBindView(cell: BaseCell<*>?) {
            if (moduleName == null) {
                cellInited(cell)
            }
        }

        override fun postUnBindView(cell: BaseCell<*>?) {
        }

        fun initWithJSON(extra: JSONObject?) {
            extra?.let {
                val activity = HomeActivityHolder.getHomeActivity() ?: return

                // Missing keys read as empty strings; equal module and props return early, so
                // rebinding identical extras keeps the same React view.
                val newModuleName = it.optString("module")
                val newProps = it.optString("props")

                if (TextUtils.equals(newModuleName, moduleName) && TextUtils.equals(
                        newProps,
                        props
                    )
                ) {
                    return
                }

                moduleName = newModuleName
                props = newProps
                rnHandler?.onDestroy()
                this.removeAllViews()

                rnHandler = RNViewHandler(activity, moduleName, props)
                addView(rnHandler!!.mReactView.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                rnHandler!!.onShowView()

                // A module loaded while the host is paused is shown, then hidden at once.
                if (!lifeCycleObserver.isResumed) {
                    rnHandler!!.onHideView()
                }
                registerViewLifeCycle()
                initialized = true
            }
        }

        /**
         * Removing the old listener first keeps reloads from stacking listeners; the listener
         * reads rnHandler at call time, so it follows handler replacement.
         */
        private fun registerViewLifeCycle() {
            lifeCycle?.let {
                lifeCycleObserver.removeListener(it)
            }

            lifeCycle = object : LifeCycleListener {
                override fun onResume() {
                    rnHandler?.onShowView()
                }

                override fun onPause() {
                    rnHandler?.onHideView()
                }
            }

            lifeCycle?.let {
                lifeCycleObserver.addListener(it)
            }
        }

        fun onDestroy() {
            lifeCycle?.let {
                lifeCycleObserver.removeListener(it)
            }
            lifeCycle = null
            rnHandler?.onDestroy()
            moduleName = null
            rnHandler = null
            props = null
            this.removeAllViews()
        }
    }

    companion object {
        /**
         * Shared by every creator instance; initialized turns true after a module loads and false
         * in destroyRNView.
         */
        private var rnView: SingleRNView? = null
        var initialized = false
        const val RN_CONTAINER_TAG = "child view group"
        const val TYPE = "childRecyclerView"
    }
}
