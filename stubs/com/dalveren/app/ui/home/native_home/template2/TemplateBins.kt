package com.dalveren.app.ui.home.native_home.template2

/*
 * Stand-in for the native home's compiled VirtualView templates (TemplateRegistry's *Bin classes):
 * each held one template, compiled from its layout file into the engine's binary form, and neither
 * the layouts nor their binaries are in the sources. So each DATA here is null: the registry's entry
 * keeps its name and version but has no template, and the loader finds nothing to load for it.
 */
object BmsBannerBin { @JvmField val DATA: ByteArray? = null }
object BmsBannerItemBin { @JvmField val DATA: ByteArray? = null }
object CategoryBin { @JvmField val DATA: ByteArray? = null }
object CategoryItemBin { @JvmField val DATA: ByteArray? = null }
object CollectionBin { @JvmField val DATA: ByteArray? = null }
object CutlineBin { @JvmField val DATA: ByteArray? = null }
object DailyDiscoveryBin { @JvmField val DATA: ByteArray? = null }
object DailyDiscoveryListBin { @JvmField val DATA: ByteArray? = null }
object DailyDiscoveryLoadMoreBin { @JvmField val DATA: ByteArray? = null }
object DailyDiscoveryNoItemFoundBin { @JvmField val DATA: ByteArray? = null }
object DailyDiscoveryNoMoreProductsBin { @JvmField val DATA: ByteArray? = null }
object DailyDiscoveryTabItemBin { @JvmField val DATA: ByteArray? = null }
object DailyDiscoveryTabsBin { @JvmField val DATA: ByteArray? = null }
object DdCollectionItemBin { @JvmField val DATA: ByteArray? = null }
object DdLabelDiscFlagBin { @JvmField val DATA: ByteArray? = null }
object DdLabelImgBin { @JvmField val DATA: ByteArray? = null }
object DdLabelInstallmentBin { @JvmField val DATA: ByteArray? = null }
object DdLabelLiveFlagBin { @JvmField val DATA: ByteArray? = null }
object DdLabelTextBin { @JvmField val DATA: ByteArray? = null }
object DdLivestreamItemBin { @JvmField val DATA: ByteArray? = null }
object DdOrganicItemBin { @JvmField val DATA: ByteArray? = null }
object DdPlaceholderItemBin { @JvmField val DATA: ByteArray? = null }
object DealNearbyBannerItemBin { @JvmField val DATA: ByteArray? = null }
object DealNearbyBin { @JvmField val DATA: ByteArray? = null }
object DealNearbyItemBin { @JvmField val DATA: ByteArray? = null }
object DigitalProductBannerItemBin { @JvmField val DATA: ByteArray? = null }
object DigitalProductBin { @JvmField val DATA: ByteArray? = null }
object DigitalProductQuickBuyItemBin { @JvmField val DATA: ByteArray? = null }
object DigitalProductQuickBuyMoreBin { @JvmField val DATA: ByteArray? = null }
object DigitalProductScrollIconItemBin { @JvmField val DATA: ByteArray? = null }
object DigitalProductScrollIconMoreBin { @JvmField val DATA: ByteArray? = null }
object EarlyLifeZoneBin { @JvmField val DATA: ByteArray? = null }
object FeaturedCollectionsItemBin { @JvmField val DATA: ByteArray? = null }
object FeaturedCollectionsMoreBin { @JvmField val DATA: ByteArray? = null }
object FeedSectionHeaderBin { @JvmField val DATA: ByteArray? = null }
object FoodOrderStatusBin { @JvmField val DATA: ByteArray? = null }
object FoodOrderStatusItem2Bin { @JvmField val DATA: ByteArray? = null }
object FoodOrderStatusItemBin { @JvmField val DATA: ByteArray? = null }
object GroupBuyBin { @JvmField val DATA: ByteArray? = null }
object GroupBuyItemBin { @JvmField val DATA: ByteArray? = null }
object LiveStreamingBin { @JvmField val DATA: ByteArray? = null }
object LiveStreamingItemBin { @JvmField val DATA: ByteArray? = null }
object LiveStreamingSeeMoreBin { @JvmField val DATA: ByteArray? = null }
object ShopeeFoodBannerItemBin { @JvmField val DATA: ByteArray? = null }
object ShopeeFoodBin { @JvmField val DATA: ByteArray? = null }
object ShopeeFoodItemBin { @JvmField val DATA: ByteArray? = null }
object ShopeeFoodMoreBin { @JvmField val DATA: ByteArray? = null }
object ShopeeMallBannerItemBin { @JvmField val DATA: ByteArray? = null }
object ShopeeMallBin { @JvmField val DATA: ByteArray? = null }
object ShopeeMallItemBin { @JvmField val DATA: ByteArray? = null }
object ShopeeMallMoreBin { @JvmField val DATA: ByteArray? = null }
object SkinnyBannerBin { @JvmField val DATA: ByteArray? = null }
object SkinnyBannerItemBin { @JvmField val DATA: ByteArray? = null }
object SkinnyBannerItemClickSectionBin { @JvmField val DATA: ByteArray? = null }
object TopProductBin { @JvmField val DATA: ByteArray? = null }
object TopProductItemBin { @JvmField val DATA: ByteArray? = null }
object TopProductMoreBin { @JvmField val DATA: ByteArray? = null }
object TrendingSearchBin { @JvmField val DATA: ByteArray? = null }
object TrendingSearchItemBin { @JvmField val DATA: ByteArray? = null }
