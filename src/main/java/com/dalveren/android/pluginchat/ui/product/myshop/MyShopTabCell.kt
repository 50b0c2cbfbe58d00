package com.dalveren.android.pluginchat.ui.product.myshop

import android.content.Context
import com.dalveren.android.pluginchat.AppContext
import com.dalveren.android.pluginchat.ui.product.usershop.UserShopTabCell

/** The product picker's tab of the signed-in seller's own shop. */
class MyShopTabCell(context: Context) :
    UserShopTabCell(context, AppContext.userComponent.userInfoService().shopId)
