package com.dalveren.app.ui.webview;

import android.content.Intent;
import android.os.Bundle;

import com.dalveren.app.ui.webview.WebPageActivity;

/**
 * The web page screen with its extras: url, navbar (JSON), logoutAfterFinish, tabsStr and
 * config; keys the intent lacks keep their values.
 */
public class WebPageActivity_ extends WebPageActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectExtras_();
        super.onCreate(savedInstanceState);
    }

    public final void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("url")) {
                this.url = extras.getString("url");
            }
            if (extras.containsKey("navbar")) {
                this.navbar = extras.getString("navbar");
            }
            if (extras.containsKey("logoutAfterFinish")) {
                this.logoutAfterFinish = extras.getBoolean("logoutAfterFinish");
            }
            if (extras.containsKey("tabsStr")) {
                this.tabsStr = extras.getString("tabsStr");
            }
            if (extras.containsKey("config")) {
                this.config = String.valueOf(extras.get("config"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }
}
