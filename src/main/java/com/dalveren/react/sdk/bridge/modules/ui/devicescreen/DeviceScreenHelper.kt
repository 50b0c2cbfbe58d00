package com.dalveren.react.sdk.bridge.modules.ui.devicescreen

import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule

/**
 * The screen's share of GADeviceScreen: the module changes the host activity's window itself, so
 * this helper only marks that the screen hosts the module.
 */
class DeviceScreenHelper : BaseBridgeModule()
