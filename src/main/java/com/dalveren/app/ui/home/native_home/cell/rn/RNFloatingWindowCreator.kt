/*
 * Builds the React Native floating window cell once per parentView, caching it as a keyed tag and
 * handing the cached one back, detached, on later create calls. A newly built cell gets
 * lifeCycleObserver, registers its lifecycle listener and is registered with the float view
 * manager. When launch tracing is enabled, each create call emits a start mark and exactly one end
 * mark, on whichever path returns.
 */
package com.dalveren.app.ui.home.native_home.cell.rn

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.dalveren.alpha.alphastart.aspect.StartupTracer
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.ui.home.native_home.LifeCycleObserver
import com.dalveren.app.ui.home.native_home.cell.ReactNativeCell
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.es.R
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator

class RNFloatingWindowCreator : ViewHolderCreator<RNFloatingWindowCreator.ViewHolder, View>(
    0,
    ViewHolder::class.java,
    View::class.java
) {
    var parentView: ViewGroup? = null
    lateinit var lifeCycleObserver: LifeCycleObserver

    override fun create(context: Context, parent: ViewGroup?): View {
        // The build path reads getLaunch again before its end mark, while the reuse path keeps
        // this one.
        val launchStart = ApmInitializer.getLaunch()
        if (!launchStart.disabled) {
            StartupTracer.start("RN_Float_Render", "com/dalveren/app/apm/launch/LuBanLaunchInfo#selfNativeRnFloatingLoadStart")
            launchStart.apiProvider?.reportNativeRnFloatingLoadStartTimeMs(SystemClock.uptimeMillis())
        }
        val container = parentView?.getTag(R.id.rn_floating_window) as? ViewGroup

        if (container != null) {
            (container.parent as? ViewGroup)?.removeView(container)
            if (!launchStart.disabled) {
                StartupTracer.stop("RN_Float_Render", "com/dalveren/app/apm/launch/LuBanLaunchInfo#selfNativeRnFloatingLoadEnd")
                launchStart.apiProvider?.reportNativeRnFloatingLoadEndTimeMs(SystemClock.uptimeMillis())
            }
            return container
        }

        val view = ReactNativeCell(context).apply {
            lifeCycleObserver = this@RNFloatingWindowCreator.lifeCycleObserver
            registerViewLifeCycle()
        }

        parentView?.setTag(R.id.rn_floating_window, view)
        // Only newly built cells are passed to the float view manager; a reused container is not
        // registered again.
        NativeHomeEngine.floatViewManager.setFloatView(view)

        val holder =
            ViewHolder(context)

        holder.onRootViewCreated(view)
        view.setTag(R.id.TANGRAM_VIEW_HOLDER_TAG, holder)
        val launchEnd = ApmInitializer.getLaunch()
        // Reached only when a new cell is built; a reused container emits its end mark before returning.
        if (!launchEnd.disabled) {
            StartupTracer.stop("RN_Float_Render", "com/dalveren/app/apm/launch/LuBanLaunchInfo#selfNativeRnFloatingLoadEnd")
            launchEnd.apiProvider?.reportNativeRnFloatingLoadEndTimeMs(SystemClock.uptimeMillis())
        }
        return view
    }

    /**
     * Destroys the cached cell and clears the cache and parentView, so the next create builds and
     * registers a fresh cell once parentView is set again.
     */
    fun destroyRNView() {
        (parentView?.getTag(R.id.rn_floating_window) as? ReactNativeCell)?.onDestroy()
        parentView?.setTag(R.id.rn_floating_window, null)
        parentView = null
    }

    class ViewHolder(context: Context) : ViewHolderCreator.ViewHolder(context) {

        private var viewHolder: View? = null

        public override fun onRootViewCreated(rootView: View?) {
            viewHolder = rootView
        }
    }
}
