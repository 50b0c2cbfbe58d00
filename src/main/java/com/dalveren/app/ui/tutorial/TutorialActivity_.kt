package com.dalveren.app.ui.tutorial

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R

/**
 * The tutorial (route TUTORIAL, opened for result with request code 20123); its page and its
 * pictures are in no file. It shows the button that ends it, which goes back with RESULT_OK.
 */
class TutorialActivity_ : BaseActivity2() {
    lateinit var doneButton: Button

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_label_tutorial
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        doneButton = Button(this)
        doneButton.setText(R.string.sp_label_tutorial_done)
        doneButton.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        setContentLayout(doneButton)
    }
}
