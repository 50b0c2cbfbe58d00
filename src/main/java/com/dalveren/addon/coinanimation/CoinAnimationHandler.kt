package com.dalveren.addon.coinanimation

/** The add-on that plays the coin animations of the app's screens, as the app component hands it out. */
interface CoinAnimationHandler
