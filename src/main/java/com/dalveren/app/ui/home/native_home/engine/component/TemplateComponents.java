/*
 * Static tables for home templates. templates is shared with TemplateRegistry.zoneTemplateNames,
 * and primaryComponents lists ten component keys in a fixed order. Both are filled when the class
 * is first loaded.
 */
package com.dalveren.app.ui.home.native_home.engine.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.dalveren.app.ui.home.native_home.template.TemplateRegistry;

import kotlin.collections.CollectionsKt;

public final class TemplateComponents {

    public static final TemplateComponents INSTANCE = null;

    public static final HashMap<String, HashMap<Integer, ? extends List<String>>> templates;

    public static final ArrayList<String> primaryComponents;

    static {
        TemplateRegistry registry = TemplateRegistry.INSTANCE;
        // This is the same map object, not a copy, so changes made through either name are seen by
        // both.
        templates = TemplateRegistry.zoneTemplateNames;
        // The list itself can change at runtime; final only fixes the reference.
        primaryComponents = CollectionsKt.arrayListOf(new String[]{"search_prefills", "landing_page_banners", "wallet_bar", "food_order_status",
                "home_squares", "skinny_banners", "campaign_modules", "flash_sales", "new_user_zone", "early_life_zone"});
        CollectionsKt.arrayListOf(new String[]{"group_buy", "deal_nearby", "digital_product", "top_product", "shopee_mall", "cutline",
                "trending_search", "featured_collections", "categories", "live_streaming", "daily_discovery"});
    }
}
