package com.dalveren.app.sdk.modules.contactModules;

import com.dalveren.friendcommon.external.module.FriendModuleMarkerOne;

/**
 * Has no members; only the FriendModuleMarkerOne type is used.
 */
public final class ContactModuleBinder implements FriendModuleMarkerOne {

}
