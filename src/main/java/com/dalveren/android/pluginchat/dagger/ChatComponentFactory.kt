/*
 * Builds the chat Dagger components by hand. The user component hangs off the application
 * component. The chat-setting and chat components both hang off whatever user component AppContext
 * holds when they are built, and each gets a fresh ActivityModule.
 */
package com.dalveren.android.pluginchat.dagger

import com.dalveren.android.pluginchat.dagger.chat.ChatComponent
import com.dalveren.android.pluginchat.dagger.chat.ChatComponentImpl
import com.dalveren.android.pluginchat.AppContext
import com.dalveren.android.pluginchat.dagger.activity.ActivityModule
import com.dalveren.android.pluginchat.dagger.application.ApplicationComponent
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponent
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponentImpl
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponentImpl
import com.dalveren.android.pluginchat.dagger.user.UserModule
import com.dalveren.android.pluginchat.ui.base.BaseActivity2

object ChatComponentFactory {
  /**
   * Reads AppContext.userComponent at call time, so that component must already be set; the same
   * activity fills both ActivityModule arguments.
   */
  @JvmStatic
  fun createChatSettingComponent(activity: BaseActivity2): ChatSettingComponent {
    val component = AppContext.userComponent
    val activityModule = ActivityModule(activity, activity)
    return ChatSettingComponentImpl.builder()
        .userComponent(component)
        .activityModule(activityModule)
        .build()
  }

  /** The product picker's component, on the user component AppContext holds now. */
  @JvmStatic
  fun createChatComponent(activity: BaseActivity2): ChatComponent =
      ChatComponentImpl(ActivityModule(activity, activity), AppContext.userComponent)

  /**
   * Passes the shared UserModule.instance rather than a new module, so every user component built
   * here gets the same module object.
   */
  @JvmStatic
  fun createUserComponent(component: ApplicationComponent): UserComponent {
    val userModule = UserModule.instance
    return UserComponentImpl.builder()
        .applicationComponent(component)
        .userModule(userModule)
        .build()
  }
}
