package com.dalveren.sharing.fb

import com.dalveren.sharing.AppShareTarget

/** Shares the message to the Facebook app; without a download folder no photo is fetched. */
class FacebookPhotoShareTarget : AppShareTarget("com.facebook.katana", null)
