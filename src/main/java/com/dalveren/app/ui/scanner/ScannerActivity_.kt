package com.dalveren.app.ui.scanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.es.R

/**
 * The code scanner, opened for a result (request code 1002). No camera reader is available here,
 * so the code is entered by hand; OK hands it back as the "result" extra, back cancels.
 */
class ScannerActivity_ : BaseActivity2() {

    override fun configureActionBar(config: ActionBarDelegate.ActionBarConfig?) {
        config?.mode = 1
        config?.titleResId = R.string.sp_label_scanner
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val input = EditText(this)
        val ok = Button(this)
        ok.setText(R.string.sp_label_ok)
        ok.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("result", input.text.toString()))
            finish()
        }
        layout.addView(input)
        layout.addView(ok)
        setContentLayout(layout)
    }
}
