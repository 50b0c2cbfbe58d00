package com.dalveren.app.ui.myaccount;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.es.R;

/**
 * The page the e-mail settings open once the server has bound the e-mail (route EMAIL_SET,
 * request 24): it shows the account's e-mail (extra "email") and goes back with RESULT_OK when
 * the user is done, which closes the settings screen too.
 */
public final class EmailSetActivity_ extends BaseActivity2 {

    @Override
    public void configureActionBar(ActionBarDelegate.ActionBarConfig config) {
        config.setMode(ActionBarDelegate.MODE_BACK);
        config.titleResId = R.string.sp_email;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.email_set_layout, null);
        String email = getIntent().getStringExtra("email");
        ((TextView) view.findViewById(R.id.email_set_text)).setText(getString(R.string.sp_label_email_set, email != null ? email : ""));
        view.findViewById(R.id.action_btn).setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        setContentLayout(view);
    }

    @Override
    public String getPageName() {
        return "email_set";
    }
}
