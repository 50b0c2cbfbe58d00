/*
 * Chooses and shows the avatar image for the chat bubble. The constructor reads the app's country
 * from the SDK module registry once and picks two drawables: a header drawable used as the agent
 * avatar fallback and a default drawable used as the queue avatar fallback. The image URLs are set
 * later from outside. showAvatar picks a URL and its fallback drawable. loadImage then either
 * shows the fallback directly or has Picasso fetch the URL, crop it square and make it circular.
 */
package com.dalveren.sz.chatbot.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ChatBotAvatarLoader {
    public final Drawable defaultDrawable;
    public final Drawable headerDrawable;
    public String agentImageUrl;
    public String queueImageUrl;

    public ChatBotAvatarLoader() {
        SdkModules registry = SdkHelper.moduleRegistry;
        AppApplicationModule provider;
        AppConfig config;
        // If the registry or its application module is absent, config stays null and the country
        // keeps the value "COUNTRY". That matches no case below, so the generic header and default
        // drawables are used.
        if (registry != null && (provider = registry.applicationModule) != null) {
            config = provider.getAppConfig();
        } else {
            config = null;
        }
        String str = "COUNTRY";
        if (config != null) {
            str = config.country;
        }
        // Pick the region-specific header images
        int defaultRes = R.drawable.shopee_ic_chat_bot_default_header;
        int headerRes;
        // Each listed country code picks its own header. BR and MX keep the generic default
        // drawable, while the other listed codes also replace it. For example, "BR" gives the BR
        // header plus the generic default, "TH" gives both TH drawables, and an unlisted code
        // gives both generic ones.
        switch (str) {
            case "BR":
                headerRes = R.drawable.shopee_ic_chat_bot_br_header;
                break;
            case "ID":
                headerRes = R.drawable.shopee_ic_chat_bot_id_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_id_default_header;
                break;
            case "MX":
                headerRes = R.drawable.shopee_ic_chat_bot_mx_header;
                break;
            case "MY":
                headerRes = R.drawable.shopee_ic_chat_bot_my_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_my_default_header;
                break;
            case "PH":
                headerRes = R.drawable.shopee_ic_chat_bot_ph_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_ph_default_header;
                break;
            case "SG":
                headerRes = R.drawable.shopee_ic_chat_bot_sg_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_sg_default_header;
                break;
            case "TH":
                headerRes = R.drawable.shopee_ic_chat_bot_th_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_th_default_header;
                break;
            case "TW":
                headerRes = R.drawable.shopee_ic_chat_bot_tw_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_tw_default_header;
                break;
            case "VN":
                headerRes = R.drawable.shopee_ic_chat_bot_vn_header;
                defaultRes = R.drawable.shopee_ic_chat_bot_vn_default_header;
                break;
            default:
                headerRes = R.drawable.shopee_ic_chat_bot_header;
                break;
        }
        this.headerDrawable = AppTools.getDrawable(headerRes);
        this.defaultDrawable = AppTools.getDrawable(defaultRes);
    }

    public final void loadImage(ImageView imageView, String str, Drawable drawable) {
        // TextUtils.isEmpty treats null and "" alike, so an unset URL shows the fallback drawable
        // without any network request.
        if (!TextUtils.isEmpty(str)) {
            int dimensionPixelSize = imageView.getContext().getResources().getDimensionPixelSize(
                    R.dimen.chat_bot_header);
            // The fallback serves as both the placeholder while loading and the error image. The
            // bitmap is resized to a square of the chat_bot_header dimension and center-cropped
            // before the circle transform.
            RequestCreator creator = Picasso.get().load(str);
            creator.placeholder(drawable);
            creator.resize(dimensionPixelSize, dimensionPixelSize);
            creator.centerCrop();
            creator.transform(new CircleTransformation(imageView.getContext()));
            creator.error(drawable);
            creator.into(imageView, null);
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    public void showAvatar(ImageView imageView, boolean z) {
        if (imageView != null) {
            // true selects the queue URL with the default drawable, false the agent URL with the
            // header drawable. A null view is ignored.
            if (z) {
                loadImage(imageView, this.queueImageUrl, this.defaultDrawable);
            } else {
                loadImage(imageView, this.agentImageUrl, this.headerDrawable);
            }
        }
    }
}
