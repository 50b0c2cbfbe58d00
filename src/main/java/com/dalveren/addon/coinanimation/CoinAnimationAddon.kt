package com.dalveren.addon.coinanimation

/** The app's coin animation add-on. */
class CoinAnimationAddon : CoinAnimationHandler
