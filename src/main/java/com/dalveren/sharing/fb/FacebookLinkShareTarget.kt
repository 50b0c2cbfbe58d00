package com.dalveren.sharing.fb

import com.dalveren.sharing.AppShareTarget

/** Shares the link (with the text) to the Facebook app. */
class FacebookLinkShareTarget : AppShareTarget("com.facebook.katana", null)
