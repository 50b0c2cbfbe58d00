package com.dalveren.app.sdk.modules.contactModules;

import com.dalveren.friendcommon.external.module.ContactDbModule;

/**
 * Has no members; only the ContactDbModule type is used.
 */
public final class ContactModuleBinder implements ContactDbModule {

}
