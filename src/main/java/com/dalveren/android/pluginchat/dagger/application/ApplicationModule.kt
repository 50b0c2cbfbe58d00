package com.dalveren.android.pluginchat.dagger.application

import com.dalveren.core.context.BaseContext

/** What the chat plug-in's application component is built from: the plug-in's context. */
class ApplicationModule(@JvmField val baseContext: BaseContext)
