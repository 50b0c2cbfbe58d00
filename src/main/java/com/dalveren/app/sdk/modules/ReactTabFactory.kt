/*
 * Builds a React tab view for the SDK and hands it to the host, which must be a ReactTabHost whose
 * tab controller supplies the view's component. The returned wrapper forwards resume, pause and
 * destroy to that view, so the caller drives its lifecycle through the wrapper.
 */
package com.dalveren.app.sdk.modules

import android.content.Context
import android.view.View
import com.google.gson.JsonObject
import com.dalveren.app.sdk.ReactTabHost
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.sdk.modules.app.react.ReactTabCreator
import com.dalveren.sdk.modules.ui.react.ReactHost
import com.dalveren.sdk.modules.ui.react.ReactViewWrapper

class ReactTabFactory: ReactTabCreator {
    override fun createReactTab(
        context: Context?,
        reactViewHost: ReactHost?,
        tabKey: String?,
        initData: JsonObject?
    ): ReactViewWrapper {
        // A null initData becomes the text "null", because toString works on a nullable receiver.
        val initParamsString = initData.toString()
        // The host must be a ReactTabHost. Any other host, or null, makes this cast throw.
        val sdkHost = (reactViewHost as ReactTabHost).reactTabController.component
        val view = ReactTabView(context, tabKey, initParamsString, sdkHost)
        // After the cast above, reactViewHost is smart-cast to non-null, so this call needs no
        // safe access.
        reactViewHost.setReactView(view)
        return ReactTabViewHolder(view)
    }

    class ReactTabViewHolder(
        val reactTabView: ReactTabView
    ) : ReactViewWrapper {
        override fun onResume() {
            reactTabView.resume()
        }

        override fun onPause() {
            reactTabView.pause()
        }

        override fun getView(): View = reactTabView

        override fun onDestroy() {
            reactTabView.destroy()
        }
    }
}
