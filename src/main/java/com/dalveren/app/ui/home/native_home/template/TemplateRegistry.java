/*
 * Builds two fixed lookup tables for the native home screen when the class is loaded: one maps a
 * template name to its TemplateDataItem, and one maps a zone name to the template names that zone
 * uses. Both tables are filled once in the static initializer and read through static fields, so
 * no method has to be called first. Every name listed under a zone is also a key of the name
 * table, so a caller can go from a zone to its names and then to each template's data. The zone
 * table holds only names, never the data objects.
 */
package com.dalveren.app.ui.home.native_home.template;

import com.dalveren.app.ui.home.native_home.template.base.TemplateDataItem;
import com.dalveren.app.ui.home.native_home.template2.BmsBannerBin;
import com.dalveren.app.ui.home.native_home.template2.BmsBannerItemBin;
import com.dalveren.app.ui.home.native_home.template2.CategoryBin;
import com.dalveren.app.ui.home.native_home.template2.CategoryItemBin;
import com.dalveren.app.ui.home.native_home.template2.CollectionBin;
import com.dalveren.app.ui.home.native_home.template2.CutlineBin;
import com.dalveren.app.ui.home.native_home.template2.DailyDiscoveryBin;
import com.dalveren.app.ui.home.native_home.template2.DailyDiscoveryListBin;
import com.dalveren.app.ui.home.native_home.template2.DailyDiscoveryLoadMoreBin;
import com.dalveren.app.ui.home.native_home.template2.DailyDiscoveryNoItemFoundBin;
import com.dalveren.app.ui.home.native_home.template2.DailyDiscoveryNoMoreProductsBin;
import com.dalveren.app.ui.home.native_home.template2.DailyDiscoveryTabItemBin;
import com.dalveren.app.ui.home.native_home.template2.DailyDiscoveryTabsBin;
import com.dalveren.app.ui.home.native_home.template2.DdCollectionItemBin;
import com.dalveren.app.ui.home.native_home.template2.DdLabelDiscFlagBin;
import com.dalveren.app.ui.home.native_home.template2.DdLabelImgBin;
import com.dalveren.app.ui.home.native_home.template2.DdLabelInstallmentBin;
import com.dalveren.app.ui.home.native_home.template2.DdLabelLiveFlagBin;
import com.dalveren.app.ui.home.native_home.template2.DdLabelTextBin;
import com.dalveren.app.ui.home.native_home.template2.DdLivestreamItemBin;
import com.dalveren.app.ui.home.native_home.template2.DdOrganicItemBin;
import com.dalveren.app.ui.home.native_home.template2.DdPlaceholderItemBin;
import com.dalveren.app.ui.home.native_home.template2.DealNearbyBannerItemBin;
import com.dalveren.app.ui.home.native_home.template2.DealNearbyBin;
import com.dalveren.app.ui.home.native_home.template2.DealNearbyItemBin;
import com.dalveren.app.ui.home.native_home.template2.DigitalProductBannerItemBin;
import com.dalveren.app.ui.home.native_home.template2.DigitalProductBin;
import com.dalveren.app.ui.home.native_home.template2.DigitalProductQuickBuyItemBin;
import com.dalveren.app.ui.home.native_home.template2.DigitalProductQuickBuyMoreBin;
import com.dalveren.app.ui.home.native_home.template2.DigitalProductScrollIconItemBin;
import com.dalveren.app.ui.home.native_home.template2.DigitalProductScrollIconMoreBin;
import com.dalveren.app.ui.home.native_home.template2.EarlyLifeZoneBin;
import com.dalveren.app.ui.home.native_home.template2.FeaturedCollectionsItemBin;
import com.dalveren.app.ui.home.native_home.template2.FeaturedCollectionsMoreBin;
import com.dalveren.app.ui.home.native_home.template2.FeedSectionHeaderBin;
import com.dalveren.app.ui.home.native_home.template2.FoodOrderStatusBin;
import com.dalveren.app.ui.home.native_home.template2.FoodOrderStatusItem2Bin;
import com.dalveren.app.ui.home.native_home.template2.FoodOrderStatusItemBin;
import com.dalveren.app.ui.home.native_home.template2.GroupBuyBin;
import com.dalveren.app.ui.home.native_home.template2.GroupBuyItemBin;
import com.dalveren.app.ui.home.native_home.template2.LiveStreamingBin;
import com.dalveren.app.ui.home.native_home.template2.LiveStreamingItemBin;
import com.dalveren.app.ui.home.native_home.template2.LiveStreamingSeeMoreBin;
import com.dalveren.app.ui.home.native_home.template2.ShopeeFoodBannerItemBin;
import com.dalveren.app.ui.home.native_home.template2.ShopeeFoodBin;
import com.dalveren.app.ui.home.native_home.template2.ShopeeFoodItemBin;
import com.dalveren.app.ui.home.native_home.template2.ShopeeFoodMoreBin;
import com.dalveren.app.ui.home.native_home.template2.ShopeeMallBannerItemBin;
import com.dalveren.app.ui.home.native_home.template2.ShopeeMallBin;
import com.dalveren.app.ui.home.native_home.template2.ShopeeMallItemBin;
import com.dalveren.app.ui.home.native_home.template2.ShopeeMallMoreBin;
import com.dalveren.app.ui.home.native_home.template2.SkinnyBannerBin;
import com.dalveren.app.ui.home.native_home.template2.SkinnyBannerItemBin;
import com.dalveren.app.ui.home.native_home.template2.SkinnyBannerItemClickSectionBin;
import com.dalveren.app.ui.home.native_home.template2.TopProductBin;
import com.dalveren.app.ui.home.native_home.template2.TopProductItemBin;
import com.dalveren.app.ui.home.native_home.template2.TopProductMoreBin;
import com.dalveren.app.ui.home.native_home.template2.TrendingSearchBin;
import com.dalveren.app.ui.home.native_home.template2.TrendingSearchItemBin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

