/*
 * Exposes the current user's fields and reads them again from the provider on every access. Each
 * field is null, or false for the flags, unless the provider reports a logged-in user.
 */
package com.dalveren.app.marketplacecomponents.context

import com.dalveren.app.appuser.UserInfo

class UserInfoContext(
    val userInfoProvider: () -> UserInfo?
) {
  val shopId: Int?
    get() = userInfoProvider()?.shopId?.takeIf { isLoggedIn }
  val userId: Int?
    get() = userInfoProvider()?.userId?.takeIf { isLoggedIn }
  val username: String?
    get() = userInfoProvider()?.username?.takeIf { isLoggedIn }
  @get:JvmName("isIsLoggedIn")
  val isLoggedIn: Boolean
    get() = userInfoProvider()?.isLoggedIn() == true
  @get:JvmName("isIsSeller")
  val isSeller: Boolean
    get() = userInfoProvider()?.isSeller?.takeIf { isLoggedIn } == true
}
