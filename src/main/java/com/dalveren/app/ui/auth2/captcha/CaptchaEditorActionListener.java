/*
 * Hides the captcha field's keyboard when the editor reports action id 6, and returns whether the
 * action was consumed so that any other action falls through to the default handling.
 */
package com.dalveren.app.ui.auth2.captcha;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.design.edittext.CustomRobotoEditText;
import com.dalveren.es.R;

public final class CaptchaEditorActionListener implements TextView.OnEditorActionListener {
    public final CaptchaHost captchaActivity;

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean z = true;
        // Only id 6 returns true; every other id returns false and leaves the keyboard alone.
        if (i != 6) {
            z = false;
        } else {
            AppUtil.hideKeyboard((CustomRobotoEditText) this.captchaActivity.findCachedViewById(R.id.etCaptcha));
        }
        return z;
    }

    public CaptchaEditorActionListener(CaptchaHost captchaHost) {
        this.captchaActivity = captchaHost;
    }
}
