package com.dalveren.sharing.zalo

import com.dalveren.sharing.AppShareTarget

/** Posts the message and link on the Zalo timeline. */
class ZaloTimelineShareTarget : AppShareTarget("com.zing.zalo", null)