/**
 * The class has no instance state of its own. All its data lives in the static fields set by the
 * static block below.
 */
public final class TemplateRegistry {


    /**
     * Static initializers run in textual order, so this object exists before either map below is
     * assigned. The maps are static, so reading them does not go through this reference.
     */
    public static final TemplateRegistry INSTANCE = new TemplateRegistry();


    /**
     * Maps each template name to its data item and ends up with 59 distinct keys. Each value is
     * built from the key string itself, a fixed 32-character hex string, the flag true and the
     * DATA field of the matching Bin class. The final modifier fixes only the reference: the map
     * is a plain HashMap whose entries stay mutable and unsynchronized.
     */
    public static final HashMap<String, TemplateDataItem> templatesByName;


    /**
     * Maps a zone name to an inner map, which goes from an Integer to the ordered list of template
     * names for that zone. Of the 21 zones, seven map to an empty HashMap and the other fourteen
     * each hold exactly one entry under key 0. get on a zone that is absent returns null, while a
     * listed zone with no templates yields an empty inner map, so callers can tell the two cases
     * apart.
     */
    public static final HashMap<String, HashMap<Integer, ? extends List<String>>> zoneTemplateNames;

    static {
        // The array length must equal the highest index written plus one. Writing index 60 or
        // higher throws ArrayIndexOutOfBoundsException here, which surfaces as
        // ExceptionInInitializerError when the class loads. Each Pair holds the key first and the
        // data item second.
        Pair[] pairs = new Pair[60];
        // The key and the first constructor argument repeat the same string. Renaming a template
        // therefore means changing both, plus any zone list below that names it. The four food
        // entries at indices 0 to 3 are not listed under any zone in the second map.
        pairs[0] = new Pair("shopee_food_banner_item", new TemplateDataItem("shopee_food_banner_item", "d8968b55fdf6abb954af34f54b50b0bd", true, ShopeeFoodBannerItemBin.DATA));
        pairs[1] = new Pair("shopee_food", new TemplateDataItem("shopee_food", "9d67c45e7863d58b20faa853d0d49798", true, ShopeeFoodBin.DATA));
        pairs[2] = new Pair("shopee_food_item", new TemplateDataItem("shopee_food_item", "d5d023214e029dedc27865bbfcf23ef8", true, ShopeeFoodItemBin.DATA));
        pairs[3] = new Pair("shopee_food_more", new TemplateDataItem("shopee_food_more", "4320d1899db8259d32233b505912bd85", true, ShopeeFoodMoreBin.DATA));
        pairs[4] = new Pair("category_item", new TemplateDataItem("category_item", "691576a09b8bf4443b3a0cfa327c5084", true, CategoryItemBin.DATA));
        pairs[5] = new Pair("category", new TemplateDataItem("category", "265ab223309a9217b3653a2274a32db4", true, CategoryBin.DATA));
        pairs[6] = new Pair("collection", new TemplateDataItem("collection", "d9d881002ada363532c0a9250b34dd85", true, CollectionBin.DATA));
        pairs[7] = new Pair("featured_collections_more", new TemplateDataItem("featured_collections_more", "68b3b2f4d3f7b8f0b5c3b488127bcda7", true, FeaturedCollectionsMoreBin.DATA));
        pairs[8] = new Pair("featured_collections_item", new TemplateDataItem("featured_collections_item", "a3d927d070932b3ebf8f7fea7aae31ec", true, FeaturedCollectionsItemBin.DATA));
        pairs[9] = new Pair("top_product_item", new TemplateDataItem("top_product_item", "f34bc981d9467bf008d5c1f683d76aba", true, TopProductItemBin.DATA));
        pairs[10] = new Pair("top_product_more", new TemplateDataItem("top_product_more", "ba06f4b49878034df711f0d8e0c6d370", true, TopProductMoreBin.DATA));
        pairs[11] = new Pair("top_product", new TemplateDataItem("top_product", "8d8201c212b0c5bf630f9203b5ac9571", true, TopProductBin.DATA));
        pairs[12] = new Pair("group_buy_item", new TemplateDataItem("group_buy_item", "a35300e3840a0e2903714b8df060f308", true, GroupBuyItemBin.DATA));
        pairs[13] = new Pair("group_buy", new TemplateDataItem("group_buy", "120aa5c4b09277ba58fd269b4be8c1b8", true, GroupBuyBin.DATA));
        pairs[14] = new Pair("digital_product_scroll_icon_item", new TemplateDataItem("digital_product_scroll_icon_item", "62fa6b26b4f20436c123e5f571b9ce78", true, DigitalProductScrollIconItemBin.DATA));
        pairs[15] = new Pair("digital_product_scroll_icon_more", new TemplateDataItem("digital_product_scroll_icon_more", "fde60dc6ef75001ea3a31d0888f949a2", true, DigitalProductScrollIconMoreBin.DATA));
        pairs[16] = new Pair("digital_product_quick_buy_item", new TemplateDataItem("digital_product_quick_buy_item", "dc25b06e4286794a83a91ed09ca6a886", true, DigitalProductQuickBuyItemBin.DATA));
        pairs[17] = new Pair("digital_product_quick_buy_more", new TemplateDataItem("digital_product_quick_buy_more", "a65a1282576fefede1202cc54fce10f1", true, DigitalProductQuickBuyMoreBin.DATA));
        pairs[18] = new Pair("digital_product_banner_item", new TemplateDataItem("digital_product_banner_item", "6c2e0e02caf71fdf7a288c357af60d53", true, DigitalProductBannerItemBin.DATA));
        pairs[19] = new Pair("digital_product", new TemplateDataItem("digital_product", "1d87bbb1686fc04beed5db29abc06b84", true, DigitalProductBin.DATA));
        pairs[20] = new Pair("feed_section_header", new TemplateDataItem("feed_section_header", "1c139b77ae7dcb03584cf6ea597ab454", true, FeedSectionHeaderBin.DATA));
        pairs[21] = new Pair("deal_nearby_item", new TemplateDataItem("deal_nearby_item", "a7569fc115f31277dda0e3e94e56108f", true, DealNearbyItemBin.DATA));
        pairs[22] = new Pair("deal_nearby_banner_item", new TemplateDataItem("deal_nearby_banner_item", "d61d9732da9b02ec1ee980cb555bb59c", true, DealNearbyBannerItemBin.DATA));
        pairs[23] = new Pair("deal_nearby", new TemplateDataItem("deal_nearby", "0d2e0fe58b30d06f84bdfda36c52d95e", true, DealNearbyBin.DATA));
        // cutline is a single template with no companion entries, and the zone of the same name
        // below lists only this one name.
        pairs[24] = new Pair("cutline", new TemplateDataItem("cutline", "52ccbee81ab786d3b6f6568b589bf849", true, CutlineBin.DATA));
        pairs[25] = new Pair("shopee_mall_item", new TemplateDataItem("shopee_mall_item", "00e71175b33f43c9599665d2ee272ccc", true, ShopeeMallItemBin.DATA));
        pairs[26] = new Pair("shopee_mall_more", new TemplateDataItem("shopee_mall_more", "6b138c654dfdf87dbe81c3388b68f1e0", true, ShopeeMallMoreBin.DATA));
        pairs[27] = new Pair("shopee_mall_banner_item", new TemplateDataItem("shopee_mall_banner_item", "d3b97c9e3051297720af70b7ef0e8f24", true, ShopeeMallBannerItemBin.DATA));
        pairs[28] = new Pair("shopee_mall", new TemplateDataItem("shopee_mall", "6fea29865344c8605369e9344b2a2a55", true, ShopeeMallBin.DATA));
        // This entry and the two item entries after it appear in the same order in the
        // food_order_status zone list. Other zones do not follow this array's order, so list order
        // is set only by the zone lines.
        pairs[29] = new Pair("food_order_status", new TemplateDataItem("food_order_status", "ec3aadd815599b9e00d38e740ed1e253", true, FoodOrderStatusBin.DATA));
        pairs[30] = new Pair("food_order_status_item", new TemplateDataItem("food_order_status_item", "52c4e406e41f3ae9f86381af573a989c", true, FoodOrderStatusItemBin.DATA));
        pairs[31] = new Pair("food_order_status_item2", new TemplateDataItem("food_order_status_item2", "5061d7c83dc9fbeac6592121acf9faea", true, FoodOrderStatusItem2Bin.DATA));
        pairs[32] = new Pair("live_streaming", new TemplateDataItem("live_streaming", "4857049b89a144f6f3bdf22639c6fc04", true, LiveStreamingBin.DATA));
        pairs[33] = new Pair("live_streaming_item", new TemplateDataItem("live_streaming_item", "4ef3ce8719902eac942363dbbb79581a", true, LiveStreamingItemBin.DATA));
        pairs[34] = new Pair("live_streaming_see_more", new TemplateDataItem("live_streaming_see_more", "7adbf9c19b6d58d77234b55b85f29c1b", true, LiveStreamingSeeMoreBin.DATA));
        pairs[35] = new Pair("trending_search", new TemplateDataItem("trending_search", "4cd16a78724b99c4aa1af36e7c4d268b", true, TrendingSearchBin.DATA));
        pairs[36] = new Pair("trending_search_item", new TemplateDataItem("trending_search_item", "631e85ca10ca07747a12e52f3bd4393e", true, TrendingSearchItemBin.DATA));
        // The entry at index 39 repeats this key, hex string, flag and DATA field. hashMapOf
        // inserts pairs in array order, so that later pair replaces this one and the map keeps one
        // entry for the name.
        pairs[37] = new Pair("skinny_banner_item", new TemplateDataItem("skinny_banner_item", "9875f096b81a172af03c9c5dda83af4e", true, SkinnyBannerItemBin.DATA));
        pairs[38] = new Pair("skinny_banner", new TemplateDataItem("skinny_banner", "1f9eb93f3f34e238416686b658b36605", true, SkinnyBannerBin.DATA));
        // When the map is built, this entry replaces the one from index 37. With equal arguments
        // the result is the same, but if only one of the two lines is edited, the values written
        // here are the ones that take effect.
        pairs[39] = new Pair("skinny_banner_item", new TemplateDataItem("skinny_banner_item", "9875f096b81a172af03c9c5dda83af4e", true, SkinnyBannerItemBin.DATA));
        pairs[40] = new Pair("skinny_banner_item_click_section", new TemplateDataItem("skinny_banner_item_click_section", "77ff782a5fd606583e418f23cb9fe0aa", true, SkinnyBannerItemClickSectionBin.DATA));
        pairs[41] = new Pair("daily_discovery", new TemplateDataItem("daily_discovery", "e5d560c110fb746f6dfb098aa661e31d", true, DailyDiscoveryBin.DATA));
        pairs[42] = new Pair("daily_discovery_tabs", new TemplateDataItem("daily_discovery_tabs", "aeeb1c4672f40a4773a6e5d1bc5d8fbe", true, DailyDiscoveryTabsBin.DATA));
        pairs[43] = new Pair("daily_discovery_tab_item", new TemplateDataItem("daily_discovery_tab_item", "a1e5e17ef3dcbc01bc71b162d863be4e", true, DailyDiscoveryTabItemBin.DATA));
        pairs[44] = new Pair("daily_discovery_list", new TemplateDataItem("daily_discovery_list", "bf7c6e595bd1f7c93af17a57a90a4408", true, DailyDiscoveryListBin.DATA));
        pairs[45] = new Pair("daily_discovery_no_item_found", new TemplateDataItem("daily_discovery_no_item_found", "3cd0869835a3dca6726d308619f645fb", true, DailyDiscoveryNoItemFoundBin.DATA));
        pairs[46] = new Pair("daily_discovery_load_more", new TemplateDataItem("daily_discovery_load_more", "0748b7ad92e3c50a9913426952690e7a", true, DailyDiscoveryLoadMoreBin.DATA));
        pairs[47] = new Pair("daily_discovery_no_more_products", new TemplateDataItem("daily_discovery_no_more_products", "b4b611a1a5436af1affe90121527c876", true, DailyDiscoveryNoMoreProductsBin.DATA));
        pairs[48] = new Pair("dd_organic_item", new TemplateDataItem("dd_organic_item", "6ee267033f9523370ee242f84281b85f", true, DdOrganicItemBin.DATA));
        pairs[49] = new Pair("dd_collection_item", new TemplateDataItem("dd_collection_item", "ba7cebccf32264057ca2681240dd7522", true, DdCollectionItemBin.DATA));
        pairs[50] = new Pair("dd_livestream_item", new TemplateDataItem("dd_livestream_item", "31c25806c112514aa479540fe67ca09a", true, DdLivestreamItemBin.DATA));
        pairs[51] = new Pair("dd_placeholder_item", new TemplateDataItem("dd_placeholder_item", "61a55f0fbcb4c412c90e9a16a99e9e07", true, DdPlaceholderItemBin.DATA));
        pairs[52] = new Pair("dd_label_text", new TemplateDataItem("dd_label_text", "0f2363b6bb56ebc5368677004638c073", true, DdLabelTextBin.DATA));
        pairs[53] = new Pair("dd_label_img", new TemplateDataItem("dd_label_img", "1d423d508c7b8163907f8ee0a5a47bb8", true, DdLabelImgBin.DATA));
        pairs[54] = new Pair("dd_label_installment", new TemplateDataItem("dd_label_installment", "33e51707440df67b1dd70f2944b6c89b", true, DdLabelInstallmentBin.DATA));
        pairs[55] = new Pair("dd_label_disc_flag", new TemplateDataItem("dd_label_disc_flag", "64a5ad01565d1a9e224d4de83d9a7e87", true, DdLabelDiscFlagBin.DATA));
        pairs[56] = new Pair("dd_label_live_flag", new TemplateDataItem("dd_label_live_flag", "6635db509b5cb66269fed618ed7f8e11", true, DdLabelLiveFlagBin.DATA));
        pairs[57] = new Pair("early_life_zone", new TemplateDataItem("early_life_zone", "ae036fb2b05915ae30356e731850ba31", true, EarlyLifeZoneBin.DATA));
        // The two bms_banner entries, like the food entries at the top, appear in no zone list.
        // They can be reached only by looking up their names in this map.
        pairs[58] = new Pair("bms_banner", new TemplateDataItem("bms_banner", "5c47b107936df14f07b91c2556021291", true, BmsBannerBin.DATA));
        pairs[59] = new Pair("bms_banner_item", new TemplateDataItem("bms_banner_item", "3fd2489a9015b0b5cfee07c28b55a31f", true, BmsBannerItemBin.DATA));
        // hashMapOf creates a new HashMap and puts each pair in array order, so for a repeated key
        // the last pair wins. The 60 pairs therefore give 59 entries.
        templatesByName = kotlin.collections.MapsKt.hashMapOf(pairs);
        // The zone table has 21 slots, indices 0 to 20, each filled below with a Pair of zone name
        // then inner map.
        Pair[] pairs2 = new Pair[21];
        // Zones 0 to 3 and 5 to 7 each get their own new empty HashMap. Putting entries into one
        // of them does not affect the others.
        pairs2[0] = new Pair("search_prefills", new HashMap<>());
        pairs2[1] = new Pair("landing_page_banners", new HashMap<>());
        pairs2[2] = new Pair("wallet_bar", new HashMap<>());
        pairs2[3] = new Pair("home_squares", new HashMap<>());
        // Every zone that has templates uses the Integer 0 as the only key of its inner map; it is
        // autoboxed from the int literal. arrayListOf keeps the order given, so the names come
        // back in the order written here.
        Integer skinnyBannersIndex = 0;
        ArrayList skinnyBannersNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"skinny_banner", "skinny_banner_item", "skinny_banner_item_click_section"});
        // The inner map is built like the outer one, from a one-element Pair array. Here it holds
        // exactly one entry: 0 mapped to the three names above.
        pairs2[4] = new Pair("skinny_banners", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(skinnyBannersIndex, skinnyBannersNames)}));
        pairs2[5] = new Pair("new_user_zone", new HashMap<>());
        pairs2[6] = new Pair("campaign_modules", new HashMap<>());
        pairs2[7] = new Pair("flash_sales", new HashMap<>());
        Integer groupBuyIndex = 0;
        // The item name comes before group_buy, matching the order of indices 12 and 13 in the
        // first map.
        ArrayList groupBuyNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"group_buy_item", "group_buy"});
        pairs2[8] = new Pair("group_buy", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(groupBuyIndex, groupBuyNames)}));
        Integer dealNearbyIndex = 0;
        ArrayList dealNearbyNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"deal_nearby_item", "deal_nearby_banner_item", "deal_nearby"});
        pairs2[9] = new Pair("deal_nearby", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(dealNearbyIndex, dealNearbyNames)}));
        Integer digitalProductIndex = 0;
        // All six names are keys in templatesByName. The four scroll and quick-buy names come
        // first, then digital_product_banner_item, with the zone's own name digital_product last.
        ArrayList digitalProductNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"digital_product_scroll_icon_item", "digital_product_scroll_icon_more", "digital_product_quick_buy_item", "digital_product_quick_buy_more", "digital_product_banner_item", "digital_product"});
        pairs2[10] = new Pair("digital_product", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(digitalProductIndex, digitalProductNames)}));
        Integer topProductIndex = 0;
        ArrayList topProductNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"top_product_item", "top_product_more", "top_product"});
        pairs2[11] = new Pair("top_product", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(topProductIndex, topProductNames)}));
        Integer shopeeMallIndex = 0;
        ArrayList shopeeMallNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"shopee_mall_item", "shopee_mall_more", "shopee_mall_banner_item", "shopee_mall"});
        pairs2[12] = new Pair("shopee_mall", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(shopeeMallIndex, shopeeMallNames)}));
        Integer cutlineIndex = 0;
        ArrayList cutlineNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"cutline"});
        pairs2[13] = new Pair("cutline", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(cutlineIndex, cutlineNames)}));
        Integer trendingSearchIndex = 0;
        ArrayList trendingSearchNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"trending_search", "trending_search_item"});
        pairs2[14] = new Pair("trending_search", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(trendingSearchIndex, trendingSearchNames)}));
        Integer featuredCollectionsIndex = 0;
        ArrayList featuredCollectionsNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"feed_section_header", "collection", "featured_collections_more", "featured_collections_item"});
        // The zone key featured_collections is not itself a template name. Its list starts with
        // feed_section_header and collection, so in general a zone key cannot be used as a
        // template key.
        pairs2[15] = new Pair("featured_collections", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(featuredCollectionsIndex, featuredCollectionsNames)}));
        Integer categoriesIndex = 0;
        ArrayList categoriesNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"category_item", "category"});
        // The zone key categories also differs from its templates, category_item and category.
        // Looking up the zone key in templatesByName returns null.
        pairs2[16] = new Pair("categories", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(categoriesIndex, categoriesNames)}));
        Integer foodOrderStatusIndex = 0;
        ArrayList foodOrderStatusNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"food_order_status", "food_order_status_item", "food_order_status_item2"});
        pairs2[17] = new Pair("food_order_status", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(foodOrderStatusIndex, foodOrderStatusNames)}));
        Integer liveStreamingIndex = 0;
        ArrayList liveStreamingNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"live_streaming", "live_streaming_item", "live_streaming_see_more"});
        // The zone-named template live_streaming is listed first here, while group_buy and
        // top_product list their items before the zone-named template. Code that depends on
        // position must check each list.
        pairs2[18] = new Pair("live_streaming", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(liveStreamingIndex, liveStreamingNames)}));
        Integer earlyLifeZoneIndex = 0;
        ArrayList earlyLifeZoneNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"early_life_zone"});
        pairs2[19] = new Pair("early_life_zone", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(earlyLifeZoneIndex, earlyLifeZoneNames)}));
        Integer dailyDiscoveryIndex = 0;
        // This is the largest list, with 16 names covering every template whose name starts with
        // daily_discovery or dd_. Its order differs from the first map: daily_discovery_list comes
        // before daily_discovery_tab_item, and the dd_label names are reordered. Code that depends
        // on list order must follow this line, not the order of the entries above.
        ArrayList dailyDiscoveryNames = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"daily_discovery", "daily_discovery_tabs", "daily_discovery_list", "daily_discovery_tab_item", "dd_organic_item", "dd_collection_item", "dd_livestream_item", "dd_label_text", "dd_label_img", "dd_label_live_flag", "dd_label_disc_flag", "dd_label_installment", "dd_placeholder_item", "daily_discovery_no_item_found", "daily_discovery_load_more", "daily_discovery_no_more_products"});
        pairs2[20] = new Pair("daily_discovery", kotlin.collections.MapsKt.hashMapOf(new Pair[]{new Pair(dailyDiscoveryIndex, dailyDiscoveryNames)}));
        // Assigned last, after templatesByName, so both final fields are set once the static block
        // ends. If any step above throws, class loading fails with ExceptionInInitializerError,
        // and later uses of the class fail with NoClassDefFoundError.
        zoneTemplateNames = kotlin.collections.MapsKt.hashMapOf(pairs2);
    }
}
