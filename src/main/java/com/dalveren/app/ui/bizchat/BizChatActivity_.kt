/*
 * Fills bizId and convId from the intent extras before the base onCreate runs. It sends
 * view-changed notifications through its own OnViewChangedNotifier. When picked images come back,
 * it hands their paths to the send-image interactor of the view's message sender.
 */
package com.dalveren.app.ui.bizchat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedNotifier

class BizChatActivity_ : BizChatActivityBase(), HasViews {

    @JvmField
    val viewHelper = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier returns the notifier it replaced, and that one is put back after
        // super.onCreate, so views registered during creation report to viewHelper.
        val previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper)
        // The ids are read first, so anything super.onCreate runs already sees them.
        loadIntentExtras()
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousViewHelper)
    }

    override fun setIntent(newIntent: Intent?) {
        super.setIntent(newIntent)
        // A new intent reloads both ids. Keys the new intent lacks keep their current values.
        loadIntentExtras()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        // Each setContentView overload notifies viewHelper after the view is set.
        viewHelper.notifyViewChanged(this)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        viewHelper.notifyViewChanged(this)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        viewHelper.notifyViewChanged(this)
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById<T>(id)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 4 with RESULT_OK carries the picked paths, and missing data gives an empty
        // list. The interactor takes its bizId from the sender's chatId.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            val paths: List<String> = data?.getStringArrayListExtra("add_product_image_uri_list") ?: emptyList()
            // Send the picked images once the conversation is known
            val messageSender = contentView.mPresenter.mBizChatMessageSender
            // If the sender lacks a chatId or a convId, the picked images are dropped without any
            // request.
            if (messageSender.isReady()) {
                messageSender.mSendImageBizChatInteractor.apply {
                    bizId = messageSender.chatId
                    convId = messageSender.convId
                    imagePaths = paths
                }.execute()
            }
        }
    }

    /**
     * If the extras or a key are absent, the fields stay as they were, which is -1 at first.
     */
    fun loadIntentExtras() {
        val extras_ = getIntent().getExtras()
        if (extras_ != null) {
            if (extras_.containsKey("biz_id")) {
                bizId = extras_.getInt("biz_id")
            }
            if (extras_.containsKey("conv_id")) {
                convId = extras_.getLong("conv_id")
            }
        }
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }
}
