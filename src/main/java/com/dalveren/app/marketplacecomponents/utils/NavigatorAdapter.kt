package com.dalveren.app.marketplacecomponents.utils

import com.dalveren.marketplacecomponents.core.MarketplaceComponent
import com.dalveren.navigator.Navigator2

/**
 * Exposes the navigator to components as their host owner.
 */
class NavigatorAdapter(
    val navigator: Navigator2
) : MarketplaceComponent.HostOwner
