/*
 * Opens the policies help page in a web view with a navbar whose title comes from resources. The
 * router's isNewRouting flag picks the path. The new path hands the URL and a web page message to
 * AppRouter; the old path starts the simple web page activity directly, with url and navbar
 * extras.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.util.AppRouter;
import com.dalveren.app.util.BaseClickListener;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.CommonWebPageMessage;
import com.dalveren.app.web.protocol.NavbarMessage;
import com.dalveren.es.R;

public class PoliciesClickListener extends BaseClickListener {

    /**
     * Only its appRouter is read, and only at click time.
     */
    public final BaseChatView chatView;

    public PoliciesClickListener(BaseChatView chatView) {
        super();
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        AppRouter appRouter = chatView.appRouter;
        // Serialized to JSON with the shared Gson on both paths, so both pages get the same
        // navbar.
        NavbarMessage message = new NavbarMessage();
        message.setTitle(AppTools.getString(R.string.sp_label_shopee_policies));
        if (appRouter.isNewRouting) {
            CommonWebPageMessage webPageMessage = CommonWebPageMessage.with(2);
            webPageMessage.setNavBar(WebRegister.GSON.toJson(message));
            // Request code -1 asks for no result.
            appRouter.openWebPageWithMessage("https://help.marketplace.example/es/s/", webPageMessage, -1);
        } else {
            Activity activity = appRouter.activity;
            Intent intent = new Intent(activity, SimpleWebPageActivity_.class);
            intent.putExtra("url", "https://help.marketplace.example/es/s/");
            intent.putExtra("navbar", WebRegister.GSON.toJson(message));
            // Request code -1 makes startActivityForResult act as a plain start with no result.
            if (activity instanceof Activity) {
                activity.startActivityForResult(intent, -1, null);
            } else {
                activity.startActivity(intent, null);
            }
        }
    }
}
