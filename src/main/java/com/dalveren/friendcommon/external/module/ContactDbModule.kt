package com.dalveren.friendcommon.external.module

/** The app's contact database, given to the friends library. */
interface ContactDbModule
