package com.dalveren.friendcommon.external.module

/** The app's encryptor of contact accounts, given to the friends library. */
interface SecurityModule
