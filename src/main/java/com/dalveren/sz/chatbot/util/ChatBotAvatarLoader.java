package com.dalveren.sz.chatbot.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.application.ApplicationProvider;
import com.squareup.picasso.a0;
import com.squareup.picasso.b0;
import com.squareup.picasso.x;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Chooses region-specific fallback avatars and loads remote avatars into an ImageView through a
 * CircleTransformation.
 */
public class ChatBotAvatarLoader {
    public final Drawable defaultDrawable;
    public final Drawable headerDrawable;
    public String agentImageUrl;
    public String queueImageUrl;

    public ChatBotAvatarLoader() {
        ModuleRegistry registry = SdkHelper.moduleRegistry;
        ApplicationProvider provider;
        AppConfig config;
        if (registry != null && (provider = registry.applicationProvider) != null) {
            config = provider.getAppConfig();
        } else {
            config = null;
        }
        // "COUNTRY" matches no case below. A missing SDK registry, application provider or app
        // config therefore falls through to the generic header.
        String str = "COUNTRY";
        if (config != null) {
            str = config.country;
        }
        // Pick the region-specific header images
        int defaultRes = R.drawable.shopee_ic_chat_bot_default_header;
        int headerRes;
        // BR and MX have only a regional header and keep the generic default image. Unlisted codes
        // use both generic images.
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

    /**
     * An empty or null URL shows the given drawable directly. Otherwise the same drawable serves
     * as both placeholder and error image, so a null drawable then throws
     * IllegalArgumentException.
     */
    public final void loadImage(ImageView imageView, String str, Drawable drawable) {
        if (!TextUtils.isEmpty(str)) {
            int dimensionPixelSize = imageView.getContext().getResources().getDimensionPixelSize(
                    R.dimen.chat_bot_header);
            b0 creator = x.m(imageView.getContext().getApplicationContext()).g(str);
            if (creator.d != 0) {
                throw new IllegalStateException("Placeholder image already set.");
            }
            creator.f_3 = drawable;
            a0.b builder = creator.b;
            builder.c(dimensionPixelSize, dimensionPixelSize);
            creator.a();
            CircleTransformation chatBotCircleTransformation = new CircleTransformation(
                    imageView.getContext());
            a0.b builder2 = creator.b;
            Objects.requireNonNull(builder2);
            if (builder2.h == null) {
                builder2.h = new ArrayList<>(2);
            }
            builder2.h.add(chatBotCircleTransformation);
            if (drawable == null) {
                throw new IllegalArgumentException("Error image may not be null.");
            }
            if (creator.e_3 != 0) {
                throw new IllegalStateException("Error image already set.");
            }
            creator.g = drawable;
            creator.g(imageView, null);
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    /**
     * Queue state pairs queueImageUrl with defaultDrawable, and agent state pairs agentImageUrl
     * with headerDrawable. A null view is ignored.
     */
    public void showAvatar(ImageView imageView, boolean z) {
        if (imageView != null) {
            if (z) {
                loadImage(imageView, this.queueImageUrl, this.defaultDrawable);
            } else {
                loadImage(imageView, this.agentImageUrl, this.headerDrawable);
            }
        }
    }
}
