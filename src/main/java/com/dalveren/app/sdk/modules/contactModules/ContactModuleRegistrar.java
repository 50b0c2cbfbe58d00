package com.dalveren.app.sdk.modules.contactModules;

import com.dalveren.friendcommon.external.module.FriendModuleMarkerFour;

/**
 * Has no members; only the FriendModuleMarkerFour type is used.
 */
public final class ContactModuleRegistrar implements FriendModuleMarkerFour {

}
