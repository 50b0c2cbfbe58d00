package com.dalveren.addon.coinanimation

import com.dalveren.app.data.store.SettingConfigStore

/** The app's coin animation add-on, set up from the server's setting config. */
class CoinAnimationAddon(val settingConfigStore: SettingConfigStore) : CoinAnimationHandler
