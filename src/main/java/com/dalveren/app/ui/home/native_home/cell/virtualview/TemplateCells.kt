package com.dalveren.app.ui.home.native_home.cell.virtualview

/*
 * The native sides of the home cards that NativeHomeEngine2 registers and whose VirtualView
 * template does all the work: nothing in the sources gives them more, so each is valid and does
 * nothing when its view is bound, unbound or removed (VirtualViewCell's defaults).
 */
class DealNearbyCell : VirtualViewCell
class GroupBuyCell : VirtualViewCell
class CutlineCell : VirtualViewCell
class TopProductCell : VirtualViewCell
class CategoryCell : VirtualViewCell
class ShopeeFoodCell : VirtualViewCell
class DigitalProductCell : VirtualViewCell
class FeaturedCollectionCell : VirtualViewCell
class TrendingSearchCell : VirtualViewCell
class SkinnyBannerCell : VirtualViewCell
class DailyDiscoveryHeaderCell : VirtualViewCell
class EarlyLifeCell : VirtualViewCell
class BMSBannerCell : VirtualViewCell
