package com.dalveren.app.sdk.modules.contactModules;

import com.dalveren.friendcommon.external.module.SecurityModule;

/**
 * Has no members; only the SecurityModule type is used.
 */
public final class ContactModuleRegistrar implements SecurityModule {

}
