package com.dalveren.app.ui.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.base.BaseActionActivity;

/**
 * A web page screen: shows the page at {@link #url} in a WebView under an action bar titled from
 * the navbar message ({@link #navbar}, JSON with a "title"). Its generated subclass fills the
 * fields from the intent's extras, or from the navigator's data ("PUSH_DATA_KEY") when a route
 * opened it. Back goes back in the page's history first.
 */
public class WebPageActivity extends BaseActionActivity {

    public String navbar;
    public boolean logoutAfterFinish;
    public String tabsStr;
    public String config;

    public WebView webView;

    /** Reads the page's settings from the navigator's data, for keys the extras did not give. */
    public void readPushData() {
        String data = getIntent() == null ? null : getIntent().getStringExtra("PUSH_DATA_KEY");
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JsonObject json = JsonParser.parseString(data).getAsJsonObject();
            if (url == null && json.has("url") && !json.get("url").isJsonNull()) {
                url = json.get("url").getAsString();
            }
            if (navbar == null && json.has("navbar") && !json.get("navbar").isJsonNull()) {
                JsonElement element = json.get("navbar");
                navbar = element.isJsonPrimitive() ? element.getAsString() : element.toString();
            }
            if (json.has("logoutAfterFinish") && !json.get("logoutAfterFinish").isJsonNull()) {
                logoutAfterFinish = json.get("logoutAfterFinish").getAsBoolean();
            }
        } catch (RuntimeException e) {
            AppLogger.logException(e);
        }
    }

    /** The navbar message's title, or null. */
    public String getNavbarTitle() {
        if (TextUtils.isEmpty(navbar)) {
            return null;
        }
        try {
            JsonObject json = JsonParser.parseString(navbar).getAsJsonObject();
            return json.has("title") && !json.get("title").isJsonNull() ? json.get("title").getAsString() : null;
        } catch (RuntimeException e) {
            AppLogger.logException(e);
            return null;
        }
    }

    @Override
    public void configureActionBar(ActionBarDelegate.ActionBarConfig config) {
        readPushData();
        config.title = getNavbarTitle();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initContentView(Bundle savedInstanceState) {
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentLayout(webView);
        if (!TextUtils.isEmpty(url)) {
            WebPageHelper.INSTANCE.updateThirdPartyCookies(webView, url);
            WebPageHelper.INSTANCE.applyViewportSettings(webView, url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
